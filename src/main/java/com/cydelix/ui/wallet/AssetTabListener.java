/*
 * A tab change restarts paging at page 1 and loads the chosen list; tab_0 maps to tabType 0 and
 * any other checked id to 1. skipLoading, set by init, suppresses the wait dialog for one change.
 */
package com.cydelix.ui.wallet;

import android.widget.RadioGroup;

import com.cydelix.ygowpt.R;

class AssetTabListener implements RadioGroup.OnCheckedChangeListener{
    final MyAssetPage page;

    AssetTabListener(MyAssetPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        page.pageNo = 1;
        if (checkedId == R.id.id_asset_tab_0) {
            page.tabType = 0;

        } else {
            page.tabType = 1;

        }
        if (page.skipLoading) {
            page.skipLoading = false;
        } else {
            page.showWaitDialog("正在加载，请稍后...");
        }
        page.loadRecords(page.tabType);
    }
}
