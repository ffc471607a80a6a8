/*
 * A BaseParamRequest whose constructor only forwards the URL and parameter map to the base class.
 */
package com.cydelix.request.config;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class ChannelListItem extends BaseParamRequest {

    public ChannelListItem(String url, Map<String, Object> params) {
        super(url, params);
    }
}
