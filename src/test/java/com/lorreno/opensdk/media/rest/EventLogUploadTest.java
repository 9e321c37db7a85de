package com.lorreno.opensdk.media.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorreno.opensdk.data.DBHelper;
import com.lorreno.opensdk.media.LCOpenSDK_Download;
import com.lorreno.opensdk.media.VideoPlayParameter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import standin.OpenApiServer;

/** Usage records cached in the log database are uploaded to clientEventLogReport, then cleared. */
@RunWith(RobolectricTestRunner.class)
public class EventLogUploadTest {
    private OpenApiServer server;

    @Before
    public void setUp() throws Throwable {
        server = OpenApiServer.startAndInit("token-" + System.nanoTime());
        // the cache singletons outlive a test: start from an empty cache on this test's application
        reset(DBHelper.class, "dbHelper");
        reset(RunnableRest.ReportDataList.class, "instance");
        RuntimeEnvironment.getApplication().deleteDatabase("log_cache.db");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // 5 records make a database row; the 31st record writes the 6th row, which starts the upload.
    @Test
    public void cachedRecordsAreUploadedAndCleared() throws Exception {
        for (int i = 0; i < 31; i++) {
            LCOpenSDK_Download.startDeviceDownload((VideoPlayParameter) null);
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("openSDK_ClientEventLogReport")) {
                t.join(5000);
            }
        }

        assertEquals(1, server.eventLogReports().size());
        JSONArray content = new JSONArray(server.eventLogReports().get(0).params.getString("content"));
        assertEquals(30, content.length());
        JSONObject record = new JSONObject(content.getString(0));
        assertTrue(record.getJSONObject("calls").has("startDownloadDeviceRecord"));
        assertEquals(0, DBHelper.getInstance().getDBCount());
    }

    // 7 rows: one upload takes the first 6; the 7th stays for the next.
    @Test
    public void rowsLeftOutOfAnUploadStayCached() throws Exception {
        DBHelper db = DBHelper.getInstance();
        for (int i = 0; i < 7; i++) {
            db.saveDataToDB(new JSONArray().put("r" + i).toString());
        }
        assertEquals(List.of("r0", "r1", "r2", "r3", "r4", "r5"), db.getLogData());
        db.setIsUpLoad();
        db.cleanLogData();

        assertEquals(1, db.getDBCount());
        assertEquals(List.of("r6"), db.getLogData());
    }

    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
