/*
 * Tests LCOpenSDK_PlayBackWindow playing cloud and device records served by a local OpenApiServer,
 * plus the drag and player-group behaviour shared with the local window. Before each test the
 * server is started with device DEV1 and a window with id 2 is opened. The window's callbacks go
 * into events, and each onPlayTime value also into times; both are read by Await while callbacks
 * arrive. playToEnd waits for the first time report, makes the engine finish and flushes the main
 * looper. tearDown stops the server and resets RunnableRest.isSupportP2P, which the P2P test waits
 * to become true.
 */
package com.lorreno.opensdk.media.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.lorreno.common.play.PlayManager;
import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord;
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord;
import com.lorreno.opensdk.media.PlayWindowStreamTest;
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener;
import com.lorreno.opensdk.media.local.PlayLocalWindowTest;
import com.lorreno.opensdk.media.rest.RunnableRest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import standin.Await;
import standin.OpenApiServer;
import standin.ShadowPlayManager;

@RunWith(RobolectricTestRunner.class)
public class PlayBackWindowTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<Long> times = new CopyOnWriteArrayList<>();
    private LCOpenSDK_PlayBackWindow window;
    private FrameLayout views;
    private OpenApiServer server;

    @Before
    public void setUp() throws Exception {
        server = OpenApiServer.startAndInit("token");
        server.addDevice("DEV1", 3, 1);
        window = new LCOpenSDK_PlayBackWindow();
        views = new FrameLayout(RuntimeEnvironment.getApplication());
        window.initPlayWindow(RuntimeEnvironment.getApplication(), views, 2, true);
        window.setPlayBackListener(new LCOpenSDK_PlayBackListener() {
            @Override public void onPlayLoading(int winID) { events.add("loading" + winID); }
            @Override public void onPlayBegin(int winID, String context) { events.add("begin" + winID); }
            @Override public void onPlayFail(int winID, String code, String msg, int type) { events.add("fail" + winID + " " + code); }
            @Override public void onPlayTime(int winID, String context, long playTime) { events.add("time" + winID); times.add(playTime); }
            @Override public void onPlayFinished(int winID, String context) { events.add("finished" + winID); }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        RunnableRest.isSupportP2P = false;      // the SDK keeps it for the process; later tests play without P2P
    }

    /** Waits for the first play time, then lets the engine reach the end of the record. */
    private void playToEnd() throws Exception {
        // Waiting for the first time report before finishing keeps "time2" ahead of "finished2",
        // which the order assertions rely on.
        Await.until(() -> events.contains("time2"));
        ShadowPlayManager.finish(PlayLocalWindowTest.handle(window));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cloudRecordPlaysToItsEnd() throws Exception {
        OpenApiServer.CloudRecord record = server.addCloudRecord("DEV1", 0, "2024-05-01 10:00:00", "2024-05-01 10:05:00");
        // recordRegionId selects the cloud record added above.
        window.playRecordStream(new LCOpenSDK_ParamCloudRecord("token", "DEV1", 0, "", "",
                record.recordRegionId, 1, 0, 60, "", false, false, ""));
        playToEnd();

        // Cloud playback reports loading first, then begin, time and finished.
        assertEquals(List.of("loading2", "begin2", "time2", "finished2"), events);
    }

    @Test
    public void deviceRecordPlaysToItsEnd() throws Exception {
        OpenApiServer.LocalRecord record = server.addLocalRecord("DEV1", 0, "2024-05-01 10:00:00", "2024-05-01 10:05:00");
        // The record is selected by recordId, with begin and end left at 0.
        window.playRecordStream(new LCOpenSDK_ParamDeviceRecord("token", "DEV1", 0, "", "",
                record.recordId, 0L, 0L, 0, 1, true, "", false, false));
        // The state is checked only after begin has been reported.
        Await.until(() -> events.contains("begin2"));
        assertEquals("PLAYING", window.getPlayState());
        playToEnd();

        // The expected list starts at begin2, with no loading entry for this device-record play.
        assertEquals(List.of("begin2", "time2", "finished2"), events);
    }

    @Test
    public void deviceRecordByFileStartsAtItsOffset() {
        OpenApiServer.LocalRecord record = server.addLocalRecord("DEV1", 0, "2024-05-01 10:00:00", "2024-05-01 10:05:00");
        // Played from an offset of 25, so the first play time reported must be 25.
        window.playRecordStream(byFile(record.recordId, 25));
        Await.until(() -> !times.isEmpty());

        assertEquals(25L, (long) times.get(0));
    }

    @Test
    public void deviceRecordByTimeStartsAtItsBegin() throws Exception {
        // A device's first play gets no P2P port, so the server hands out the address, the range in its path.
        server.addDevice("TIMEREC1", 3, 1);
        // Epoch milliseconds for the range; the first play time is expected in seconds.
        long begin = PlayWindowStreamTest.millis("2024-05-01 10:00:00"), end = PlayWindowStreamTest.millis("2024-05-01 10:05:00");
        // multiFlag plays the record by time
        window.playRecordStream(new LCOpenSDK_ParamDeviceRecord("token", "TIMEREC1", 0, "", "", "", begin, end, 0, 1, true, "", false, true));
        Await.until(() -> !times.isEmpty());

        // For example, a begin of 1000 ms would be reported as 1.
        assertEquals(begin / 1000, (long) times.get(0));
    }

    @Test
    public void easy4ipDeviceRecordByTimeBeginsOverP2P() throws Exception {
        // This test needs a p2p server entry before init, so the default server is stopped and a
        // new one is started without init.
        server.stop();
        String token = "token-" + System.nanoTime();
        server = OpenApiServer.start();
        // The "p2p" entry points back at this server's own port, and it is added before init so
        // that init sees it.
        server.addServer("p2p", "127.0.0.1", server.port());
        server.init(token);
        server.addDevice("E4IPREC1", 1, 1);
        // Set during init once P2P is available; tearDown clears it again.
        Await.until(() -> RunnableRest.isSupportP2P);
        long begin = PlayWindowStreamTest.millis("2024-05-01 10:00:00"), end = PlayWindowStreamTest.millis("2024-05-01 10:05:00");
        window.playRecordStream(new LCOpenSDK_ParamDeviceRecord(token, "E4IPREC1", 0, "", "", "", begin, end, 0, 1, true, "", false, false));
        // A failure ends the wait as quickly as a begin would, and the assertion then requires
        // that the first event is begin2.
        Await.until(() -> events.contains("begin2") || events.stream().anyMatch(e -> e.startsWith("fail")));

        assertEquals("begin2", events.get(0));
    }

    @Test
    public void deviceRecordPlayedAfterASeekSavesItsSuccessReport() throws Exception {
        OpenApiServer.LocalRecord first = server.addLocalRecord("DEV1", 0, "2024-05-01 10:00:00", "2024-05-01 10:05:00");
        OpenApiServer.LocalRecord second = server.addLocalRecord("DEV1", 0, "2024-05-01 11:00:00", "2024-05-01 11:05:00");
        // The first record plays from offset 0 and is sought to 40; the second then starts at
        // offset 7, and each step is awaited through the reported times.
        window.playRecordStream(byFile(first.recordId, 0));
        Await.until(() -> events.contains("begin2"));
        window.seek(40);
        Await.until(() -> times.contains(40L));
        window.playRecordStream(byFile(second.recordId, 7));
        Await.until(() -> times.contains(7L));

        // pendingItems is private, so it is read by reflection from the ReportDataList singleton.
        // The last report must carry the second record's id and contain "Success".
        Field field = RunnableRest.ReportDataList.class.getDeclaredField("pendingItems");
        field.setAccessible(true);
        List<?> reports = (List<?>) field.get(RunnableRest.ReportDataList.getInstance());
        String last = String.valueOf(reports.get(reports.size() - 1));
        assertTrue(last, last.contains("\"recordId\":\"" + second.recordId + "\"") && last.contains("Success"));
    }

    @Test
    public void dragLongerThan300msMovesByEveryStep() throws Exception {
        // Gives the window's views a 1000 px size so the drag can be checked as a fraction of it.
        views.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        views.layout(0, 0, 1000, 1000);
        window.doScale(3f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first call only sets the start point; then a 100 px step every 100 ms for 500 ms.
        for (int x = 0; x <= 500; x += 100) {
            window.doTranslate(x, 0);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        // 100 px on a 1000 px wide surface is 0.2, five steps make 1.
        assertEquals(1f, PlayLocalWindowTest.playWindow(window).getTranslateX(), 1e-4f);
    }

    @Test
    public void joinsAPlayGroupWithItsOwnPlayer() throws Exception {
        // The window must join the group with its own player's handle.
        long group = PlayManager.createPlayerGroup();
        window.addToPlayGroup(group, true);

        assertEquals(group, ShadowPlayManager.groupOf(PlayLocalWindowTest.handle(window)));
    }

    private static LCOpenSDK_ParamDeviceRecord byFile(String recordId, int offsetTime) {
        // Begin and end are 0, so the record is chosen by recordId and started at offsetTime.
        return new LCOpenSDK_ParamDeviceRecord("token", "DEV1", 0, "", "", recordId, 0L, 0L, offsetTime, 1, true, "", false, false);
    }
}
