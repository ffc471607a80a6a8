/*
 * Payload that stores a url and a parameter map as given, in private fields.
 */
package com.cydelix.model;

import java.util.Map;

public class RequestData implements Payload
{
    private String url;
    private Map<String, Object> params;

    public RequestData(String url, Map<String, Object> map)
    {
        this.url = url;
        this.params = map;
    }
}
