/*
 * Acts as the process-wide billing entry point that games call. The constructor picks a payment
 * method through PaymentMethodFactory, wraps it in an invoker, loads the index-to-code map and
 * reads the app label as the game name. The later calls (init, isPayCodeAvaliable, startPay, login
 * and the lifecycle hooks) turn a pay index into a billing code and forward to the current
 * paymentMethod, or report an error or do nothing when there is none. The reply to the init
 * request can replace paymentMethod at runtime, and a successful login stores userInfo, which
 * startPay checks before paying.
 */
package mobi.zendanix.sdk.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.android.app.AppInfo;
import mobi.zendanix.sdk.android.app.MetaData;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.android.server.ServerCallback;
import mobi.zendanix.sdk.android.server.ServerRequestTask;
import mobi.zendanix.sdk.android.server.ServerResponse;
import mobi.zendanix.sdk.billing.code.index.IndexCode;
import mobi.zendanix.sdk.billing.code.index.IndexCodes;
import mobi.zendanix.sdk.billing.exit.DefaultExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;
import mobi.zendanix.sdk.billing.methods.LoginablePaymentMethodInterface;
import mobi.zendanix.sdk.billing.methods.LoginablePaymentMethodInvoker;
import mobi.zendanix.sdk.billing.methods.Operator;
import mobi.zendanix.sdk.billing.methods.PaymentMethodFactory;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInterface;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInvoker;
import mobi.zendanix.sdk.billing.server.BillingRequestFactory;
import mobi.zendanix.sdk.billing.server.response.SwitchPaymentResponse;
import mobi.zendanix.sdk.billing.user.UserInfo;
import mobi.zendanix.sdk.util.StringUtil;

public class BillingSDK {

	/**
	 * A single monitor guards both creation of the singleton and the lazy channel ID.
	 */
	private static final Object lock = new Object();

	private static BillingSDK instance = null;

	/**
	 * The first caller's context creates the instance and later contexts are ignored;
	 * BillingApplication.init calls this at startup.
	 */
	public static BillingSDK getInstance(Context context) {
		synchronized (lock) {
			if (instance == null) {
				instance = new BillingSDK(context);
			}

			return instance;
		}
	}

	/**
	 * Reads instance without taking the lock, and throws rather than returning null before
	 * getInstance(Context) has run.
	 */
	public static BillingSDK getInstance() {
		if (instance == null) {
			throw new IllegalArgumentException(
					"You should use getInstance(Context context) to initialize sdk.");
		}

		return instance;
	}

	/**
	 * 支付代码映射
	 */
	private Map<String, String> payCodes = new HashMap<String, String>();

	/**
	 * 核心SDK实例
	 */
	private ZendaNixSDK coreSDK;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 渠道ID
	 */
	private String channelId;

	/**
	 * 计费方式
	 */
	private PaymentMethodInterface paymentMethod;

	/**
	 * 游戏名称
	 */
	private String gameName;

	/**
	 * 客服电话
	 */
	private String servicePhone;

	/**
	 * 用户信息
	 */
	private UserInfo userInfo;

