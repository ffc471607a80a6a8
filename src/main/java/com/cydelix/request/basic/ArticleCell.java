/*
 * A BaseParamRequest built from a URL and parameters that also carries an int index, which
 * getIndex returns.
 */
package com.cydelix.request.basic;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class ArticleCell extends BaseParamRequest {
    private  int index ;

    public ArticleCell(String url, Map<String, Object> params, int index) {
        super(url, params);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
