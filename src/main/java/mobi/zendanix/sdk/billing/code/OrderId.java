package mobi.zendanix.sdk.billing.code;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地生成的订单号：时间戳加四位随机数
 */
public class OrderId {

    public static String newId() {
        int len0 = 1000;
        int len1 = 9999;
        int code = (int) (Math.random() * (len1 - len0) + len0);
        SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA);
        String suffix = df.format(new Date());
        suffix += String.valueOf(code);
        return suffix;
    }
}
