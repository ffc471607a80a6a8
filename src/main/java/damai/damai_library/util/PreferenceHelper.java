/*
 * Static helpers around SharedPreferences that store every value as a string. Each call opens the
 * named file again, so no state is kept between calls. Boolean reads parse the stored string, and
 * writes go through apply(), so the value is readable from memory at once even before it reaches
 * disk.
 */
package damai.damai_library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes string values in a named SharedPreferences file. Every value is kept as a
 * string; the boolean getters parse "true" / "false".
 */
public class PreferenceHelper {

    private static SharedPreferences getPreferences(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String getString(Context context, String fileName, String key) {
        return getPreferences(context, fileName).getString(key, "");
    }

    /**
     * True only when the stored string is "true" (case ignored); an absent key reads as false.
     * Never returns null.
     */
    public static Boolean getBoolean(Context context, String fileName, String key) {
        // An absent key reads as "", and Boolean.valueOf("") is false, so a missing key and a
        // stored "false" look the same here.
        return Boolean.valueOf(getString(context, fileName, key));
    }

    /**
     * Like getBoolean, but returns defaultValue when the key is absent.
     */
    public static boolean getBooleanWithDefault(Context context, String fileName, String key,
            boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context, fileName);
        // contains() tells an absent key apart from a stored "", which getString alone would
        // merge.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        // A stored value other than "true" (for example "yes") gives false even when defaultValue
        // is true.
        return Boolean.valueOf(preferences.getString(key, ""));
    }

    public static void putString(Context context, String fileName, String key, String value) {
        // apply() writes to disk in the background, but later reads in this process see the value
        // at once.
        getPreferences(context, fileName).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String fileName, String key) {
        getPreferences(context, fileName).edit().remove(key).apply();
    }
}
