/*
 * Tests LCOpenSDK_SearchWiFi listing the networks a soft-AP device sees and joining one. Results
 * arrive as Messages on a main-looper handler, which copies them into got, and next() waits for
 * the oldest one. INetSDK's static fields supply the device's seen SSIDs and password and record
 * the SSID and key it is finally given.
 */
package com.lorreno.opensdk.searchwifi;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.company.NetSDK.INetSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Await;

@RunWith(RobolectricTestRunner.class)
public class LCOpenSDK_SearchWiFiTest {
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles the original message once handleMessage returns.
            got.add(Message.obtain(msg));
        }
    };

    @Test
    @SuppressWarnings("unchecked")
    public void listsByIpAndSetsTheChosenNetwork() {
        // Cleared first so the later SSID check proves connectWifi set it.
        INetSDK.devWifiSsid = null;
        LCOpenSDK_SearchWiFi.getSoftApWifiList(INetSDK.devIp, "", handler);
        Message list = next();
        assertEquals(LCOpenSDK_SearchWiFi.HMC_SUCCESS, list.what);
        List<WlanInfo> networks = (List<WlanInfo>) list.obj;
        assertEquals(INetSDK.devSeenSsids.length, networks.size());
        // Index 1 follows the order of devSeenSsids, where "Guest" is second.
        WlanInfo guest = networks.get(1);
        assertEquals("Guest", guest.getWlanSSID());

        LCOpenSDK_SearchWiFi.connectWifi(INetSDK.devIp, "", guest, "guest-pwd", handler, INetSDK.devSerialNo, "PID1");
        Message done = next();
        assertEquals(LCOpenSDK_SearchWiFi.HMC_SUCCESS, done.what);
        assertEquals(Boolean.TRUE, done.obj);
        assertEquals("Guest", INetSDK.devWifiSsid);
        assertEquals("guest-pwd", INetSDK.devWifiKey);
    }

    @Test
    public void setsARouterPasswordLongerThan32BytesAfterLogin() {
        // The device password matches the login password passed to connectWifi, so the login
        // succeeds before the network is set.
        INetSDK.devPassword = "admin123";
        WlanInfo home = new WlanInfo();
        home.setWlanSSID("HomeWiFi");
        home.setWlanEncry(12);
        // 39 bytes, past the 32-byte mark the test name refers to, and it must still reach the
        // device whole.
        String longPwd = "correct-horse-battery-staple-0123456789";

        LCOpenSDK_SearchWiFi.connectWifi(INetSDK.devIp, "admin123", home, longPwd, handler, INetSDK.devSerialNo, "PID1");
        Message done = next();
        assertEquals(LCOpenSDK_SearchWiFi.HMC_SUCCESS, done.what);
        assertEquals(Boolean.TRUE, done.obj);
        assertEquals("HomeWiFi", INetSDK.devWifiSsid);
        assertEquals(longPwd, INetSDK.devWifiKey);
    }

    // The next message from the worker thread, within 5 s.
    private Message next() {
        Await.until(() -> !got.isEmpty());
        // Takes the oldest message first, in the order the handler received them.
        return got.remove(0);
    }
}
