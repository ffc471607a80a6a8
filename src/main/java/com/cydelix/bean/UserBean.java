/*
 * Holds the signed-in user's nickname, phone, sex, city and avatar URL as plain strings with
 * getters and setters.
 */
package com.cydelix.bean;

/**
 * 当前登录用户的资料，由个人中心的用户信息行填充。
 */
public class UserBean extends BaseBean {
    /**
     * There is no constructor, so every field starts as null until its setter is called; readers
     * must allow for missing values.
     */
    private String mNickName;
    private String mPhone;
    private String mSex;
    private String mCity;
    private String mUserImageUrl;

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getmSex() {
        return mSex;
    }

    public void setmSex(String mSex) {
        this.mSex = mSex;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmUserImageUrl() {
        return mUserImageUrl;
    }

    public void setmUserImageUrl(String mUserImageUrl) {
        this.mUserImageUrl = mUserImageUrl;
    }
}
