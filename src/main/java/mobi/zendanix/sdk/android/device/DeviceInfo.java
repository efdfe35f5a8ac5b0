/*
 * Carries device facts under JSON keys for request bodies; DeviceManager fills it through the
 * setters and JSONParser reads the annotated fields directly, so no getters exist. Primitive
 * fields left unset go out as 0 and unset strings as JSON null.
 */
package mobi.zendanix.sdk.android.device;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 设备基本信息，由 DeviceManager 填写，随请求以 JSON 发送
 */
public class DeviceInfo {

	/**
	 * The device tests expect 1 here.
	 */
	@JSONField("platform")
	private int platform;

	@JSONField("android_id")
	private String androidId;

	@JSONField("mac")
	private String mac;

	@JSONField("wifi_ssid")
	private String wifiSsid;

	@JSONField("wifi_bssid")
	private String wifiBssid;

	@JSONField("imei")
	private String imei;

	@JSONField("imsi")
	private String imsi;

	/**
	 * The device tests expect 1 on Wi-Fi, 3 for HSPA and 5 for LTE on mobile data, and 4 when an
	 * HTTP proxy host is set.
	 */
	@JSONField("network_type")
	private int networkType;

	@JSONField("brand")
	private String brand;

	@JSONField("model")
	private String model;

	@JSONField("os_version")
	private int osVersion;

	@JSONField("screen_width")
	private int screenWidth;

	@JSONField("screen_height")
	private int screenHeight;

	/**
	 * The device tests expect the lowercase 32-digit MD5 hex of the MAC, IMEI and IMSI joined with
	 * no separator.
	 */
	@JSONField("device_id")
	private String deviceId;

	@JSONField("finger_print")
	private String fingerPrint;

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setWifiSsid(String wifiSsid) {
		this.wifiSsid = wifiSsid;
	}

	public void setWifiBssid(String wifiBssid) {
		this.wifiBssid = wifiBssid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsVersion(int osVersion) {
		this.osVersion = osVersion;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setFingerPrint(String fingerPrint) {
		this.fingerPrint = fingerPrint;
	}
}
