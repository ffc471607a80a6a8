/*
 * Holds the signed fields of a WeChat pay request as public strings.
 */
package com.cydelix.manger.pay.wx;

/**
 * 微信支付参数：服务器签过名的各字段，由 WxPayHelper 原样放进支付请求
 */
public class WxPayParams {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
