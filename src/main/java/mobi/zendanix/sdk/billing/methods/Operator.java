/*
 * Names the SIM card's carrier by matching the SIM operator code from TelephonyManager against
 * fixed lists; anything unmatched is UNKNOWN.
 */
package mobi.zendanix.sdk.billing.methods;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 运营商
 */
public enum Operator {
    CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM, UNKNOWN;

    /**
     * 按SIM卡的运营商代码（MCC+MNC）判断运营商
     *
     * @param context 上下文
     * @return 运营商，无法判断时为 UNKNOWN
     */
    public static Operator get(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null SIM operator both end in UNKNOWN rather than an
        // exception.
        String simOperator = telephonyManager == null ? null : telephonyManager.getSimOperator();
        if (simOperator == null) {
            return UNKNOWN;
        }
        // A String switch compares with equals, so "46001" returns CHINA_UNICOM while a code of
        // any other value falls to default.
        switch (simOperator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return CHINA_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return CHINA_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return CHINA_TELECOM;
            default:
                return UNKNOWN;
        }
    }
}
