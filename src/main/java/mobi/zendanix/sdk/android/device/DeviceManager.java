/*
 * Static helpers that read device and network state. getDeviceInfo fills a DeviceInfo in stages:
 * Wi-Fi, telephony, build data, active connection and display. Each stage has its own permission
 * check and try/catch, so a failure leaves the other fields set. Network type is overwritten in
 * order: telephony class, then 4 when a proxy is set, then 1 when Wi-Fi is active. The device id
 * is a lowercase MD5 of mac, imei and imsi, and the fingerprint is an MD5 of two /proc files. The
 * remaining methods are independent checks for connectivity, Wi-Fi, installed packages and
 * external storage.
 */
package mobi.zendanix.sdk.android.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import mobi.zendanix.sdk.android.app.PermissionChecker;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 设备信息管理器，用于获取设备基本信息和用户基本信息。
 * 
 */
public class DeviceManager {

	/**
	 * 获取设备基本信息。
	 * 
	 * @param context
	 *            应用程序上下文。
	 * @return 设备基本信息。
	 */
	public static DeviceInfo getDeviceInfo(Context context) {
		// A null context yields null rather than an empty DeviceInfo.
		if (context == null)
			return null;

		DeviceInfo deviceInfo = new DeviceInfo();
		// These defaults stay when a read is skipped or fails. A null returned by a getter joins
		// the hash input as the text "null".
		String mac = "";
		String imei = "";
		String imsi = "";

		deviceInfo.setPlatform(1);
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		deviceInfo.setAndroidId(androidId);

		try {
			if (PermissionChecker.hasPermission(context,
					Manifest.permission.ACCESS_WIFI_STATE)) {
				WifiManager wifiMgr = (WifiManager) context.getSystemService(
						Context.WIFI_SERVICE);
				// When WiFi is off, the MAC is read by briefly enabling WiFi, waiting up to two
				// seconds for the enabling to finish, and then disabling it again, also on failure.
				// This is skipped in airplane mode or without CHANGE_WIFI_STATE, in which case mac
				// stays empty.
				if (wifiMgr.isWifiEnabled()) {
					WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
					if (wifiInfo != null) {
						mac = wifiInfo.getMacAddress();
						deviceInfo.setMac(mac);
						deviceInfo.setWifiSsid(wifiInfo.getSSID());
						deviceInfo.setWifiBssid(wifiInfo.getBSSID());
					}
				} else {
					if (PermissionChecker.hasPermission(context,
							Manifest.permission.CHANGE_WIFI_STATE)) {
						// WiFi未开启，获取MAC地址
						int isAirplaneMode = Settings.System.getInt(context
								.getContentResolver(),
								Settings.System.AIRPLANE_MODE_ON, 0);
						if (isAirplaneMode != 1) {
							// If setWifiEnabled returns false, the wait loop is skipped and
							// connection info is read at once.
							boolean enabling = wifiMgr.setWifiEnabled(true);
							try {
								for (int i = 0; enabling && i < 20
										&& wifiMgr.getWifiState() != WifiManager.WIFI_STATE_ENABLED; i++) {
									Thread.sleep(100);
								}
								WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
								if (wifiInfo != null) {
									mac = wifiInfo.getMacAddress();
									deviceInfo.setMac(mac);
									deviceInfo.setWifiSsid(wifiInfo.getSSID());
									deviceInfo.setWifiBssid(wifiInfo.getBSSID());
								}
							} finally {
								wifiMgr.setWifiEnabled(false);
							}
						}
					}
				}
			}

		} catch (Exception ex) {
			// Any exception in the Wi-Fi stage, including interruption during the wait, is only
			// logged, and fields set before it remain.
			Logger.e(ex);
		}

		try {
			if (PermissionChecker.hasPermission(context,
					Manifest.permission.READ_PHONE_STATE)) {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
						Context.TELEPHONY_SERVICE);
				if (telephonyManager != null) {
					imei = telephonyManager.getDeviceId();
					deviceInfo.setImei(imei);

					imsi = telephonyManager.getSubscriberId();
					deviceInfo.setImsi(imsi);

					int networkType = telephonyManager.getNetworkType();
					// Older listed radio types, including UNKNOWN, map to 2 and the listed
					// UMTS/EVDO/HSPA types map to 3; any other type, such as LTE, maps to 5.
					switch (networkType) {
					case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						deviceInfo.setNetworkType(2);
						break;

					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
						deviceInfo.setNetworkType(3);
						break;

					default:
						deviceInfo.setNetworkType(5);
						break;
					}

					// Any default proxy host overrides the radio class with 4.
					String proxyHost = Proxy.getDefaultHost();
					if (proxyHost != null)
						deviceInfo.setNetworkType(4);
				}
			}
		} catch (Exception ex) {
			Logger.e(ex);
		}

