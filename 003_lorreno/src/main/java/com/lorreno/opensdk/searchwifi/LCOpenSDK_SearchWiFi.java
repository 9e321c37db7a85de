/*
 * Looks up the WLANs a device can see, then gives the device a router SSID and password, talking
 * to it through INetSDK on port 37777. Every public entry point does its blocking SDK work on a
 * new thread and reports by posting a message to the caller's Handler, so results arrive on that
 * Handler's looper thread. Scanning either queries the device by IP without a login, or logs in as
 * "admin" and reads the device's production definition to choose between a newer access-point
 * query and an older config query. Configuring either sends one SetDevWifiInfo call, or logs in
 * and reads, edits, packs and writes back the "WLan" config before logging out. Each configuration
 * path records a Start and an End event on the shared BuryPointData instance, so the End event can
 * report elapsed time.
 */
package com.lorreno.opensdk.searchwifi;

import android.os.Handler;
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
import com.company.NetSDK.NET_WLAN_ACCESSPOINT_INFO;
import com.company.NetSDK.SDKDEV_NETINTERFACE_INFO;
import com.company.NetSDK.SDKDEV_WLAN_DEVICE_LIST_EX;
import com.company.NetSDK.SDK_PRODUCTION_DEFNITION;
import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.burypoint.BuryPointManager;
import com.lorreno.opensdk.data.BuryPointData;
import com.lorreno.opensdk.data.DeviceConfigDefs.ConfigStep;
import com.lorreno.opensdk.data.DeviceConfigDefs.ConnectMode;
import com.lorreno.opensdk.data.DeviceConfigDefs.ResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper; apart from the message codes it keeps no state of its own between calls.
 */
public class LCOpenSDK_SearchWiFi {
    private static final int HMC_INIT = 0;
    /**
     * Message code for a finished scan, where obj is a List<WlanInfo> that may be empty. It is
     * also used for every finished configuration attempt, where obj is a Boolean that is false on
     * failure.
     */
    public static final int HMC_SUCCESS = 1;
    /**
     * Posted with no obj when a scan query itself fails.
     */
    public static final int HMC_EXCEPTION = 2;
    /**
     * Posted with no obj when the password-based scan gets a zero login handle, before any scan is
     * tried.
     */
    public static final int HMC_BATCH_MIDDLE_RESULT = 3;

    /**
     * An empty or null password (TextUtils.isEmpty) selects the login-free IP query; any other
     * password logs in first. Both return at once and report later through mHandler.
     */
    public static void getSoftApWifiList(String ip, String password, final Handler mHandler) {
        if (TextUtils.isEmpty(password)) {
            queryWifiListByIp(ip, mHandler);
        } else {
            scanWifiWithPassword(ip, password, mHandler);
        }
    }

    /**
     * Same split as the scan: an empty devPsd sends SSID and password through SetDevWifiInfo
     * without a login, otherwise the device is logged into and its WLan config is rewritten.
     * deviceId and productId only feed the tracking events.
     */
    public static void connectWifi(String deviceIp, String devPsd, WlanInfo wlanInfo, String pwd, final Handler mHandler, String deviceId, String productId) {
        if (TextUtils.isEmpty(devPsd)) {
            connectWifiSoftAp(deviceIp, wlanInfo, pwd, mHandler,deviceId,productId);
        } else {
            configureWlanWithLogin(deviceIp, devPsd, wlanInfo, pwd, mHandler,deviceId,productId);
        }
    }

    /**
     * Runs login, scan and logout in that order on one worker thread; the scan helpers post their
     * own result, so this method posts only when login fails.
     */
    private static void scanWifiWithPassword(final String ip, final String password, final Handler mHandler) {
        new Thread() {
            public void run() {
                super.run();
                long loginHandle = loginDevice(ip, password);
                // A zero handle is treated as login failure; there is nothing to log out in that
                // case.
                if (loginHandle == 0) {
                    mHandler.obtainMessage(HMC_BATCH_MIDDLE_RESULT).sendToTarget();
                    return;
                }
                SDK_PRODUCTION_DEFNITION prodDef = new SDK_PRODUCTION_DEFNITION();
                // Query with a 5-second timeout; if it fails, isNewWlanScanAndConfig stays false
                // and the legacy scan is used.
                boolean b = INetSDK.QueryProductionDefinition(loginHandle, prodDef, 5000);
                LCLogger.d("LCOpenSDK_SearchWiFi", "result : " + b);
                boolean isNewWlanScanAndConfig = false;
                if (b) {
                    // Only the value 2 selects the access-point scan; any other value falls to the
                    // legacy path.
                    isNewWlanScanAndConfig = (prodDef.emWlanScanAndConfig == 2);
                }
                LCLogger.d("LCOpenSDK_SearchWiFi", "isV3 : " + isNewWlanScanAndConfig);
                if (isNewWlanScanAndConfig) {
                    scanWifiV3(loginHandle, mHandler);
                } else {
                    scanWifiLegacy(loginHandle, mHandler);
                }
                // The scan helpers run synchronously on this thread, so logout happens only after
                // their result message has been posted.
                if (loginHandle != 0) {
                    INetSDK.Logout(loginHandle);
                }
            }
        }.start();
    }

