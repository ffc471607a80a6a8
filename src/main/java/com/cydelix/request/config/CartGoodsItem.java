/*
 * A BaseParamRequest that hands its URL and parameter map to the base class unchanged.
 */
package com.cydelix.request.config;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class CartGoodsItem extends BaseParamRequest {
    public CartGoodsItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
