/*
 * Decrypts the play tokens in a JSON device list and registers the resulting device logins with
 * LoginManager. addDevices first checks the server config and the key held by LCOpenSDK_Strore. It
 * then passes each entry's token, Sn and key to decryptPlayToken, which decrypts through
 * LCOpenSDK_Utils into a fixed buffer and returns UTF-8 text. The login name and password from
 * that text are copied into the entry.
 */
package com.lorreno.opensdk.media;

import com.lorreno.common.log.Logger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.LibraryLoader;
import com.lorreno.opensdk.utils.LCOpenSDK_Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LCOpenSDK_LoginManager {

    public static final String tag = "LCOpenSDK_LoginManager";

    static {
        LibraryLoader.init();
    }

    /**
     * 添加设备密码
     *
     * @param serverUrl   服务器的url
     * @param deviceInfos 设备列表信息 ：Sn 设备sn号  playToken
     * @return -2 获取服务器配置失败, 0 获取key或解析playToken失败, 1 成功, -1 添加设备失败
     */
    public static int addDevices(String serverUrl, String deviceInfos) {
        Logger.i(LCOpenSDK_LoginManager.tag, "addDevices");

        if(!RunnableRest.checkServerConfig(serverUrl)){
            Logger.e(LCOpenSDK_LoginManager.tag, "get serverConfig failed");
            return -2;
        }

        String key = LCOpenSDK_Strore.getInstance().getKey();
        // A null or empty key fails with 0 before any entry is parsed.
        if(key == null || key.length() == 0){
            Logger.e(LCOpenSDK_LoginManager.tag, "get playToken key failed");
            return 0;
        }

        JSONArray devicesAfterDecrypt = new JSONArray();
        // Null or empty deviceInfos skips parsing, so LoginManager receives "[]".
        if (deviceInfos != null && deviceInfos.length() > 0) {
            try {
                JSONArray devices = new JSONArray(deviceInfos);
                for (int i = 0; i < devices.length(); i++) {
                    JSONObject deviceObject = devices.getJSONObject(i);
                    // Entries without playToken are dropped. An entry with a token but no Sn
                    // throws and fails the whole call with 0.
                    if (deviceObject.has("playToken")) {
                        String playToken = deviceObject.getString("playToken");
                        String sn = deviceObject.getString("Sn");
                        String deviceInfoObjectStr = decryptPlayToken(playToken, sn, key);
                        if(null == deviceInfoObjectStr){
                            Logger.e(LCOpenSDK_LoginManager.tag, "decrypt playToken failed");
                            return 0;
                        }
                        JSONObject deviceInfoObject = new JSONObject(deviceInfoObjectStr);

                        // Entries whose decrypted text lacks either login field are left out. For
                        // example, {"Sn":"S1","playToken":"T"} decrypting to
                        // {"devLoginName":"u","devLoginPassword":"p"} is sent with "User":"u" and
                        // "Pwd":"p" added.
                        if(deviceInfoObject.has("devLoginName") && deviceInfoObject.has("devLoginPassword")){
                            deviceObject.put("User", deviceInfoObject.getString("devLoginName"));
                            deviceObject.put("Pwd",  deviceInfoObject.getString("devLoginPassword"));
                            devicesAfterDecrypt.put(deviceObject);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any parse error, in the list or in the decrypted text, returns 0 and registers
                // nothing.
                Logger.e(LCOpenSDK_LoginManager.tag, "parase playToken failed, error info below: ");
                ex.printStackTrace();
                return 0;
            }
        }

        if(LoginManager.getInstance().addDevices(devicesAfterDecrypt.toString())){
            return 1;
        }else {
            return -1;
        }
    }

    private static String decryptPlayToken(String playToken, String deviceSN, String key){
        String DeviceInfo = null;

        if (null == playToken || null == deviceSN || null == key) {
            return DeviceInfo;
        }

        byte[] int8_tBuffer = new byte[0x7a120];

        // decryptLen starts at the buffer size and holds the decrypted length after the call; only
        // that many bytes are decoded.
        int[] decryptLen = new int[]{0x7a120};
        LCOpenSDK_Utils.decryptPlayToken(playToken, playToken.length(), deviceSN, deviceSN.length(), key, key.length(), int8_tBuffer, decryptLen);

        try {
            // A length outside the buffer makes the String constructor throw; the exception is
            // caught and null is returned.
            DeviceInfo = new String(int8_tBuffer, 0, decryptLen[0], "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return DeviceInfo;
    }

}
