/*
 * Starts, retries and stops downloads of recordings, either from the cloud or from a device, by
 * queuing RunnableRest tasks keyed by the caller's index plus "Download". Each start call saves
 * its arguments into the single static downloadParameter and then queues a runnable. That runnable
 * fetches device status and a play address and hands them to DownloadManager. setListener routes
 * DownloadManager state callbacks through the main thread: a first cloud failure is retried once,
 * a local failure triggers a password check that reports to messageHandler, and every other state
 * goes to the app listener. The runnables and callbacks call listener without a null check, so
 * setListener must run before any download reports back.
 */
package com.lorreno.opensdk.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.download.DownloadListener;
import com.lorreno.common.download.DownloadManager;
import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.LibraryLoader;
import com.lorreno.opensdk.listener.LCOpenSDK_DownloadListener;
import com.lorreno.opensdk.utils.MD5Utils;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class LCOpenSDK_Download {

    private static final String TAG = "LCOpenSDK_Download";

    /**
     * Passed in the recordType slot by the seven-argument cloud overload, so that overload always
     * requests record type 1000.
     */
    private static final int DEFAULT_INTERVAL = 1000;
    /**
     * The app's callback target, shared by every download and replaced on each setListener call.
     */
    private static LCOpenSDK_DownloadListener listener;
    /**
     * Arguments of the most recent startDownload call of either kind. Retries in the listener and
     * in messageHandler rebuild their task from it, and its mute flag records that the one cloud
     * retry has been used.
     */
    private static VideoPlayParameter downloadParameter;

    static {
        // Runs LibraryLoader.init once, when the class is first initialized and before any static
        // method here can execute.
        LibraryLoader.init();
    }

    /**
     * 云录像下载
     *
     * @param index       方便区分同时下载的文件
     * @param savePath    文件下载完成后，生成文件的保存路径
     */
    public static void startDownload(int index, String savePath, String accessToken, String recordRegionId,
                                     String deviceId, String channelId, int timeout) {
        startDownload(index, savePath, accessToken, recordRegionId, deviceId, channelId, DEFAULT_INTERVAL, timeout);
    }

    /**
     * 云录像下载
     *
     * @param index         方便区分同时下载的文件
     * @param savePath      文件下载完成后，生成文件的保存路径
     */
    public static void startDownload(int index, String savePath, String accessToken, String recordRegionId,
                                     String deviceId, String channelId, int recordType, int timeout) {
        // playToken 位置传入 deviceId
        startDownload(index, savePath, accessToken, recordRegionId, deviceId, channelId, deviceId, recordType, timeout);
    }

    /**
     * 云录像下载
     *
     * @param index         方便区分同时下载的文件
     * @param savePath      文件下载完成后，生成文件的保存路径
     */
    public static void startDownload(int index, String savePath, String accessToken, String recordRegionId,
                                     String deviceId, String channelId, String playToken, int recordType, int timeout) {
        // Saved for the retry in setListener, by position rather than by field name: accessToken
        // goes into deviceId, recordRegionId into serverAddress, deviceId into channelId,
        // channelId into streamType, recordType into port and timeout into mediaType. The retry
        // reads them back in the same order. Mute false means the single retry is still available.
        // Integer.parseInt throws NumberFormatException here, before anything is queued, if
        // channelId is not a decimal integer.
        downloadParameter = new VideoPlayParameter()
                .setWindowIndex(index)
                .setRecordPath(savePath)
                .setDeviceId(accessToken)
                .setServerAddress(recordRegionId)
                .setChannelId(deviceId)
                .setStreamType(Integer.parseInt(channelId))
                .setPlayToken(playToken)
                .setPort(recordType)
                .setMediaType(timeout)
                .setMute(false);
        // Queued under the key index + "Download" (index 3 gives "3Download"), the same key that
        // stopDownload uses for that index.
        RunnableRest.addTask(new DownloadCloudRunnable(index, savePath, accessToken, recordRegionId, deviceId, channelId, playToken, recordType, timeout),
                String.valueOf(index) + "Download", 1, 1);
    }

    /**
     * 设备录像下载
     * @param index 方便区分同时下载的文件
     * @param savePath  文件下载完成后，生成文件的保存路径
     */
    public static void startDownload(int index, String deviceId, String deviceKey, String savePath, String fileId,
                                     String encryptPassword, int streamType, int speed, float playbackRate) {
        // Saved for the password-check retry in messageHandler, again by position: deviceKey goes
        // into channelId, fileId into playUrl, encryptPassword into playToken, streamType widened
        // to long into startTime, and speed into port.
        downloadParameter = new VideoPlayParameter()
                .setWindowIndex(index)
                .setDeviceId(deviceId)
                .setChannelId(deviceKey)
                .setRecordPath(savePath)
                .setPlayUrl(fileId)
                .setPlayToken(encryptPassword)
                .setStartTime((long) streamType)
                .setPort(speed)
                .setPlaySpeed(playbackRate);
        RunnableRest.addTask(new DownloadLocalRunnable(index, deviceId, deviceKey, savePath, fileId, encryptPassword, streamType, speed, playbackRate),
                String.valueOf(index) + "Download", 1, 1);
    }

    /**
     * 设置视频下载的回调监听，当文件的状态发生变化的时候，就会执行相应的方法
     *
     * @param downloadListener 用来接收文件状态时候
     */
    public static void setListener(LCOpenSDK_DownloadListener downloadListener) {
        listener = downloadListener;
        // Each call registers a new adapter with DownloadManager. The adapter reads the static
        // listener field, so a later call changes the target for every active download.
        DownloadManager.setListener(new DownloadListener() {
            @Override
            public void onDownloadState(final int index, final String code, final int type) {
                // State changes are posted to the main thread, so the retry decisions and the mute
                // update run there.
                MainThreadScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TAG, " 111 index = " + index + ", code =" + code + ", type = " + type);
                        // 下载失败后是否要走其他流程
                        if (1 == type && code.equals("11")) {
                            // Stops by the index saved in downloadParameter, which belongs to the
                            // last started download and need not match the callback's index.
                            stopDownload(downloadParameter.getWindowIndex());
                            if (downloadParameter.isMute()) {
                                Logger.d(TAG, "cloud reDownload,callback out!");
                                listener.onDownloadState(index, code, type);
                            } else {
                                Logger.d(TAG, "cloud reDownload first time");
                                downloadParameter.setMute(true);
                                // Rebuilds the cloud task from the saved slots in the order
                                // startDownload stored them. With mute now true,
                                // DownloadCloudRunnable uses playToken as the password for TCM
                                // devices.
                                RunnableRest.addTask(new DownloadCloudRunnable(downloadParameter.getWindowIndex(),
                                                downloadParameter.getRecordPath(),
                                                downloadParameter.getDeviceId(),
                                                downloadParameter.getServerAddress(),
                                                downloadParameter.getChannelId(),
                                                String.valueOf(downloadParameter.getStreamType()),
                                                downloadParameter.getPlayToken(),
                                                downloadParameter.getPort(),
                                                downloadParameter.getMediaType()),
                                        String.valueOf(index) + "Download", 1, 1);
                            }
                        } else if (0 == type && code.equals("7")) {
                            // Type 0 with code "7" stops the local task and runs
                            // verifyDevicePassword on a new thread, so the check does not run on
                            // the main thread. Its result comes back through messageHandler.
                            stopDownload(downloadParameter.getWindowIndex());
                            // A one-element array lets the anonymous Runnable write the result,
                            // because captured locals must be effectively final.
                            final String[] verifyResult = {""};
                            new Thread(new Runnable() {
                                public void run() {
                                    Logger.d(TAG, "Local reDownload first time");
                                    verifyResult[0] = DownloadLocalRunnable.verifyDevicePassword(downloadParameter.getDeviceId(),
                                            downloadParameter.getChannelId(), downloadParameter.getPlayToken());

                                    Message message = new Message();
                                    Bundle mBundle = new Bundle();
                                    // Carries the check result with the original index, code and
                                    // type, so messageHandler can either retry or report the
                                    // original state.
                                    mBundle.putString("isModified", verifyResult[0]);
                                    mBundle.putInt("index", index);
                                    mBundle.putString("code", code);
                                    mBundle.putInt("type", type);
                                    message.setData(mBundle);
                                    messageHandler.sendMessage(message);
                                }
                            }).start();
                        } else {
                            // Any other type and code pair reaches the app unchanged.
                            listener.onDownloadState(index, code, type);
                        }
                    }
                });

            }

            @Override
            public void onDownloadReceiveData(int index, int dataSize) {
                // Forwarded directly, not posted, so it runs on whatever thread DownloadManager
                // calls from.
                listener.onDownloadReceiveData(index, dataSize);
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first initializes this class. Messages from the verify thread are handled there.
     */
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String isModified = bundle.getString("isModified");
            int index = bundle.getInt("index");
            // Result "0" means the check passed. The local task is queued again from the saved
            // slots, with startTime narrowed back to the int streamType. There is no retry flag on
            // this path, so each later code "7" failure triggers another check and retry.
            if (isModified.equals("0")) {
                Logger.e(TAG, "onDownloadState: verifyDevicePassword success, start reDownload!");
                RunnableRest.addTask(new DownloadLocalRunnable(downloadParameter.getWindowIndex(),
                                downloadParameter.getDeviceId(),
                                downloadParameter.getChannelId(),
                                downloadParameter.getRecordPath(),
                                downloadParameter.getPlayUrl(),
                                downloadParameter.getPlayToken(),
                                (int) downloadParameter.getStartTime(),
                                downloadParameter.getPort(),
                                downloadParameter.getPlaySpeed()),
                        String.valueOf(index) + "Download", 1, 1);
            } else {
                Logger.e(TAG, "onDownloadState: verifyDevicePassword failed");
                if (listener != null) {
                    // Failures reach the app only when a listener is set. "DV1042" is reported as
                    // the code with type 99; any other result reports the original code and type.
                    if (isModified.equals("DV1042")) {
                        listener.onDownloadState(index, isModified, 99);
                    } else {
                        listener.onDownloadState(index, bundle.getString("code"), bundle.getInt("type"));
                    }
                }
            }
        }
    };

    /**
     * 获取视频下载的回调监听
     *
     * @return 返回视频的回调监听器
     */
    public static LCOpenSDK_DownloadListener getListener() {
        return listener;
    }

    /**
     * 停止文件的下载操作
     * @param index 哪个下载任务需要被停止
     */
    public static void stopDownload(final int index) {
        // Stopping is queued rather than called directly, under the same index key as the start
        // task, with 2 where start tasks pass 1.
        RunnableRest.addTask(new RunnableRest() {

            @Override
            public void run(long handle) {
                DownloadManager.stopDownload(index);
            }

        }, String.valueOf(index) + "Download", 2, 1);
    }

    /**
     * Device-record download task. It resolves device status and a playback address, then chooses
     * the encryption mode and key before calling DownloadManager.startDownloadLocal. A failed
     * status or address step is reported with type 99 and the inherited mErrorCode.
     */
    static class DownloadLocalRunnable extends RunnableRest {

        final int index;
        final String deviceId;
        final String deviceKey;
        final String savePath;
        final String fileId;
        final String encryptPassword;
        final int streamType;
        final int speed;
        final float playbackRate;

        public DownloadLocalRunnable(int index, String deviceId, String deviceKey, String savePath, String fileId, String encryptPassword, int streamType, int speed, float playbackRate) {
            this.index = index;
            this.deviceId = deviceId;
            this.deviceKey = deviceKey;
            this.savePath = savePath;
            this.fileId = fileId;
            this.encryptPassword = encryptPassword;
            this.streamType = streamType;
            this.speed = speed;
            this.playbackRate = playbackRate;
        }

        @Override
        public void run(long handle) {
            // getDeviceStatus fills the inherited mErrorCode. "0" counts as success; any other
            // value is reported to the app with type 99 and ends the task.
            Device deviceStatus = getDeviceStatus(deviceId, deviceKey, "");
            // getBreakPoint is checked after each remote step; when it returns true, the task ends
            // without any callback.
            if (getBreakPoint(handle)) {
                return;
            }
            if (!mErrorCode.equals("0")) {
                listener.onDownloadState(index, mErrorCode, 99);
                return;
            }

            String playAddress = null;
            // encryptMode is 0 by default, 1 for an encrypted device, and 3 when the ability
            // string contains "TCM", which overrides 1.
            int encryptMode = 0;
            if (deviceStatus.isEncrypt())
                encryptMode = 1;

            if (deviceStatus.getAbility().contains("TCM")) {
                encryptMode = 3;
            }


            // playAddress is still null here, so this block always runs. For example, fileId "f1"
            // on an encrypted TCM device gives "/playback/f1/encrypt/TCM".
            if (playAddress == null) {
                String path = "/playback/" + fileId;
                if (deviceStatus.isEncrypt()) {
                    path += "/encrypt";
                }
                if (deviceStatus.getAbility().contains("TCM")) {
                    encryptMode = 3;
                    path += "/TCM";
                }
                playAddress = getPlayAddress(path, deviceId, deviceKey);
            }
            if (getBreakPoint(handle)) {
                return;
            }
            if (playAddress != null) {
                String key = "";
                // The key depends on platForm. Value 2 derives it through Encrypter from the
                // lowercase MD5 of encryptPassword. Values 3 or 4 use that MD5 only when the
                // device's encryptMode is 1, and the field deviceKey otherwise. Any other value
                // leaves the key empty.
                if (deviceStatus.platForm == 2) {
                    try {
                        // This local deviceKey shadows the field only inside the try block; the
                        // startDownloadLocal call below still passes the field.
                        String deviceKey = MD5Utils.getMD5(encryptPassword).toLowerCase(Locale.getDefault());
                        Encrypter de = new Encrypter();
                        de.initEncrypter(0);
                        byte[] keyBuffer = new byte[1024];
                        // keyBufferLenAddr carries the capacity (1024) in and the key length out.
                        // The key is copied into an array of exactly that length and turned into a
                        // String with the platform default charset.
                        int[] keyBufferLenAddr = new int[1];
                        keyBufferLenAddr[0] = keyBuffer.length;
                        boolean ret = de.computeSecretKey(deviceKey, keyBuffer, keyBufferLenAddr);
                        // If computeSecretKey fails, the Encrypter is released and the task ends
                        // with no callback to the app.
                        if (!ret) {
                            Logger.e("key", "computeSecretKey failed");
                            de.destroyEncrypter();
                            return;
                        }
                        de.destroyEncrypter();
                        byte[] realKeyBuffer = new byte[keyBufferLenAddr[0]];
                        System.arraycopy(keyBuffer, 0, realKeyBuffer, 0, keyBufferLenAddr[0]);
                        key = new String(realKeyBuffer);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else if (deviceStatus.platForm == 3 || deviceStatus.platForm == 4) {
                    if (deviceStatus.getEncryptMode() == 1) {
                        try {
                            key = MD5Utils.getMD5(encryptPassword).toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    } else {
                        key = deviceKey;
                    }
                }

                Logger.d(TAG, "startDownloadLocal encryptMode: " + encryptMode + ", rtspAddress: " + playAddress);

                DownloadManager.startDownloadLocal(index, savePath, playAddress, deviceStatus.getDevLoginName(),
                        deviceStatus.getDevLoginPassword(), deviceKey, encryptMode, key, streamType, 1, false, playbackRate);
            } else {
                // A null address is reported with type 99 and whatever mErrorCode holds at this
                // point.
                listener.onDownloadState(index, mErrorCode, 99);
            }

        }
    }

    /**
     * Cloud-record download task. It checks device status and asks for the recording's play URL.
     * It then builds a DAV URL from the matching record domain and picks the encryption mode and
     * password before calling DownloadManager.startDownload.
     */
    static class DownloadCloudRunnable extends RunnableRest {

        final int index;
        final String filePath;
        final String accessToken;
        final String recordRegionId;
        final String deviceId;
        final String channelId;
        final String playToken;
        final int recordType;
        final int timeout;


        public DownloadCloudRunnable(int index, String filePath, String accessToken, String recordRegionId, String deviceId, String channelId, String playToken, int recordType, int timeout) {
            this.index = index;
            this.filePath = filePath;
            this.accessToken = accessToken;
            this.recordRegionId = recordRegionId;
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.playToken = playToken;
            this.recordType = recordType;
            this.timeout = timeout;
        }

        @Override
        public void run(long handle) {

            // Passes accessToken and deviceId as the first two status arguments; error and
            // break-point handling match the local task.
            Device deviceStatus = getDeviceStatus(accessToken, deviceId, "");
            if (getBreakPoint(handle)) {
                return;
            }
            if (!mErrorCode.equals("0")) {
                listener.onDownloadState(index, mErrorCode, 99);
                return;
            }

            String m3u8Url = getCloudPlayAddress(accessToken, deviceId, Integer.parseInt(channelId),
                    recordRegionId, recordType);

            if (getBreakPoint(handle)) {
                return;
            }
            // A null URL is reported below with type 99 and the current mErrorCode.
            if (m3u8Url != null) {

                String recordDomain;
                // An https play URL selects the encrypted record domain; anything else uses the
                // plain one.
                if (m3u8Url.startsWith("https")) {
                    recordDomain = getCloudRecordEncryptDomain(accessToken);
                } else {
                    recordDomain = getCloudRecordDomain(accessToken);
                }
                // For example, domain D, deviceId "d1" and channelId "0" give D +
                // "/openapi/generateDavUrlByPath?deviceId=d1&channelId=0&token=" + accessToken.
                // The values are appended without URL encoding.
                String davUrl = recordDomain
                        + "/openapi/generateDavUrlByPath?deviceId=" + deviceId + "&channelId=" + channelId + "&token=" + accessToken;
                String password = deviceStatus.getDevLoginPassword();
                // The mode becomes 1 when either device flag below is set, and 3 for a TCM device,
                // which overrides 1.
                int encryptMode = 0;
                if (deviceStatus.isEncrypt())
                    encryptMode = 1;
                if (deviceStatus.isEasy4ipDevice())
                    encryptMode = 1;

                if (deviceStatus.getAbility().contains("TCM")) {
                    encryptMode = 3;
                    // Reads the static downloadParameter, not this task's fields, so the playToken
                    // password applies whenever the last started download has used its retry.
                    if (LCOpenSDK_Download.downloadParameter.isMute()) {
                        Logger.e(TAG, "mDownloadParameter.isReplay() == true");
                        password = playToken;  // cloud download the device password is token
                    }
                }
                Logger.d(TAG, "startDownload encryptMode: " + encryptMode + ", m3u8url: " + m3u8Url);

                DownloadManager.startDownload(index, filePath, m3u8Url, davUrl, 0, encryptMode, playToken, 1, timeout,
                        "", "", deviceId,
                        deviceStatus.getDevLoginName(), password);
            } else {
                listener.onDownloadState(index, mErrorCode, 99);
            }

        }
    }


}
