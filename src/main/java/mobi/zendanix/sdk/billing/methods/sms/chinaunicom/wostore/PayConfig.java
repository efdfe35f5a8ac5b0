package mobi.zendanix.sdk.billing.methods.sms.chinaunicom.wostore;

import android.content.Context;

import java.util.List;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.json.JSONParser;

/**
 * 联通沃商店支付配置。
 */
public class PayConfig {

	/** 联通沃商店支付配置文件。 */
	private static final String ASSET_FILE_NAME = "china_unicom_wostore.json";

	/** 游戏APP ID。 @JSONField("APP_ID") */
	@JSONField("APP_ID")
	private String appId;

	/** CP编码。 @JSONField("CP_CODE") */
	@JSONField("CP_CODE")
	private String cpCode;

	/** CP编号。 @JSONField("CP_ID") */
	@JSONField("CP_ID")
	private String cpId;

	/** 计费点列表。 */
	@JSONField("codes")
	private List<PayCode> payCodes;

	/**
	 * Needed by JSONParser, which fills the fields through the JSONField names.
	 */
	public PayConfig() {
	}

	/**
	 * 游戏APP ID。
	 * 
	 * @return 游戏APP ID。
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * 设置游戏APP ID。
	 * 
	 * @param appId
	 *            游戏APP ID。
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * CP编码。
	 */
	public String getCpCode() {
		return cpCode;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	/**
	 * 获得计费点列表。
	 * 
	 * @return 计费点列表。
	 */
	public List<PayCode> getPayCodes() {
		return payCodes;
	}

	/**
	 * 设置计费点列表。
	 * 
	 * @param payCodes
	 *            计费点列表。
	 */
	public void setPayCodes(List<PayCode> payCodes) {
		this.payCodes = payCodes;
	}

	/**
	 * 加载联通沃商店支付配置。
	 * 
	 * @param context
	 *            Android上下文。
	 * @return 支付配置，配置文件不存在时为null。
	 */
	public static PayConfig loadConfig(Context context) {
		// The asset is read through decryptAssetString, so the file in assets is not plain JSON.
		BillingSDK sdk = BillingSDK.getInstance(context);
		String json = sdk.getCoreSDK().decryptAssetString(ASSET_FILE_NAME);

		// A null result means the asset could not be read. Callers must handle null, as init does
		// by staying uninitialized.
		if (json != null) {
			// Missing keys leave their fields null. That includes "codes", which leaves
			// getPayCodes null.
			return JSONParser.parse(PayConfig.class, json);
		} else {
			return null;
		}
	}

}
