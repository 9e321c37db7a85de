/*
 * Holds one device's network and initialization details as public mutable fields. An unfilled
 * instance has empty address strings, zero numbers, a status of -1 and a null serial number. It is
 * Serializable so the whole object can be written out, and toString prints every field.
 */
package com.lorreno.opensdk.media;

import java.io.Serializable;

public class DeviceInitInfo implements Serializable {

    // mac地址
    public String mMac = "";
    // ip地址
    public String mIp = "";
    // ip版本
    public int mIPVersion = 0;
    // 端口
    public int mPort = 0;
    // 初始化状态
    public byte mInitStatus = 0;
    // 密码重置方式
    public byte mPwdResetWay = 0;
    // 状态
    public int mStatus = -1;
    // 特殊能力
    public byte mSpecialAbility = 0;
    // 序列号
    public String mSerialNo = null;

    @Override
    public String toString() {
        // When mSerialNo is unset, the output shows 'null' in quotes, because string concatenation
        // turns a null reference into the text null.
        return "DeviceInitInfo{" +
                "mMac='" + mMac + '\'' +
                ", mIp='" + mIp + '\'' +
                ", mIPVersion=" + mIPVersion +
                ", mPort=" + mPort +
                ", mStatus=" + mStatus +
                ", mPwdResetWay=" + mPwdResetWay +
                ", mInitStatus=" + mInitStatus +
                ", mSpecialAbility=" + mSpecialAbility +
                ", mSerialNo='" + mSerialNo + '\'' +
                '}';
    }
}
