/*
 * Holds the single process-wide bury-point listener and request id in static fields that
 * BuryPointManager reads when it sends events. Adding a listener replaces any earlier one, and
 * removing it makes later events get dropped.
 */
package com.lorreno.opensdk.burypoint;

import com.lorreno.opensdk.listener.LCOpenSDK_BuryPointListener;

public class LCOpenSDK_BuryPoint {

    private static final String TAG = "LCOpenSDK_BuryPoint";

    private static LCOpenSDK_BuryPointListener listener = null;
    private static String requestId = null;

    public static void addBuryPointListener(LCOpenSDK_BuryPointListener listener) {
        LCOpenSDK_BuryPoint.listener = listener;
    }

    public static void removeBuryPointListener() {
        listener = null;
    }

    public static void setRequestid(String requestid) {
        requestId = requestid;
    }

    public static String getRequestid() {
        return requestId;
    }

    public static LCOpenSDK_BuryPointListener getListener() {
        return listener;
    }

}
