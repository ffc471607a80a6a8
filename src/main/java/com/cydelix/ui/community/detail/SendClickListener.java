/*
 * Forwards the comment dialog's text to CommunityDetailPage.postComment, dropping null or empty
 * text so no blank comment request is sent.
 */
package com.cydelix.ui.community.detail;

import android.text.TextUtils;

import com.cydelix.ui.widget.dialog.CommentDialog;

class SendClickListener implements CommentDialog.OnSendClickListener {
    final CommunityDetailPage page;

    SendClickListener(CommunityDetailPage page) {
        this.page = page;
    }

    @Override
    public void onSendClick(String content) {
        if (!TextUtils.isEmpty(content)) {
            page.postComment(content);
        }
    }
}
