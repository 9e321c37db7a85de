/*
 * Starts and stops two-way audio talk with one device at a time, with every piece of state held in
 * static fields. Each playTalk overload queues a task that runs these steps in order: tear down
 * the previous talker, resolve the device (from a play token or a status request), then choose a
 * route. Easy4ip devices talk over a netsdk handle; other devices talk over an RTSP URL plus a
 * platform-specific key. The play and stop tasks, playSound and stopSound all lock on the class
 * monitor. TalkerListener relays the native talker's callbacks to the single registered
 * LCOpenSDK_TalkerListener.
 */
package com.lorreno.opensdk.media;

import android.text.TextUtils;

import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.log.Logger;
import com.lorreno.common.talk.AudioTalker;
import com.lorreno.common.talk.TalkConfig;
import com.lorreno.common.talk.TalkListener;
import com.lorreno.opensdk.LibraryLoader;
import com.lorreno.opensdk.api.client.ServerParameter;
import com.lorreno.opensdk.listener.LCOpenSDK_TalkerListener;
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util;
import com.lorreno.opensdk.utils.MD5Utils;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class LCOpenSDK_Talk {
    private static final String TAG = "LCOpenSDK_Talk";
    /**
     * Shared by every talk session. The play tasks call onTalkResult on it without a null check,
     * so it must be set before playTalk is called.
     */
    private static LCOpenSDK_TalkerListener mListener;
    /**
     * Holds the netsdk login inputs that RePlayTalkRunnable.run reuses. Each play task, stopTalk
     * and onTalkPlayReady clear it, and so does the end of the easy4ip setup, so it is non-null
     * only while a talk is being set up.
     */
    private static VideoPlayParameter mPlayParameter;
    /**
     * Only one talker exists at a time: each play task destroys the previous one before creating a
     * new one, and stopTalk destroys it and sets this to null.
     */
    private static AudioTalker mAudioTalker = null;

    static {
        // Runs once when the class is first loaded, so the native libraries are initialised before
        // any talker or encrypter is created.
        LibraryLoader.init();
    }

    public static void setListener(LCOpenSDK_TalkerListener listener) {
        mListener = listener;
    }

    public static LCOpenSDK_TalkerListener getListener() {
        return mListener;
    }

    /**
     * Passes channelId as both the device id and the tokenId, and passes opt as false, so the
     * status request uses an empty request type.
     */
    public static void playTalk(String deviceId, String channelId) {
        playTalk(deviceId, channelId, channelId, false);
    }

    /**
     * The code uses deviceId as the access token, channelId as the device id and tokenId as the
     * psk (the same order setAccessToken, setDeviceId and setPsk receive them below). When opt is
     * true, the status request is made with "/talk".
     */
    public static void playTalk(final String deviceId, final String channelId, final String tokenId, final boolean opt) {
        // stopTalk queues its task under the same "Talk" name but passes 2 where this passes 1.
        RunnableRest.addTask(new RePlayTalkRunnable() {
            public void run(long serialNo) {
                synchronized (LCOpenSDK_Talk.class) {
                    // Stopping talk and sampling before destroy releases the old native session
                    // before a new AudioTalker replaces the reference.
                    mPlayParameter = null;
                    if (mAudioTalker != null) {
                        mAudioTalker.stopTalk();
                        mAudioTalker.stopSampleAudio();
                        mAudioTalker.destroy();
                    }
                    mAudioTalker = new AudioTalker();
                    String requestType = null;
                    if (opt) {
                        requestType = "/talk";
                    } else
                        requestType = "";
                    Device _device = getDeviceStatus(deviceId, channelId, requestType);

                    // After each blocking network call, a true getBreakPoint result for this
                    // task's serial number ends the task silently, with no listener callback.
                    if (getBreakPoint(serialNo))
                        return;

                    // mErrorCode is "0" only when the status request succeeded; any other value is
                    // passed to the listener as the result key.
                    if (!mErrorCode.equals("0")) {
                        Logger.e(TAG, "getDeviceStatus error");
                        mListener.onTalkResult(mErrorCode, 99);
                        return;
                    }

                    mPlayParameter = new VideoPlayParameter()
                            .setAccessToken(deviceId).setDeviceId(channelId)
                            .setPsk(tokenId).setPlatform(_device.platForm);

                    //easy4ip设备
                    if (_device.isEasy4ipDevice()) {
                        getEasy4ipP2PPlayAddress(deviceId, channelId, _device);
                        // A handle of 0 means no netsdk session could be obtained, and that case
                        // is reported as "-1" with error id 99.
                        long nSDKHandle = getNetsdk(mPlayParameter.getDeviceId(), mPlayParameter.getPsk(), 0);

                        if (nSDKHandle != 0) {
                            TalkConfig config = new TalkConfig(nSDKHandle, false, 0, true);
                            // All talk configs in this class use the same sample rate (16), sink
                            // data (0) and frame rate (14) values.
                            config.setSampleRate(16);
                            config.setSinkData(0);
                            config.setFrameRate(14);
                            try {
                                mAudioTalker.create(config);
                                mAudioTalker.setListener(new TalkerListener());
                                // The three start steps are checked one by one. A failing step is
                                // reported as "-1" but does not stop the next step, so one call
                                // can report up to three failures.
                                if (mAudioTalker.startTalk() != 1) {
                                    mListener.onTalkResult(-1 + "", 99);
                                }

                                if (mAudioTalker.startSampleAudio() != 1) {
                                    mListener.onTalkResult(-1 + "", 99);
                                }

                                if (mAudioTalker.playSound() != 1) {
                                    mListener.onTalkResult(-1 + "", 99);
                                }
                            } catch (Exception e) {
                                Logger.e(TAG, e.toString());
                                mListener.onTalkResult(-1 + "", 99);
                            }
                        } else
                            mListener.onTalkResult(-1 + "", 99);
                        mPlayParameter = null;
                    } else {

                        // Audio type is 0 for plain devices and 1 for encrypted ones. A TCM
                        // ability overrides both with 3, so an encrypted TCM device ends up with
                        // 3.
                        int audioOutputDataType = 0;
                        if (_device.isEncrypt())
                            audioOutputDataType = 1;

                        if (_device.getAbility().contains("TCM"))
                            audioOutputDataType = 3;

                        String rtspUrl = null;
                        // Without stream info, the play address is requested with a path built
                        // from the device flags. For example, an encrypted device with TCM ability
                        // gives "/talk/encrypt/TCM", and a plain device gives "/talk".
                        if (null == _device.getStreamInfo()) {
                            String requstType = "/talk";
                            if (_device.isEncrypt)
                                requstType += "/encrypt";
                            if (_device.getAbility().contains("TCM")) {
                                requstType += "/TCM";
                            }
                            rtspUrl = getPlayAddress(requstType, deviceId, channelId);
                            if (getBreakPoint(serialNo))
                                return;
                        } else {
                            // With stream info, the URL is built from it plus the server parsed
                            // from streamEntryAddr. That server is null when the address is empty
                            // or malformed.
                            rtspUrl = getRtspUrl(_device.getStreamInfo(), deviceId, channelId, createServerParam(_device.getStreamInfo().streamEntryAddr));
                            if (getBreakPoint(serialNo))
                                return;
                        }
                        // A null URL means the address lookup failed, and its error code in
                        // mErrorCode is reported.
                        if (rtspUrl != null) {

                            // The key stays empty for any platform other than 2, 3 or 4.
                            String encrptKey = "";
                            if (_device.platForm == 2) {
                                try {


                                    // On platform 2, the lowercase MD5 hex of tokenId is the seed
                                    // that the native encrypter turns into the secret key.
                                    String md5 = MD5Utils.getMD5(tokenId).toLowerCase(Locale.getDefault());
                                    Encrypter encrypter = new Encrypter();
                                    encrypter.initEncrypter(0);

                                    // pnkeyLen is in/out: it passes the 1024-byte buffer size in
                                    // and receives the real key length back. Only that many bytes
                                    // are copied into the key string.
                                    int[] pnkeyLen = new int[1];
                                    pnkeyLen[0] = 1024;
                                    byte[] ptKey = new byte[1024];
                                    if (!encrypter.computeSecretKey(md5, ptKey, pnkeyLen)) {
                                        Logger.e("key", "computeSecretKey failed");
                                        encrypter.destroyEncrypter();
                                        mListener.onTalkResult(-1 + "", 99);
                                        return;
                                    }

                                    encrypter.destroyEncrypter();

                                    byte[] byKey = new byte[pnkeyLen[0]];
                                    System.arraycopy(ptKey, 0, byKey, 0, pnkeyLen[0]);
                                    // The key bytes are turned into a String with the platform
                                    // default charset.
                                    encrptKey = new String(byKey);
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                }


                            } else if (_device.platForm == 3 || _device.platForm == 4) {
                                // Platforms 3 and 4 use the lowercase MD5 hex of tokenId when
                                // encrypt mode is 1, and the raw channelId otherwise.
                                if (_device.getEncryptMode() == 1) {
                                    try {
                                        encrptKey = MD5Utils.getMD5(tokenId).toLowerCase(Locale.getDefault());
                                    } catch (NoSuchAlgorithmException e) {
                                        e.printStackTrace();
                                    }
                                } else
                                    encrptKey = channelId;
                            }

                            // channelId is also passed as the device id field, together with the
                            // device login name and password from the status result.
                            TalkConfig config = new TalkConfig(rtspUrl, audioOutputDataType, encrptKey, channelId, _device.getDevLoginName(), _device.getDevLoginPassword());
                            config.setSampleRate(16);
                            config.setSinkData(0);
                            config.setFrameRate(14);
                            try {
                                mAudioTalker.create(config);
                                mAudioTalker.setListener(new TalkerListener());
                                if (mAudioTalker.startTalk() != 1) {
                                    Logger.e(TAG, "startTalk  error");
                                    mListener.onTalkResult(-1 + "", 99);
                                }

                                if (mAudioTalker.startSampleAudio() != 1) {
                                    mListener.onTalkResult(-1 + "", 99);
                                    Logger.e(TAG, "startSampleAudio  error");
                                }

                                if (mAudioTalker.playSound() != 1) {
                                    mListener.onTalkResult(-1 + "", 99);
                                    Logger.e(TAG, "playSound  error");
                                }

                            } catch (Exception e) {
                                Logger.e(TAG, e.toString());
                                mListener.onTalkResult(-1 + "", 99);
                            }

                        } else {
                            mListener.onTalkResult(mErrorCode, 99);
                        }
                    }
                }
            }
        }, "Talk", 1, 0);
    }


    /**
     * Same flow as the string overload, but inputs come from paramTalk. A valid play token is
     * tried first, so the status request can be skipped.
     */
    public static void playTalk(final LCOpenSDK_ParamTalk paramTalk) {
        RunnableRest.addTask(new RePlayTalkRunnable() {
            public void run(long serialNo) {
                synchronized (LCOpenSDK_Talk.class) {
                    mPlayParameter = null;
                    if (mAudioTalker != null) {
                        mAudioTalker.stopTalk();
                        mAudioTalker.stopSampleAudio();
                        mAudioTalker.destroy();
                    }
                    mAudioTalker = new AudioTalker();

                    //检查tokenId是否有效
                    Device _device = null;

                    // The do-while(false) lets each missing input break straight to the fallback:
                    // an empty play token or an empty stored key leaves _device null.
                    do {
                        if (null == paramTalk.getPlayToken()
                                || 0 >= paramTalk.getPlayToken().length())
                            break;

                        String key = LCOpenSDK_Strore.getInstance().getKey();
                        if (null == key
                                || 0 >= key.length())
                            break;

                        // Decodes the device from the play token using the device ID and the
                        // stored key. A null result sends control to the status request.
                        _device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(paramTalk.getPlayToken()
                                , paramTalk.getDeviceID()
                                , key);
                    } while (false);

                    if (null != _device) {
                        //判断playToken是否有效 有效则走optimize接口
                        Logger.d(TAG,"PlayTalk routing new optimize...");
                        // A decoded token fills in the stream request fields itself. In this path
                        // mErrorCode is not checked, so a stale value is only used if the later
                        // address lookup returns null.
                        _device.getStreamInfo().requestType = "talk";

                        _device.setEncrypt(_device.getAbility().contains("HSEncrypt"));
                        if (_device.getAbility().contains("HSEncrypt"))
                            _device.getStreamInfo().encrypt = "1";

                        // A TCM ability sets encrypt to "3", overriding the "1" set for HSEncrypt.
                        if (_device.getAbility().contains("TCM"))
                            _device.getStreamInfo().encrypt = "3";

                        // A channel id of -1 selects a device-level stream; any other value
                        // selects that channel. Every talk request uses stream id "5".
                        if (-1 == paramTalk.getChannelId()) {
                            _device.getStreamInfo().deviceType = "device";
                        } else {
                            _device.getStreamInfo().deviceType = "channel";
                        }

                        _device.getStreamInfo().streamId = "5";
                        _device.getStreamInfo().channelId = paramTalk.getChannelId() + "";
                    } else {
                        //playToken为空 或 失效
                        String requestType = null;
                        if (paramTalk.isOpt()) {
                            requestType = "/talk";
                        } else
                            requestType = "";
                        // Fallback when the token is missing, the store key is missing or decoding
                        // fails: the device is resolved through the same status request as the
                        // string overload.
                        _device = getDeviceStatus(paramTalk.getAccessToken(), paramTalk.getDeviceID(), requestType);

                        if (getBreakPoint(serialNo))
                            return;

                        if (!mErrorCode.equals("0")) {
                            Logger.e(TAG, "getDeviceStatus error");
                            mListener.onTalkResult(mErrorCode, 99);
                            return;
                        }
                    }

                    mPlayParameter = new VideoPlayParameter()
                            .setAccessToken(paramTalk.getAccessToken()).setDeviceId(paramTalk.getDeviceID())
                            .setPsk(paramTalk.getPsk()).setPlatform(_device.platForm);

                    //easy4ip设备
                    if (_device.isEasy4ipDevice()) {
                        getEasy4ipP2PPlayAddress(paramTalk.getAccessToken(), paramTalk.getDeviceID(), _device);

                        Logger.d(TAG,"netsdk talk...");
                        long nSDKHandle = getNetsdk(mPlayParameter.getDeviceId(), mPlayParameter.getPsk(), 0);

                        if (nSDKHandle != 0) {
                            TalkConfig config = new TalkConfig(nSDKHandle, false, 0, true);
                            config.setSampleRate(16);
                            config.setSinkData(0);
                            config.setFrameRate(14);
                            try {
                                mAudioTalker.create(config);
                                mAudioTalker.setListener(new TalkerListener());
                                if (mAudioTalker.startTalk() != 1) {
                                    mListener.onTalkResult(-1 + "", 99);
                                }

                                if (mAudioTalker.startSampleAudio() != 1) {
                                    mListener.onTalkResult(-1 + "", 99);
                                }

                                if (mAudioTalker.playSound() != 1) {
                                    mListener.onTalkResult(-1 + "", 99);
                                }
                            } catch (Exception e) {
                                Logger.e(TAG, e.toString());
                                mListener.onTalkResult(-1 + "", 99);
                            }
                        } else
                            mListener.onTalkResult(-1 + "", 99);
                        mPlayParameter = null;
                    } else {
                        int audioOutputDataType = 0;
                        if (_device.isEncrypt())
                            audioOutputDataType = 1;

                        // easy4ip
                        if (_device.isEasy4ipDevice())
                            audioOutputDataType = 1;

                        if (_device.getAbility().contains("TCM"))
                            audioOutputDataType = 3;

                        String rtspUrl = null;
                        if (null == _device.getStreamInfo()) {
                            String requstType = "/talk";
                            if (_device.isEncrypt)
                                requstType += "/encrypt";
                            if (_device.getAbility().contains("TCM")) {
                                requstType += "/TCM";
                            }
                            rtspUrl = getPlayAddress(requstType, paramTalk.getAccessToken(), paramTalk.getDeviceID());
                            if (getBreakPoint(serialNo))
                                return;
                        } else {
                            rtspUrl = getRtspUrl(_device.getStreamInfo(), paramTalk.getAccessToken(), paramTalk.getDeviceID(), createServerParam(_device.getStreamInfo().streamEntryAddr));
                            if (getBreakPoint(serialNo))
                                return;
                        }
                        if (rtspUrl != null) {

                            String encrptKey = "";
                            if (_device.platForm == 2) {
                                try {


                                    // Here the key seed is the psk from paramTalk, where the
                                    // string overload uses tokenId.
                                    String md5 = MD5Utils.getMD5(paramTalk.getPsk()).toLowerCase(Locale.getDefault());
                                    Encrypter encrypter = new Encrypter();
                                    encrypter.initEncrypter(0);

                                    int[] pnkeyLen = new int[1];
                                    pnkeyLen[0] = 1024;
                                    byte[] ptKey = new byte[1024];
                                    if (!encrypter.computeSecretKey(md5, ptKey, pnkeyLen)) {
                                        Logger.e("key", "computeSecretKey failed");
                                        encrypter.destroyEncrypter();
                                        mListener.onTalkResult(-1 + "", 99);
                                        return;
                                    }

                                    encrypter.destroyEncrypter();

                                    byte[] byKey = new byte[pnkeyLen[0]];
                                    System.arraycopy(ptKey, 0, byKey, 0, pnkeyLen[0]);
                                    encrptKey = new String(byKey);
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                }


                            } else if (_device.platForm == 3 || _device.platForm == 4) {
                                if (_device.getEncryptMode() == 1) {
                                    try {
                                        encrptKey = MD5Utils.getMD5(paramTalk.getPsk()).toLowerCase(Locale.getDefault());
                                    } catch (NoSuchAlgorithmException e) {
                                        e.printStackTrace();
                                    }
                                } else
                                    encrptKey = paramTalk.getDeviceID();
                            }

                            TalkConfig config = new TalkConfig(rtspUrl, audioOutputDataType, encrptKey, paramTalk.getDeviceID(), _device.getDevLoginName(), _device.getDevLoginPassword());
                            config.setSampleRate(16);
                            config.setSinkData(0);
                            config.setFrameRate(14);
                            try {
                                mAudioTalker.create(config);
                                mAudioTalker.setListener(new TalkerListener());
                                if (mAudioTalker.startTalk() != 1) {
                                    Logger.e(TAG, "startTalk  error");
                                    mListener.onTalkResult(-1 + "", 99);
                                }

                                if (mAudioTalker.startSampleAudio() != 1) {
                                    mListener.onTalkResult(-1 + "", 99);
                                    Logger.e(TAG, "startSampleAudio  error");
                                }

                                if (mAudioTalker.playSound() != 1) {
                                    mListener.onTalkResult(-1 + "", 99);
                                    Logger.e(TAG, "playSound  error");
                                }

                            } catch (Exception e) {
                                Logger.e(TAG, e.toString());
                                mListener.onTalkResult(-1 + "", 99);
                            }

                        } else {
                            mListener.onTalkResult(mErrorCode, 99);
                        }
                    }
                }
            }
        }, "Talk", 1, 0);
    }

    private static ServerParameter createServerParam(String streamEntryAddr) {
        if (TextUtils.isEmpty(streamEntryAddr))
            return null;

        String[] address = streamEntryAddr.split(":");
        ServerParameter temp = new ServerParameter();

        if (address.length == 1) {
            temp.setHost(address[0]);
            temp.setPort(80);
            temp.setProtocol("http");
            Logger.d(TAG, "createServerParam length == 1, parameter: " + temp.describe());
        } else if (address.length == 2) {
            // A first part starting with "http" is read as a scheme with no port, and the "//"
            // that the split leaves in front of the host is removed.
            if (address[0].startsWith("http")) {
                // 去协议处理
                if (address[1].startsWith("//"))
                    address[1] = address[1].substring(2);

                temp.setHost(address[1]);
                temp.setProtocol(address[0]);

                if (address[0].equalsIgnoreCase("http")) {
                    temp.setPort(80);
                } else if (address[0].equalsIgnoreCase("https")) {
                    temp.setPort(443);
                } else {
                    Logger.e(TAG, "invalid proto type");
                    return null;
                }
            } else { // 端口明确的情况
                temp.setHost(address[0]);
                // A port that is not numeric makes Integer.valueOf throw NumberFormatException,
                // and that exception is not caught here.
                temp.setPort(Integer.valueOf(address[1]));
                // The protocol is guessed from the trailing digits of the whole address, so any
                // port ending in 443, such as 1443, selects https.
                temp.setProtocol(streamEntryAddr.endsWith("443") ? "https" : "http");
            }
            Logger.d(TAG, "createServerParam length == 2, parameter: " + temp.describe());
        } else if (address.length == 3) {
            // 去协议处理
            if (address[1].startsWith("//"))
                address[1] = address[1].substring(2);

            temp.setHost(address[1]);
            temp.setPort(Integer.valueOf(address[2]));
            temp.setProtocol(address[0]);
            Logger.d(TAG, "createServerParam length == 3, parameter: " + temp.describe());
        } else {
            Logger.e(TAG, "the format of streamEntryAddr returned by pass-server is invalid");
            return null;
        }

        return temp;
    }

    /**
     * Queued like the play tasks and holding the same class lock, so it cannot overlap a play task
     * that is running.
     */
    public static void stopTalk() {
        RunnableRest.addTask(new RunnableRest() {
            public void run(long serialNo) {
                synchronized (LCOpenSDK_Talk.class) {
                    mPlayParameter = null;
                    if (mAudioTalker != null) {
                        mAudioTalker.stopTalk();
                        mAudioTalker.stopSampleAudio();
                        mAudioTalker.destroy();
                        // Setting the talker to null makes later playSound and stopSound calls
                        // return -1 until talk is started again.
                        mAudioTalker = null;
                    }
                }
            }

        }, "Talk", 2, 0);
    }

    /**
     * Relays native talker callbacks to mListener. Audio, length and result callbacks are dropped
     * when no listener is set (the first three also log), and the log and IVS callbacks are
     * ignored.
     */
    private static class TalkerListener implements TalkListener {

        public void onAudioReceive(byte[] data, int length, int timestamp, int seq, int audioFormat) {
            if (mListener != null)
                mListener.onAudioReceive(data, length, timestamp, seq, audioFormat);
            else
                Logger.e(TAG, "mListener is null");
        }

        public void onAudioRecord(byte[] data, int length, int timestamp, int seq, int audioFormat) {
            if (mListener != null)
                mListener.onAudioRecord(data, length, timestamp, seq, audioFormat);
            else
                Logger.e(TAG, "mListener is null");
        }

        public void onTalkLogMessage(String message) {
        }


        public void onDataLength(int length) {
            if (mListener != null)
                mListener.onDataLength(length);
            else
                Logger.e(TAG, "mListener is null");
        }


        public void onIVSInfo(String info, long renderDelay, long analiseDelay, long timestamp) {
        }


        public void onTalkStreamLogInfo(String info) {
        }


        /**
         * Clearing mPlayParameter when playback is ready means a later RePlayTalkRunnable.run
         * finds no parameters and does nothing.
         */
        public void onTalkPlayReady() {
            mPlayParameter = null;
            if (mListener != null)
                mListener.onTalkPlayReady();

        }

        public void onTalkResult(String key, int errorId) {
            if (mListener != null)
                mListener.onTalkResult(key, errorId);
        }

    }

    /**
     * Uses the same class monitor as the play and stop tasks. Returns the talker's own result, or
     * -1 when there is no talker.
     */
    public static synchronized int playSound() {
        if (mAudioTalker != null)
            return mAudioTalker.playSound();
        Logger.e(TAG, "mAudioTalker is null");
        return -1;
    }

    public static synchronized int stopSound() {
        if (mAudioTalker != null)
            return mAudioTalker.stopSound();
        Logger.e(TAG, "mAudioTalker is null");
        return -1;
    }

    /**
     * Base of the anonymous play tasks, whose run replaces this one. This run alone rebuilds a
     * netsdk talk from mPlayParameter into the current mAudioTalker, without taking the class
     * lock.
     */
    static class RePlayTalkRunnable extends RunnableRest {
        public void run(long serialNo) {
            // Returns at once when no parameters are pending, for example after onTalkPlayReady or
            // stopTalk has cleared them.
            if (mPlayParameter == null) {
                Logger.d("RePlayTalkRunnable", "parameter is null");
                return;
            }
            long nSDKHandle = getNetsdk(mPlayParameter.getDeviceId(), mPlayParameter.getPsk(), 0);
            if (nSDKHandle != 0) {
                TalkConfig config = new TalkConfig(nSDKHandle, false, 0, true);
                config.setSampleRate(16);
                config.setSinkData(0);
                config.setFrameRate(14);
                mAudioTalker.create(config);
                mAudioTalker.setListener(new TalkerListener());
                if (mAudioTalker.startTalk() != 1) {
                    mListener.onTalkResult(-1 + "", 99);
                }

                if (mAudioTalker.startSampleAudio() != 1) {
                    mListener.onTalkResult(-1 + "", 99);
                }

                if (mAudioTalker.playSound() != 1) {
                    mListener.onTalkResult(-1 + "", 99);
                }
            } else
                mListener.onTalkResult(-1 + "", 99);
            // The parameters are used only once, whether the rebuild succeeded or failed.
            mPlayParameter = null;
        }
    }
}