    /**
     * Builds a login request for fixed port 37777 and user "admin". Each string's default-charset
     * bytes must fit its field array, or arraycopy throws. Callers treat a returned 0 as failure.
     */
    private static long loginDevice(String ip, String password) {
        NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY pInParam = new NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY();
        System.arraycopy(ip.getBytes(), 0, pInParam.szIP, 0, ip.getBytes().length);
        pInParam.nPort = 37777;
        System.arraycopy("admin".getBytes(), 0, pInParam.szUserName, 0, "admin".getBytes().length);
        System.arraycopy(password.getBytes(), 0, pInParam.szPassword, 0, password.getBytes().length);
        pInParam.emSpecCap = 0;
        NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY stOutparam = new NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY();
        long loginHandle = INetSDK.LoginWithHighLevelSecurity(pInParam, stOutparam);
        return loginHandle;
    }

    /**
     * Scans nearby WLANs through the device config interface.
     */
    private static void scanWifiLegacy(long loginHandle, Handler mHandler) {
        // Legacy scan: fills pWlanDevList through GetDevConfig, then converts each entry to a
        // WlanInfo using the byte-based encryption mapping.
        SDKDEV_WLAN_DEVICE_LIST_EX pWlanDevList = new SDKDEV_WLAN_DEVICE_LIST_EX();
        Integer error=new Integer(-1);
        // Config request with a 20-second timeout; its Boolean alone decides between HMC_SUCCESS
        // and HMC_EXCEPTION.
        boolean ret1 = INetSDK.GetDevConfig(loginHandle, 88, 0, new Object[]{pWlanDevList}, error, 20000);
        LCLogger.d("LCOpenSDK_SearchWiFi", "secondScan GetDevConfig : " + ret1);
        if (ret1) {
            // Only the first bWlanDevCount entries of lstWlanDev are read; a count of 0 yields an
            // empty list that is still posted as success.
            byte bWlanDevCount = pWlanDevList.bWlanDevCount;
            String ssidName = "";
            List<WlanInfo> listData = new ArrayList<WlanInfo>();
            int encry = 0;
            for (int i = 0; i < bWlanDevCount; i++) {
                encry = WifiEncryptionHelper.parseEncryptByte(pWlanDevList.lstWlanDev[i].byAuthMode, pWlanDevList.lstWlanDev[i].byEncrAlgr);
                LCLogger.d("LCOpenSDK_SearchWiFi", "byAuthMode : " + pWlanDevList.lstWlanDev[i].byAuthMode + " byEncrAlgr : " + pWlanDevList.lstWlanDev[i].byEncrAlgr + " encry : " + encry);
                // String.trim drops the trailing '\0' padding of the fixed-size SSID array along
                // with spaces, so an all-padding entry becomes empty.
                ssidName = new String(pWlanDevList.lstWlanDev[i].szSSID).trim();
                // Blank SSIDs are skipped, so the list can be shorter than the device's count.
                if (!TextUtils.isEmpty(ssidName)) {
                    WlanInfo mWlanInfo = new WlanInfo();
                    // Quality is shifted by 100, so nRSSIQuality -35 becomes 65; the V3 path
                    // stores nStrength without this shift.
                    mWlanInfo.setWlanQuality(100 + pWlanDevList.lstWlanDev[i].nRSSIQuality);
                    mWlanInfo.setWlanSSID(ssidName);
                    mWlanInfo.setWlanEncry(encry);
                    mWlanInfo.setWlanAuthMode(pWlanDevList.lstWlanDev[i].byAuthMode);
                    mWlanInfo.setWlanEncrAlgr(pWlanDevList.lstWlanDev[i].byEncrAlgr);
                    listData.add(mWlanInfo);
                }
            }
            // Posted even when every entry was skipped, as an empty list with HMC_SUCCESS.
            mHandler.obtainMessage(HMC_SUCCESS, listData).sendToTarget();
        } else {
            mHandler.obtainMessage(HMC_EXCEPTION).sendToTarget();
        }
    }

