package com.lorreno.opensdk.base.event;

/**
 * Carries the length of the data the play context received.
 */
public class ReceiveDataEvent {
    private String context;
    private int len;

    public ReceiveDataEvent(String context, int len) {
        this.context = context;
        this.len = len;
    }

    public String getContext() {
        return context;
    }

    public int getLen() {
        return len;
    }
}
