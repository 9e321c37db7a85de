/*
 * Input that opens a SCADA point data search by start time, an end time used when bEndTime is set,
 * device ID, table number and up to 32 IDs counted by nIDsNum.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SCADA点数据开始查询输入参数
 */
public class NET_IN_SCADA_START_FIND implements Serializable {

    private static final long serialVersionUID = 1L;

    // 开始时间
    public NET_TIME stuStartTime;
    // 是否指定结束时间
    public boolean bEndTime;
    // 结束时间
    public NET_TIME stuEndTime;
    // 设备ID
    public byte[] szDeviceID=new byte[64];
    // 表号
    public byte[] szID=new byte[32];
    // ID个数
    public int nIDsNum;
    // ID列表 
    public byte[][] szIDs = new byte[32][32];

    /**
     * Both times start non-null, so their fields can be set directly.
     */
    public NET_IN_SCADA_START_FIND() {
        this.stuStartTime   = new NET_TIME();
        this.stuEndTime   = new NET_TIME();
    }
}
