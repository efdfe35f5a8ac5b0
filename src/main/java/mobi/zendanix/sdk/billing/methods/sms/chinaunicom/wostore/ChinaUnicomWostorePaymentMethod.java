/*
 * Adapts the Unicom dcLoader SDK, reached through the Utils singleton, to this billing framework's
 * payment method interface. init loads PayConfig and indexes its pay codes by billing code into
 * payCodeMap. Both isPayCodeAvaliable and startPay read that map, so lookups only succeed after
 * init. startPay clears the transaction-finished flag and hands a PayCallback to the SDK; the
 * callback sets the flag back and reports the outcome. Lifecycle and more-games calls are
 * forwarded to the same singleton.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinaunicom.wostore;

import android.Manifest;
import android.app.Activity;

import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zendanix.sdk.android.app.PermissionChecker;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.billing.BillingConstants;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentErrors;
import mobi.zendanix.sdk.billing.PaymentLogListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.methods.DefaultPaymentMethod;
import mobi.zendanix.sdk.billing.methods.Operator;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInterface;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 联通沃商店支付方式。
 */
public class ChinaUnicomWostorePaymentMethod extends DefaultPaymentMethod
		implements PaymentMethodInterface {

	/**
	 * Keyed by billing code and filled only by init, so it stays empty until a config loads.
	 */
	private Map<String, PayCode> payCodeMap;

	public ChinaUnicomWostorePaymentMethod() {
		payCodeMap = new HashMap<String, PayCode>();
	}

	@Override
	public Operator getType() {
		return Operator.CHINA_UNICOM;
	}

	@Override
	public String getName() {
		return "联通沃商店支付";
	}

	@Override
	public String getVersion() {
		return "2.1.1L2111B0806";
	}

	@Override
	public void init(Activity activity) {
		PayConfig payConfig = PayConfig.loadConfig(activity);

		// When no config is returned, initialized is left unchanged and the map stays empty.
		if (payConfig != null) {
			List<PayCode> payCodes = payConfig.getPayCodes();

			// Duplicate billing codes overwrite each other, so the last entry in the list wins.
			for (PayCode payCode : payCodes) {
				payCodeMap.put(payCode.getBillingCode(), payCode);
			}

			Logger.d(getName() + "加载" + payCodeMap.size() + "个计费点");

			initialized = true;
		}
	}

	@Override
	public boolean isPayCodeAvaliable(String billingCode) {
		PayCode payCode = payCodeMap.get(billingCode);
		// False both for unknown billing codes and for codes whose SDK pay code is empty.
		return payCode != null && !StringUtil.isEmpty(payCode.getPayCode());
	}

	@Override
	public void startPay(Activity activity, String originCode,
			String billingCode, BillingSDKListener _listener) {

		// This runs before the logging wrapper is created, so this error goes straight to the
		// caller's listener.
		if (!PermissionChecker.hasPermission(activity,
				Manifest.permission.SEND_SMS)) {
			_listener.onTransactionError(BillingConstants.CODE_OTHER_ERROR, "没有发送短信的权限");
			return;
		}

		// If either check returns true the call ends here; both checks get the unwrapped listener.
		if (checkInitialized(_listener) || checkTransactionInProgress(_listener)) {
			return;
		}

		final BillingSDKListener listener = new PaymentLogListener(activity,
				PaymentMethod.CHINA_UNICOM_WO_STORE, billingCode, _listener);

		PayCode payCode = this.payCodeMap.get(billingCode);

		if (payCode == null) {
			PaymentErrors.notifyNoSuchCode(listener, billingCode);
			return;
		}

		if (StringUtil.isEmpty(payCode.getPayCode())) {
			PaymentErrors.notifyNoSuchCode(listener, billingCode);
			return;
		}

		// Marked unfinished before calling the SDK; PayCallback sets it back to finished when a
		// result arrives.
		this.setTransactionFinish(false);

		try {
			Utils.getInstances().pay(activity, payCode.getPayCode(),
					new PayCallback(this, listener, originCode, payCode));
		} catch (Exception e) {
			Logger.e(e);
			// If pay throws, the flag is restored here and the error is reported through the
			// logging listener.
			this.setTransactionFinish(true);
			PaymentErrors.notifyError(e.toString(), listener);
		}
	}

	@Override
	public void onResume(Activity activity) {
		// SDK exceptions are logged and swallowed, so this lifecycle call never propagates them.
		try {
			Utils.getInstances().onResume(activity);
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	@Override
	public void onPause(Activity activity) {
		try {
			Utils.getInstances().onPause(activity);
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	@Override
	public void viewMoreGames(Activity activity) {
		try {
			Utils.getInstances().MoreGame(activity);
		} catch (Exception e) {
			Logger.e(e);
		}
	}

}
