/*
 * Exercises LCOpenSDK_PlayWindow on local files and touch input under Robolectric, where
 * ShadowPlayManager, the shadow of PlayManager, lets a test end playback on a handle. Before each
 * test a window is created inside a FrameLayout and touch handling is turned on. Its callbacks go
 * to a Recorder that writes each one as a string into a shared list, and a small clip is written
 * to a temporary folder. Tests drive the window, then assert on the recorded strings, on player
 * state read through getPlayWindow, or on the view tree. Await polls for state that changes
 * asynchronously, and ShadowLooper advances the main looper clock to time gestures.
 */
package com.lorreno.opensdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.lorreno.common.play.PlayManager;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import standin.Await;
import standin.ShadowPlayManager;

/** The classic window on local files: play, control, snapshot and record, zoom, touch, close. */
@RunWith(RobolectricTestRunner.class)
public class PlayWindowLocalTest {
    /**
     * The window index passed to initPlayWindow comes back in every callback, so the expected
     * event strings end with it.
     */
    private static final int INDEX = 2;

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A CopyOnWriteArrayList lets callbacks add entries while the test thread reads the list
     * inside Await conditions.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    FrameLayout parent;
    LCOpenSDK_PlayWindow window;
    File video;

    @Before
    public void openWindow() throws Exception {
        parent = new FrameLayout(RuntimeEnvironment.getApplication());
        window = new LCOpenSDK_PlayWindow();
        window.initPlayWindow(RuntimeEnvironment.getApplication(), parent, INDEX, true);
        window.setWindowListener(new Recorder(events));
        window.openTouchListener();
        video = dir.newFile("clip.dav");
        // The content is arbitrary; the tests only need a file that exists, in contrast to
        // missing.dav.
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
    }

