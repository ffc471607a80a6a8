/*
 * Receives countdown events: onTick with the milliseconds left, then a single onFinish.
 */
package com.cydelix.utils;

public interface TickListener {
    void onFinish();

    void onTick(long millisUntilFinished);
}
