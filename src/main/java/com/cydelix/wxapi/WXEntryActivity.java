package com.cydelix.wxapi;

import com.cydelix.utils.share.wechat.WechatHandlerActivity;

/**
 * 微信登录、分享回调界面
 */

public class WXEntryActivity extends WechatHandlerActivity {

}
