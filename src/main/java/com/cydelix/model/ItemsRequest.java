/*
 * Named payload carrying a list of arbitrary objects, held by reference exactly as the caller
 * passed it.
 */
package com.cydelix.model;

import java.util.List;

public class ItemsRequest extends NamedRequest
{
    private List<Object> items;

    public ItemsRequest(String name, List<Object> items)
    {
        super(name);
        this.items = items;
    }

    public List<Object> getItems()
    {
        return items;
    }
}
