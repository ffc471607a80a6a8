/*
 * Formats log lines with the calling thread id and a caller label and writes them under TAG. Only
 * the verbose method a(String, Object...) checks the flag b, which is read once when the class
 * loads, so later log-level changes have no effect unless b is reassigned.
 */
package com.android.volley;

import android.util.Log;

import java.util.Locale;

public class VolleyLog {
	public static String TAG = "Volley";
	public static boolean b = Log.isLoggable(TAG, Log.VERBOSE);

	public static void a(String format, Object... args) {
		if (b) {
			Log.v(TAG, buildMessage(format, args));
		}
	}

	public static void b(String format, Object... args) {
		Log.d(TAG, buildMessage(format, args));
	}

	public static void c(String format, Object... args) {
		Log.e(TAG, buildMessage(format, args));
	}

	public static void a(Throwable throwable, String format, Object... args) {
		Log.e(TAG, buildMessage(format, args), throwable);
	}

	private static String buildMessage(String format, Object... args) {
		if (args != null) {
			// When args is non-null, even an empty array from a call with no extra arguments, the
			// text is parsed as a format string, so a literal percent sign must be written as %%.
			format = String.format(Locale.US, format, args);
		}

		StackTraceElement[] trace = new Throwable().fillInStackTrace()
				.getStackTrace();

		// Find the calling method, skipping the logging frames
		String caller = "<unknown>";
		for (int i = 2; i < trace.length; ++i) {
			if (!trace[i].getClass().equals(VolleyLog.class)) {
				String callingClass = trace[i].getClassName();
				callingClass = callingClass.substring(callingClass
						.lastIndexOf(46) + 1);
				callingClass = callingClass.substring(callingClass
						.lastIndexOf(36) + 1);

				caller = callingClass + "." + trace[i].getMethodName();
				break;
			}
		}
		// The output looks like "[12] Caller.method: text", where 12 is the current thread's id.
		return String.format(Locale.US, "[%d] %s: %s", new Object[] { Long
				.valueOf(Thread.currentThread().getId()), caller, format });
	}
}
