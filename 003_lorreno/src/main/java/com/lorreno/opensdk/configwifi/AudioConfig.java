/*
 * Plays a voice file on a loop for sound-wave configuration, with one MediaPlayer shared between
 * the caller and a worker thread. startPlayback checks the file, sets the playing flag and starts
 * an AudioRunnable that prepares and starts the player under a lock on it. stopPlayback clears the
 * flag first and then, under the same lock, stops and releases a player that is playing. A stop
 * that arrives while the worker is still preparing is seen as a cleared flag, and the worker
 * resets the player instead of starting it.
 */
package com.lorreno.opensdk.configwifi;

import android.annotation.TargetApi;
import android.media.MediaPlayer;

import com.lorreno.common.log.LCLogger;

import java.io.File;
import java.io.IOException;

public class AudioConfig {

    private static final String TAG = "LCOpenSDK_AudioConfig   : ";

    private MediaPlayer mediaPlayer = null;
    /**
     * true from the moment startPlayback accepts a file until stopPlayback or an IOException in
     * the worker; it also blocks a second start while preparation is still under way.
     */
    private boolean playing = false;


    /**
     * 用于声波配置时的语音播放的线程
     */
    class AudioRunnable implements Runnable {

        String filePath;

        public AudioRunnable(String path) {
            filePath = path;
            // The player is created on the caller's thread before the worker starts, so run()
            // always has an object to lock; a player that was never released is reused.
            if (null == mediaPlayer) {
                mediaPlayer = new MediaPlayer();
                LCLogger.d(TAG, "construct  MediaPlayer");
            }

        }

        @Override
        @TargetApi(3)
        public void run() {
            try {
                // The same lock stopPlayback takes, so a stop cannot release the player between
                // prepare and start.
                synchronized (mediaPlayer) {
                    mediaPlayer.setDataSource(filePath);
                    mediaPlayer.prepare();
                    if (!playing) {
                        // stopPlayback was called before playback began; return the player to idle.
                        mediaPlayer.reset();
                        return;
                    }
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    // The flag is already true here, since startPlayback set it before starting
                    // the thread.
                    playing = true;
                }
            } catch (IOException e) {
                playing = false;
                // Returns the player to idle so that it can be reused.
                mediaPlayer.reset();
                LCLogger.e(TAG, e.toString());
                e.printStackTrace();
            }

        }

    }

    /**
     * 开始播放音频
     *
     * @param filePath 声音文件路径
     * @return 0：成功 -1 ： 失败
     */
    public final int startPlayback(String filePath) {

        // Returns -1 without touching the player for a null or empty path, or for a path whose
        // file does not exist.
        if (filePath == null || filePath.length() == 0) {
            LCLogger.e(TAG, "the filePath  is invalid");
            return -1;
        } else {
            File audioFile = new File(filePath);
            if (!audioFile.exists()) {
                LCLogger.e(TAG, "the voice file is not exists");
                return -1;
            }
        }
        // Both checks are needed: playing covers the window before the worker starts the player,
        // and isPlaying covers a player that is already running.
        if (playing || (mediaPlayer != null && mediaPlayer.isPlaying())) {
            LCLogger.e(TAG, "the voice data  is playing");
            return -1;
        }
        // Set before the thread starts, so the worker's check can tell whether a stop arrived in
        // the meantime.
        playing = true;
        Thread audioWorkThread = new Thread(new AudioRunnable(filePath));
        audioWorkThread.start();
        return 0;
    }


    /**
     * 停止播放算法返回的语音
     */
    public final void stopPlayback() {
        // Cleared before taking the lock so that a worker still preparing will reset rather than
        // start.
        playing = false;

        if (null != mediaPlayer) {
            synchronized (mediaPlayer) {
                // A player that is prepared but not yet started is left unreleased, and the next
                // AudioRunnable constructor reuses it because the field is still set.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    LCLogger.d(TAG, "stop and release MediaPlayer");
                    mediaPlayer = null;
                }
            }
        }

    }


}
