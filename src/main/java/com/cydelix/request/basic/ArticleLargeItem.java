/*
 * A BaseParamRequest that hands its URL and parameter map to the base class unchanged.
 */
package com.cydelix.request.basic;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class ArticleLargeItem extends BaseParamRequest {
    public ArticleLargeItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
