/*
 * Each thread gets its own day-only formatter on its first get, built with the default locale and
 * time zone.
 */
package com.cydelix.utils;

import java.text.SimpleDateFormat;

    /**
     * Per-thread "yyyy-MM-dd" date formatter, because SimpleDateFormat instances aren't thread-safe.
     */
    final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    }
