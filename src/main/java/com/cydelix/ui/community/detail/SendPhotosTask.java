package com.cydelix.ui.community.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.cydelix.app.UrlBuilder;
import com.cydelix.utils.RequestUtils;
import damai.damai_library.util.MultipartUploader;

/**
 * Uploads the bitmaps as "photo[]" parts along with the post params, then reports the outcome to
 * uiHandler.
 */
class SendPhotosTask implements Runnable {
    final PublishPage publishPage;
    final List bitmaps;

    SendPhotosTask(PublishPage publishPage, List list) {
        this.publishPage = publishPage;
        this.bitmaps = list;
    }

    @Override
    public void run() {
        String url = UrlBuilder.build(this.publishPage.activityRef.get(), "/api/?method=community.sendContent");
        Map paramMap = RequestUtils.addCommonParams(this.publishPage.buildPostParams());
        // This is a blocking network call, so run it off the main thread.
        String result = MultipartUploader.upload(this.bitmaps, "photo[]", url, paramMap);
        try {
            int i;
            JSONObject jsonObject = new JSONObject(result);
            // A response without "state" is reported as a failure, as is one that does not parse.
            if (jsonObject.has("state")) {
                if (RequestUtils.toInt(jsonObject.getString("state")) == 1) {
                    // Upload succeeded: release the bitmaps that were sent
                    for (i = this.bitmaps.size() - 1; i >= 0; i--) {
                        // Iterates from the end so remove(i) never shifts unvisited entries. Null
                        // or already recycled entries stay in the list.
                        if (!(this.bitmaps.get(i) == null || ((Bitmap) this.bitmaps.get(i)).isRecycled())) {
                            ((Bitmap) this.bitmaps.get(i)).recycle();
                            this.bitmaps.remove(i);
                        }
                    }
                    this.publishPage.uiHandler.sendEmptyMessage(1001);
                    return;
                }
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                // getString throws when "msg" or "code" is absent, and then the catch below reports
                // the failure.
                result = jsonObject.getString("msg");
                String str = jsonObject.getString("code");
                bundle.putString("msg", result);
                bundle.putString("code", str);
                message.setData(bundle);
                message.what = 1002;
                this.publishPage.uiHandler.sendMessage(message);
            } else {
                sendFailure();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailure();
        }
    }

    /** Hides the progress and tells the user that the reply could not be read. */
    private void sendFailure() {
        Message message = Message.obtain(this.publishPage.uiHandler, 1002);
        message.getData().putString("msg", "数据解析失败");
        message.sendToTarget();
    }
}
