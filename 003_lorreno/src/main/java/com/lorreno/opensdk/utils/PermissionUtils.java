/*
 * Reports whether the app holds a given runtime permission and, through that check, whether it
 * holds the pair of permissions that Bluetooth LE work needs on the running Android version.
 */
package com.lorreno.opensdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean hasPermission(String permission, Context context) {
        boolean bResult;
        // A null or empty name counts as not granted, and the system is not queried.
        if (TextUtils.isEmpty(permission)) {
            bResult = false;
            return bResult;
        }

        bResult = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        return bResult;
    }

    public static boolean hasBlePermissions(Context context) {
        boolean bResult;
        // API level 31 and above need both Bluetooth scan and connect grants, while earlier
        // versions need both fine and coarse location instead; the && stops at the first
        // permission that is missing.
        if (Build.VERSION.SDK_INT >= 31) {
            bResult = hasPermission("android.permission.BLUETOOTH_SCAN", context) && hasPermission("android" +
                                                                                                            ".permission.BLUETOOTH_CONNECT", context);
        } else {
            bResult = hasPermission("android.permission.ACCESS_FINE_LOCATION", context) && hasPermission("android" +
                                                                                                                  ".permission.ACCESS_COARSE_LOCATION", context);
        }

        return bResult;
    }
}
