/*
 * Helpers for the community feed tests. Unlike AppTest.waitUntil, they advance the main looper's
 * clock in 16 ms steps while running tasks, so animations and self-posting scrolls finish.
 * openFeedTab clicks the third tab and awaits the CommunityFragment's adapter. row scrolls a
 * RecyclerView and settles before reading its holder.
 */
package com.cydelix;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.adapter.MediaListAdapter;
import com.cydelix.ui.fragment.CommunityFragment;
import com.cydelix.ygowpt.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the community and article tests: the feed tab, list rows, started screens, toasts. */
public abstract class CommunityTestBase extends AppTest {

    /** Opens the community tab of the main screen and waits for its first page. */
    protected static MediaListAdapter openFeedTab(MainActivity main) throws Exception {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        // This uses await instead of waitUntil because the first load goes through a timed
        // pull-to-refresh that only finishes when the clock moves.
        await(() -> feedTab(main) != null && feedTab(main).getItemCount() > 0);
        return feedTab(main);
    }

    /** The rows of the community tab, once it has its list. */
    protected static MediaListAdapter feedTab(MainActivity main) {
        // The first CommunityFragment with a created view is used. Before the tab has been opened
        // there is none, so the method returns null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment && fragment.getView() != null) {
                return (MediaListAdapter) list(fragment.getView().findViewById(R.id.community_home_recyclerView)).getAdapter();
            }
        }
        return null;
    }

    /** The next screen the app started, from any context. */
    protected static Intent nextStarted() {
        // This reads the application's queue, so it finds starts from any activity or context,
        // unlike shadowOf(activity).
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Like waitUntil, but runs the main looper a task at a time while its clock moves on: the
     * pull-to-refresh scroll (PtrFrameLayout.autoRefresh) posts itself until its time has passed,
     * which an idle() at a standing clock never sees.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before the first step, so one that already holds returns
        // without running the looper.
        while (!condition.call()) {
            step();
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(5);
        }
    }

    /** Lets the main looper run for this much of its clock. */
    protected static void settle(int millis) {
        // Whole 16 ms steps are run: settle(50) gives 3 steps, or 48 ms of clock, and anything
        // under 16 gives none.
        for (int i = 0; i < millis / 16; i++) {
            step();
        }
    }

    private static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The 200-task cap stops a task that keeps re-posting itself at the same time from holding
        // the loop forever.
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        // 16 ms is about one display frame, so animations advance one frame per step.
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    /** The list inside a CustomRecyclerView (or the view itself when it is a RecyclerView). */
    protected static RecyclerView list(View view) {
        // The other case finds the inner list by the CustomRecyclerView's own child id.
        return view instanceof RecyclerView ? (RecyclerView) view
                : (RecyclerView) view.findViewById(R.id.customrecyclerview_recyclerview);
    }

    /** The row at an adapter position, scrolled into view and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 50 ms of clock lets the scroll and layout happen, so the holder exists.
        settle(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The holder is null if the row has not been laid out even after settling.
        return holder == null ? null : holder.itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
