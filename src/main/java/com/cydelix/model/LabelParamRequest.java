/*
 * Url and map payload with a mutable label that the constructor leaves null until setLabel assigns
 * it.
 */
package com.cydelix.model;

import java.util.Map;

public class LabelParamRequest extends BaseParamRequest
{
    private String label;

    public LabelParamRequest(String url, Map<String, Object> map)
    {
        super(url, map);
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }
}
