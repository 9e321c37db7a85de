/*
 * Simulates one device behind the SDK's static calls: search, account setup, login, Wi-Fi and
 * alarm settings, record queries, PTZ and password change all read or write the public static dev*
 * fields, so a test sets those fields before a call and checks them after. Search and login draw
 * handles from one shared counter. Each failing call stores its code in lastError for GetLastError
 * to report. Settings travel as key=value lines in a char buffer: PacketData writes them, while
 * ParseData and SetNewDevConfig read them back through fields(). GetNewDevConfig writes the WLan
 * text.
 */
package com.company.NetSDK;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sun.misc.Unsafe;

/**
 * Stand-in for the device SDK entry class (a native library in the product): plain Java over one
 * simulated device on the LAN, held in the public static fields below, which tests may set.
 * Failures set the last error, read as 0x80000000 | code; any non-zero handle is accepted.
 */
public class INetSDK {
    public static String devSerialNo = "SIMDEVICE000001";
    public static String devIp = "127.0.0.1";
    public static String devMac = "02:00:00:00:00:01";
    public static int devPort = 37777;
    public static boolean devBroadcast = true;      // answers broadcast searches; false: unicast probes only
    public static byte devInitStatus = 1;           // byInitStatus; bits 0-1: 1 not initialised, 2 initialised
    public static String devPassword;               // admin password; null = not initialised
    public static int devWlanScanAndConfig = 2;     // 2 = new Wi-Fi scan/config interface, else legacy
    public static String[] devSeenSsids = {"HomeWiFi", "Guest"};   // all WPA2-PSK/AES
    public static String devWifiSsid;               // Wi-Fi last set on the device
    public static String devWifiKey;
    public static LocalDateTime devRecordFrom;      // recorded span (UTC), cut into one-hour files; null = none
    public static LocalDateTime devRecordTo;
    public static boolean devLogOpen;              // the SDK's log switch
    public static int devPtzCommand = -1;           // last PTZ command started; -1 = none
    public static boolean devPtzMoving;
    public static String devAlarmAttachKey;         // alarm subscription held, by its attach key; null = none
    public static String devAlarmUser;
    public static int devAlarmPeriod;
    public static List<String> devAlarmServers;     // "address:port"
    public static Map<String, List<Integer>> devAlarmEvents;   // event -> channels

    private static final int ERR_NO_DEVICE = 2;     // no reply
    private static final int ERR_INVALID_HANDLE = 4;
    private static final int ERR_PASSWORD = 100;
    private static final int ERR_INITIALISED = 1017;
    private static final int ERR_UNKNOWN_CONFIG = 1018;
    private static final byte AUTH_WPA2_PSK = 3, ALGR_AES = 3;

    private static int lastError;
    private static long lastHandle;

    public static int GetLastError() {
        return lastError == 0 ? 0 : 0x80000000 | lastError;
    }

    public static boolean LogOpen(LOG_SET_PRINT_INFO info) {
        devLogOpen = true;
        return true;
    }

    public static boolean LogClose() {
        devLogOpen = false;
        return true;
    }

    // ---- search and init ----

    public static long StartSearchDevicesEx(NET_IN_STARTSERACH_DEVICE in, NET_OUT_STARTSERACH_DEVICE out) {
        long handle = ++lastHandle;
        // The callback runs on the caller's thread before the handle is returned, so the caller
        // sees the device before it holds the handle. A real search instead reports replies from
        // the network later, while the search is running.
        if (devBroadcast) {
            DEVICE_NET_INFO_EX2 info = new DEVICE_NET_INFO_EX2();
            fill(info.stuDevInfo);
            in.cbSearchDevices.invoke(handle, info);
        }
        return handle;
    }

    public static boolean StopSearchDevices(long handle) {
        return handle != 0 || fail(ERR_INVALID_HANDLE);
    }

