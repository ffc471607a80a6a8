package com.cydelix;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A user's finger on a list: a drag up (to load the next page) and a pull down (to refresh). */
public final class Gestures {

    private Gestures() {
    }

    /** Drags the finger up across the view's middle, as scrolling a list towards its end, and lets the list settle. */
    public static void dragUp(View view) {
        drag(view, -60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Pulls the finger down from the view's top, as pulling a list to refresh it, and lets the
     * clock run (the pull's header animates by the clock, which idling alone never moves) until
     * the condition holds.
     */
    public static void pullDown(View view, Callable<Boolean> until) throws Exception {
        drag(view, 120);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!until.call()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 100 && looper.getNextScheduledTaskTime().toMillis() != 0
                    && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); i++) {
                looper.runOneTask();
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(5);
        }
    }

    private static void drag(View view, int step) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = step < 0 ? view.getHeight() / 2f : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y + 5 * step, 0));
    }
}
