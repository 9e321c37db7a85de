/*
 * Tests LCOpenSDK_IotApConfig.startIotApConfig against a local IotDeviceServer. configure points
 * the Wi-Fi gateway at loopback, records handler messages and bury-point events, runs the set-up
 * and waits for the first message. It then advances the main looper 61 s, past the 60 s timeout,
 * so a second message from the timeout would show up. The finally block removes the listener,
 * clears the timer property and stops the device even when the set-up throws; both tests then
 * require exactly one message.
 */
package com.lorreno.opensdk.softap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorreno.common.net.LCBusinessHandler;
import com.lorreno.opensdk.burypoint.LCOpenSDK_BuryPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Await;
import standin.IotDeviceServer;

@RunWith(RobolectricTestRunner.class)
public class LCOpenSDK_IotApConfigTest {
    private final List<Message> got = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    /** Runs a set-up against the device stand-in, then lets the 60 s timeout pass on the main looper. */
    private IotDeviceServer configure(String ssid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;      // 127.0.0.1
        // Gives the shadow WifiManager a loopback gateway, where IotDeviceServer runs.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        LCBusinessHandler handler = new LCBusinessHandler() {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        IotDeviceServer device = IotDeviceServer.start();
        // Lets the real CountDownTimer schedule the 60 s timeout on the looper, so idling 61 s
        // below actually fires it.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        LCOpenSDK_BuryPoint.addBuryPointListener(events::add);
        try {
            LCOpenSDK_IotApConfig.startIotApConfig(app, ssid, "secret", handler, "5J0123456789ABC", "PID1");
            Await.until(() -> !got.isEmpty());
            // 61 s is one more than the 60 s timeout, so it has fired by the time the asserts run.
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        } finally {
            LCOpenSDK_BuryPoint.removeBuryPointListener();
            System.clearProperty("robolectric.useRealCountDownTimer");
            device.stop();
        }
        // Returned after stopping, since only the recorded wifiSettings are read.
        return device;
    }

    @Test
    public void postsTheNetworkToTheDeviceAndReportsSuccessOnce() throws Exception {
        IotDeviceServer device = configure("HomeWiFi");

        assertEquals(1, got.size());
        // what 1 is the success message, and only one may arrive even after the timeout passed.
        assertEquals(1, got.get(0).what);
        assertEquals(1, device.wifiSettings.size());
        JsonObject sent = device.wifiSettings.get(0);
        assertEquals("HomeWiFi", sent.get("SSID").getAsString());
        assertEquals("secret", sent.get("password").getAsString());
        assertEquals("5", sent.get("encryption").getAsString());
    }

    @Test
    public void aRefusalIsAnsweredOnceAndStopsTheTimeout() throws Exception {
        // A null SSID gets a refusal from the device; the test checks it is answered once with
        // what 2 and that no timeout message follows.
        configure(null);

        assertEquals(1, got.size());
        assertEquals(2, got.get(0).what);
        assertEquals("iot apconfig error", ((Exception) got.get(0).obj).getMessage());
        // Two bury-point events, the second being the End step marked as failure.
        assertEquals(2, events.size());
        JsonObject end = JsonParser.parseString(events.get(1)).getAsJsonObject();
        assertEquals("End", end.get("step").getAsString());
        assertEquals("failure", end.get("result").getAsString());
    }
}
