/*
 * Input naming the channel whose remote low-rate WPAN alarm bell is started.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_START_REMOTELOWRATEWPAN_ALARMBELL implements Serializable {
    private static final long serialVersionUID = 1L;
    public int  nChannelID;
}
