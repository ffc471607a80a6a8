/*
 * Shows the list for one flag tab in a pull-to-refresh recycler view. The first load requests the
 * tab's own URL through ModulesDataCallback. Later loads come from pull-to-refresh (page 1) or
 * from scrolling to the end (the next page), and go through loadPage, which picks the API method
 * by flag type and sends classifyId and the page number. TabRefreshHandler, TabScrollListener and
 * the list callback share page, loading and lastVisiblePosition.
 */
package com.cydelix.ui.fragment.platform;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.search.SearchResultAdapter;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformFlagTabFragment extends BaseFragment {
    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    SearchResultAdapter listAdapter;
    List<Payload> items;
    /**
     * The page to request. It starts at 1 and is changed by the refresh and scroll listeners
     * before they call loadPage.
     */
    protected int page = 1;
    /**
     * True while a next-page load is running. TabScrollListener starts no further load while it is
     * set.
     */
    boolean loading = false;

    /**
     * The last visible adapter position, updated on every scroll and compared with the item count
     * to detect the end of the list.
     */
    int lastVisiblePosition;
    String flagType;
    String classifyId;
    int showType;
    private CustomTitleBar titleBar;

    /**
     * Packs the tab's url, flag type and show type into the arguments that readArguments later
     * reads.
     */
    public static PlatformFlagTabFragment newInstance(String url, String flagType, int showType) {
        PlatformFlagTabFragment fragment = new PlatformFlagTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag_type", flagType);
        bundle.putString("url", url);
        bundle.putInt("show_type", showType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    public void initView(View view) {
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar_common);
        // The shared layout's title bar is hidden for tab pages.
        titleBar.setVisibility(View.GONE);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerView_common);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new SearchResultAdapter(getActivity());
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void initData() {
        // Reset to 1 so a recreated view starts again from the first page.
        page = 1;
        readArguments();
        // 下拉刷新
        recyclerView.setPtrHandler(new TabRefreshHandler(this));
        // 上拉加载更多
        recyclerView.addOnScrollListener(new TabScrollListener(this));
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            flagType = args.getString("flag_type");
            showType = args.getInt("show_type");
            // The first page comes from the tab's own url, not from loadPage.
            fetchList(args.getString("url"));
        }
    }

    private void fetchList(String url) {
        // When offline, the refresh indicator is stopped and the list shows the no-network empty
        // view.
        if (checkNetwork()) {
            if (!TextUtils.isEmpty(url)) {
                ApiRequestManager.request(url, null, new ModulesDataCallback(this));
            }
        } else {
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
        }
    }

    final void loadPage() {
        if (checkNetwork()) {
            String url = null;
            Map<String,String> params = new HashMap<>();
            params.put("page", "" + page);

            // The flag type chooses the method and whether classifyId is sent as classify_id or
            // industry_id; only classify_article also sends show_type. For example, shops_list on
            // page 2 sends page=2 and industry_id to multishop.industryStore.
            switch (flagType) {
                case "classify_article":
                    url = "/api/?method=cms.getContentList";
                    params.put("classify_id", classifyId);
                    params.put("show_type", "" + showType);
                    break;
                case "shops_list":
                    url = "/api/?method=multishop.industryStore";
                    params.put("industry_id", classifyId);
                    break;
                case "industry_goods":
                    url = "/api/?method=multishop.industryGoods";
                    params.put("industry_id", classifyId);
                    break;
                case "classify_goods":
                    url = "/api/?method=multishop.goodsListFromClassify";
                    params.put("classify_id", classifyId);
                    break;
                default:break;
            }
            ApiRequestManager.request(url, params, createListCallback());
        } else {
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            // Offline on a later page, this undoes the increment TabScrollListener made and clears
            // loading so that scrolling can try again. Page 1 is left as it is.
            if (page > 1) {
                loading = false;
                page--;
            }
        }
    }

    private DataCallback createListCallback() {
        return new ListDataCallback(this);
    }
}
