package com.zendanix.jsls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import example.server.MakerServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.billing.BillingSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app in Robolectric with the maker's server stand-in, and gives each test fresh SDK
 * singletons (MyApplication of the next test then builds its own).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String LUA = "Cocos2dxLuaJavaBridge";
    /**
     * Must equal Logger's TAG.
     */
    static final String SDK_LOG = "ZendaNixSDK";

    @Before
    public void startServer() throws Exception {
        // Each server request gets a thread of its own, which settle() waits for.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(task, "ServerRequestTask").start());
        MakerServer.start();
    }

    @After
    public void stopApp() throws Exception {
        // Lets in-flight requests finish against the running server before it stops.
        settle();
        MakerServer.stop();
        // Cleared last, after pending callbacks have run, since those may still call getInstance.
        resetSingletons();
    }

    static void resetSingletons() throws Exception {
        for (Class<?> singleton : new Class<?>[] { BillingSDK.class, ZendaNixSDK.class }) {
            // Looked up by the name "instance"; renaming the field in either class breaks this.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // A static field, so the target object is null.
            instance.set(null, null);
        }
    }

    static AppActivity startApp() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles on each pass so callbacks posted to the main looper run before the condition
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a pass right at the deadline still succeeds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every server request has been answered and its answer handled. */
    static void settle() {
        // Matches threads by the name given in startServer; a finished thread drops out of this
        // set.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("ServerRequestTask")));
        // A last idle runs callbacks the final request thread posted just before it ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        // Message text only; levels and throwables are dropped.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static void awaitLog(String tag, String message) {
        // The message must match a whole log line exactly, not a substring.
        await(() -> logs(tag).contains(message));
    }
}
