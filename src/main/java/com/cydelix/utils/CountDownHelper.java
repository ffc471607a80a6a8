/*
 * Holds a countdown's duration, tick interval and listener. start fixes an absolute finishTime on
 * the elapsed-realtime clock and posts the first message to a CountDownHandler on the main looper,
 * which then reschedules itself until the time runs out. cancel removes the pending message.
 */
package com.cydelix.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class CountDownHelper {
    private Handler tickHandler;
    TickListener listener = null;
    private final long millisInFuture;
    final long countDownInterval;
    long finishTime;

    public CountDownHelper(long millisInFuture, long countDownInterval, TickListener listener) {
        this.tickHandler = new CountDownHandler(this, Looper.getMainLooper());
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.listener = listener;
    }

    public final void cancel() {
        this.tickHandler.removeMessages(1);
    }

    public final synchronized CountDownHelper start() {
        // A zero or negative duration calls onFinish at once, on the caller's thread, without
        // posting any message.
        if (this.millisInFuture <= 0) {
            if (this.listener != null) {
                this.listener.onFinish();
            }
        } else {
            this.finishTime = SystemClock.elapsedRealtime() + this.millisInFuture;
            this.tickHandler.sendMessage(this.tickHandler.obtainMessage(1));
        }
        return this;
    }
}
