/*
 * Click listener set on the article page's empty layout; its onClick body is empty, so clicks
 * through it change no state.
 */
package com.cydelix.ui.account;

import android.view.View;

class EmptyRetryListener implements View.OnClickListener {
    final ArticleOperationFragment fragment;

    EmptyRetryListener(ArticleOperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
