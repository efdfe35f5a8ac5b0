/*
 * Base payment method that does no real charging: startPay at once reports a TEST-method finish
 * for the pay code, and the lifecycle hooks are empty. Subclasses share two flags, initialized and
 * transactionActive. They also share two guard helpers, which report an error to the listener and
 * return true when a payment must not go ahead.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.sdk.billing.BillingConstants;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;

/**
 * 默认支付方法
 */
public class DefaultPaymentMethod implements PaymentMethodInterface {
    /**
     * Nothing in this class sets initialized to true. It stays false unless a subclass changes it,
     * so checkInitialized reports failure by default.
     */
    protected boolean initialized = false;
    protected boolean transactionActive = false;

    @Override
    public Operator getType() {
        return Operator.UNKNOWN;
    }

    @Override
    public String getName() {
        return "计费包";
    }

    @Override
    public String getClassName(){
        return getClass().getName();
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public boolean isPayCodeAvaliable(String payCode) {
        return true;
    }

    public boolean isInit(){
        return initialized;
    }

    @Override
    public boolean isSoundEnabled() {
        return true;
    }

    @Override
    public void viewMoreGames(Activity activity) {
    }

    @Override
    public boolean inTransaction() {
        return transactionActive;
    }

    @Override
    public void setTransactionFinish(boolean finished) {
        transactionActive = !finished;
    }

    @Override
    public void startPay(Activity activity, String originCode, String payCode, BillingSDKListener listener) {
        // A call made while a payment is active is dropped without notifying the listener.
        if (transactionActive) {
            return;
        }
        // The listener is called without a null check, and the finish is reported before the flag
        // is cleared.
        listener.onTransactionFinished(PaymentMethod.TEST, payCode, 0);
        setTransactionFinish(true);
    }

    @Override
    public boolean useSDKExitDialog() {
        return false;
    }

    @Override
    public void onExit(Activity activity, ExitDialog exitDialog, ExitListener exitListener) {
        if (exitDialog != null) {
            exitDialog.show();
        }
    }

    @Override
    public void onEvent(Activity activity, String eventName) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void finalize(Activity activity) {
    }

    protected boolean checkInitialized(BillingSDKListener listener) {
        // Returns true when the caller should stop, that is when not initialized. The error
        // callback is sent only if a listener is given.
        if (!initialized && listener != null) {
            listener.onTransactionError(BillingConstants.CODE_CODE_LOAD_FAILED, BillingConstants.MSG_METHOD_INIT_FAILED);
        }
        return !initialized;
    }

    protected boolean checkTransactionInProgress(BillingSDKListener listener) {
        // Returns true while a payment is active, so the caller can refuse a second one. The
        // in-progress error goes to the listener only when one is given.
        if (transactionActive && listener != null) {
            listener.onTransactionError(BillingConstants.CODE_PAY_IN_PROGRESS, BillingConstants.MSG_PAY_IN_PROGRESS);
        }
        return transactionActive;
    }
}
