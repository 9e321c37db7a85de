package com.lorreno.opensdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.company.NetSDK.INetSDK;
import com.lorreno.common.log.LCLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ShadowLoginManager;

@RunWith(RobolectricTestRunner.class)
public class LogPrintTest {

    @Test
    public void enableLogPrintSwitchesLogOnAndOff() {
        LCOpenSDK_Utils.enableLogPrint(true);
        assertTrue(INetSDK.devLogOpen);
        assertEquals(LCLogger.logLevelAll, ShadowLoginManager.logLevel);

        LCOpenSDK_Utils.enableLogPrint(false);
        assertFalse(INetSDK.devLogOpen);
    }
}
