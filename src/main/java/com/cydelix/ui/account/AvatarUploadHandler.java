/*
 * Delivers the upload results of AvatarUploadTask to UserDetailView on the thread that built that
 * view, since this Handler is created in its field initializer. On success it stores the new image
 * URL in the user bean, posts an update event and shows the uploaded bitmap. On error it toasts
 * the message.
 */
package com.cydelix.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cydelix.app.DamaiApplication;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

class AvatarUploadHandler extends Handler {
    final UserDetailView owner;

    AvatarUploadHandler(UserDetailView userDetailView) {
        owner = userDetailView;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            // An empty or missing URL skips the user bean and event updates, but the local bitmap
            // is still shown.
            case AvatarUploadTask.SHOW_IMAGE_URL:
                if (bundle != null) {
                    String url = bundle.getString("imageUrl");
                    if (!TextUtils.isEmpty(url)) {
                        // 更新用户头像信息
                        DamaiApplication.getInstance().getUserBean().setmUserImageUrl(url);
                        // 发布头像更新事件
                        EventBus.getInstance().post(new Event("my_center_eventsource", 4, url));
                    }

                    // 显示图片
                    if (owner.avatarBitmap != null) {
                        owner.avatarImage.setImageBitmap(owner.avatarBitmap);
                    }
                }
                break;
            case AvatarUploadTask.SHOW_ERROR_MSG:
                // Only the message text is shown; the "code" entry the task also puts in the
                // bundle is not read here.
                if (bundle != null) {
                    String msgContent = bundle.getString("msg");
                    Toaster.toast(msgContent);
                }
                break;
        }
    }
}
