/*
 * Handles the category page response. It sets the title, builds the left-hand linkage list from
 * the first module's cells, preselects the first cell's industry and starts the industry load that
 * fills the right grid. Failure and extra callbacks do nothing.
 */
package com.cydelix.ui.fragment.platform;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.platform.LinkageAdapter;
import com.cydelix.utils.RequestUtils;

import java.util.List;
import java.util.Map;

class CategoryDataCallback implements DataCallback {
    final PlatformCategoryFragment fragment;

    CategoryDataCallback(PlatformCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onDataHandleSuccess(Map<String, Object> result) {
        String title = RequestUtils.toStr(result.get("title"));
        fragment.titleBar.setTitle(title);
        Object modules = result.get("modules");
        if (modules instanceof List) {
            List<Map> moduleList = (List<Map>) modules;
            // Only the first module is read, so the response is expected to carry at least one
            // module with a cells list.
            Map map = moduleList.get(0);
            List cells = (List) map.get("cells");
            fragment.linkageAdapter = new LinkageAdapter(fragment.context, cells);
            fragment.linkageListView.getListView().setAdapter(fragment.linkageAdapter);
            fragment.linkageAdapter.setSelectCallback(new LinkageSelectListener(this));
            // With no cells, industryId keeps whatever value it had, and loadIndustry still runs
            // below.
            if (cells.size() > 0) {
                Map cellData = (Map) cells.get(0);
                fragment.industryId = RequestUtils.toStr(cellData.get("industry_id"));
            }
            // Setting reloading before the load makes IndustryCategoryCallback clear the grid
            // first, and makes LinkageSelectListener ignore taps until that load answers.
            fragment.reloading = true;
            fragment.loadIndustry();
        }
    }

    @Override public void onDataHandleFailed(String errorCode, String errorMessage) {

    }

    @Override public void onDataHandleExtra(String extraUrl) {

    }
}
