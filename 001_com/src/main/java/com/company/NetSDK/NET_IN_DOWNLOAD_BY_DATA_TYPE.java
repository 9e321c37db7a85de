/*
 * Input parameters for downloading recorded video by payload data type. A channel, a record type
 * and a start/stop time window pick the recording. Callbacks receive progress and data, and a path
 * names the saved file.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 按数据类型下载录像文件的输入参数（对应 NET_IN_DOWNLOAD_BY_DATA_TYPE）
 * 与 NET_EM_DATA_PAYLOAD_TYPE 共同决定下载码流类型。
 */
public class NET_IN_DOWNLOAD_BY_DATA_TYPE implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nChannelID;             // 通道号

    public int      emRecordType;           // 录像类型，对应 NET_RECORD_TYPE

    public NET_TIME stStartTime;            // 开始时间
    public NET_TIME stStopTime;             // 结束时间
    public CB_fTimeDownLoadPosCallBack cbDownLoadPos;       // 下载进度回调
    public CB_fDataCallBack fDownLoadDataCallBack; //  数据回调函数,用于接收下载数据
    public String     szSavedFileName;      //下载录像文件保存路径

    /** 下载数据类型，参考NET_EM_DATA_PAYLOAD_TYPE*/
    public int      emDataType;             // NET_EM_DATA_PAYLOAD_TYPE

    /**
     * Both times start non-null, so callers set their fields instead of assigning new objects.
     */
    public NET_IN_DOWNLOAD_BY_DATA_TYPE() {
        this.stStartTime   = new NET_TIME();
        this.stStopTime    = new NET_TIME();
    }

}
