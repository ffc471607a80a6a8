/*
 * Passes its url and map straight to BaseParamRequest, adding no fields.
 */
package com.cydelix.model;

import java.util.Map;

public class SimpleParamRequest extends BaseParamRequest
{
    public SimpleParamRequest(String url, Map<String, Object> map)
    {
        super(url, map);
    }
}
