/*
 * Pairs a 128-byte object type name with a size filter, which the constructor creates so
 * stSizeFilter is non-null from the start.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_OBJECT_SIZEFILTER_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 对象类型，可选项包括(SDK_OBJECT_TYPES中的有效类型:)，"ID_Phone"
 */
    public byte[] szObjectType = new byte[128];
/**
 * 尺寸过滤
 */
    public CFG_SIZEFILTER_INFO stSizeFilter;

    public CFG_OBJECT_SIZEFILTER_INFO() {
        this.stSizeFilter = new CFG_SIZEFILTER_INFO();
    }
}
