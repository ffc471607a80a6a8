/*
 * A BaseParamRequest that hands its URL and parameter map to the base class unchanged.
 */
package com.cydelix.request.paged;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class CategoryItem extends BaseParamRequest {
    public CategoryItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
