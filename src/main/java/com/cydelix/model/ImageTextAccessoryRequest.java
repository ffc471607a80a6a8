/*
 * Named row payload that carries a title, a URL and a page size, each read back through its
 * getter.
 */
package com.cydelix.model;

/**
 * Named row with a title, a URL and a page size: the "更多" row that opens a more list.
 */
public class ImageTextAccessoryRequest extends NamedRequest
{
    private String title;
    private String url;
    private int pageSize;

    /**
     * The name goes to NamedRequest; the other three values are set once here and have no setters.
     */
    public ImageTextAccessoryRequest(String name, String title, String url, int pageSize)
    {
        super(name);
        this.title = title;
        this.url = url;
        this.pageSize = pageSize;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }

    public int getPageSize()
    {
        return pageSize;
    }
}
