/*
 * Runs a CountDownHelper's countdown on the looper it was built with. Each message compares the
 * owner's finishTime with the elapsed-realtime clock, then either reports onTick and posts the
 * next message or reports onFinish and stops posting. The owner is locked while its fields are
 * read, the same lock that start takes.
 */
package com.cydelix.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

class CountDownHandler extends Handler {
        final CountDownHelper owner;

        CountDownHandler(CountDownHelper owner, Looper looper) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            synchronized (this.owner) {
                long millisLeft = this.owner.finishTime - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    if (this.owner.listener != null) {
                        this.owner.listener.onFinish();
                    }
                    return;
                }
                long nextTick = SystemClock.elapsedRealtime();
                if (this.owner.listener != null) {
                    this.owner.listener.onTick(millisLeft);
                }
                // skip ticks that were missed while onTick was running
                long delay = (this.owner.countDownInterval + nextTick) - SystemClock.elapsedRealtime();
                // The delay is measured from just before onTick ran. Example: with a 1000 ms
                // interval and an onTick that took 2500 ms, delay starts at -1500, then becomes
                // -500, then 500, so the next tick stays on the interval grid.
                while (delay < 0) {
                    delay += this.owner.countDownInterval;
                }
                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
