/*
 * Extends GridView in two ways. onMeasure gives the grid an almost unlimited AT_MOST height, so it
 * measures all its rows. onTouchEvent checks where a first press lands and lets a listener decide
 * presses on empty space. All other touches, and every touch when no listener is set or the view
 * is disabled, get normal GridView handling.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that is as tall as all its rows, for grids inside scrolling lists; it never scrolls
 * itself. A press on the blank part of the grid (no item under it) goes to the
 * OnTouchInvalidPositionListener, whose answer says whether the grid keeps the touch; answering
 * false lets the touch fall through to the views behind, such as the row's own click.
 */
public class AutoGridView extends GridView {

    /**
     * Asked when a press lands where there is no item; position is AdapterView.INVALID_POSITION.
     * Returns true to keep the touch in the grid.
     */
    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int position);
    }

    private OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public AutoGridView(Context context) {
        super(context);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode; with AT_MOST, GridView then adds up all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchInvalidPosListener != null && isEnabled()
                && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position == INVALID_POSITION) {
                return mTouchInvalidPosListener.onTouchInvalidPosition(position);
            }
        }
        return super.onTouchEvent(ev);
    }
}
