/*
 * Receives the upload outcome that SendPhotosTask posts for PublishPage, on the handler's thread.
 * 1001 hides the progress, clears pageHost, posts a community_eventsource event with value 3 and
 * closes the page. 1002 hides the progress and toasts the msg string from the message data. Other
 * codes are ignored.
 */
package com.cydelix.ui.community.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

class SendResultHandler extends Handler {
    final PublishPage publishPage;

    SendResultHandler(PublishPage publishPage) {
        this.publishPage = publishPage;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                this.publishPage.hideProgress();
                // pageHost is nulled after clearing, so a repeated 1001 does not clear it twice.
                if (this.publishPage.pageHost != null) {
                    this.publishPage.pageHost.clear();
                    this.publishPage.pageHost = null;
                }
                EventBus.getInstance().post(new Event("community_eventsource", 3, null));
                this.publishPage.finishActivity();
                return;
            case 1002:
                this.publishPage.hideProgress();
                Bundle bundle = msg.getData();
                // getData creates a Bundle when none was set, so this check always passes.
                if (bundle != null) {
                    Toaster.toast(bundle.getString("msg"));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
