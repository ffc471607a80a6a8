/*
 * Static helpers that act like a user. route and openGoods build a fresh main screen, ask
 * ActivityNavigator to open a screen, and launch the intent it queued through next. The drag
 * helpers send synthetic touch sequences and then advance the looper's clock. pullDown steps the
 * clock until its condition holds and no task is due. goodsTitles and withText find views by their
 * text.
 */
package com.cydelix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.good.GoodsDetailActivity;
import com.cydelix.utils.ActivityNavigator;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What a user does and sees beyond taps: routes followed, lists dragged up or pulled down, goods titles, toasts. */
public final class UserActions {

    /**
     * The private constructor allows only the static helpers to be used.
     */
    private UserActions() {
    }

    /** Starts the app and follows one of its routes (as a tab, page or row does) to the screen it opens. */
    public static <T extends Activity> T route(String type, String url) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty last argument is passed as it stands.
        ActivityNavigator.navigate(main, type, url, "");
        return next(main);
    }

    /** Opens a goods' page as a goods row does, with its id. */
    public static GoodsDetailActivity openGoods(String id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("intent_good_id", id);
        ActivityNavigator.openGoodsDetail(main, bundle);
        return next(main);
    }

    /** Starts the screen that this one started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent from the queue. It returns null if nothing was
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The screen's class comes from the intent's component, so the intent must name a
            // class explicitly.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags a list up, as scrolling it towards its end, and lets it settle. */
    public static void dragUp(View view) {
        // A step of -60 moves the finger up by 300 px over five moves, which scrolls the list
        // towards its end.
        drag(view, -60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Pulls a list down to refresh it, running the clock (its header animates by it) until the condition holds. */
    public static void pullDown(View view, Callable<Boolean> until) throws Exception {
        // A step of 120 moves the finger down by 600 px from y=10, past the refresh threshold of a
        // typical pull header.
        drag(view, 120);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        // The loop keeps going while the condition fails or any task is still due, so header
        // animations run to the end even after the data arrives.
        while (!until.call() || due(looper)) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // The 100-task cap stops a task that posts itself at the same time from spinning
            // without the clock moving.
            for (int i = 0; i < 100 && due(looper); i++) {
                looper.runOneTask();
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(5);
        }
    }

    /** Whether the looper holds a task due now (an animation step posts the next one at once). */
    private static boolean due(ShadowLooper looper) {
        // A scheduled time of 0 is read as an empty queue.
        long next = looper.getNextScheduledTaskTime().toMillis();
        return next != 0 && next <= SystemClock.uptimeMillis();
    }

    /** The goods titles shown in a goods list, in list order, whichever style shows them. */
    public static List<String> goodsTitles(View list) {
        List<String> titles = new ArrayList<String>();
        for (String text : AppTest.visibleTexts(list)) {
            // A title must end in digits and a unit, for example "Rice 500g" or "Milk 1L". Other
            // texts such as prices do not match.
            if (text.matches(".*\\d+(g|kg|包|L|斤|枚)$")) {
                titles.add(text);
            }
        }
        return titles;
    }

    /** The view under root whose text is exactly this (of the type asked for). */
    public static <T extends TextView> T withText(View root, String text, Class<T> type) {
        ArrayList<View> views = new ArrayList<View>();
        // findViewsWithText matches on a case-insensitive substring, so the exact-text check below
        // filters what it finds.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (type.isInstance(view) && text.equals(((TextView) view).getText().toString())) {
                return type.cast(view);
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static void drag(View view, int step) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // An up drag starts from the middle of the view. A down drag starts 10 px from the top, so
        // its 600 px fit inside the view.
        float y = step < 0 ? view.getHeight() / 2f : 10;
        // The events are 20 ms apart and end with ACTION_UP at 120 ms, all in the same uptime base
        // as the looper's clock.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y + 5 * step, 0));
    }
}
