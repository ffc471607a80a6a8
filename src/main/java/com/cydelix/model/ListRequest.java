/*
 * Named payload holding an object list and an int index into it.
 */
package com.cydelix.model;

import java.util.List;

public class ListRequest extends NamedRequest
{
    private int index;
    private List<Object> items;

    /**
     * Delegates to the three-argument constructor with index 0, so getIndex returns 0 for requests
     * built this way.
     */
    public ListRequest(String name, List<Object> list)
    {
        this(name, list, 0);
    }

    public ListRequest(String name, List<Object> list, int index)
    {
        super(name);
        this.items = list;
        this.index = index;
    }

    public int getIndex()
    {
        return this.index;
    }

    public List<Object> getItems()
    {
        return this.items;
    }
}
