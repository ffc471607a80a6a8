package com.cydelix.ui.fragment;

import android.os.Bundle;
import android.os.Message;

import com.cydelix.app.UrlBuilder;
import com.cydelix.utils.RequestUtils;

import damai.damai_library.net.HttpUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the form from a worker thread and reports back only through the fragment's handler, never
 * touching views directly.
 */
class FormSubmitTask implements Runnable {

    final FormFragment fragment;
    final Map params;
    final List callbackList;

    FormSubmitTask(FormFragment fragment, Map params, List callbackList) {
        this.fragment = fragment;
        this.params = params;
        this.callbackList = callbackList;
    }

    @Override
    public void run() {
        String url = UrlBuilder.build(this.fragment.context,
                "/api/?method=form.submit");

        // The raw Map is passed in untyped; the common request parameters are merged in before
        // posting.
        Map<String, String> paramMap = RequestUtils.addCommonParams(this.params);

        String result = HttpUtils.post(this.callbackList,
                url, paramMap);
        // A reply that is not JSON logs the exception and reports a failure to the handler.
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply without "state" is reported to the handler as a failure.
            if (!jsonObject.has("state")) {
                sendFailure();
                return;
            }
            int state = RequestUtils.toInt(jsonObject.getString("state"));
            // Only state 1 counts as success; any other value goes to the failure branch.
            if (state == 1) {
                this.fragment.handler.sendEmptyMessage(1001);
            } else {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                // getString throws if "msg" or "code" is absent; the catch below then reports the
                // failure.
                String message = jsonObject.getString("msg");
                String string = jsonObject.getString("code");
                bundle.putString("msg", message);
                bundle.putString("code", string);
                msg.setData(bundle);
                msg.what = 1002;
                this.fragment.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailure();
        }
    }

    /** Hides the wait dialog and tells the user that the reply could not be read. */
    private void sendFailure() {
        Message msg = Message.obtain(this.fragment.handler, 1002);
        msg.getData().putString("msg", "数据解析失败");
        msg.sendToTarget();
    }

}