    @Test
    public void playsLocalFileToItsEndAndReportsMissingOne() {
        // initPlayWindow adds exactly one render view to the parent, and a nonzero handle shows
        // that a player was created.
        assertEquals(1, parent.getChildCount());
        assertNotEquals(0, window.getPlayWindow().getHandle());

        window.playFile(video.getPath());
        // finish ends playback on this handle, so onPlayFinished fires without any real decoding.
        ShadowPlayManager.finish(window.getPlayWindow().getHandle());
        assertTrue(events.toString(), events.contains("began " + INDEX));
        assertTrue(events.toString(), events.contains("fileTime " + INDEX));
        assertTrue(events.toString(), events.contains("finished " + INDEX));

        // A path that does not exist is reported through onBadFile.
        window.playFile(new File(dir.getRoot(), "missing.dav").getPath());
        assertTrue(events.toString(), events.contains("badFile " + INDEX));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void surfaceViewOnlyWindowTakesTouchListener() {
        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        List<String> touches = new CopyOnWriteArrayList<>();
        // A PlayWindow built directly on a bare SurfaceView, with no SDK window around it, must
        // still forward touch events to a listener set on it.
        new PlayWindow(view).setOnTouchListener((v, e) -> touches.add("touch"));
        touch(view, MotionEvent.ACTION_DOWN);
        assertEquals(1, touches.size());
    }

    @Test
    public void pauseResumeSeekAndSpeedChangePlayerState() {
        window.playFile(video.getPath());
        PlayWindow player = window.getPlayWindow();
        // The time is read right after playFile, so the seek below can be checked as an offset:
        // seeking 30 must land at begin + 30.
        long begin = player.getCurTime();

        window.pause();
        // getPlayerStatus returns an int, so it is compared with the enum ordinal.
        Await.until(() -> player.getPlayerStatus() == PlayManager.PLAY_STATUS.STATUS_PAUSE.ordinal());
        window.resumeAsync();
        Await.until(() -> player.getPlayerStatus() == PlayManager.PLAY_STATUS.STATUS_PLAYING.ordinal());
        window.seek(30);
        Await.until(() -> player.getCurTime() == begin + 30);
        window.setPlaySpeed(4f);
        assertEquals(4f, player.getPlaySpeed(), 0f);
    }

    @Test
    public void snapshotAndRecordingLeaveFiles() throws Exception {
        window.playFile(video.getPath());
        File snap = new File(dir.getRoot(), "snap.jpg");
        File record = new File(dir.getRoot(), "record.mp4");

        // snapShot and startRecord return 0 on success; 1 << 20 (1048576) is passed as the third
        // startRecord argument.
        assertEquals(0, window.snapShot(snap.getPath()));
        assertEquals(0, window.startRecord(record.getPath(), PlayManager.RECORD_TYPE.RECORDER_TYPE_MP4.ordinal(), 1 << 20));
        assertTrue(window.isRecording());
        assertEquals(0, window.stopRecord());

        assertFalse(window.isRecording());
        assertTrue(snap.length() > 0);
        assertTrue(record.length() > 0);
        // Stopping the recording also reports onRecordStop for this window with result 0.
        assertTrue(events.toString(), events.contains("recordStop " + INDEX + " 0"));
        // A null path makes snapShot return -1.
        assertEquals(-1, window.snapShot(null));
    }

    @Test
    public void zoomChangesScaleAndZoomingOutResets() {
        // Scale starts at 1 and doScale(2) sets it to 2. A zoom-out factor such as 0.4 brings it
        // back to 1, not to a value below 1.
        assertEquals(1f, window.getScale(), 0f);
        window.doScale(2f);
        assertEquals(2f, window.getScale(), 0f);
        window.doScale(0.4f);
        assertEquals(1f, window.getScale(), 0f);
    }

    @Test
    public void dragLongerThan300msKeepsPanning() {
        // Gives the render view a 1000 px width, so a translation can be checked as a fraction of
        // it.
        parent.getChildAt(0).layout(0, 0, 1000, 1000);
        window.doScale(2f);
        window.doTranslate(0, 0);
        // Each idle advances the main looper clock by 200 ms, so by the last move the drag has
        // lasted 400 ms, beyond the 300 ms the test name refers to.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        window.doTranslate(100, 0);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        window.doTranslate(200, 0);
        // Two 100 px steps on a 1000 px wide view add 0.2 each, giving 0.4.
        assertEquals(0.4f, window.getPlayWindow().getTranslateX(), 1e-4f);
    }

    @Test
    public void tapAndLongPressReachListener() {
        View render = parent.getChildAt(0);
        // A DOWN then UP at (10, 10); idling 400 ms afterwards lets any pending click callback on
        // the main looper run.
        touch(render, MotionEvent.ACTION_DOWN);
        touch(render, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(events.toString(), events.contains("click " + INDEX));

        touch(render, MotionEvent.ACTION_DOWN);
        // Holding DOWN for 500 ms before UP yields both a long-press begin and a long-press end.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        touch(render, MotionEvent.ACTION_UP);
        assertTrue(events.toString(), events.contains("longPress " + INDEX));
        assertTrue(events.toString(), events.contains("longPressEnd " + INDEX));
    }

    @Test
    public void longPressDirectionIsTakenFromPointInWindow() {
        View render = parent.getChildAt(0);
        // The render view occupies 100..300 in the parent, so a touch at (110, 110) sent to the
        // parent lands 10 px inside its top-left corner, which is reported as Left_up.
        render.layout(100, 100, 300, 300);
        touch(parent, MotionEvent.ACTION_DOWN, 110, 110);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(events.toString(), events.contains("longPressDirection Left_up"));
    }

    @Test
    public void uninitReleasesPlayer() {
        window.playFile(video.getPath());
        // Release happens asynchronously, so the handle is polled until it drops to 0.
        // releaseSubView then removes the render view from the parent.
        window.uninitPlayWindow();
        Await.until(() -> window.getPlayWindow().getHandle() == 0);
        window.releaseSubView();
        assertEquals(0, parent.getChildCount());
    }

    static void touch(View view, int action) {
        // Touches default to the point (10, 10).
        touch(view, action, 10, 10);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; recycle hands the event back
        // to the MotionEvent pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Notes each callback as "name index [values]". */
    static class Recorder extends LCOpenSDK_EventListener {
        /**
         * The list belongs to the caller, and PlayWindowStreamTest reuses this class. Only the
         * callbacks overridden below are recorded.
         */
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onPlayerResult(int index, String code, int source) {
            // Result entries carry code and source so that tests can match, for example, "result 3
            // 4 0".
            events.add("result " + index + " " + code + " " + source);
        }

        @Override
        public void onPlayBegan(int index) {
            events.add("began " + index);
        }

        @Override
        public void onFileTime(int index, long begin, long end) {
            events.add("fileTime " + index);
        }

        @Override
        public void onPlayFinished(int index) {
            events.add("finished " + index);
        }

        @Override
        public void onBadFile(int index) {
            events.add("badFile " + index);
        }

        @Override
        public void onRecordStop(int index, int result) {
            events.add("recordStop " + index + " " + result);
        }

        @Override
        public void onControlClick(int index, float x, float y) {
            events.add("click " + index);
        }

        @Override
        public void onWindowLongPressBegin(int index, Direction direction, float x, float y) {
            events.add("longPress " + index);
            // The direction entry carries no index, so it matches whichever window reported it.
            events.add("longPressDirection " + direction);
        }

        @Override
        public void onWindowLongPressEnd(int index) {
            events.add("longPressEnd " + index);
        }
    }
}
