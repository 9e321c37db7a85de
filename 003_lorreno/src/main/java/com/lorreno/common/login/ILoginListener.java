/*
 * Receiver that LoginManager.setListener hands straight to native code. Its methods take device
 * serials or ids together with event, state or error codes, plus raw P2P info text.
 */
package com.lorreno.common.login;

/**
 * 登录Callback接口类，由登录使用者实现用于接收登录结果
 * @note jni部分代码强依赖ILoginListener类的路径名,请勿随意修改,避免出现jni未找到该路径而崩溃情况
 * */
public interface ILoginListener {
    void onNetSDKDisconnect(String deviceSN);
    void onLoginResult(int event, String deviceSN, int loginState);
    void onP2PLogInfo(String devId, int errorcode);
    void onP2PICELogInfo(String devId, int errorcode);
    void onGetDevP2PInfo(String devP2PInfo);
    void onNetSDKEventTrackInfo(int tracktype, String devsn, int errorcode);
}
