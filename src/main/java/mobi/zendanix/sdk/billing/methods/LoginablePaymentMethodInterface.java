package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;

import mobi.zendanix.sdk.billing.BillingSDKLoginListener;

/**
 * 支持用户登录的支付方式
 */
public interface LoginablePaymentMethodInterface extends PaymentMethodInterface {
    /**
     * @return 是否支持用户登录
     */
    public boolean isUserLoginSupported();

    /**
     * @return 支付前是否需要登录
     */
    public boolean isPaymentLoginRequired();

    /**
     * 登录
     *
     * @param activity 当前Activity
     * @param listener 登录监听器
     */
    public void doLogin(Activity activity, BillingSDKLoginListener listener);
}
