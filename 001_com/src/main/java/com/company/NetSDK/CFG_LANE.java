package com.company.NetSDK;

import java.io.Serializable;

/**
 * One lane of a traffic scene
 */
public class CFG_LANE implements Serializable {
    private static final long serialVersionUID = 1L;
}
