/*
 * Immutable pair of an integer id and a display name with no setters; ShopChoiceListView shows the
 * name and keeps the picked bean.
 */
package com.cydelix.utils.location.shoplist;

/**
 * One choice of a shop-list dropdown: the id sent to the server and the label shown.
 */
public class ShopChoiceItemBean {

    private int id;
    private String name;

    public ShopChoiceItemBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
