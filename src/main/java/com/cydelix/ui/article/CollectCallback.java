/*
 * Handles the reply to a collect toggle on the article page: state 1 means the article is now
 * collected, anything else that it is not. The title-bar icon, a toast and the presenter's next
 * collect value are updated to match; failure and extra replies change nothing.
 */
package com.cydelix.ui.article;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.Map;

class CollectCallback implements DataCallback {
    final CollectClickListener clickListener;

    CollectCallback(CollectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> parserData) {
        int resultStatus = RequestUtils.toInt(parserData.get("state"));
        if (resultStatus == 1) {// 收藏成功
            clickListener.presenter.titleBar.setCollectionBtnImage(R.mipmap.icon_collect_success);
            // The next tap will send 0, asking to uncollect.
            clickListener.presenter.collectState = 0;
            Toaster.toast("已收藏");
        } else {
            clickListener.presenter.titleBar.setCollectionBtnImage(R.mipmap.icon_collect);
            Toaster.toast("已取消收藏");
            // The next tap will send 1, asking to collect again.
            clickListener.presenter.collectState = 1;
        }
    }

    @Override
    public void onDataHandleFailed(String errorNo, String message) {

    }

    @Override
    public void onDataHandleExtra(String extraInfo) {

    }
}
