/*
 * Holds a parameter map alongside a url.
 */
package com.cydelix.model;

import java.util.Map;

public class ParamsRequest extends NamedRequest
{
    private Map<String, Object> params;

    /**
     * The url is passed up as the NamedRequest name, so getName returns it.
     */
    public ParamsRequest(String url, Map<String, Object> map)
    {
        super(url);
        this.params = map;
    }

    public Map<String, Object> getParams()
    {
        return this.params;
    }
}
