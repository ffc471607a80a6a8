/*
 * Turns share-result broadcasts into toasts: onReceive matches the intent action against the three
 * platform share actions, reads the result-code extra and passes it to showShareResult, which maps
 * the code to a message.
 */
package com.cydelix.utils.share.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydelix.ui.widget.Toaster;

public class ShareBroadCastReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String IntentAction = intent.getAction();
        String ShareCode = intent.getStringExtra("intent_action_share_code");
        if ("intent_action_sina_share".equals(IntentAction)) {
            //新浪分享回调
            showShareResult(ShareCode);
        } else if ("intent_action_qq_share".equals(IntentAction)) {
            //QQ分享回调
            showShareResult(ShareCode);
        } else if ("intent_action_wechat_share".equals(IntentAction)) {
            //微信分享回调
            showShareResult(ShareCode);
        }
    }

    public void showShareResult(String ShareCode) {
        // ShareCode must be non-null, since a switch on a null String throws NullPointerException;
        // any code other than these three cases shows nothing.
        switch (ShareCode) {
            case "intent_action_share_errcode_ok":
                Toaster.toast("分享成功");
                break;
            case "intent_action_share_code_fail":
                Toaster.toast("分享失败");
                break;
            case "intent_action_share_code_cancel":
                Toaster.toast("取消分享");
                break;
        }
    }
}
