/*
 * Adds the login calls of a login-capable payment method to the main-thread invoker. The
 * constructor only accepts the loginable type, so the casts of the inherited paymentMethod field
 * hold as long as that field is not replaced. doLogin runs the wrapped login directly on the main
 * thread and otherwise posts it to the activity's UI thread.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;

import mobi.zendanix.sdk.billing.BillingSDKLoginListener;

public class LoginablePaymentMethodInvoker extends PaymentMethodInvoker implements LoginablePaymentMethodInterface {

    public LoginablePaymentMethodInvoker(LoginablePaymentMethodInterface paymentMethod) {
        super(paymentMethod);
    }

    @Override
    public boolean isUserLoginSupported() {
        return ((LoginablePaymentMethodInterface) paymentMethod).isUserLoginSupported();
    }

    @Override
    public boolean isPaymentLoginRequired() {
        return ((LoginablePaymentMethodInterface) paymentMethod).isPaymentLoginRequired();
    }

    @Override
    public void doLogin(Activity activity, BillingSDKLoginListener listener) {
        // When posted, doLogin returns before the login has run. activity must be non-null on that
        // path because runOnUiThread is called on it.
        if (isMainThread()) {
            ((LoginablePaymentMethodInterface) paymentMethod).doLogin(activity, listener);
        } else {
            activity.runOnUiThread(new LoginRunnable((LoginablePaymentMethodInterface) paymentMethod,
                    activity, listener));
        }

    }

    /**
     * 登录的Runnable
     */
    private class LoginRunnable implements Runnable {
        /**具有登录功能的支付方式*/
        private LoginablePaymentMethodInterface paymentMethod;

        private Activity activity;

        /**登录监听器*/
        private BillingSDKLoginListener listener;

        /**
         * 构造方法
         *
         * @param paymentMethod 具有登录功能的支付方式
         * @param activity      当前Activity
         * @param listener      登录监听器
         */
        public LoginRunnable(LoginablePaymentMethodInterface paymentMethod, Activity activity, BillingSDKLoginListener listener) {
            // The method, activity and listener are captured when the login is posted, so run uses
            // exactly what doLogin was given.
            this.paymentMethod = paymentMethod;
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void run() {
            paymentMethod.doLogin(activity, listener);
        }
    }
}
