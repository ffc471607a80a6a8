/*
 * Builds a bracketed caller description from the current stack and wraps Log.e.
 */
package com.cydelix.utils;

import android.util.Log;

public class LogUtils {

    public static String getCallerInfo() {
        Exception exp = new Exception();
        StackTraceElement stacks[] = exp.getStackTrace();
        // Get information regarding the caller class
        StackTraceElement stack = stacks[1];
        String className = stack.getFileName();
        String methodName = stack.getMethodName();
        int lineNumber = stack.getLineNumber();

        String callerName = "[" + className + " | " + lineNumber + " | " + methodName + "]";
        return callerName;
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
