/*
 * Carries one row's industry id to the adapter's select callback when the row is tapped.
 */
package com.cydelix.ui.adapter.platform;

import android.view.View;

/**
 * Reports a tapped industry row to the adapter's select callback; the callback decides whether
 * to select it.
 */
class LinkageItemClickListener implements View.OnClickListener {
    final LinkageAdapter adapter;
    final String industryId;

    LinkageItemClickListener(LinkageAdapter adapter, String industryId) {
        this.adapter = adapter;
        this.industryId = industryId;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so one set after the row was bound still applies;
        // with none set, a tap does nothing.
        if (adapter.selectCallback != null) {
            adapter.selectCallback.onSelect(industryId);
        }
    }
}
