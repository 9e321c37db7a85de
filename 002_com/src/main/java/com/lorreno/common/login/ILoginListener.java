package com.lorreno.common.login;

/**
 * DDMP登录客户端监听接口
 *
 */
public interface ILoginListener
{
    /**
     * 登录回调
     * @param errorcode 错误码
     * @param strdeviceDnsName 设备序列号
     * @param npddport 设备 p2p 端口
     */
    public void onLoginResult(int errorcode, String strdeviceDnsName, int npddport);
     /**
     * 网络断线回调
     * @param strdeviceDnsName 设备序列号
     */
    public void onNetSDKDisconnect(String strdeviceDnsName);
}
