/*
 * Named payload pairing the inherited name with a boxed Boolean that may be null.
 */
package com.cydelix.model;

public class BooleanRequest extends NamedRequest
{
    private Boolean enabled;

    public BooleanRequest(String name, Boolean bool)
    {
        super(name);
        this.enabled = bool;
    }

    public Boolean getEnabled()
    {
        return enabled;
    }
}
