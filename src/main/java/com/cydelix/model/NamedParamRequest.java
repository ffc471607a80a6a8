/*
 * Built from a url, map and name, it forwards the url and map to BaseParamRequest.
 */
package com.cydelix.model;

import java.util.Map;

public class NamedParamRequest extends BaseParamRequest
{
    public NamedParamRequest(String url, Map<String, Object> map, String name)
    {
        super(url, map);
    }
}
