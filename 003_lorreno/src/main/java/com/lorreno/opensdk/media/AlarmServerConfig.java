package com.lorreno.opensdk.media;

/**
 * One alarm server from getAlarmServerConfig, handed to the device when subscribing its alarms.
 */
public class AlarmServerConfig {
    public String host;
    public int port;
    public String type;
}
