/*
 * Wraps a native Wi-Fi pairing routine and relays its progress to an Android Handler. startPairing
 * stores the handler before calling the native start, and stopPairing clears it before the native
 * stop. postEvent sends a message only while a handler is set. The static native methods parse SN,
 * RD and DT values from a scanned string and need no instance.
 */
package com.lorreno.common.configwifi;

import android.os.Handler;

public class LCConfigWifi {
    private final static int BASE_CODE = 1000;
    /**
     * 配对开始
     */
    public final static int EVENT_START     = BASE_CODE + 0;
    /**
     * 配对成功
     */
    public final static int EVENT_SUCCESS   = BASE_CODE + 1;
    /**
     * 配对失败
     */
    public final static int EVENT_FAILED    = BASE_CODE + 2;
    /**
     * 配对超时
     */
    public final static int EVENT_TIMEOUT   = BASE_CODE + 3;
    /**
     * 配对取消
     */
    public final static int EVENT_CANCELLED = BASE_CODE + 4;

    /**
     * 配对空闲
     */
    public final static int STATE_IDLE          = 0x00;
    /**
     * 配对进行中
     */
    public final static int STATE_RUNNING       = 0x01;
    /**
     * 配对结束（可能成功，也可能失败）
     */
    public final static int STATE_DONE          = 0x02;
    /**
     * Shared by startPairing, stopPairing and postEvent; each new startPairing call replaces any
     * earlier handler.
     */
    private Handler handler = null; // 事件消息发送出口

    /**
     * 从二维码中解析Sn码
     *
     * @param picStr string
     * @return string
     */
    public static final native String parsePicStrSN(String picStr);

    /**
     * 解析RD码
     */
    public static final native String parsePicStrRD(String picStr);

    /**
     * 解析DT码
     */
    public static final native String parsePicStrDT(String picStr);

    /**
     * 开始配对
     *
     * @param sn        SN码
     * @param ssid      热点名称
     * @param password  wifi密码
     * @return 开始配对结果
     */
    private final native int pairstart(String sn, String ssid, String password, String networkType, int keyMgmt, int pairType);

    /**
     * 停止配对
     *
     * @return 停止配对结果
     */
    private final native int  pairstop();

    public final int  startPairing(String sn, String ssid, String password, String networkType, int keyMgmt, int pairType, Handler handler) {
        this.handler = handler; //设置事件回调接口
        return pairstart(sn, ssid, password, networkType, keyMgmt, pairType);
    }

    public final int  stopPairing()  {
        //终止事件回调
        handler = null;
        return pairstop();
    }

    /**
     * 事件抛出接口
     *
     * @param event 事件类型
     */
    private final void  postEvent(int event) {
        if (handler != null) {
            // Adds BASE_CODE to the event, so an event of 1 is sent as message 1001, the value of
            // EVENT_SUCCESS.
            handler.sendEmptyMessage(event + BASE_CODE);
        }
    }

}
