/*
 * A BaseParamRequest that forwards its URL and parameter map unchanged.
 */
package com.cydelix.request.simple;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class ShopItem extends BaseParamRequest {
    public ShopItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
