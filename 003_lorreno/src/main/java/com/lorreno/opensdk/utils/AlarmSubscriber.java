/*
 * Builds a CFG_ALARM_SUBSCRIPTION from alarm servers, credentials, a period and per-event channel
 * lists. It packs the config into a char buffer with INetSDK.PacketData, then sends it with
 * SetNewDevConfig under the login handle given to the constructor.
 */
package com.lorreno.opensdk.utils;

import com.company.NetSDK.CFG_ALARM_SUBSCRIPTION;
import com.company.NetSDK.INetSDK;
import com.lorreno.opensdk.media.AlarmServerConfig;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Subscribes or unsubscribes a device, logged in through netsdk, to the alarm servers.
 */
public class AlarmSubscriber {
    private static final String COMMAND = "AlarmSubscription";
    private static final int BUFFER_LENGTH = 64 * 1024;

    private long loginHandle;

    public AlarmSubscriber(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    /**
     * eventChannels maps an event name (AlarmIPC, VideoMotion, AlarmLocal) to its channels.
     * Sets the device's alarm subscription config; false, with INetSDK's last error, when the
     * device refuses it.
     */
    public boolean setAlarmSubscription(List<AlarmServerConfig> servers, boolean subscribe, String user, String attachKey,
                                        int periodSec, HashMap<String, LinkedList<Integer>> eventChannels, String deviceId, String sn) {
        CFG_ALARM_SUBSCRIPTION cfg = new CFG_ALARM_SUBSCRIPTION();
        cfg.bEnable = subscribe;
        cfg.nServerCount = servers.size();
        for (int i = 0; i < servers.size(); i++) {
            copy(servers.get(i).host, cfg.szServerAddress[i]);
            cfg.nServerPort[i] = servers.get(i).port;
        }
        copy(user, cfg.szUser);
        copy(attachKey, cfg.szAttachKey);
        cfg.nPeriod = periodSec;
        // Each map entry takes the next event slot, where the index is nEventCount before the
        // increment. Its channels fill nChannels[i] in list order, so {VideoMotion: [0, 1]} gives
        // szEvents[0] = "VideoMotion" and nChannelCount[0] = 2. HashMap iteration order decides
        // which event lands in which slot.
        for (Map.Entry<String, LinkedList<Integer>> event : eventChannels.entrySet()) {
            int i = cfg.nEventCount++;
            copy(event.getKey(), cfg.szEvents[i]);
            for (int channel : event.getValue()) {
                cfg.nChannels[i][cfg.nChannelCount[i]++] = channel;
            }
        }
        char[] buf = new char[BUFFER_LENGTH];
        // Because of &&, SetNewDevConfig is skipped when packing fails, and the result is false
        // without the device being reached.
        return INetSDK.PacketData(COMMAND, cfg, buf, BUFFER_LENGTH)
                && INetSDK.SetNewDevConfig(loginHandle, COMMAND, -1, buf, BUFFER_LENGTH, new Integer(0), new Integer(0), 5000);
    }

    /**
     * Copies the string's bytes, in the platform default charset, to the start of the field and
     * leaves the bytes after them as they were. A string longer than the field throws
     * IndexOutOfBoundsException.
     */
    private static void copy(String s, byte[] field) {
        System.arraycopy(s.getBytes(), 0, field, 0, s.getBytes().length);
    }
}
