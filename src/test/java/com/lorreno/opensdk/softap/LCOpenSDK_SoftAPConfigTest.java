/*
 * Tests LCOpenSDK_SoftAPConfig's two asynchronous calls: listing the Wi-Fi networks a device sees,
 * and sending the device a network and password. The device state they work against is held in
 * INetSDK's static fields. Each call posts its answer as a Message to a main-looper Handler. The
 * handler copies it into got, and next() idles the looper until a message arrives. setUp restores
 * the device password and clears the stored SSID and key, so every test starts from an
 * unconfigured device.
 */
package com.lorreno.opensdk.softap;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.company.NetSDK.INetSDK;
import com.lorreno.opensdk.searchwifi.WlanInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Await;

@RunWith(RobolectricTestRunner.class)
public class LCOpenSDK_SoftAPConfigTest {
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) keeps a copy because the Looper recycles the original once
            // handleMessage returns. That recycling would clear what and arg1 before the test
            // reads them.
            got.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        INetSDK.devPassword = "admin123";
        INetSDK.devWlanScanAndConfig = 2;
        INetSDK.devWifiSsid = null;
        INetSDK.devWifiKey = null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheDeviceNetworksAndSetsOne() {
        LCOpenSDK_SoftAPConfig.getSoftApWifiList(INetSDK.devIp, "admin123", false, handler);
        Message list = next();
        assertEquals(LCOpenSDK_SoftAPConfig.HMC_SUCCESS, list.what);
        List<WlanInfo> networks = (List<WlanInfo>) list.obj;
        // The list must hold one WlanInfo per SSID the device state reports.
        assertEquals(INetSDK.devSeenSsids.length, networks.size());
        WlanInfo home = networks.get(0);
        assertEquals("HomeWiFi", home.getWlanSSID());

        // The network is set with the encryption value the scan reported for it. Success is
        // MSG_WHAT with arg1 0, after which the device state holds exactly the SSID and key sent.
        LCOpenSDK_SoftAPConfig.startSoftAPConfig(home.getWlanSSID(), "wifi-pwd", home.getWlanEncry(), INetSDK.devIp,
                "admin123", false, handler, 5000, INetSDK.devSerialNo, "PID1");
        Message done = next();
        assertEquals(LCOpenSDK_SoftAPConfig.MSG_WHAT, done.what);
        assertEquals(0, done.arg1);
        assertEquals("HomeWiFi", INetSDK.devWifiSsid);
        assertEquals("wifi-pwd", INetSDK.devWifiKey);
    }

    @Test
    public void wrongDevicePasswordIsReported() {
        LCOpenSDK_SoftAPConfig.getSoftApWifiList(INetSDK.devIp, "wrong", false, handler);
        // With a wrong device password the list call answers HMC_BATCH_MIDDLE_RESULT instead of
        // HMC_SUCCESS.
        assertEquals(LCOpenSDK_SoftAPConfig.HMC_BATCH_MIDDLE_RESULT, next().what);

        LCOpenSDK_SoftAPConfig.startSoftAPConfig("HomeWiFi", "wifi-pwd", 8, INetSDK.devIp, "wrong", false, handler, 5000,
                INetSDK.devSerialNo, "PID1");
        Message done = next();
        assertEquals(LCOpenSDK_SoftAPConfig.MSG_WHAT, done.what);
        // Failure is reported as arg1 -1, and the SSID stays null as setUp left it.
        assertEquals(-1, done.arg1);
        assertEquals(null, INetSDK.devWifiSsid);
    }

    @Test
    public void answersAgainAfterACancelledRun() {
        // cancel() is called with no run in progress, and the next start must still post its
        // answer.
        LCOpenSDK_SoftAPConfig.cancel();

        LCOpenSDK_SoftAPConfig.startSoftAPConfig("HomeWiFi", "wifi-pwd", 8, INetSDK.devIp, "admin123", false, handler, 5000,
                INetSDK.devSerialNo, "PID1");
        Message done = next();
        assertEquals(LCOpenSDK_SoftAPConfig.MSG_WHAT, done.what);
        assertEquals(0, done.arg1);
    }

    @Test
    public void aWifiPasswordLongerThan32BytesIsSet() {
        // This password is 39 ASCII bytes, 7 over 32, and the device must receive all of it
        // untruncated.
        String longPwd = "correct-horse-battery-staple-0123456789";
        LCOpenSDK_SoftAPConfig.startSoftAPConfig("HomeWiFi", longPwd, 8, INetSDK.devIp, "admin123", false, handler, 5000,
                INetSDK.devSerialNo, "PID1");
        Message done = next();
        assertEquals(0, done.arg1);
        assertEquals(longPwd, INetSDK.devWifiKey);
    }

    @Test
    public void aDeviceThatDoesNotAnswerTheScSetIsReportedAsFailure() {
        // The address differs from INetSDK.devIp and the flag is true. The expected outcome is
        // arg1 -1 with no SSID stored.
        LCOpenSDK_SoftAPConfig.startSoftAPConfig("HomeWiFi", "wifi-pwd", 8, "192.168.1.108", "admin123", true, handler, 5000,
                INetSDK.devSerialNo, "PID1");
        Message done = next();
        assertEquals(LCOpenSDK_SoftAPConfig.MSG_WHAT, done.what);
        assertEquals(-1, done.arg1);
        assertEquals(null, INetSDK.devWifiSsid);
    }

    // The next message from the worker thread, within 5 s.
    private Message next() {
        // Idling the main looper is what runs handleMessage. Removing index 0 hands messages out
        // in the order they arrived.
        Await.until(() -> !got.isEmpty());
        return got.remove(0);
    }
}
