/*
 * A BaseParamRequest that hands its URL and parameter map to the base class unchanged.
 */
package com.cydelix.request.config;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class FilterOptionBean extends BaseParamRequest {
    public FilterOptionBean(String url, Map<String, Object> params) {
        super(url, params);
    }
}
