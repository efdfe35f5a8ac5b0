/*
 * Drives the static entry points the Lua game calls on AppActivity, and the activity's lifecycle,
 * under Robolectric, then checks what reached the Lua bridge, the carrier and analytics stubs and
 * the UI. Results are read from the lines each log tag collects, through the base class's logs
 * helper, and from shadow toasts and dialogs. Lua callbacks can arrive after the call returns, so
 * tests wait for a line with awaitLog, or drain the GL thread, before comparing a whole log. Tests
 * that need a given carrier set the SIM operator and reset the singletons before billing starts.
 */
package com.zendanix.jsls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mobi.zendanix.sdk.billing.BillingApplication;
import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.BillingSDKLoginListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.code.OrderId;
import mobi.zendanix.sdk.billing.user.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The calls the Lua game makes into AppActivity, and the activity's own lifecycle. */
public class GameBridgeTest extends AppTestBase {

    /**
     * Posts a latch countdown to the activity's GL thread and fails the test if it has not run
     * within 10 seconds; the late-result test uses it to let earlier posted Lua callbacks run
     * before reading the log.
     */
    private static void drainGLThread(AppActivity activity) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        activity.runOnGLThread(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void payFailsWithoutSmsPermissionThenOnUninitialisedChinaMobile() {
        startApp();
        AppActivity.gamePay("1", "gold", 7);
        // Waits for the release, the last of the two lines, so the exact-list check below is not
        // racing the callback.
        awaitLog(LUA, "releaseLuaFunction 7");
        // A failure reaches Lua as "false,<code>,<reason>", and the function id is released after
        // the call.
        assertEquals(List.of("callLuaFunctionWithString 7 false,-300,没有发送短信的权限", "releaseLuaFunction 7"),
                logs(LUA));
        assertEquals("支付失败！代码：-300，原因：没有发送短信的权限", ShadowToast.getTextOfLatestToast());

        // With the permission granted, the pay gets past the SMS check and fails with code 5
        // instead, because the default China Mobile method was not initialised.
        grant(Manifest.permission.SEND_SMS);
        AppActivity.gamePay("2", "gem", 8);
        awaitLog(LUA, "callLuaFunctionWithString 8 false,5,支付方式未初始化成功");
    }

    @Test
    public void aLateSecondResultDoesNotCallLuaAgain() throws InterruptedException {
        AppActivity activity = startApp();
        AppActivity.gamePay("1", "gold", 7);
        // The pay above already failed and released function 7, so this second result must add
        // nothing to the Lua log.
        activity.onTransactionFinished(PaymentMethod.TEST, "BID00001433", 0);
        drainGLThread(activity);
        assertEquals(List.of("callLuaFunctionWithString 7 false,-300,没有发送短信的权限", "releaseLuaFunction 7"),
                logs(LUA));
    }

    @Test
    public void analyticsCallsReachUmengWithParsedValues() {
        AppActivity.youmengSdkApi("level", "start", "1-1");
        AppActivity.youmengSdkApi("level", "fail", "1-2");
        AppActivity.youmengSdkApi("level", "finish", "1-3");
        AppActivity.youmengSdkApi("level", "skip", "1-4");
        // The expected pay line shows money 30.0, number 5, price 2.1 and source 12, so the "x"
        // entry never reaches Umeng.
        AppActivity.youmengSdkApi("pay", "gold", "30.0, 5, 2.1, x, 12");
        AppActivity.youmengSdkApi("buy", "iron", "5,2.5");
        AppActivity.youmengSdkApi("use", "iron", "1,2.5");
        // Only two values are given, yet the expected bonus line ends in trigger 1.
        AppActivity.youmengSdkApi("bonus", "iron", "3, 0.5");
        AppActivity.youmengSdkApi("share", "weibo", "1");
        // Neither "skip" nor "share" appears in the expected list, so those calls log nothing.
        assertEquals(List.of("startLevel 1-1", "failLevel 1-2", "finishLevel 1-3", "pay 30.0 gold 5 2.1 12",
                "buy iron 5 2.5", "use iron 1 2.5", "bonus iron 3 0.5 1"), logs("UMGameAgent"));
    }

    @Test
    public void soundSettingReleasesTheFunctionAndOtherKeysKeepIt() {
        startApp();
        AppActivity.gameSet("isSoundEnable", 5);
        AppActivity.gameSet("musicVolume", 6);
        // Checked without waiting, so the release of 5 happens inside gameSet; musicVolume neither
        // calls Lua nor releases 6.
        assertEquals(List.of("releaseLuaFunction 5"), logs(LUA));
    }

    @Test
    public void exitAsksAndCancelKeepsTheGame() {
        AppActivity activity = startApp();
        AppActivity.gameExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle());
        assertEquals("确定要退出僵尸猎手吗？", shadowOf(dialog).getMessage());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so the click handler and the dismissal run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // No exitApp line in the China Mobile stub's log shows that cancel never reached the
        // carrier's exit.
        assertTrue(logs("GameInterface").isEmpty());
    }

    @Test
    public void unicomSimSetsUpUnicomAndTheLifecycleReachesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 46001 is a China Unicom code, so billing must choose the Wo Store method once the
        // singletons are reset.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        resetSingletons();
        BillingApplication.init(RuntimeEnvironment.getApplication());
        assertTrue(logs(SDK_LOG).contains("使用计费方式：联通沃商店支付，版本：2.1.1L2111B0806"));

        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause();
        // The expected logs show that neither onActivityResult nor setup adds a line beyond
        // initSDK and the resume and pause calls.
        controller.get().onActivityResult(1, 0, null);
        assertEquals(List.of("initSDK", "onResume", "onPause"), logs("Unipay"));
        assertEquals(List.of("init", "onResume", "onPause"), logs("UMGameAgent"));
    }

    @Test
    public void loginFailsWhenTheMethodHasNoLogin() {
        AppActivity activity = startApp();
        List<String> results = new ArrayList<>();
        BillingSDK.getInstance().doLogin(activity, new BillingSDKLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                results.add("success");
            }

            @Override
            public void onLoginFail(int errorCode, String errorMessage) {
                results.add(errorCode + " " + errorMessage);
            }
        });
        // Asserted right after doLogin, so the failure (code 16) is reported synchronously.
        assertEquals(List.of("16 底层SDK不支持用户登录"), results);
    }

    @Test
    public void localIpIsTheWifiAddressKeptAtStartAndOrderIdsAreTimestamped() throws Exception {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // The Wi-Fi address is set before startApp, because the activity reads it at start.
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        startApp();
        assertEquals("127.0.0.1", AppActivity.getLocalIpAddress());

        String id = OrderId.newId();
        // An order id is 16 digits, and it starts with the current two-digit year and month.
        assertTrue(id, id.matches("\\d{16}"));
        assertTrue(id.startsWith(new SimpleDateFormat("yyMM").format(new Date())));
    }
}
