package com.lorreno.opensdk.base.event;

/**
 * Carries the current play time of the play context.
 */
public class PlayerTimeEvent {
    private String context;
    private long playTime;

    public PlayerTimeEvent(String context, long playTime) {
        this.context = context;
        this.playTime = playTime;
    }

    public String getContext() {
        return context;
    }

    public long getPlayTime() {
        return playTime;
    }
}
