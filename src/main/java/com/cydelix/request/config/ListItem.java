/*
 * A BaseParamRequest that forwards its URL and parameter map unchanged.
 */
package com.cydelix.request.config;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class ListItem extends BaseParamRequest {

    public ListItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
