/*
 * A BaseParamRequest that also carries an index and enabled and visible flags, all fixed at
 * construction.
 */
package com.cydelix.request.config;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class GoodsItem extends BaseParamRequest {
    private  int index ;

    private  Boolean enabled = true;

    private  Boolean visible = true;

    /**
     * The constructor always overwrites the true defaults on the fields, so a null argument is
     * stored as null.
     */
    public GoodsItem(String url, Map<String, Object> params,int index,Boolean enabled,Boolean visible) {
        super(url, params);
        this.index = index;
        this.enabled = enabled;
        this.visible = visible;
    }

    public int getIndex() {
        return index;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getVisible() {
        return visible;
    }
}
