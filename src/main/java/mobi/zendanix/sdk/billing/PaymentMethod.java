/*
 * Lists the payment channels the billing layer can report, each constant carrying a string value
 * identical to its own name. toString returns that value, so logging and string concatenation show
 * the same text as getValue and name().
 */
package mobi.zendanix.sdk.billing;

/**
 * 计费方式
 * 
 */
public enum PaymentMethod {
	/**
	 * 中国移动
	 */
	CHINA_MOBILE("CHINA_MOBILE"),

	/**
	 * 中国联通沃商店
	 */
	CHINA_UNICOM_WO_STORE("CHINA_UNICOM_WO_STORE"),

	/**
	 * 中国电信爱游戏
	 */
	CHINA_TELECOM_EGAME("CHINA_TELECOM_EGAME"),

	/**
	 * 中国电信
	 */
	CHINA_TELECOM("CHINA_TELECOM"),

	/**
	 * 中国电信E Wing
	 */
	CHINA_TELECOM_EWING("CHINA_TELECOM_EWING"),

	/**
	 * 中国移动CMGAME
	 */
	CHINA_MOBILE_CMGAME("CHINA_MOBILE_CMGAME"),

	/**
	 * 中国电信21CN
	 */
	CHINA_TELECOM_21CN("CHINA_TELECOM_21CN"),

	/**
	 * 计费方式为百度支付
	 */
	BAIDU("BAIDU"),

	/**
	 * 计费方式为手盟电视支付
	 */
	TV_ZENDANIX("TV_ZENDANIX"),

	TV_CHINA_UNICOM_WO_STORE("TV_CHINA_UNICOM_WO_STORE"),

	/**
	 * 计费方式为小米电视支付
	 */
	TV_XIAOMI("TV_XIAOMI"),

	/**
	 * 计费方式为葡萄电视支付
	 */
	TV_PUTAO("TV_PUTAO"),

	TV_LETV("TV_LETV"),

	TV_HITV("TV_HITV"),

	TV_ALITV("TV_ALITV"),

	TV_KUKAI("TV_KUKAI"),

	TV_WOQIN("TV_WOQIN"),

	TV_CYBERCLOUD("TV_CYBERCLOUD"),

	TV_DANGBEI("TV_DANGBEI"),

	TV_TCL("TV_TCL"),

	TV_EGAME("TV_EGAME"),

	TV_WANGSU("TV_WANGSU"),

	/**
	 * 计费方式为优视通支付
	 */
	TV_YST("TV_YST"),

	WECHAT("WECHAT"),

	GOOGLEPLAY("GOOGLEPLAY"),

	/**
	 * 计费方式为UC支付
	 */
	UC("UC"),

	/**
	 * 计费方式为奇虎360支付
	 */
	QIHOO("QIHOO"),

	/**
	 * 用于测试
	 */
	TEST("TEST");

	/**
	 * Set for each constant rather than taken from name(), so the value stays as written even if a
	 * constant is renamed.
	 */
	private String value;

	PaymentMethod(String value) {
		this.value = value;
	}

	/**
	 * 返回实际的值
	 * 
	 * @return 计费方式的实际值
	 */
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}
