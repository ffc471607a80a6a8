/*
 * Reacts to a tap on the left-hand industry list by selecting that industry and reloading the
 * right grid. It ignores null ids, the industry already selected, and taps made while a reload is
 * running.
 */
package com.cydelix.ui.fragment.platform;

import com.cydelix.ui.adapter.platform.LinkageSelectCallback;

class LinkageSelectListener implements LinkageSelectCallback {
    final CategoryDataCallback callback;

    LinkageSelectListener(CategoryDataCallback callback) {
        this.callback = callback;
    }

    @Override public void onSelect(String industryId) {
        if (industryId == null || industryId.equals(callback.fragment.industryId) || callback.fragment.reloading) {
            return;
        }
        callback.fragment.industryId = industryId;
        callback.fragment.reloading = true;
        callback.fragment.pageIndex = 1;
        callback.fragment.linkageAdapter.select(industryId);
        callback.fragment.loadIndustry();
    }
}
