/*
 * Singleton wrapper over static native reporting calls. These cover initialization with server
 * host, port, protocol and signal timeout; adding and removing device ids; stream-mode lookup; and
 * reports of started and stopped streams and of P2P traversal results. Enum arguments become their
 * ordinal ints before crossing into native code.
 */
package com.lorreno.common.login;

public class ReportManager {

    /**
     * Stream mode codes: -1 for error, 0 for P2P, 1 for MTS.
     */
    public static final int STREAM_MODE_ERR = -1;
    public static final int STREAM_MODE_P2P = 0;
    public static final int STREAM_MODE_MTS = 1;

    private ReportManager(){ }

    // ReportManager实例，单例(静态私有唯一实例)
    private static ReportManager sInstance = null;

    // 获取ReportManager唯一实例，单例(公有静态方法)
    public static synchronized ReportManager getInstance(){
        // Because the whole method is synchronized, both the check and the creation run under the
        // class lock, so no volatile field is needed. The cost is that every call takes that lock.
        if (null == sInstance) {
            sInstance = new ReportManager();
        }

        return sInstance;
    }


    /**
     * Constant order fixes the int sent to native code: LAN 0, P2P 1, RELAY 2. Reordering these
     * constants changes the reported values.
     */
    public static enum TRAVERSAL_INFO{
        STATUS_LAN,
        STATUS_P2P,
        STATUS_RELAY
    };

    public static enum PROTOCOL_TYPE{
        PROT_HTTP,
        PROT_HTTPS
    }

    /**
     * Ordinals here are DEVICE_LC 0 and DEVICE_DH 1.
     */
    public static enum DEVICE_TYPE{
        DEVICE_LC,
        DEVICE_DH
    }

    public synchronized void init(String svrHost, char svrPort, int protocolType, int signalTimeout){
        // char is unsigned 16-bit, so svrPort covers 0 to 65535. The long returned by jniInit is
        // discarded.
        jniInit(svrHost, svrPort, protocolType, signalTimeout);
    }

    public void unInit(){
        jniUnInit();
    }

    private static native long jniInit(String svrHost, char svrPort, int protocolType, int signalTimeout);

    private static native void jniUnInit();

    /**
     * 增加设备ID
     */
    public boolean addDeviceInfo(String sDeviceID){
        return jniAddDeviceInfo(sDeviceID);
    }
    private static native boolean jniAddDeviceInfo(String sDeviceID);

    /**
     * 删除设备ID
     * */
    public boolean deleteDeviceInfo(String sDeviceID){
        return jniDeleteDeviceInfo(sDeviceID);
    }

    private static native boolean jniDeleteDeviceInfo(String sDeviceID);

    /**
     * 获取拉流模式
     * */
    public boolean getStreamMode(String sDeviceID, int iChannelID, int iStreamMode, Integer iStreamType){
        // iStreamType is a boxed Integer handed to native as an object reference, and only the
        // boolean result comes back.
        return jniGetStreamMode(sDeviceID, iChannelID, iStreamMode, iStreamType);
    }

    private static native boolean jniGetStreamMode(String sDeviceID, int iChannelID, int iStreamMode, Integer iStreamType);

    /**
     * 上报实时流的信息
     */
    public boolean reportPullStream(String clientid, String devID, int channelID, int streamMode,
                                    int streamType){

        return jniReportPullStream(clientid, devID, channelID, streamMode, streamType);
    }

    private static native boolean jniReportPullStream(String clientid, String devID, int channelID,
                                           int streamMode, int streamType);

    /**
     * 上报停止播放流的信息
     */
    public boolean reportStopPullStream(String clientid, String devID, int channelID,int streamMode){
        return jniReportStopPullStream(clientid, devID, channelID, streamMode);
    }

    /*
     * 上报穿透信息
     */
    public boolean reportP2PTraversalInfo(String deviceSN, String deviceLanIP, char devicePort, String sourceLanIP,
                                          char sourcePort, TRAVERSAL_INFO traversalStatus, DEVICE_TYPE deviceType){
        // ordinal() throws NullPointerException when either enum argument is null. For example,
        // STATUS_RELAY with DEVICE_DH sends 2 and 1.
        return jniReportP2PTraversalInfo(deviceSN, deviceLanIP, devicePort, sourceLanIP, sourcePort, traversalStatus.ordinal(), deviceType.ordinal());
    }

    private static native boolean jniReportStopPullStream(String clientid, String devID, int channelID, int streamMode);

    private static native boolean jniReportP2PTraversalInfo(String deviceSN, String deviceLanIP, char devicePort, String sourceLanIP, char sourcePort, int traversalStatus, int deviceType);

}
