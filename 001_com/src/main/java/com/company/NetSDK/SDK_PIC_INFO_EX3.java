package com.company.NetSDK;

import java.io.Serializable;

/**
 * Picture location in a data block
 */
public class SDK_PIC_INFO_EX3 implements Serializable {
    private static final long serialVersionUID = 1L;
}