    /**
     * Newer scan: looks for an interface named wlan0 among up to 64 network interfaces, then
     * queries access points on that interface and maps them with the int-based encryption mapping.
     */
    private static void scanWifiV3(long loginHandle, Handler mHandler) {
        SDKDEV_NETINTERFACE_INFO[] stuInterfaceInfo = new SDKDEV_NETINTERFACE_INFO[64];
        for (int i = 0; i < stuInterfaceInfo.length; ++i) {
            stuInterfaceInfo[i] = new SDKDEV_NETINTERFACE_INFO();
        }
        Integer nNetinterface = new Integer(0);
        boolean found = false;
        // Interface query with a 5-second timeout; the loop below reads only the first
        // nNetinterface slots of the 64-slot array.
        boolean ret = INetSDK.QueryDevStateEx(loginHandle, 69, stuInterfaceInfo, 5000, nNetinterface);
        LCLogger.d("LCOpenSDK_SearchWiFi", "QueryDevStateEx : " + ret);
        if (ret) {
            for (int i = 0; i < nNetinterface; ++i) {
                String name = new String(stuInterfaceInfo[i].szName).trim();
                LCLogger.d("LCOpenSDK_SearchWiFi", "name:" + name);
                // The match ignores case, and the first match ends the search.
                if ("wlan0".equalsIgnoreCase(name)) {
                    found = true;
                    break;
                }
            }
        }
        // A failed interface query or a missing wlan0 does not stop the scan; the access-point
        // query still runs, with an empty interface name.
        NET_IN_WLAN_ACCESSPOINT in = new NET_IN_WLAN_ACCESSPOINT();
        String szSSID = "";
        // Copies zero bytes, so szSSID keeps its freshly allocated contents and no SSID is given
        // in the request.
        System.arraycopy(szSSID.getBytes(), 0, in.szSSID, 0, szSSID.getBytes().length);
        String szName = found ? "wlan0" : "";
        System.arraycopy(szName.getBytes(), 0, in.szName, 0, szName.getBytes().length);
        NET_OUT_WLAN_ACCESSPOINT out = new NET_OUT_WLAN_ACCESSPOINT();
        // Access-point query with a 20-second timeout; its success alone decides between
        // HMC_SUCCESS and HMC_EXCEPTION.
        ret = INetSDK.QueryDevInfo(loginHandle, 25, in, out, null, 20000);
        LCLogger.d("LCOpenSDK_SearchWiFi", "QueryDevInfo : " + ret);
        if (ret) {
            int count = out.nCount;
            List<WlanInfo> listData = new ArrayList<WlanInfo>();
            String ssidName = "";
            int encry = 0;
            // out.nCount sets how many stuInfo entries are read; blank SSIDs are dropped, as in
            // the legacy scan.
            for (int i = 0; i < count; i++) {
                encry = WifiEncryptionHelper.parseEncryptInt(out.stuInfo[i].nAuthMode, out.stuInfo[i].nEncrAlgr);
                ssidName = new String(out.stuInfo[i].szSSID).trim();
                LCLogger.d("LCOpenSDK_SearchWiFi", "ssidName : " + ssidName + " nAuthMode : " + out.stuInfo[i].nAuthMode + " nEncrAlgr : " + out.stuInfo[i].nEncrAlgr + " encry : " + encry);
                if (!TextUtils.isEmpty(ssidName)) {
                    WlanInfo mWlanInfo = new WlanInfo();
                    // nStrength is stored as is, with no +100 offset.
                    mWlanInfo.setWlanQuality(out.stuInfo[i].nStrength);
                    mWlanInfo.setWlanSSID(ssidName);
                    mWlanInfo.setWlanEncry(encry);
                    mWlanInfo.setWlanAuthMode(out.stuInfo[i].nAuthMode);
                    mWlanInfo.setWlanEncrAlgr(out.stuInfo[i].nEncrAlgr);
                    listData.add(mWlanInfo);
                }
            }
            mHandler.obtainMessage(HMC_SUCCESS, listData).sendToTarget();
        } else {
            mHandler.obtainMessage(HMC_EXCEPTION).sendToTarget();
        }
    }

