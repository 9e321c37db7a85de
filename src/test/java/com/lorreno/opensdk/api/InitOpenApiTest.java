package com.lorreno.opensdk.api;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitOpenApiTest {

    @Test
    public void refusesParamsWithoutContextHostOrToken() {
        assertThrows(IllegalArgumentException.class,
                () -> LCOpenSDK_Api.initOpenApi(new InitParams(RuntimeEnvironment.getApplication(), "", "token")));
        assertThrows(IllegalArgumentException.class,
                () -> LCOpenSDK_Api.initOpenApi(new InitParams(RuntimeEnvironment.getApplication(), "127.0.0.1:1", "")));
        assertThrows(IllegalArgumentException.class,
                () -> LCOpenSDK_Api.initOpenApi(new InitParams(null, "127.0.0.1:1", "token")));
    }
}
