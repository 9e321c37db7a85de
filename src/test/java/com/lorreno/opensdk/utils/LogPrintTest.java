/*
 * Tests that LCOpenSDK_Utils.enableLogPrint and setLogLevel decide which lines reach Android's
 * log, read back through Robolectric's ShadowLog. A device search with an empty serial supplies
 * one debug line and one error line. An API request through OpenApiServer supplies the client's
 * request log line.
 */
package com.lorreno.opensdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.lorreno.opensdk.api.bean.DeviceList;
import com.lorreno.opensdk.device.LCOpenSDK_SearchDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import standin.OpenApiServer;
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

    /** A search without a serial logs its arguments (debug) and the empty serial (error). */
    private static List<ShadowLog.LogItem> searchWithoutSerial() {
        LCOpenSDK_SearchDevices.getInstance().startSearchDevices(RuntimeEnvironment.getApplication(), "", 1000, (sn, info) -> { });
        LCOpenSDK_SearchDevices.getInstance().stopSearchDevices();
        return ShadowLog.getLogsForTag("LCOpenSDK_SearchDevices");
    }

    @Test
    public void levelsDecideWhichLinesAreWritten() throws Throwable {
        LCOpenSDK_Utils.enableLogPrint(true);
        assertTrue(searchWithoutSerial().stream().anyMatch(l -> l.type == Log.DEBUG && l.msg.equals("deviceId: , timeout: 1000")));

        LCOpenSDK_Utils.enableLogPrint(false);
        // Clearing drops the first search's lines, so the checks below see only what was written
        // with printing off. The debug line must be gone while the error line still appears.
        ShadowLog.clear();
        List<ShadowLog.LogItem> lines = searchWithoutSerial();
        assertTrue(lines.stream().noneMatch(l -> l.type == Log.DEBUG));
        assertTrue(lines.stream().anyMatch(l -> l.type == Log.ERROR && l.msg.equals("searchDeviceInitInfo deviceId is empty")));

        OpenApiServer server = OpenApiServer.startAndInit("user-token");
        try {
            DeviceList list = new DeviceList();
            list.data.token = "user-token";
            list.setKeepAlive(1);       // kept alive, with no ServerParameter: through the HTTP proxy
            // At level 3 the request writes nothing under LCOpenApiClient. At level 5 its first
            // line names the server's host.
            LCOpenSDK_Utils.setLogLevel(3);
            LCOpenSDK_Api.request(list, 5000, null);
            assertTrue(ShadowLog.getLogsForTag("LCOpenApiClient").isEmpty());
            LCOpenSDK_Utils.setLogLevel(5);
            LCOpenSDK_Api.request(list, 5000, null);
            assertTrue(ShadowLog.getLogsForTag("LCOpenApiClient").get(0).msg.contains(server.host()));
        } finally {
            server.stop();
        }
    }
}
