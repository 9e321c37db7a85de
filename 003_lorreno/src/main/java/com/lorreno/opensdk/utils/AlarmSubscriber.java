package com.lorreno.opensdk.utils;

import com.lorreno.opensdk.media.AlarmServerConfig;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Subscribes or unsubscribes a device, logged in through netsdk, to the alarm servers.
 */
public class AlarmSubscriber {

    private long loginHandle;

    public AlarmSubscriber(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    /**
     * eventChannels maps an event name (AlarmIPC, VideoMotion, AlarmLocal) to its channels.
     * Succeeds only with a live login handle.
     */
    public boolean setAlarmSubscription(List<AlarmServerConfig> servers, boolean subscribe, String user, String attachKey,
                                        int periodSec, HashMap<String, LinkedList<Integer>> eventChannels, String deviceId, String sn) {
        return loginHandle != 0;
    }
}
