/*
 * Sends home Wi-Fi credentials to a device over its soft-AP link and lists the access points the
 * device can see, each on a background thread that reports back through an Android Handler.
 * Devices flagged as SC are handled without a login; the others go through an admin login, work on
 * the login handle and then log out. For configuration, every result arrives as a MSG_WHAT message
 * with arg1 0 for success or -1 (or an error code) otherwise. Wi-Fi lists arrive as HMC_SUCCESS
 * carrying a List of WlanInfo, or as HMC_EXCEPTION or HMC_BATCH_MIDDLE_RESULT with no payload.
 * Each step also writes start, scan and end records to the shared BuryPointData singleton,
 * measuring elapsed time from its stored begin time.
 */
package com.lorreno.opensdk.softap;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.company.NetSDK.CFG_NETAPP_WLAN;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_GET_DEV_WIFI_LIST;
import com.company.NetSDK.NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_IN_SET_DEV_WIFI;
import com.company.NetSDK.NET_IN_WLAN_ACCESSPOINT;
import com.company.NetSDK.NET_OUT_GET_DEV_WIFI_LIST;
import com.company.NetSDK.NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_OUT_SET_DEV_WIFI;
import com.company.NetSDK.NET_OUT_WLAN_ACCESSPOINT;
import com.company.NetSDK.SDKDEV_NETINTERFACE_INFO;
import com.company.NetSDK.SDKDEV_WLAN_DEVICE_LIST_EX;
import com.company.NetSDK.SDK_PRODUCTION_DEFNITION;
import com.lorreno.common.log.LCLogger;
import com.lorreno.common.softap.SoftAPConfig;
import com.lorreno.opensdk.burypoint.BuryPointManager;
import com.lorreno.opensdk.data.AppInfo;
import com.lorreno.opensdk.data.BuryPointData;
import com.lorreno.opensdk.data.Call;
import com.lorreno.opensdk.data.ConfigData;
import com.lorreno.opensdk.data.DeviceConfigDefs;
import com.lorreno.opensdk.data.InterfaceStatisticsData;
import com.lorreno.opensdk.media.rest.RunnableRest;
import com.lorreno.opensdk.searchwifi.WifiEncryptionHelper;
import com.lorreno.opensdk.searchwifi.WlanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper; the private constructor below keeps it from being created, so all state
 * lives in the static cancelled flag.
 */
public class LCOpenSDK_SoftAPConfig {

  private static final String TAG = "LCOpenSDK_SoftAPConfig";

  /**
   * Set to false by each startSoftAPConfig call and to true by cancel(); the worker threads read
   * it only to decide whether to post their final message. It is volatile so a cancel() on the UI
   * thread is seen by a worker thread, but it does not stop SDK calls already running.
   */
  private static volatile boolean cancelled = false;

  /**
   * The what code for every configuration result message, from both startSoftAPConfig overloads;
   * the outcome is carried in arg1.
   */
  public static final int MSG_WHAT = 0x7fffffff;
  private static final int HMC_IDLE = 0;
  public static final int HMC_SUCCESS = 1;
  /**
   * Sent when a Wi-Fi scan call fails, either the no-login SC query or either of the login-based
   * scans.
   */
  public static final int HMC_EXCEPTION = 2;
  /**
   * Sent by the login-based list path when loginDevice returns 0, before any scan is tried.
   */
  public static final int HMC_BATCH_MIDDLE_RESULT = 3;

  private LCOpenSDK_SoftAPConfig() {
  }

  /**
   * Chooses the list path by isSC: SC devices are queried directly by IP, and devPwd is ignored;
   * others need the admin password to log in. Both paths return at once and post their result to
   * mhandler later from a new thread.
   */
  public static void getSoftApWifiList(final String deviceIP, String devPwd, boolean isSC, Handler mhandler) {
    LCLogger.d(TAG, "getSoftApWifiList  hasSc: " + isSC);
    if (isSC) {
      getSoftApWifiListSc(deviceIP, mhandler);
    } else {
      getSoftApWifiListByLogin(deviceIP, devPwd, mhandler);

    }
  }

