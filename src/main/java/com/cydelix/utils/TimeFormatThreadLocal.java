/*
 * Gives each thread its own SimpleDateFormat with a 24-hour "HH:mm" pattern, created lazily on
 * that thread's first get.
 */
package com.cydelix.utils;

import java.text.SimpleDateFormat;

    final class TimeFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("HH:mm");
        }
    }
