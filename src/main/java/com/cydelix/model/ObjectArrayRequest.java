/*
 * Named payload wrapping an ArrayList of objects, stored by reference and returned as-is by
 * getObjects, so callers share one list.
 */
package com.cydelix.model;

import java.util.ArrayList;

public class ObjectArrayRequest extends NamedRequest
{
    private ArrayList<Object> objects;

    public ObjectArrayRequest(String name, ArrayList<Object> arrayList)
    {
        super(name);
        this.objects = arrayList;
    }

    public ArrayList<Object> getObjects()
    {
        return objects;
    }
}
