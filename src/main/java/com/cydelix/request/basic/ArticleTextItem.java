/*
 * A BaseParamRequest whose constructor only forwards the URL and parameter map to the base class.
 */
package com.cydelix.request.basic;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class ArticleTextItem extends BaseParamRequest {
    public ArticleTextItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
