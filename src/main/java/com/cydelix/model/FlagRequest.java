/*
 * Url and parameter payload with a Boolean flag fixed at construction and a text that stays null
 * until setText runs.
 */
package com.cydelix.model;

import java.util.Map;

public class FlagRequest extends BaseParamRequest
{
    private Boolean flag;
    private String text;

    /**
     * The primitive flag is autoboxed, so getFlag never returns null.
     */
    public FlagRequest(String url, Map<String, Object> params, boolean flag)
    {
        super(url, params);
        this.flag = flag;
    }

    public Boolean getFlag()
    {
        return flag;
    }

    public String getText()
    {
        return text;

    }

    public void setText(String txt)
    {
        this.text = txt;
    }
}
