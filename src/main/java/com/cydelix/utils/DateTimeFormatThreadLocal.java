/*
 * Each thread builds its own formatter with seconds precision on its first get, using the default
 * locale and time zone.
 */
package com.cydelix.utils;

import java.text.SimpleDateFormat;

    /**
     * Per-thread "yyyy-MM-dd HH:mm:ss" date-and-time formatter, because SimpleDateFormat instances aren't thread-safe.
     */
    final class DateTimeFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    }
