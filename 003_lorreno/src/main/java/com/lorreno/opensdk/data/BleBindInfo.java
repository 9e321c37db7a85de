/*
 * Carries the values gathered for binding a device over Bluetooth: MAC address, random bytes, sn,
 * a numeric device type, model and initial name. It is a plain holder with no checks, so each
 * field stays null or 0 until its setter runs. toString shows the random bytes in hex through
 * ByteUtils.
 */
package com.lorreno.opensdk.data;

import java.io.Serializable;

import com.lorreno.opensdk.utils.ByteUtils;

public class BleBindInfo implements Serializable, Cloneable {
    private String macAddress;    //设备蓝牙mac地址
    private byte[] randomBytes;   //随机数
    private String sn;           //设备sn码
    private int devType;         //设备类型
    private String model;        //设备型号
    private String initName;     //设备初始化名称


    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes it changes this object
     * too; setRandomBytes likewise keeps the caller's array.
     */
    public byte[] getRandomBytes() {
        return randomBytes;
    }

    public void setRandomBytes(byte[] randomBytes) {
        this.randomBytes = randomBytes;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getDevType() { return devType; }

    public void setDevType(int devType) { this.devType = devType; }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getInitName() {
        return initName; }

    public void setInitName(String initName) {
        this.initName = initName;
    }

    @Override
    public String toString() {
        return "BleBindInfo{" +
                "macAddress='" + macAddress + '\'' +
                ", random byte: " + ByteUtils.toHexString(randomBytes) + '\'' +
                ", sn='" + sn + '\'' +
                ", devType=" + devType +
                ", Model='" + model + '\'' +
                ", initName='" + initName + '\'' +
                '}';
    }
}
