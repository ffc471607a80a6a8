/*
 * Base Payload holding one name string that subclasses set through super.
 */
package com.cydelix.model;

public class NamedRequest implements Payload
{
    private String name;

    public NamedRequest(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }
}
