/*
 * A BaseParamRequest carrying two values that are set after construction: an active flag, false
 * until set, and a count, 0 until set.
 */
package com.cydelix.request.config;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class ConfigStateRequest extends BaseParamRequest {

    /**
     * Boxed Boolean, so a caller can also store null here.
     */
    private Boolean active = false;
    private int count;

    public ConfigStateRequest(String url, Map<String, Object> params) {
        super(url, params);
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getActive() {
        return active;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
