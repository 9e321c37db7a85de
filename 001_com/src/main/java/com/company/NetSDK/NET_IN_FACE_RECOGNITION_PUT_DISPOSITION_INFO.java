/*
 * Input for replacing the channel list tied to a disposition group; nDispositionChnNum tells how
 * many of the 1024 channel-info slots hold valid data.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 修改布控关联的通道列表
 */
public class NET_IN_FACE_RECOGNITION_PUT_DISPOSITION_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] szGroupId = new byte[64];                             // 布控组ID
    public int  nDispositionChnNum;                                     // 列表中包含的有效数据个数，最多支持1024个通道
    public NET_DISPOSITION_CHANNEL_INFO[] stuDispositionChnInfo = new NET_DISPOSITION_CHANNEL_INFO[1024];// 通道信息

    /**
     * Fills every slot with an empty object so callers can set fields on any of the 1024 entries
     * without a null check.
     */
    public NET_IN_FACE_RECOGNITION_PUT_DISPOSITION_INFO() {
        for (int i = 0; i < stuDispositionChnInfo.length; i++) {
            stuDispositionChnInfo[i] = new NET_DISPOSITION_CHANNEL_INFO();
        }
    }
}
