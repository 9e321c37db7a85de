package com.lorreno.opensdk.base.event;

/**
 * Tells that the play context played to its end.
 */
public class PlayFinishedEvent {
    private String context;

    public PlayFinishedEvent(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
