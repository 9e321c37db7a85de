/*
 * Drives LCOpenSDK_PlayWindow against streams served by a local OpenApiServer: live, device-stored
 * record and cloud record, plus serialisation of play parameters. Before each test a fresh token
 * initialises the server and a device is registered. A window is also opened, with
 * PlayWindowLocalTest.Recorder collecting its callbacks, and the server is stopped after each
 * test. Tests start playback with one of the LCOpenSDK_Param types and wait with Await for began,
 * fileTime or result entries; record playback is ended through ShadowPlayManager.finish. millis
 * turns the server's time format into epoch milliseconds for record ranges.
 */
package com.lorreno.opensdk.media;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.lorreno.common.play.PlayManager;
import com.lorreno.common.play.PlayerParam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Await;
import standin.OpenApiServer;
import standin.ShadowPlayManager;

/** The classic window on streams the stand-in server hands out: live, device record, cloud record. */
@RunWith(RobolectricTestRunner.class)
public class PlayWindowStreamTest {
    private static final int INDEX = 3;
    private static final String DEVICE = "8F0A1B2C3D";
    /**
     * Both times use OpenApiServer.TIME_FORMAT so that millis can parse them; they span thirty
     * minutes.
     */
    private static final String BEGIN = "2024-05-01 10:00:00", END = "2024-05-01 10:30:00";

    final List<String> events = new CopyOnWriteArrayList<>();
    String token;
    OpenApiServer server;
    LCOpenSDK_PlayWindow window;

    @Before
    public void openWindow() throws Throwable {
        token = "token-" + System.nanoTime();
        server = OpenApiServer.startAndInit(token);
        server.addDevice(DEVICE, 3, 1);
        window = new LCOpenSDK_PlayWindow();
        window.initPlayWindow(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()), INDEX, false);
        window.setWindowListener(new PlayWindowLocalTest.Recorder(events));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void livePlayBeginsOnTheWindowAndStops() {
        window.playRtspReal(new LCOpenSDK_ParamReal(token, DEVICE, 0, "", "", 0, false, true, -1, ""));
        // Events may arrive in either order, so the condition checks that both are present: began,
        // and a result with code "4" from source 0.
        Await.until(() -> events.contains("began " + INDEX) && events.contains("result " + INDEX + " 4 0"));
        Await.until(() -> window.isPlaying());

        window.stopRtspReal(false);
        // Stopping is asynchronous, so the test polls until the status reaches the STOPED ordinal.
        Await.until(() -> window.getPlayWindow().getPlayerStatus() == PlayManager.PLAY_STATUS.STATUS_STOPED.ordinal());
    }

    @Test
    public void deviceRecordReportsFileTimeAndFinishes() throws Exception {
        OpenApiServer.LocalRecord record = server.addLocalRecord(DEVICE, 0, BEGIN, END);
        // The record is chosen by its recordId, with begin and end passed as epoch milliseconds.
        window.playRtspPlayback(new LCOpenSDK_ParamDeviceRecord(token, DEVICE, 0, "", "", record.recordId,
                millis(BEGIN), millis(END), 0, 0, false, "", false, false));
        Await.until(() -> events.contains("began " + INDEX) && events.contains("fileTime " + INDEX));

        // Once fileTime has been seen, finish on the window's handle ends playback so that
        // finished is reported.
        ShadowPlayManager.finish(window.getPlayWindow().getHandle());
        Await.until(() -> events.contains("finished " + INDEX));
    }

    @Test
    public void cloudRecordReportsFileTimeAndFinishes() {
        OpenApiServer.CloudRecord record = server.addCloudRecord(DEVICE, 0, BEGIN, END);
        // The cloud record is chosen by recordRegionId; besides began and fileTime, this case also
        // waits for a result with code "1" from source 1.
        window.playCloud(new LCOpenSDK_ParamCloudRecord(token, DEVICE, 0, "", "", record.recordRegionId,
                1000, 0, 60, "", false, false, ""));
        Await.until(() -> events.contains("began " + INDEX) && events.contains("fileTime " + INDEX)
                && events.contains("result " + INDEX + " 1 1"));

        ShadowPlayManager.finish(window.getPlayWindow().getHandle());
        Await.until(() -> events.contains("finished " + INDEX));
    }

