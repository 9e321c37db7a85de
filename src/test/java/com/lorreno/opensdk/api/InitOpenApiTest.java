/*
 * Checks LCOpenSDK_Api.initOpenApi against a local OpenApiServer. A valid call returns 0.
 * Afterwards the server's play token key ends up in the LCOpenSDK_Strore singleton, the init token
 * is sent to getServerConfig, and SdkInfo holds the app's package name. Params with a blank host,
 * a blank token or a null context are refused with IllegalArgumentException.
 */
package com.lorreno.opensdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lorreno.opensdk.data.SdkInfo;
import com.lorreno.opensdk.media.LCOpenSDK_Strore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Await;
import standin.OpenApiServer;

@RunWith(RobolectricTestRunner.class)
public class InitOpenApiTest {

    @Test
    public void initStoresThePlayTokenKeyAndChecksTheServerConfig() throws Throwable {
        OpenApiServer server = OpenApiServer.start();
        try {
            assertEquals(0, LCOpenSDK_Api.initOpenApi(new InitParams(RuntimeEnvironment.getApplication(), server.host(), "init-token")));
            // The stored key and the getServerConfig request may arrive only after initOpenApi has
            // returned, so the test waits for both before asserting.
            Await.until(() -> server.playTokenKey.equals(LCOpenSDK_Strore.getInstance().getKey())
                    && !server.requests("getServerConfig").isEmpty());
            assertEquals(server.playTokenKey, LCOpenSDK_Strore.getInstance().getKey());
            assertEquals("init-token", server.requests("getServerConfig").get(0).params.getString("token"));
            // Only the first getPlayTokenKey request is checked, and its x-lc-apiVer header must
            // be exactly 1.5.
            assertEquals("1.5", server.requests("getPlayTokenKey").get(0).header("x-lc-apiVer"));
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), SdkInfo.getInstance().getPackageName());
        } finally {
            // Stopping in finally frees the server's port even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void refusesParamsWithoutContextHostOrToken() {
        // Each InitParams leaves out one required value, and empty strings count as missing for
        // host and token.
        assertThrows(IllegalArgumentException.class,
                () -> LCOpenSDK_Api.initOpenApi(new InitParams(RuntimeEnvironment.getApplication(), "", "token")));
        assertThrows(IllegalArgumentException.class,
                () -> LCOpenSDK_Api.initOpenApi(new InitParams(RuntimeEnvironment.getApplication(), "127.0.0.1:1", "")));
        assertThrows(IllegalArgumentException.class,
                () -> LCOpenSDK_Api.initOpenApi(new InitParams(null, "127.0.0.1:1", "token")));
    }
}
