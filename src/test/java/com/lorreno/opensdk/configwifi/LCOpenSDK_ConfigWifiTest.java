/*
 * Checks the sound-based network setup in LCOpenSDK_ConfigWifi and AudioConfig. configWifiStart
 * must write a WAV file into the app's external openSDK folder, with the SSID, password and path
 * reaching ShadowSmartConfig. A second test calls stopPlayback while the player is still loading
 * on a worker thread and checks that the player never ends up started.
 */
package com.lorreno.opensdk.configwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Await;
import standin.ShadowSmartConfig;

@RunWith(RobolectricTestRunner.class)
public class LCOpenSDK_ConfigWifiTest {

    @Test
    public void startWritesTheSoundFileForTheNetwork() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();

        // The sound file is written during this call, so it can be inspected straight after.
        LCOpenSDK_ConfigWifi.configWifiStart(app, "5J0123456789ABC", "HomeWiFi", "secret", "WPA2", 11000, 1);

        File wav = new File(app.getExternalFilesDir("openSDK"), "smartConfig.wav");
        assertEquals(wav.getAbsolutePath(), ShadowSmartConfig.lastFilePath);
        assertEquals("HomeWiFi", ShadowSmartConfig.lastSsid);
        assertEquals("secret", ShadowSmartConfig.lastPwd);
        // A WAV file starts with the ASCII tag RIFF. A length above 44 bytes means more than a
        // bare header was written.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(wav)) {
            assertEquals(4, in.read(head));
        }
        assertEquals("RIFF", new String(head, "US-ASCII"));
        assertTrue(wav.length() > 44);

        // Stopping releases the player so later tests don't inherit playback.
        LCOpenSDK_ConfigWifi.configWifiStop();
    }

    @Test
    public void stopWhileThePlayerLoadsLeavesNothingPlaying() throws IOException, InterruptedException {
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "smartConfig.wav");
        // An empty file is enough here because the shadow player reads its duration from the
        // provider.
        new FileOutputStream(wav).close();
        AudioConfig audio = new AudioConfig();
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        List<Thread> worker = new CopyOnWriteArrayList<>();
        // Each player's shadow is kept so its final state can be checked after the worker
        // finishes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // the stop comes while the worker thread is loading the file
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> {
            // The provider runs on the loading thread. Only its first call records that thread and
            // calls stopPlayback, so the stop lands in the middle of loading.
            if (worker.isEmpty()) {
                worker.add(Thread.currentThread());
                audio.stopPlayback();
            }
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });

        // startPlayback must return 0 before loading ends, because the stop has to happen on the
        // worker thread during loading.
        assertEquals(0, audio.startPlayback(wav.getAbsolutePath()));
        Await.until(() -> !worker.isEmpty());
        // Joining the worker lets loading complete before the state is read, so a late start would
        // be caught.
        worker.get(0).join(5000);

        assertNotEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
