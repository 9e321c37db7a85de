/*
 * Starts downloads of cloud-stored and device-stored recordings and turns the download engine's
 * state callbacks into calls on the SDK listener, retrying some failures. Each public start method
 * records an interface-statistics call, caches its request in the static mDownloadParameter, and
 * queues a RunnableRest task named index+"Download". That task resolves device info and a play
 * address, derives an encryption mode and key, then hands off to DownloadManager. The
 * DownloadManager listener installed by setListener runs state callbacks on the main thread. For
 * certain type and code pairs it stops the index and queues a retry built from mDownloadParameter,
 * either directly or after a password check reported through messageHandler.
 */
package com.lorreno.opensdk.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.download.DownloadListener;
import com.lorreno.common.download.DownloadManager;
import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.Loader;
import com.lorreno.opensdk.data.Call;
import com.lorreno.opensdk.data.InterfaceStatisticsData;
import com.lorreno.opensdk.listener.LCOpenSDK_DownloadListener;
import com.lorreno.opensdk.media.rest.RunnableRest;
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util;
import com.lorreno.opensdk.utils.MD5Utils;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * All state is static, so one listener and one cached parameter set are shared by every download
 * index; each start call overwrites the parameters any pending retry will read.
 */
public class LCOpenSDK_Download {
  private static final String TAG = "LCOpenSDK_Download";

  static {
    // Runs once when the class is first initialized, so it happens before any entry point or
    // nested task in this class executes.
    Loader.init();
  }

  /**
   * Set by setListener; the tasks' failure paths and the main-thread callback both call it
   * directly to report outcomes.
   */
  private static LCOpenSDK_DownloadListener listener;

