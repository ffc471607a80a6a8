/*
 * Shows a paged, sortable list of goods whose source and request depend on a type code and a
 * parameter passed in the fragment arguments. initView builds the header, sort bar and list with
 * default state, then initData reads the arguments and starts the first load through loadGoods.
 * Sort-bar clicks change sortType, order and the price toggle, clear the adapter, reset page to 1
 * and call requestGoodsList again. Each request sends buildParams to an endpoint chosen by
 * sourceType, and results come back through callback objects that are handed this fragment. The
 * show-style popup switches between list, large-image and two-column grid layouts.
 */
package com.cydelix.ui.fragment.mall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.channel.GoodsListAdapter;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.popup.GoodShowStylePopWindow;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListFragment extends BaseFragment implements PopupWindow.OnDismissListener, GoodShowStylePopWindow.OnGoodShowTypeClickListener {
    /**
     * These two values are only compared with priceSortState as the two states of the price
     * toggle; all that matters is that they differ.
     */
    private static final int PRICE_UP = 18;
    private static final int PRICE_DOWN = 19;
    /**
     * These fields are package-private, so the same-package helper classes that receive this
     * fragment can reach them.
     */
    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    GoodsListAdapter adapter;
    List<Payload> goodsList;
    int totalCount;
    private ImageView backIcon;
    private Button searchButton;
    private TextView titleText;
    private LinearLayout synthesisLayout;
    private TextView synthesisText;
    private LinearLayout salesLayout;
    private TextView salesText;
    private LinearLayout priceLayout;
    private TextView priceText;
    private ImageView priceUpIcon;
    private ImageView priceDownIcon;
    private LinearLayout showStyleLayout;
    private ImageView showStyleIcon;
    private ImageView indicatorIcon;
    private GoodShowStylePopWindow showStylePopWindow;
    private int sourceType;
    /**
     * param is read as an id for source types 1 and 2 and as the full request url for types 3 to
     * 5.
     */
    String param;
    /**
     * storeId is filled from param only for types 1 and 2; buildParams sends it under a key chosen
     * by sourceType.
     */
    String storeId;

    //加载的页数和排序
    protected int page = 1;
    private int order = 0;
    private String sortType;

    /**
     * Of these flags, only the offline branch of requestGoodsList touches loading here, clearing
     * it after a page rollback.
     */
    boolean refreshing = false;
    boolean loading = false;
    /**
     * showType is 0 for list, 1 for large image and 2 for the small-image grid; it picks the popup
     * selection, the icons and the layout manager.
     */
    private int showType = 0;//default list
    /**
     * priceSortState is PRICE_UP after a price click that sent order 0, and PRICE_DOWN after one
     * that sent order 1; PRICE_DOWN is also the reset value, so the next price click always sends
     * order 0.
     */
    private int priceSortState = 0;

    public GoodsListFragment() {
    }

    /**
     * Stores the parameter and source type in the arguments, where initData reads them back.
     */
    public static GoodsListFragment newInstance(String goodlist_param, int goodlist_type) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putString("goodlist_param", goodlist_param);
        args.putInt("goodlist_type", goodlist_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_good_list;
    }


    /**
     * Runs when the view is built and puts every sort and display field back to its default:
     * multiple sort, order 0, page 1, list style.
     */
    @Override
    public void initView(View v) {
        //init title
        backIcon = (ImageView) v.findViewById(R.id.btn_custom_title_left);
        backIcon.setOnClickListener(this);
        searchButton = (Button) v.findViewById(R.id.btn_custom_title_search);
        searchButton.setVisibility(View.GONE);
        titleText = (TextView) v.findViewById(R.id.tv_custom_title);
        titleText.setText("商品");
        titleText.setVisibility(View.VISIBLE);

        //init show type
        synthesisLayout = (LinearLayout) v.findViewById(R.id.ll_good_synthesis);
        synthesisLayout.setOnClickListener(this);
        synthesisText = (TextView) v.findViewById(R.id.tv_good_synthesis);
        synthesisText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
        salesLayout = (LinearLayout) v.findViewById(R.id.ll_good_sales_volume);
        salesLayout.setOnClickListener(this);
        salesText = (TextView) v.findViewById(R.id.tv_good_sales_volume);
        priceLayout = (LinearLayout) v.findViewById(R.id.ll_good_price);
        priceLayout.setOnClickListener(this);
        priceText = (TextView) v.findViewById(R.id.tv_good_price);
        priceUpIcon = (ImageView) v.findViewById(R.id.iv_good_price_up);
        priceDownIcon = (ImageView) v.findViewById(R.id.iv_good_price_down);
        showStyleLayout = (LinearLayout) v.findViewById(R.id.ll_good_show_style);
        showStyleIcon = (ImageView) v.findViewById(R.id.iv_good_show_style);
        indicatorIcon = (ImageView) v.findViewById(R.id.iv_good_indicator);
        showStyleLayout.setOnClickListener(this);
        recyclerView = (CustomRecyclerView) v.findViewById(R.id.recyclerView_good_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Linear layouts run without an item animator; only the grid set up in
        // onTypeImageLittleClick installs DefaultItemAnimator.
        recyclerView.setItemAnimator(null);
        page = 1;
        priceSortState = PRICE_DOWN;
        showType = 0;
        sortType = "multiple";
        order = 0;
        adapter = new GoodsListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Load data.
        Bundle argument = getArguments();
        if (argument != null) {
            param = argument.getString("goodlist_param");
            sourceType = argument.getInt("goodlist_type");
            // The first load starts before the refresh handler and scroll listener are attached
            // further down.
            loadGoods();
            // newInstance never writes this key, so with only its arguments the value is empty and
            // the back icon stays visible.
            String pageType = argument.getString("main_to_fragment_page_type");
            if (TextUtils.isEmpty(pageType)) {
                backIcon.setVisibility(View.VISIBLE);
            } else {
                backIcon.setVisibility(View.INVISIBLE);
            }
        }
        recyclerView.setPtrHandler(new GoodsListRefreshHandler(this));
        recyclerView.addOnScrollListener(new GoodsListScrollListener(this));
    }

    /**
     * Dispatches the first load on sourceType; a type outside 1 to 5 matches no case, so nothing
     * is requested and the list stays empty.
     */
    final void loadGoods() {
        switch (sourceType) {
            case 1:
                storeId = param;
                requestGoodsList();
                break;
            case 2:
                storeId = param;
                requestGoodsList();
                break;
            // Types 3 to 5 request param as a url with no parameters, each through its own
            // callback class, instead of going through requestGoodsList.
            case 3:
                loadClassifyGoods(param);
                break;
            case 4:
                loadIndustryGoods(param);
                break;
            case 5:
                loadActivityGoods(param);
                break;
        }
    }

    /**
     * Unlike requestGoodsList, this offline branch does not roll the page back; it only ends the
     * refresh and shows the no-network empty view.
     */
    private void loadIndustryGoods(String url) {
        if (checkNetwork()) {
            ApiRequestManager.request(url, null, new GoodsIndustryCallback(this));
        } else {
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
        }
    }

    private void loadActivityGoods(String url) {
        if (checkNetwork()) {
            ApiRequestManager.request(url, null, new GoodsActivityCallback(this));
        } else {
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
        }
    }

    private void loadClassifyGoods(String url) {
        if (checkNetwork()) {
            ApiRequestManager.request(url, null, new GoodsClassifyCallback(this));
        } else {
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
        }
    }

    final void requestGoodsList() {
        if (checkNetwork()) {
            // The url stays empty when sourceType is not 1 to 5.
            String url = "";
            switch (sourceType) {
                case 1:
                    url = "/api/?method=multishop.goodsListFromStore";
                    break;
                case 2:
                // Types 2 and 3 share the classify endpoint, so a type-3 list reloaded by a sort
                // click uses this endpoint rather than the url it was first loaded from.
                case 3:
                    url = "/api/?method=multishop.goodsListFromClassify";
                    break;
                case 4:
                    url = "/api/?method=multishop.industryGoods";
                    break;
                case 5:
                    url = "/api/?method=shop.activityGoods";
                    break;
            }
            ApiRequestManager.request(url, buildParams(), createGoodsCallback());
        } else {
            // Offline with page above 1, the page is stepped back and loading is cleared; for
            // example, a failed request for page 3 leaves page at 2 so a later load can ask for
            // page 3 again. Page 1 is never taken below 1.
            if (page != 1) {
                page--;
                loading = false;
            }
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
        }
    }

    /**
     * Builds the request map: one id key chosen by sourceType, plus sort, order and page.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        switch (sourceType) {
            case 1:
                params.put("store_id", storeId);
                break;
            case 2:
            case 3:
                params.put("classify_id", storeId);
                break;
            case 4:
                params.put("industry_id", storeId);
                break;
            case 5:
                params.put("activity_id", storeId);
                break;
        }
        // sortType is one of "multiple", "sales" or "price", as set in initView and onClick.
        params.put("sort", sortType);
        // Only the price button changes order; overall and sales set it back to 0.
        params.put("order", String.valueOf(order));
        params.put("page", String.valueOf(page));
        return params;
    }

    /**
     * Every sort change resets paging in the same order: update the state, clear the adapter, set
     * page to 1, then request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_title_left:
                getActivity().finish();
                break;
            case R.id.btn_custom_title_search:
                //jump to search view
                ActivityNavigator.openSearch(getActivity());
                break;
            case R.id.ll_good_synthesis:
                // Tapping the sort that is already active does nothing, so there is no reload.
                if (!"multiple".equals(sortType)) {
                    synthesisText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                    salesText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    priceText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                    priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                    priceSortState = PRICE_DOWN;
                    sortType = "multiple";
                    order = 0;
                    // The adapter is cleared before the reload, so the results of the new sort
                    // replace the old list instead of being appended to it.
                    adapter.clearItems();
                    page = 1;
                    requestGoodsList();
                }
                break;
            case R.id.ll_good_sales_volume:
                if (!"sales".equals(sortType)) {
                    synthesisText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    salesText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                    priceText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                    priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                    priceSortState = PRICE_DOWN;
                    sortType = "sales";
                    order = 0;
                    adapter.clearItems();
                    page = 1;
                    requestGoodsList();
                }
                break;
            // The price button always reloads and flips the toggle. From the reset state
            // PRICE_DOWN, the first click sends order 0 and marks the up arrow, and the second
            // sends order 1 and marks the down arrow.
            case R.id.ll_good_price:
                synthesisText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                salesText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                priceText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                sortType = "price";
                switch (priceSortState) {
                    case PRICE_UP:
                        priceSortState = PRICE_DOWN;
                        order = 1;
                        priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                        priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_downed);
                        break;
                    case PRICE_DOWN:
                        priceSortState = PRICE_UP;
                        order = 0;
                        priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_uped);
                        priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                        break;
                }
                adapter.clearItems();
                page = 1;
                requestGoodsList();
                break;
            case R.id.ll_good_show_style:
                // While the popup is open the indicator shows its merged image; onDismiss puts
                // back the expanded one.
                indicatorIcon.setImageResource(R.mipmap.icon_good_indicator_merge);
                // The popup is created once, on first use, and registers this fragment for both
                // dismiss and style-click events.
                if (showStylePopWindow == null) {
                    showStylePopWindow = new GoodShowStylePopWindow(getActivity());
                    showStylePopWindow.setOnDismissListener(this);
                    showStylePopWindow.setOnGoodShowTypeClickListener(this);
                }
                // While the popup is open the style icon shows the selected variant for the
                // current showType, and the popup is told which entry to mark.
                switch (showType) {
                    case 0:
                        showStylePopWindow.setShowType(getActivity(), 0);
                        showStyleIcon.setImageResource(R.mipmap.icon_good_style_list_selected);
                        break;
                    case 1:
                        showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_large_selected);
                        showStylePopWindow.setShowType(getActivity(), 1);
                        break;
                    case 2:
                        showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_little_seleted);
                        showStylePopWindow.setShowType(getActivity(), 2);
                        break;
                }
                showStylePopWindow.showPopupWindow(showStyleLayout);
                break;
        }
    }

    private DataCallback createGoodsCallback() {
        return new GoodsListDataCallback(this);
    }

    /**
     * Restores the unselected style icon that matches showType, whether or not a new style was
     * picked before the popup closed.
     */
    @Override
    public void onDismiss() {
        indicatorIcon.setImageResource(R.mipmap.icon_good_indicator_expand);
        switch (showType) {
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
        showType = 0;
        showStyleIcon.setImageResource(R.mipmap.icon_good_style_list);
        // A new linear manager is installed each time, since the grid style replaces the manager
        // with a GridLayoutManager.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter.selectItem(showType);
    }

    @Override
    public void onTypeImageLargeClick() {
        showType = 1;
        showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_large);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter.selectItem(showType);
    }

    @Override
    public void onTypeImageLittleClick() {
        showType = 2;
        showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_little);
        // The small-image style uses a two-column grid, and its span sizes come from a lookup
        // object that is given this fragment.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GoodsListSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // The grid is the only style that animates item changes; the list styles set the animator
        // to null.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.selectItem(showType);
    }

}
