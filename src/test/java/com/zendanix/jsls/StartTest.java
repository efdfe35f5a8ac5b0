/*
 * Starts the app from its manifest with no SIM operator set, and checks that China Mobile billing,
 * the game name, landscape orientation and Umeng are set up and that both servers answer.
 */
package com.zendanix.jsls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import mobi.zendanix.sdk.billing.BillingSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void startsFromTheManifestWithChinaMobileBillingAndAsksTheServers() {
        AppActivity activity = startApp();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(logs(SDK_LOG).stream().anyMatch(line -> line.contains("megjb")));
        assertTrue(logs(SDK_LOG).contains("使用计费方式：中国移动基地支付，版本：2.2.3"));
        // China Mobile set-up never touches the Unicom SDK stub.
        assertTrue(logs("Unipay").isEmpty());
        assertEquals("僵尸猎手", BillingSDK.getInstance().getGameName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        awaitLog("UMGameAgent", "init");
        // Both server calls run in the background, so the test waits until each URL's "响应"
        // (response) line is logged.
        await(() -> logs(SDK_LOG).stream().anyMatch(line -> line.startsWith("https://api.sdk-host.example/billing/sdk/init 响应")));
        await(() -> logs(SDK_LOG).stream().anyMatch(line -> line.startsWith("https://api.update-service.example/update/check/v2 响应")));
    }
}
