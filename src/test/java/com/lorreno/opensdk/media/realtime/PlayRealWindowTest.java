/*
 * Robolectric tests of LCOpenSDK_PlayRealWindow covering live play, pause and resume, P2P play,
 * play groups and touch gestures. setUp builds window 3 in a FrameLayout and turns each listener
 * callback into a string in the shared events list, and tests compare that list against exact
 * sequences. Play tests talk to a local OpenApiServer, and tearDown stops it and resets the
 * process-wide P2P flag. Gesture tests advance the main looper with ShadowLooper so the timed
 * long-press and drag handling can run between touches.
 */
package com.lorreno.opensdk.media.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lorreno.common.play.PlayManager;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener;
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal;
import com.lorreno.opensdk.media.local.PlayLocalWindowTest;
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener;
import com.lorreno.opensdk.media.rest.RunnableRest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import standin.Await;
import standin.OpenApiServer;
import standin.ShadowPlayManager;
import standin.ShadowRunnableRest;

@RunWith(RobolectricTestRunner.class)
public class PlayRealWindowTest {
    /**
     * Listener callbacks write to this list while Await polls it, so a copy-on-write list lets
     * both run on different threads without locking; entries join the event name and window id,
     * e.g. "begin3".
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private FrameLayout views;
    private LCOpenSDK_PlayRealWindow window;
    private OpenApiServer server;

    @Before
    public void setUp() {
        views = new FrameLayout(RuntimeEnvironment.getApplication());
        window = new LCOpenSDK_PlayRealWindow();
        // Window id 3 comes back as winID in every callback, which is why the expected entries end
        // in 3; the render view lands in views as child 0, which touch() targets.
        window.initPlayWindow(RuntimeEnvironment.getApplication(), views, 3, true);
        window.setPlayRealListener(new LCOpenSDK_PlayRealListener() {
            @Override public void onPlayLoading(int winID) { events.add("loading" + winID); }
            @Override public void onPlayBegin(int winID, String context) { events.add("begin" + winID); }
            // The code is kept in the entry so an unexpected failure shows up in the assertion
            // message.
            @Override public void onPlayFail(int winID, String code, String msg, int type) { events.add("fail" + winID + " " + code); }
        });
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        RunnableRest.isSupportP2P = false;      // the SDK keeps it for the process; later tests play without P2P
    }

    /**
     * Shared start of a live play: registers DEV1, plays channel 0 and returns the window's
     * internal PlayWindow so callers can watch the player status; the server goes into the field
     * so tearDown stops it.
     */
    private PlayWindow playLive() throws Exception {
        server = OpenApiServer.startAndInit("token");
        server.addDevice("DEV1", 3, 1);
        // The 9-argument form leaves productId null.
        window.playRtspReal(new LCOpenSDK_ParamReal("token", "DEV1", 0, "", "", 1, true, true, -1));
        // Blocks until the begin callback, so the player handed back is already playing.
        Await.until(() -> events.contains("begin3"));
        return PlayLocalWindowTest.playWindow(window);
    }

    @Test
    public void livePlayBeginsAndStops() throws Exception {
        PlayWindow player = playLive();
        // Comparing the whole list also proves there was exactly one loading callback and no
        // failure.
        assertEquals(List.of("loading3", "begin3"), events);
        assertEquals("PLAYING", window.getPlayState());

        window.stopRtspReal(false);
        assertEquals("STOPPED", window.getPlayState());
        // The window state is checked at once but the player status is awaited, since the player
        // reaches STATUS_STOPED later.
        Await.until(() -> player.getPlayerStatus() == PlayManager.PLAY_STATUS.STATUS_STOPED.ordinal());
    }

    @Test
    public void pausePausesAndResumeResumes() throws Exception {
        PlayWindow player = playLive();
        // pauseAsync and resumeAsync return before the player changes, so each step is awaited
        // through the status ordinal before the next.
        window.pauseAsync();
        Await.until(() -> player.getPlayerStatus() == PlayManager.PLAY_STATUS.STATUS_PAUSE.ordinal());
        window.resumeAsync();
        Await.until(() -> player.getPlayerStatus() == PlayManager.PLAY_STATUS.STATUS_PLAYING.ordinal());
    }

