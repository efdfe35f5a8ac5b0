/*
 * Checks how the billing SDK picks a carrier and a payment method from the SIM operator code,
 * where it reads the channel id, and how each carrier's callback class turns its SDK's result
 * codes into calls on a BillingSDKListener. One shared listener writes each result into results as
 * "<method> <pay code> <amount>" or "<code> <message>", so one list comparison checks a whole
 * sequence. The callback tests put their method into a transaction first, then check that a
 * success ends it.
 */
package com.zendanix.jsls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.methods.Operator;
import mobi.zendanix.sdk.billing.methods.PaymentMethodFactory;
import mobi.zendanix.sdk.billing.methods.PaymentMethodLoader;
import mobi.zendanix.sdk.billing.methods.sms.chinamobile.cmgame.CMGamePayCallback;
import mobi.zendanix.sdk.billing.methods.sms.chinamobile.cmgame.CMGamePayCode;
import mobi.zendanix.sdk.billing.methods.sms.chinamobile.cmgame.ChinaMobileCMGamePaymentMethod;
import mobi.zendanix.sdk.billing.methods.sms.chinatelecom.egame.ChinaTelecomEGamePaymentMethod;
import mobi.zendanix.sdk.billing.methods.sms.chinatelecom.egame.EgamePayCallback;
import mobi.zendanix.sdk.billing.methods.sms.chinaunicom.wostore.ChinaUnicomWostorePaymentMethod;
import mobi.zendanix.sdk.billing.methods.sms.chinaunicom.wostore.PayCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 14, the method choice, and the carrier SDKs' results as the methods read them. */
public class MethodChoiceTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    private final List<String> results = new ArrayList<>();

    /**
     * Every success and error that the callbacks report lands here in order.
     */
    private final BillingSDKListener listener = new BillingSDKListener() {
        @Override
        public void onTransactionFinished(PaymentMethod paymentMethod, String payCode, double amount) {
            results.add(paymentMethod + " " + payCode + " " + amount);
        }

        @Override
        public void onTransactionError(int code, String message) {
            results.add(code + " " + message);
        }
    };

    private final CMGamePayCode code = new CMGamePayCode();

    {
        // Gives every success line the amount 2.0, as in "CHINA_MOBILE_CMGAME BID00001433 2.0".
        code.setFee(2.0);
    }

    /**
     * Replaces the package's whole meta-data bundle with this one key, so a key from an earlier
     * call is gone; an Integer is stored as an int, anything else as a String.
     */
    private void setMetaData(String key, Object value) throws Exception {
        Bundle metaData = new Bundle();
        if (value instanceof Integer) {
            metaData.putInt(key, (Integer) value);
        } else {
            metaData.putString(key, (String) value);
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // Drops the cached SDK so the next getInstance reads the new meta-data.
        resetSingletons();
    }

    @Test
    public void simOperatorPicksOperatorAndMethod() {
        Object[][] cases = {
            { "46000", Operator.CHINA_MOBILE, ChinaMobileCMGamePaymentMethod.class },
            { "46008", Operator.CHINA_MOBILE, ChinaMobileCMGamePaymentMethod.class },
            { "46006", Operator.CHINA_UNICOM, ChinaUnicomWostorePaymentMethod.class },
            { "46011", Operator.CHINA_TELECOM, ChinaTelecomEGamePaymentMethod.class },
            { "31026", Operator.UNKNOWN, ChinaMobileCMGamePaymentMethod.class },
        };
        for (Object[] c : cases) {
            shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator((String) c[0]);
            assertEquals((String) c[0], c[1], Operator.get(app));
            assertEquals((String) c[0], c[2], PaymentMethodFactory.createPaymentMethod(app).getClass());
        }
        // Runs with the SIM operator from the last case (31026), so the loader also falls back to
        // China Mobile.
        assertEquals(ChinaMobileCMGamePaymentMethod.class, PaymentMethodLoader.loadPaymentMethod(app).getClass());
        assertFalse(BillingSDK.getInstance(app).isPayCodeAvaliable("BID00001433"));
    }

    @Test
    public void channelIdComesFromAppInfoThenUmengElseEmpty() throws Exception {
        assertEquals("", BillingSDK.getInstance(app).getChannelId());
        setMetaData("UMENG_CHANNEL", 10000000);
        // The int meta-data 10000000 comes back as its decimal string.
        assertEquals("10000000", BillingSDK.getInstance(app).getChannelId());
        setMetaData("ZENDANIX_CHANNEL_ID", "zx01");
        assertEquals("zx01", BillingSDK.getInstance(app).getChannelId());
    }

    @Test
    public void chinaMobileResultsMapToPaymentResults() {
        ChinaMobileCMGamePaymentMethod method = new ChinaMobileCMGamePaymentMethod();
        CMGamePayCallback callback = new CMGamePayCallback(method, listener, "BID00001433", code);
        // Marks the method as in a transaction so that the success below can be seen to end it.
        method.setTransactionFinish(false);
        callback.onResult(1, "001", null);
        assertFalse(method.inTransaction());
        callback.onResult(3, "001", null);
        callback.onResult(4, "001", null);
        // Result 1 is a success carrying the fee, 3 is a cancel reported as code 2, and 4 is a
        // billing failure reported as code 4.
        assertEquals(List.of("CHINA_MOBILE_CMGAME BID00001433 2.0", "2 用户取消支付", "4 计费失败"), results);
    }

    @Test
    public void chinaTelecomResultsMapToPaymentResults() {
        ChinaTelecomEGamePaymentMethod method = new ChinaTelecomEGamePaymentMethod();
        EgamePayCallback callback = new EgamePayCallback(method, listener, "BID00001433", code);
        method.setTransactionFinish(false);
        callback.paySuccess(Map.of());
        assertFalse(method.inTransaction());
        callback.payFailed(Map.of(), -101);
        callback.payFailed(Map.of(), -203);
        callback.payFailed(Map.of(), -5);
        callback.payCancel(Map.of());
        // Codes -101 and -203 have their own messages; any other code, such as -5, is reported as
        // "计费失败：" plus the code; a cancel becomes code 2.
        assertEquals(List.of("CHINA_TELECOM_EGAME BID00001433 2.0", "-101 计费失败，缺少feeInfo.dat",
                "-203 EGAME_CHANNEL错误", "-5 计费失败：-5", "2 用户取消支付"), results);
    }

    @Test
    public void chinaUnicomResultsMapToPaymentResults() {
        ChinaUnicomWostorePaymentMethod method = new ChinaUnicomWostorePaymentMethod();
        PayCallback callback = new PayCallback(method, listener, "BID00001433", code);
        method.setTransactionFinish(false);
        callback.PayResult("9001", 1, 0, "");
        assertFalse(method.inTransaction());
        callback.PayResult("9001", 20, 0, "");
        callback.PayResult("9001", 2, 15, "余额不足");
        callback.PayResult("9001", 3, 0, "");
        callback.PayResult("9001", 7, 99, "超时");
        // Flags 1 and 20 both count as success; flag 3 is a cancel (code 2); flags 2 and 7 pass
        // flag2 and the description through as the error.
        assertEquals(List.of("CHINA_UNICOM_WO_STORE BID00001433 2.0", "CHINA_UNICOM_WO_STORE BID00001433 2.0",
                "15 余额不足", "2 用户取消支付", "99 超时"), results);
    }
}
