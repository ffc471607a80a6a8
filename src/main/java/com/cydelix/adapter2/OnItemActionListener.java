/*
 * Callback that receives a row's key string and its position.
 */
package com.cydelix.adapter2;

public interface OnItemActionListener {

    void onItemAction(String key, int val);
}