		deviceInfo.setBrand(Build.BRAND);
		deviceInfo.setModel(Build.MODEL);
		deviceInfo.setOsVersion(Build.VERSION.SDK_INT);

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();
				if (networkInfo != null) {
					int type = networkInfo.getType();
					// Runs even without READ_PHONE_STATE: an active Wi-Fi network sets 1 over
					// every earlier value. Without that permission and off Wi-Fi, the type is
					// never set.
					if (type == ConnectivityManager.TYPE_WIFI) {
						deviceInfo.setNetworkType(1);
					}
				}
			}
		} catch (Exception ex) {
			Logger.e(ex);
		}

		try {
			WindowManager windowManager = (WindowManager) context.getSystemService(
					Context.WINDOW_SERVICE);
			if (windowManager != null) {
				Display display = windowManager.getDefaultDisplay();
				deviceInfo.setScreenWidth(display.getWidth());
				deviceInfo.setScreenHeight(display.getHeight());
			}
		} catch (Exception ex) {
			Logger.e(ex);
		}

		// A null hash becomes "", so the device id is never null.
		String md5 = Hash.MD5(mac + imei + imsi);
		if (md5 != null) {
			md5 = md5.toLowerCase();
		} else {
			md5 = "";
		}

		deviceInfo.setDeviceId(md5);		
		deviceInfo.setFingerPrint(getFingerPrint());
		return deviceInfo;
	}

	/**
	 * Runs cat on /proc/cpuinfo and /proc/devices and joins their lines with no separators before
	 * hashing. Returns "" on IOException and null if Hash.MD5 returns null.
	 */
	private static String getFingerPrint() {
		String fp = "";
		try {
			StringBuilder sb = new StringBuilder(1024);
			String content;
			Process process;

			// 获取CPU相关数据
			process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			BufferedReader cpuInfoReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			content = cpuInfoReader.readLine();
			while (content != null) {
				sb.append(content);
				content = cpuInfoReader.readLine();
			}
			cpuInfoReader.close();
			// Each process is destroyed only after its output has been read to the end.
			process.destroy();
			
			//获取设备基本数据
			process = Runtime.getRuntime().exec("cat /proc/devices");
			BufferedReader devicesReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			content = devicesReader.readLine();
			while (content != null) {
				sb.append(content);
				content = devicesReader.readLine();
			}
			devicesReader.close();
			process.destroy();
			
			fp = Hash.MD5(sb.toString());
			if(fp!=null)
				fp = fp.toLowerCase();
		} catch (IOException ex) {
			Logger.e(ex);
		}
		return fp;
	}

	/**
	 * 网络是否可用。
	 * 
	 * @param context
	 *            应用程序上下文。
	 * @return 网络是否可用。
	 */
	public static boolean isNetworkAvaliable(Context context) {
		// False when INTERNET is not granted, when there is no connectivity service, or when no
		// active network is connected.
		boolean result = false;

		if (PermissionChecker.hasPermission(context,
				Manifest.permission.INTERNET)) {
			ConnectivityManager connManager = (ConnectivityManager) context.
					getSystemService(
							Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = (connManager == null) ? null : connManager.
					getActiveNetworkInfo();

			result = (info != null && info.isConnected());
		}

		return result;
	}

	/**
	 * wifi是否已连接。
	 * 
	 * @param context
	 *            应用程序上下文。
	 * @return wifi是否已连接。
	 */
	public static boolean isUsingWifi(Context context) {
		boolean success = false;
		ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Unlike isNetworkAvaliable, this makes no permission check and is true only in the
		// CONNECTED state.
		NetworkInfo.State wifi = conman
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (NetworkInfo.State.CONNECTED == wifi) {
			success = true;
		}
		return success;
	}

	/**
	 * 检查APK是否已经安装。
	 * 
	 * @param context
	 *            应用程序上下文。
	 * @param packageName
	 *            应用程序包名。
	 * @return APK是否已经安装。
	 */
	public static boolean isApkInstalled(Context context, String packageName) {
		boolean installed = false;

		// An empty name returns false without querying; NameNotFoundException also means false.
		if (!StringUtil.isEmpty(packageName)) {
			try {
				context.getPackageManager().getPackageInfo(packageName, 0);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {

			}
		}

		return installed;
	}

	/**
	 * 判断SDCard是否存在
	 */
	public static boolean isSDCardExists() {
		// Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}
}
