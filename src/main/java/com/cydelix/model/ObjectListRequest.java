/*
 * Same layout as ObjectArrayRequest: a name plus an ArrayList of objects, kept by reference and
 * exposed through getObjects.
 */
package com.cydelix.model;

import java.util.ArrayList;

public class ObjectListRequest extends NamedRequest
{
    private ArrayList<Object> objects;

    public ObjectListRequest(String name, ArrayList<Object> arrayList)
    {
        super(name);
        this.objects = arrayList;
    }

    public ArrayList<Object> getObjects()
    {
        return objects;
    }
}
