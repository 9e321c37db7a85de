package com.lorreno.opensdk.bleLock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

import com.lorreno.opensdk.utils.BleFrameParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Await;
import standin.ShadowBleDevice;

@RunWith(RobolectricTestRunner.class)
public class LCOpenSDK_BleLockTest {
    private static final String DEVICE_ID = "5J0123456789ABC";
    private static final String PRODUCT_ID = "LOCK1";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        LCOpenSDK_BleLock.startBleLockDisConnect();
    }

    @Test
    public void connectsBindsLogsInAndOpens() {
        ShadowBleDevice.advertise("00:11:22:33:44:55", "LOCK_B1", ("\u0001\u0002" + DEVICE_ID).getBytes(StandardCharsets.US_ASCII));

        LCOpenSDK_BleLock.startBleLockConnect(app, DEVICE_ID, PRODUCT_ID, "LOCK", true, "10000", handler);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, next().what);

        LCOpenSDK_BleLock.startBleLockBind(app, DEVICE_ID, PRODUCT_ID, "user42", handler);
        Message bind = next();
        assertEquals(1, bind.what);

        LCOpenSDK_BleLock.startBleLockLogin(app, DEVICE_ID, PRODUCT_ID, "user42", handler);
        Message login = next();
        assertEquals(1, login.what);

        int opened = ShadowBleDevice.lockOpenCount;
        LCOpenSDK_BleLock.startBleLockOpen(app, DEVICE_ID, PRODUCT_ID, (String) login.obj, (String) bind.obj, handler);
        assertEquals(1, next().what);
        assertEquals(opened + 1, ShadowBleDevice.lockOpenCount);
    }

    @Test
    public void connectTimesOutAfterTheGivenTime() {
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        try {
            LCOpenSDK_BleLock.startBleLockConnect(app, DEVICE_ID, PRODUCT_ID, "NOLOCK", true, "2000", handler);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        } finally {
            System.clearProperty("robolectric.useRealCountDownTimer");
        }
        Message timeout = next();
        assertEquals(2, timeout.what);
        assertEquals(1001, timeout.obj);
    }

    @Test
    public void openWithTooShortLoginTokenFails() {
        ShadowBleDevice.advertise("00:11:22:33:44:57", "LOCK_B0", ("\u0001\u0002" + DEVICE_ID).getBytes(StandardCharsets.US_ASCII));
        LCOpenSDK_BleLock.startBleLockConnect(app, DEVICE_ID, PRODUCT_ID, "LOCK", false, "10000", handler);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, next().what);

        LCOpenSDK_BleLock.startBleLockOpen(app, DEVICE_ID, PRODUCT_ID, "AQIDBAUGBw==", "AQIDBAUGBwg=", handler);
        Message open = next();
        assertEquals(2, open.what);
        assertEquals(1001, open.obj);
    }

    @Test
    public void disconnectRightAfterConnectStartsNoScan() {
        LCOpenSDK_BleLock.startBleLockConnect(app, DEVICE_ID, PRODUCT_ID, "NOLOCK", true, "10000", handler);
        LCOpenSDK_BleLock.startBleLockDisConnect();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        assertTrue(scanner.getScanCallbacks().isEmpty());
    }

    @Test
    public void middlePacketWithoutFirstDoesNotSpoilNextFrame() {
        BleFrameParser parser = BleFrameParser.getInstance(app);
        byte[] frame = {0x00, (byte) 0x84, 0x01, 0x00, (byte) 0x85};
        byte[] single = new byte[4 + frame.length];
        single[0] = (byte) 0xDC;
        single[1] = 0x40;
        single[3] = (byte) frame.length;
        System.arraycopy(frame, 0, single, 4, frame.length);

        parser.parseFrame("user42", new byte[]{(byte) 0xD0, 0x40, 0x00, 0x02, 0x41, 0x42});
        assertArrayEquals(frame, parser.parseFrame("user42", single));
    }

    // The next message, within 5 s.
    private Message next() {
        Await.until(() -> !got.isEmpty());
        return got.remove(0);
    }
}
