/*
 * A BaseParamRequest that passes its URL and parameter map straight to the base class.
 */
package com.cydelix.request.remote;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class ShopListItem extends BaseParamRequest {
    public ShopListItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
