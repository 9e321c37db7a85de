package com.lorreno.opensdk.base.event;

/**
 * Tells that the play context began to play.
 */
public class PlayBeganEvent {
    private String context;

    public PlayBeganEvent(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
