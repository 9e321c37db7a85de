package com.lorreno.opensdk.data;

/**
 * One call of a public SDK interface, counted by InterfaceStatisticsData under its name.
 */
public class Call {
    private String interfaceName;

    public Call(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }
}