  /**
   * Cloud downloads keep the replay flag of the previous cached parameters. The first call sees
   * null and starts with false. After an "11" or "14" failure the callback sets it true, so a
   * later startCloudDownload also starts with true. In that case a TCM device uses decryptKey as
   * the password at once, and a repeat failure is reported rather than retried.
   */
  public static void startCloudDownload(int index, String filepath, String token, String recordRegionId, String DeviceID, String ChannelID,
      String decryptkey, int recordType, int timeout, String productId) {
    // Statistics are saved before anything can fail, so every call is counted even if channel
    // parsing or the task later fails.
    InterfaceStatisticsData.getInstance().setCalls(new Call("startDownloadCloudRecord"));
    RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance());
    //云存储录像下载前查询是否第一次下载，是否按前一次登录密码或 密钥下载。
    boolean isFirst = false;
    if (null != mDownloadParameter) {
      isFirst = mDownloadParameter.isReplay();
    }
    //缓存下载参数
    mDownloadParameter = new VideoPlayParameter().setIndex(index)
        .setFilepath(filepath)
        .setToken(token)
        .setRecordRegionId(recordRegionId)
        .setDeviceID(DeviceID)
        .setChannelID(Integer.parseInt(ChannelID))
        .setDecryptKey(decryptkey)
        .setRecordType(recordType)
        .setTimeout(timeout)
        .setProductId(productId)
        .setReplay(isFirst);
    // The task name index+"Download" is the same one used by stopDownload and by the retry paths,
    // so all work for one index is queued under one name.
    RunnableRest.addTask(new DownloadCloudRunnable(index, filepath, token, recordRegionId, DeviceID, ChannelID, decryptkey, recordType, timeout),
        index + "Download", 1, 1);
  }

  //云存储录像下载失败时，根据初次登录密码或密钥重新下载
  static class DownloadCloudRunnableEx extends RunnableRest {
    final int index;
    final String filepath;
    final String token;
    final String recordRegionId;
    final String deviceId;
    final String channelId;
    final String decryptKey;
    final int recordType;
    final int timeout;
    /**
     * type and code come from the failed callback that triggered this retry; together with
     * decryptKey they choose which key and password the second attempt uses.
     */
    final int type;
    final String code;

    public DownloadCloudRunnableEx(int index, String filepath, String token, String recordRegionId, String DeviceID, String ChannelID,
        String decryptkey, int recordType, int timeout, int type, String code) {
      this.index = index;
      this.filepath = filepath;
      this.token = token;
      this.recordRegionId = recordRegionId;
      this.deviceId = DeviceID;
      this.channelId = ChannelID;
      this.decryptKey = decryptkey;
      this.recordType = recordType;
      this.timeout = timeout;
      this.type = type;
      this.code = code;
    }

    /**
     * Repeats the cloud flow of DownloadCloudRunnable but picks the credentials by failure code.
     * getBreakPoint(thread) is checked after each network step so a cancelled task exits without
     * reporting anything.
     */
    @Override
    public void run(long thread) {
      Device device = getDeviceStatus(token, deviceId, "");
      if (getBreakPoint(thread)) return;
      // mErrorCode is checked right after getDeviceStatus; anything but "0" ends the task and
      // reports that code with type 99.
      if (!mErrorCode.equals("0")) {
        LCOpenSDK_Download.listener.onDownloadState(index, mErrorCode, 99, filepath);
        return;
      }
      // The product id comes from the freshly fetched device, not from the value cached by
      // startCloudDownload.
      String m3u8url = getCloudPlayAddress(token, deviceId, Integer.parseInt(channelId), recordRegionId, recordType, device.getProductId());
      LCLogger.d(TAG, "DownloadCloudRunnableEx m3u8url: " + m3u8url);
      if (getBreakPoint(thread)) return;
      if (m3u8url != null) {
        String davUrl = null;
        // The scheme of the returned m3u8 address decides the domain: an https address uses the
        // encrypt domain, any other uses the plain one.
        if (m3u8url.startsWith("https")) {
          davUrl = getCloudRecordEncryptDomain(token);
        } else {
          davUrl = getCloudRecordDomain(token);
        }
        // Query values are appended as they are, without URL encoding.
        davUrl = davUrl
            + "/openapi/generateDavUrlByPath?"
            + "deviceId="
            + deviceId
            + "&channelId="
            + channelId
            + "&token="
            + token
            + "&productId="
            + device.getProductId();

        String userName = device.getDevLoginName();
        String pwd = device.getDevLoginPassword();
        // The mode starts at 0 and becomes 1 for an encrypted or isEasy4ipDevice device; a "TCM"
        // ability overrides both with 3. For example, an encrypted device with TCM ends at 3.
        int encryptMode = 0;
        if (device.isEncrypt()) {
          encryptMode = 1;
        }
        if (device.isEasy4ipDevice()) {
          encryptMode = 1;
        }
        if (device.getAbility().contains("TCM")) {
          encryptMode = 3;
          // When the cached parameters are already marked as a replay, a TCM device gets
          // decryptKey passed as its password instead of the device login password.
          if (mDownloadParameter.isReplay()) {
            LCLogger.e(TAG, "mDownloadParameter.isReplay() == true");
            pwd = decryptKey;
          }
        }
        LCLogger.d(TAG, "startDownload encryptMode: " + encryptMode + "  ,type:" + type + ", m3u8url: " + m3u8url);
        // With code "11", the retry uses the device id as key, unless decryptKey already equals
        // it. Code "14" passes decryptKey with the device login password. That differs from the
        // final branch only when the TCM replay step above replaced pwd with decryptKey.
        if ((type == 1) && (code.equals("11")) && !deviceId.equals(decryptKey)) {
          //使用设备序列号作为密钥重新打开
          DownloadManager.startDownload(index, filepath, m3u8url, davUrl, 0, encryptMode, deviceId, 1, timeout, "", "", deviceId, userName, pwd);
        } else if ((type == 1) && (code.equals("14")) && !device.getDevLoginPassword().equals(decryptKey)) {
          String devLoginPassword = device.getDevLoginPassword();
          DownloadManager.startDownload(index, filepath, m3u8url, davUrl, 0, encryptMode, decryptKey, 1, timeout, "", "", deviceId, userName,
              devLoginPassword);
        } else {
          DownloadManager.startDownload(index, filepath, m3u8url, davUrl, 0, encryptMode, decryptKey, 1, timeout, "", "", deviceId, userName, pwd);
        }
      } else {
        // A null m3u8 address reports the current mErrorCode with type 99.
        LCOpenSDK_Download.listener.onDownloadState(index, mErrorCode, 99, filepath);
      }
    }
  }

  //云存储录像下载
  static class DownloadCloudRunnable extends RunnableRest {
    final int index;
    final String filepath;
    final String token;
    final String recordRegionId;
    final String deviceId;
    final String channelId;
    final String decryptKey;
    final int recordType;
    final int timeout;

    public DownloadCloudRunnable(int index, String filepath, String token, String recordRegionId, String DeviceID, String ChannelID,
        String decryptkey, int recordType, int timeout) {
      this.index = index;
      this.filepath = filepath;
      this.token = token;
      this.recordRegionId = recordRegionId;
      this.deviceId = DeviceID;
      this.channelId = ChannelID;
      this.decryptKey = decryptkey;
      this.recordType = recordType;
      this.timeout = timeout;
    }

    /**
     * The first cloud attempt always passes decryptKey as the key. A key failure comes back
     * through the setListener callback, which may queue DownloadCloudRunnableEx.
     */
    @Override
    public void run(long thread) {
      Device device = getDeviceStatus(token, deviceId, "");
      if (getBreakPoint(thread)) return;
      if (!mErrorCode.equals("0")) {
        LCOpenSDK_Download.listener.onDownloadState(index, mErrorCode, 99, filepath);
        return;
      }
      String m3u8url = getCloudPlayAddress(token, deviceId, Integer.parseInt(channelId), recordRegionId, recordType, device.getProductId());
      if (getBreakPoint(thread)) return;
      LCLogger.d(TAG, "DownloadCloudRunnable m3u8url: " + m3u8url);
      if (m3u8url != null) {
        String davUrl = null;
        if (m3u8url.startsWith("https")) {
          davUrl = getCloudRecordEncryptDomain(token);
        } else {
          davUrl = getCloudRecordDomain(token);
        }
        davUrl = davUrl
            + "/openapi/generateDavUrlByPath?"
            + "deviceId="
            + deviceId
            + "&channelId="
            + channelId
            + "&token="
            + token
            + "&productId="
            + device.getProductId();

        String userName = device.getDevLoginName();
        String pwd = device.getDevLoginPassword();
        int encryptMode = 0;
        if (device.isEncrypt()) {
          encryptMode = 1;
        }
        if (device.isEasy4ipDevice()) {
          encryptMode = 1;
        }
        if (device.getAbility().contains("TCM")) {
          encryptMode = 3;
          // mDownloadParameter is read when the task runs, not captured by the constructor, so a
          // start call made after queuing decides this replay check.
          if (mDownloadParameter.isReplay()) {
            LCLogger.e(TAG, "mDownloadParameter.isReplay() == true");
            pwd = decryptKey;
          }
        }
        LCLogger.d(TAG, "startDownload encryptMode: " + encryptMode + ", m3u8url: " + m3u8url);

        // The address pair is the m3u8 address plus the generated dav address; userName and pwd
        // come from the device lookup except in the TCM replay case.
        DownloadManager.startDownload(index, filepath, m3u8url, davUrl, 0, encryptMode, decryptKey, 1, timeout, "", "", deviceId, userName, pwd);
      } else {
        LCOpenSDK_Download.listener.onDownloadState(index, mErrorCode, 99, filepath);
      }
    }
  }

  /**
   * Unlike startCloudDownload, this rebuilds the cached parameters from scratch, so any replay or
   * forceMts flag set by an earlier failure is dropped. The TLS flag cached here is what
   * DownloadLocalRunnable later applies to the device.
   */
  public static void startDeviceDownload(int index, String token, String playToken, String deviceId, String filepath, String fileId, String decryptkey, long startTime, int recordType, float speed, String productId,
      Boolean tlsEnable, int channelId) {
    InterfaceStatisticsData.getInstance().setCalls(new Call("startDownloadDeviceRecord"));
    RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance());
    //缓存下载参数
    mDownloadParameter = new VideoPlayParameter().setIndex(index)
        .setToken(token)
        .setPlayToken(playToken)
        .setDeviceID(deviceId)
        .setChannelID(channelId)
        .setFilepath(filepath)
        .setFileId(fileId)
        .setDecryptKey(decryptkey)
        .setStartTime(startTime)
        .setRecordType(recordType)
        .setProductId(productId)
        .setTlsEnable(tlsEnable)
        .setSpeed(speed);
    RunnableRest.addTask(new DownloadLocalRunnable(index, token, playToken, deviceId, filepath, fileId, decryptkey, startTime, recordType, speed, channelId + ""),
        index + "Download", 1, 1);
  }

  /**
   * The caller's object becomes the cached parameters as is. A null argument is still counted in
   * statistics but queues nothing.
   */
  public static void startDeviceDownload(VideoPlayParameter param) {
    InterfaceStatisticsData.getInstance().setCalls(new Call("startDownloadDeviceRecord"));
    RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance());
    //缓存下载参数
    mDownloadParameter = param;
    if (null == mDownloadParameter) {
      return;
    }
    if (mDownloadParameter.isByTime()) {
      // First attempts always pass forceMts false; only the retry in messageHandler passes the
      // cached isForceMts() value.
      RunnableRest.addTask(
          new DownloadLocalByUTCRunnable(mDownloadParameter.getIndex(), mDownloadParameter.getToken(), mDownloadParameter.getPlayToken(), mDownloadParameter.getDeviceID(), mDownloadParameter.getFilepath(),
              mDownloadParameter.getDefinitionMode(), mDownloadParameter.getDecryptKey(), mDownloadParameter.getStartTime(), mDownloadParameter.getEndTime(), mDownloadParameter.getRecordType(),
              mDownloadParameter.getSpeed(), mDownloadParameter.getChannelID(), false), mDownloadParameter.getIndex() + "Download", 1, 1);
    } else {
      RunnableRest.addTask(
          new DownloadLocalRunnable(mDownloadParameter.getIndex(), mDownloadParameter.getToken(), mDownloadParameter.getPlayToken(), mDownloadParameter.getDeviceID(), mDownloadParameter.getFilepath(),
              mDownloadParameter.getFileId(), mDownloadParameter.getDecryptKey(), mDownloadParameter.getStartTime(), mDownloadParameter.getRecordType(), mDownloadParameter.getSpeed(), mDownloadParameter.getChannelID() + ""), mDownloadParameter.getIndex() + "Download", 1, 1);
    }
  }

  //设备端录像按文件下载
  static class DownloadLocalRunnable extends RunnableRest {
    final int index;
    final String filepath;
    final String fileId;
    final String decryptKey;
    final long startTime;
    final int recordType;
    final float speed;
    private String token;
    private String deviceId;
    /**
     * Starts null; run fills it either by decoding the play token or from the REST device lookup.
     */
    private Device device;
    private String playToken;
    private String channelId;

    public DownloadLocalRunnable(int index, String token, String playToken, String deviceId, String filepath, String fileId, String decryptkey, long startTime, int recordType, float speed, String ChannelID) {
      this.index = index;
      this.token = token;
      this.playToken = playToken;
      this.deviceId = deviceId;
      this.filepath = filepath;
      this.fileId = fileId;
      this.decryptKey = decryptkey;
      this.startTime = startTime;
      this.recordType = recordType;
      this.speed = speed;
      this.channelId = ChannelID;
    }

    /**
     * Sets stream info for playback by record id. Ability checks run in order and later ones
     * override the encrypt value. For example, "HSEncrypt" plus "TCM" leaves encrypt "3" while
     * isEncrypt stays true, and "PBSV2" alone sets type "PBSV1" with encrypt "2".
     */
    private void initStreamInfo() {
      LCLogger.d(TAG, "PlayBackByFile initStreamInfo");
      if (device.streamInfo == null) {
        return;
      }
      device.streamInfo.requestType = "playbackByRecordId";
      device.streamInfo.recordId = fileId;
      device.streamInfo.channelId = channelId + "";
      if (device.ability.contains("HSEncrypt")) {
        device.streamInfo.encrypt = "1";
        device.isEncrypt = true;
      } else {
        device.isEncrypt = false;
      }
      if (device.ability.contains("PBSV1") || device.ability.contains("PBSV2")) {
        device.streamInfo.type = "PBSV1";
        device.streamInfo.encrypt = "2";
      }
      if (device.ability.contains("TCM")) {
        device.streamInfo.encrypt = "3";
      }
    }

    /**
     * Device info is resolved locally from the play token when possible, otherwise by REST. Then
     * come the encryption mode, the play address and the key, and finally either the HTTP or the
     * RTSP download path.
     */
    @Override
    public void run(long thread) {
      LCLogger.d(TAG, "DownloadLocalRunnable device:$device");
      if (null != device) {
        if (device.streamInfo != null) {
          initStreamInfo();
        }
      } else {
        if (!TextUtils.isEmpty(playToken)) {
          // The token is decoded only when checkPlayTokenKey() passes and the store holds a
          // non-empty key; otherwise device stays null and the REST lookup below runs.
          if (checkPlayTokenKey()) {
            String playTokenKey = LCOpenSDK_Strore.getInstance().getKey();
            if (!TextUtils.isEmpty(playTokenKey)) {
              device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, playTokenKey);
            }
          }
        }
        // A decoded device without stream info is discarded in favour of the REST result, which
        // replaces it.
        if ((null != device) && (device.getStreamInfo() != null)) {
          initStreamInfo();
        } else {
          device = getDeviceStatus(token, deviceId, "");
          if (getBreakPoint(thread)) return;
          if (!"0".equals(mErrorCode)) {
            LCLogger.e(TAG, "DownloadLocalRunnable get DeviceInfo failed");
            LCOpenSDK_Download.listener.onDownloadState(index, mErrorCode, 99, filepath);
            return;
          }
          if (device.streamInfo != null) {
            initStreamInfo();
          }
        }
      }
      if (getBreakPoint(thread)) return;

      // Unlike the cloud tasks, an isEasy4ipDevice device does not raise the mode to 1 here.
      int encryptMode = 0;
      if (device.isEncrypt()) {
        encryptMode = 1;
      }
      if (device.getAbility().contains("TCM")) {
        encryptMode = 3;
      }

      // TLS comes from the cached parameters, so it reflects the most recent start call rather
      // than this task's arguments.
      device.setTlsEnable(mDownloadParameter.isTlsEnable());

      String rtspAddress = null;
      if (rtspAddress == null) {
        if (device.getStreamInfo() != null) {
          // With stream info, the address comes from getRtspUrl using the stream's server address.
          // Otherwise a path is built from the file id, so file "abc" on an encrypted TCM device
          // becomes "/playback/abc/encrypt/TCM".
          rtspAddress = getRtspUrl(device, token, deviceId, createServerParam(device.streamInfo.streamAddr), "first", -1);
        } else {
          String path = "/playback/" + fileId;
          if (device.isEncrypt()) {
            path = path + "/encrypt";
          }
          if (device.getAbility().contains("TCM")) {
            path = path + "/TCM";
            encryptMode = 3;
          }
          rtspAddress = getPlayAddress(device, path, token, deviceId, false, "first", -1, device.getProductId());
        }
      }
      if (getBreakPoint(thread)) return;
      LCLogger.e(TAG, "DownloadLocalRunnable rtspAddress:" + rtspAddress);
      if (rtspAddress != null) {
        // The key depends on platForm. With 2, the lowercase MD5 of decryptKey is run through
        // Encrypter. With 3 or 4, it is the lowercase MD5 when getEncryptMode() is 1, else the
        // device id. Any other platform keeps the empty string.
        String key = "";
        if (device.platForm == 2) {
          try {
            key = MD5Utils.getMD5(decryptKey).toLowerCase(Locale.getDefault());
            Encrypter encrypter = new Encrypter();
            encrypter.initEncrypter(0);
            byte[] secretKey = new byte[1024];
            // len[0] starts at the buffer capacity and is read afterwards as the number of bytes
            // to copy into the key string.
            int[] len = { 1024 };
            if (!encrypter.computeSecretKey(key, secretKey, len)) {
              LCLogger.e("key", "computeSecretKey failed");
              // The encrypter is destroyed on both the failure and success paths before the key
              // bytes are used.
              encrypter.destroyEncrypter();
              LCOpenSDK_Download.listener.onDownloadState(index, mErrorCode, 99, filepath);
              return;
            }
            encrypter.destroyEncrypter();
            byte[] secretKey1 = new byte[len[0]];
            System.arraycopy(secretKey, 0, secretKey1, 0, len[0]);
            key = new String(secretKey1);
          } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
          }
        } else if (device.platForm == 3 || device.platForm == 4) {
          if (device.getEncryptMode() == 1) {
            try {
              key = MD5Utils.getMD5(decryptKey).toLowerCase(Locale.getDefault());
            } catch (NoSuchAlgorithmException e) {
              e.printStackTrace();
            }
          } else {
            key = deviceId;
          }
        }
        //PBSV1 强制使用http下载
        if ((device.getStreamInfo() != null) && (device.getStreamInfo().type.equals("PBSV1"))) {
          // HTTP download is taken only when the stream type is "PBSV1", which initStreamInfo sets
          // for either PBSV1 or PBSV2 ability. The TLS flag is passed as 1 or 0; the password and
          // key are masked in this log line.
          LCLogger.d(TAG, "startDownloadHttp " +
              " index: " + index +
              ", filepath: " + filepath +
              ", httpUrl: " + rtspAddress +
              ", quicUrl:  " +
              ", userName: " + device.getDevLoginName() +
              ", pwd：***" +
              ", deviceSn: " + deviceId +
              ", encryptMode: " + encryptMode +
              ", decryptkey: ***" +
              ", startTime: " + startTime +
              ", recordType: " + 1 +
              ", isTls: " + device.tlsEnable +
              ", speed: " + speed +
              ", local: " + false);
          DownloadManager
              .startDownloadHttp(index, filepath, rtspAddress, "", device.getDevLoginName(), device.getDevLoginPassword(), deviceId, encryptMode, key, startTime, 1, device.tlsEnable == true ? 1 : 0,
                  speed, false);
        } else {
          LCLogger.d(TAG, "startDownloadLocal encryptMode: " + encryptMode + ", rtspAddress: " + rtspAddress);
          // Passes 0, 1 and false where the by-time task passes its start time, record type and
          // TLS flag.
          DownloadManager.startDownloadLocal(index, filepath, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(), deviceId, encryptMode, key, 0, 1, false, speed);
        }
      } else {
        LCOpenSDK_Download.listener.onDownloadState(index, mErrorCode, 99, filepath);
      }
    }
  }

  //设备端录像按时间段下载
  static class DownloadLocalByUTCRunnable extends RunnableRest {
    final int index;
    final String filepath;
    final long startTime;
    final long endTime;
    final int recordType;
    final float speed;
    private String token;
    private String deviceId;
    private Device device;
    private String playToken;
    private int channelId;
    private int definitionMode;
    private String decryptKey;
    /**
     * When true, the P2P address lookup is skipped and only the RTSP or play-address route is
     * tried; it is set after a "503007" state code.
     */
    private boolean forceMts;

    public DownloadLocalByUTCRunnable(int index, String token, String playToken, String deviceId, String filepath, int definitionMode, String decryptkey, long startTime, long endTime, int recordType, float speed,
        int channelId, boolean forceMts) {
      this.index = index;
      this.token = token;
      this.playToken = playToken;
      this.deviceId = deviceId;
      this.filepath = filepath;
      this.decryptKey = decryptkey;
      this.startTime = startTime;
      this.endTime = endTime;
      this.recordType = recordType;
      this.speed = speed;
      this.channelId = channelId;
      this.definitionMode = definitionMode;
      this.forceMts = forceMts;
    }

    /**
     * Same ability rules as initStreamInfo, but sets a time-range request with the formatted start
     * and end and uses definitionMode as the stream id.
     */
    private void initStreamInfoByTime(String startTime, String endTime) {
      LCLogger.d(TAG, "PlayBackByTime initStreamInfo");
      if (device.streamInfo == null) {
        return;
      }
      device.streamInfo.requestType = "playbackByTime";
      device.streamInfo.startTime = startTime;
      device.streamInfo.endTime = endTime;
      device.streamInfo.streamId = definitionMode + "";
      device.streamInfo.channelId = channelId + "";
      if (device.ability.contains("HSEncrypt")) {
        device.streamInfo.encrypt = "1";
        device.isEncrypt = true;
      } else {
        device.isEncrypt = false;
      }
      if (device.ability.contains("PBSV1") || device.ability.contains("PBSV2")) {
        device.streamInfo.type = "PBSV1";
        device.streamInfo.encrypt = "2";
      }
      if (device.ability.contains("TCM")) {
        device.streamInfo.encrypt = "3";
      }
    }

    @Override
    public void run(long thread) {
      // Times are epoch milliseconds formatted in the default time zone, so channel 2 yields
      // "/playback/2/<start>/<end>" with underscore-separated fields.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
      String StartTime = simpleDateFormat.format(new Date(startTime));
      String EndTime = simpleDateFormat.format(new Date(endTime));
      int isEvent = -1;
      String url = "/playback/" + channelId + "/" + StartTime + "/" + EndTime;
      LCLogger.d(TAG, "DownloadLocalByUTCRunnable device:$device");
      if (null != device) {
        if (device.streamInfo != null) {
          initStreamInfoByTime(StartTime, EndTime);
        }
      } else {
        if (!TextUtils.isEmpty(playToken)) {
          if (checkPlayTokenKey()) {
            String playTokenKey = LCOpenSDK_Strore.getInstance().getKey();
            if (!TextUtils.isEmpty(playTokenKey)) {
              device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, playTokenKey);
            }
          }
        }
        if ((null != device) && (device.getStreamInfo() != null)) {
          initStreamInfoByTime(StartTime, EndTime);
        } else {
          // The REST lookup passes the playback url. On this path only streamId is set on the
          // returned stream info, unlike the full setup done after token decoding.
          device = getDeviceStatus(token, deviceId, url);
          if (getBreakPoint(thread)) return;
          if (!"0".equals(mErrorCode)) {
            LCLogger.e(TAG, "DownloadLocalRunnable get DeviceInfo failed");
            LCOpenSDK_Download.listener.onDownloadState(index, mErrorCode, 99, filepath);
            return;
          }
          if (device.streamInfo != null) {
            device.streamInfo.streamId = definitionMode + "";
          }
        }
      }
      if (getBreakPoint(thread)) return;

      int encryptMode = 0;
      if (device.isEncrypt()) {
        encryptMode = 1;
      }
      if (device.getAbility().contains("TCM")) {
        encryptMode = 3;
      }

      device.setTlsEnable(mDownloadParameter.isTlsEnable());

      String rtspAddress = null;
      // P2P is tried first unless forceMts is set or the device is isEasy4ipDevice. PBSV1 or PBSV2
      // ability is passed as 1, otherwise 0.
      if (!forceMts && !device.isEasy4ipDevice()) {
        boolean pbsv1 = (device.ability.contains("PBSV1") || device.ability.contains("PBSV2"));
        rtspAddress = getP2PPlayAddress(token, deviceId, channelId, device.isEncrypt, isEvent == 1, encryptMode, definitionMode, StartTime, EndTime, (pbsv1 ? 1 : 0), device);
      }
      if (getBreakPoint(thread)) return;
      LCLogger.d(TAG, "PlayBackByTime rtspAddress00000:" + rtspAddress + "   ,platForm" + device.platForm);
      // The fallback also skips isEasy4ipDevice devices, so for them rtspAddress stays null and
      // the task reports type 99. Suffixes stack: encrypted, PBSV2 and TCM give
      // "<url>/encrypt/PBSV1/TCM".
      if (rtspAddress == null && !device.isEasy4ipDevice()) {
        if (device.streamInfo != null) {
          rtspAddress = getRtspUrl(device, token, deviceId, createServerParam(device.streamInfo.streamAddr), "first", -1);
        } else {
          if (device.isEncrypt) {
            url = url + "/encrypt";
          }
          if (device.ability.contains("PBSV1") || device.ability.contains("PBSV2")) {
            url = url + "/PBSV1";
          }
          if (device.ability.contains("TCM")) {
            url = url + "/TCM";
          }
          rtspAddress = getPlayAddress(device, url, token, deviceId, isEvent == 1, "first", -1, device.productId);
        }
        if (getBreakPoint(thread)) return;
      }
      LCLogger.e(TAG, "DownloadLocalByUTCRunnable rtspAddress:" + rtspAddress);
      if (rtspAddress != null) {
        String key = "";
        if (device.platForm == 2) {
          try {
            key = MD5Utils.getMD5(decryptKey).toLowerCase(Locale.getDefault());
            Encrypter encrypter = new Encrypter();
            encrypter.initEncrypter(0);
            byte[] secretKey = new byte[1024];
            int[] len = { 1024 };
            if (!encrypter.computeSecretKey(key, secretKey, len)) {
              LCLogger.e("key", "computeSecretKey failed");
              encrypter.destroyEncrypter();
              LCOpenSDK_Download.listener.onDownloadState(index, mErrorCode, 99, filepath);
              return;
            }
            encrypter.destroyEncrypter();
            byte[] secretKey1 = new byte[len[0]];
            System.arraycopy(secretKey, 0, secretKey1, 0, len[0]);
            key = new String(secretKey1);
          } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
          }
        } else if (device.platForm == 3 || device.platForm == 4) {
          if (device.getEncryptMode() == 1) {
            try {
              key = MD5Utils.getMD5(decryptKey).toLowerCase(Locale.getDefault());
            } catch (NoSuchAlgorithmException e) {
              e.printStackTrace();
            }
          } else {
            key = deviceId;
          }
        }
        //PBSV1 强制使用http下载
        if ((device.getStreamInfo() != null) && (device.getStreamInfo().type.equals("PBSV1"))) {
          LCLogger.d(TAG, "startDownloadHttp encryptMode: " + encryptMode + ", rtspAddress: " + rtspAddress);
          // Unlike the by-file task, the real start time and record type are passed, and TLS comes
          // from isTlsEnable().
          DownloadManager
              .startDownloadHttp(index, filepath, rtspAddress, "", device.getDevLoginName(), device.getDevLoginPassword(), deviceId, encryptMode, key, startTime, recordType, device.isTlsEnable() == true ? 1 : 0,
                  speed, false);
        } else {
          LCLogger.d(TAG, "startDownloadLocal encryptMode: " + encryptMode + ", rtspAddress: " + rtspAddress);
          DownloadManager.startDownloadLocal(index, filepath, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(), deviceId, encryptMode, key, startTime, recordType,
              device.isTlsEnable() ? true : false, speed);
        }
      } else {
        LCOpenSDK_Download.listener.onDownloadState(index, mErrorCode, 99, filepath);
      }
    }
  }

  /**
   * Each call replaces both the SDK listener and the DownloadManager listener. State callbacks are
   * moved onto the main thread before any retry decision is made.
   */
  public static void setListener(LCOpenSDK_DownloadListener listener) {
    LCOpenSDK_Download.listener = listener;
    DownloadManager.setListener(new DownloadListener() {
      @Override
      public void onDownloadState(int index, String code, int type) {
        MainThreadScheduler.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            LCLogger.d(TAG, "onDownloadState 111 index = " + index + ", code =" + code + ", type = " + type);
            // Cloud failures with code "11" or "14" are retried once. The first time, replay is
            // set true and DownloadCloudRunnableEx is queued with this type and code. If the retry
            // fails again with either code, replay is already true and the failure goes to the
            // listener.
            if ((1 == type) && (code.equals("11") || code.equals("14"))) {
              //云存储录像下载失败时，根据初次登录密码或密钥重新下载
              stopDownload(mDownloadParameter.getIndex());
              if (mDownloadParameter.isReplay()) {
                LCLogger.d(TAG, "cloud reDownload,callback out!");
                LCOpenSDK_Download.listener.onDownloadState(index, code, type, mDownloadParameter.getFilepath());
              } else {
                LCLogger.d(TAG, "cloud reDownload first time");
                mDownloadParameter.setReplay(true);
                RunnableRest
                    .addTask(new DownloadCloudRunnableEx(mDownloadParameter.getIndex(), mDownloadParameter.getFilepath(), mDownloadParameter.getToken(), mDownloadParameter.getRecordRegionId(),
                        mDownloadParameter.getDeviceID(), String.valueOf(mDownloadParameter.getChannelID()), mDownloadParameter.getDecryptKey(), mDownloadParameter.getRecordType(),
                        mDownloadParameter.getTimeout(), type, code), index + "Download", 1, 1);
              }
              //设备端录像下载失败时，校验设备密码后重新下载
            } else if ((0 == type) && (code.equals("7"))) {
              // Device code "7" verifies the cached password on a separate named thread rather
              // than on the main thread this callback runs on. The result travels back through
              // messageHandler in a Bundle.
              stopDownload(mDownloadParameter.getIndex());
              // A one-element array lets the inner Runnable store its result, since captured
              // locals must be effectively final.
              final String[] isModified = { "" };
              //开启子线程校验设备密码
              new Thread(new Runnable() {
                @Override
                public void run() {
                  LCLogger.d(TAG, "Local reDownload first time");
                  // The returned string drives messageHandler: "0" requeues the download, "DV1042"
                  // is reported with type 99, and anything else reports this code and type.
                  isModified[0] = DownloadLocalRunnable
                      .verifyDevicePassword(mDownloadParameter.getToken(), mDownloadParameter.getDeviceID(), mDownloadParameter.getDecryptKey(), mDownloadParameter.getProductId());
                  Message message = new Message();
                  Bundle bundle = new Bundle();
                  bundle.putString("isModified", isModified[0]);
                  bundle.putInt("index", index);
                  bundle.putString("code", code);
                  bundle.putInt("type", type);
                  message.setData(bundle);
                  messageHandler.sendMessage(message);
                }
              }, "openSDK_verifyDevicePassword").start();
              //录像信道断开，沿设备端mts流下载流程
            } else if (code.equals("503007")) {
              // Code "503007", of any type, skips verification. It marks forceMts and sends "0" so
              // the handler requeues at once; no code or type is bundled because that branch does
              // not read them.
              Message message = new Message();
              Bundle bundle = new Bundle();
              bundle.putString("isModified", "0");
              bundle.putInt("index", index);
              message.setData(bundle);
              mDownloadParameter.setForceMts(true);
              messageHandler.sendMessage(message);
            } else {
              // The reported path is the cached one, taken from the most recently started
              // download, not one looked up by index.
              LCOpenSDK_Download.listener.onDownloadState(index, code, type, mDownloadParameter.getFilepath());
            }
          }
        });
      }

      // Image frames from the download engine are ignored.
      @Override
      public void onRecvImageFrame(int index, byte[] data, String info) {

      }

      @Override
      public void onDownloadReceiveData(int index, final int dataLen) {
        // Unlike state changes, received-data counts are forwarded on the calling thread without a
        // main-thread hop.
        LCOpenSDK_Download.listener.onDownloadReceiveData(index, dataLen);
      }
    });
  }

  private static final int TIMEOUT_MS = 1000;
  /**
   * Created with the no-argument constructor, so it is bound to the Looper of the thread that
   * first initializes this class, and handleMessage runs there.
   */
  private static Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Bundle bundle = msg.getData();
      String isModified = bundle.getString("isModified");
      int index = bundle.getInt("index");
      // "0" means verified or forced, so the download is queued again. DV1042 is reported with
      // type 99. Any other result reports the original code and type with the failed index.
      if (isModified.equals("0")) {
        LCLogger.e(TAG, "onDownloadState: verifyDevicePassword success, start reDownload!");
        // The by-time branch stops the index before requeuing and passes the cached forceMts flag.
        // The by-file branch requeues directly, relying on the stop queued earlier by the code "7"
        // path.
        if (mDownloadParameter.isByTime()) {
          stopDownload(index);
          RunnableRest.addTask(new DownloadLocalByUTCRunnable(mDownloadParameter.getIndex(), mDownloadParameter.getToken(), mDownloadParameter.getPlayToken(), mDownloadParameter.getDeviceID(),
              mDownloadParameter.getFilepath(), mDownloadParameter.getDefinitionMode(), mDownloadParameter.getDecryptKey(), mDownloadParameter.getStartTime(), mDownloadParameter.getEndTime(),
              mDownloadParameter.getRecordType(), mDownloadParameter.getSpeed(), mDownloadParameter.getChannelID(), mDownloadParameter.isForceMts()), index + "Download", 1, 1);
        } else {
          RunnableRest.addTask(new DownloadLocalRunnable(mDownloadParameter.getIndex(), mDownloadParameter.getToken(), mDownloadParameter.getPlayToken(), mDownloadParameter.getDeviceID(),
              mDownloadParameter.getFilepath(), mDownloadParameter.getFileId(), mDownloadParameter.getDecryptKey(), mDownloadParameter.getStartTime(), mDownloadParameter.getRecordType(),
              mDownloadParameter.getSpeed(), mDownloadParameter.getChannelID() + ""), index + "Download", 1, 1);
        }
      } else {
        LCLogger.e(TAG, "onDownloadState: verifyDevicePassword failed");
        // This is the only failure path that checks the listener for null before calling it.
        if (listener != null) {
          if (isModified.equals("DV1042")) {
            listener.onDownloadState(index, isModified, 99, mDownloadParameter.getFilepath());
          } else {
            listener.onDownloadState(index, bundle.getString("code"), bundle.getInt("type"), mDownloadParameter.getFilepath());
          }
        }
      }
    }
  };

  public static LCOpenSDK_DownloadListener getListener() {
    return listener;
  }

  /**
   * Stopping is queued as a RunnableRest task under the same index+"Download" name, so
   * DownloadManager.stopDownload runs when that task executes, not before this method returns.
   */
  public static void stopDownload(final int index) {
    RunnableRest.addTask(new RunnableRest() {
          @Override
          public void run(long thread) {
            DownloadManager.stopDownload(index);
          }
        },
        index + "Download", 2, 1);
  }

  /**
   * Written by both start methods, and its replay and forceMts flags are changed by the state
   * callback. Tasks, the callback and messageHandler all read it, so it always describes the
   * latest download started.
   */
  private static VideoPlayParameter mDownloadParameter; //下载参数

}
