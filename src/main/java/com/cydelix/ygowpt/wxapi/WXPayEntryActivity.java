/*
 * Short-lived activity that the WeChat SDK opens with a result. It passes each incoming intent to
 * IWXAPI, posts payment responses on the app's EventBus, and finishes itself on every path.
 * onNewIntent handles a result that arrives while an instance still exists.
 */
package com.cydelix.ygowpt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.ygowpt.R;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调界面：把微信交回的支付结果（PayResp）作为 pay_eventsource/257 发给等待它的支付页，
 * 然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from the string resource appid_wechat, not from ShareConfig.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.appid_wechat));
        api.handleIntent(getIntent(), this);
        // Finishing here as well as in the callbacks ensures the activity closes whether or not a
        // callback fired.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent instead of the one that started the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are posted; any other response type just closes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The Event is built from pay_eventsource, 257 and the response object itself, which
            // subscribers receive as it is.
            EventBus.getInstance().post(new Event("pay_eventsource", 257, resp));
        }
        finish();
    }
}
