package com.lorreno.common.login;

/**
 * DDMP登录客户端服务接口
 *
 */
public class LoginManager {
    /**
     * volatile is what makes the double-checked locking below correct. Without it another thread
     * could see a non-null reference to a partly constructed instance.
     */
    private static volatile LoginManager instance;
    private LoginManager() {
    }
    public static LoginManager getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }
    /**
     * 初始化
     * @param strdnsAddress DNS服务地址
     * @param npdndsport DNS服务端口
     * @param strAppID 分配的APPID
     * @param strAppKey 分配的APPKEY
     * @return 是否初始化成功
     */
    public boolean init(String strdnsAddress, int npdndsport, String strAppID, String strAppKey){
        // Every public method forwards to a private static native. All state lives in one native
        // instance shared process-wide, and this object holds none.
        return jniInit(strdnsAddress, npdndsport, strAppID, strAppKey);
    }
    /**
     * 反初始化
     */
    public void unInit(){
        // Pairs with init. Only the native side decides what calls after this still do.
        jniUnInit();
    }
    /**
     * 添加设备
     * @param strxml 设备序列号列表
     * @return 添加是否成功
     */
    public boolean addDevices(String strxml){
        // strxml is passed unchanged. Its format and parsing are handled natively, as is any
        // duplicate-device handling.
        return jniAddDevices(strxml);
    }
    /**
     * 删除设备
     * @param strxml 设备序列号列表
     * @return 删除是否成功
     */
    public boolean delDevices(String strxml){
        return jniDelDevices(strxml);
    }
    /**
     * 删除所有设备
     */
    public boolean delAllDevices(){
        return jniDelAllDevices();
    }
    /**
     * 设置最大支持的设备数
     * @param nMax 最大支持设备数量
     */
    public void setMaxDeviceNum(int nMax){
        jniSetMaxDeviceNum(nMax);
    }
    /**
     * 断开所有设备
     * @return 是否执行成功
     */
    public boolean disConnectAll(){
        return jniDisConnectAll();
    }
    /**
     * 重新连接所有设备
     * @return 是否执行成功
     */
    public boolean reConnectAll(){
        return jniReConnectAll();
    }
    /**
     * 获取指定设备的p2p端口
     * @param deviceDnsName  设备序列号
     * @param nChannelNo 通道号
     * @return 大于0有效端口，小于0错误
     */
    public int getP2PPort(String deviceDnsName, int nChannelNo){
        // Per the contract above, a positive value is a usable port and a negative value is an
        // error. Zero is not covered by either case, so callers should test for greater than 0.
        return jniGetP2PPort(deviceDnsName, nChannelNo);
    }
    /**
     * 获取指定设备的升级端口
     * @param deviceDnsName 设备序列号
     * @param npddport  设备p2p端口值
     * @param npddchannelcount 通道数量
     * @return 大于0有效端口，小于0错误
     */
    public int getUpgradePort(String deviceDnsName, int npddport, int npddchannelcount){
        // Same sign rule as getP2PPort: only a value greater than 0 is a port.
        return jniGetUpgradePort(deviceDnsName, npddport, npddchannelcount);
    }
    /**
     * 获取SDK句柄
     * @param deviceDnsName 设备序列号
     * @param nChannelNo 通道号
     * @return 获取已连通设备的句柄，小于等于0无效
     */
    public long getNetSDKHandler(String deviceDnsName, int nChannelNo){
        // A value of 0 or less means no connected device handle. Check it before passing it on.
        return jniGetNetSDKHandler(deviceDnsName, nChannelNo);
    }
    /**
     * 设置回调地址
     * @param listener 监听器对象
     */
    public void setListener(ILoginListener listener){
        // The listener is handed to native code, which invokes onLoginResult and
        // onNetSDKDisconnect. Nothing on the Java side keeps or checks it.
        jniSetListener(listener);
    }
    /**
     * 设置log建议的等级
     * @param nLogLevel 等级
     */
    public void setLogLevel(int nLogLevel){
        jniSetLogLevel(nLogLevel);
    }
    /**
     * 获取指定设备连接失败时的错误编号
     * @param deviceDnsName 设备序列号
     * @return errno
     */
    public int getErrNo(String deviceDnsName){
        // Returns a native error number for the device's last connection failure. Its values are
        // not mapped here.
        return jnigetErrNo(deviceDnsName);
    }
    /**
     * 获取指定设备的状态
     * @param deviceDnsName 设备序列号
     * @return 状态
     */
    public int getDevState(String deviceDnsName){
        return jnigetDevState(deviceDnsName);
    }
    /**
     * 获取指定设备的log信息
     * @param deviceDnsName  设备序列号
     * @return log信息
     */
    public String getDevLogInfo(String deviceDnsName){
        return jnigetDevLogInfo(deviceDnsName);
    }

    /**
     * 初始化
     * @param strdnsAddress DNS服务地址
     * @param npdndsport DNS服务端口
     * @param strAppID 分配的APPID
     * @param strAppKey 分配的APPKEY
     * @return 是否初始化成功
     */
    private static native boolean jniInit(String strdnsAddress, int npdndsport, String strAppID, String strAppKey);
    /**
     * 反初始化
     */
    private static native void jniUnInit();
    /**
     * 添加设备
     * @param strxml 设备序列号列表
     * @return 添加是否成功
     */
    private static native boolean jniAddDevices(String strxml);
    /**
     * 删除设备
     * @param strxml 设备序列号列表
     * @return 删除是否成功
     */
    private static native boolean jniDelDevices(String strxml);
    /**
     * 删除所有设备
     */
    private static native boolean jniDelAllDevices();
    /**
     * 设置最大支持的设备数
     * @param nMax 最大支持设备数量
     */
    private static native void jniSetMaxDeviceNum(int nMax);
    /**
     * 断开所有设备
     * @return 是否执行成功
     */
    private static native boolean jniDisConnectAll();
    /**
     * 重新连接所有设备
     * @return 是否执行成功
     */
    private static native boolean jniReConnectAll();
    /**
     * 获取指定设备的p2p端口
     * @param deviceDnsName  设备序列号
     * @param nChannelNo 通道号
     * @return 大于0有效端口，小于0错误
     */
    private static native int jniGetP2PPort(String deviceDnsName, int nChannelNo);
    /**
     * 获取指定设备的升级端口
     * @param deviceDnsName 设备序列号
     * @param npddport  设备p2p端口值
     * @param npddchannelcount 通道数量
     * @return 大于0有效端口，小于0错误
     */
    private static native int jniGetUpgradePort(String deviceDnsName, int npddport, int npddchannelcount);
    /**
     * 获取SDK句柄
     * @param deviceDnsName 设备序列号
     * @param nChannelNo 通道号
     * @return 获取已连通设备的句柄，小于等于0无效
     */
    private static  native long jniGetNetSDKHandler(String deviceDnsName, int nChannelNo);
    /**
     * 设置回调地址
     * @param listener 监听器对象
     */
    private static  native void jniSetListener(ILoginListener listener);
    /**
     * 设置log建议的等级
     * @param nLogLevel 等级
     */
    private static  native void jniSetLogLevel(int nLogLevel);
    /**
     * 获取指定设备连接失败时的错误编号
     * @param deviceDnsName 设备序列号
     * @return errno
     */
    private static  native int jnigetErrNo(String deviceDnsName);
    /**
     * 获取指定设备的状态
     * @param deviceDnsName 设备序列号
     * @return 状态
     */
    private static native int jnigetDevState(String deviceDnsName);
    /**
     * 获取指定设备的log信息
     * @param deviceDnsName  设备序列号
     * @return log信息
     */
    private static native String jnigetDevLogInfo(String deviceDnsName);
}
