/*
 * Carries a url and parameter map plus a public file path string set at construction.
 */
package com.cydelix.model;

import java.util.Map;

public class FilePathRequest extends BaseParamRequest
{
    public String filePath;

    public FilePathRequest(String url, Map<String, Object> map, String path)
    {
        super(url, map);
        this.filePath = path;
    }
}
