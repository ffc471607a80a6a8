/*
 * Holds a list of chosen image paths, an index into that list and a separate grid position, as a
 * serializable value through BaseBean.
 */
package com.cydelix.bean;

import java.util.ArrayList;

public class ImageSelectorBean extends  BaseBean {
    private int mPosition;//在选中图片数组里面的位置
    /**
     * Stored by reference, so later changes the caller makes to the list show up here; it stays
     * null after the no-argument constructor.
     */
    private  ArrayList<String> mSelectImagePath;
    private int mGridViewClickPositon;//gridview的位置

    public ImageSelectorBean() {
    }

    /**
     * The two-argument form leaves the grid position at its int default of zero.
     */
    public ImageSelectorBean(int position, ArrayList<String> selectImagePath) {
        mPosition = position;
        mSelectImagePath = selectImagePath;
    }

    public ImageSelectorBean(int position, ArrayList<String> selectImagePath, int gridViewClickPositon) {
        mPosition = position;
        mSelectImagePath = selectImagePath;
        mGridViewClickPositon = gridViewClickPositon;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public ArrayList<String> getSelectImagePath() {
        return mSelectImagePath;
    }

    public void setSelectImagePath(ArrayList<String> selectImagePath) {
        mSelectImagePath = selectImagePath;
    }

    public int getGridViewClickPositon()
    {
        return mGridViewClickPositon;
    }

    public void setGridViewClickPositon(int gridViewClickPositon)
    {
        mGridViewClickPositon = gridViewClickPositon;
    }

}
