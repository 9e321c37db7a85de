package com.lorreno.opensdk.media;

/**
 * One PTZ command for a local (Easy4ip) device: cmd and its three parameters, run for duration ms
 * and then stopped; Integer.MAX_VALUE means keep going.
 */
public class PTZInfo {
    public int cmd;
    public int param1;
    public int param2;
    public int param3;
    public int duration;
}
