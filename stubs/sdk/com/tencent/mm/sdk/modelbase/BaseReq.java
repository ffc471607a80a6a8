/*
 * Stand-in for the WeChat SDK's BaseReq: the common part of a request the app sends to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** The app's own id for the request. */
    public String transaction;
}
