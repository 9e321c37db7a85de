package com.lorreno.opensdk.base.event;

/**
 * Tells that the file of the play context cannot be played.
 */
public class BadFileEvent {
    private String context;

    public BadFileEvent(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
