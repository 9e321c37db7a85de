/*
 * Holds a network monitor abort setting, an enable flag plus alarm linkage, and can render both as
 * text.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_NET_MONITOR_ABORT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 使能
 */
    public boolean bEnable;
/**
 * 报警联动
 */
    public CFG_ALARM_MSG_HANDLE stuEventHandler;

    /**
     * Creates the linkage object at construction, so stuEventHandler starts non-null unless a
     * caller replaces it.
     */
    public CFG_NET_MONITOR_ABORT_INFO() {
        this.stuEventHandler = new CFG_ALARM_MSG_HANDLE();
    }

    @Override
    public String toString() {
        // String concatenation uses String.valueOf on the linkage, so its part of the text is
        // whatever its toString returns, or "null" if the field was cleared.
        return "CFG_NET_MONITOR_ABORT_INFO{" +
                "bEnable=" + bEnable +
                ", stuEventHandler=" + stuEventHandler +
                '}';
    }
}
