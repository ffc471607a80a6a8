/*
 * Handles taps on the article page's collect button: a logged-in user's tap sends the tag and
 * current collectState to user.collect, and CollectCallback handles the reply.
 */
package com.cydelix.ui.article;

import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;

class CollectClickListener implements View.OnClickListener {
    final ArticleDetailPresenter presenter;

    CollectClickListener(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Taps while logged out send nothing.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            ApiRequestManager.request(UrlBuilder.build(presenter.getActivity(), "/api/?method=user.collect"), presenter.buildCollectParams(), new CollectCallback(this));
        }
    }
}
