/*
 * Named payload with a parameter map and two Boolean flags that start false and can be changed by
 * their setters.
 */
package com.cydelix.model;

import java.util.Map;

public class ParamFlagsRequest extends NamedRequest
{
    private Map<String, Object> params;
    /**
     * The setters accept null, so after setFlagOne(null) the getter returns null despite the false
     * default.
     */
    private Boolean flagOne = false;
    private Boolean flagTwo = false;

    public ParamFlagsRequest(String name, Map<String, Object> params)
    {
        super(name);
        this.params = params;
    }

    public Map<String, Object> getParams()
    {
        return params;
    }

    public Boolean getFlagOne()
    {
        return flagOne;
    }

    public void setFlagOne(Boolean flagOne)
    {
        this.flagOne = flagOne;
    }

    public Boolean getFlagTwo()
    {
        return flagTwo;
    }

    public void setFlagTwo(Boolean flagTwo)
    {
        this.flagTwo = flagTwo;
    }
}
