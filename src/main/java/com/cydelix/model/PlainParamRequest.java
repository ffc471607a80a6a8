/*
 * Forwards its url and its map, named text here, to BaseParamRequest.
 */
package com.cydelix.model;

import java.util.Map;

public class PlainParamRequest extends BaseParamRequest
{

    public PlainParamRequest(String url, Map<String, Object> text)
    {
        super(url, text);
    }
}
