/*
 * Registers a listener on LCOpenSDK_BuryPoint, runs one start/stop cycle of LCOpenSDK_ConfigWifi,
 * and then removes the listener. Exactly two JSON strings must arrive. The first is a SmartConfig
 * Start event carrying the device id, and the second is an End event with result success.
 */
package com.lorreno.opensdk.burypoint;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorreno.opensdk.configwifi.LCOpenSDK_ConfigWifi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LCOpenSDK_BuryPointTest {

    @Test
    public void stepsReachTheListenerAsJson() {
        // Every MediaPlayer gets a 1000 ms duration and no preparation delay, so the sound started
        // by configWifiStart can load under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<String> events = new ArrayList<>();
        LCOpenSDK_BuryPoint.addBuryPointListener(events::add);
        try {
            LCOpenSDK_ConfigWifi.configWifiStart(RuntimeEnvironment.getApplication(), "5J0123456789ABC", "HomeWiFi", "secret", "WPA2", 11000, 1);
            LCOpenSDK_ConfigWifi.configWifiStop();
        } finally {
            // Removing the listener in finally stops it from collecting events raised by other
            // tests.
            LCOpenSDK_BuryPoint.removeBuryPointListener();
        }

        // Two events means start and stop each report once, with no extra steps in between.
        assertEquals(2, events.size());
        JsonObject start = JsonParser.parseString(events.get(0)).getAsJsonObject();
        assertEquals("SmartConfig", start.get("event_id").getAsString());
        assertEquals("5J0123456789ABC", start.get("did").getAsString());
        assertEquals("Start", start.get("step").getAsString());
        JsonObject end = JsonParser.parseString(events.get(1)).getAsJsonObject();
        assertEquals("End", end.get("step").getAsString());
        assertEquals("success", end.get("result").getAsString());
    }
}
