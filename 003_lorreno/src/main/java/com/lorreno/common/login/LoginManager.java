/*
 * Lazily created singleton whose public methods pass their arguments to static native methods and
 * return the native result unchanged, with two exceptions. getP2PPortAsync builds a one-device
 * JSON entry and checks the P2P state under a serial or serial+pid key. It then either fetches a
 * port or registers the device. getP2PTraversalReportDatas replaces null or empty strings with
 * empty ones before its native call. No Java-side fields exist besides the instance, so all other
 * state lives behind the native calls.
 */
package com.lorreno.common.login;

import android.text.TextUtils;

import com.lorreno.common.log.LCLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    /**
     * volatile is what makes the double-checked locking below work: a thread that reads a non-null
     * value also sees a fully constructed object.
     */
    private static volatile LoginManager sInstance = null;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private LoginManager() { }

    public static LoginManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (null == sInstance) {
            synchronized (LoginManager.class) {
                if (null == sInstance) {
                    sInstance = new LoginManager();
                }
            }
        }

        return sInstance;
    }

    /**
     *  @param  p2pSerIP, p2p server ip
     *  @param  p2pSerPort, p2p server port
     *  @param  usr,
     *  @param  pwd,
     * */
    public boolean init(final String p2pSerIP, final int p2pSerPort, final String usr, final String pwd, boolean bUseProxy) {
        // bUseProxy goes into the native parameter named isRelay, and the native boolean comes
        // back unchanged.
        return jniInit(p2pSerIP, p2pSerPort, usr, pwd, bUseProxy);
    }

    public void unInit() {

        jniUnInit();
    }


    /*
     * 加入设备
     * 可批量添加，也可单个添加
     *
     * data 设备参数Json字符串
     *
     * return true表示成功，false表示失败
     */
    public boolean addDevices(final String data) {
        // The JSON shape built in getP2PPortAsync is one example: an array of objects with Sn,
        // Type, Port, User, Pwd and Pid.
        return jniAddDevices(data);
    }

    /*
     * 删除设备
     * 可批量删除，也可单个删除
     *
     * data 设备参数Json字符串
     *
     * return true表示成功，false表示失败
     */
    public boolean delDevices(final String data) {
        return jniDelDevices(data);
    }
    /*
     * 删除所有添加的设备
     */
    public boolean delAllDevices() {
        return jniDelAllDevices();
    };
    /*
     * 设置同时管理的最大设备数量
     */
    public void setMaxDeviceNum(int num) {
        jniSetMaxDeviceNum(num);
    }
    /*
     * 断开所有连接
     */
    public boolean disConnectAll() {
        return jniDisConnectAll();
    }
    /*
     * 重新连接所有设备
     */
    public boolean reConnectAll() {
        return jniReConnectAll();
    }

    /*
     * 获取登录成功的端口号
     * @devSN 		需要操作的的设备序列号
     * @timeout		超时时间
     *
     * @return 		获取到的端口
     */
    public int getP2PPort(String devSN, int timeout) {
        // getP2PPortAsync also calls this overload, passing the text of a whole JSON device object
        // as devSN instead of a bare serial.
        return jniGetP2PPort(devSN,timeout);
    }


    /**
     * Returns the port only when the device is already in P2P state 1. Otherwise it submits the
     * device through addDevices and returns 0, so a 0 result means no port yet, whatever
     * addDevices reported.
     */
    public int getP2PPortAsync(String deviceSN, int type, int nPort, String username, String pwd, String pid, int iTimeout){
        LCLogger.d("getP2PPortAsync", "deviceSn:" + deviceSN + ",type:" + type + ",port:" + nPort + ",user:" + username + ",pid:" + pid);
        // The array wraps the single object because addDevices takes a batch, while the port
        // lookup below uses the bare object.
        JSONArray cmdArray = new JSONArray();
        JSONObject cmdObject = new JSONObject();
        try {
            cmdObject.put("Sn", deviceSN);
            cmdObject.put("Type", type);
            cmdObject.put("Port", nPort);
            cmdObject.put("User", username);
            cmdObject.put("Pwd", pwd);
            cmdObject.put("Pid", pid);
            cmdArray.put(cmdObject);
        } catch (JSONException e) {
            // A JSONException is only printed, and the steps below still run with the array and
            // object as they stand.
            e.printStackTrace();
        }

        // 在获取端口之前 要先判断设备是否属于已添加设备 只有属于已添加设备 再获取端口
        String key = TextUtils.isEmpty(pid) ? deviceSN : deviceSN + "+" + pid;
        int iState = getP2PState(key);
        LCLogger.d("getP2PPortAsync", "p2pState:" + iState);
        // Only a state of exactly 1 leads to the port lookup; every other value, error codes
        // included, takes the add path.
        if(1 == iState) {
            return getP2PPort(cmdObject.toString(), iTimeout);
        }else{
            // The add result is only logged, and the method returns 0 either way.
            boolean addState = addDevices(cmdArray.toString());
            LCLogger.d("getP2PPortAsync", "ret:" + addState);
            return 0;
        }
    }

    /*
     * 获取指定端口登录成功的端口号
     * @devSN 		需要操作的的设备序列号
     * @port		端口
     * @timeout		超时时间
     * @return 		获取到的端口
     */
    public int getP2PPort(String devSN, int port, int timeout) {
        // Overload that also names a port, sent to a separate native call from the two-argument
        // form.
        return jniGetP2PPortEX(devSN,port,timeout);
    }
    /*
     * 获取升级链接的端口号
     * @devSN 		需要操作的的设备序列号
     * @port		端口
     * @timeout		超时时间
     * @return 		获取到的端口
     */
    public int getUpgradePort(String devSN, int port, int timeout) {
        return jniGetUpgradePort(devSN,port,timeout);
    }


    /*
     * 获取netsdk的句柄
     * @devSN 		设备参数Json字符串
     * @timeout		超时时间
     * @isUseCached	是否使用已缓存的连接
     *
     * @return 		获取到的netsdk的句柄
     */
    public long getNetSDKHandler(String devSN, int timeout, boolean isUseCached) {
        // The native handle is returned without any check on its value.
        long m_lHandle = jniGetNetSDKHandler(devSN, timeout, isUseCached);;

        return m_lHandle;
    }

    /*
     *  获取netsdk的句柄
     * @devSN 		设备参数Json字符串
     * @timeout		超时时间
     * @isUseCached	是否使用已缓存的连接
     * @nErrorCode  返回错误码
     *
     * @return 		获取到的netsdk的句柄
     */
    public long tryNetSDKConnect(String devSN, int timeout, boolean isUseCached, int[] nErrorCode) {

        // Java arrays are references, so any value the native call writes into nErrorCode is
        // visible to the caller after return.
        long m_lHandle = jniTryNetSDKConnect(devSN, timeout, isUseCached, nErrorCode);;

        return m_lHandle;
    }

    /**
     * 外部通知有网络变化
     * */
    public void notifyConnectionChange(){
        jniNotifyConnectionChange();
    }

    /*
     * 设置Log输出等级
     */
    public void setLogLevel(int level) {
        jniSetLogLevel(level);
    }

    public void setListener(ILoginListener a_pListener) {
        // The listener is given straight to native code, which is why the interface's package path
        // must stay fixed.
        jniSetListener(a_pListener);
    }

    /*
     * 获取错误代码
     * @devSN 需要操作的的设备序列号
     * @return 返回错误码
     */
    public int getErrNo(String devsn) {
        return jnigetErrNo(devsn);

    }

    /*
     * 获取设备状态
     * @devSN 需要操作的的设备序列号
     * @return 返回状态码
     */
    public int getDevState(String devsn) {
        return jnigetDevState(devsn);
    }

    /**
     * 获取设备log
     * */
    public String getDevLogInfo(String devsn) {
        return jnigetDevLogInfo(devsn);
    }

    public void SetNetSDKLogin(INetsdkLogin  pLogin) {
        jniSetNetSDKLogin(pLogin);
    }

    /*
     * 通知登录结果
     */
    public void NotifyLoginResult(String result) {
        jniNotifyLoginResult(result);

    }

    /*
     * 获取P2P连接类型
     */
    public int getP2PLinkType(String deviceSn, String pid) {
        return jniGetP2PLinkType(deviceSn, pid);
    }

    /**
     * 设置会话信息
     */
    public boolean setSessionInfo(final short localPort, final String ip, short port, String connId, String deviceSn){
        // Java short is signed, so ports above 32767 arrive as negative values once cast. For
        // example, 50000 becomes -15536.
        return jniSetSessionInfo(localPort, ip, port, connId, deviceSn);
    }

    /**
     * Same as initP2PSeverAfterSDK, but with separate IPv4 and IPv6 server addresses besides
     * p2pSerIP.
     */
    public void initP2PSeverAfterSDKEx(String p2pSerIP, String p2pSvrIpv4Addr, String p2pSvrIpv6Addr, int nPort, String userName, String pwd, boolean isRelay) {
        jniInitP2PServerAfterSDKEx(p2pSerIP, p2pSvrIpv4Addr, p2pSvrIpv6Addr, nPort, userName, pwd, isRelay);
    }

    public void initP2PSeverAfterSDK(String p2pSerIP, int nPort, String userName, String pwd, boolean isRelay) {
        jniInitP2PSeverAfterSDK(p2pSerIP, nPort, userName, pwd, isRelay);
    }

    public String address2Ip(String domain) {
        return jniAddress2Ip(domain);
    }

    public String address2IpEx(String domain) {
        return jniAddress2IpEx(domain);
    }

    public boolean initSDK(String host) {
        return jniInitSDK(host);
    }
    public boolean initSDK2(final String host) {
        return jniInitSDK2(host);
    }

    public void setApplicationStartTime() {
        jniSetApplicationStartTime();
    }

    public boolean initLCNetSDK()
    {
        // Delegates to the native initNetSDK, which is public and lacks the jni prefix the other
        // natives use.
        return initNetSDK();
    }

    public void initNetWorkComponent() {
        jniInitNetWorkComponent();
    }

    public boolean initAHEncryptService(String terminalId, String svrAddr, String configPath) {
        return jniInitAHEncryptService(terminalId, svrAddr, configPath);
    };

    
    public int getP2PState(String strdevID) {
    	// getP2PPortAsync gives the result meaning only when it equals 1.
    	return jniGetP2PState(strdevID);
    }

    public int getP2PPort(String devsn, int[] netsdkErroCode,
            int timeout, int[] p2pSRVErrorCode){
    	// Both int arrays are passed by reference, so the native call can fill in the NetSDK and
    	// P2P server error codes for the caller.
    	return jniGetP2PPortAndState(devsn, netsdkErroCode, timeout, p2pSRVErrorCode);
    }

    public void  setLogReportConfig(int logreporttype, int  logreportsave) {
    	jniSetLogReportConfig(logreporttype, logreportsave);
    }

    public void  configCPacket() {
    	jniConfigPacket();
    }
    
    public int getNetIPType() {
    	return jniGetNetIPType();
    }

    public void updateP2PUsernamePwd(String name, String pwd){
    	jniUpdateP2PUsernamePwd(name, pwd);
    }
    
    public String getP2PTraversalReportDatas(String devicesn, String streamCodeSN) {
        // Null or empty input becomes "", so the native call always receives non-null strings.
        if (TextUtils.isEmpty(devicesn)) {
            devicesn = "";
        }

        // The stream code goes through a local copy with the same empty-string substitution as
        // devicesn.
        String streamCodeStr = streamCodeSN;
        if (TextUtils.isEmpty(streamCodeStr)) {
            streamCodeStr = "";
        }

        return getP2PTraversalReportData(devicesn, streamCodeStr);
    }

    /**
     * All native methods are static, so the singleton only groups them. The public ones can be
     * called directly, without the instance or any of the wrapper logic above.
     */
    private static native long jniGetNetSDKHandler(String data, int timeout, boolean isUseCached);
    private static native long jniTryNetSDKConnect(String data, int timeout, boolean isUseCached, int[] error);
    private static native boolean jniInit(String p2pSerIP, int nPort, String userName, String pwd, boolean isRelay);
    private static native boolean jniAddDevices(String data);
    private static native boolean jniDelDevices(String data);
    private static native boolean jniDelAllDevices();
    private static native void jniSetMaxDeviceNum(int num);
    private static native boolean jniDisConnectAll();
    private static native boolean jniReConnectAll();
    private static native int jniGetP2PPort(String devSN, int timeout);
    private static native int jniGetP2PPortEX(String devSN, int port, int timeout);
    private static native int jniGetUpgradePort(String devSN, int port, int timeout);
    private static native void jniUnInit();
    private static native void jniSetLogLevel(int level);
    private static native int jnigetErrNo(String deviceSN);
    private static native int jnigetDevState(String deviceSN);
    private static native String jnigetDevLogInfo(String deviceSN);
    private static native void jniSetListener(ILoginListener a_pListener);
    private static native void jniSetNetSDKLogin(INetsdkLogin pLogin);
    private static native void jniNotifyLoginResult(String result);
    private static native void jniNotifyConnectionChange();
    private static native int jniGetP2PLinkType(String deviceSN, String pid);
    private static native boolean jniSetSessionInfo(short localPort, String ip, short port, String connId, String deviceSn);
    public native static void jniInitP2PSeverAfterSDK(String p2pSerIP, int nPort, String userName, String pwd, boolean isRelay);
    public native static void jniInitP2PServerAfterSDKEx(String p2pSerIP, String p2pSvrIpv4Addr, String p2pSvrIpv6Addr, int nPort, String userName, String pwd, boolean isRelay);
    public native static boolean jniInitSDK(String host);
    public native static boolean jniInitSDK2(String host);
    public native static void jniSetApplicationStartTime();
    public native static boolean initNetSDK();
    public native static int jniP2PState(String strdevID);
    private static native int jniGetP2PState(String strdevID);
    public native static int jniGetP2PPortAndState(String devsn, int[] netsdkErroCode,
            int timeout, int[] p2pSRVErrorCode);
    public native static void jniInitNetWorkComponent();
    public native static boolean jniInitAHEncryptService(String terminalId, String svrAddr, String configPath);
    public native static String jniAddress2Ip(String domain);
    public native static String jniAddress2IpEx(String domain);
    public native static void jniSetLogReportConfig(int logreporttype, int  logreportsave);
    public native static int jniGetNetIPType(); 
    public native static void jniUpdateP2PUsernamePwd(String name, String pwd);
    private static native void jniConfigPacket();
    /**
     * Calling this directly skips the null-to-empty substitution done in
     * getP2PTraversalReportDatas.
     */
    public native static String getP2PTraversalReportData(String devicesn, String streamCodeSN);
}
