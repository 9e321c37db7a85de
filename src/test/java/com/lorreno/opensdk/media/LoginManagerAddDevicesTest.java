/*
 * Checks that registering a device for P2P with LCOpenSDK_LoginManager.addDevices depends on the
 * play-token key held by LCOpenSDK_Strore. Each test starts a local OpenApiServer with a fresh
 * token and one device, and stops it afterwards. With the key cleared, addDevices must report 0
 * and leave the P2P state at 0. After the API is initialised again and the key arrives, the same
 * call must report one device, P2P state 1, a loginStream request on the server and a nonzero P2P
 * port.
 */
package com.lorreno.opensdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.api.InitParams;
import com.lorreno.opensdk.api.LCOpenSDK_Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.Await;
import standin.OpenApiServer;

/** P2P registration of devices from their play tokens. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerAddDevicesTest {
    private static final String DEVICE = "P2PCAM000001";
    private String token;
    private OpenApiServer server;

    @Before
    public void setUp() throws Throwable {
        // The nanoTime suffix gives each test a token that no earlier test in the same process has
        // used.
        token = "token-" + System.nanoTime();
        server = OpenApiServer.startAndInit(token);
        server.addDevice(DEVICE, 1, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addDevicesWaitsForThePlayTokenKey() throws Throwable {
        LCOpenSDK_P2PDeviceInfo info = new LCOpenSDK_P2PDeviceInfo();
        info.did = DEVICE;
        // The token is sealed with the server's playTokenKey, which is why addDevices is expected
        // to succeed only once that key has reached the store.
        info.playToken = RestStreamPtzTest.playToken(DEVICE, server);
        List<LCOpenSDK_P2PDeviceInfo> devices = Collections.singletonList(info);

        LCOpenSDK_Strore.getInstance().setKey(null);    // as before the key has arrived
        assertEquals(0, LCOpenSDK_LoginManager.addDevices(token, devices));
        assertEquals(0, LoginManager.getInstance().getP2PState(DEVICE));

        // Initialising against the server again lets the store receive a key; it arrives
        // asynchronously, so Await polls for it before the second addDevices.
        LCOpenSDK_Api.initOpenApi(new InitParams(RuntimeEnvironment.getApplication(), server.host(), token));
        Await.until(() -> LCOpenSDK_Strore.getInstance().getKey() != null);
        assertEquals(1, LCOpenSDK_LoginManager.addDevices(token, devices));
        assertEquals(1, LoginManager.getInstance().getP2PState(DEVICE));
        assertFalse(server.requests("loginStream").isEmpty());

        LCOpenSDK_P2PPortInfo port = new LCOpenSDK_P2PPortInfo();
        port.Sn = DEVICE;
        // A nonzero port for the serial number shows that the device registered above can now be
        // reached through P2P; 5000 is passed as the wait.
        assertNotEquals(0, LCOpenSDK_LoginManager.getP2PPort(port, 5000));
    }
}
