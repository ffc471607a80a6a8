/*
 * Parses and formats dates, parses URL query strings and checks for blank text. Three ThreadLocal
 * holders give each thread its own SimpleDateFormat, because one instance should not be shared
 * across threads. formatRelativeTime chains formatTimestamp, parseDate and TimeZoneUtils to turn a
 * seconds timestamp into a label relative to the current time.
 */
package com.cydelix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class StringUtils {
    /**
     * dateTimeFormat carries a timestamp through string form. timeFormat adds a clock time to the
     * day labels. dayFormat decides whether two dates fall on the same day and formats dates older
     * than the labelled ranges.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new DateTimeFormatThreadLocal();
    private static final ThreadLocal<SimpleDateFormat> timeFormat = new TimeFormatThreadLocal();
    private static final ThreadLocal<SimpleDateFormat> dayFormat = new DateFormatThreadLocal();

    public static Date parseDate(String dateString) {
        return parseDate(dateString, dateTimeFormat.get());
    }

    /**
     * Returns null instead of throwing when the text does not match the format's pattern.
     */
    public static Date parseDate(String str, SimpleDateFormat simpleDateFormat) {
        try {
            return simpleDateFormat.parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * creationTime is in seconds; multiplying by 1000 gives the milliseconds Date expects, so 1
     * becomes 1000 ms after the epoch.
     */
    public static String formatTimestamp(long creationTime) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(new Date(1000 * creationTime));
        return dateTimeFormat.get().format(calendar.getTime());
    }

    public static String formatRelativeTime(String dateTimeStr) {
        // Long.parseLong throws NumberFormatException if the input is not a decimal long.
        String dateStr = formatTimestamp(Long.parseLong(dateTimeStr));
        parseDate(dateStr);
        Date date = null;
        // The string is parsed back in the default zone. Outside GMT+8 the result is shifted
        // through convertTimeZone; in a GMT+0 default zone, for example, it moves back 8 hours.
        if (TimeZoneUtils.isDefaultGmt8()) {
            date = parseDate(dateStr);
        } else {
            date = TimeZoneUtils.convertTimeZone(parseDate(dateStr), TimeZone.getTimeZone("GMT+08"), TimeZone.getDefault());
        }
        // A failed parse yields null here, and the method returns a fixed fallback label.
        if (date == null) {
            return "Unknown";
        }
        Calendar calendar = Calendar.getInstance();
        // Same day according to dayFormat's text. Under an hour the result is the minute count
        // plus a suffix, or a fixed label when under one minute; 90 minutes earlier gives intHours
        // 1 and an hours label.
        if (dayFormat.get().format(calendar.getTime()).equals(dayFormat.get().format(date))) {
            int intHours = (int) ((calendar.getTimeInMillis() - date.getTime()) / 3600000);
            if (intHours == 0) {
                return (calendar.getTimeInMillis() - date.getTime()) / 60000 >= 1 ? ((calendar.getTimeInMillis() - date.getTime()) / 60000) + "分钟前" : "刚刚";
            }
            return intHours + "小时前";
        }
        String timeStr = timeFormat.get().format(date);
        // The day counts divide raw epoch milliseconds by 86400000, so they count UTC day
        // boundaries rather than local ones. Two different local days can still give days == 0,
        // which is labelled like the same-day branch.
        long intDate1 = date.getTime() / 86400000;
        int days = (int) ((calendar.getTimeInMillis() / 86400000) - intDate1);
        if (days == 0) {
            int intHours = (int) ((calendar.getTimeInMillis() - date.getTime()) / 3600000);
            if (intHours == 0) {
                return (calendar.getTimeInMillis() - date.getTime()) / 60000 >= 1 ? ((calendar.getTimeInMillis() - date.getTime()) / 60000) + "分钟前" : "刚刚";
            }
            return intHours + "小时前";
        } else if (days == 1) {
            return "昨天" + timeStr;
        } else {
            if (days == 2) {
                return "前天 " + timeStr;
            }
            if (days > 2 && days < 31) {
                return days + "天前" + timeStr;
            }
            if (days >= 31 && days <= 62) {
                return "一个月前";
            }
            if (days > 62 && days <= 93) {
                return "2个月前";
            }
            if (days > 93 && days <= 124) {
                return "3个月前";
            }
            return dayFormat.get().format(date);
        }
    }

    /**
     * Example: "a?x=1&y&z=2=3" gives {x=1, y="", z=2}. Only the part before a second '=' is kept,
     * empty segments are skipped, and a repeated key overwrites the earlier value.
     */
    public static Map<String, String> parseQueryParams(String query) {
        Map<String, String> queryParams = new HashMap();
        String queryString = extractQuery(query);
        if (queryString != null) {
            for (String param : queryString.split("[&]")) {
                String[] paramPair = param.split("[=]");
                if (paramPair.length > 1) {
                    queryParams.put(paramPair[0], paramPair[1]);
                } else if (!"".equals(paramPair[0])) {
                    queryParams.put(paramPair[0], "");
                }
            }
        }
        return queryParams;
    }

    private static String extractQuery(String query) {
        String query2 = query.trim();
        // Only the text between the first and second '?' counts as the query. Input with no '?',
        // or nothing after it, returns null, which leaves the map empty.
        String[] urlSplit = query2.split("[?]");
        if (query2.length() > 1 && urlSplit.length > 1 && urlSplit[1] != null) {
            return urlSplit[1];
        }
        return null;
    }

    public static boolean isBlank(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only space, tab, CR and LF count as blank; any other character, including other
            // Unicode whitespace, makes the string non-blank.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }
}
