/*
 * Holds the chosen city's name, pinyin and id, plus the selected area's id and name as public
 * fields.
 */
package com.cydelix.bean;

/**
 * 平台模式下选中的城市及其区域；id和区域id随每个请求发出。
 */
public class PlatformCityBean extends BaseBean {
    public String name;
    public String pinyin;
    public String id;
    public String currentAreaId;
    public String currentAreaName;

    /**
     * The area fields stay null until they are assigned directly.
     */
    public PlatformCityBean(String name, String pinyin, String id) {
        this.name = name;
        this.pinyin = pinyin;
        this.id = id;
    }
}
