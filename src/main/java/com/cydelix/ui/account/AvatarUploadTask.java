/*
 * Uploads the scaled avatar bitmap on a background thread and reports the outcome to
 * UserDetailView.uploadHandler as a Message. UserDetailView.uploadAvatar sets avatarBitmap before
 * starting this task, and run reads it both for the upload and through the handler for display.
 * Each outcome sends exactly one message: the image URL, the server's error, or a generic parse
 * failure.
 */
package com.cydelix.ui.account;

import android.os.Bundle;
import android.os.Message;

import com.cydelix.app.UrlBuilder;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

import damai.damai_library.util.BitmapUploader;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadTask implements Runnable{
    final UserDetailView owner;

    AvatarUploadTask(UserDetailView userDetailView) {
        owner = userDetailView;
    }

    @Override
    public void run() {
        String url = UrlBuilder.build(owner.getActivity(), "/api/?method=user.uploadImg");
        // The view supplies token, uid and size, and RequestUtils then adds the common request
        // parameters on top.
        Map<String, String> params = RequestUtils.addCommonParams(owner.buildUploadParams());
        String result = BitmapUploader.upload(owner.avatarBitmap, "filename",
                url, params);

        try {
            // 获取数据
            JSONObject jsonObject = new JSONObject(result);
            // A response without "state" is reported as an error, as is one that does not parse.
            if (jsonObject.has("state")) {
                // The state comes back as a string and is converted; only a value of 1 counts as
                // success.
                int state = RequestUtils.toInt((Object) jsonObject.getString("state"));

                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                if (state == 1) {
                    // A success reply lacking data or data.url throws JSONException, which lands
                    // in the catch below and becomes the generic failure message.
                    bundle.putString("imageUrl", jsonObject.getJSONObject("data").getString("url"));
                    msg.what = SHOW_IMAGE_URL;
                } else {
                    String errorMsg = jsonObject.getString("msg");
                    String code = jsonObject.getString("code");
                    bundle.putString("msg", errorMsg);
                    bundle.putString("code", code);
                    msg.what = SHOW_ERROR_MSG;
                }
                msg.setData(bundle);
                owner.uploadHandler.sendMessage(msg);
            } else {
                sendFailure();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailure();
        }
    }

    /** Tells the user that the reply could not be read. */
    private void sendFailure() {
        // Obtaining the message with the handler as target is what lets sendToTarget deliver it;
        // getData creates the empty Bundle that receives the text.
        Message msg = Message.obtain(owner.uploadHandler, SHOW_ERROR_MSG);
        msg.getData().putString("msg", "数据解析失败");
        msg.sendToTarget();
    }

    /**
     * Message what codes shared with AvatarUploadHandler's switch.
     */
    static final int SHOW_IMAGE_URL = 1001;
    static final int SHOW_ERROR_MSG = 1002;
}
