/*
 * isDefaultGmt8 compares only raw offsets, so daylight saving is ignored. convertTimeZone
 * subtracts the origin offset minus the destination offset: from GMT+8 to GMT+0 a time moves back
 * 8 hours.
 */
package com.cydelix.utils;

import java.util.Date;
import java.util.TimeZone;

public class TimeZoneUtils {
    public static boolean isDefaultGmt8() {
        return TimeZone.getDefault().getRawOffset() == TimeZone.getTimeZone("GMT+08").getRawOffset();
    }

    public static Date convertTimeZone(Date originDate, TimeZone originTimeZon, TimeZone destinationTimeZone) {
        if (originDate == null) {
            return null;
        }
        return new Date(originDate.getTime() - (originTimeZon.getOffset(originDate.getTime()) - destinationTimeZone.getOffset(originDate.getTime())));
    }
}
