/*
 * Forwards a tapped comment's content to the adapter's CommentActionListener. This happens only
 * when a listener is set and UserSessionManager reports a logged-in user; otherwise the tap is
 * ignored.
 */
package com.cydelix.module.adapter;

import android.view.View;

import com.cydelix.manger.UserSessionManager;

class CommentClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final String content;

    CommentClickListener(CommentAdapter commentAdapter, String mcontent) {
        adapter = commentAdapter;
        content = mcontent;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.commentActionListener && UserSessionManager.getInstance().isLoggedIn()) {
            adapter.commentActionListener.onCommentClick(content);
        }
    }
}
