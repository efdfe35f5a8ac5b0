/*
 * Runs the app against the maker-server stub to check the more-games call, the update toast, the
 * init answer that swaps the payment method, and the payment reports. The server's state (switch
 * table, latest version, reports) is set before startApp, so the app sees it at start. Later steps
 * wait on the SDK log or on the server's report count, because those requests run in the
 * background.
 */
package com.zendanix.jsls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import example.server.MakerServer;

import java.util.List;

import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentLogListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.methods.DefaultPaymentMethod;
import mobi.zendanix.sdk.update.UpdateService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 8, 9 and 10: more games, update check, billing init switch, payment reports. */
public class ServerJobsTest extends AppTestBase {

    /** A payment method a test names in the server's switch table: it records the code and keeps sound off. */
    public static class RecordingPaymentMethod extends DefaultPaymentMethod {
        /**
         * Static, so the test can read the code after the SDK has built its own instance of this
         * class by name.
         */
        static String payCode;

        @Override
        public void startPay(Activity activity, String originCode, String payCode, BillingSDKListener listener) {
            RecordingPaymentMethod.payCode = payCode;
            // The expected "true,1,gold" and success toast show that the inherited startPay
            // finishes the payment.
            super.startPay(activity, originCode, payCode, listener);
        }

        @Override
        public boolean isSoundEnabled() {
            // Makes gameSet("isSoundEnable") answer Lua with false.
            return false;
        }
    }

    @Test
    public void moreGamesOpensTheMethodsPage() {
        startApp();
        // With China Mobile billing, "moreGame" goes to GameInterface.viewMoreGames.
        AppActivity.channelSdkApi("moreGame", "", "");
        assertEquals(List.of("viewMoreGames"), logs("GameInterface"));
    }

    @Test
    public void newerVersionContentIsShownAsToast() {
        // The app must report a lower version code than 2; the next test's version 1 gives no
        // toast, so the app's code is 1.
        MakerServer.setLatestVersion(2, "新版本：更多关卡");
        startApp();
        await(() -> "新版本：更多关卡".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noToastWhenNoNewerVersionOrNoServer() {
        MakerServer.setLatestVersion(1, "同一版本");
        startApp();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        MakerServer.stop();
        // Starts a second update check with the server gone; it must fail with no toast.
        UpdateService.start(RuntimeEnvironment.getApplication());
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverSwitchMovesPaymentAndSoundToTheNamedMethod() {
        // Keyed by the empty channel id, the id the app reports when no channel meta-data is set.
        MakerServer.setSwitch("", RecordingPaymentMethod.class.getName());
        startApp();
        awaitLog(SDK_LOG, "切换至计费方式：计费包，版本：1.0");

        AppActivity.gamePay("1", "gold", 7);
        awaitLog(LUA, "callLuaFunctionWithString 7 true,1,gold");
        assertEquals("BID00001433", RecordingPaymentMethod.payCode);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());

        AppActivity.gameSet("isSoundEnable", 9);
        assertTrue(logs(LUA).contains("callLuaFunctionWithString 9 false"));
    }

    @Test
    public void unknownSwitchClassKeepsTheMethod() {
        MakerServer.setSwitch("", "no.such.PaymentMethod");
        startApp();
        // An unknown class name is only logged, and the payment then still fails the China Mobile
        // SMS permission check.
        awaitLog(SDK_LOG, "找不到支付方法类：no.such.PaymentMethod");

        AppActivity.gamePay("1", "gold", 7);
        awaitLog(LUA, "callLuaFunctionWithString 7 false,-300,没有发送短信的权限");
    }

    @Test
    public void paymentLogListenerReportsStartThenResult() throws Exception {
        AppActivity activity = startApp();
        PaymentLogListener listener = new PaymentLogListener(activity, PaymentMethod.CHINA_MOBILE_CMGAME,
                "BID00001433", null);
        // Building the listener alone sends the first report, with start 1 and success 0.
        await(() -> MakerServer.getReports().size() == 1);
        JSONObject start = MakerServer.getReports().get(0);
        assertEquals("BID00001433", start.getString("billing_code"));
        assertEquals("CHINA_MOBILE_CMGAME", start.getString("payment_method"));
        assertEquals(1, start.getInt("start"));
        assertEquals(0, start.getInt("success"));
        assertEquals("com.zendanix.jsls", start.getJSONObject("app_info").getString("package_name"));
        // The device id is 32 characters long.
        assertEquals(32, start.getJSONObject("device").getString("device_id").length());
        assertEquals("", start.getString("channel_id"));

        listener.onTransactionFinished(PaymentMethod.CHINA_MOBILE_CMGAME, "BID00001433", 2.0);
        await(() -> MakerServer.getReports().size() == 2);
        assertEquals(1, MakerServer.getReports().get(1).getInt("success"));

        listener.onTransactionError(2, "用户取消支付");
        await(() -> MakerServer.getReports().size() == 3);
        JSONObject error = MakerServer.getReports().get(2);
        // An error report has neither start nor success set, but it carries the code and the
        // message.
        assertEquals(0, error.getInt("start") + error.getInt("success"));
        assertEquals(2, error.getInt("error_code"));
        assertEquals("用户取消支付", error.getString("error_message"));
    }
}
