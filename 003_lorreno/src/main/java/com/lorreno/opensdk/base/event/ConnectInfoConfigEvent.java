/*
 * Immutable event that pairs a play context with the request id, IP address and local and remote
 * ports of its connection. All five values are set once in the constructor and only read back
 * through the getters.
 */
package com.lorreno.opensdk.base.event;

/**
 * Carries the connection information of the play context.
 */
public class ConnectInfoConfigEvent {
    private String context;
    private String requestId;
    private String ip;
    private int localPort;
    private int remotePort;

    public ConnectInfoConfigEvent(String context, String requestId, String ip, int localPort, int remotePort) {
        this.context = context;
        this.requestId = requestId;
        this.ip = ip;
        this.localPort = localPort;
        this.remotePort = remotePort;
    }

    public String getContext() {
        return context;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getIp() {
        return ip;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getRemotePort() {
        return remotePort;
    }
}
