/*
 * Url and map payload plus a list of path strings that setPaths can replace later; the list is
 * held by reference, not copied.
 */
package com.cydelix.model;

import java.util.ArrayList;
import java.util.Map;

public class PathsRequest extends BaseParamRequest
{
    private ArrayList<String> paths;

    public PathsRequest(String url, Map<String, Object> map, ArrayList<String> arrayList)
    {
        super(url, map);
        this.paths = arrayList;
    }

    public void setPaths(ArrayList<String> paths)
    {
        this.paths = paths;
    }

    public ArrayList<String> getPaths()
    {
        return paths;
    }

}
