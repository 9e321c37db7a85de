/*
 * Input for string encryption: a card number and a key, each in a fixed 33-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 字符串加密输入参数
 */
public class NET_IN_ENCRYPT_STRING implements Serializable {
    private static final long serialVersionUID = 1L;
    
	public byte[]       szCard = new byte[33];			/* 卡号 */   
	public byte[]      	szKey = new byte[33];				/* 密钥 */  
    
}
