/*
 * Serializable record file entry: a channel, a 128-char name buffer, a size, and start and end
 * times created with the instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Record file
 */
public class NET_RECORDFILE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      ch;
    public char[]   filename = new char[128];
    public long     size;                            // bytes
    public NET_TIME starttime = new NET_TIME();
    public NET_TIME endtime = new NET_TIME();
}
