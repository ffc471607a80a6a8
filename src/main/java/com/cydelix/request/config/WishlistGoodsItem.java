/*
 * Wishlist goods payload: a URL and parameter map with nothing added.
 */
package com.cydelix.request.config;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class WishlistGoodsItem extends BaseParamRequest {
    public WishlistGoodsItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
