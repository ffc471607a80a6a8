/*
 * Shows an icon and a line of text over a list for a network error, loading or no data, or hides
 * itself. setErrorType picks the state and swaps the icon and text to match. The loading state
 * also starts an endless spin on the icon, and the next setErrorType call stops it. A tap reaches
 * the layout click listener through performClick.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

/**
 * Placeholder over a list: shows the network error, loading or no-data prompt, or hides itself,
 * by the state set with setErrorType. A click on it goes to its OnClickListener and then to the
 * layout click listener.
 */
public class EmptyLayout extends RelativeLayout {

    /** 网络加载错误 **/
    public static final int NETWORK_ERROR = 1;
    /** 网络加载 **/
    public static final int NETWORK_LOADING = 2;
    /** 无数据 **/
    public static final int NODATA = 3;
    /** 隐藏全部 **/
    public static final int HIDE_LAYOUT = 4;

    /**
     * Holds whatever value was last passed to setErrorType, including values that are not one of
     * the four constants.
     */
    private int mErrorState;

    private ImageView mIvPrompt;
    private TextView mTvPrompt;
    private View.OnClickListener mLayoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attached to this layout, so the prompt views live inside it and can be looked up
        // straight away.
        LayoutInflater.from(context).inflate(R.layout.view_empty_good, this, true);
        mIvPrompt = (ImageView) findViewById(R.id.iv_good_empty);
        mTvPrompt = (TextView) findViewById(R.id.tv_empty_marked_words);
    }

    /**
     * One of NETWORK_ERROR, NETWORK_LOADING, NODATA and HIDE_LAYOUT; any other value is stored but
     * changes nothing on screen.
     */
    public void setErrorType(int type) {
        mErrorState = type;
        // Clears any spin left from an earlier loading state, so the error and no-data icons never
        // keep rotating.
        mIvPrompt.clearAnimation();
        switch (type) {
            case NETWORK_ERROR:
                setVisibility(View.VISIBLE);
                mIvPrompt.setImageResource(R.mipmap.ic_no_network);
                mTvPrompt.setText(R.string.emptyview_no_network);
                break;
            case NETWORK_LOADING:
                setVisibility(View.VISIBLE);
                mIvPrompt.setImageResource(R.mipmap.ic_loading);
                mTvPrompt.setText(R.string.loading);
                // Spins about the icon's centre. The turn ends at 359 so that the restart at 0
                // does not show the same angle twice.
                RotateAnimation ra = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setInterpolator(new LinearInterpolator());
                // One full turn every 700 ms, repeated until clearAnimation runs on the next state
                // change.
                ra.setDuration(700);
                ra.setRepeatCount(Animation.INFINITE);
                mIvPrompt.startAnimation(ra);
                break;
            case NODATA:
                setVisibility(View.VISIBLE);
                mIvPrompt.setImageResource(R.mipmap.ic_no_order);
                mTvPrompt.setText(R.string.emptyview_no_data);
                break;
            case HIDE_LAYOUT:
                // GONE rather than INVISIBLE, so the hidden layout takes no space; the icon and
                // text are left as they were.
                setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public int getErrorState() {
        return mErrorState;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        mLayoutClickListener = listener;
        // Makes the layout clickable, so a tap reaches performClick even when no ordinary
        // OnClickListener is set.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // super runs any ordinary OnClickListener first and reports whether one ran; the layout
        // listener then runs after it.
        boolean handled = super.performClick();
        if (mLayoutClickListener != null) {
            mLayoutClickListener.onClick(this);
            handled = true;
        }
        return handled;
    }
}
