/*
 * Static wrappers that forward host, port, HTTPS flag, URI, body and authorization unchanged to
 * two native methods, one for starting a device upgrade and one for querying upgrade progress, and
 * return the native string result as is.
 */
package com.lorreno.common.HttpWsseClient;

public class ClientInterface {
    public static String upgradeDevice(String host, int port, boolean enableHttps, String uri, String body, String authorization) {
        return jniUpgradeDevice(host, port, enableHttps, uri, body, authorization);
    }

    public static String queryUpgradeProcess(String host, int port, boolean enableHttps, String uri, String body, String authorization) {
        return jniQueryUpgradeProcess(host, port, enableHttps, uri, body, authorization);
    }

    private static native String jniUpgradeDevice(String host, int port, boolean enableHttps, String uri, String body, String authorization);

    private static native String jniQueryUpgradeProcess(String host, int port, boolean enableHttps, String uri, String body, String authorization);
}