    @Test
    public void liveStreamInfoNamesTheChannelPlayed() throws Exception {
        // A second device, registered with 2 rather than 1 as its last argument and played on
        // channel 1, whose streamInfo points streamAddr at this server.
        OpenApiServer.Device device = server.addDevice("8F0A1B2C4E", 3, 2);
        device.streamInfo = new JSONObject().put("streamAddr", "http://" + server.host());
        window.playRtspReal(new LCOpenSDK_ParamReal(token, device.deviceId, 1, "", "", 0, true, false, -1, ""));
        Await.until(() -> events.contains("began " + INDEX));

        // The first getRtspUrl request the server received must name channel "1" and request type
        // "real".
        OpenApiServer.Request stream = server.requests("getRtspUrl").get(0);
        assertEquals("1", stream.params.getString("channelId"));
        assertEquals("real", stream.params.getString("requestType"));
    }

    @Test
    public void easy4ipDeviceRecordByTimeBeginsThroughTheReplay() throws Exception {
        // Registered with 1, 1 instead of 3, 1; the empty recordId leaves only the begin and end
        // times to select the record.
        server.addDevice("E4IP0A1B2C", 1, 1);
        window.playRtspPlayback(new LCOpenSDK_ParamDeviceRecord(token, "E4IP0A1B2C", 0, "", "", "",
                millis(BEGIN), millis(END), 0, 0, false, "", false, false));
        Await.until(() -> events.contains("began " + INDEX) && events.contains("fileTime " + INDEX));
    }

    @Test
    public void ahHandshakeFailureReplaysWithTheAhFlag() throws Exception {
        // The first start fails before any stream (the server doesn't know the device yet), so the
        // window keeps its play parameters, as it does while a stream is being set up.
        window.playRtspReal(new LCOpenSDK_ParamReal(token, "8F0A1B2C5F", 0, "", "", 0, false, true, -1, ""));
        // The device is unknown to the server at this point, so the test waits for any result for
        // this window.
        Await.until(() -> events.stream().anyMatch(e -> e.startsWith("result " + INDEX)));
        // The parameter object is captured now, so the flag set by the replay can be checked on it
        // afterwards.
        VideoPlayParameter parameter = window.getVideoParameter();
        // The device is registered only now, so the replay can find it.
        server.addDevice("8F0A1B2C5F", 3, 1);
        // playerListener is private, so it is read by reflection. Its onPlayerResult is then fed
        // code "120000" with the window's custom context, as the engine would report it.
        Field field = LCOpenSDK_PlayWindow.class.getDeclaredField("playerListener");
        field.setAccessible(true);
        ((PlayerListenerAdapter) field.get(window)).onPlayerResult(window.getCustomContext(), "120000", 0);

        Await.until(() -> parameter.isAhReplay() && events.contains("began " + INDEX));
    }

    @Test
    public void playbackEndTimeKeepsEveryDigit() throws Exception {
        // The start time is passed as a double and the end time as a 14-digit long.
        PlayerParam param = new PlayerParam(true, "rtsp://127.0.0.1/playback", "admin", "pw", 0, "psk", 20240501100000.0, 20240501103000L);

        // The end time must come back from the JSON with every digit, compared with zero
        // tolerance.
        assertEquals(20240501103000.0, new JSONObject(param.toJsonString()).getJSONObject("rtspCamera").getDouble("endTime"), 0);
    }

    public static long millis(String time) throws Exception {
        // SimpleDateFormat parses in the default time zone and throws ParseException on text that
        // does not match the format.
        return new SimpleDateFormat(OpenApiServer.TIME_FORMAT).parse(time).getTime();
    }
}
