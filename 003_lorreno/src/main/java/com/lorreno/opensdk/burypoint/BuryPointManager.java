/*
 * Forwards bury-point (tracking) events to the listener registered in LCOpenSDK_BuryPoint,
 * serialized to JSON with Gson, and exposes the stored request id. It is a lazily created
 * singleton, and it reads the listener and request id from LCOpenSDK_BuryPoint on every call
 * rather than caching them.
 */
package com.lorreno.opensdk.burypoint;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.data.BuryPointData;

public class BuryPointManager {
    private static final String TAG = "BuryPointManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BuryPointManager instance = null;
    private Gson gson = new Gson();

    private BuryPointManager() {

    }

    public static BuryPointManager getInstance() {
        if (instance == null) {
            synchronized (BuryPointManager.class) {
                if (instance == null) {
                    instance = new BuryPointManager();
                }
            }
        }
        return instance;
    }

    public void callBackBuryData(BuryPointData buryPointData) {
        LCLogger.i(TAG, "callBackBuryData listener: " + (LCOpenSDK_BuryPoint.getListener() != null));
        // Events are dropped without error when no listener is registered or the data is null.
        if (LCOpenSDK_BuryPoint.getListener() != null && buryPointData != null) {
            LCLogger.i(TAG, "callBackBuryData data: " + buryPointData.toString());
            String jsonStr = gson.toJson(buryPointData);
            LCOpenSDK_BuryPoint.getListener().callback(jsonStr);
        }
    }

    public String getRequestId() {
        // A null or empty stored request id comes back as "", so callers never get null.
        return TextUtils.isEmpty(LCOpenSDK_BuryPoint.getRequestid()) ? "" : LCOpenSDK_BuryPoint.getRequestid();
    }
}