    /**
     * Login-free scan addressed by IP on port 37777; it runs on its own thread and posts either
     * the list or HMC_EXCEPTION.
     */
    private static void queryWifiListByIp(final String ip, final Handler mHandler) {
        new Thread() {
            public void run() {
                super.run();
                NET_IN_GET_DEV_WIFI_LIST inParam = new NET_IN_GET_DEV_WIFI_LIST();
                NET_OUT_GET_DEV_WIFI_LIST outParam = new NET_OUT_GET_DEV_WIFI_LIST();
                inParam.nPort = 37777;
                // A null ip leaves szDevIP unfilled instead of throwing.
                if (ip != null) {
                    System.arraycopy(ip.getBytes(), 0, inParam.szDevIP, 0, ip.getBytes().length);
                }
                LCLogger.d("LCOpenSDK_SearchWiFi", "ip : " + ip);
                // One retry: a failed 20-second attempt is followed by a 10-second one, so the
                // worst case waits about 30 seconds before HMC_EXCEPTION.
                boolean bRet = INetSDK.GetDevWifiListInfo(inParam, outParam, 20000);
                if (!bRet) {
                    bRet = INetSDK.GetDevWifiListInfo(inParam, outParam, 10000);
                }
                LCLogger.d("LCOpenSDK_SearchWiFi", "bRet : " + bRet);
                if (bRet) {
                    int dataLength = outParam.nWlanDevCount;
                    List<WlanInfo> listData = new ArrayList<WlanInfo>();
                    int encry = 0;
                    String ssidName = "";
                    for (int i = 0; i < dataLength; i++) {
                        // Uses the Wlan-specific byte mapping, not the one used by the legacy
                        // logged-in scan.
                        encry = WifiEncryptionHelper.parseEncryptByteWlan(outParam.stuWlanDev[i].byAuthMode, outParam.stuWlanDev[i].byEncrAlgr);
                        ssidName = new String(outParam.stuWlanDev[i].szSSID).trim();
                        LCLogger.d("LCOpenSDK_SearchWiFi", "ssid :" + ssidName + " byAuthMode : " + outParam.stuWlanDev[i].byAuthMode + " byEncrAlgr : " + outParam.stuWlanDev[i].byEncrAlgr + " encry : " + encry);
                        if (!TextUtils.isEmpty(ssidName)) {
                            WlanInfo mWlanInfo = new WlanInfo();
                            // Same +100 quality shift as the legacy scan, so -50 becomes 50.
                            mWlanInfo.setWlanQuality(100 + outParam.stuWlanDev[i].nRSSIQuality);
                            mWlanInfo.setWlanSSID(ssidName);
                            mWlanInfo.setWlanEncry(encry);
                            mWlanInfo.setWlanAuthMode(outParam.stuWlanDev[i].byAuthMode);
                            mWlanInfo.setWlanEncrAlgr(outParam.stuWlanDev[i].byEncrAlgr);
                            listData.add(mWlanInfo);
                        }
                    }
                    LCLogger.d("LCOpenSDK_SearchWiFi", "listData : " + listData.size());
                    mHandler.obtainMessage(HMC_SUCCESS, listData).sendToTarget();
                } else {
                    // The masked error code is only logged; the posted message carries no code.
                    getLastErrorCode();
                    mHandler.obtainMessage(HMC_EXCEPTION).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Login-free configuration: records a Start event, then on a worker thread sends SSID,
     * encryption type and password in one SetDevWifiInfo call and records an End event with the
     * outcome.
     */
    private static void connectWifiSoftAp(String ip, final WlanInfo wlaninfo, final String pwd, final Handler mHandler, String deviceId, String productId) {
        // reset() clears the shared tracking record before the Start event; the End event below
        // reads getBeginTime() from that same record to compute elapsed time.
        BuryPointManager.getInstance().callBackBuryData(
                BuryPointData.getInstance().reset()
                        .setEventId(ConnectMode.SoftAP.name())
                        .setDid(deviceId)
                        .setPid(productId)
                        .setStep(ConfigStep.Start.name())
                        .setBeginTime(System.currentTimeMillis())
        );
        new Thread() {
            public void run() {
                super.run();
                NET_IN_SET_DEV_WIFI in = new NET_IN_SET_DEV_WIFI();
                NET_OUT_SET_DEV_WIFI out = new NET_OUT_SET_DEV_WIFI();
                if (ip != null) {
                    System.arraycopy(ip.getBytes(), 0, in.szDevIP, 0, ip.getBytes().length);
                }
                in.nPort = 37777;
                // wlaninfo must carry a non-null SSID, because its bytes are copied directly.
                String szSSID = wlaninfo.getWlanSSID();
                System.arraycopy(szSSID.getBytes(), 0, in.szSSID, 0, szSSID.getBytes().length);
                int wlanEncry = wlaninfo.getWlanEncry();
                in.nEncryption = wlanEncry;
                LCLogger.d("LCOpenSDK_SearchWiFi", "connectWifi4Sc nEncryption : " + in.nEncryption);
                // Encryption values 4 through 12 inclusive put the password in szWPAKeys; any
                // other value, such as 0 or 13, puts it in the first szKeys slot instead.
                if (wlanEncry >= 4 && wlanEncry <= 12) {
                    System.arraycopy(pwd.getBytes(), 0, in.szWPAKeys, 0, pwd.getBytes().length);
                } else {
                    System.arraycopy(pwd.getBytes(), 0, in.szKeys[0], 0, pwd.getBytes().length);
                }
                in.nConnectedFlag = 1;
                // Single call with a 20-second timeout; its Boolean is the only outcome reported.
                boolean result = INetSDK.SetDevWifiInfo(in, out, 20000);
                LCLogger.d("LCOpenSDK_SearchWiFi", "connectWifi4Sc SetDevWifiInfo : " + result);
                // End event: elapsed time is now minus the begin time stamped at Start, after
                // which begin time is stamped again.
                BuryPointManager.getInstance().callBackBuryData(
                        BuryPointData.getInstance().setEventId(ConnectMode.SoftAP.name())
                                .setStep(ConfigStep.End.name())
                                .setResult(result ? ResultCode.success.name() : ResultCode.failure.name())
                                .setFailDesc(result ? "" : "SetDevWifiInfo_error")
                                .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                .setBeginTime(System.currentTimeMillis())
                );
                // Both branches post HMC_SUCCESS with the Boolean result, so receivers must read
                // obj to tell success from failure; the failure branch only adds an error log.
                if (result) {
                    mHandler.obtainMessage(HMC_SUCCESS, result).sendToTarget();
                } else {
                    getLastErrorCode();
                    mHandler.obtainMessage(HMC_SUCCESS, result).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Logged-in configuration: logs in with the device password, reads and parses the current WLan
     * config, and overwrites entry 0 with the new SSID, key, encryption type and DNS servers. It
     * then packs the config back into a buffer and writes it with SetNewDevConfig.
     */
    private static void configureWlanWithLogin(final String ip, final String password, final WlanInfo wlanInfo, final String pwd, final Handler mHandler, String deviceId, String productId) {
        BuryPointManager.getInstance().callBackBuryData(
                BuryPointData.getInstance().reset()
                        .setEventId(ConnectMode.SoftAP.name())
                        .setDid(deviceId)
                        .setPid(productId)
                        .setStep(ConfigStep.Start.name())
                        .setBeginTime(System.currentTimeMillis())
        );
        new Thread() {
            public void run() {
                super.run();
                // Channel -1 and a buffer of 1 * 1024 * 1024 = 1,048,576 chars are used for both
                // the read and the write.
                int channel = -1;
                int bufferLength = 1 * 1024 * 1024;
                String command ="WLan";
                boolean result = false;
                CFG_NETAPP_WLAN pWlanCfg = new CFG_NETAPP_WLAN();
                /* 设备登录 */
                long loginHandle = loginDevice(ip, password);
                // The login handle is not checked here; whether fetchWlanConfig succeeds decides
                // the branch, and both branches end by logging out a non-zero handle.
                result = fetchWlanConfig(loginHandle,channel,command,bufferLength,pWlanCfg,"");
                if (result) {
                    //取到配置，执行SetNewDevConfig配网
                    pWlanCfg.stuWlanInfo[0].szSSID = new byte[36];
                    // New arrays replace the parsed SSID and key, so no bytes of the old values
                    // remain after the copies. The key buffer is at least 32 bytes: a 10-byte
                    // password gets 32 and a 40-byte one gets 40.
                    pWlanCfg.stuWlanInfo[0].szKeys[0] = new byte[Math.max(32, pwd.getBytes().length)];
                    // The SSID must encode to at most 36 bytes to fit the new array; otherwise
                    // arraycopy throws on this thread and no message is posted.
                    System.arraycopy(wlanInfo.getWlanSSID().getBytes(), 0, pWlanCfg.stuWlanInfo[0].szSSID, 0, wlanInfo.getWlanSSID().getBytes().length);
                    System.arraycopy(pwd.getBytes(), 0, pWlanCfg.stuWlanInfo[0].szKeys[0], 0, pwd.getBytes().length);
                    // The encryption type comes from the scanned WlanInfo; the hidden-network
                    // variant gets it another way.
                    pWlanCfg.stuWlanInfo[0].nEncryption = wlanInfo.getWlanEncry();
                    pWlanCfg.stuWlanInfo[0].bEnable = true;
                    pWlanCfg.stuWlanInfo[0].bConnectEnable = true;
                    pWlanCfg.stuWlanInfo[0].nKeyID = 0;
                    pWlanCfg.stuWlanInfo[0].bKeyFlag = false;
                    pWlanCfg.stuWlanInfo[0].bLinkEnable = false;
                    // Logs the interface name of every entry, though only entry 0 is edited.
                    for (int index = 0; index < pWlanCfg.stuWlanInfo.length; index++) {
                        LCLogger.d("LCOpenSDK_SearchWiFi", "szWlanName : " + new String(pWlanCfg.stuWlanInfo[index].szWlanName).trim());
                    }
                    //设置DNS服务器
                    pWlanCfg.stuWlanInfo[0].stuNetwork.szDnsServers[0] = new byte[40];
                    pWlanCfg.stuWlanInfo[0].stuNetwork.szDnsServers[1] = new byte[40];
                    // Two fixed DNS server addresses go into fresh 40-byte arrays for entry 0.
                    System.arraycopy("8.8.8.8".getBytes(), 0, pWlanCfg.stuWlanInfo[0].stuNetwork.szDnsServers[0], 0, "8.8.8.8".getBytes().length);
                    System.arraycopy("8.8.4.4".getBytes(), 0, pWlanCfg.stuWlanInfo[0].stuNetwork.szDnsServers[1], 0, "8.8.4.4".getBytes().length);

                    Integer nerrorcode = new Integer(0);
                    Integer bytereturned = new Integer(0);
                    char[] mybuff1 = new char[bufferLength];
                    for (int i = 0; i < bufferLength; i++) {
                        mybuff1[i] = '\0';
                    }
                    // Serializes the edited config into mybuff1; if this fails, nothing has been
                    // sent to the device.
                    result = INetSDK.PacketData(command, pWlanCfg, mybuff1, bufferLength);
                    LCLogger.d("LCOpenSDK_SearchWiFi", "INetSDK.PacketData : " + result);
                    // The early exit posts the result, records the failure event and logs out
                    // itself, because the return skips the shared logout at the end.
                    if (!result) {
                        mHandler.obtainMessage(HMC_SUCCESS, result).sendToTarget();
                        BuryPointManager.getInstance().callBackBuryData(
                                BuryPointData.getInstance()
                                        .setEventId(ConnectMode.SoftAP.name())
                                        .setStep(ConfigStep.End.name())
                                        .setResult(ResultCode.failure.name())
                                        .setFailDesc("packetdata_error")
                                        .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                        .setBeginTime(System.currentTimeMillis())
                        );
                        if (loginHandle != 0) {
                            INetSDK.Logout(loginHandle);
                        }
                        return;
                    }

                    // Writes the packed buffer with a 10-second timeout; its Boolean becomes both
                    // the tracking result and the posted obj.
                    result = INetSDK.SetNewDevConfig(loginHandle, command, channel, mybuff1, bufferLength, nerrorcode, bytereturned, 10000);
                    LCLogger.d("LCOpenSDK_SearchWiFi", "INetSDK.SetNewDevConfig : " + result);
                    BuryPointManager.getInstance().callBackBuryData(
                            BuryPointData.getInstance()
                                    .setEventId(ConnectMode.SoftAP.name())
                                    .setStep(ConfigStep.End.name())
                                    .setResult(result ? ResultCode.success.name() : ResultCode.failure.name())
                                    .setFailDesc(result ? "" : "SetDevWifiInfo_error")
                                    .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                    .setBeginTime(System.currentTimeMillis())
                    );
                    // Posted only after the End event has been recorded.
                    mHandler.obtainMessage(HMC_SUCCESS, result).sendToTarget();
                } else {
                    // Reached when GetNewDevConfig or ParseData failed; HMC_SUCCESS is still
                    // posted, with false as obj.
                    BuryPointManager.getInstance().callBackBuryData(
                            BuryPointData.getInstance()
                                    .setEventId(ConnectMode.SoftAP.name())
                                    .setStep(ConfigStep.End.name())
                                    .setResult(ResultCode.failure.name())
                                    .setFailDesc("getNewDevConfig_error")
                                    .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                    .setBeginTime(System.currentTimeMillis())
                    );
                    mHandler.obtainMessage(HMC_SUCCESS, result).sendToTarget();
                }
                // Runs after both branches; the packet-failure exit has already logged out and
                // returned.
                if (loginHandle != 0) {
                    INetSDK.Logout(loginHandle);
                }
            }
        }.start();
    }

    //获取错误码
    private static int getLastErrorCode() {
        int error = INetSDK.GetLastError();
        // Clearing the top bit makes a negative SDK code positive, so 0x80000017 becomes 0x17,
        // which is 23.
        error = (error & 0x7fffffff);
        LCLogger.e("LCOpenSDK_SearchWiFi", "error:" + error);
        return error;
    }

    /**
     * Reads the named config into a char buffer with a 5-second timeout, then parses it into
     * pWlanCfg. It returns true only if both steps succeed, leaving pWlanCfg filled for the caller
     * to edit and pack.
     */
    private static boolean fetchWlanConfig(long loginHandle, int channel, String command, int bufferLength, CFG_NETAPP_WLAN pWlanCfg, String hint) {
        Integer nerrorcode = new Integer(0);

        char[] mybuff1 = new char[bufferLength];
        boolean result = INetSDK.GetNewDevConfig(loginHandle, command, channel, mybuff1, bufferLength, nerrorcode, 5000);
        LCLogger.d("LCOpenSDK_SearchWiFi", "GetNewDevConfig : " + result);
        if (!result) {
            return false;
        }
        result = INetSDK.ParseData(command, mybuff1, pWlanCfg, null);
        LCLogger.d("LCOpenSDK_SearchWiFi", "GetNewDevConfig ParseData : " + result);
        if (!result) {
            return false;
        }
        return true;
    }

    /**
     * 隐藏wifi配置
     * @param deviceIp       设备IP
     * @param devPsd         设备登录密码
     * @param wlaninfo       配网需要的参数
     * @param pwd            路由器连接密码
     * @param mHandler       回调
     */
    public static void connectWifi4Hidden(String deviceIp, final String devPsd, final WlanInfo wlaninfo, final String pwd, final Handler mHandler, String deviceId, String productId) {
        // Same Start-event reset as the other configuration paths, so the later End event measures
        // from this point.
        BuryPointManager.getInstance().callBackBuryData(
                BuryPointData.getInstance().reset()
                        .setEventId(ConnectMode.SoftAP.name())
                        .setDid(deviceId)
                        .setPid(productId)
                        .setStep(ConfigStep.Start.name())
                        .setBeginTime(System.currentTimeMillis())
        );
        // Works like configureWlanWithLogin, except that the encryption type is looked up on the
        // device by SSID instead of being taken from wlaninfo.
        new Thread() {

            @Override
            public void run() {
                super.run();
                int channel = -1;
                int bufferLength = 1 * 1024 * 1024;
                String command = "WLan";
                boolean result = false;
                CFG_NETAPP_WLAN pWlanCfg = new CFG_NETAPP_WLAN();
                /* 设备登录 */
                long loginHandle = loginDevice(deviceIp, devPsd);

                // Default encryption value, kept when the device is not on the newer scheme, the
                // lookup fails, or it returns no entries.
                int wlanEncry = 12;
                SDK_PRODUCTION_DEFNITION prodDef = new SDK_PRODUCTION_DEFNITION();
                // Same capability check as scanWifiWithPassword: only emWlanScanAndConfig == 2
                // enables the lookup below.
                boolean b = INetSDK.QueryProductionDefinition(loginHandle, prodDef, 5000);
                LCLogger.d("LCOpenSDK_SearchWiFi", "result : " + b);
                boolean isNewWlanScanAndConfig = false;
                if (b) {
                    isNewWlanScanAndConfig = (prodDef.emWlanScanAndConfig == 2);
                }
                LCLogger.d("LCOpenSDK_SearchWiFi", "isV3 : " + isNewWlanScanAndConfig);

                if (isNewWlanScanAndConfig) {
                    NET_IN_WLAN_ACCESSPOINT in = new NET_IN_WLAN_ACCESSPOINT();
                    // Queries access points filtered by the target SSID, with a 5-second timeout.
                    System.arraycopy(wlaninfo.getWlanSSID().getBytes(), 0, in.szSSID, 0, wlaninfo.getWlanSSID().getBytes().length);
                    NET_OUT_WLAN_ACCESSPOINT out = new NET_OUT_WLAN_ACCESSPOINT();
                    b = INetSDK.QueryDevInfo(loginHandle, 25, in, out, new Integer(0), 5000);
                    if (b) {
                        LCLogger.d("LCOpenSDK_SearchWiFi", "out.stuInfo : " + out.stuInfo);
                        // Only the first returned entry is used, and only when nCount is positive.
                        if (out != null && out.stuInfo != null && out.stuInfo.length > 0 && out.nCount > 0) {
                            NET_WLAN_ACCESSPOINT_INFO info = out.stuInfo[0];
                            wlanEncry = WifiEncryptionHelper.parseEncryptInt(info.nAuthMode, info.nEncrAlgr);
                            LCLogger.d("LCOpenSDK_SearchWiFi", "nAuthMode : " + info.nAuthMode + " nEncrAlgr: " + info.nEncrAlgr);
                        }
                    }
                }


                LCLogger.d("LCOpenSDK_SearchWiFi", "wlanEncry : " + wlanEncry);
                //获取WLAN配置
                result = fetchWlanConfig(loginHandle, channel, command, bufferLength, pWlanCfg, "");
                // From here the flow matches configureWlanWithLogin: replace entry 0's SSID and
                // key, set flags and DNS, pack, then write.
                if (result) {
                    //取到配置，执行SetNewDevConfig配网
                    pWlanCfg.stuWlanInfo[0].szSSID = new byte[36];
                    pWlanCfg.stuWlanInfo[0].szKeys[0] = new byte[Math.max(32, pwd.getBytes().length)];
                    System.arraycopy(wlaninfo.getWlanSSID().getBytes(), 0, pWlanCfg.stuWlanInfo[0].szSSID, 0, wlaninfo.getWlanSSID().getBytes().length);
                    System.arraycopy(pwd.getBytes(), 0, pWlanCfg.stuWlanInfo[0].szKeys[0], 0, pwd.getBytes().length);
                    // Uses the looked-up or default value, not the encryption stored in wlaninfo.
                    pWlanCfg.stuWlanInfo[0].nEncryption = wlanEncry;
                    pWlanCfg.stuWlanInfo[0].bEnable = true;
                    pWlanCfg.stuWlanInfo[0].bConnectEnable = true;
                    pWlanCfg.stuWlanInfo[0].nKeyID = 0;
                    pWlanCfg.stuWlanInfo[0].bKeyFlag = false;
                    pWlanCfg.stuWlanInfo[0].bLinkEnable = false;
                    for (int index = 0; index < pWlanCfg.stuWlanInfo.length; index++) {
                        LCLogger.d("LCOpenSDK_SearchWiFi", "szWlanName : " + new String(pWlanCfg.stuWlanInfo[index].szWlanName).trim());
                    }
                    //设置DNS服务器
                    pWlanCfg.stuWlanInfo[0].stuNetwork.szDnsServers[0] = new byte[40];
                    pWlanCfg.stuWlanInfo[0].stuNetwork.szDnsServers[1] = new byte[40];
                    System.arraycopy("8.8.8.8".getBytes(), 0, pWlanCfg.stuWlanInfo[0].stuNetwork.szDnsServers[0], 0, "8.8.8.8".getBytes().length);
                    System.arraycopy("8.8.4.4".getBytes(), 0, pWlanCfg.stuWlanInfo[0].stuNetwork.szDnsServers[1], 0, "8.8.4.4".getBytes().length);

                    Integer nerrorcode = new Integer(0);
                    Integer bytereturned = new Integer(0);
                    char[] mybuff1 = new char[bufferLength];
                    for (int i = 0; i < bufferLength; i++) {
                        mybuff1[i] = '\0';
                    }
                    //执行封包
                    result = INetSDK.PacketData(command, pWlanCfg, mybuff1, bufferLength);
                    // On failure the early return below logs out by itself, because it skips the
                    // final logout.
                    LCLogger.d("LCOpenSDK_SearchWiFi", "connectWifi4Hidden PacketData : " + result);
                    if (!result) {
                        BuryPointManager.getInstance().callBackBuryData(
                                BuryPointData.getInstance()
                                        .setEventId(ConnectMode.SoftAP.name())
                                        .setStep(ConfigStep.End.name())
                                        .setResult(ResultCode.failure.name())
                                        .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                        .setFailDesc("packetdata_error")
                                        .setBeginTime(System.currentTimeMillis())
                        );
                        mHandler.obtainMessage(HMC_SUCCESS, result).sendToTarget();
                        if (loginHandle != 0) {
                            INetSDK.Logout(loginHandle);
                        }
                        return;
                    }
                    //执行配网
                    result = INetSDK.SetNewDevConfig(loginHandle, command, channel, mybuff1, bufferLength, nerrorcode, bytereturned, 10000);
                    LCLogger.d("LCOpenSDK_SearchWiFi", "connectWifi4Hidden SetNewDevConfig : " + result);
                    // The failure description here is "SetNewDevConfig_error", whereas
                    // configureWlanWithLogin reports "SetDevWifiInfo_error" for the same step.
                    BuryPointManager.getInstance().callBackBuryData(
                            BuryPointData.getInstance()
                                    .setEventId(ConnectMode.SoftAP.name())
                                    .setStep(ConfigStep.End.name())
                                    .setResult(result ? ResultCode.success.name() : ResultCode.failure.name())
                                    .setFailDesc(result ? "" : "SetNewDevConfig_error")
                                    .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                    .setBeginTime(System.currentTimeMillis())
                    );
                    mHandler.obtainMessage(HMC_SUCCESS, result).sendToTarget();
                } else {
                    // Fetching or parsing the current WLan config failed, so nothing is written to
                    // the device.
                    BuryPointManager.getInstance().callBackBuryData(
                            BuryPointData.getInstance()
                                    .setEventId(ConnectMode.SoftAP.name())
                                    .setStep(ConfigStep.End.name())
                                    .setResult(ResultCode.failure.name())
                                    .setFailDesc("getNewDevConfig_error")
                                    .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                    .setBeginTime(System.currentTimeMillis())
                    );
                    mHandler.obtainMessage(HMC_SUCCESS, result).sendToTarget();
                }
                // Logout for both branches, after the result has been posted.
                if (loginHandle != 0) {
                    INetSDK.Logout(loginHandle);
                }
            }
        }.start();
    }

}
