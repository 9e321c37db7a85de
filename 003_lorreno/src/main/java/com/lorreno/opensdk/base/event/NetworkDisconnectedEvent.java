package com.lorreno.opensdk.base.event;

/**
 * Tells that the network of the play context was lost.
 */
public class NetworkDisconnectedEvent {
    private String context;

    public NetworkDisconnectedEvent(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
