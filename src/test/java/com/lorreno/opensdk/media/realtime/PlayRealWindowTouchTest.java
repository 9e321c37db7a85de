package com.lorreno.opensdk.media.realtime;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lorreno.opensdk.base.LCOpenSDK_TouchListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayRealWindowTouchTest {
    private final List<String> events = new ArrayList<>();
    private View surface;

    @Before
    public void setUp() {
        FrameLayout views = new FrameLayout(RuntimeEnvironment.getApplication());
        LCOpenSDK_PlayRealWindow window = new LCOpenSDK_PlayRealWindow();
        window.initPlayWindow(RuntimeEnvironment.getApplication(), views, 3, true);
        window.setTouchListener(new LCOpenSDK_TouchListener() {
            @Override public void onWindowMove(int winID, float dx, float dy) { events.add("move"); }
            @Override public void onWindowLongPressBegin(int winID, int dir, float dx, float dy) { events.add("longBegin" + winID); }
            @Override public void onWindowLongPressEnd(int winID) { events.add("longEnd" + winID); }
            @Override public void onWindowActionUp(int winID) { events.add("up"); }
            @Override public void onControlClick(int winID, float dx, float dy) { events.add("click" + winID); }
            @Override public void onWindowDBClick(int winID, float absX, float absY) { events.add("dbClick"); }
        });
        surface = views.getChildAt(0);
    }

    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100f, 100f, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void longPressAndReleaseReachListenerOnceEach() {
        touch(MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(List.of("longBegin3", "longEnd3"), events);
    }

    @Test
    public void tapGivesClickWithoutLongPress() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(List.of("click3"), events);
    }
}
