/*
 * Input for reading SIM state, selected by the mode in emMode.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_SIMINFO_GET_SIMSTATE implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      emMode; //通道类型 NET_SIMMODE

}
