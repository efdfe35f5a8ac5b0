/*
 * Exercises DeviceManager in Robolectric by setting up shadowed Wi-Fi, telephony and connectivity
 * services, then reading the device info through the SDK and serializing it with JSONParser. The
 * tests pin the device id format, the network type codes, the temporary Wi-Fi switch used to read
 * the MAC, and the network, package and storage checks.
 */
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** Job 13: device info and the device checks. */
public class DeviceManagerTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    private void setActiveNetwork(int type) {
        // Makes the given connection type the connected active network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private JSONObject deviceInfo() throws Exception {
        // Serializing to JSON checks the values under the keys the server receives.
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
        // The expected id is the MD5 of the MAC, IMEI and IMSI joined with no separator.
        byte[] digest = MessageDigest.getInstance("MD5").digest(
                "02:00:00:00:00:01860000000000001460001234567890".getBytes(StandardCharsets.UTF_8));
        // %032x on a positive BigInteger gives 32 lowercase hex digits with leading zeros, the
        // same form as Hash.MD5.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), info.getString("device_id"));
        assertEquals("860000000000001", info.getString("imei"));
        assertEquals(1, info.getInt("platform"));
        assertEquals(3, info.getInt("network_type"));
        assertTrue(info.getInt("screen_width") > 0 && info.getInt("screen_height") > 0);
        assertTrue(info.getString("finger_print").matches("[0-9a-f]{32}"));

        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(5, deviceInfo().getInt("network_type"));
        // A set http.proxyHost turns the mobile type to 4 even on LTE; clearing it in finally
        // keeps it from leaking into other tests.
        System.setProperty("http.proxyHost", "proxy.example");
        try {
            assertEquals(4, deviceInfo().getInt("network_type"));
        } finally {
            System.clearProperty("http.proxyHost");
        }
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi the type is 1 whatever the mobile network type.
        assertEquals(1, deviceInfo().getInt("network_type"));
    }

    /** A Wi-Fi manager that, like a device's, is still enabling when setWifiEnabled(true) returns. */
    @Implements(WifiManager.class)
    public static class ShadowEnablingWifiManager extends ShadowWifiManager {
        @Implementation
        @Override
        protected boolean setWifiEnabled(boolean enabled) {
            // Leaves the state at enabling, as a device does, so the code cannot assume Wi-Fi is
            // on as soon as the call returns.
            setWifiState(enabled ? WifiManager.WIFI_STATE_ENABLING : WifiManager.WIFI_STATE_DISABLED);
            return true;
        }

        /** The enabling finishes by the next look. */
        @Implementation
        @Override
        protected int getWifiState() {
            // Reports enabling once, then enabled on the next call, so code that polls the state
            // sees it finish.
            int state = super.getWifiState();
            if (state == WifiManager.WIFI_STATE_ENABLING) {
                setWifiState(WifiManager.WIFI_STATE_ENABLED);
            }
            return state;
        }

        @Implementation
        @Override
        protected WifiInfo getConnectionInfo() {
            // While Wi-Fi is off the connection info has no MAC, so the MAC can only be read after
            // enabling.
            return isWifiEnabled() ? super.getConnectionInfo() : ShadowWifiInfo.newInstance();
        }
    }

    @Test
    @Config(shadows = ShadowEnablingWifiManager.class)
    public void macIsReadOnceWifiHasBeenEnabledAndWifiIsTurnedOffAgain() throws Exception {
        grant(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(wifiInfo);
        // Wi-Fi starts disabled, so DeviceManager must switch it on to read the MAC.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);

        assertEquals("02:00:00:00:00:01", deviceInfo().getString("mac"));
        // Wi-Fi must be off again afterwards, restoring the state found.
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void networkPackageAndStorageChecks() {
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        // An active Wi-Fi network alone is not enough; the INTERNET permission is also required.
        assertFalse(DeviceManager.isNetworkAvaliable(app));
        grant(Manifest.permission.INTERNET);
        assertTrue(DeviceManager.isNetworkAvaliable(app));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.DISCONNECTED));
        // The Wi-Fi network info is disconnected, so Wi-Fi use reads false.
        assertFalse(DeviceManager.isUsingWifi(app));

        assertTrue(DeviceManager.isApkInstalled(app, "com.zendanix.jsls"));
        assertFalse(DeviceManager.isApkInstalled(app, "com.example.absent"));
        // The app's own package counts as installed; an unknown or empty name does not.
        assertFalse(DeviceManager.isApkInstalled(app, ""));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(DeviceManager.isSDCardExists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // Only mounted, writable external storage counts; read-only does not.
        assertFalse(DeviceManager.isSDCardExists());
    }
}