    // Answers if the device is at one of the addresses, then waits out the reply window.
    public static boolean SearchDevicesByIPs(DEVICE_IP_SEARCH_INFO info, CB_fSearchDevicesCB cb, int waitMs) {
        for (int i = 0; i < info.nIpNum; i++) {
            if (devIp.equals(str(info.szIP[i]))) {
                DEVICE_NET_INFO_EX dev = new DEVICE_NET_INFO_EX();
                fill(dev);
                cb.invoke(dev);
            }
        }
        try {
            Thread.sleep(waitMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    public static boolean InitDevAccount(NET_IN_INIT_DEVICE_ACCOUNT in, NET_OUT_INIT_DEVICE_ACCOUNT out, int waitMs, String localIp) {
        if (!devMac.equalsIgnoreCase(str(in.szMac))) {
            return fail(ERR_NO_DEVICE);
        }
        if (devPassword != null) {
            return fail(ERR_INITIALISED);
        }
        devPassword = str(in.szPwd);
        devInitStatus = (byte) (devInitStatus & ~3 | 2);
        return true;
    }

    public static boolean InitDevAccountByIP(NET_IN_INIT_DEVICE_ACCOUNT in, NET_OUT_INIT_DEVICE_ACCOUNT out, int waitMs, String localIp, String deviceIp) {
        return devIp.equals(deviceIp) ? InitDevAccount(in, out, waitMs, localIp) : fail(ERR_NO_DEVICE);
    }

    // ---- login ----

    public static long LoginWithHighLevelSecurity(NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY in, NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY out) {
        return login(str(in.szIP), in.nPort, str(in.szUserName), str(in.szPassword));
    }

    public static long LoginEx2(String ip, int port, String user, String pwd, int specCap, Object capParam, Object deviceInfo, Integer error) {
        return login(ip, port, user, pwd);
    }

    public static boolean Logout(long handle) {
        return handle != 0 || fail(ERR_INVALID_HANDLE);
    }

    // ---- Wi-Fi ----

    public static boolean QueryProductionDefinition(long handle, SDK_PRODUCTION_DEFNITION def, int waitMs) {
        if (handle == 0) {
            return fail(ERR_INVALID_HANDLE);
        }
        def.emWlanScanAndConfig = devWlanScanAndConfig;
        return true;
    }

    // Legacy scan (config 88): out[0] is an SDKDEV_WLAN_DEVICE_LIST_EX.
    public static boolean GetDevConfig(long handle, int type, int channel, Object[] out, Integer error, int waitMs) {
        if (handle == 0) {
            return fail(ERR_INVALID_HANDLE);
        }
        SDKDEV_WLAN_DEVICE_LIST_EX list = (SDKDEV_WLAN_DEVICE_LIST_EX) out[0];
        list.bWlanDevCount = (byte) seen(list.lstWlanDev);
        return true;
    }

    // Network interfaces (0x45): buf is an SDKDEV_NETINTERFACE_INFO[]; the count goes into count.
    public static boolean QueryDevStateEx(long handle, int type, Object buf, int waitMs, Integer count) {
        if (handle == 0) {
            return fail(ERR_INVALID_HANDLE);
        }
        put("wlan0", ((SDKDEV_NETINTERFACE_INFO[]) buf)[0].szName);
        setInt(count, 1);
        return true;
    }

    // Access points (25), all or those named by in.szSSID.
    public static boolean QueryDevInfo(long handle, int type, Object in, Object out, Object reserved, int waitMs) {
        if (handle == 0) {
            return fail(ERR_INVALID_HANDLE);
        }
        String ssid = str(((NET_IN_WLAN_ACCESSPOINT) in).szSSID);
        NET_OUT_WLAN_ACCESSPOINT ap = (NET_OUT_WLAN_ACCESSPOINT) out;
        ap.nCount = 0;
        for (int i = 0; i < devSeenSsids.length && ap.nCount < ap.stuInfo.length; i++) {
            if (ssid.isEmpty() || ssid.equals(devSeenSsids[i])) {
                NET_WLAN_ACCESSPOINT_INFO info = ap.stuInfo[ap.nCount++];
                put(devSeenSsids[i], info.szSSID);
                info.nStrength = 100 + rssi(i);
                info.nAuthMode = AUTH_WPA2_PSK;
                info.nEncrAlgr = ALGR_AES;
            }
        }
        return true;
    }

    // Soft-AP list by IP, no login.
    public static boolean GetDevWifiListInfo(NET_IN_GET_DEV_WIFI_LIST in, NET_OUT_GET_DEV_WIFI_LIST out, int waitMs) {
        if (!devIp.equals(str(in.szDevIP))) {
            return fail(ERR_NO_DEVICE);
        }
        out.nWlanDevCount = seen(out.stuWlanDev);
        return true;
    }

    // Soft-AP Wi-Fi setting by IP, no login.
    public static boolean SetDevWifiInfo(NET_IN_SET_DEV_WIFI in, NET_OUT_SET_DEV_WIFI out, int waitMs) {
        if (!devIp.equals(str(in.szDevIP))) {
            return fail(ERR_NO_DEVICE);
        }
        devWifiSsid = str(in.szSSID);
        devWifiKey = str(in.szWPAKeys).isEmpty() ? str(in.szKeys[in.nKeyID]) : str(in.szWPAKeys);
        return true;
    }

    // "WLan" config text: one key=value line per field of WLAN entry 0.
    public static boolean GetNewDevConfig(long handle, String command, int channel, char[] buf, int len, Integer error, int waitMs) {
        if (handle == 0) {
            return fail(ERR_INVALID_HANDLE);
        }
        text("Name=wlan0\nSSID=" + (devWifiSsid == null ? "" : devWifiSsid) + "\nKey=" + (devWifiKey == null ? "" : devWifiKey) + "\n", buf);
        return true;
    }

    public static boolean ParseData(String command, char[] buf, Object cfg, Object reserved) {
        Map<String, String> fields = fields(buf);
        CFG_WLAN_INFO wlan = ((CFG_NETAPP_WLAN) cfg).stuWlanInfo[0];
        put(fields.get("Name"), wlan.szWlanName);
        put(fields.get("SSID"), wlan.szSSID);
        put(fields.get("Key"), wlan.szKeys[0]);
        return true;
    }

    // "AlarmSubscription" adds a line per server ("ServerN=address:port") and per event ("EventN=name:ch,ch").
    public static boolean PacketData(String command, Object cfg, char[] buf, int len) {
        switch (command) {
            case "WLan":
                CFG_WLAN_INFO wlan = ((CFG_NETAPP_WLAN) cfg).stuWlanInfo[0];
                text("Name=" + str(wlan.szWlanName) + "\nSSID=" + str(wlan.szSSID) + "\nKey=" + str(wlan.szKeys[wlan.nKeyID]) + "\n", buf);
                return true;
            case "AlarmSubscription":
                CFG_ALARM_SUBSCRIPTION sub = (CFG_ALARM_SUBSCRIPTION) cfg;
                StringBuilder s = new StringBuilder("Enable=" + sub.bEnable + "\nUser=" + str(sub.szUser)
                        + "\nAttachKey=" + str(sub.szAttachKey) + "\nPeriod=" + sub.nPeriod + "\n");
                for (int i = 0; i < sub.nServerCount; i++) {
                    s.append("Server").append(i).append('=').append(str(sub.szServerAddress[i])).append(':').append(sub.nServerPort[i]).append('\n');
                }
                for (int i = 0; i < sub.nEventCount; i++) {
                    s.append("Event").append(i).append('=').append(str(sub.szEvents[i]));
                    for (int j = 0; j < sub.nChannelCount[i]; j++) {
                        s.append(j == 0 ? ':' : ',').append(sub.nChannels[i][j]);
                    }
                    s.append('\n');
                }
                text(s.toString(), buf);
                return true;
            default:
                return fail(ERR_UNKNOWN_CONFIG);
        }
    }

    // An alarm subscription with Enable=false drops the one held under its attach key.
    public static boolean SetNewDevConfig(long handle, String command, int channel, char[] buf, int len, Integer error, Integer restart, int waitMs) {
        if (handle == 0) {
            return fail(ERR_INVALID_HANDLE);
        }
        Map<String, String> fields = fields(buf);
        switch (command) {
            case "WLan":
                devWifiSsid = fields.get("SSID");
                devWifiKey = fields.get("Key");
                return true;
            case "AlarmSubscription":
                if (Boolean.parseBoolean(fields.get("Enable"))) {
                    devAlarmAttachKey = fields.get("AttachKey");
                    devAlarmUser = fields.get("User");
                    devAlarmPeriod = Integer.parseInt(fields.get("Period"));
                    devAlarmServers = new ArrayList<>();
                    for (int i = 0; fields.containsKey("Server" + i); i++) {
                        devAlarmServers.add(fields.get("Server" + i));
                    }
                    devAlarmEvents = new HashMap<>();
                    for (int i = 0; fields.containsKey("Event" + i); i++) {
                        String[] event = fields.get("Event" + i).split(":");
                        List<Integer> channels = new ArrayList<>();
                        for (String ch : event[1].split(",")) {
                            channels.add(Integer.valueOf(ch));
                        }
                        devAlarmEvents.put(event[0], channels);
                    }
                } else if (fields.get("AttachKey").equals(devAlarmAttachKey)) {
                    devAlarmAttachKey = devAlarmUser = null;
                    devAlarmPeriod = 0;
                    devAlarmServers = null;
                    devAlarmEvents = null;
                }
                return true;
            default:
                return fail(ERR_UNKNOWN_CONFIG);
        }
    }

    // ---- records, PTZ, users ----

    // Files meeting [start, end): one ending at start is returned too, so a page that starts at the
    // last end time of the previous page begins with that page's last file.
    public static boolean QueryRecordFile(long handle, int channel, int type, NET_TIME start, NET_TIME end, String cardId,
                                          NET_RECORDFILE_INFO[] files, Integer count, int waitMs, boolean byTime) {
        if (handle == 0) {
            return fail(ERR_INVALID_HANDLE);
        }
        int n = 0;
        if (devRecordFrom != null) {
            long from = sec(start), to = sec(end), last = devRecordTo.toEpochSecond(ZoneOffset.UTC);
            for (long s = devRecordFrom.toEpochSecond(ZoneOffset.UTC); s + 3600 <= last && s < to && n < files.length; s += 3600) {
                if (s + 3600 >= from) {
                    NET_RECORDFILE_INFO file = files[n++];
                    file.ch = channel;
                    file.size = 3600L * 262144;     // 2 Mbit/s
                    time(s, file.starttime);
                    time(s + 3600, file.endtime);
                    text("/record/" + channel + "/" + LocalDateTime.ofEpochSecond(s, 0, ZoneOffset.UTC) + ".mp4", file.filename);
                }
            }
        }
        setInt(count, n);
        return true;
    }

    public static boolean SDKPTZControl(long handle, int channel, int command, byte param1, byte param2, byte param3, boolean stop) {
        if (handle == 0) {
            return fail(ERR_INVALID_HANDLE);
        }
        if (!stop) {
            devPtzCommand = command;
        }
        devPtzMoving = !stop;
        return true;
    }

    // Password change of the admin user: oldInfo holds the current password, newInfo the new one.
    public static boolean OperateUserInfoNew(long handle, int type, USER_INFO_NEW newInfo, USER_INFO_NEW oldInfo, int waitMs) {
        if (handle == 0) {
            return fail(ERR_INVALID_HANDLE);
        }
        if (!str(oldInfo.passWord).equals(devPassword)) {
            return fail(ERR_PASSWORD);
        }
        devPassword = str(newInfo.passWord);
        return true;
    }

    // ---- helpers ----

    private static boolean fail(int code) {
        lastError = code;
        return false;
    }

    private static long login(String ip, int port, String user, String pwd) {
        if (!devIp.equals(ip) || devPort != port) {
            fail(ERR_NO_DEVICE);
            return 0;
        }
        if (!"admin".equals(user) || devPassword == null || !devPassword.equals(pwd)) {
            fail(ERR_PASSWORD);
            return 0;
        }
        return ++lastHandle;
    }

    private static void fill(DEVICE_NET_INFO_EX dev) {
        dev.iIPVersion = 4;
        put(devIp, dev.szIP);
        dev.nPort = devPort;
        put(devMac, dev.szMac);
        put(devSerialNo, dev.szSerialNo);
        dev.byInitStatus = devInitStatus;
    }

    private static int seen(SDKDEV_WLAN_DEVICE[] dev) {
        int n = Math.min(devSeenSsids.length, dev.length);
        for (int i = 0; i < n; i++) {
            put(devSeenSsids[i], dev[i].szSSID);
            dev[i].nRSSIQuality = rssi(i);
            dev[i].byAuthMode = AUTH_WPA2_PSK;
            dev[i].byEncrAlgr = ALGR_AES;
        }
        return n;
    }

    // dBm of the i-th seen network, strongest first
    private static int rssi(int i) {
        return -40 - 5 * i;
    }

    // NUL-terminated contents
    private static String str(byte[] b) {
        return str(new String(b));
    }

    private static String str(char[] c) {
        return str(new String(c));
    }

    private static String str(String s) {
        int end = s.indexOf(0);
        return end < 0 ? s : s.substring(0, end);
    }

    private static void put(String s, byte[] b) {
        byte[] v = s.getBytes();
        System.arraycopy(v, 0, b, 0, Math.min(v.length, b.length - 1));
        b[Math.min(v.length, b.length - 1)] = 0;
    }

    private static void text(String s, char[] buf) {
        s.getChars(0, s.length(), buf, 0);
        buf[s.length()] = 0;
    }

    private static Map<String, String> fields(char[] buf) {
        Map<String, String> fields = new HashMap<>();
        for (String line : str(buf).split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                fields.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        return fields;
    }

    private static long sec(NET_TIME t) {
        return LocalDateTime.of(t.dwYear, t.dwMonth, t.dwDay, t.dwHour, t.dwMinute, t.dwSecond).toEpochSecond(ZoneOffset.UTC);
    }

    private static void time(long sec, NET_TIME t) {
        LocalDateTime d = LocalDateTime.ofEpochSecond(sec, 0, ZoneOffset.UTC);
        t.dwYear = d.getYear();
        t.dwMonth = d.getMonthValue();
        t.dwDay = d.getDayOfMonth();
        t.dwHour = d.getHour();
        t.dwMinute = d.getMinute();
        t.dwSecond = d.getSecond();
    }

    // Writes an Integer out-parameter in place; the shared cached box of a small value is left alone.
    private static void setInt(Integer ref, int value) {
        if (ref == Integer.valueOf(ref)) {
            return;
        }
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            Unsafe unsafe = (Unsafe) f.get(null);
            unsafe.putInt(ref, unsafe.objectFieldOffset(Integer.class.getDeclaredField("value")), value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
