/*
 * Named payload with an int position fixed at construction and no setter.
 */
package com.cydelix.model;

public class PositionRequest extends NamedRequest
{
    private int position;

    public PositionRequest(String name, int position)
    {
        super(name);
        this.position = position;
    }

    public int getPosition()
    {
        return position;
    }
}
