/*
 * Tests LCOpenSDK_SearchDevices, a shared search that reports DeviceInitInfo through a callback
 * until a time-out set in milliseconds. It checks three things: a device is found by its serial
 * number, a second start is not cut short by the first start's time-out, and a targeted search
 * after a timed-out full scan still reaches the device through the DHCP gateway. Main-looper time
 * is advanced by hand, so time-outs fire only when the test idles the looper.
 */
package com.lorreno.opensdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.company.NetSDK.INetSDK;
import com.lorreno.opensdk.media.DeviceInitInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Await;

@RunWith(RobolectricTestRunner.class)
public class LCOpenSDK_SearchDevicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        INetSDK.devIp = "127.0.0.1";
        INetSDK.devInitStatus = 1;
        // Tests that need the device to stay unseen at first set devBroadcast to false.
        INetSDK.devBroadcast = true;
    }

    @After
    public void tearDown() {
        // The instance is shared, so stopping it here keeps one test's search and timers out of
        // the next.
        LCOpenSDK_SearchDevices.getInstance().stopSearchDevices();
    }

    @Test
    public void searchFindsDeviceBySerial() {
        List<DeviceInitInfo> found = new CopyOnWriteArrayList<>();
        LCOpenSDK_SearchDevices.getInstance().startSearchDevices(app, INetSDK.devSerialNo, 1000,
                (sn, info) -> found.add(info));
        // Running the queued looper work gives the search time to report before found is read.
        shadowOf(Looper.getMainLooper()).idle();

        DeviceInitInfo info = found.get(0);
        assertEquals(INetSDK.devSerialNo, info.mSerialNo);
        assertEquals("127.0.0.1", info.mIp);
        assertEquals(1, info.mStatus);
    }

    @Test
    public void aSecondStartIsNotEndedByTheFirstSearchsTimeout() {
        INetSDK.devBroadcast = false;
        LCOpenSDK_SearchDevices search = LCOpenSDK_SearchDevices.getInstance();
        List<String> found = new CopyOnWriteArrayList<>();
        search.startSearchDevices(app, INetSDK.devSerialNo, 1000, (sn, info) -> found.add(sn));
        // Timeline: the first search starts at 0 ms with a 1000 ms limit. The second starts at 500
        // ms with 5000 ms, which is an end at 5500 ms. The device turns on at 1100 ms, after the
        // first limit has passed. Idling to 4100 ms falls inside the second limit, so the device
        // must be found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // started again with a longer time-out; the device comes on line after the first time-out
        search.startSearchDevices(app, INetSDK.devSerialNo, 5000, (sn, info) -> found.add(sn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        INetSDK.devBroadcast = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertTrue(found.contains(INetSDK.devSerialNo));
    }

    @Test
    public void searchAfterTimeOutStillProbesGateway() {
        INetSDK.devBroadcast = false;
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        // The shadowed Wi-Fi manager's DHCP info provides the gateway address the search probes.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        LCOpenSDK_SearchDevices search = LCOpenSDK_SearchDevices.getInstance();
        List<String> found = new CopyOnWriteArrayList<>();

        // a scan for every device, reached at the gateway, runs until its time-out
        search.startSearchDevices(app, "", 100, (sn, info) -> found.add(sn));
        // The test waits for the full scan's first find, lets its 100 ms time-out pass, and clears
        // the list so only the next search's results count.
        Await.until(() -> !found.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        found.clear();

        search.startSearchDevices(app, INetSDK.devSerialNo, 1000, (sn, info) -> found.add(sn));
        // The device must be found through the gateway after the earlier search has timed out.
        Await.until(() -> found.contains(INetSDK.devSerialNo));
    }
}
