/*
 * Sends typed requests through LCOpenSDK_Api to a local OpenApiServer and checks the parsed
 * responses. Before each test the SDK is initialised against that server. A test can bind, list,
 * rename and read back a device, or reach the server through an explicit ServerParameter or a
 * kept-alive request. It also checks that HTTP errors come back as the response code, and that
 * client safe code and system credentials travel on the wire. Tests that call setHost change a
 * global host, so they put back server.host() in finally.
 */
package com.lorreno.opensdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorreno.opensdk.api.bean.AccessToken;
import com.lorreno.opensdk.api.bean.BindDevice;
import com.lorreno.opensdk.api.bean.BindDeviceInfo;
import com.lorreno.opensdk.api.bean.DeviceList;
import com.lorreno.opensdk.api.bean.ModifyDeviceName;
import com.lorreno.opensdk.api.client.ServerParameter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import standin.OpenApiServer;
import standin.ShadowHttpProxyRequest;

@RunWith(RobolectricTestRunner.class)
public class OpenApiRequestTest {
    /**
     * The same token both initialises the SDK and goes into every request body, so the server
     * accepts it for device calls.
     */
    private static final String TOKEN = "user-token";
    private OpenApiServer server;

    @Before
    public void setUp() throws Throwable {
        // startAndInit starts the server and initialises the SDK against it, so requests with no
        // ServerParameter go to this server.
        server = OpenApiServer.startAndInit(TOKEN);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void boundDeviceIsListedAndRenamed() throws Exception {
        // The device starts unbound, so only the BindDevice call below can make it appear in the
        // list. The second number shows up as platForm in the cam-2 test.
        server.addDevice("cam-1", 2, 2).bound = false;

        BindDevice bind = new BindDevice();
        bind.data.token = TOKEN;
        bind.data.deviceId = "cam-1";
        // getApiRetCode is the service's own string result, where "0" means success. It is
        // separate from the HTTP status returned by getCode.
        assertEquals("0", LCOpenSDK_Api.request(bind, 5000).getApiRetCode());

        DeviceList list = new DeviceList();
        list.data.token = TOKEN;
        // request returns a general response, and the cast to the request's own Response type is
        // what gives access to the parsed device list.
        DeviceList.Response devices = (DeviceList.Response) LCOpenSDK_Api.request(list, 5000);
        assertEquals(200, devices.getCode());
        assertEquals(1, devices.data.devices.size());
        assertEquals("cam-1", devices.data.devices.get(0).deviceId);
        assertEquals(2, devices.data.devices.get(0).channels.size());

        ModifyDeviceName rename = new ModifyDeviceName();
        rename.data.token = TOKEN;
        rename.data.deviceId = "cam-1";
        rename.data.name = "Garden";
        // The rename is read back through BindDeviceInfo, which proves the server stored the new
        // name and did not merely answer "0".
        assertEquals("0", LCOpenSDK_Api.request(rename, 5000).getApiRetCode());

        BindDeviceInfo info = new BindDeviceInfo();
        info.data.token = TOKEN;
        info.data.deviceId = "cam-1";
        assertEquals("Garden", ((BindDeviceInfo.Response) LCOpenSDK_Api.request(info, 5000)).data.name);
    }

    @Test
    public void unknownDeviceGetsTheServerErrorCode() throws Exception {
        BindDeviceInfo info = new BindDeviceInfo();
        info.data.token = TOKEN;
        info.data.deviceId = "no-such-device";
        BindDeviceInfo.Response rsp = (BindDeviceInfo.Response) LCOpenSDK_Api.request(info, 5000);
        // An unknown device still gets HTTP 200. The failure shows only in the API return code and
        // a non-empty message.
        assertEquals(200, rsp.getCode());
        assertEquals(OpenApiServer.ERR_NO_DEVICE, rsp.getApiRetCode());
        assertFalse(rsp.getApiRetMsg().isEmpty());
    }

    @Test
    public void requestThroughServerParameterGivesTheTypedResponse() throws Exception {
        server.addDevice("cam-2", 3, 1);
        // A ServerParameter sends this one request to an explicit protocol, host and port instead
        // of the init host. It points at the same server, so the result must match the shared-host
        // path.
        ServerParameter through = new ServerParameter();
        through.setHost("127.0.0.1");
        through.setPort(server.port());
        through.setProtocol("http");

        DeviceList list = new DeviceList();
        list.data.token = TOKEN;
        DeviceList.Response rsp = (DeviceList.Response) LCOpenSDK_Api.request(list, 5000, through);
        assertEquals(200, rsp.getCode());
        assertEquals("0", rsp.getApiRetCode());
        assertEquals("cam-2", rsp.data.devices.get(0).deviceId);
        assertEquals(3, rsp.data.devices.get(0).platForm);
    }

    @Test
    public void requestThroughServerParameterReleasesItsConnection() throws Exception {
        server.addDevice("cam-4", 2, 1);
        ServerParameter through = new ServerParameter();
        through.setHost("127.0.0.1");
        through.setPort(server.port());
        through.setProtocol("http");
        // The connection count is read before the request, so leftovers from earlier tests don't
        // matter. An equal count afterwards means the request closed what it opened.
        int open = ShadowHttpProxyRequest.openConnections();

        DeviceList list = new DeviceList();
        list.data.token = TOKEN;
        assertEquals("0", LCOpenSDK_Api.request(list, 5000, through).getApiRetCode());
        assertEquals(open, ShadowHttpProxyRequest.openConnections());
    }

    @Test
    public void errorStatusComesBackAsTheResponseCode() throws Exception {
        // A server with no /openapi/ context answers every request with 404.
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bare.start();
        try {
            // setHost changes the host for every later request, which is why the finally block
            // restores the main server's host.
            LCOpenSDK_Api.setHost("127.0.0.1:" + bare.getAddress().getPort());
            DeviceList list = new DeviceList();
            list.data.token = TOKEN;
            // A 404 status comes back as getCode on the response rather than being thrown.
            assertEquals(404, LCOpenSDK_Api.request(list, 5000).getCode());
        } finally {
            LCOpenSDK_Api.setHost(server.host());
            bare.stop(0);
        }
    }

    @Test
    public void keptAliveRequestWithoutServerParameterGoesToTheSharedHost() throws Exception {
        server.addDevice("cam-3", 1, 1);
        DeviceList list = new DeviceList();
        list.data.token = TOKEN;
        // With keep-alive set to 1 and a null ServerParameter, the request must still go to the
        // host from init.
        list.setKeepAlive(1);
        DeviceList.Response rsp = (DeviceList.Response) LCOpenSDK_Api.request(list, 5000, null);
        assertEquals("0", rsp.getApiRetCode());
        assertEquals("cam-3", rsp.data.devices.get(0).deviceId);
    }

    @Test
    public void clientSetUpCallsReachTheWire() throws Exception {
        OpenApiServer other = OpenApiServer.start();
        try {
            LCOpenSDK_Api.setHost(other.host());
            // The safe code and the system id and secret are set globally. The server must then
            // see them as the x-lc-safeCode header and as system.appId in the body.
            LCOpenSDK_Api.setClientSafeCode("safe-code");
            LCOpenSDK_Api.setSystem("app-id", "app-secret");

            AccessToken token = new AccessToken();
            token.data.phone = "5550100";
            AccessToken.Response rsp = (AccessToken.Response) LCOpenSDK_Api.request(token, 5000);
            assertEquals("0", rsp.getApiRetCode());
            assertFalse(rsp.data.accessToken.isEmpty());

            OpenApiServer.Request seen = other.requests("accessToken").get(0);
            assertEquals("safe-code", seen.header("x-lc-safeCode"));
            assertEquals("app-id", seen.body.getJSONObject("system").getString("appId"));
            // The main server received no accessToken call, which shows the setHost switch
            // redirected the request.
            assertEquals(0, server.requests("accessToken").size());
        } finally {
            LCOpenSDK_Api.setHost(server.host());
            other.stop();
        }
    }
}
