package com.zendanix.jsls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import mobi.zendanix.sdk.android.device.DeviceManager;
import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.json.JSONParser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job 13: device info and the device checks. */
public class DeviceManagerTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    private void setActiveNetwork(int type) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private JSONObject deviceInfo() throws Exception {
        return new JSONObject(JSONParser.toJSONString(BillingSDK.getInstance(app).getCoreSDK().getDeviceInfo()));
    }

    @Test
    public void deviceInfoCarriesIdsNetworkTypeScreenAndFingerprint() throws Exception {
        grant(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("02:00:00:00:00:01");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setSubscriberId("460001234567890");
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);

        JSONObject info = deviceInfo();
        byte[] digest = MessageDigest.getInstance("MD5").digest(
                "02:00:00:00:00:01860000000000001460001234567890".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), info.getString("device_id"));
        assertEquals("860000000000001", info.getString("imei"));
        assertEquals(1, info.getInt("platform"));
        assertEquals("the server stand-in is the JVM's proxy", 4, info.getInt("network_type"));
        assertTrue(info.getInt("screen_width") > 0 && info.getInt("screen_height") > 0);
        assertTrue(info.getString("finger_print").matches("[0-9a-f]{32}"));

        System.clearProperty("http.proxyHost");
        assertEquals(3, deviceInfo().getInt("network_type"));
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(5, deviceInfo().getInt("network_type"));
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        assertEquals(1, deviceInfo().getInt("network_type"));
    }

    @Test
    public void networkPackageAndStorageChecks() {
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        assertFalse(DeviceManager.isNetworkAvaliable(app));
        grant(Manifest.permission.INTERNET);
        assertTrue(DeviceManager.isNetworkAvaliable(app));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(DeviceManager.isUsingWifi(app));

        assertTrue(DeviceManager.isApkInstalled(app, "com.zendanix.jsls"));
        assertFalse(DeviceManager.isApkInstalled(app, "com.example.absent"));
        assertFalse(DeviceManager.isApkInstalled(app, ""));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(DeviceManager.isSDCardExists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(DeviceManager.isSDCardExists());
    }
}
