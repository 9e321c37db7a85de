/*
 * Sends pan-tilt commands on a queued background task. The play token is decrypted with the stored
 * key into a Device, and the target ids are written into the caller's PTZ info. The request then
 * goes out through ModifyPTZControllerInfo, using the device's stream address. A missing token or
 * key, or a failed decrypt, ends the task silently.
 */
package com.lorreno.opensdk.media;

import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.Loader;
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util;

public class LCOpenSDK_DeviceOperateApi {
    public static final String tag = "LCOpenSDK_DeviceOperateApi";

    static {
        Loader.init();
    }

    /**
     * 摇头机控制云台转动和停止转动
     *
     * @param pt         云台控制参数
     * @param deviceId   设备 id
     * @param channelId  通道 id
     * @param playToken  playToken
     */
    public static void controlMovePTZ(final PTZControllerInfo pt, final String deviceId, final String channelId, final String playToken) {

        com.lorreno.opensdk.media.rest.RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long iseq) {
                // step1 playToken decrypt to device info
                Device device = null;
                if (null != playToken && !playToken.isEmpty()
                        && com.lorreno.opensdk.media.rest.RunnableRest.checkPlayTokenKey()) {
                    String key = LCOpenSDK_Strore.getInstance().getKey();
                    if (null != key && !key.isEmpty()) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, key);
                    }
                }
                LCLogger.d(tag, "PlayTokenToObject device:" + device);
                // Without a device nothing is sent, and the caller is not told, since the method
                // returns void.
                if (device == null) {
                    return;
                }
                // step 2. fill in device and channel
                pt.data.deviceId = deviceId;
                // pt belongs to the caller, so these ids remain set in it after the task runs.
                pt.data.channelId = channelId;

                ModifyPTZControllerInfo modify = new ModifyPTZControllerInfo();

                // Stays null when the device has no streamInfo or streamAddr, and is then passed
                // on as null.
                String path = null;
                if (device.streamInfo != null) {
                    if (device.streamInfo.streamAddr != null) {
                        path = device.streamInfo.streamAddr;
                    }
                }
                // setp 3. deal json request
                modify.actionPTZControl(path, pt);

            }
        }, "controlMovePTZ", 1, 0);
    }
}
