package com.company.NetSDK;

import java.io.Serializable;

/**
 * Rectangle in config coordinates
 */
public class CFG_RECT implements Serializable {
    private static final long serialVersionUID = 1L;
}
