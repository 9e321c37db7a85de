/*
 * Checks that a PTZ move sent with LCOpenSDK_DeviceOperateApi.controlMovePTZ reaches the server
 * named in the play token. Each test registers one device on a fresh OpenApiServer. The test then
 * builds a token with playToken, sends a "left" move, waits for ShadowRunnableRest to go idle and
 * reads the ptz setting of the device's channel 0 on the server. playToken is also used by
 * LoginManagerAddDevicesTest.
 */
package com.lorreno.opensdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.OpenApiServer;
import standin.ShadowDecrypter;
import standin.ShadowRunnableRest;

/** PTZ through the stream server named in the play token. */
@RunWith(RobolectricTestRunner.class)
public class RestStreamPtzTest {
    private static final String DEVICE = "PTZCAM000001";
    private String token;
    private OpenApiServer server;

    @Before
    public void setUp() throws Throwable {
        token = "token-" + System.nanoTime();
        server = OpenApiServer.startAndInit(token);
        server.addDevice(DEVICE, 3, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ptzReachesTheStreamServer() throws Exception {
        PTZControllerInfo pt = new PTZControllerInfo();
        pt.data.token = token;
        pt.data.operation = "left";
        pt.data.duration = 500;
        // The channel is passed as the string "0", and the token last.
        LCOpenSDK_DeviceOperateApi.controlMovePTZ(pt, DEVICE, "0", playToken(DEVICE, server));

        // The move runs as queued REST work; awaitIdle must return true within 5000 or the
        // assertion fails before the server state is read.
        assertTrue(ShadowRunnableRest.awaitIdle(5000));
        assertEquals("left", server.device(DEVICE).channel(0).settings.get("ptz"));
    }

    /** A play token as the server hands it out, naming this server as the stream server. */
    static String playToken(String deviceId, OpenApiServer server) throws Exception {
        JSONObject streamInfo = new JSONObject();
        // The listed keys are present but empty; the numeric and boolean fields are set after the
        // loop.
        for (String key : new String[]{"deviceType", "skipAuth", "rtspToken", "requestType", "encrypt", "type", "endTime",
                "owner", "duration", "windowNum", "recordId", "startTime", "ownerType", "streamId"}) {
            streamInfo.put(key, "");
        }
        // streamAddr points at this server, which is how the PTZ request reaches it.
        streamInfo.put("videoLimit", 0).put("timeLimit", false).put("channelId", 0).put("streamAddr", "http://" + server.host());
        JSONObject device = new JSONObject().put("platForm", 3).put("devLoginName", "admin").put("devLoginPassword", "admin")
                .put("ability", "").put("encryptMode", 0).put("productId", "").put("p2pPort", 0).put("streamInfo", streamInfo);
        // Sealed with the device id and the server's playTokenKey, so the SDK can open the token
        // only with that key.
        return ShadowDecrypter.sealDeviceInfo(device.toString(), deviceId, server.playTokenKey);
    }
}
