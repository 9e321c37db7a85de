/*
 * Loops an audio file on a background thread through one MediaPlayer, which play starts and stop
 * ends. The started flag and the player are shared between the caller's thread and the playback
 * thread, and a new play is refused until stop or a failed prepare clears them.
 */
package com.lorreno.opensdk.configwifi;

import android.media.MediaPlayer;

import com.lorreno.common.log.Logger;

import java.io.File;
import java.io.IOException;

public class AudioConfig {
    private static final String TAG = "LCOpenSDK_AudioConfig   : ";

    //status
    private boolean started = false;

    /**
     * Created by the AudioRunnable constructor; stop, or a failed prepare, releases it and sets it
     * to null.
     */
    private MediaPlayer mediaPlayer = null;

    public AudioConfig() {

    }


    /**
     * Returns 0 once the playback thread is launched, and -1 for a null or empty path, a missing
     * file, or playback already running; 0 does not mean the sound plays, since prepare runs later
     * on that thread.
     */
    public final int play(final String filePath) {

        if (null == filePath || filePath.length() == 0) {
            Logger.e(TAG, "the filePath  is invalid");
            return -1;
        }

        File srcFile = new File(filePath);
        if (!srcFile.exists()) {
            Logger.e(TAG, "the voice file is not exists");
            return -1;
        }


        if (started || (null != mediaPlayer && mediaPlayer.isPlaying())) {
            Logger.e(TAG, "the voice data  is playing");
            return -1;
        }

        // Set before the thread starts, so a play call that arrives in the meantime is refused.
        started = true;
        new Thread(new AudioRunnable(filePath)).start();
        return 0;
    }


    /**
     * Releases the player only while it is playing; if prepare is still running, the cleared flag
     * makes run reset the player instead of starting it.
     */
    public final void stop() {
        started = false;

        if (null != mediaPlayer) {
            synchronized (mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    Logger.d(TAG, "stop and release MediaPlayer");

                    mediaPlayer = null;
                }
            }

        }
    }


    class AudioRunnable implements Runnable {
        String filePath;

        /**
         * Runs on the caller's thread, so the player exists before run locks on it.
         */
        public AudioRunnable(String filePath) {
            this.filePath = filePath;
            if (null == mediaPlayer) {
                mediaPlayer = new MediaPlayer();
                Logger.d(TAG, "construct  MediaPlayer");


            }
        }

        @Override
        public void run() {
            try {
                synchronized (mediaPlayer) {
                    mediaPlayer.setDataSource(filePath);
                    mediaPlayer.prepare();
                    if (!started) {
                        // stop() was called before playback began; return the player to idle.
                        mediaPlayer.reset();
                        return;
                    }
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    started = true;
                }

            } catch (IOException e) {
                // The failed player is released so the next play() builds a fresh one.
                mediaPlayer.release();
                mediaPlayer = null;
                started = false;
                Logger.e(TAG, e.toString());
                e.printStackTrace();
            }
        }
    }
}
