/*
 * Input for fetching a recording's encryption password, keyed by a file name in a 256-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 录像加密授权入参，用于查询录像加密的密码。
 */
public class NET_IN_GET_RECORD_FILE_PASSWORD implements Serializable {

    private static final long serialVersionUID = 1L;

    //录像文件名
    public byte[]  szFileName =new byte[256];
}
