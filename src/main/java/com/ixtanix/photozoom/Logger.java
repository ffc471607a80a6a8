/*
 * Debug logger that tags each message with the calling file, method and line, and prefixes every
 * message line. d builds the tag from the caller's stack frame and writes with Log.d only when
 * isEnabled is true.
 */
package com.ixtanix.photozoom;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    private static String TAG_PREFIX = "[SyLibrary]";

    private static final boolean ENABLED = "SLog".equals(Logger.class.getSimpleName());

    public static void d(String msg) {
        if (isEnabled()) {
            final String t = buildTag(getCallerElement(), null);
            final String m = formatMessage(msg);
            Log.d(t, m);
        }
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    private static String buildTag(StackTraceElement element, String tag) {
        String t = tag;

        if (element == null) {
            t += "[无栈信息]";
        } else {
            final String fileName = element.getFileName();
            t = String.format("%s[%s:%d]",
                    fileName.substring(0, fileName.lastIndexOf(".")),
                    element.getMethodName(),
                    element.getLineNumber()
            );
            if (!TextUtils.isEmpty(tag)) {
                t = tag + ">>" + t;
            }
        }
        return t;
    }

    private static StackTraceElement getCallerElement() {
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        // Index 4 skips the stack-capture frames, getCallerElement and d to reach d's caller;
        // calling through another wrapper would shift it.
        StackTraceElement caller = stackTraces[4];
        return caller;
    }

    private static String formatMessage(String msg) {
        String message = msg;
        if (message == null) {
            message = "null";
        } else {
            if (!TextUtils.isEmpty(TAG_PREFIX)) {
                // "a\nb" becomes "[SyLibrary]a\n[SyLibrary]b" once the leading prefix is added
                // below.
                message = message.replace("\n", "\n" + TAG_PREFIX);
            }
        }
        return TAG_PREFIX + message;
    }
}
