/*
 * Drives BluetoothHelper.startScan against a BLE device advertised through ShadowBleDevice and
 * checks the single Handler message it sends back. When the network is accepted, the message has
 * what 0 and the device holds the SSID and password. When the SSID is empty, the message has what
 * -1. A separate test feeds BleNotifyDataManager a stray packet before a full one and checks that
 * the full one still decodes.
 */
package com.lorreno.opensdk.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lorreno.opensdk.utils.BleNotifyDataManager;

import java.util.ArrayList;
import java.util.List;

import standin.Await;
import standin.ShadowBleDevice;

@RunWith(RobolectricTestRunner.class)
public class BluetoothHelperTest {

    @Test
    public void handsTheNetworkToTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Scan and connect permissions plus an enabled adapter are required before startScan can
        // reach the advertised device.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // These static fields set what the advertised camera reports. Clearing camWifiSsid means a
        // matching value later can only have come from this run.
        ShadowBleDevice.camProductId = "CAMPID01";
        ShadowBleDevice.camSerialNo = "6K0123456789DEF";
        ShadowBleDevice.camToken = "bind-token";
        ShadowBleDevice.camWifiSsid = null;
        ShadowBleDevice.advertise("00:11:22:33:44:66", "DAP9DEF", new byte[0]);
        List<Message> got = new ArrayList<>();
        // Message.obtain copies each message because the looper recycles the original once
        // handleMessage returns.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };

        // startScan reports asynchronously through the handler, so the test waits for the first
        // message to arrive.
        new BluetoothHelper().startScan(app, "6K0123456789DEF", "CAMPID01", "HomeWiFi", "wifi-pwd", handler);
        Await.until(() -> !got.isEmpty());

        // Exactly one message is expected, so a success report followed by a later error would
        // also fail the test.
        assertEquals(1, got.size());
        assertEquals(0, got.get(0).what);
        assertEquals("HomeWiFi", ShadowBleDevice.camWifiSsid);
        assertEquals("wifi-pwd", ShadowBleDevice.camWifiPwd);
    }

    @Test
    public void reportsTheDeviceRefusingTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ShadowBleDevice.camProductId = "CAMPID01";
        ShadowBleDevice.camSerialNo = "6K0123456789DEF";
        ShadowBleDevice.camToken = "bind-token";
        ShadowBleDevice.advertise("00:11:22:33:44:66", "DAP9DEF", new byte[0]);
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };

        // The device refuses an empty network name.
        new BluetoothHelper().startScan(app, "6K0123456789DEF", "CAMPID01", "", "wifi-pwd", handler);
        Await.until(() -> !got.isEmpty());

        assertEquals(1, got.size());
        // An empty network name must produce a single message with what -1 and nothing else.
        assertEquals(-1, got.get(0).what);
    }

    @Test
    public void middlePacketWithoutHeadDoesNotSpoilNextMessage() {
        // The same manager takes both packets, so any state left by the first call would affect
        // the second.
        BleNotifyDataManager manager = BleNotifyDataManager.getInstance();
        // The first packet's return value is ignored. The second packet must return exactly its
        // last three bytes, which shows the stray packet left nothing behind.
        manager.resolveData(new byte[]{(byte) 0xD0, 0x02, 0x02, 0x41, 0x42});
        assertArrayEquals(new byte[]{0x01, 0x02, 0x03}, manager.resolveData(new byte[]{(byte) 0xD0, 0x05, 0x03, 0x01, 0x02, 0x03}));
    }
}
