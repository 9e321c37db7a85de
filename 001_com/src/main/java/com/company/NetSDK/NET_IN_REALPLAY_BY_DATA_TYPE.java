/*
 * Input for live view by payload data type. The video channel and monitor type select the stream,
 * cbRealData receives it, emDataType chooses the payload format and szSavedFileName gives the
 * output path.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 按数据类型实时预览输入参数（对应 NET_IN_REALPLAY_BY_DATA_TYPE）
 */
public class NET_IN_REALPLAY_BY_DATA_TYPE implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nChannelID;             // 视频通道号
    public int      rType;                  // 实时监视类型
    public CB_fRealDataCallBackEx cbRealData;             // 码流回调函数
    public int      emDataType;             // 数据类型，对应 NET_EM_DATA_PAYLOAD_TYPE
    public String       szSavedFileName;        //保存文件路径
}
