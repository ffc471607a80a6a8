/*
 * getPreferences opens a named preference file in private mode, so only this app can read it.
 * getInstance lazily creates one shared instance while holding the class lock.
 */
package com.cydelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名取SharedPreferences（如保存登录信息的"userinfo"）。
 */
public class PreferenceUtils {
    private static PreferenceUtils instance;

    public static synchronized PreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtils();
        }
        return instance;
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
