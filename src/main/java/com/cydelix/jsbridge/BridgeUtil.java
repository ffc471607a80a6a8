/*
 * Pulls the key and data out of bridge return URLs, and the function name out of outgoing call
 * URLs. Return URLs have the form prefix, key, "/", URL-encoded data. Call URLs have the form
 * prefix, name, "(". The names are matched across the two directions.
 */
package com.cydelix.jsbridge;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Reads the URLs of the bridge: "yy://return/{key}/{data}" from the page's script and
 * "javascript:WebViewJavascriptBridge.{key}();" sent to it.
 */
public class BridgeUtil {
    static final String RETURN_PREFIX = "yy://return/";
    static final String CALL_PREFIX = "javascript:WebViewJavascriptBridge.";

    /**
     * The key between "yy://return/" and the next "/".
     */
    public static String keyFromReturnUrl(String url) {
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /**
     * The decoded text after the key, or null when the URL carries none.
     */
    public static String dataFromReturnUrl(String url) {
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        // With no slash after the key there is no data part, so the result is null rather than an
        // empty string.
        if (slash < 0) {
            return null;
        }
        String data = rest.substring(slash + 1);
        try {
            // Continuing the example, "x%20y" decodes to "x y". If UTF-8 were unavailable, the raw
            // text would be returned instead.
            return URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return data;
        }
    }

    /**
     * The function name of a call URL, which the page's script answers under as its return key.
     */
    public static String keyFromCallUrl(String url) {
        // Example: "javascript:WebViewJavascriptBridge.handle();" gives "handle". A URL without
        // the prefix is searched whole, and a URL with no "(" is returned up to its end.
        String name = url.startsWith(CALL_PREFIX) ? url.substring(CALL_PREFIX.length()) : url;
        int paren = name.indexOf('(');
        return paren < 0 ? name : name.substring(0, paren);
    }
}
