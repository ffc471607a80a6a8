/*
 * Shows paged search results for a keyword taken from the launching intent, with the endpoint and
 * item kind chosen by an integer search type. Type 1 also gets a sort bar, a display-style popup
 * and a filter dialog whose options load at start. Every reload goes through requestPage, which
 * builds its parameters from the current page, keyword, sort and filter state and passes the reply
 * to SearchResultCallback. Helper listeners share the package-private fields pageIndex,
 * loadFinished, lastVisiblePosition, layoutManager and adapter to run pull-to-refresh and
 * load-more.
 */
package com.cydelix.ui.platformcity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.request.config.FilterOptionBean;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.search.SearchResultAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.dialog.GoodsFilterDialog;
import com.cydelix.ui.widget.popup.GoodShowStylePopWindow;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMoreResultPage extends BasePage implements PopupWindow.OnDismissListener,
        GoodShowStylePopWindow.OnGoodShowTypeClickListener {

    /**
     * 1-based page to request. The scroll listener raises it for load-more; an offline attempt or
     * a failed reply lowers it again, never below 1.
     */
    protected int pageIndex = 1;
    /**
     * True while a next-page request is pending or after a page with fewer than 10 items. While it
     * is true, scrolling to the end does not load more.
     */
    boolean loadFinished;
    /**
     * Read from the intent extra 'search_type'. Values 1 to 4 pick the endpoint in requestPage and
     * the item class in SearchResultCallback; only 1 enables sorting and filtering.
     */
    int searchType;
    private TextView synthesisTab;
    private TextView salesTab;
    /**
     * One of 'multiple', 'sales' or 'price', sent as 'sort' together with sortOrder for search
     * type 1 only.
     */
    private String sortType;
    private int sortOrder = 0;
    /**
     * 0 is list, 1 is large image and 2 is the small-image grid; the popup callbacks below set it.
     */
    private int showStyle = 0;
    /**
     * Either 18 or 19, tracking which price arrow is lit; see the price case in onClick.
     */
    private int priceState = 0;
    int lastVisiblePosition;
    private LinearLayout priceLayout;
    private TextView priceText;
    private ImageView priceUpIcon;
    private ImageView priceDownIcon;
    private LinearLayout showStyleLayout;
    private ImageView showStyleIcon;
    private ImageView indicatorIcon;
    private CustomTitleBar titleBar;
    CustomRecyclerView recyclerView;
    /**
     * Replaced whenever the display style changes. The scroll listener and GridSpanSizeLookup read
     * this field, so it must stay the manager the RecyclerView is using.
     */
    LinearLayoutManager layoutManager;
    SearchResultAdapter adapter;
    private TextView filterButton;
    private GoodShowStylePopWindow showStylePopup;
    private View sortLayout;
    private String keyword;
    List<Payload> dataList;
    /**
     * Null until SearchFilterCallback receives a list; handed to the filter dialog as it is.
     */
    List<FilterOptionBean> filterOptions;
    /**
     * Null until the filter dialog returns; its entries are added to every request.
     */
    Map<String, String> filterParams;

    public SearchMoreResultPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_search_more_result, null);
        titleBar = (CustomTitleBar) contentView.findViewById(R.id.titlebar_common);
        titleBar.setTitle("更多搜索结果");
        recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.recyclerView_common);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchResultAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        sortLayout = contentView.findViewById(R.id.rl_sort_layout);
        filterButton = (TextView) contentView.findViewById(R.id.tv_good_filter);
        synthesisTab = (TextView) contentView.findViewById(R.id.tv_good_synthesis);
        salesTab = (TextView) contentView.findViewById(R.id.tv_good_sales_volume);
        priceLayout = (LinearLayout) contentView.findViewById(R.id.ll_good_price);
        priceText = (TextView) contentView.findViewById(R.id.tv_good_price);
        priceUpIcon = (ImageView) contentView.findViewById(R.id.iv_good_price_up);
        priceDownIcon = (ImageView) contentView.findViewById(R.id.iv_good_price_down);
        showStyleLayout = (LinearLayout) contentView.findViewById(R.id.ll_good_show_style);
        showStyleIcon = (ImageView) contentView.findViewById(R.id.iv_good_show_style);
        indicatorIcon = (ImageView) contentView.findViewById(R.id.iv_good_indicator);

        synthesisTab.setOnClickListener(this);
        salesTab.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        showStyleLayout.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        // The starting state matches the combined tab: sortType 'multiple' and priceState 19, so
        // the first tap on price sorts with order 0.
        showStyle = 0;
        priceState = 19;
        sortType = "multiple";
        sortOrder = 0;
        return contentView;
    }

    @Override
    public void init() {
        // init uses recyclerView and sortLayout, so createView must have run before it.
        pageIndex = 1;
        readIntentExtras();
        recyclerView.setPtrHandler(new SearchResultRefreshHandler(this));
        recyclerView.addOnScrollListener(new SearchResultScrollListener(this));
    }

    private void readIntentExtras() {
        Bundle extras = getActivity().getIntent().getExtras();
        // Without extras nothing is requested and the list stays empty.
        if (extras != null) {
            searchType = extras.getInt("search_type");
            keyword = extras.getString("keyword");
            if (searchType == 1) {
                sortLayout.setVisibility(View.VISIBLE);
                // Filter options are requested only for type 1, just before the first page of
                // results.
                loadFilterOptions();
            }
            requestPage();
        }
    }

    final void requestPage() {
        // Offline, the refresh spinner is stopped, NO_NETWORK is shown and a pending
        // load-more is undone instead of sending a request.
        if (!checkNetwork()) {
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            // Only a load-more attempt is rolled back. For example, pageIndex 3 goes back to 2 and
            // loadFinished is cleared, so the next scroll to the end tries page 3 again.
            if (pageIndex > 1) {
                loadFinished = false;
                pageIndex--;
            }
            return;
        }
        String uri = "";
        switch (searchType) {
            case 1:
                uri = "/api/?method=multishop.search";
                break;
            case 2:
                uri = "/api/?method=multishop.searchStore";
                break;
            case 3:
                uri = "/api/?method=cms.getContentList";
                break;
            case 4:
                uri = "/api/?method=community.contentList";
                break;
            default:
                break;
        }
        ApiRequestManager.request(uri, buildParams(), createCallback());
    }

    /**
     * Puts page and keyword in always, sort and order for type 1 only, then the filter entries.
     * Because putAll runs last, a filter key named page, keyword, sort or order replaces the value
     * set above.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put("keyword", keyword);
        if (searchType == 1) {
            params.put("sort", sortType);
            params.put("order", String.valueOf(sortOrder));
        }
        if (filterParams != null) {
            params.putAll(filterParams);
        }
        return params;
    }

    private DataCallback createCallback() {
        return new SearchResultCallback(this);
    }

    private void loadFilterOptions() {
        ApiRequestManager.request("/api/?method=multishop.searchFilter", new HashMap(), new SearchFilterCallback(this));
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        int activeColor = getResources().getColor(R.color.color_good_show_type_selected);
        int unselectedColor = getResources().getColor(R.color.color_normal_text_color_gray);

        // Each sort reload clears the adapter and sets pageIndex to 1 before requestPage, so a new
        // order starts from the first page.
        switch (vid) {
            case R.id.tv_good_synthesis:
                // Tapping the tab that is already active does nothing; at first display 'multiple'
                // is active. Switching tabs also resets both price arrows and sets priceState back
                // to 19.
                if (!"multiple".equals(sortType)) {
                    synthesisTab.setTextColor(activeColor);
                    salesTab.setTextColor(unselectedColor);
                    priceText.setTextColor(unselectedColor);
                    priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                    priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                    priceState = 19;
                    sortType = "multiple";
                    sortOrder = 0;
                    adapter.clear();
                    pageIndex = 1;
                    requestPage();
                }
                break;

            case R.id.tv_good_sales_volume:
                if (!"sales".equals(sortType)) {
                    synthesisTab.setTextColor(unselectedColor);
                    salesTab.setTextColor(activeColor);
                    priceText.setTextColor(unselectedColor);
                    priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                    priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                    priceState = 19;
                    sortType = "sales";
                    sortOrder = 0;
                    adapter.clear();
                    pageIndex = 1;
                    requestPage();
                }
                break;

            // Price reloads even when it is already active, because each tap flips the direction.
            // From the initial priceState 19, the first tap sets 18 with order 0 and a second tap
            // sets 19 with order 1.
            case R.id.ll_good_price:
                synthesisTab.setTextColor(unselectedColor);
                salesTab.setTextColor(unselectedColor);
                priceText.setTextColor(activeColor);
                sortType = "price";
                // toggles between 18 (order 0, up arrow highlighted) and 19 (order 1, down arrow highlighted)
                switch (priceState) {
                    case 18:
                        priceState = 19;
                        sortOrder = 1;
                        priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                        priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_downed);
                        break;
                    case 19:
                        priceState = 18;
                        sortOrder = 0;
                        priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_uped);
                        priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                        break;
                }
                adapter.clear();
                pageIndex = 1;
                requestPage();
                break;

            case R.id.ll_good_show_style:
                // While the popup is open, the indicator shows the merge icon and the current
                // style's icon is shown selected; onDismiss restores both.
                indicatorIcon.setImageResource(R.mipmap.icon_good_indicator_merge);
                // The popup is built once and reused, with this page as both its dismiss listener
                // and its style-click listener.
                if (showStylePopup == null) {
                    showStylePopup = new GoodShowStylePopWindow(getActivity());
                    showStylePopup.setOnDismissListener(this);
                    showStylePopup.setOnGoodShowTypeClickListener(this);
                }
                switch (showStyle) {
                    case 0:
                        showStylePopup.setShowType(getActivity(), 0);
                        showStyleIcon.setImageResource(R.mipmap.icon_good_style_list_selected);
                        break;
                    case 1:
                        showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_large_selected);
                        showStylePopup.setShowType(getActivity(), 1);
                        break;
                    case 2:
                        showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_little_seleted);
                        showStylePopup.setShowType(getActivity(), 2);
                        break;
                }
                showStylePopup.showPopupWindow(showStyleLayout);
                break;

            case R.id.tv_good_filter:
                // A new dialog is built on every tap. Its result comes back through
                // FilterParamsCallback, which reloads from page 1.
                GoodsFilterDialog filterDialog = new GoodsFilterDialog(getActivity());
                filterDialog.displayView(filterOptions, new FilterParamsCallback(this));
                filterDialog.show();
                break;
        }
    }

    @Override
    public void onDismiss() {
        indicatorIcon.setImageResource(R.mipmap.icon_good_indicator_expand);
        switch (showStyle) {
            case 0:
                showStyleIcon.setImageResource(R.mipmap.icon_good_style_list);
                break;
            case 1:
                showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_large);
                break;
            case 2:
                showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_little);
                break;
        }
    }

    @Override
    public void onTypeListClick() {
        showStyle = 0;
        showStyleIcon.setImageResource(R.mipmap.icon_good_style_list);
        // The new manager is stored in the field, so the scroll listener reads positions from the
        // manager that is now attached. Item animation is turned off for the list styles.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter.setShowStyle(0);
    }

    @Override
    public void onTypeImageLargeClick() {
        showStyle = 1;
        showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_large);
        // Same as the list style, but the adapter gets style 1; no new data is requested.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter.setShowStyle(1);
    }

    @Override
    public void onTypeImageLittleClick() {
        showStyle = 2;
        showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_little);
        // Two columns, with GridSpanSizeLookup letting view type 0 span both. GridLayoutManager
        // extends LinearLayoutManager, so it fits the layoutManager field. Only this style keeps
        // the default item animator.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setShowStyle(2);
    }

}
