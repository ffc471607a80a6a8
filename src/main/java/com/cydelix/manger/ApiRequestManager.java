/*
 * Wraps one Volley request queue and one image loader kept in static fields, so init must run with
 * a Context before request or cancelRequests. request resolves the API path with the stored
 * context and may rewrite its method query parameter. It then adds the common parameters and
 * queues an ApiRequest whose success and error listeners both report to the caller's DataCallback.
 */
package com.cydelix.manger;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cydelix.app.DamaiApplication;
import com.cydelix.app.UrlBuilder;
import com.cydelix.net.ApiRequest;
import com.cydelix.net.DataCallback;
import com.cydelix.utils.BitmapLruCache;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

public class ApiRequestManager {

    private static RequestQueue init;
    private static ImageLoader imageLoader;
    private static Context context;

    public static void init(Context context) {
        ApiRequestManager.context = context;
        init = Volley.newRequestQueue(context);

        int memClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass gives the per-app heap limit in megabytes, and the bitmap cache gets one
        // eighth of it in bytes; for example, a class of 64 gives 1024*1024*64/8 = 8,388,608
        // bytes.
        int cacheSize = 1024 * 1024 * memClass / 8;
        imageLoader = new ImageLoader(init, new BitmapLruCache(cacheSize));
    }

    public static void request(String apiUrl, Map<String, String> params, DataCallback callback) {
        String url = UrlBuilder.build(context, apiUrl);

        if (DamaiApplication.getInstance().isAnyConfigEnabled()) {
            // 以 shop 开头的 method 改为加 multi 前缀
            Map<String, String> parsedParams = RequestUtils.parseUrlParams(url);
            if (parsedParams != null) {
                if (parsedParams.containsKey("method")) {
                    String method = (String) parsedParams.get("method");
                    if (method.startsWith("shop")) {
                        url = RequestUtils.replaceQueryParam(url, "method", "multi" + (String) parsedParams.get("method"));
                    }
                }
            }
        }

        params = RequestUtils.addCommonParams(params);

        // The listeners hide the wait dialog before reporting, so callers that showed one rely on
        // this path to dismiss it.
        addRequest(new ApiRequest(url, new StringResponseListener(callback), new ErrorResponseListener(callback), params));
    }

    private static void addRequest(Request<?> request) {
        init.add(request);
    }

    /**
     * Only requests carrying a tag equal to the given object are cancelled.
     */
    public static void cancelRequests(Object tag) {
        init.cancelAll(tag);
    }

}
