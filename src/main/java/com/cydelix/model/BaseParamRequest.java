/*
 * Row payload that pairs a URL or name with a parameter map read through getParams.
 */
package com.cydelix.model;

import java.util.Map;

/**
 * Base for the row payloads that carry a URL (or row name) and a parameter map.
 */
public class BaseParamRequest implements Payload
{
    private String url;
    private Map<String, Object> params;

    public BaseParamRequest(String url, Map<String, Object> map)
    {
        this.url = url;
        // The caller's map itself is stored, so later changes to it are seen through getParams.
        this.params = map;
    }

    public Map<String, Object> getParams()
    {
        return this.params;
    }
}
