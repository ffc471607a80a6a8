/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage: what a Weibo post is made of.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public WebpageObject mediaObject;
}
