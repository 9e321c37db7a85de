/*
 * Static entry points for a Bluetooth lock session that share one lazily created BleLockHelper and
 * forward connect, bind, login and open calls to it, with the caller's Handler passed through.
 * Bind, login and open each add a fixed write-type string for their operation. Every method is
 * synchronized on the class, so creating, using and tearing down the shared helper cannot
 * interleave across threads. Disconnect stops the helper and drops it, so the next call builds a
 * fresh one.
 */
package com.lorreno.opensdk.bleLock;

import android.content.Context;
import android.os.Handler;

public class LCOpenSDK_BleLock {

    private static final String TAG = "LCOpenSDK_BleLock";

    /**
     * Shared by all five methods: null before the first call and after startBleLockDisConnect,
     * otherwise the one helper every request goes through.
     */
    private static BleLockHelper bleLockHelper;


    public static synchronized void startBleLockConnect(Context mContext, String deviceId, String productId, String bleName,
                                                        boolean isBind, String timeout, Handler handler) {
        // Each start method creates the helper on demand, so any of them may be the first call, in
        // any order.
        if (bleLockHelper == null) {
            bleLockHelper = new BleLockHelper();
        }
        bleLockHelper.startBleLockConnect(mContext, deviceId, productId, bleName, isBind, timeout, handler);
    }

    public static synchronized void startBleLockBind(Context mContext, String deviceId, String productId, String uid,
                                                     Handler handler) {
        if (bleLockHelper == null) {
            bleLockHelper = new BleLockHelper();
        }
        bleLockHelper.startBleLockBind(mContext, deviceId, productId, uid, handler,
                "WRITE_TYPE_SET_DEVICE_LOCK_BIND");
    }

    public static synchronized void startBleLockLogin(Context mContext, String deviceId, String productId, String uid,
                                                      Handler handler) {
        if (bleLockHelper == null) {
            bleLockHelper = new BleLockHelper();
        }
        bleLockHelper.startBleLockLogin(mContext, deviceId, productId, uid, handler,
                "WRITE_TYPE_SET_DEVICE_LOCK_LOGIN");
    }

    public static synchronized void startBleLockOpen(Context mContext, String deviceId, String productId, String loginToken,
                                                     String bindToken, Handler handler) {
        if (bleLockHelper == null) {
            bleLockHelper = new BleLockHelper();
        }
        bleLockHelper.startBleLockOpen(mContext, deviceId, productId, loginToken, bindToken, handler,
                "WRITE_TYPE_SET_DEVICE_LOCK_OPEN");
    }

    /**
     * Does nothing when no helper exists, so calling it twice, or before any connect, is harmless.
     */
    public static synchronized void startBleLockDisConnect() {
        if (bleLockHelper != null) {
            bleLockHelper.stop();
            // Cleared after stop so that no later call reuses a stopped helper.
            bleLockHelper = null;
        }
    }

}
