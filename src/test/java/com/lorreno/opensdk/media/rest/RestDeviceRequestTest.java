/*
 * Tests LCOpenSDK_Api.request calls that the device answers through INetSDK instead of the server:
 * record counting and paging, PTZ movement and interruption, alarm subscription and password
 * change. Each test gets a fresh token, server and Easy4ip device, and INetSDK's static fields
 * hold the device's 250 one-hour record files and record what the device was told. Most tests
 * prove the device path by finding no matching request in server.requests. Two tests cover other
 * paths: server config being kept per token, and a device of type 3 whose password change does go
 * to the server.
 */
package com.lorreno.opensdk.media.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.company.NetSDK.INetSDK;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.lorreno.opensdk.api.bean.ControlPTZ;
import com.lorreno.opensdk.api.bean.ModifyDeviceAlarmStatus;
import com.lorreno.opensdk.api.bean.ModifyDevicePwd;
import com.lorreno.opensdk.api.bean.QueryLocalRecordNum;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;
import com.lorreno.opensdk.device.LCOpenSDK_DeviceInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import standin.Await;
import standin.OpenApiServer;

/** Requests an Easy4ip or P2P device answers itself (through the P2P login and the device SDK), not the server. */
@RunWith(RobolectricTestRunner.class)
public class RestDeviceRequestTest {
    /**
     * Registered in setUp with type 1 and used by every device-side request here.
     */
    private static final String DEVICE = "E4IP00000001";
    private String token;
    private OpenApiServer server;

    @Before
    public void setUp() throws Throwable {
        // A token unique to this run, used both to init the server and in every request.
        token = "token-" + System.nanoTime();
        server = OpenApiServer.startAndInit(token);
        server.addDevice(DEVICE, 1, 1);
        // The device holds files over 250 hours from this start, which the count and paging tests
        // read as 250 one-hour files.
        INetSDK.devRecordFrom = LocalDateTime.of(2024, 5, 1, 0, 0);
        INetSDK.devRecordTo = INetSDK.devRecordFrom.plusHours(250);
    }

    @After
    public void tearDown() {
        server.stop();
        // INetSDK fields are static, so they are cleared to keep the record span from reaching
        // other test classes.
        INetSDK.devRecordFrom = null;
        INetSDK.devRecordTo = null;
    }

    @Test
    public void localRecordNumComesFromTheDevice() throws Exception {
        QueryLocalRecordNum req = new QueryLocalRecordNum();
        req.data.token = token;
        req.data.deviceId = DEVICE;
        req.data.channelId = "0";
        req.data.beginTime = "2024-05-01 00:00:00";
        req.data.endTime = "2024-05-01 06:00:00";
        QueryLocalRecordNum.Response rsp = (QueryLocalRecordNum.Response) LCOpenSDK_Api.request(req, 5000);

        assertEquals("0", rsp.getApiRetCode());
        // Six hours from the first file cover six one-hour files.
        assertEquals(6, rsp.data.recordNum);
        // No queryLocalRecordNum request reached the server, so the count came from the device.
        assertTrue(server.requests("queryLocalRecordNum").isEmpty());
    }

    // 250 files: more than one 200-file batch.
    @Test
    public void localRecordNumCountsPastOneBatch() throws Exception {
        QueryLocalRecordNum req = new QueryLocalRecordNum();
        req.data.token = token;
        req.data.deviceId = DEVICE;
        req.data.channelId = "0";
        req.data.beginTime = "2024-05-01 00:00:00";
        req.data.endTime = "2024-06-01 00:00:00";
        // The month range ends after the last file, so the count is the whole 250.
        QueryLocalRecordNum.Response rsp = (QueryLocalRecordNum.Response) LCOpenSDK_Api.request(req, 5000);

        assertEquals("0", rsp.getApiRetCode());
        assertEquals(250, rsp.data.recordNum);
    }

    // 195-205 spans the 200-file batch: the second batch starts with the first one's last file.
    @Test
    public void localRecordsArePagedWithoutGapOrRepeat() throws Exception {
        QueryLocalRecords req = new QueryLocalRecords();
        req.data.token = token;
        req.data.deviceId = DEVICE;
        req.data.channelId = "0";
        req.data.beginTime = "2024-05-01 00:00:00";
        req.data.endTime = "2024-06-01 00:00:00";
        // The range is 1-based and inclusive: 195 to 205 is 11 files, and file 195 begins 194
        // hours after the start, matching the 194 + i below.
        req.data.queryRange = "195-205";
        QueryLocalRecords.Response rsp = (QueryLocalRecords.Response) LCOpenSDK_Api.request(req, 5000);

        assertEquals("0", rsp.getApiRetCode());
        assertEquals(11, rsp.data.records.size());
        for (int i = 0; i < 11; i++) {
            LocalDateTime begin = INetSDK.devRecordFrom.plusHours(194 + i);
            // "%tF %<tT" formats the same value as yyyy-MM-dd HH:mm:ss, the form the request used.
            assertEquals(String.format("%tF %<tT", begin), rsp.data.records.get(i).beginTime);
            assertEquals(String.format("%tF %<tT", begin.plusHours(1)), rsp.data.records.get(i).endTime);
        }
        assertTrue(server.requests("queryLocalRecords").isEmpty());
    }

