/*
 * Immutable event that pairs a play context with a byte array and a length. The array reference is
 * stored and returned as given, so getData shares it with the caller.
 */
package com.lorreno.opensdk.base.event;

/**
 * Carries raw stream data of the play context.
 */
public class StreamCallbackEvent {
    private String context;
    private byte[] data;
    private int len;

    public StreamCallbackEvent(String context, byte[] data, int len) {
        this.context = context;
        this.data = data;
        this.len = len;
    }

    public String getContext() {
        return context;
    }

    public byte[] getData() {
        return data;
    }

    public int getLen() {
        return len;
    }
}
