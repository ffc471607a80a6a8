/*
 * A Volley string request that defaults to POST, sends a given map of form parameters, and decodes
 * the response body as UTF-8. Each request gets a retry policy with a 500000 ms initial timeout,
 * one retry and a backoff multiplier of 1.
 */
package com.cydelix.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest extends StringRequest {

    private int timeoutMs = 500000;
    private Map<String,String> extraHeaders =new HashMap<>(1);
    private Map<String,String> params;
    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,Map<String, String> params) {
        super(method, url, listener, errorListener);
        this.params = params;
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs , 1, 1f));
    }

    public ApiRequest(String url, Response.Listener<String> listener,Response.ErrorListener errorListener,Map<String, String> params) {
        // The shorter constructor always uses POST.
        this(Method.POST, url, listener, errorListener,params);
    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // params must not be null, because size() is called on it; an empty map falls back to
        // Volley's own params.
        return params.size() > 0 ? params : super.getParams();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        new HashMap<String, String>();
        return super.getHeaders();
    }
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes as UTF-8 whatever the charset header says; the cache entry is still built
            // from the response headers.
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            parsed = null;
        }
        return Response.success(parsed,
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
