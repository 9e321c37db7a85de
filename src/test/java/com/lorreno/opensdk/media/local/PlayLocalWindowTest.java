/*
 * Tests LCOpenSDK_PlayLocalWindow: playing a local file to its end, failing on a missing file,
 * dragging after a zoom, and joining a player group. Each test gets a window with id 1 inside a
 * FrameLayout and a listener that records each callback in order as a short string. The static
 * helpers playWindow and handle read the window's private mPlayWin by reflection, and
 * PlayBackWindowTest uses them too.
 */
package com.lorreno.opensdk.media.local;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.lorreno.common.play.PlayManager;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.local.listener.LCOpenSDK_PlayLocalListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ShadowPlayManager;

@RunWith(RobolectricTestRunner.class)
public class PlayLocalWindowTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();
    private LCOpenSDK_PlayLocalWindow window;
    private FrameLayout views;

    @Before
    public void setUp() {
        window = new LCOpenSDK_PlayLocalWindow();
        views = new FrameLayout(RuntimeEnvironment.getApplication());
        window.initPlayWindow(RuntimeEnvironment.getApplication(), views, 1, true);
        window.setPlayLocalListener(new LCOpenSDK_PlayLocalListener() {
            @Override public void onPlayLoading(int winID) { events.add("loading" + winID); }
            @Override public void onPlayBegin(int winID, String context) { events.add("begin" + winID); }
            @Override public void onPlayFail(int winID, String code, String msg, int type) { events.add("fail" + winID + " " + code + " " + type); }
            @Override public void onPlayTime(int winID, String context, long playTime) { events.add("time" + winID); }
            @Override public void onPlayFinished(int winID, String context) { events.add("finished" + winID); }
        });
    }

    @Test
    public void playsFileToItsEnd() throws Exception {
        File video = dir.newFile("clip.dav");
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});

        window.playFile(video.getPath());
        // The state is already PLAYING when playFile returns.
        assertEquals("PLAYING", window.getPlayState());
        ShadowPlayManager.finish(handle(window));
        // Idling the main looper runs the callbacks posted to it, so the list is complete before
        // it is compared.
        ShadowLooper.idleMainLooper();

        // The exact sequence for a full play: loading, begin, one time report, finished.
        assertEquals(List.of("loading1", "begin1", "time1", "finished1"), events);
    }

    @Test
    public void missingFileFails() {
        window.playFile(new File(dir.getRoot(), "missing.dav").getPath());
        ShadowLooper.idleMainLooper();

        // A missing file gives loading, then a failure with code "-1" and type 2, and the window
        // ends STOPPED.
        assertEquals(List.of("loading1", "fail1 -1 2"), events);
        assertEquals("STOPPED", window.getPlayState());
    }

    @Test
    public void dragLongerThan300msMovesByEveryStep() throws Exception {
        // Measuring with exact 1000 px specs before layout gives the views a real size, so drag
        // steps can be turned into fractions.
        views.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        views.layout(0, 0, 1000, 1000);
        window.doScale(3f);
        // A second of idle lets any work posted by doScale run and separates the zoom from the
        // start of the drag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first call only sets the start point; then a 100 px step every 100 ms for 500 ms.
        for (int x = 0; x <= 500; x += 100) {
            window.doTranslate(x, 0);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        // 100 px on a 1000 px wide surface is 0.2, five steps make 1.
        assertEquals(1f, playWindow(window).getTranslateX(), 1e-4f);
    }

    @Test
    public void joinsAPlayGroupWithItsOwnPlayer() throws Exception {
        long group = PlayManager.createPlayerGroup();
        // The window must join the group with its own player's handle, which groupOf then maps to
        // the group id.
        window.addToPlayGroup(group, true);

        assertEquals(group, ShadowPlayManager.groupOf(handle(window)));
    }

    /** The window's player view (the window does not expose it). */
    public static PlayWindow playWindow(Object window) throws Exception {
        // getDeclaredField only sees fields declared on the runtime class itself, so this works
        // for window classes that declare mPlayWin directly, not ones that inherit it.
        Field field = window.getClass().getDeclaredField("mPlayWin");
        field.setAccessible(true);
        return (PlayWindow) field.get(window);
    }

    /** The engine handle of the window's player. */
    public static long handle(Object window) throws Exception {
        // The handle is what ShadowPlayManager uses to finish playback or look up a group.
        return playWindow(window).getHandle();
    }
}
