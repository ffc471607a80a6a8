/*
 * Holds a named city with its pinyin, plus an optional address and coordinates kept as strings.
 */
package com.cydelix.bean;

/**
 * 城市（或定位地址）：名称、拼音、地址和经纬度。经Gson存取于偏好中，也经Intent传递。
 */
public class CityPinyinBean extends BaseBean {
    private String name;
    private String pinyin;
    private String address;
    private String mLatitude;
    private String mLongitude;

    /**
     * Only the name and pinyin are set here; the address and both coordinates stay null until
     * their setters run.
     */
    public CityPinyinBean(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Coordinates are kept as text, so callers parse them before doing any arithmetic.
     */
    public String getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }
}
