/*
 * Receives the SDK's result callback and prints flag2 and desc to standard error only when flag is
 * 2.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinaunicom.wostore;

import com.unicom.dcLoader.Utils;

/**
 * 联通沃商店支付初始化结果监听器。
 */
public class InitResultListener implements Utils.UnipayPayResultListener {

	@Override
	public void PayResult(String pcode, int flag, int flag2, String desc) {
		if (flag == 2) {
			System.err.println("沃商店支付初始化失败，代码：" + flag2 + "，错误：" + desc);
		}
	}

}
