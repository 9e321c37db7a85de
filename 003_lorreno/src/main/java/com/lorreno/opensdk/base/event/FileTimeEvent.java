package com.lorreno.opensdk.base.event;

/**
 * Carries the begin and end time of the file the play context plays.
 */
public class FileTimeEvent {
    private String context;
    private long beginTime;
    private long endTime;

    public FileTimeEvent(String context, long beginTime, long endTime) {
        this.context = context;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getContext() {
        return context;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
