package com.company.NetSDK;

import java.io.Serializable;

/**
 * Source of a split window
 */
public class SDK_SPLIT_WND_SOURCE implements Serializable {
    private static final long serialVersionUID = 1L;

    public SDK_SPLIT_WND_SOURCE(int submax) {
    }
}
