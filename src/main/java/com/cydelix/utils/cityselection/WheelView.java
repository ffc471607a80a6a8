/*
 * Draws an adapter's rows itself rather than hosting child views. Each onDraw asks the adapter for
 * the rows near mCurrentItem, measures them to one row height and paints them shifted by
 * mScrollOffset. The position is kept as mCurrentItem plus that offset, and scrollRows is the
 * single path that changes it, used by touch drags and by the Scroller during flings and settles.
 * computeScroll feeds the Scroller's movement into scrollRows and, when a fling ends between rows,
 * starts a settle that brings the offset back to zero. mSettling tells computeScroll whether the
 * animation that just ended was a fling or a settle.
 */
package com.cydelix.utils.cityselection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.cydelix.utils.cityselection.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's rows scroll past a centre band and the row in the band is
 * the current item. Dragging and flinging scroll it; when it stops it settles on the nearest row.
 * Listeners hear every change of the current item.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final int SETTLE_DURATION = 300;
    private static final int LINE_COLOR = 0xFFDDDDDD;
    private static final int SHADOW_COLOR = 0xEEFFFFFF;

    private ArrayWheelAdapter<?> mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /** Pixels the rows are moved past the current item; within half a row either way. */
    private int mScrollOffset;
    /**
     * Cached row height in pixels; 0 means not measured yet, and setViewAdapter resets it so a new
     * adapter is measured again.
     */
    private int mItemHeight;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Views reused between draws, indexed by slot. One draw uses at most 2 * (mVisibleItems / 2 +
     * 1) + 1 slots, which is 7 for five visible items.
     */
    private final List<View> mRowCache = new ArrayList<View>();

    private Scroller mScroller;
    /**
     * The Scroller position already passed to scrollRows, so computeScroll applies only the new
     * difference on each frame.
     */
    private int mLastScrollerY;
    /**
     * True while the Scroller runs a settle rather than a fling. It stops a finished settle from
     * starting another settle, and it keeps edge clamping in scrollRows from cutting a settle
     * short.
     */
    private boolean mSettling;
    private VelocityTracker mVelocityTracker;
    private float mLastTouchY;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;

    private Paint mLinePaint;
    private GradientDrawable mTopShadow;
    private GradientDrawable mBottomShadow;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mLinePaint = new Paint();
        mLinePaint.setColor(LINE_COLOR);
        // The line is one density-independent pixel wide, and never thinner than one pixel.
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // The shadows fade from mostly opaque white at the outer edges to transparent towards the
        // centre band.
        int[] shadow = new int[] { SHADOW_COLOR, 0x00FFFFFF };
        mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadow);
        mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadow);
    }

    /**
     * Shows the new rows from the current item, which the caller resets with setCurrentItem.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.mAdapter = adapter;
        // Cached row views belong to the old adapter and the row height may differ, so both are
        // dropped before the next measure.
        mRowCache.clear();
        mItemHeight = 0;
        mScrollOffset = 0;
        // Any running fling or settle is stopped so it cannot scroll the new rows from an old
        // offset.
        mScroller.forceFinished(true);
        mSettling = false;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves straight to index (kept within the rows); does nothing while the adapter is empty.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped: with 10 rows, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(index, count - 1));
        // Stopping the Scroller and zeroing the offset make the jump exact; without this, a
        // running fling would keep moving away from the new item.
        mScroller.forceFinished(true);
        mSettling = false;
        mScrollOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        // No listener hears a change to the same index, so scrolling within one row produces no
        // callbacks.
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        // Iterates over a copy, so a listener that adds another listener during onChanged does not
        // break the loop.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * The height of one row as the adapter's first row measures, or 40dp without rows.
     */
    private int getItemHeight() {
        if (mItemHeight > 0) {
            return mItemHeight;
        }
        if (getItemsCount() > 0) {
            // Measures row 0 in slot 0 with no constraints. Only that row's natural height is
            // used, and onDraw forces every row to exactly this height.
            View row = getRow(0, 0);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = row.getMeasuredHeight();
        }
        // Falls back to 40dp when there are no rows or row 0 measures zero, for example 120 pixels
        // on a screen with density 3.0.
        if (mItemHeight <= 0) {
            mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_ITEM_HEIGHT_DP, getResources().getDisplayMetrics());
        }
        return mItemHeight;
    }

    /**
     * slot picks the cached view to reuse, so the rows drawn in one pass don't share a view.
     */
    private View getRow(int index, int slot) {
        // Passing the view held in this slot lets the adapter reuse it, and the returned view
        // replaces it, so the cache always holds what was last drawn in each slot.
        View convertView = slot < mRowCache.size() ? mRowCache.get(slot) : null;
        View row = mAdapter.getItem(index, convertView, null);
        if (slot < mRowCache.size()) {
            mRowCache.set(slot, row);
        } else {
            mRowCache.add(row);
        }
        return row;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly mVisibleItems rows plus padding. For example, 5 rows of 40 pixels with
        // 10 pixels of padding on each side gives 220, and resolveSize lets the parent's spec
        // override this.
        int wanted = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int itemHeight = getItemHeight();
        // Top of the centre band, found as the middle of the padded area minus half a row. With
        // height 220, 10 pixels of padding at top and bottom and rows of 40, centerTop is 10 +
        // (200 - 40) / 2 = 90.
        int centerTop = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        int count = getItemsCount();
        if (count > 0) {
            // One extra row is drawn above and below the visible ones, so rows sliding in from the
            // edges appear as the offset moves.
            int half = mVisibleItems / 2 + 1;
            int slot = 0;
            for (int i = -half; i <= half; i++) {
                int index = mCurrentItem + i;
                // Rows before the first or after the last are skipped without using a slot, so the
                // slots stay packed from 0.
                if (index < 0 || index >= count) {
                    continue;
                }
                View row = getRow(index, slot++);
                // Each reused view is measured and laid out by hand at full width and one row
                // height, because it is never attached as a child.
                row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                row.layout(0, 0, width, itemHeight);
                canvas.save();
                // Row i sits i rows from the centre band, shifted up by mScrollOffset. With
                // centerTop 90, rows of 40 and an offset of 15, the row after the current one is
                // drawn at 90 + 40 - 15 = 115.
                canvas.translate(0, centerTop + i * itemHeight - mScrollOffset);
                row.draw(canvas);
                canvas.restore();
            }
        }
        // The band lines are drawn after the rows so they stay on top of them.
        canvas.drawLine(0, centerTop, width, centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, mLinePaint);
        // The shadows cover everything outside the band, fading the rows above and below it.
        mTopShadow.setBounds(0, 0, width, centerTop);
        mTopShadow.draw(canvas);
        mBottomShadow.setBounds(0, centerTop + itemHeight, width, height);
        mBottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no rows lets the touch pass on, so an empty wheel neither scrolls
        // nor blocks its parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mScroller.forceFinished(true);
            mSettling = false;
            mLastTouchY = event.getY();
            if (getParent() != null) {
                // Stops a scrolling parent from taking over a vertical drag that starts on the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // A finger moving up gives a positive delta, which scrolls towards later rows.
            int delta = (int) (mLastTouchY - event.getY());
            if (delta != 0) {
                // Subtracting the whole-pixel delta, rather than setting mLastTouchY to the new Y,
                // keeps the fractional remainder for the next move.
                mLastTouchY -= delta;
                scrollRows(delta);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Velocity in pixels per second, capped at the system maximum.
            mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
            int velocity = (int) mVelocityTracker.getYVelocity();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
            // A cancel never flings; it settles the same way as a slow release.
            if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(velocity) > mMinFlingVelocity) {
                mLastScrollerY = 0;
                mSettling = false;
                // The velocity is negated because an upward fling has a negative Y velocity but
                // must scroll towards later rows. The very wide bounds leave stopping to the clamp
                // in scrollRows at the first and last row.
                mScroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                settle();
            }
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels (positive towards later rows), stopping at the first and last
     * row; the current item follows whichever row is nearest the centre.
     */
    private void scrollRows(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        // Absolute position in pixels from the top of row 0. For example, item 3 with rows of 40,
        // an offset of 10 and a delta of 25 gives 120 + 10 + 25 = 155.
        int position = mCurrentItem * itemHeight + mScrollOffset + delta;
        int max = (count - 1) * itemHeight;
        if (position < 0 || position > max) {
            // The position is clamped to the first and last rows. A fling that hits an edge is
            // stopped at once, while a settle is left to finish.
            position = Math.max(0, Math.min(position, max));
            if (!mSettling) {
                mScroller.forceFinished(true);
            }
        }
        // Rounds to the nearest row: (155 + 20) / 40 = 4, so the result is item 4 with an offset
        // of 155 - 160 = -5, which keeps the offset within half a row.
        int item = (position + itemHeight / 2) / itemHeight;
        mScrollOffset = position - item * itemHeight;
        changeCurrentItem(item);
        invalidate();
    }

    /**
     * Animates the offset back to zero over 300 ms. With an offset of -5, the Scroller runs from 0
     * to 5, and computeScroll feeds that to scrollRows as positive deltas.
     */
    private void settle() {
        if (mScrollOffset == 0) {
            mSettling = false;
            return;
        }
        mSettling = true;
        mLastScrollerY = 0;
        mScroller.startScroll(0, 0, 0, -mScrollOffset, SETTLE_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // Runs on every redraw; a finished Scroller means no fling or settle is in progress.
        if (mScroller.isFinished()) {
            return;
        }
        boolean running = mScroller.computeScrollOffset();
        int y = mScroller.getCurrY();
        // The Scroller reports a running total, so only the change since the last frame is
        // applied.
        int delta = y - mLastScrollerY;
        mLastScrollerY = y;
        if (delta != 0) {
            scrollRows(delta);
        }
        if (running && !mScroller.isFinished()) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (!mSettling) {
            settle();
        } else {
            mSettling = false;
        }
    }
}