    @Test
    public void ptzRunsOnTheDeviceForTheDuration() throws Exception {
        ControlPTZ req = new ControlPTZ();
        req.data.token = token;
        req.data.deviceId = DEVICE;
        req.data.channelId = "0";
        req.data.h = 5;
        req.data.duration = "300";
        // Set to -1 so a value of 0 or more proves a PTZ command reached the device.
        INetSDK.devPtzCommand = -1;
        long start = System.currentTimeMillis();
        ControlPTZ.Response rsp = (ControlPTZ.Response) LCOpenSDK_Api.request(req, 5000);

        assertEquals("0", rsp.getApiRetCode());
        assertTrue(INetSDK.devPtzCommand >= 0);
        assertFalse(INetSDK.devPtzMoving);
        // The call blocks for the 300 ms duration, and devPtzMoving being false afterwards shows
        // the movement was stopped at the end.
        assertTrue(System.currentTimeMillis() - start >= 300);
        assertTrue(server.requests("controlPTZ").isEmpty());
    }

    @Test
    public void ptzStopsWhenTheCallerIsInterrupted() throws Exception {
        ControlPTZ req = new ControlPTZ();
        req.data.token = token;
        req.data.deviceId = DEVICE;
        req.data.channelId = "0";
        req.data.h = 5;
        // A 10 s move, longer than the 5 s join below, so only the interrupt can end the call in
        // time.
        req.data.duration = "10000";
        INetSDK.devPtzMoving = false;
        Thread caller = new Thread(() -> {
            try {
                LCOpenSDK_Api.request(req, 5000);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        caller.start();
        // Interrupts only once the device is moving, so the interrupt must end the call and stop
        // the movement.
        Await.until(() -> INetSDK.devPtzMoving);
        caller.interrupt();
        caller.join(5000);

        assertFalse(caller.isAlive());
        assertFalse(INetSDK.devPtzMoving);
    }

    // The fresh config of a new token fails: it must be asked for again, not taken from the old token.
    @Test
    public void serverConfigOfANewTokenIsNotTakenFromTheOldOne() {
        assertTrue(RunnableRest.checkServerConfig(token));
        // With the server gone, the new token cannot fetch its config; both false results show it
        // is not borrowed from the old token.
        server.stop();
        String other = token + "-new";
        assertFalse(RunnableRest.checkServerConfig(other));
        assertFalse(RunnableRest.checkServerConfig(other));
    }

    @Test
    public void alarmSubscriptionOfAP2PDeviceIsSetOnTheDevice() throws Exception {
        server.addDevice("P2P000000001", 0, 1);
        server.addServer("alarm", "127.0.0.1", 9001);
        // Two alarm servers, expected on the device as ip:port in this order.
        server.addServer("alarm", "127.0.0.1", 9002);
        ModifyDeviceAlarmStatus req = new ModifyDeviceAlarmStatus();
        req.data.token = token;
        req.data.deviceId = "P2P000000001";
        req.data.channelId = "0";
        req.data.enable = true;

        assertEquals("0", LCOpenSDK_Api.request(req, 5000).getApiRetCode());
        assertEquals(List.of("127.0.0.1:9001", "127.0.0.1:9002"), INetSDK.devAlarmServers);
        // Enabling subscribes three alarm types, each on channel 0.
        assertEquals(Map.of("AlarmIPC", List.of(0), "VideoMotion", List.of(0), "AlarmLocal", List.of(0)), INetSDK.devAlarmEvents);

        req.data.enable = false;
        // Disabling clears both the server list and the event map to null.
        assertEquals("0", LCOpenSDK_Api.request(req, 5000).getApiRetCode());
        assertNull(INetSDK.devAlarmServers);
        assertNull(INetSDK.devAlarmEvents);
    }

    @Test
    public void passwordChangeTakesTheNewPassword() throws Exception {
        INetSDK.devPassword = "old-pass1";
        // Device and server both start with the old password, so the old password can log in for
        // the change.
        server.device(DEVICE).devLoginPassword = "old-pass1";
        ModifyDevicePwd req = new ModifyDevicePwd();
        req.data.token = token;
        req.data.deviceId = DEVICE;
        req.data.oldPwd = "old-pass1";
        req.data.newPwd = "new-pass2";

        assertEquals("0", LCOpenSDK_Api.request(req, 5000).getApiRetCode());
        LCOpenSDK_DeviceInit init = LCOpenSDK_DeviceInit.getInstance();
        assertEquals(0, init.checkPwdValidity(DEVICE, INetSDK.devIp, INetSDK.devPort, "new-pass2"));
        // checkPwdValidity returns 0 for the new password and -2 for the old, showing the device
        // itself now holds the new one.
        assertEquals(-2, init.checkPwdValidity(DEVICE, INetSDK.devIp, INetSDK.devPort, "old-pass1"));
    }

    @Test
    public void passwordChangeOfAServerDeviceGoesToTheServer() throws Exception {
        // Type 3 marks a device the server handles; only the request reaching the server is
        // checked, not its result.
        server.addDevice("SRV000000001", 3, 1);
        ModifyDevicePwd req = new ModifyDevicePwd();
        req.data.token = token;
        req.data.deviceId = "SRV000000001";
        req.data.oldPwd = "admin";
        req.data.newPwd = "new-pass2";

        LCOpenSDK_Api.request(req, 5000);
        assertFalse(server.requests("modifyDevicePwd").isEmpty());
    }
}
