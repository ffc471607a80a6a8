package com.cydelix.model;

/**
 * Marker type for every request object; it declares no methods.
 */
public interface Payload
{
    //RequestData 接口地址 和 参数
    //PathsRequest 接口地址参数 和 文件设置
}
