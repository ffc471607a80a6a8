/*
 * Static one-line shortcuts that pass a Context on to ActivityNavigator, so callers can start the
 * login, search, city list or scan page without knowing how each page is opened.
 */
package com.cydelix.utils;

import android.content.Context;

/**
 * Title bar and empty-view shortcuts; each opens its page through ActivityNavigator.
 */
public class NavigationUtils {

    public static void toLogin(Context context) {
        ActivityNavigator.openLogin(context);
    }

    public static void toSearch(Context context) {
        ActivityNavigator.openSearch(context);
    }

    /**
     * The city button shows the platform city, so it opens the platform city list.
     */
    public static void toCitySelect(Context context) {
        ActivityNavigator.openPlatformCityList(context);
    }

    public static void toScan(Context context) {
        ActivityNavigator.openCapture(context);
    }
}
