/*
 * Handles taps on the article page's share button: for a logged-in user it opens a cancelable
 * ShareDialog filled with the title, description, url and picture url read from the launching
 * Intent.
 */
package com.cydelix.ui.article;

import android.view.View;

import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.widget.dialog.ShareDialog;
import com.cydelix.ygowpt.R;

class ShareClickListener implements View.OnClickListener {
    final ArticleDetailPresenter presenter;

    ShareClickListener(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Taps while logged out do nothing.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            ShareDialog shareDialog = new ShareDialog(presenter.getActivity());
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setTitle(R.string.share_to);
            shareDialog.setShareInfo(presenter.title, presenter.description, presenter.url, presenter.picUrl);
            shareDialog.show();
        }
    }
}
