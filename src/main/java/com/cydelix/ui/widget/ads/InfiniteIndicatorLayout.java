/*
 * Banner that pages through slides and wraps around by offering a very long run of pages. Page p
 * shows slide p % count, so wrapping is only a matter of the pager's position. A main-thread
 * Handler posts a task that moves one page forward and then posts itself again. Touch tracking in
 * dispatchTouchEvent holds the move back while a finger is down, and the dot row is drawn over the
 * pager in dispatchDraw.
 */
package com.cydelix.ui.widget.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cydelix.ui.widget.ads.slideview.BaseSliderView;
import com.cydelix.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager of slides that wraps around (past the last slide comes the first again), a
 * row of dots for the current slide drawn where setIndicatorPosition says, and, once
 * startAutoScroll is called, a move to the next slide every few seconds, paused while a finger is
 * down. With one slide there is no wrapping, no dots and no auto scroll.
 */
public class InfiniteIndicatorLayout extends RelativeLayout {

    /**
     * Where the dots sit: centred along the bottom or at the bottom right.
     */
    public enum IndicatorPosition {
        Center_Bottom, Right_Bottom
    }

    /**
     * Milliseconds between automatic moves.
     */
    private static final long AUTO_SCROLL_INTERVAL = 4000;
    /** Rounds of the slides the pager offers each way, so wrapping is endless in practice. */
    private static final int LOOP_ROUNDS = 500;
    /**
     * Unselected dots are drawn partly transparent, the selected dot fully opaque.
     */
    private static final int DOT_COLOR = 0x88FFFFFF;
    private static final int DOT_SELECTED_COLOR = 0xFFFFFFFF;

    private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
    private final ViewPager mViewPager;
    private final SliderAdapter mAdapter;
    private IndicatorPosition mIndicatorPosition = IndicatorPosition.Center_Bottom;

    /**
     * Bound to the main looper, so the scroll task always runs on the UI thread where the pager
     * may be changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by startAutoScroll; scheduleNext posts nothing while it is false.
     */
    private boolean mAutoScroll;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is set the scroll task
     * skips its move.
     */
    private boolean mTouching;

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private final float mDotGap;
    private final float mDotMargin;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // A move is skipped with 0 or 1 slides or during a touch, but the task still posts its
            // next run, so the cycle keeps going.
            if (mSliders.size() > 1 && !mTouching) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            scheduleNext();
        }
    };

    public InfiniteIndicatorLayout(Context context) {
        this(context, null);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Dot radius 3 dp, gap between dots 6 dp, and margin from the banner's edges 10 dp, turned
        // into pixels once here.
        mDotRadius = NetworkUtils.dpToPx(context, 3.0);
        mDotGap = NetworkUtils.dpToPx(context, 6.0);
        mDotMargin = NetworkUtils.dpToPx(context, 10.0);
        mViewPager = new ViewPager(context);
        mAdapter = new SliderAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws the dots so the highlighted one follows the new page.
                invalidate();
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        mAdapter.notifyDataSetChanged();
        // Every add jumps back to the first slide. Example: with 3 slides this is page 1500, and
        // 1500 % 3 = 0.
        mViewPager.setCurrentItem(firstPosition(), false);
        invalidate();
    }

    public int getSilderCount() {
        return mSliders.size();
    }

    public void removeAllSilder() {
        mSliders.clear();
        mAdapter.notifyDataSetChanged();
        // With no slides the adapter has no pages, so position 0 is the only valid one.
        mViewPager.setCurrentItem(0, false);
        invalidate();
    }

    public void setIndicatorPosition(IndicatorPosition position) {
        mIndicatorPosition = position;
        invalidate();
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // scheduleNext removes any pending post first, so calling this more than once never stacks
        // timers.
        scheduleNext();
    }

    private void scheduleNext() {
        mHandler.removeCallbacks(mScrollTask);
        if (mAutoScroll) {
            mHandler.postDelayed(mScrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    /**
     * The first slide, in the middle of the pages so both directions can wrap.
     */
    private int firstPosition() {
        int size = mSliders.size();
        // The middle of the getCount range. Example: 4 slides give 4000 pages, and this returns
        // 2000 (2000 % 4 = 0), leaving 2000 pages each way before an end is reached.
        return size > 1 ? size * LOOP_ROUNDS : 0;
    }

    private int getCurrentSlide() {
        int size = mSliders.size();
        // Example: page 1502 with 3 slides is slide 2. The size check avoids dividing by zero when
        // the list is empty.
        return size == 0 ? 0 : mViewPager.getCurrentItem() % size;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Seen here before any child handles the event, so the flag is set even when a
                // slide consumes the touch.
                mTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // The next slide comes a full interval after the finger lifts.
                scheduleNext();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Picks the timer up again on re-attach if auto scroll was started earlier.
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted task while off screen; mAutoScroll is kept, so the next attach restarts
        // it.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mSliders.size();
        // Zero or one slide draws no dots.
        if (count <= 1) {
            return;
        }
        // Width of n dots plus the n-1 gaps between them. Example: 3 dots at radius 3 dp with a 6
        // dp gap give 3*6 + 2*6 = 30 dp.
        float rowWidth = count * 2 * mDotRadius + (count - 1) * mDotGap;
        float left;
        if (mIndicatorPosition == IndicatorPosition.Right_Bottom) {
            left = getWidth() - mDotMargin - rowWidth;
        } else {
            left = (getWidth() - rowWidth) / 2;
        }
        // Dot centres sit one margin plus one radius above the bottom edge.
        float cy = getHeight() - mDotMargin - mDotRadius;
        int current = getCurrentSlide();
        for (int i = 0; i < count; i++) {
            mDotPaint.setColor(i == current ? DOT_SELECTED_COLOR : DOT_COLOR);
            // Dot i's centre is one radius in from the left, plus i times a dot width and a gap.
            canvas.drawCircle(left + mDotRadius + i * (2 * mDotRadius + mDotGap), cy, mDotRadius, mDotPaint);
        }
    }

    /**
     * Page p shows slide p % count; each page gets a fresh view from its slide.
     */
    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = mSliders.size();
            // A single slide gets exactly one page, so it cannot be swiped or wrapped.
            return size > 1 ? size * LOOP_ROUNDS * 2 : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getView gives a new view for each page, so one slide can be shown on several pages
            // at once without sharing a view.
            View view = mSliders.get(position % mSliders.size()).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt when the slides change.
         */
        @Override
        public int getItemPosition(Object object) {
            // Positions shift whenever the slide count changes, so every page is destroyed and
            // built again rather than kept.
            return POSITION_NONE;
        }
    }
}
