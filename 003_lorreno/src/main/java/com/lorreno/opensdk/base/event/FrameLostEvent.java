package com.lorreno.opensdk.base.event;

/**
 * Tells that the play context lost a frame.
 */
public class FrameLostEvent {
    private String context;

    public FrameLostEvent(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
