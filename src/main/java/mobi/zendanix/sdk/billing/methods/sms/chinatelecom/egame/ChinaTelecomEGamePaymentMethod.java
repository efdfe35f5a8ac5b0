/*
 * Plugs China Telecom's game billing library into the SDK as a payment method. init reads the
 * EGAME_CHANNEL manifest value, loads the pay-code table into a map and starts the library. For
 * each item, startPay then picks one of two pay codes, depending on whether the channel equals the
 * platform value. The transaction flag is set to false before EgamePay.pay and is restored by
 * EgamePayCallback or when the call throws.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinatelecom.egame;

import android.Manifest;
import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.android.app.MetaData;
import mobi.zendanix.sdk.android.app.PermissionChecker;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.billing.BillingConstants;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentErrors;
import mobi.zendanix.sdk.billing.PaymentLogListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;
import mobi.zendanix.sdk.billing.methods.DefaultPaymentMethod;
import mobi.zendanix.sdk.billing.methods.Operator;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInterface;
import mobi.zendanix.sdk.util.StringUtil;

public class ChinaTelecomEGamePaymentMethod extends DefaultPaymentMethod implements
		PaymentMethodInterface {

	/**
	 * True when EGAME_CHANNEL equals PLATFORM_CHANNEL. It decides whether the P or the C pay code
	 * is used, both for the availability check and for payment.
	 */
	private boolean isPlatformChannel = false;
	private Map<String, EgamePayCode> payCodeMap = new HashMap<String, EgamePayCode>();
	private static final String PLATFORM_CHANNEL = "10000000";

	public ChinaTelecomEGamePaymentMethod() {

	}

	@Override
	public Operator getType() {
		return Operator.CHINA_TELECOM;
	}

	@Override
	public String getName() {
		return "中国电信爱游戏支付";
	}

	@Override
	public String getVersion() {
		return "4.1";
	}

	@Override
	public void init(Activity activity) {
		// An absent value defaults to an empty string, which never matches the platform value, so
		// the C code is used.
		String channel = MetaData.getString(activity, "EGAME_CHANNEL", "");
		isPlatformChannel = PLATFORM_CHANNEL.equals(channel);
		EgameConfig config = EgameConfig.load(activity);
		if (config != null) {
			for (EgamePayCode payCode : config.getPayCodes()) {
				payCodeMap.put(payCode.getBillingCode(), payCode);
			}
			try {
				EgamePay.init(activity);
				// Set only if EgamePay.init returns normally; a null config skips starting the
				// library entirely.
				initialized = true;
			} catch (Exception e) {
				Logger.e(e);
			}
		}
	}

	@Override
	public boolean isPayCodeAvaliable(String billingCode) {
		EgamePayCode payCode = payCodeMap.get(billingCode);
		// Availability follows the channel: with the platform channel an item needs a non-empty P
		// code, otherwise a non-empty C code.
		return payCode != null && !StringUtil.isEmpty(isPlatformChannel ? payCode.getPPayCode() : payCode.getCPayCode());
	}

	@Override
	public boolean useSDKExitDialog() {
		return false;
	}

	@Override
	public void onExit(Activity activity, ExitDialog defaultExitDialog, ExitListener exitListener) {
		super.onExit(activity, defaultExitDialog, exitListener);
	}

	@Override
	public void viewMoreGames(Activity activity) {
		EgamePay.moreGame(activity);
	}

	@Override
	public void startPay(Activity activity, String oriBillingCode, String billingCode, BillingSDKListener listener) {
		if (!PermissionChecker.hasPermission(activity, Manifest.permission.SEND_SMS)) {
			listener.onTransactionError(BillingConstants.CODE_OTHER_ERROR, "没有发送短信的权限");
			return;
		}
		if (checkInitialized(listener)) {
			return;
		}
		if (checkTransactionInProgress(listener)) {
			return;
		}
		// Errors reported before this point reach the caller's listener without the
		// PaymentLogListener wrapper.
		listener = new PaymentLogListener(activity, PaymentMethod.CHINA_TELECOM_EGAME, billingCode, listener);

		EgamePayCode payCode = payCodeMap.get(billingCode);
		if (payCode == null) {
			PaymentErrors.notifyNoSuchCode(listener, billingCode);
			return;
		}

		HashMap<String, String> payParams = new HashMap<String, String>();
		
		final String toolsAlias = isPlatformChannel ? payCode.getPPayCode() : payCode.getCPayCode();
		// An empty alias reports an error without touching the transaction flag, so nothing is
		// left in progress. The message says which of the two codes is missing.
		if (StringUtil.isEmpty(toolsAlias)) {
			PaymentErrors.notifyError(isPlatformChannel ? "没有配置平台计费代码" : "没有配置渠道计费代码", listener);
		} else {
			setTransactionFinish(false);
			try {
				// The chosen alias is the only parameter passed to the library.
				payParams.put("toolsAlias", toolsAlias);
				EgamePay.pay(activity, payParams, new EgamePayCallback(this, listener, oriBillingCode, payCode));
			} catch (Exception e) {
				Logger.e(e);
				// Restores the flag so that a failed call does not block later purchases.
				setTransactionFinish(true);
				PaymentErrors.notifyError(e.toString(), listener);
			}
		}
	}

}
