/*
 * Holds up to 32 storage points, with nStoragePointNum giving how many are valid.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RECORDTOSTORAGEPOINT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 存储点 个数
 */
    public int nStoragePointNum;
/**
 * 存储点
 */
    public CFG_STORAGEPOINT_INFO[] stStoragePoints = new CFG_STORAGEPOINT_INFO[32];

    /**
     * Fills all 32 slots, so any index can be read or written without a null check.
     */
    public CFG_RECORDTOSTORAGEPOINT_INFO() {
        for (int i = 0; i < 32; i++) {
            this.stStoragePoints[i] = new CFG_STORAGEPOINT_INFO();
        }
    }
}
