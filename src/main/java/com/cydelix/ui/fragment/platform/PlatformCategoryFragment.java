/*
 * Shows a two-pane category screen: a linkage list of industries on the left and a three-column
 * grid of categories on the right. initData reads the page URL and title from the arguments and
 * requests the page. CategoryDataCallback then fills the left list and calls loadIndustry, whose
 * IndustryCategoryCallback fills the grid. The reloading flag is set before each industry load and
 * cleared by its callback, so selections cannot overlap. When the screen is embedded and a config
 * is enabled, it listens for event 1537 and reloads everything when it arrives.
 */
package com.cydelix.ui.fragment.platform;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cydelix.app.DamaiApplication;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.platform.CategoryGridAdapter;
import com.cydelix.ui.adapter.platform.LinkageAdapter;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.LinkageListView;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformCategoryFragment extends BaseFragment
        implements EventListener {
    /**
     * The package-private views and state below are written directly by the callback and listener
     * classes in this package.
     */
    CustomTitleBar titleBar;
    private String pageUrl;
    LinkageListView linkageListView;
    private RecyclerView rightRecyclerView;
    private GridLayoutManager gridLayoutManager;
    LinkageAdapter linkageAdapter;
    CategoryGridAdapter gridAdapter;

    /**
     * The industry whose categories the grid shows; loadIndustry sends it as industry_id.
     */
    String industryId;
    List<Payload> categories;

    protected int pageIndex = 1;
    /**
     * True from the start of an industry load until its callback runs. While it is set, new
     * selections are ignored, and the next successful load clears the grid before filling it.
     */
    boolean reloading = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_platform_category;
    }

    @Override
    public void initView(View view) {
        titleBar = (CustomTitleBar) view.findViewById(R.id.id_platform_category_titlebar);
        linkageListView = (LinkageListView) view.findViewById(R.id.id_platform_category_link_list);
        rightRecyclerView = linkageListView.getRightRecyclerView();
        gridLayoutManager = new GridLayoutManager(context, 3);
        rightRecyclerView.setLayoutManager(gridLayoutManager);
        gridAdapter = new CategoryGridAdapter((Activity) context);
        rightRecyclerView.setAdapter(gridAdapter);
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Without arguments nothing is requested and the screen stays empty.
        if (args != null) {
            pageUrl = args.getString("main_to_fragment_url");
            String title = args.getString("main_to_fragment_title");
            String pageType = args.getString("main_to_fragment_page_type");
            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            }
            // An empty page type gets a back button. Any page type is the embedded case, which
            // hides the back button and may register for events.
            if (TextUtils.isEmpty(pageType)) {
                titleBar.setBackButtonVisibility(View.VISIBLE);
            } else {
                titleBar.setBackButtonVisibility(View.GONE);
                if (DamaiApplication.getInstance().isAnyConfigEnabled()) {
                    // Registration happens only in the embedded case; onDestroy unregisters under the
                    // config check alone, so the two paths must stay in step.
                    EventBus.getInstance().register(this, "shop_eventsource",
                            1537);
                }
            }
            loadCategory();
        }
    }

    private DataCallback createCategoryCallback() {
        return new CategoryDataCallback(this);
    }
    private void loadCategory() {
        ApiRequestManager.request(pageUrl, null, createCategoryCallback());
    }

    final void loadIndustry() {
        // When offline, the reloading flag is dropped at once so that a later selection can retry.
        if (hasNoNetwork()) { reloading = false; return; }
        Map<String, String> params = new HashMap<>();
        params.put("industry_id", industryId);
        ApiRequestManager.request("/api/?method=multishop.categoryByIndustry", params,
                createIndustryCallback());
    }

    /**
     * Shows the no-network toast and returns true when offline. It also steps pageIndex back by
     * one, but never below 1.
     */
    private boolean hasNoNetwork() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toaster.toast(R.string.tip_no_internet);
            if (pageIndex != 1) {
                pageIndex--;
            }
            return true;
        }
        return false;
    }

    private DataCallback createIndustryCallback() {
        return new IndustryCategoryCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_title_search:
                ActivityNavigator.openSearch(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DamaiApplication.getInstance().isAnyConfigEnabled()) {
            EventBus.getInstance().unregister(this, "shop_eventsource",
                    1537);
        }
    }

    @Override
    public void onEvent(Event event) {
        switch (event.code) {
            // Event 1537 clears the grid and reloads the whole page, so the left list and the
            // selected industry are rebuilt from the fresh response.
            case 1537:
                if (gridAdapter != null) {
                    gridAdapter.clear();
                }
                loadCategory();
                break;
            default:
                break;
        }
    }
}
