/*
 * Starts and stops one two-way audio talk session held in static state, so every caller shares one
 * AudioTalker, one listener and one saved parameter set. playTalk queues a task that releases any
 * earlier session and looks up the device. It then either builds a TalkConfig from a netsdk
 * handle, or fetches a play address and works out a key string. Finally it runs init, startRecord
 * and play on the talker. Results and audio reach the app through TalkerListener, which forwards
 * to the listener given to setListener. stopTalk, playSound and stopSound hold the class lock, the
 * same lock the task takes before configuring the talker.
 */
package com.lorreno.opensdk.media;

import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.log.Logger;
import com.lorreno.common.talk.AudioTalker;
import com.lorreno.common.talk.TalkCallback;
import com.lorreno.common.talk.TalkConfig;
import com.lorreno.opensdk.LCOpenSDKLoader;
import com.lorreno.opensdk.listener.LCOpenSDK_TalkerListener;
import com.lorreno.opensdk.utils.MD5Utils;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class LCOpenSDK_Talk {
    private static final String TAG = "LCOpenSDK_Talk";
    /**
     * TalkerListener reads this at each callback, so replacing it redirects callbacks from a
     * session already running. The task calls it directly, so set it before playTalk.
     */
    private static LCOpenSDK_TalkerListener mListener;
    /**
     * The playTalk task creates this and stopTalk sets it back to null. Code that configures it
     * under the class lock checks for null first, because stopTalk may have run in between.
     */
    private static AudioTalker mAudioTalker = null;
    /**
     * The task sets this after the device lookup. It is cleared at the start of the task, by
     * stopTalk, by onTalkPlayReady, at the end of the P2P branch and at the end of
     * RePlayTalkRunnable.run. While it is null, RePlayTalkRunnable.run only logs and returns.
     */
    private static VideoPlayParameter mPlayParameter;

    static {
        // Runs once, when the class is first loaded.
        LCOpenSDKLoader.init();
    }

    public LCOpenSDK_Talk() {
    }

    public static void setListener(LCOpenSDK_TalkerListener listerner) {
        mListener = listerner;
    }

    public static LCOpenSDK_TalkerListener getListener() {
        return mListener;
    }

    /**
     * The device id also serves as the encryption key.
     */
    public static void playTalk(final String token, final String deviceId) {
        playTalk(token, deviceId, deviceId);
    }

    /**
     * This method only builds the task and hands it to RunnableRest.addTask. Every outcome the
     * task itself reports goes to mListener.onTalkResult, always with type 99.
     */
    public static void playTalk(final String token, final String deviceId, final String encryptKey) {
        // This anonymous subclass replaces the inherited run, so RePlayTalkRunnable.run is not
        // what this task executes.
        RunnableRest task = new RePlayTalkRunnable() {
            public void run(long thread) {
                mPlayParameter = null;
                // Releases any earlier session before a new AudioTalker replaces it.
                stopTalk();
                mAudioTalker = new AudioTalker();
                // 设备信息
                Device m_deviceInfo = getDeviceStatus(token, deviceId);
                // A true result ends the task without any report, leaving the new talker in place
                // until stopTalk.
                if (getBreakPoint(thread)) {
                    return;
                }
                // mErrorCode is compared as a string. Any value other than "0" after the lookup is
                // passed on as the error code.
                if (!mErrorCode.equals("0")) {
                    mListener.onTalkResult(mErrorCode, 99);
                    return;
                }
                //储存获取设备后信息用于断线重连
                mPlayParameter = new VideoPlayParameter().setToken(token).setDeviceId(deviceId)
                    .setEncryptKey(encryptKey).setQuality(m_deviceInfo.status);
                //设备协议：P2P
                if (m_deviceInfo.isStatusValid()) {
                    // EasyP2P地址
                    getEasy4ipP2PPlayAddress(token, deviceId, m_deviceInfo);
                    // P2P branch: a result of 0 is treated as failure and reported as "-1".
                    long netsdk = getNetsdk(token, deviceId, 0);
                    if (netsdk != 0) {

                        // All three places here that build a TalkConfig use the same settings:
                        // sample depth 16, pack type 0 and encode type 14.
                        TalkConfig config = new TalkConfig(netsdk, false, 0, true);
                        config.setSampleDepth(16);
                        config.setPackType(0);
                        config.setEncodeType(14);
                        // This is the lock that the static synchronized methods use. A null talker
                        // here means stopTalk ran after the talker was made, and the task then
                        // quits without a report.
                        synchronized (LCOpenSDK_Talk.class) {
                            if (mAudioTalker == null) {
                                return;
                            }
                            mAudioTalker.setConfig(config);
                            mAudioTalker.setCallback(new TalkerListener());

                            // Each step is checked on its own and the next step still runs, so one
                            // start can send up to three failure reports. A result of 1 counts as
                            // success.
                            if (mAudioTalker.init() != 1) {
                                mListener.onTalkResult("-1", 99);
                            }
                            if (mAudioTalker.startRecord() != 1) {
                                mListener.onTalkResult("-1", 99);
                            }
                            if (mAudioTalker.play() != 1) {
                                mListener.onTalkResult("-1", 99);
                            }
                        }
                    } else {
                        mListener.onTalkResult("-1", 99);
                    }
                    // The saved parameters are cleared whether or not the start worked, and the
                    // address path below is skipped.
                    mPlayParameter = null;
                    return;
                }
                String playPath = "/talk";
                // Example: an encrypted device with status 3 gives "/talk/encrypt". With status 2
                // the path stays "/talk".
                if (m_deviceInfo.encrypted && 2 != m_deviceInfo.status) {
                    playPath += "/encrypt";
                }

                // 获取播放地址
                String playMessage = getPlayAddress(playPath, token, deviceId);
                if (getBreakPoint(thread)) {
                    return;
                }
                // Status 2 always sets this to false below.
                boolean needDecryption = m_deviceInfo.isEncrypted();
                // 存在播放地址
                if (playMessage != null) {
                    // Stays empty for statuses other than 2, 3 and 4. It also stays empty when the
                    // MD5 call throws and the exception is caught.
                    String decryInfo = "";

                    if (m_deviceInfo.status == 2) {
                        try {
                            // Status 2: Encrypter.computeSecretKey turns the lowercased MD5 of
                            // encryptKey into the key.
                            String md5Info = MD5Utils.getMD5(encryptKey).toLowerCase(Locale.getDefault());
                            Encrypter encrypter = new Encrypter();
                            encrypter.initEncrypter(0);
                            // dkey is a 1024-byte buffer and size a one-element array. After the
                            // call, size[0] is taken as the number of bytes filled, and only those
                            // bytes go into realDkey and the string.
                            byte[] dkey = new byte[1024];
                            int[] size = {1024};
                            if (!encrypter.computeSecretKey(md5Info, dkey, size)) {
                                Logger.e("key", "computeSecretKey failed");
                                // The encrypter is destroyed on this failure path and on the
                                // success path below.
                                encrypter.destroyEncrypter();
                                // This return reports "-1" with type 99.
                                mListener.onTalkResult("-1", 99);
                                return;
                            }
                            encrypter.destroyEncrypter();

                            byte[] realDkey = new byte[size[0]];
                            System.arraycopy(dkey, 0, realDkey, 0, size[0]);
                            decryInfo = new String(realDkey);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        needDecryption = false;
                    } else if (m_deviceInfo.status == 3 || m_deviceInfo.status
                        == 4) {
                        // Status 3 or 4: encrypt mode 1 uses the lowercased MD5 of encryptKey, and
                        // any other mode uses the device id itself.
                        if (m_deviceInfo.getEncryptMode() == 1) {
                            try {
                                decryInfo = MD5Utils.getMD5(encryptKey).toLowerCase(Locale.getDefault());
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        } else {
                            decryInfo = deviceId;
                        }
                    }
                    // The config carries the play address, the decryption flag and the key string
                    // worked out above.
                    TalkConfig config = new TalkConfig(playMessage, needDecryption, decryInfo);
                    config.setSampleDepth(16);
                    config.setPackType(0);
                    config.setEncodeType(14);
                    // Same lock and null check as the P2P branch.
                    synchronized (LCOpenSDK_Talk.class) {
                        if (mAudioTalker == null) {
                            return;
                        }
                        mAudioTalker.setConfig(config);
                        mAudioTalker.setCallback(new TalkerListener());

                        if (mAudioTalker.init() != 1) {
                            mListener.onTalkResult("-1", 99);
                        }
                        if (mAudioTalker.startRecord() != 1) {
                            mListener.onTalkResult("-1", 99);
                        }
                        if (mAudioTalker.play() != 1) {
                            mListener.onTalkResult("-1", 99);
                        }
                    }
                } else {
                    // No address: the lookup's error code is reported as it stands.
                    mListener.onTalkResult(mErrorCode, 99);
                }
            }
        };
        RunnableRest.addTask(task, "Talk", 1, 0);
    }

    /**
     * Takes the class lock, so releasing the talker cannot interleave with the task's locked
     * setup. It stops recording, closes the player and releases the talker in that order. It then
     * drops the reference, so playSound and stopSound return -1 afterwards.
     */
    public static synchronized void stopTalk() {
        mPlayParameter = null;
        if (mAudioTalker != null) {
            mAudioTalker.stopRecord();
            mAudioTalker.closePlayer();
            mAudioTalker.release();
            mAudioTalker = null;
        }
    }

    /**
     * Returns the talker's own result, which playTalk counts as success when it is 1. Returns -1
     * with a log line when there is no session.
     */
    public static synchronized int playSound() {
        if (mAudioTalker != null) {
            return mAudioTalker.play();
        } else {
            Logger.e(TAG, "mAudioTalker is null");
            return -1;
        }
    }

    /**
     * Returns -1 with a log line when there is no session.
     */
    public static synchronized int stopSound() {
        if (mAudioTalker != null) {
            return mAudioTalker.stopPlay();
        } else {
            Logger.e(TAG, "mAudioTalker is null");
            return -1;
        }
    }

    /**
     * Passes AudioTalker callbacks to whatever mListener is at the time of each call and skips a
     * null listener.
     */
    private static class TalkerListener implements TalkCallback {
        @Override
        public void onTalkPlayReady() {
            // Once the talk is ready, the saved parameters are dropped, so RePlayTalkRunnable.run
            // has nothing to restart from.
            mPlayParameter = null;
            if (mListener != null) {
                mListener.onTalkPlayReady();
            }
        }

        @Override
        public void onTalkResult(String error, int type) {
            if (mListener != null) {
                mListener.onTalkResult(error, type);
            }
        }

        @Override
        public void onAudioReceive(byte[] pData, int length, int audioFormat, int sampleRate, int sampleDepth) {
            if (mListener != null) {
                mListener.onAudioReceive(pData, length, audioFormat, sampleRate, sampleDepth);
            } else {
                Logger.e(TAG, "mListener is null");
            }
        }

        @Override
        public void onAudioRecord(byte[] pData, int length, int audioFormat, int sampleRate, int sampleDepth) {
            if (mListener != null) {
                mListener.onAudioRecord(pData, length, audioFormat, sampleRate, sampleDepth);
            } else {
                Logger.e(TAG, "mListener is null");
            }
        }
    }

    /**
     * Restarts a talk over the netsdk path on the existing mAudioTalker, using mPlayParameter,
     * where playTalk builds a new talker. It then clears mPlayParameter, so one run uses up the
     * saved set.
     */
    static class RePlayTalkRunnable extends RunnableRest {

        @Override
        public void run(long thread) {
            if (mPlayParameter == null) {
                Logger.d("RePlayTalkRunnable", "parameter is null");
                return;
            }
            // Only the token and device id are used here; the saved key and status play no part.
            long netsdk = getNetsdk(mPlayParameter.getToken(), mPlayParameter.getDeviceId(), 0);
            if (netsdk != 0) {

                TalkConfig config = new TalkConfig(netsdk, false, 0, true);
                config.setSampleDepth(16);
                config.setPackType(0);
                config.setEncodeType(14);
                mAudioTalker.setConfig(config);
                mAudioTalker.setCallback(new TalkerListener());

                if (mAudioTalker.init() != 1) {
                    mListener.onTalkResult("-1", 99);
                }
                if (mAudioTalker.startRecord() != 1) {
                    mListener.onTalkResult("-1", 99);
                }
                if (mAudioTalker.play() != 1) {
                    mListener.onTalkResult("-1", 99);
                }
            } else {
                mListener.onTalkResult("-1", 99);
            }
            mPlayParameter = null;
        }
    }
}