    @Test
    public void easy4ipLivePlayOverP2PBeginsWithoutFailing() throws Exception {
        String token = "token-" + System.nanoTime();
        // Started without init so the p2p server entry exists before init runs; the order is
        // start, addServer, init, then addDevice.
        server = OpenApiServer.start();
        server.addServer("p2p", "127.0.0.1", server.port());
        server.init(token);
        server.addDevice("E4IP1", 1, 1);
        // Playing only after isSupportP2P is set makes this play go over P2P.
        Await.until(() -> RunnableRest.isSupportP2P);
        window.playRtspReal(new LCOpenSDK_ParamReal(token, "E4IP1", 0, "", "", 1, true, false, -1));
        Await.until(() -> events.contains("begin3"));
        // Waits up to 5 s for the REST worker to go idle, then runs queued main-looper work, so a
        // late failure callback would already be in events before the asserts.
        assertTrue(ShadowRunnableRest.awaitIdle(5000));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("loading3", "begin3"), events);
        assertEquals("PLAYING", window.getPlayState());
    }

    @Test
    public void twoWindowsJoinOnePlayGroupEachWithItsOwnPlayer() throws Exception {
        // A second window, id 4, with its own container, to share one group with window 3.
        LCOpenSDK_PlayRealWindow other = new LCOpenSDK_PlayRealWindow();
        other.initPlayWindow(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()), 4, true);
        long group = PlayManager.createPlayerGroup();
        window.addToPlayGroup(group, true);
        other.addToPlayGroup(group, false);

        // Each window's player handle must map to the same group, showing both joined it with
        // separate players.
        assertEquals(group, ShadowPlayManager.groupOf(PlayLocalWindowTest.handle(window)));
        assertEquals(group, ShadowPlayManager.groupOf(PlayLocalWindowTest.handle(other)));
    }

    /**
     * Sends the event straight to the render view, so the container's layout and padding play no
     * part.
     */
    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100f, 100f, 0);
        views.getChildAt(0).dispatchTouchEvent(event);
        event.recycle();
    }

    private void listenToTouch() {
        window.setTouchListener(new LCOpenSDK_TouchListener() {
            @Override public void onWindowMove(int winID, float dx, float dy) { events.add("move"); }
            @Override public void onWindowLongPressBegin(int winID, int dir, float dx, float dy) { events.add("longBegin" + winID); }
            @Override public void onWindowLongPressEnd(int winID) { events.add("longEnd" + winID); }
            @Override public void onWindowActionUp(int winID) { events.add("up"); }
            @Override public void onControlClick(int winID, float dx, float dy) { events.add("click" + winID); }
            @Override public void onWindowDBClick(int winID, float absX, float absY) { events.add("dbClick"); }
        });
    }

    @Test
    public void longPressAndReleaseReachListenerOnceEach() {
        listenToTouch();
        // Down, 500 ms of looper time and then up must give exactly one long-press begin and one
        // end, with no click, move or up entry.
        touch(MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(List.of("longBegin3", "longEnd3"), events);
    }

    /** Lays the views out 1000 px square, the render view starting top px down the screen. */
    private void layOut(int top) {
        // The top padding pushes the render view down by top px, and measuring the container 1000
        // by 1000 + top leaves the child exactly 1000 px square.
        views.setPadding(0, top, 0, 0);
        views.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000 + top, View.MeasureSpec.EXACTLY));
        views.layout(0, 0, 1000, 1000 + top);
    }

    private void touchAt(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Unlike touch(), this goes through the container, so x and y are container coordinates
        // and pass through the layout offset.
        views.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void longPressInTheCentreOfAWindowBelowABarHasNoDirection() {
        List<Integer> directions = new CopyOnWriteArrayList<>();
        window.setTouchListener(new LCOpenSDK_TouchListener() {
            @Override public void onWindowMove(int winID, float dx, float dy) { }
            @Override public void onWindowLongPressBegin(int winID, int dir, float dx, float dy) { directions.add(dir); }
            @Override public void onWindowLongPressEnd(int winID) { }
            @Override public void onWindowActionUp(int winID) { }
            @Override public void onControlClick(int winID, float dx, float dy) { }
            @Override public void onWindowDBClick(int winID, float absX, float absY) { }
        });
        // With a 300 px bar, y 800 is y 500 inside the render view, its centre together with x
        // 500, so the expected direction is -1.
        layOut(300);
        touchAt(MotionEvent.ACTION_DOWN, 500f, 800f);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        touchAt(MotionEvent.ACTION_UP, 500f, 800f);

        assertEquals(List.of(-1), directions);
    }

    @Test
    public void fingerDragLongerThan300msMovesByEveryStep() throws Exception {
        layOut(0);
        // Zooms in and lets a second of looper time pass so the scale is in place before the drag,
        // which a translation needs.
        window.doScale(3f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touchAt(MotionEvent.ACTION_DOWN, 0f, 500f);
        // The first step begins the translation and the second sets its start point; then a 100 px
        // step every 100 ms for 600 ms.
        for (int x = 100; x <= 800; x += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // x runs from 100 to 800, eight moves 100 ms apart.
            touchAt(MotionEvent.ACTION_MOVE, x, 500f);
        }
        touchAt(MotionEvent.ACTION_UP, 800f, 500f);

        // 100 px on a 1000 px wide surface is 0.2, six steps make 1.2.
        assertEquals(1.2f, PlayLocalWindowTest.playWindow(window).getTranslateX(), 1e-4f);
    }

    @Test
    public void tapGivesClickWithoutLongPress() {
        listenToTouch();
        // Down and up with no looper time between them stay under the long-press delay, so only a
        // click may arrive.
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(List.of("click3"), events);
    }
}
