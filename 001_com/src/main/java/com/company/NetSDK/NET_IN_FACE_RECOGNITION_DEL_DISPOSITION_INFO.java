/*
 * Input for removing channels from a disposition group. szGroupId picks the group, and only the
 * first nDispositionChnNum entries of the 1024-slot channel array count.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 删除布控信息关联的通道列表
 */
public class NET_IN_FACE_RECOGNITION_DEL_DISPOSITION_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] szGroupId = new byte[64];             // 布控组ID
    public int  nDispositionChnNum;                     // 列表中包含的有效数据个数，最多支持1024个通道
    public int[] nDispositionChn = new int[1024];       // 布控信息关联的通道列表

}
