package com.lorreno.opensdk.listener;

/**
 * Receives each bury-point event as a JSON string.
 */
public interface LCOpenSDK_BuryPointListener {
    void callback(String json);
}
