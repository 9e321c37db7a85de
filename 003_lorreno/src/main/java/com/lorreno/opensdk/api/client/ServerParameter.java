/*
 * Mutable holder for one server endpoint: host, integer port, protocol name and a keep-alive flag,
 * with a toString for logging.
 */
package com.lorreno.opensdk.api.client;

public final class ServerParameter {
    private String Host;
    private int Port;
    private String Protocol;
    /**
     * Defaults to 1; Port starts at 0, and Host and Protocol start at null until set.
     */
    private int KeepAlive = 1;

    public String getHost() {
        return Host;
    }

    public void setHost(String Host) {
        this.Host = Host;
    }

    public int getPort() {
        return Port;
    }

    public void setPort(int Port) {
        this.Port = Port;
    }

    public String getProtocol() {
        return Protocol;
    }

    public void setProtocol(String protocol) {
        this.Protocol = protocol;
    }

    public int getKeepAlive() {
        return KeepAlive;
    }

    public void setKeepAlive(int keepAlive) {
        this.KeepAlive = keepAlive;
    }

    @Override
    public String toString() {
        // Only Host is quoted; a null Protocol or Host prints as the word null.
        return "SeverParameter{" +
                "Host='" + Host + '\'' +
                ", Port=" + Port +
                ", Protocol=" + Protocol +
                ", KeepAlive=" + KeepAlive +
                '}';
    }
}
