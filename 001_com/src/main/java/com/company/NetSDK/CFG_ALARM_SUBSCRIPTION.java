package com.company.NetSDK;

import java.io.Serializable;

/**
 * Alarm subscription config (command "AlarmSubscription"): the alarm servers, and the events
 * with their channels, that the device reports to; bEnable false takes it off the device.
 */
public class CFG_ALARM_SUBSCRIPTION implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean  bEnable;
    public int      nServerCount;
    public byte[][] szServerAddress = new byte[16][128];
    public int[]    nServerPort = new int[16];
    public byte[]   szUser = new byte[64];
    public byte[]   szAttachKey = new byte[64];
    public int      nPeriod;
    public int      nEventCount;
    public byte[][] szEvents = new byte[16][32];
    public int[]    nChannelCount = new int[16];
    public int[][]  nChannels = new int[16][64];
}
