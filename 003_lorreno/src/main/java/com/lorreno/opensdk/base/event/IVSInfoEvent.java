/*
 * Immutable event that pairs a play context with an IVS info string and three long values (type,
 * len, realLen). All of them are set once by the constructor and only read back through the
 * getters, with no checks.
 */
package com.lorreno.opensdk.base.event;

/**
 * Carries intelligent-video (IVS) information of the play context.
 */
public class IVSInfoEvent {
    private String context;
    private String ivsInfo;
    private long type;
    private long len;
    private long realLen;

    public IVSInfoEvent(String context, String ivsInfo, long type, long len, long realLen) {
        this.context = context;
        this.ivsInfo = ivsInfo;
        this.type = type;
        this.len = len;
        this.realLen = realLen;
    }

    public String getContext() {
        return context;
    }

    public String getIvsInfo() {
        return ivsInfo;
    }

    public long getType() {
        return type;
    }

    public long getLen() {
        return len;
    }

    public long getRealLen() {
        return realLen;
    }
}
