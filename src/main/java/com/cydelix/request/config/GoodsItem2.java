package com.cydelix.request.config;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

public class GoodsItem2 extends BaseParamRequest {
    public GoodsItem2(String url, Map<String, Object> params) {
        super(url, params);
    }
}
