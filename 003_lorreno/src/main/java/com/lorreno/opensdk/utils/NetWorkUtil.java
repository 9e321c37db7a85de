/*
 * Reads device connectivity through ConnectivityManager and WifiManager and adds a few network
 * helpers. getNetworkType maps the active network to a coarse NetworkType by transport and mobile
 * subtype, getNetWorkType returns the raw transport constant or -1, and isConnected reduces the
 * same lookup to a boolean. The Wi-Fi helpers read the DHCP gateway, formatted by long2ip, and the
 * current SSID. isAuthFailed matches codes against a fixed table, and getHostnameVerifier wraps
 * the platform verifier captured once when the class loads.
 */
package com.lorreno.opensdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 网络工具类
 *
 */
public class NetWorkUtil {

    /**
     * NETWORK_NO is the result when the service is missing or no active network is available.
     */
    public enum NetworkType {
        NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G,
        NETWORK_UNKNOWN, // 有网, 但是不知道是不是2, 3, 4G
        NETWORK_NO // 无网
    }

    /**
     * 得到网络类型
     * 
     * @return 网络类型
     */
    @SuppressLint("MissingPermission")
    public static NetworkType getNetworkType(Context context) {
        NetworkType netType = NetworkType.NETWORK_NO;


        ConnectivityManager connectMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return netType;
        }
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        // Availability, not connection state, decides whether a type is reported.
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                // WIFI
                netType = NetworkType.NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // 移动网络
                int subType = info.getSubtype();
                // Branches are tried in order and the first match wins; raw subtype codes are
                // listed alongside the named constants.
                if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS ||
                        subType == TelephonyManager.NETWORK_TYPE_EDGE || subType == 7
                        || subType == 11) {
                    netType = NetworkType.NETWORK_2G;
                } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) { // LTE是3g到4g的过渡，是3.9G的全球标准
                    netType = NetworkType.NETWORK_4G;
                } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == 12) {
                    netType = NetworkType.NETWORK_3G;
                } else if (subType == TelephonyManager.NETWORK_TYPE_HSDPA || subType == 8 || subType == 9 || subType == 10
                        || subType == 14 || subType == 15 || subType == 5 || subType == 6) {
                    netType = NetworkType.NETWORK_3G;
                } else if (subType == TelephonyManager.NETWORK_TYPE_HSPA) {
                    netType = NetworkType.NETWORK_3G;
                } else {
                    // 如果以上都不匹配，根据子类型名称判断。
                    String subTypeName = info.getSubtypeName();
                    // Fallback when no code matches: these three subtype names count as 3G, and
                    // any other mobile subtype gives NETWORK_UNKNOWN.
                    if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA")
                            || subTypeName.equalsIgnoreCase("CDMA2000")) {
                        netType = NetworkType.NETWORK_3G;
                    } else {
                        netType = NetworkType.NETWORK_UNKNOWN;
                    }
                }
            } else {
                // Transports other than Wi-Fi and mobile, such as ethernet, are reported as
                // NETWORK_UNKNOWN.
                netType = NetworkType.NETWORK_UNKNOWN;
            }
        }

        return netType;
    }

    /**
     * 获取当前网络类型
     * 
     * @return -1：没有网络
     *         其它：NetworkInfo 的网络类型
     */
    @SuppressLint("MissingPermission")
    public static int getNetWorkType(Context context) {
        // -1 stays the result when the service is missing or no active network is available.
        int mNetWorkType = -1;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            return mNetWorkType;
        }

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable()) {
            // Returns a ConnectivityManager constant such as TYPE_WIFI or TYPE_MOBILE.
            mNetWorkType = networkInfo.getType();
        }

        return mNetWorkType;
    }

    /**
     * 判断网络是否连接
     */
    @SuppressLint("MissingPermission")
    public static boolean isConnected(Context context) {

        if (context == null) {
            return false;
        }

        ConnectivityManager mConnectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (mConnectivityManager == null) {
            return false;
        }

        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        return mNetworkInfo != null && mNetworkInfo.isAvailable();
    }

    /**
     * 获取wifi的网关IP
     */
    public static String getGatewayIp(Context context) {
        String gwaddr = "";
        WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // DhcpInfo.gateway is an int holding the address with its first octet in the lowest byte.
        DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();

        if (dhcpInfo != null) {
            gwaddr = long2ip(dhcpInfo.gateway);
        }

        return gwaddr;
    }

    /**
     * 获取当前连接的wifi名称，未知时返回空字串
     */
    @SuppressLint("MissingPermission")
    public static String getCurrentWifiName(Context context) {
        WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null || "<unknown ssid>".equals(wifiInfo.getSSID())) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        // The platform wraps UTF-8 SSIDs in double quotes, so "\"Home\"" becomes "Home"; the
        // length check keeps a lone quote character from reaching substring(1, 0).
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Emits the lowest byte first; masking each shifted byte with 0xff also discards the sign
     * extension of a negative int widened to long.
     */
    protected static String long2ip(long ip) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf((int) (ip & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 8) & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 16) & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ip >> 24) & 0xff)));
        return sb.toString();
    }
    
    /**
     * Codes that isAuthFailed treats as matches; any other code gives false.
     */
    private static int[] errorCodesInt = new int[] {
        10001,
        10003,
        10005,
        10015,
    };
    
    public static boolean isAuthFailed(int errorCode) {
        for (int errCode : errorCodesInt) {
            if (errorCode == errCode)
                return true;
        }
        return false;
    }
    
    /**
     * Read once at class load, so a later HttpsURLConnection.setDefaultHostnameVerifier call does
     * not change what getHostnameVerifier delegates to.
     */
    private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier hnv = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Any exception from the platform check rejects the host by falling through to
                // false.
                try {
                    return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
        return hnv;
    }
}
