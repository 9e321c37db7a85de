package com.lorreno.common.net;

import android.os.Handler;

/**
 * Handler that receives the result of an IoT soft-AP configuration: what 1 success, what 2 failure
 * with an Exception in obj.
 */
public class LCBusinessHandler extends Handler {
}
