/*
 * Turns a request path into a full URL: relative paths get the configured base URL, and absolute
 * ones get a slash before the query.
 */
package com.cydelix.app;

import android.content.Context;
import android.text.TextUtils;

import damai.damai_library.util.PreferenceHelper;

public class UrlBuilder {
    public static String build(Context context, String url) {
        String absUrl = null;
        // Null or empty input skips both branches and returns null.
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                StringBuilder sb = new StringBuilder();
                absUrl = sb.append(PreferenceHelper.getString(context, "dm_config", "dm_config_baseurl")).append(url).toString();
            } else {
                String lastPathSegment = url.substring(url.lastIndexOf("/") + 1);
                if (lastPathSegment != null && !lastPathSegment.startsWith("?")) {
                    absUrl = url.replace("?", "/?");
                } else {
                    absUrl = url;
                }
            }
        }

        return absUrl;
    }
}
