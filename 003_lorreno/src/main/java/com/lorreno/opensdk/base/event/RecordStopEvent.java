package com.lorreno.opensdk.base.event;

/**
 * Carries the end of a local recording of the play context and its error code.
 */
public class RecordStopEvent {
    private String context;
    private int error;

    public RecordStopEvent(String context, int error) {
        this.context = context;
        this.error = error;
    }

    public String getContext() {
        return context;
    }

    public int getError() {
        return error;
    }
}
