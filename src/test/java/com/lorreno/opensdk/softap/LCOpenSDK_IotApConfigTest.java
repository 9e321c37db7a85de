package com.lorreno.opensdk.softap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.google.gson.JsonObject;
import com.lorreno.common.net.LCBusinessHandler;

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

    @Test
    public void postsTheNetworkToTheDeviceAndReportsSuccessOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;      // 127.0.0.1
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        List<Message> got = new ArrayList<>();
        LCBusinessHandler handler = new LCBusinessHandler() {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        IotDeviceServer device = IotDeviceServer.start();
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        try {
            LCOpenSDK_IotApConfig.startIotApConfig(app, "HomeWiFi", "secret", handler, "5J0123456789ABC", "PID1");
            Await.until(() -> !got.isEmpty());
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        } finally {
            System.clearProperty("robolectric.useRealCountDownTimer");
            device.stop();
        }

        assertEquals(1, got.size());
        assertEquals(1, got.get(0).what);
        assertEquals(1, device.wifiSettings.size());
        JsonObject sent = device.wifiSettings.get(0);
        assertEquals("HomeWiFi", sent.get("SSID").getAsString());
        assertEquals("secret", sent.get("password").getAsString());
        assertEquals("5", sent.get("encryption").getAsString());
    }
}
