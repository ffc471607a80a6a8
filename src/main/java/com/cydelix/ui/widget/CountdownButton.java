/*
 * Runs a CountDownHelper with 60000 ms and 1000 ms ticks and receives onTick and onFinish as its
 * TickListener. startCountdown saves the button's text and background on first use only, then
 * disables the button and shows the grey shape. onTick writes the whole seconds left, and onFinish
 * calls stopCountdown, which restores the saved text and background.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.cydelix.utils.CountDownHelper;
import com.cydelix.utils.TickListener;
import com.cydelix.ygowpt.R;

/**
 * Get-code button: startCountdown locks it for 60 seconds on a grey background, showing the
 * seconds left; when time runs out or stopCountdown is called, its own text and background come
 * back and it can be pressed again.
 */
public class CountdownButton extends AppCompatButton implements TickListener {

    private static final long COUNTDOWN_MILLIS = 60 * 1000;
    private static final long TICK_MILLIS = 1000;

    private CountDownHelper mCountDown;
    private CharSequence mNormalText;
    private Drawable mNormalBackground;

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Restarts the 60 seconds if a countdown is already running.
     */
    public void startCountdown() {
        // A running countdown is cancelled instead of its state being saved again, because the
        // text and background at this point are the countdown's own.
        if (mCountDown != null) {
            mCountDown.cancel();
        } else {
            mNormalText = getText();
            mNormalBackground = getBackground();
        }
        setEnabled(false);
        setBackgroundResource(R.drawable.shape_common_gray_bg);
        mCountDown = new CountDownHelper(COUNTDOWN_MILLIS, TICK_MILLIS, this);
        mCountDown.start();
    }

    public void stopCountdown() {
        if (mCountDown == null) {
            return;
        }
        mCountDown.cancel();
        // Cleared so that a later startCountdown saves the normal text and background afresh.
        mCountDown = null;
        setText(mNormalText);
        setBackgroundDrawable(mNormalBackground);
        setEnabled(true);
    }

    /**
     * Drops the pending ticks without touching the button, for when its screen goes away.
     */
    public void destroy() {
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 59,400 ms left shows 59.
        setText((millisUntilFinished / 1000) + "");
    }

    @Override
    public void onFinish() {
        stopCountdown();
    }
}
