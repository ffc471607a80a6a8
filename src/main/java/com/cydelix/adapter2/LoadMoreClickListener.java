/*
 * Click listener that LoadMoreDelegate attaches to each load-more row; it keeps a reference to
 * that delegate.
 */
package com.cydelix.adapter2;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final LoadMoreDelegate adapter;

    LoadMoreClickListener(LoadMoreDelegate adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
    }
}
