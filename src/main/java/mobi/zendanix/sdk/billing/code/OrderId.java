/*
 * Builds a local order id: the current time as yyMMddHHmmss, followed by a four-digit random
 * number.
 */
package mobi.zendanix.sdk.billing.code;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地生成的订单号：时间戳加四位随机数
 */
public class OrderId {

    public static String newId() {
        int min = 1000;
        int max = 9999;
        // Math.random() is below 1, so code runs from 1000 to 9998; 9999 is never produced.
        int code = (int) (Math.random() * (max - min) + min);
        SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA);
        String id = df.format(new Date());
        id += String.valueOf(code);
        return id;
    }
}
