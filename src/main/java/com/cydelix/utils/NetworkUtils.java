/*
 * Static helpers for screen facts, unit conversion, window fullscreen flags, network availability,
 * device identifiers and an installed package's version name. Several of them (isLargeScreen, the
 * screen-size methods, scaleByDensity and both id getters) reach the system through
 * DamaiApplication's context rather than a parameter. The others work from the Context or Activity
 * they are passed. The large-screen answer is computed once and cached for the process.
 */
package com.cydelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.cydelix.app.DamaiApplication;

public class NetworkUtils {
    /**
     * Stays null until the first isLargeScreen call; after that the stored answer is returned and
     * the configuration is not read again.
     */
    private static Boolean cachedLargeScreen = null;

    public static boolean isLargeScreen() {
        if (cachedLargeScreen == null) {
            // Masks out the size bits of screenLayout, so both LARGE and the larger XLARGE pass
            // the >= test.
            int size = DamaiApplication.getAppContext().getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
            cachedLargeScreen = size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ? true : false;
        }
        return cachedLargeScreen;
    }

    public static int dpToPx(Context context, double dipXValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 is 5.0, giving 5.
        return (int) (context.getResources().getDisplayMetrics().density * dipXValue + 0.5f);
    }

    public static int spToPx(Context context, float fontSpValue) {
        // Same rounding as dpToPx, but with scaledDensity, which also includes the user's font
        // scale.
        return (int) (0.5f + (context.getResources().getDisplayMetrics().scaledDensity * fontSpValue));
    }

    public static float getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) DamaiApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static float scaleByDensity(float dimension) {
        DisplayMetrics metrics = getDisplayMetrics();
        // densityDpi divided by DENSITY_DEFAULT (160) gives the scale factor: at 480 dpi a
        // dimension of 10 becomes 30.
        return metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * dimension;
    }

    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        if (activity != null) {
            Window window = activity.getWindow();
            // Each branch sets one fullscreen flag and clears the opposite one, so this method
            // never leaves both flags set.
            if (isFullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }
        }
        // A null context, or no active network at all, counts as unavailable.
        return false;
    }

    public static String getDeviceId() {
        String deviceId = ((TelephonyManager) DamaiApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // A null or empty device id is returned as an empty string.
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        return deviceId;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(DamaiApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackageVersion(Context context, String packageName) {
        // Returned unchanged when the package is not installed and the lookup throws
        // NameNotFoundException.
        String versionName = "0.0.0";
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // unknown package: keep the default version
        }

        return versionName;
    }

}
