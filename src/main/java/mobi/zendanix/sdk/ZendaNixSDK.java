package mobi.zendanix.sdk;

import android.content.Context;
import android.widget.Toast;

import mobi.zendanix.sdk.android.app.AppInfo;
import mobi.zendanix.sdk.android.device.DeviceInfo;
import mobi.zendanix.sdk.android.device.DeviceManager;
import mobi.zendanix.sdk.android.server.ServerRequest;
import mobi.zendanix.sdk.android.server.ServerRequestTask;

/**
 * 核心SDK：应用信息、设备信息、Toast、服务端请求与加密资源读取。
 */
public class ZendaNixSDK {

	/**
	 * Guards both the null check and the assignment, so two threads can never each build an
	 * instance.
	 */
	private static final Object lock = new Object();

	private static ZendaNixSDK instance = null;

	/**
	 * 获取核心SDK实例，只保留应用程序上下文。
	 */
	public static ZendaNixSDK getInstance(Context context) {
		// Only the first call uses its argument; later calls return the same instance whatever
		// context they pass.
		synchronized (lock) {
			if (instance == null) {
				// The application context is kept so the singleton never holds an Activity alive
				// past its lifetime.
				instance = new ZendaNixSDK(context.getApplicationContext());
			}

			return instance;
		}
	}

	/**
	 * 应用程序上下文
	 */
	private Context context;

	private ZendaNixSDK(Context context) {
		this.context = context;
	}

	/**
	 * 获取应用信息
	 */
	public AppInfo getAppInfo() {
		// A new AppInfo per call, so it reflects the package at call time.
		return new AppInfo(context);
	}

	/**
	 * 获取设备信息
	 */
	public DeviceInfo getDeviceInfo() {
		return DeviceManager.getDeviceInfo(context);
	}

	/**
	 * 显示Toast
	 * 
	 * @param message
	 *            Toast包含的消息
	 */
	public void makeToast(String message) {
		// Toast.makeText needs a thread with a Looper, so call this from the main thread.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 异步发送服务端请求，不接收响应
	 */
	public void makeServerRequest(ServerRequest serverRequest) {
		ServerRequestTask.sendAsync(serverRequest);
	}

	/**
	 * 读取加密的资源文件。
	 * 
	 * The assets are encrypted by the maker and this project holds no decoder for them, so every
	 * asset reads as absent: null, which the callers take as "not configured".
	 * 
	 * @param fileName
	 *            资源文件名
	 * @return 解密后的内容，无法读取时为null
	 */
	public String decryptAssetString(String fileName) {
		return null;
	}
}
