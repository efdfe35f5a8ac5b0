/*
 * Chooses the payment method named in an XML config asset, falling back to the mobile-carrier
 * method. loadPaymentMethod streams the asset through a pull parser and takes the text of the
 * first class element. It then builds the method reflectively through PaymentMethodFactory.
 */
package mobi.zendanix.sdk.billing.methods;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.billing.methods.sms.chinamobile.cmgame.ChinaMobileCMGamePaymentMethod;
import mobi.zendanix.sdk.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * 从配置文件读取支付方式类名并创建支付方式
 */
public class PaymentMethodLoader {
    public static final String CONFIG_FILE = "sdk_config.xml";

    public static PaymentMethodInterface loadPaymentMethod(Context context) {
        PaymentMethodInterface pmi;
        try {
            InputStream is = context.getAssets().open(CONFIG_FILE);
            String tagName = null;
            String className = null;
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(is, "UTF-8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // tagName keeps the most recent start tag and is not cleared at end tags,
                        // so text events are matched to the last opened element.
                        tagName = xpp.getName();
                        break;
                    case XmlPullParser.TEXT:
                        // Only the first class text is kept, because the className check blocks
                        // later ones. The text is taken as is, without trimming. This case falls
                        // through to default, which only breaks.
                        if ("class".equals(tagName) && className == null) {
                            className = xpp.getText();
                        }
                    default:
                        break;
                }
                eventType = xpp.next();
            }
            is.close();
            // A class name that fails to load still yields null from the factory. Only a missing
            // or empty name, or a read error, falls back to the mobile-carrier method.
            if (!StringUtil.isEmpty(className)) {
                pmi = PaymentMethodFactory.createPaymentMethodFromClass(className);
            } else {
                pmi = new ChinaMobileCMGamePaymentMethod();
            }
        } catch (Exception ex) {
            // Any failure opening or parsing the asset, including a missing file, is logged and
            // replaced by the mobile-carrier default.
            Logger.e(ex);
            pmi = new ChinaMobileCMGamePaymentMethod();
        }
        return pmi;
    }
}