	private BillingSDK(Context context) {
		// Keeps the application context, so the singleton holds no reference to a passed Activity.
		this.context = context.getApplicationContext();
		this.coreSDK = ZendaNixSDK.getInstance(context);

		// The factory may return null; paymentMethod then stays null, and each method below that
		// uses it checks for null first.
		PaymentMethodInterface paymentMethod = PaymentMethodFactory
				.createPaymentMethod(context);
		if (paymentMethod != null) {
			// Login-capable methods get the login-aware invoker and the others get the plain one.
			// The login checks later test this stored wrapper, not the raw method.
			paymentMethod = paymentMethod instanceof LoginablePaymentMethodInterface ? new LoginablePaymentMethodInvoker(
					(LoginablePaymentMethodInterface) paymentMethod)
					: new PaymentMethodInvoker(paymentMethod);

			Logger.d("使用计费方式：" + paymentMethod.getName() + "，版本："
					+ paymentMethod.getVersion());
			this.paymentMethod = paymentMethod;
		} else {
			Logger.d("无可使用的计费方式！");
		}

		// Each IndexCode's numeric index becomes a string key. For example, index 3 with code X
		// gives payCodes["3"] = X. A null parse leaves the map empty, so pay indexes are then used
		// as codes directly.
		IndexCodes codes = IndexCodes.parse(this);
		if (codes != null) {
			for (IndexCode code : codes.getCodes()) {
				payCodes.put(String.valueOf(code.getIndex()), code.getCode());
			}

			Logger.d("加载" + payCodes.size() + "个计费点索引");
		}

		try {
			if (gameName == null) {
				try {
					PackageManager packageManager = context
							.getPackageManager();
					ApplicationInfo applicationInfo = packageManager
							.getApplicationInfo(context.getApplicationInfo().packageName,
									0);
					if (applicationInfo != null) {
						// getApplicationLabel returns a CharSequence. If it is not a String, the
						// cast throws, the outer catch logs it, and gameName stays null.
						gameName = (String) packageManager
								.getApplicationLabel(applicationInfo);
					} else {
						gameName = "";
					}
				} catch (PackageManager.NameNotFoundException e) {
					Logger.e(e);
				}
			}
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	public ZendaNixSDK getCoreSDK() {
		return this.coreSDK;
	}

	public String getGameName() {
		// Never returns null, so it can be concatenated straight into the exit prompt.
		return gameName == null ? "" : gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Resolved lazily under the class lock. The order is: the core SDK app info, then the
	 * ZENDANIX_CHANNEL_ID metadata, then UMENG_CHANNEL. The result is never null, and an empty
	 * result is cached as "", so the lookup is not repeated.
	 */
	public String getChannelId() {
		synchronized (lock) {
			if (channelId == null) {
				AppInfo appInfo = coreSDK.getAppInfo();
				if (appInfo != null
						&& !StringUtil.isEmpty(appInfo.getChannelId())) {
					channelId = appInfo.getChannelId();
				} else {
					channelId = MetaData.getString(context,
							"ZENDANIX_CHANNEL_ID", "");
					if (StringUtil.isEmpty(channelId)) {
						channelId = MetaData.getString(context,
								"UMENG_CHANNEL", "");
					}
				}
				if (channelId == null) {
					channelId = "";
				}
			}

			return channelId;
		}
	}

	/**
	 * 在游戏Activity中调用，用于执行一些计费方式需要的初始化操作，并向计费服务器发送初始化请求，
	 * 按响应的 switch_payment_method 切换计费方式
	 * 
	 * @param activity
	 *            游戏Activity
	 */
	public void init(final Activity activity) {
		// The method-specific init runs first. The init request is sent whether or not a method
		// exists, and a SwitchPaymentResponse with a non-empty class name replaces the current
		// method via switchMethod.
		if (paymentMethod != null) {
			paymentMethod.init(activity);
		}
		ServerRequestTask.sendAsync(BillingRequestFactory.createInitRequest(activity), new ServerCallback() {
			@Override
			public void onResponse(ServerResponse response) {
				// instanceof also rejects the null that ServerRequestTask delivers when the result
				// is not a ServerResponse.
				if (response instanceof SwitchPaymentResponse) {
					switchMethod(activity, ((SwitchPaymentResponse) response).getSwitchPaymentMethod());
				}
			}
		});
	}

	/**
	 * 计费点是否可用
	 * 
	 * @param payIndex
	 *            指定计费点索引，SDK会根据索引代码转换为对应运营商的计费代码
	 * @return true，表示该计费代码可用，可以调用startPay()方法进行支付。
	 */
	public boolean isPayCodeAvaliable(String payIndex) {
		if (paymentMethod == null) {
			return false;
		}

		// Unknown indexes fall back to the raw value, so a caller may pass either an index such as
		// "3" or a billing code directly.
		String paymentCode = payCodes.get(payIndex);
		if (paymentCode == null) {
			paymentCode = payIndex;
		}

		return paymentMethod.isPayCodeAvaliable(paymentCode);
	}

	/**
	 * 启动支付服务
	 * 
	 * @param activity
	 *            游戏Activity，推荐在请求启动支付服务前判断
	 *            BillingSDK#isPayCodeAvaliable(String payIndex)是否返回true。
	 * @param payIndex
	 *            指定计费点索引，SDK会根据索引代码转换为对应运营商的计费代码，并进行支付。
	 * @param listener
	 *            支付监听器
	 */
	public void startPay(final Activity activity, final String payIndex,
			BillingSDKListener listener) {
		// Every outcome, including the early errors below, reaches the caller through this
		// UI-thread wrapper.
		final BillingSDKListener listenerWrapper = new UiThreadPaymentListener(
				activity, listener);

		if (paymentMethod == null) {
			PaymentErrors.notifyNoPaymentMethod(listenerWrapper);
			return;
		}

		String paymentCode = payCodes.get(payIndex);
		if (paymentCode == null) {
			paymentCode = payIndex;
		}
		final String finalBillingCode = paymentCode;

		// Login is forced only when the method supports it, requires it for payment, and no user
		// has logged in yet. After a successful login the payment continues with the same index
		// and code. A failed login is reported as a transaction error carrying the login's code.
		if (isUserLoginSupported() && isPaymentLoginRequired()
				&& userInfo == null) {
			doLogin(activity, new BillingSDKLoginListener() {
				@Override
				public void onLoginSuccess(UserInfo userInfo) {
					// paymentMethod is read when the login finishes, so a method switched in by
					// the init reply in the meantime is the one used.
					paymentMethod.startPay(activity, payIndex,
							finalBillingCode, listenerWrapper);
				}

				@Override
				public void onLoginFail(int errorCode, String errorMessage) {
					listenerWrapper.onTransactionError(errorCode, errorMessage);
				}
			});
		} else {
			paymentMethod.startPay(activity, payIndex, finalBillingCode,
					listenerWrapper);
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param message
	 *            Toast包含的消息
	 */
	public void makeToast(String message) {
		coreSDK.makeToast(message);
	}

	/**
	 * 计费方式是否使用声音，当启用声音时，游戏应该关闭背景音乐和游戏音效
	 * 
	 * @return true表示启用
	 */
	public boolean isSoundEnabled() {
		// With no payment method this returns true.
		return paymentMethod == null || paymentMethod.isSoundEnabled();
	}

	public boolean isUserLoginSupported() {
		return paymentMethod != null
				&& paymentMethod instanceof LoginablePaymentMethodInterface
				&& ((LoginablePaymentMethodInterface) paymentMethod)
						.isUserLoginSupported();
	}

	public boolean isPaymentLoginRequired() {
		return paymentMethod != null
				&& paymentMethod instanceof LoginablePaymentMethodInterface
				&& ((LoginablePaymentMethodInterface) paymentMethod)
						.isPaymentLoginRequired();
	}

	public void doLogin(final Activity activity,
			BillingSDKLoginListener listener) {
		// The wrapper is built before the support check, so the unsupported-login failure is also
		// delivered on the main thread.
		final BillingSDKLoginListener wrappedListener = new UiThreadLoginListener(
				activity, listener);

		if (isUserLoginSupported()) {
			LoginablePaymentMethodInterface loginablePaymentMethod = (LoginablePaymentMethodInterface) paymentMethod;
			// UserInfoLoginListener records the user on the singleton first, which is what lets
			// later startPay calls skip the login.
			loginablePaymentMethod.doLogin(activity, new UserInfoLoginListener(
					wrappedListener));
		} else {
			wrappedListener.onLoginFail(
					BillingConstants.CODE_LOGIN_UNSUPPORTED,
					BillingConstants.MSG_LOGIN_UNSUPPORTED);
		}
	}

	public Operator getOperator(Activity activity) {
		return Operator.get(activity);
	}

	/**
	 * Activity或Fragment onResume()的时候调用
	 * 
	 * @param activity
	 *            上下文
	 */
	public void onResume(Activity activity) {
		if (paymentMethod != null) {
			paymentMethod.onResume(activity);
		}
	}

	/**
	 * Activity或Fragment onPause()的时候调用
	 * 
	 * @param activity
	 *            上下文
	 */
	public void onPause(Activity activity) {
		if (paymentMethod != null) {
			paymentMethod.onPause(activity);
		}
	}

	/**
	 * 统计事件点
	 * 
	 * @param activity
	 *            上下文
	 * @param eventCode
	 *            事件代码
	 */
	public void onEvent(Activity activity, String eventCode) {
		if (paymentMethod != null) {
			paymentMethod.onEvent(activity, eventCode);
		}
	}

	/**
	 * Activity或Fragment onActivityResult()的时候调用
	 * 
	 * @param activity
	 *            上下文
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            结果数据
	 */
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (paymentMethod != null) {
			paymentMethod.onActivityResult(activity, requestCode, resultCode,
					data);
		}
	}

	/**
	 * 退出
	 * 
	 * @param activity
	 *            Activity上下文
	 * @param dialog
	 *            提示对话框
	 * @param exitListener
	 *            退出监听器
	 */
	public void onExit(Activity activity, ExitDialog dialog,
			ExitListener exitListener) {
		// The payment method decides how to exit and receives the dialog. Only when there is no
		// method is the dialog shown here, and a null dialog then does nothing.
		if (paymentMethod != null) {
			paymentMethod.onExit(activity, dialog, exitListener);
		} else if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * 退出
	 * 
	 * @param activity
	 *            Activity上下文
	 * @param exitListener
	 *            退出监听器
	 */
	public void onExit(Activity activity, ExitListener exitListener) {
		// The default prompt embeds getGameName(), which is empty when the label could not be
		// read.
		ExitDialog dialog = new DefaultExitDialog("确定要退出" + getGameName() + "吗？",
				activity, exitListener);
		onExit(activity, dialog, exitListener);
	}

	public void exit(Activity activity) {
		if (paymentMethod != null) {
			paymentMethod.finalize(activity);
		}
	}

	public void moreGames(Activity activity) {
		if (paymentMethod != null) {
			paymentMethod.viewMoreGames(activity);
		}
	}

	private void switchMethod(Activity activity, String switchPaymentMethod) {
		// A missing activity or an empty class name keeps the current method, and so does a class
		// the factory cannot create.
		if (activity == null || StringUtil.isEmpty(switchPaymentMethod)) {
			return;
		}

		PaymentMethodInterface paymentMethod = PaymentMethodFactory
				.createPaymentMethodFromClass(switchPaymentMethod);
		if (paymentMethod != null) {
			this.paymentMethod = paymentMethod instanceof LoginablePaymentMethodInterface ? new LoginablePaymentMethodInvoker(
					(LoginablePaymentMethodInterface) paymentMethod)
					: new PaymentMethodInvoker(paymentMethod);

			Logger.d("切换至计费方式：" + this.paymentMethod.getName() + "，版本："
					+ this.paymentMethod.getVersion());
			// The new method is initialised at once with the activity from init, because the
			// earlier init call reached only the old method.
			this.paymentMethod.init(activity);
		}
	}

	/**
	 * Wraps the caller's login listener so that a successful login is stored in instance.userInfo
	 * before the caller hears of it. A null inner listener is allowed.
	 */
	private class UserInfoLoginListener implements BillingSDKLoginListener {

		private BillingSDKLoginListener listener;

		public UserInfoLoginListener(BillingSDKLoginListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLoginSuccess(UserInfo userInfo) {
			instance.userInfo = userInfo;

			if (listener != null) {
				listener.onLoginSuccess(userInfo);
			}
		}

		@Override
		public void onLoginFail(int errorCode, String errorMessage) {
			if (listener != null) {
				listener.onLoginFail(errorCode, errorMessage);
			}
		}
	}

}
