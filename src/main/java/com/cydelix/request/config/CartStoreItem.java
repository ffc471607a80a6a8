/*
 * A BaseParamRequest that passes its URL and parameter map straight to the base class.
 */
package com.cydelix.request.config;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class CartStoreItem extends BaseParamRequest {
    public CartStoreItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
