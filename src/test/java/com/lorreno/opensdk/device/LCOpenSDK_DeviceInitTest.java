/*
 * Exercises LCOpenSDK_DeviceInit against a device whose answers are set through static INetSDK
 * fields. It covers password setup that is refused a second time, IP login that returns 0 or the
 * SDK's last error, rejection of an empty password, and the deprecated search that is told a
 * gateway address. Results from callback-based calls pass through blocking queues so the test can
 * wait with a time limit.
 */
package com.lorreno.opensdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.company.NetSDK.INetSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LCOpenSDK_DeviceInitTest {
    private final LCOpenSDK_DeviceInit deviceInit = LCOpenSDK_DeviceInit.getInstance();

    @Before
    public void setUp() {
        // Each test resets the IP, the init status and the password, so a password set in one test
        // can't make another pass.
        INetSDK.devIp = "127.0.0.1";
        INetSDK.devInitStatus = 1;
        INetSDK.devPassword = null;
    }

    @Test
    public void initSetsPasswordOnce() throws InterruptedException {
        BlockingQueue<Boolean> result = new ArrayBlockingQueue<>(1);
        // The callback form reports asynchronously, and poll waits up to 2 s for the result.
        deviceInit.initDevice(INetSDK.devMac, "127.0.0.1", "Admin123", result::add);
        assertEquals(Boolean.TRUE, result.poll(2, TimeUnit.SECONDS));
        assertEquals("Admin123", INetSDK.devPassword);

        // A second init on the same device through the synchronous overload returns 1017 and
        // leaves the first password in place.
        assertEquals(1017, deviceInit.initDevice(INetSDK.devMac, "Other456"));
        assertEquals("Admin123", INetSDK.devPassword);
    }

    @Test
    public void loginReportsZeroOrSdkError() throws InterruptedException {
        INetSDK.devPassword = "Admin123";
        BlockingQueue<Integer> result = new ArrayBlockingQueue<>(1);
        deviceInit.deviceIPLogin("127.0.0.1", "Admin123", result::add);
        assertEquals(Integer.valueOf(0), result.poll(2, TimeUnit.SECONDS));

        // A wrong password must give a non-zero code equal to INetSDK.GetLastError(), so the error
        // the SDK reports matches the one it set.
        deviceInit.deviceIPLogin("127.0.0.1", "wrong", result::add);
        int error = result.poll(2, TimeUnit.SECONDS);
        assertNotEquals(0, error);
        assertEquals(INetSDK.GetLastError(), error);
    }

    @Test
    public void checkPwdValidityRefusesEmptyPassword() {
        INetSDK.devPassword = "Admin123";
        // An empty password is answered with -1, even though the device has a password set.
        assertEquals(-1, deviceInit.checkPwdValidity(INetSDK.devSerialNo, "127.0.0.1", 37777, ""));
    }

    @Test
    public void deprecatedGatewaySearchFindsDevice() throws InterruptedException {
        BlockingQueue<String> found = new ArrayBlockingQueue<>(1);
        // The callback receives the serial number, and offer drops any repeat finds that arrive
        // once the queue is full.
        deviceInit.searchDeviceInitInfoExs(INetSDK.devSerialNo, 3000, "127.0.0.1", (sn, info) -> found.offer(sn));
        assertEquals(INetSDK.devSerialNo, found.poll(3, TimeUnit.SECONDS));
    }
}
