/*
 * Collects the result codes and user-facing messages passed to BillingSDKListener and
 * BillingSDKLoginListener callbacks. Zero means success, 1 to 5 concern payments, 16, 18 and 19
 * concern login, and negative values cover setup, network and other errors. Many codes have a
 * matching MSG_ string.
 */
package mobi.zendanix.sdk.billing;

public class BillingConstants {

	public static final int CODE_OTHER_20 = 20;

	/**
	 * 无可用的支付方式
	 */
	public static final int CODE_NO_PAY_METHOD = -100;

	/**
	 * 无可用的支付方式
	 */
	public static final String MSG_NO_PAYMENT_METHOD = "无可用的支付方式";

	/**
	 * 指定的支付方式不支持该方法
	 */
	public static final int CODE_UNSUPPORTED_METHOD = -105;

	/**
	 * 不支持的支付方式
	 */
	public static final String MSG_UNSUPPORTED_METHOD = "不支持的支付方式";

	/**
	 * 成功
	 */
	public static final int CODE_SUCCESS = 0;

	/**
	 * Goes with CODE_SUCCESS; there is no separate pay-success code.
	 */
	public static final String MSG_PAY_SUCCESS = "支付成功";

	/**
	 * Has no numeric code of its own in this class.
	 */
	public static final String MSG_METHOD_INIT_FAILED = "支付方式未初始化成功";

	/**
	 * 支付失败
	 */
	public static final int CODE_PAY_FAILED = 1;

	/**
	 * 用户取消
	 */
	public static final int CODE_USER_CANCEL_PAY = 2;

	/**
	 * 用户取消
	 */
	public static final String MSG_USER_CANCEL_PAY = "用户取消支付";

	/**
	 * 支付正在进行中
	 */
	public static final int CODE_PAY_IN_PROGRESS = 3;

	/**
	 * 支付正在进行中
	 */
	public static final String MSG_PAY_IN_PROGRESS = "支付进行中";

	/**
	 * 计费代码不存在
	 */
	public static final int CODE_NO_SUCH_CODE = 4;

	/**
	 * 加载计费代码失败
	 */
	public static final int CODE_CODE_LOAD_FAILED = 5;

	/**
	 * 无此计费代码
	 */
	public static final String MSG_NO_SUCH_CODE = "无此计费代码：";

	/**
	 * 无法加载计费代码
	 */
	public static final String MSG_CODE_LOAD_FAILED = "无法加载计费代码";

	/**
	 * 底层SDK不支持用户登录
	 */
	public static final int CODE_LOGIN_UNSUPPORTED = 16;

	/**
	 * Pairs with MSG_LOGIN_IN_PROGRESS below.
	 */
	public static final int CODE_LOGIN_IN_PROGRESS = 18;

	public static final int CODE_LOGIN_FAILED = 19;

	/**
	 * 底层SDK不支持用户登录
	 */
	public static final String MSG_LOGIN_UNSUPPORTED = "底层SDK不支持用户登录";

	/**
	 * 用户取消登录
	 */
	public static final String MSG_USER_CANCEL_LOGIN = "用户取消登录";

	/**
	 * 登录进行中
	 */
	public static final String MSG_LOGIN_IN_PROGRESS = "登录进行中，不要重复登录";

	/**
	 * 登录错误
	 */
	public static final String MSG_LOGIN_ERROR = "登录错误";


	/**
	 * 网络错误
	 */
	public static final int CODE_NETWORK_ERROR = -200;

	/**
	 * 网络错误
	 */
	public static final String MSG_NETWORK_ERROR = "网络错误";

	/**
	 * 其它错误
	 */
	public static final int CODE_OTHER_ERROR = -300;

	/**
	 * 其它错误
	 */
	public static final String MSG_OTHER_ERROR = "其它错误";
}