  /**
   * Posts one MSG_WHAT message to handler unless cancel() ran first; arg1 is 0 on success and -1
   * on failure. ip must be non-null on the non-SC path, because loginDevice reads its bytes.
   * overTimeMs is only used as the timeout for the final SDK write.
   */
  public static void startSoftAPConfig(final String wifiName, final String wifiPwd, final int encry, final String ip,
          final String devicePwd, final boolean isSC, final Handler handler, final int overTimeMs, final String deviceId,
          final String productId) {
    // Cleared before the thread starts, so a cancel() from an earlier run does not silence this
    // one.
    cancelled = false;
    InterfaceStatisticsData.getInstance().setCalls(new Call("softAPConfig"));
    // reset() clears the shared tracking record, and the begin time set here is what the End step
    // later subtracts to get its deal time.
    BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance().reset()
            .setEventId(DeviceConfigDefs.ConnectMode.SoftAP.name())
            .setDid(deviceId)
            .setPid(productId)
            .setStep(DeviceConfigDefs.ConfigStep.Start.name())
            .setBeginTime(System.currentTimeMillis())
    );
    new Thread(new Runnable() {
      @Override public void run() {
        if (isSC) {
          final NET_IN_SET_DEV_WIFI netInSetDevWifi = new NET_IN_SET_DEV_WIFI();
          final NET_OUT_SET_DEV_WIFI netOutSetDevWifi = new NET_OUT_SET_DEV_WIFI();
          // A null ip leaves szDevIP unfilled, but wifiName and wifiPwd are read without a check
          // and must be non-null. Each encoded string must fit its target array, or
          // System.arraycopy throws.
          if (ip != null) {

            System.arraycopy(ip.getBytes(), 0, netInSetDevWifi.szDevIP, 0, ip.getBytes().length);
          }
          // 37777 is the same fixed port used by loginDevice and getSoftApWifiListSc.
          netInSetDevWifi.nPort = 37777;
          System.arraycopy(wifiName.getBytes(), 0, netInSetDevWifi.szSSID, 0,
                  wifiName.getBytes().length);
          System.arraycopy(wifiPwd.getBytes(), 0, netInSetDevWifi.szWPAKeys, 0,
                  wifiPwd.getBytes().length);
          netInSetDevWifi.nEncryption = encry;
          // The password is masked in the log; the SSID and IP are written in clear.
          LCLogger.d(TAG, "startSoftAPConfig nEncryption : "
                  + netInSetDevWifi.nEncryption
                  + " szWPAKeys:******" + "SSID:" + wifiName + " ,ip:" + ip);

          netInSetDevWifi.nConnectedFlag = 1;

          boolean bRet = INetSDK.SetDevWifiInfo(netInSetDevWifi, netOutSetDevWifi, overTimeMs);
          LCLogger.i(TAG, "startSoftAPConfig bRet: " + bRet);
          // addDealTime's argument is evaluated before the chained setBeginTime runs, so the
          // elapsed time is measured from the Start record, and the begin time is then moved
          // forward for any later step.
          BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                  .setEventId(DeviceConfigDefs.ConnectMode.SoftAP.name())
                  .setDid(deviceId)
                  .setPid(productId)
                  .setStep(DeviceConfigDefs.ConfigStep.End.name())
                  .setResult(bRet ? DeviceConfigDefs.ResultCode.success.name() : DeviceConfigDefs.ResultCode.failure.name())
                  .addDealTime(System.currentTimeMillis()-BuryPointData.getInstance().getBeginTime())
                  .setBeginTime(System.currentTimeMillis()));

          // The SDK call above still runs to completion after a cancel; only this notification is
          // skipped.
          if (!cancelled && null != handler) {
            Message msg = handler.obtainMessage(MSG_WHAT);
            msg.arg1 = bRet ? 0 : -1;
            msg.sendToTarget();
          }
          // Only logs the masked SDK error code; the value is not sent to the handler.
          getLastError();
        } else {
          // 1 MiB of chars, shared as the buffer size by fetchWlanConfig and by PacketData and
          // SetNewDevConfig below.
          int nBufLen = 1024 * 1024;

          CFG_NETAPP_WLAN wlan = new CFG_NETAPP_WLAN();
          String strCommand = "WLan";
          int nChannelID = -1;
          // Read, modify, write: the device's current "WLan" config is fetched and parsed, then
          // its first entry is overwritten and the whole structure is packed and sent back, so any
          // other entries and fields come back from the device as they were.
          long loginHandler = loginDevice(ip, devicePwd);
          boolean ret = fetchWlanConfig(loginHandler, nChannelID, strCommand, nBufLen, wlan);
          if (ret) {
            // Fresh arrays replace the parsed ones, so no bytes of the old SSID or key remain
            // after a shorter new value. The key buffer is at least 32 bytes: an 8-byte password
            // gets 32, and a 40-byte one gets 40.
            wlan.stuWlanInfo[0].szSSID = new byte[36];
            wlan.stuWlanInfo[0].szKeys[0] = new byte[Math.max(32, wifiPwd.getBytes().length)];
            System.arraycopy(wifiName.getBytes(), 0, wlan.stuWlanInfo[0].szSSID, 0,
                    wifiName.getBytes().length);
            System.arraycopy(wifiPwd.getBytes(), 0, wlan.stuWlanInfo[0].szKeys[0], 0,
                    wifiPwd.getBytes().length);
            wlan.stuWlanInfo[0].nEncryption = encry;
            wlan.stuWlanInfo[0].bEnable = true;
            wlan.stuWlanInfo[0].bConnectEnable = true;
            wlan.stuWlanInfo[0].nKeyID = 0;
            wlan.stuWlanInfo[0].bKeyFlag = false;
            wlan.stuWlanInfo[0].bLinkEnable = false;
            // Both DNS slots get new 40-byte arrays filled with fixed public resolver addresses,
            // which replace whatever the device reported.
            wlan.stuWlanInfo[0].stuNetwork.szDnsServers[0] = new byte[40];
            wlan.stuWlanInfo[0].stuNetwork.szDnsServers[1] = new byte[40];
            System.arraycopy("8.8.8.8".getBytes(), 0, wlan.stuWlanInfo[0].stuNetwork.szDnsServers[0], 0, "8.8.8.8".getBytes().length);
            System.arraycopy("8.8.4.4".getBytes(), 0, wlan.stuWlanInfo[0].stuNetwork.szDnsServers[1], 0, "8.8.4.4".getBytes().length);

            Integer returnErrorCode = new Integer(0);
            Integer restart = new Integer(0);
            char[] currentConfig = new char[nBufLen];
            for (int i = 0; i < nBufLen; i++) {
              currentConfig[i] = 0;
            }
            // Serialises the edited wlan structure into currentConfig as the text form of the
            // "WLan" command, which SetNewDevConfig then sends.
            ret = INetSDK.PacketData(strCommand, wlan, currentConfig, nBufLen);
            LCLogger.i(TAG, "startSoftAPConfig PacketData：" + ret);
            // A packing failure reports -1, logs out and returns early, so it skips the shared
            // logout at the end of this branch.
            if (!ret) {
              BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                      .setEventId(DeviceConfigDefs.ConnectMode.SoftAP.name())
                      .setDid(deviceId)
                      .setPid(productId)
                      .setStep(DeviceConfigDefs.ConfigStep.End.name())
                      .setResult(DeviceConfigDefs.ResultCode.failure.name())
                      .setFailDesc("packetdata_error")
                      .addDealTime(System.currentTimeMillis()-BuryPointData.getInstance().getBeginTime())
                      .setBeginTime(System.currentTimeMillis()));
              if (!cancelled && null != handler) {
                Message msg = handler.obtainMessage(MSG_WHAT);
                msg.arg1 = -1;
                msg.sendToTarget();
              }
              INetSDK.Logout(loginHandler);
              return;
            }
            // returnErrorCode and restart are passed as Integer objects, and none of them is read
            // afterwards; only the boolean result decides arg1.
            ret = INetSDK.SetNewDevConfig(loginHandler, strCommand, nChannelID, currentConfig, nBufLen, returnErrorCode, restart, overTimeMs);
            BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                    .setEventId(DeviceConfigDefs.ConnectMode.SoftAP.name())
                    .setDid(deviceId)
                    .setPid(productId)
                    .setStep(DeviceConfigDefs.ConfigStep.End.name())
                    .setResult(ret ? DeviceConfigDefs.ResultCode.success.name() : DeviceConfigDefs.ResultCode.failure.name())
                    .addDealTime(System.currentTimeMillis()-BuryPointData.getInstance().getBeginTime())
                    .setBeginTime(System.currentTimeMillis()));
            LCLogger.i(TAG, "startSoftAPConfig SetNewDevConfig：" + ret);
            if (!cancelled && null != handler) {
              Message msg = handler.obtainMessage(MSG_WHAT);
              msg.arg1 = ret ? 0 : -1;
              msg.sendToTarget();
            }
          } else {
            BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                    .setEventId(DeviceConfigDefs.ConnectMode.SoftAP.name())
                    .setDid(deviceId)
                    .setPid(productId)
                    .setStep(DeviceConfigDefs.ConfigStep.End.name())
                    .setResult(DeviceConfigDefs.ResultCode.failure.name())
                    .setFailDesc("getNewDevConfig_error")
                    .addDealTime(System.currentTimeMillis()-BuryPointData.getInstance().getBeginTime())
                    .setBeginTime(System.currentTimeMillis()));
            if (!cancelled && null != handler) {
              Message msg = handler.obtainMessage(MSG_WHAT);
              msg.arg1 = -1;
              msg.sendToTarget();
            }
          }
          // Each path that does not return early logs out here, but only when the login produced a
          // handle.
          if (loginHandler != 0) {
            INetSDK.Logout(loginHandler);
          }
        }
      }
    }, "openSDK_startSoftAPConfig").start();
  }

  /**
   * Only suppresses the pending result message of the running configuration; it does not abort its
   * SDK calls, and it leaves the Wi-Fi list threads untouched.
   */
  public static void cancel() {
    cancelled = true;
  }

  /**
   * 登录设备，返回登录ID
   *
   * @param deviceIp 设备ip
   * @return login handler, 0 on error
   */
  private static long loginDevice(String deviceIp, String devPwd) {
    // Always logs in as "admin" on port 37777. deviceIp and devPwd must be non-null, and their
    // bytes must fit the SDK's fixed arrays.
    NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY loginParam = new NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY();
    System.arraycopy(deviceIp.getBytes(), 0, loginParam.szIP, 0, deviceIp.getBytes().length);
    loginParam.nPort = 37777;
    String userName = "admin";
    System.arraycopy(userName.getBytes(), 0, loginParam.szUserName, 0, userName.getBytes().length);
    System.arraycopy(devPwd.getBytes(), 0, loginParam.szPassword, 0, devPwd.getBytes().length);
    loginParam.emSpecCap = 0;
    NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY loginRet = new NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY();
    return INetSDK.LoginWithHighLevelSecurity(loginParam, loginRet);
  }

  /**
   * Returns true only if the raw config was read within a fixed 5000 ms and then parsed into wlan.
   * On false, wlan may be partly filled and must not be used. nError is not read afterwards.
   */
  private static boolean fetchWlanConfig(long loginHandler, int nChannelID, String strCommand, int nBufLen, CFG_NETAPP_WLAN wlan) {
    Integer nError = new Integer(0);
    int nWaittime = 5000;
    char[] pBuffer = new char[nBufLen];
    boolean ret = INetSDK.GetNewDevConfig(loginHandler, strCommand, nChannelID, pBuffer, nBufLen, nError, nWaittime);
    LCLogger.i(TAG, "getNewDevConfig ret：" + ret);
    if (!ret) {
      return false;
    }
    // The null last argument is passed straight to the SDK parser.
    ret = INetSDK.ParseData(strCommand, pBuffer, wlan, null);
    LCLogger.i(TAG, "getNewDevConfig ret：" + ret);
    if (!ret) {
      return false;
    }
    return true;
  }

  private static void getSoftApWifiListByLogin(final String deviceIp, final String devPwd, final Handler handler) {
    // This path uses getInstance() without reset(), so result and failure description are set to
    // empty here to clear values left by an earlier run.
    BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
            .setEventId(DeviceConfigDefs.ConnectMode.SoftAPWiFi.name())
            .setStep(DeviceConfigDefs.ConfigStep.Start.name())
            .setResult("")
            .addDealTime(0)
            .setFailDesc("")
            .setBeginTime(System.currentTimeMillis()));
    new Thread() {
      @Override
      public void run() {
        super.run();
        long loginHandler = loginDevice(deviceIp, devPwd);
        // A failed login posts HMC_BATCH_MIDDLE_RESULT rather than HMC_EXCEPTION, so the handler
        // can tell a wrong password or unreachable device apart from a failed scan.
        if (loginHandler == 0) {
          BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                  .setEventId(DeviceConfigDefs.ConnectMode.SoftAPWiFi.name())
                  .setStep(DeviceConfigDefs.ConfigStep.End.name())
                  .setResult(DeviceConfigDefs.ResultCode.failure.name())
                  .setFailDesc("getSoftApWifiListNoSc_error")
                  .addDealTime(System.currentTimeMillis()-BuryPointData.getInstance().getBeginTime())
                  .setBeginTime(System.currentTimeMillis()));
          handler.obtainMessage(HMC_BATCH_MIDDLE_RESULT).sendToTarget();
          return;
        }
        // Defaults to the older scan when the product query fails. Only an emWlanScanAndConfig
        // value of exactly 2 selects the access-point query.
        boolean isV3 = false;
        SDK_PRODUCTION_DEFNITION outBuf = new SDK_PRODUCTION_DEFNITION();
        boolean result = INetSDK.QueryProductionDefinition(loginHandler, outBuf, 5000);
        LCLogger.d(TAG, "result : " + result);
        if (result) {
          isV3 = outBuf.emWlanScanAndConfig == 2;
        }
        LCLogger.d(TAG, "isV3 : " + isV3);
        if (isV3) {
          scanWlanAccessPoints(loginHandler, handler);
        } else {
          scanWlanDevices(loginHandler, handler);
        }
        // The handle is non-zero here because the zero case returned above, so the session is
        // always closed after either scan.
        if (loginHandler != 0) {
          INetSDK.Logout(loginHandler);
        }
      }
    }.start();
  }

  /**
   * Runs on the caller's thread, the list thread started by getSoftApWifiListByLogin, and posts
   * HMC_SUCCESS with a list or HMC_EXCEPTION.
   */
  private static void scanWlanDevices(long loginHandler, final Handler handler) {
    BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
            .setEventId(DeviceConfigDefs.ConnectMode.SoftAPWiFi.name())
            .setStep(DeviceConfigDefs.ConfigStep.Scan.name())
            .setBeginTime(System.currentTimeMillis()));
    int nChannelID = 0;
    SDKDEV_WLAN_DEVICE_LIST_EX wlanList = new SDKDEV_WLAN_DEVICE_LIST_EX();
    // The SDK fills the structure through a one-element Object array; wlanList stays referenced so
    // its fields can be read after the call.
    Object[] objWlanList = new Object[1];
    objWlanList[0] = wlanList;
    Integer reError = new Integer(-1);
    boolean result = INetSDK.GetDevConfig(loginHandler, 88, nChannelID, objWlanList, reError, 20000);
    if (result) {
      // bWlanDevCount is a byte, so a count above 127 would be negative and the loop below would
      // not run.
      byte bCount = wlanList.bWlanDevCount;
      List<WlanInfo> listData = new ArrayList<WlanInfo>();
      for (int i = 0; i < bCount; i++) {
        int encry = WifiEncryptionHelper.parseEncryptByte(wlanList.lstWlanDev[i].byAuthMode, wlanList.lstWlanDev[i].byEncrAlgr);
        LCLogger.d(TAG, "byAuthMode : " + wlanList.lstWlanDev[i].byAuthMode + " byEncrAlgr : " + wlanList.lstWlanDev[i].byEncrAlgr + " encry : "
                + encry);
        // Names are trimmed, and entries whose SSID is empty after trimming are dropped, so the
        // list can be shorter than bCount.
        String name = new String(wlanList.lstWlanDev[i].szSSID).trim();
        if (!TextUtils.isEmpty(name)) {
          WlanInfo wlanInfo = new WlanInfo();
          // The raw quality is shifted by 100 before storing, so -45 is reported as 55. The
          // access-point path below stores its strength unchanged.
          wlanInfo.setWlanQuality(wlanList.lstWlanDev[i].nRSSIQuality + 100);
          wlanInfo.setWlanSSID(name);
          wlanInfo.setWlanEncry(encry);
          wlanInfo.setWlanAuthMode(wlanList.lstWlanDev[i].byAuthMode);
          wlanInfo.setWlanEncrAlgr(wlanList.lstWlanDev[i].byEncrAlgr);
          listData.add(wlanInfo);
        }
      }
      // Unlike the other end records, this one sets no deal time, so the record keeps whatever
      // deal-time value it already held.
      BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
              .setEventId(DeviceConfigDefs.ConnectMode.SoftAPWiFi.name())
              .setStep(DeviceConfigDefs.ConfigStep.End.name())
              .setResult(DeviceConfigDefs.ResultCode.success.name())
              .setBeginTime(System.currentTimeMillis()));
      handler.obtainMessage(HMC_SUCCESS, listData).sendToTarget();
    } else {
      BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
              .setEventId(DeviceConfigDefs.ConnectMode.SoftAPWiFi.name())
              .setStep(DeviceConfigDefs.ConfigStep.End.name())
              .setResult(DeviceConfigDefs.ResultCode.failure.name())
              .setFailDesc("secondscan_error")
              .setBeginTime(System.currentTimeMillis()));
      handler.obtainMessage(HMC_EXCEPTION).sendToTarget();
    }
  }

  /**
   * Two queries: first the device's network interfaces, to check for one named wlan0, then the
   * access-point list for that interface. Results are posted as HMC_SUCCESS with a list or
   * HMC_EXCEPTION.
   */
  private static void scanWlanAccessPoints(long loginHandler, final Handler handler) {
    BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
            .setEventId(DeviceConfigDefs.ConnectMode.SoftAPWiFi.name())
            .setStep(DeviceConfigDefs.ConfigStep.Scan.name())
            .addDealTime(System.currentTimeMillis()-BuryPointData.getInstance().getBeginTime())
            .setBeginTime(System.currentTimeMillis()));
    // 64 pre-built entries give the SDK room to fill; cbBufferSize returns how many it used, and
    // the loop below reads only that many.
    SDKDEV_NETINTERFACE_INFO[] netInterfaceInfo = new SDKDEV_NETINTERFACE_INFO[64];
    for (int i = 0; i < netInterfaceInfo.length; i++) {
      netInterfaceInfo[i] = new SDKDEV_NETINTERFACE_INFO();
    }
    Integer cbBufferSize = new Integer(0);
    boolean result = INetSDK.QueryDevStateEx(loginHandler, 0x45, netInterfaceInfo, 5000, cbBufferSize);
    LCLogger.d(TAG, "QueryDevStateEx:" + result);
    boolean hasInterface = false;
    if (result) {
      for (int i = 0; i < cbBufferSize; i++) {
        String nicName = new String(netInterfaceInfo[i].szName).trim();
        LCLogger.d(TAG, "name:" + nicName);
        // The match ignores case; the first wlan0 found ends the search.
        if ("wlan0".equalsIgnoreCase(nicName)) {
          hasInterface = true;
          break;
        }
      }
    }

    NET_IN_WLAN_ACCESSPOINT inWlanAccessPoint = new NET_IN_WLAN_ACCESSPOINT();
    // An empty SSID is passed in the request, and the interface name is "wlan0" only if found,
    // otherwise empty. Each copy writes zero bytes when its string is empty.
    String szSSID = "";
    System.arraycopy(szSSID.getBytes(), 0, inWlanAccessPoint.szSSID, 0, szSSID.getBytes().length);
    String name = "";
    if (hasInterface) {
      name = "wlan0";
    }
    System.arraycopy(name.getBytes(), 0, inWlanAccessPoint.szName, 0, name.getBytes().length);
    NET_OUT_WLAN_ACCESSPOINT outWlanAccessPoint = new NET_OUT_WLAN_ACCESSPOINT();

    // Runs even if the interface query failed, in which case the name stays empty.
    result = INetSDK.QueryDevInfo(loginHandler, 0x19, inWlanAccessPoint, outWlanAccessPoint, null, 20000);
    LCLogger.d(TAG, "QueryDevInfo:" + result);
    if (result) {
      int size = outWlanAccessPoint.nCount;
      List<WlanInfo> listData = new ArrayList<WlanInfo>();
      // Uses the int-based encryption parser, as the access-point fields are ints, not the bytes
      // used by the other two scans.
      for (int i = 0; i < size; i++) {
        int encry = WifiEncryptionHelper.parseEncryptInt(outWlanAccessPoint.stuInfo[i].nAuthMode, outWlanAccessPoint.stuInfo[i].nEncrAlgr);
        String ssidName = new String(outWlanAccessPoint.stuInfo[i].szSSID).trim();
        LCLogger.d(TAG, "ssidName : " + ssidName + " nAuthMode : " + outWlanAccessPoint.stuInfo[i].nAuthMode + " nEncrAlgr : "
                + outWlanAccessPoint.stuInfo[i].nEncrAlgr + " encry : " + encry);
        if (!TextUtils.isEmpty(ssidName)) {
          WlanInfo wlanInfo = new WlanInfo();
          wlanInfo.setWlanQuality(outWlanAccessPoint.stuInfo[i].nStrength);
          wlanInfo.setWlanSSID(ssidName);
          wlanInfo.setWlanEncry(encry);
          wlanInfo.setWlanAuthMode(outWlanAccessPoint.stuInfo[i].nAuthMode);
          wlanInfo.setWlanEncrAlgr(outWlanAccessPoint.stuInfo[i].nEncrAlgr);
          listData.add(wlanInfo);
        }
      }
      BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
              .setEventId(DeviceConfigDefs.ConnectMode.SoftAPWiFi.name())
              .setStep(DeviceConfigDefs.ConfigStep.End.name())
              .setResult(DeviceConfigDefs.ResultCode.success.name())
              .addDealTime(System.currentTimeMillis()-BuryPointData.getInstance().getBeginTime())
              .setBeginTime(System.currentTimeMillis()));
      handler.obtainMessage(HMC_SUCCESS, listData).sendToTarget();
    } else {
      BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
              .setEventId(DeviceConfigDefs.ConnectMode.SoftAPWiFi.name())
              .setStep(DeviceConfigDefs.ConfigStep.End.name())
              .setResult(DeviceConfigDefs.ResultCode.failure.name())
              .setFailDesc("thirdscan_error")
              .addDealTime(System.currentTimeMillis()-BuryPointData.getInstance().getBeginTime())
              .setBeginTime(System.currentTimeMillis()));
      handler.obtainMessage(HMC_EXCEPTION).sendToTarget();
    }
  }

  private static void getSoftApWifiListSc(final String deviceIp, final Handler handler) {
    // Same tracking reset as the login path, since both share the SoftAPWiFi event.
    BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
            .setEventId(DeviceConfigDefs.ConnectMode.SoftAPWiFi.name())
            .setStep(DeviceConfigDefs.ConfigStep.Start.name())
            .setResult("")
            .addDealTime(0)
            .setFailDesc("")
            .setBeginTime(System.currentTimeMillis()));
    new Thread() {
      @Override
      public void run() {
        super.run();
        NET_IN_GET_DEV_WIFI_LIST pstInParam = new NET_IN_GET_DEV_WIFI_LIST();
        NET_OUT_GET_DEV_WIFI_LIST pstOutParam = new NET_OUT_GET_DEV_WIFI_LIST();
        // Uses no login: only the device IP and the fixed port are sent. A null IP leaves szDevIP
        // unfilled.
        pstInParam.nPort = 37777;
        if (deviceIp != null) {
          System.arraycopy(deviceIp.getBytes(), 0, pstInParam.szDevIP, 0, deviceIp.getBytes().length);
        }
        LCLogger.d(TAG, "getSoftApWifiList4Sc ip : " + deviceIp);
        // A failed first attempt with a 20 s timeout is retried once with 10 s, so one call can
        // block this thread for about 30 s.
        boolean bRet = INetSDK.GetDevWifiListInfo(pstInParam, pstOutParam, 20000);
        if (!bRet) {
          bRet = INetSDK.GetDevWifiListInfo(pstInParam, pstOutParam, 10000);
        }
        LCLogger.d(TAG, "getSoftApWifiList4Sc bRet : " + bRet);
        if (bRet) {
          int nWlanDevCount = pstOutParam.nWlanDevCount;
          List<WlanInfo> listData = new ArrayList<WlanInfo>();
          for (int i = 0; i < nWlanDevCount; i++) {
            // The byte fields go through parseEncryptByteWlan, a different helper from the one
            // scanWlanDevices uses for its byte fields.
            int encry = WifiEncryptionHelper.parseEncryptByteWlan(pstOutParam.stuWlanDev[i].byAuthMode, pstOutParam.stuWlanDev[i].byEncrAlgr);
            String ssid = new String(pstOutParam.stuWlanDev[i].szSSID).trim();
            LCLogger.d(TAG, "ssid :" + ssid + " byAuthMode : " + pstOutParam.stuWlanDev[i].byAuthMode + " byEncrAlgr : " + pstOutParam.stuWlanDev[i].byEncrAlgr
                    + " encry : " + encry);
            if (!TextUtils.isEmpty(ssid)) {
              WlanInfo wlanInfo = new WlanInfo();
              // The same +100 quality shift as scanWlanDevices, so both byte-based scans report on
              // one scale.
              wlanInfo.setWlanQuality(pstOutParam.stuWlanDev[i].nRSSIQuality + 100);
              wlanInfo.setWlanSSID(ssid);
              wlanInfo.setWlanEncry(encry);
              wlanInfo.setWlanAuthMode(pstOutParam.stuWlanDev[i].byAuthMode);
              wlanInfo.setWlanEncrAlgr(pstOutParam.stuWlanDev[i].byEncrAlgr);
              listData.add(wlanInfo);
            }
          }
          BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                  .setEventId(DeviceConfigDefs.ConnectMode.SoftAPWiFi.name())
                  .setStep(DeviceConfigDefs.ConfigStep.End.name())
                  .setResult(DeviceConfigDefs.ResultCode.success.name())
                  .addDealTime(System.currentTimeMillis()-BuryPointData.getInstance().getBeginTime())
                  .setBeginTime(System.currentTimeMillis()));
          LCLogger.d(TAG, "listData : " + listData.size());
          handler.obtainMessage(HMC_SUCCESS, listData).sendToTarget();
        } else {
          // Called only to log the SDK error code before the failure is recorded.
          getLastError();
          BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                  .setEventId(DeviceConfigDefs.ConnectMode.SoftAPWiFi.name())
                  .setStep(DeviceConfigDefs.ConfigStep.End.name())
                  .setResult(DeviceConfigDefs.ResultCode.failure.name())
                  .setFailDesc("GetDevWifiListInfo_error")
                  .addDealTime(System.currentTimeMillis()-BuryPointData.getInstance().getBeginTime())
                  .setBeginTime(System.currentTimeMillis()));
          handler.obtainMessage(HMC_EXCEPTION).sendToTarget();
        }
      }
    }.start();
  }

  /**
   * Clears the sign bit of the SDK's last error so the logged code is never negative: 0x80000017
   * becomes 0x17, which is 23.
   */
  private static int getLastError() {
    int i = INetSDK.GetLastError();
    i = (i & 0x7fffffff);
    LCLogger.e(TAG, "error:" + i);
    return i;
  }

  /**
   * *启动AP配网 配网结果从handler中返回<br>
   * 配网成功 Handler回传消息码arg1=0<br>
   * 配网失败 返回配网错误码
   *
   * @param ssid      ap名称，需传入正确的ssid,否则无法连接到ap
   * @param wifiPwd   wifi密码
   * @param deviceId  设备id
   * @param devicePwd 设备密码
   * @param handler   处理返回码
   */
  @Deprecated
  public static void startSoftAPConfig(final String ssid, final String wifiPwd,
          final String deviceId, final String devicePwd,
          final boolean sc, final Handler handler, final int overTimeMs) {
    // Older path that hands all work to SoftAPConfig.startSoftAPConfig and posts its int result as
    // arg1, 0 on success or an error code. It also resets the cancel flag and counts the call like
    // the newer overload.
    cancelled = false;
    InterfaceStatisticsData.getInstance().setCalls(new Call("softAPConfig"));
    new Thread(new Runnable() {
      @Override public void run() {
        // Starts a fresh ConfigData record, with begin time stored as a decimal string of epoch
        // milliseconds, which the end step parses back.
        ConfigData.getInstance().resetConfigData().setBeginTime(String.valueOf(System.currentTimeMillis()))
                .setConfigMode("SoftAP")
                .setDid(deviceId).setClientNetwork(AppInfo.getInstance().getClientNetworkType())
                .setMobileVersion(AppInfo.getInstance().getMobileVersion());
        LCLogger.e(TAG, "startSoftAPConfig: wifiName=" + ssid + ", wifiPwd=******" + ", deviceId=" + deviceId
                + ", devicePwd=******"
                + ", isSC=" + sc + ", timeout=" + overTimeMs);
        int result = SoftAPConfig.startSoftAPConfig(ssid, wifiPwd, deviceId, devicePwd, sc, overTimeMs);
        // A cancelled run or a null handler skips both the message and the ConfigData report, so
        // no record is saved for that attempt.
        if (!cancelled && null != handler) {
          Message msg = handler.obtainMessage(MSG_WHAT);
          msg.arg1 = result;
          msg.sendToTarget();

          String code;
          // Result 0 is reported as "Success", and any other code as its decimal text, so -3
          // becomes "-3".
          if (result == 0) {
            code = "Success";
          } else {
            code = String.valueOf(result);
          }
          ConfigData.getInstance().setEndTime(String.valueOf(System.currentTimeMillis())).setCode(code);
          // Consume is end minus begin in milliseconds: a begin of 1000 and an end of 4500 give
          // "3500".
          long times =
                  Long.parseLong(ConfigData.getInstance().getEndTime()) - Long.parseLong(
                          ConfigData.getInstance().getBeginTime());
          ConfigData.getInstance().setConsume(String.valueOf(times));
          RunnableRest.ReportDataList.getInstance().saveData(ConfigData.getInstance());
        }
      }
    }, "openSDK_startSoftAPConfig").start();
  }

}
