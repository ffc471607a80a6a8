/*
 * Gson maps the JSON keys title, image and controller to the name, icon and nested Controller, and
 * the accessors read or replace them.
 */
package com.cydelix.bean;

import com.google.gson.annotations.SerializedName;

public class MainTab
{
    @SerializedName("title")
    private String mResName;
    @SerializedName("image")
    private String mResIcon;
    @SerializedName("controller")
    private Controller mController;



    public String getmResName()
    {
        return mResName;
    }

    public void setmResName(String mResName)
    {
        this.mResName = mResName;
    }

    public String getmResIcon()
    {
        return mResIcon;
    }

    public void setmResIcon(String mResIcon)
    {
        this.mResIcon = mResIcon;
    }
    public Controller getmController()
    {
        return mController;
    }

    public void setmController(Controller mController)
    {
        this.mController = mController;
    }

    /**
     * Nested object under the controller key; its url, title and class keys fill public fields
     * that are read directly, with no getters.
     */
    public static class Controller
    {
        public Controller()
        {

        }

        @SerializedName("url")
        public String mUrl;
        @SerializedName("title")
        public String mTitle;
        @SerializedName("class")
        public String mClassFragment;


    }

}
