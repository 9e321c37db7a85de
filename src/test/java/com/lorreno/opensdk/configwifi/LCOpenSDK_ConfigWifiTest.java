package com.lorreno.opensdk.configwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import standin.ShadowSmartConfig;

@RunWith(RobolectricTestRunner.class)
public class LCOpenSDK_ConfigWifiTest {

    @Test
    public void startWritesTheSoundFileForTheNetwork() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();

        LCOpenSDK_ConfigWifi.configWifiStart(app, "5J0123456789ABC", "HomeWiFi", "secret", "WPA2", 11000, 1);

        File wav = new File(app.getExternalFilesDir("openSDK"), "smartConfig.wav");
        assertEquals(wav.getAbsolutePath(), ShadowSmartConfig.lastFilePath);
        assertEquals("HomeWiFi", ShadowSmartConfig.lastSsid);
        assertEquals("secret", ShadowSmartConfig.lastPwd);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(wav)) {
            assertEquals(4, in.read(head));
        }
        assertEquals("RIFF", new String(head, "US-ASCII"));
        assertTrue(wav.length() > 44);

        LCOpenSDK_ConfigWifi.configWifiStop();
    }
}
