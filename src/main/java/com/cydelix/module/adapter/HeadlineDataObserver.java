package com.cydelix.module.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Headline's Flag when Data changed
 *
 */
class HeadlineDataObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Tracks full data changes for one HeadlineAdapter so that its next bind rebuilds the slides.
     */
    final HeadlineAdapter adapter;

    HeadlineDataObserver(HeadlineAdapter headlineAdapter) {
        adapter = headlineAdapter;
    }

    @Override
    public void onChanged() {
        // Only onChanged is overridden, so range or item notifications leave the flag unset.
        adapter.dataChanged = true;
    }
}
