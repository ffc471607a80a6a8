/*
 * Forwards its url and map to BaseParamRequest and declares nothing else.
 */
package com.cydelix.model;

import java.util.Map;

public class ParamOnlyRequest extends BaseParamRequest
{
    public ParamOnlyRequest(String url, Map<String, Object> map)
    {
        super(url, map);
    }
}
