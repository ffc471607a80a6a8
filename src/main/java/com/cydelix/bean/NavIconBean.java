/*
 * Data holder for a page of navigation cells: a page list of integers, a list of CellsEntity
 * entries, and a name and count that Gson reads from the name and num keys. page and cells carry
 * no SerializedName, so Gson matches them by their field names. It extends the empty TestBean, so
 * its parent adds no state.
 */
package com.cydelix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavIconBean extends TestBean
{

    private List<Integer> page;

    private List<CellsEntity> cells;
    @SerializedName("name")
    private String mName;
    /**
     * This primitive count stays 0 when num is absent from the input.
     */
    @SerializedName("num")
    private int mNum;

    public void setCells(List<CellsEntity> cells)
    {
        this.cells = cells;
    }


    public void setPage(List<Integer> page)
    {
        this.page = page;
    }

    public List<CellsEntity> getCells()
    {
        return cells;
    }

    public List<Integer> getPage()
    {
        return page;
    }

    public String getmName()
    {
        return mName;
    }

    public int getmNum()
    {
        return mNum;
    }

    public void setmName(String mName)
    {
        this.mName = mName;
    }

    public void setmNum(int mNum)
    {
        this.mNum = mNum;
    }

    /**
     * One navigation cell with six string fields that have no SerializedName, so Gson matches them
     * by their own names; each field has a plain getter and setter.
     */
    public static class CellsEntity
    {
        private String bgcolor;
        private String url;
        private String txt;
        private String onClickType;
        private String onClickUrl;
        private String icon;

        public String getOnClickUrl()
        {
            return onClickUrl;
        }

        public void setOnClickUrl(String mOnClickUrl)
        {
            onClickUrl = mOnClickUrl;
        }

        public String getOnClickType()
        {
            return onClickType;
        }

        public void setOnClickType(String mOnClickType)
        {
            onClickType = mOnClickType;
        }


        public void setBgcolor(String bgcolor)
        {
            this.bgcolor = bgcolor;
        }

        public void setIcon(String icon)
        {
            this.icon = icon;
        }

        public void setTxt(String txt)
        {
            this.txt = txt;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        public String getBgcolor()
        {
            return bgcolor;
        }

        public String getIcon()
        {
            return icon;
        }

        public String getTxt()
        {
            return txt;
        }

        public String getUrl()
        {
            return url;
        }
    }

}
