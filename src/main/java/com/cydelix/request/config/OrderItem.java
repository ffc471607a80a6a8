/*
 * A BaseParamRequest that passes its URL and parameters straight through.
 */
package com.cydelix.request.config;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class OrderItem extends BaseParamRequest {
    public OrderItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
