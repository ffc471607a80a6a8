/*
 * Url and map payload with a value string that stays null until setValue assigns it.
 */
package com.cydelix.model;

import java.util.Map;

public class ValueParamRequest extends BaseParamRequest
{
    private String value;

    public ValueParamRequest(String url, Map<String, Object> map)
    {
        super(url, map);
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
