/*
 * Creates payment methods, either from the device's operator or by loading a class by name through
 * reflection.
 */
package mobi.zendanix.sdk.billing.methods;

import android.content.Context;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.billing.methods.sms.chinamobile.cmgame.ChinaMobileCMGamePaymentMethod;
import mobi.zendanix.sdk.billing.methods.sms.chinatelecom.egame.ChinaTelecomEGamePaymentMethod;
import mobi.zendanix.sdk.billing.methods.sms.chinaunicom.wostore.ChinaUnicomWostorePaymentMethod;

/**
 * 支付方式工厂
 */
public class PaymentMethodFactory {

    /**
     * 从运营商得到计费方式
     *
     * @param context 当前上下文
     * @return 计费方式接口实现类:中国移动或未知 cmgame 电信 egame 联通 wostore，其他为 null
     */
    public static PaymentMethodInterface createPaymentMethod(Context context) {
        Operator operator = Operator.get(context);
        // An unknown operator falls back to the mobile-carrier method. Null comes back only for an
        // Operator value other than these four.
        if (operator.equals(Operator.CHINA_MOBILE) || operator.equals(Operator.UNKNOWN)) {
            return new ChinaMobileCMGamePaymentMethod();
        } else if (operator.equals(Operator.CHINA_TELECOM)) {
            return new ChinaTelecomEGamePaymentMethod();
        } else if (operator.equals(Operator.CHINA_UNICOM)) {
            return new ChinaUnicomWostorePaymentMethod();
        } else {
            return null;
        }
    }

    /**
     * 根据类名创建支付方式
     *
     * @param className 支付方式类名称
     * @return 支付方法，找不到时为 null
     */
    public static PaymentMethodInterface createPaymentMethodFromClass(String className) {
        Class<?> cls;
        PaymentMethodInterface result = null;
        try {
            // The class must have a public no-argument constructor and implement
            // PaymentMethodInterface. A missing class, a null name, failed construction or a
            // failed cast is caught and logged, and the method then returns null.
            cls = Class.forName(className);
            result = (PaymentMethodInterface) cls.newInstance();
        } catch (Exception e) {
            Logger.e("找不到支付方法类：" + className);
        }
        return result;
    }
}
