/*
 * A BaseParamRequest that passes its URL and parameter map straight to the base class.
 */
package com.cydelix.request.basic;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class ArticleSimpleItem extends BaseParamRequest {
    public ArticleSimpleItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
