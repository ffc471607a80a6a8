package com.cydelix.model;

/**
 * Named request with an extra int position; the name goes to NamedRequest.
 */
public class PositionRequest extends NamedRequest
{
    private int position;

    public PositionRequest(String username, int position)
    {
        super(username);
        this.position = position;
    }

    public int getPosition()
    {
        return position;
    }
}
