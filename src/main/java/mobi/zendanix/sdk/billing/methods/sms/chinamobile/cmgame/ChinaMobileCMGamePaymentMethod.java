/*
 * Plugs China Mobile's game billing library into the SDK as one payment method. init loads the
 * pay-code table into a map keyed by billing code and starts the library. startPay comes after it
 * and runs permission, initialization and in-progress checks before it looks up the code and calls
 * doBilling. The shared transaction flag is set to false just before billing. It is set back to
 * true by CMGamePayCallback, or here when doBilling throws.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinamobile.cmgame;

import android.Manifest;
import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.android.app.PermissionChecker;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.billing.BillingConstants;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentErrors;
import mobi.zendanix.sdk.billing.PaymentLogListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;
import mobi.zendanix.sdk.billing.methods.DefaultPaymentMethod;
import mobi.zendanix.sdk.billing.methods.Operator;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInterface;
import mobi.zendanix.sdk.util.StringUtil;

public class ChinaMobileCMGamePaymentMethod extends DefaultPaymentMethod
        implements PaymentMethodInterface {

    /**
     * Filled only by init, and a later entry with the same billing code replaces an earlier one.
     */
    private Map<String, CMGamePayCode> payCodeMap = new HashMap<String, CMGamePayCode>();

    public ChinaMobileCMGamePaymentMethod() {
    }

    @Override
    public Operator getType() {
        return Operator.CHINA_MOBILE;
    }

    @Override
    public String getName() {
        return "中国移动基地支付";
    }

    @Override
    public String getVersion() {
        return "2.2.3";
    }

    @Override
    public void init(Activity activity) {
        // If the config is null, the library is never started and initialized is not set by this
        // call.
        CMGameConfig config = CMGameConfig.load(activity);
        if (config != null) {
            for (CMGamePayCode payCode : config.getPayCodes()) {
                payCodeMap.put(payCode.getBillingCode(), payCode);
            }
            try {
                GameInterface.initializeApp(activity);
                // Set only after initializeApp returns normally; an exception is logged and leaves
                // initialized unset by this call.
                initialized = true;
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    @Override
    public boolean isPayCodeAvaliable(String billingCode) {
        // A code counts as available only if it is in the map and has a non-empty billing index,
        // the same two checks startPay makes.
        CMGamePayCode payCode = payCodeMap.get(billingCode);
        return payCode != null && !StringUtil.isEmpty(payCode.getBillingIndex());
    }

    @Override
    public void startPay(final Activity activity, final String oriBillingCode,
            String billingCode, BillingSDKListener listener) {
        // Checked first because billing is sent by SMS; the missing permission is reported with
        // CODE_OTHER_ERROR (-300).
        if (!PermissionChecker.hasPermission(activity, Manifest.permission.SEND_SMS)) {
            listener.onTransactionError(BillingConstants.CODE_OTHER_ERROR, "没有发送短信的权限");
            return;
        }
        if (checkInitialized(listener)) {
            return;
        }
        if (checkTransactionInProgress(listener)) {
            return;
        }
        // Wrapped only after the early checks, so those first errors go to the caller's listener
        // directly and only later outcomes pass through PaymentLogListener.
        listener = new PaymentLogListener(activity, PaymentMethod.CHINA_MOBILE_CMGAME,
                billingCode, listener);

        CMGamePayCode cmGamePayCode = payCodeMap.get(billingCode);
        if (cmGamePayCode == null) {
            PaymentErrors.notifyNoSuchCode(listener, billingCode);
            return;
        }

        final String billingIndex = cmGamePayCode.getBillingIndex();
        if (StringUtil.isEmpty(billingIndex)) {
            PaymentErrors.notifyNoSuchCode(listener, billingCode);
            return;
        }

        // Only an IS_REPEATED of 1 allows buying again. For a one-time item whose index the
        // library reports as activated, success is reported at once with the fee and no billing is
        // done. This path reports billingCode, whereas the callback reports oriBillingCode.
        final boolean isRepeated = cmGamePayCode.getIsRepeated() == 1;
        if (!isRepeated && GameInterface.getActivateFlag(billingIndex)) {
            listener.onTransactionFinished(PaymentMethod.CHINA_MOBILE_CMGAME,
                    billingCode, cmGamePayCode.getFee());
            return;
        }

        // Marked in progress only after every check has passed, so an early return never leaves
        // the flag set to false.
        setTransactionFinish(false);

        try {
            // The callback gets this method so that it can mark the transaction finished when the
            // library answers.
            GameInterface.doBilling(activity, true, isRepeated, billingIndex, null,
                    new CMGamePayCallback(this, listener, oriBillingCode, cmGamePayCode));
        } catch (Exception e) {
            Logger.e(e);
            // Restores the flag so that a failed call does not block later purchases.
            setTransactionFinish(true);
            PaymentErrors.notifyError(e.toString(), listener);
        }

    }

    @Override
    public boolean useSDKExitDialog() {
        return false;
    }

    @Override
    public void onExit(Activity activity, ExitDialog defaultExitDialog,
            ExitListener exitListener) {
        super.onExit(activity, defaultExitDialog, exitListener);
    }

    @Override
    public boolean isSoundEnabled() {
        return true;
    }

    @Override
    public void viewMoreGames(Activity activity) {
        try {
            // Exceptions from the library are logged and not passed on.
            GameInterface.viewMoreGames(activity);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void finalize(Activity activity) {
        try {
            // Shuts the library down through exitApp and logs any exception. This overrides the
            // SDK's finalize(Activity), not Object.finalize.
            GameInterface.exitApp();
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
