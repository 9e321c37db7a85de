/*
 * Registers P2P devices and logs in to stream servers. addDevices checks the server config and
 * decrypts each play token with the stored key. It turns each decrypted device into a JSON entry
 * and hands the array to the common LoginManager, logging in to up to two stream addresses on the
 * way. getP2PPort builds a single entry of the same shape to query a port.
 */
package com.lorreno.opensdk.media;

import android.text.TextUtils;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.Loader;
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util;
import com.lorreno.opensdk.utils.LCOpenSDK_Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LCOpenSDK_LoginManager {

    public static final String tag = "LCOpenSDK_LoginManager";
    public static boolean isFirst = false;

    static {
        Loader.init();
    }

    /**
     * add device info
     *
     * @param token       access token
     * @param cameraInfos 相机列表
     */

    public static int addDevices(final String token,
                                 final List<LCOpenSDK_P2PDeviceInfo> cameraInfos) {

        // Return codes: -2 when the server config check fails, 0 when the key is missing or
        // building the entries throws, 1 when the common LoginManager accepts the array, and -1
        // when it refuses it.
        if (!com.lorreno.opensdk.media.rest.RunnableRest.checkServerConfig(token)) {
            LCLogger.e(tag, "get serverConfig failed");
            return -2;
        }
        // playToken key
        String key = LCOpenSDK_Strore.getInstance().getKey();
        if (key == null || key.length() == 0) {
            LCLogger.e(tag, "get playToken key failed");
            return 0;
        }

        String deviceID;
        String playToken;
        JSONArray jsonArray = new JSONArray();
        // An empty list skips parsing and still calls addDevices with an empty array. A null list
        // throws here, outside the try.
        if (cameraInfos.size() > 0) {
            try {
                HashSet<String> streamAddrList = new HashSet<>();
                // parse playToken, and create json array
                for (int index = 0; index < cameraInfos.size(); index++) {
                    LCOpenSDK_P2PDeviceInfo p2PDeviceInfo = cameraInfos.get(index);
                    playToken = p2PDeviceInfo.playToken;
                    deviceID = p2PDeviceInfo.did;
                    // Entries with an empty token are skipped without a log, and entries whose
                    // decrypt fails are logged and skipped; neither case stops the loop.
                    if (!TextUtils.isEmpty(playToken)) {
                        Device playTokenDevice = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceID, key);
                        if (playTokenDevice == null) {
                            LCLogger.e(tag, "decrypt playToken failed");
                        } else {
                            int devType = 0;
                            // Platform 0 or 1 maps to Type 0 and any other value maps to 1; for
                            // example, platForm 2 gives Type 1.
                            if (playTokenDevice.platForm == 1 || playTokenDevice.platForm == 0) {
                                devType = 0;
                            } else {
                                devType = 1;
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Sn", p2PDeviceInfo.did);
                            jsonObject.put("Type", devType);
                            jsonObject.put("Port", playTokenDevice.p2pPort);
                            jsonObject.put("User", playTokenDevice.getDevLoginName());
                            jsonObject.put("Pwd", playTokenDevice.getDevLoginPassword());
                            jsonObject.put("Pid", playTokenDevice.getProductId());
                            jsonArray.put(jsonObject);
                            // The size check comes before the add, so at most two distinct stream
                            // addresses are collected. A duplicate address leaves the size
                            // unchanged, and a null streamAddr can also enter the set.
                            if(streamAddrList.size() < 2 && playTokenDevice.streamInfo != null){
                                streamAddrList.add(playTokenDevice.streamInfo.streamAddr);
                            }
                        }
                    }
                }
                if(streamAddrList.size() > 0){
                    loginStream(streamAddrList, token);
                }
            } catch (Exception e) {
                LCLogger.e(tag, "parase playToken failed, error info below: ");
                e.printStackTrace();
                // Any exception in the loop or in loginStream returns 0, and the common addDevices
                // is then not called.
                return 0;
            }
        }
        if(LoginManager.getInstance().addDevices(jsonArray.toString())){
            LCLogger.e(tag, "devices：" + jsonArray.length());
            return 1;
        }
        return -1;
    }

    /**
     * get device P2P port
     *
     * @param p2PPortInfo
     */
    public static long getP2PPort(LCOpenSDK_P2PPortInfo p2PPortInfo, int timeOut) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Sn", p2PPortInfo.Sn);
            // Type is fixed at 1 here, whereas addDevices derives it from the device platform.
            jsonObject.put("Type", 1);
            jsonObject.put("Port", p2PPortInfo.Port);
            jsonObject.put("User", p2PPortInfo.User);
            jsonObject.put("Pwd", p2PPortInfo.Pwd);
            jsonObject.put("Pid", p2PPortInfo.Pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // timeOut is passed through unchanged, and the returned long comes straight from the
        // common LoginManager.
        return LoginManager.getInstance().getP2PPort(jsonObject.toString(), timeOut);
    }

    /**
     * playToken to info
     *
     * @param playToken    playToken
     * @param devSerialNum 设备id
     * @param key          key
     */
    private static String decryptPlayToken(String playToken, String devSerialNum,
                                           String key) {
        String prams = null;
        if (null != playToken && null != devSerialNum
                && null != key) {
            // The 500000-byte buffer is the output capacity. strLenth carries that capacity in and
            // is read back as the number of bytes to decode.
            byte[] dataReceive = new byte[500000];
            int[] strLenth = new int[1];
            strLenth[0] = 500000;
            LCOpenSDK_Utils.decryptPlayToken(playToken, playToken.length(),
                    devSerialNum, devSerialNum.length(), key, key.length(),
                    dataReceive, strLenth);
            try {
                // Any exception while decoding leaves prams null, as does a null argument above.
                prams = new String(dataReceive, 0, strLenth[0], "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return prams;
    }


    /**
     * login stream server
     *
     * @param streamAddrList
     * @param token
     */
    public static void loginStream(HashSet<String> streamAddrList, String token) {
        ModifyLoginStream modifyStream = new ModifyLoginStream();
        modifyStream.actionLoginStream(streamAddrList, token);
    }

    private void resolveHostAddresses(HashSet<String> streamAddrList) {
        if (streamAddrList.isEmpty()) {
            return;
        }
        try {
            String hostAddr;
            Map<String, String> map = new HashMap<>();
            for (String streamAddr : streamAddrList) {
                if (!TextUtils.isEmpty(streamAddr)) {
                    String[] addrs = streamAddr.split(":");
                    // Only addresses that split into exactly two parts, host and port, are
                    // resolved; all others are skipped.
                    if (addrs.length == 2) {
                        InetAddress[] address = InetAddress.getAllByName(
                                addrs[0]);
                        // Picks one resolved address at random. Math.random() is below 1, so with
                        // three addresses a draw of 0.7 gives index 2, and the index never reaches
                        // address.length.
                        int index = (int) (Math.random() * address.length);
                        hostAddr = address[index].getHostAddress();
                        map.put(streamAddr, hostAddr);
                    }
                }
            }
        } catch (UnknownHostException e) {
            // An unresolvable host ends the whole loop, so the remaining addresses are not
            // resolved.
            e.printStackTrace();
        }
    }
}
