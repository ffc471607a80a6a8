/*
 * Goods search screen: a search box with a recent-search panel above a sortable, pageable goods
 * list that can be shown in three styles. createView wires the views and sets the default sort,
 * and it must run before init, which attaches the pull-to-refresh handler and scroll listener to
 * the list. Searches, sort tabs, pull refresh and scrolling all end in requestGoods, which posts
 * the sort, order, page and keyword to shop.search and lets GoodsListCallback fill the adapter.
 * The helper listener and callback classes read and write the package-private fields page,
 * isRefreshing, isLoadingMore and layoutManager directly, so these fields form the shared paging
 * state.
 */
package com.cydelix.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.channel.GoodsListAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.LinearFlagLayout;
import com.cydelix.ui.widget.popup.GoodShowStylePopWindow;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
public class GoodSearchFragment extends BasePage implements PopupWindow.OnDismissListener, GoodShowStylePopWindow.OnGoodShowTypeClickListener {

    private View rootView;
    /**
     * Looked up lazily by showRecommend or showEmptyHistory and set back to null when the screen
     * is closed, so it is null before the first lookup.
     */
    private ViewGroup recommendContainer;
    /**
     * Package-private because the history and editor listeners read it and write its text.
     */
    EditText searchEdit;
    private ImageView leftButton;

    private LinearLayout synthesisLayout;//综合布局
    private TextView synthesis;

    private LinearLayout salesVolumeLayout;//销量布局
    private TextView salesVolume;

    private LinearLayout priceLayout;//价格布局
    private TextView price;
    private ImageView priceUp;
    private ImageView priceDown;

    private LinearLayout showStyleLayout;//显示类型布局
    private ImageView showStyle;
    private ImageView indicatorIcon;

    /**
     * The list view, its adapter and its current layout manager are shared with the paging
     * listeners and GoodsListCallback.
     */
    CustomRecyclerView recyclerView;
    /**
     * Replaced whenever the display style changes; LoadMoreScrollListener and GridSpanSizeLookup
     * read the current one through this field.
     */
    LinearLayoutManager layoutManager;
    GoodsListAdapter adapter;
    /**
     * Rows built from the latest response; GoodsListCallback replaces it on every success.
     */
    List<Payload> goodsList;
    /**
     * Written by LoadMoreScrollListener on each scroll and compared with the item count when
     * scrolling stops.
     */
    int lastVisiblePosition;
    /**
     * Created on the first tap on the style button and reused afterwards.
     */
    private GoodShowStylePopWindow stylePopWindow;

    private String sortType;//排序类型（price、sales、multiple）
    /**
     * Raised by the scroll listener before a request, and lowered again when that request fails or
     * checkNetwork fails.
     */
    protected int page = 1;//第几页 默认第一页
    private int sortOrder = 0;//排序 0升序1降序
    /**
     * When set, GoodsListCallback drops the current rows before adding the response.
     */
    boolean isRefreshing = false;//是否正在刷新
    /**
     * Set while a next-page request is pending or after a short last page; blocks further
     * load-more requests until a response or a failure clears it.
     */
    boolean isLoadingMore = false;
    /**
     * 0 is list, 1 large images, 2 the two-column grid, as set by the onType click methods and
     * read by the style popup and onDismiss.
     */
    private int showType = 0;
    /**
     * Alternates between 19 and 18 on each price tap; the other sort tabs put it back to 19.
     */
    private int priceSortState = 0;

    public GoodSearchFragment(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        // Inflated with no parent; the root is returned at the end and also used later to find the
        // history container.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_search, null, false);

        //布局→核心信息→公用标题
        leftButton = (ImageView) rootView.findViewById(R.id.btn_custom_title_left);
        // Title back button; handled in onClick, which drops the history container and finishes
        // the activity.
        leftButton.setOnClickListener(this);

        searchEdit = (EditText) rootView.findViewById(R.id.edt_custom_title_search);
        // Shows a search key on the keyboard; SearchEditorActionListener reacts to it.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Tapping the box reopens the history panel.
        searchEdit.setOnClickListener(new ShowRecommendClickListener(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        //综合布局
        synthesisLayout = (LinearLayout) rootView.findViewById(R.id.ll_good_synthesis);
        synthesisLayout.setOnClickListener(this);
        synthesis = (TextView) rootView.findViewById(R.id.tv_good_synthesis);
        // The combined tab starts highlighted to match the default sort type set below.
        synthesis.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
        //销量布局
        salesVolumeLayout = (LinearLayout) rootView.findViewById(R.id.ll_good_sales_volume);
        salesVolumeLayout.setOnClickListener(this);
        salesVolume = (TextView) rootView.findViewById(R.id.tv_good_sales_volume);
        //价格布局
        priceLayout = (LinearLayout) rootView.findViewById(R.id.ll_good_price);
        priceLayout.setOnClickListener(this);
        price = (TextView) rootView.findViewById(R.id.tv_good_price);
        priceUp = (ImageView) rootView.findViewById(R.id.iv_good_price_up);
        priceDown = (ImageView) rootView.findViewById(R.id.iv_good_price_down);

        //显示类型
        showStyleLayout = (LinearLayout) rootView.findViewById(R.id.ll_good_show_style);
        showStyle = (ImageView) rootView.findViewById(R.id.iv_good_show_style);
        indicatorIcon = (ImageView) rootView.findViewById(R.id.iv_good_indicator);
        showStyleLayout.setOnClickListener(this);

        recyclerView = (CustomRecyclerView) rootView.findViewById(R.id.recyclerView_good_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // No item animations in list style; only the grid style turns them on.
        recyclerView.setItemAnimator(null);
        page = 1;
        showType = 0;
        // With state 19, the first price tap switches to 18 with order 0.
        priceSortState = 19;
        sortType = "multiple";
        sortOrder = 0;
        adapter = new GoodsListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void init() {

        // Needs the recyclerView and adapter built in createView; pull refresh and load-more both
        // go through requestGoods.
        recyclerView.setPtrHandler(new PullRefreshHandler(this));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void onStart() {
        // The history panel is shown and reloaded every time the page starts.
        super.onStart();
        //显示搜索历史
        showRecommend();
    }

    final void showRecommend() {
        // Looked up once and kept; a null field after closing makes the next call look it up
        // again.
        if (recommendContainer == null) {
            recommendContainer = (ViewGroup) rootView.findViewById(R.id.search_recommend_container);
            recommendContainer.setOnClickListener(null);
        }
        if (!recommendContainer.isShown()) {
            recommendContainer.setVisibility(View.VISIBLE);
        }
        // Reloaded on each call, which includes every tap on the search box.
        loadSearchHistory();
    }

    final void hideRecommend() {
        // Does nothing if the panel was never looked up; focus also leaves the search box.
        if (recommendContainer != null) {
            recommendContainer.setVisibility(View.GONE);
            searchEdit.clearFocus();
        }
    }

    final void requestGoods() {
        if (this.checkNetwork()) {
            Map<String, String> params = this.buildGoodsParams();
            // Parameters are read at send time, so page and sort must be updated before this call.
            ApiRequestManager.request(UrlBuilder.build(this.getActivity(), "/api/?method=shop.search"), params, this.createGoodsCallback());
        } else {
            // When checkNetwork fails, the pull-refresh indicator is stopped and the empty view
            // shows the no-network state.
            this.recyclerView.refreshComplete();
            // The callbacks use NO_DATA once a response arrives.
            this.recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            // Undoes the page raise made by the scroll listener and unlocks load-more; for
            // example, page 3 drops back to 2, so the next scroll asks for page 3 again.
            if (this.page != 1) {
                --this.page;
                this.isLoadingMore = false;
            }
        }
    }

    final void showEmptyHistory() {
        // Same lazy lookup as showRecommend, so this also works when it is called first.
        if (recommendContainer == null) {
            recommendContainer = (ViewGroup) rootView.findViewById(R.id.search_recommend_container);
            recommendContainer.setOnClickListener(null);
        }
        if (recommendContainer != null) {
            // Replaces any chips or earlier message with one centered line.
            recommendContainer.removeAllViews();
            LinearLayout.LayoutParams layoutParams;
            TextView textView = new TextView(getActivity());
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);

            // Logged-out users get a login prompt; a logged-in user for whom checkNetwork fails
            // also lands here and sees the empty-history text.
            if (UserSessionManager.getInstance().checkLogin(false) == false) {
                textView.setText("登录后可查看搜索历史");
            } else {
                textView.setText("暂无搜索历史,");
            }
            textView.setSingleLine(true);
            textView.setTextColor(getResources().getColorStateList(R.color.color_normal_text_color_gray));
            // 20dp horizontal padding; the vertical 5 is in raw pixels.
            textView.setPadding(NetworkUtils.dpToPx(getActivity(), 20), 5, NetworkUtils.dpToPx(getActivity(), 20), 5);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = NetworkUtils.dpToPx(getActivity(), 10);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            recommendContainer.addView(textView, layoutParams);
        }
    }

    private void loadSearchHistory() {
        // A request is sent only when both checkNetwork and checkLogin(false) pass; otherwise the
        // empty message is shown straight away.
        if (this.checkNetwork() && UserSessionManager.getInstance().checkLogin(false)) {
            ApiRequestManager.request(UrlBuilder.build(this.getActivity(), "/api/?method=shop.searchHistory"), null, this.createHistoryCallback());
        } else {
            showEmptyHistory();
        }
    }

    final void clearSearchHistory() {
        // Taps do nothing when checkNetwork fails; on success SearchHistoryClearCallback swaps in
        // the empty message.
        if (this.checkNetwork()) {
            ApiRequestManager.request(UrlBuilder.build(this.getActivity(), "/api/?method=shop.clearSearchHistory"), null, this.createClearHistoryCallback());
        }

    }

    /**
     * Rebuilds the history panel from the server's keywords: one titled LinearFlagLayout holding a
     * chip for each keyword, then a centered clear button. Each chip's listener keeps its own
     * keyword, so tapping it searches for exactly that text.
     */
    public void showSearchHistory(List<String> keywords) {
        int i;
        TextView tv;
        LinearLayout.LayoutParams layoutParams;

        if (recommendContainer != null) {
            // Old views are removed so that repeated loads don't stack panels.
            recommendContainer.removeAllViews();
        }
        //最近搜索
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = NetworkUtils.dpToPx(getActivity(), 10);
        layoutParams.rightMargin = NetworkUtils.dpToPx(getActivity(), 10);
        LinearFlagLayout dataLayout = new LinearFlagLayout(getActivity());
        dataLayout.setLayoutParams(layoutParams);
        dataLayout.setTitle("最近搜索");

        // Keywords keep the server's order; duplicates produce duplicate chips.
        for (i = 0; i < keywords.size(); i++) {
            //赋值给新的标签
            String keyword = keywords.get(i);
            tv = new TextView(getActivity());
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            tv.setText(keyword);
            tv.setSingleLine(true);
            tv.setBackgroundResource(R.drawable.shape_common_gray_frame);
            tv.setTextColor(getResources().getColorStateList(R.color.color_normal_text_color_gray));
            tv.setPadding(NetworkUtils.dpToPx(getActivity(), 8), 0, NetworkUtils.dpToPx(getActivity(), 8), 0);
            tv.setOnClickListener(new HistoryItemClickListener(this, keyword));
            dataLayout.fillChild(tv);
        }
        // Added only after all chips are filled in.
        recommendContainer.addView(dataLayout);

        //清除历史
        tv = new TextView(getActivity());
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        tv.setText("清除搜索历史");
        tv.setSingleLine(true);
        tv.setBackgroundResource(R.drawable.shape_common_gray_bg);
        tv.setTextColor(getResources().getColorStateList(R.color.color_normal_text_color_gray));
        tv.setPadding(NetworkUtils.dpToPx(getActivity(), 20), 5, NetworkUtils.dpToPx(getActivity(), 20), 5);
        tv.setOnClickListener(new ClearHistoryClickListener(this));
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = NetworkUtils.dpToPx(getActivity(), 10);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        recommendContainer.addView(tv, layoutParams);
    }

    private Map<String, String> buildGoodsParams() {
        // With the defaults this gives sort=multiple, order=0, page=1 and keyword set to the box
        // text, which may be empty.
        Map<String, String> params = new HashMap<>();
        params.put("sort", this.sortType);
        params.put("order", String.valueOf(this.sortOrder));
        params.put("page", String.valueOf(this.page));
        params.put("keyword", this.searchEdit.getText().toString());
        return params;
    }

    private DataCallback createHistoryCallback() {
        return new SearchHistoryCallback(this);
    }

    private DataCallback createClearHistoryCallback() {
        return new SearchHistoryClearCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_title_left:
                // Same cleanup as onBackPressed before finishing.
                if (recommendContainer != null) {
                    recommendContainer.removeAllViews();
                    recommendContainer = null;
                }
                finishActivity();
                break;
            case R.id.ll_good_synthesis:
                // Tapping the tab that is already active does nothing; only the price tab re-sorts
                // on every tap, because each tap toggles the order.
                if (!"multiple".equals(sortType)) {
                    synthesis.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                    salesVolume.setTextColor(getResources().getColor(R.color.color_common_good_text));
                    price.setTextColor(getResources().getColor(R.color.color_common_good_text));
                    priceUp.setImageResource(R.mipmap.icon_good_indicator_up);
                    priceDown.setImageResource(R.mipmap.icon_good_indicator_down);
                    // Price state returns to 19, so a later price tap starts at order 0.
                    priceSortState = 19;
                    sortType = "multiple";
                    sortOrder = 0;
                    // Items are cleared and the page reset before the request, so the new sort's
                    // first page replaces the old results.
                    adapter.clearItems();
                    page = 1;
                    requestGoods();
                }
                break;
            case R.id.ll_good_sales_volume:
                //排序（价格排序默认为从低到高）
                if (!"sales".equals(sortType)) {
                    synthesis.setTextColor(getResources().getColor(R.color.color_common_good_text));
                    salesVolume.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                    price.setTextColor(getResources().getColor(R.color.color_common_good_text));
                    priceUp.setImageResource(R.mipmap.icon_good_indicator_up);
                    priceDown.setImageResource(R.mipmap.icon_good_indicator_down);
                    priceSortState = 19;
                    sortType = "sales";
                    sortOrder = 0;
                    adapter.clearItems();
                    page = 1;
                    requestGoods();
                }
                break;
            case R.id.ll_good_price:
                synthesis.setTextColor(getResources().getColor(R.color.color_common_good_text));
                salesVolume.setTextColor(getResources().getColor(R.color.color_common_good_text));
                price.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                sortType = "price";
                // Toggle example: from 19 a tap sets 18, order 0 and the highlighted up arrow; the
                // next tap sets 19, order 1 and the highlighted down arrow.
                switch (priceSortState) {
                    case 18:
                        priceSortState = 19;
                        sortOrder = 1;
                        priceUp.setImageResource(R.mipmap.icon_good_indicator_up);
                        priceDown.setImageResource(R.mipmap.icon_good_indicator_downed);
                        break;
                    case 19:
                        priceSortState = 18;
                        sortOrder = 0;
                        priceUp.setImageResource(R.mipmap.icon_good_indicator_uped);
                        priceDown.setImageResource(R.mipmap.icon_good_indicator_down);
                        break;
                }
                // Same clear-then-reload as the other tabs.
                adapter.clearItems();
                page = 1;
                requestGoods();
                break;
            case R.id.ll_good_show_style:

                // The indicator shows the open state until onDismiss restores it.
                indicatorIcon.setImageResource(R.mipmap.icon_good_indicator_merge);
                // Built once; this fragment receives both its dismiss event and its style choices.
                if (stylePopWindow == null) {
                    stylePopWindow = new GoodShowStylePopWindow(getActivity());
                    stylePopWindow.setOnDismissListener(this);
                    stylePopWindow.setOnGoodShowTypeClickListener(this);
                }
                // The popup marks the current style, and the button shows its selected icon while
                // the popup is open.
                switch (showType) {
                    case 0:
                        stylePopWindow.setShowType(getActivity(), 0);
                        showStyle.setImageResource(R.mipmap.icon_good_style_list_selected);
                        break;
                    case 1:
                        showStyle.setImageResource(R.mipmap.icon_good_style_image_large_selected);
                        stylePopWindow.setShowType(getActivity(), 1);
                        break;
                    case 2:
                        showStyle.setImageResource(R.mipmap.icon_good_style_image_little_seleted);
                        stylePopWindow.setShowType(getActivity(), 2);
                        break;
                }
                stylePopWindow.showPopupWindow(showStyleLayout);
                break;
        }
    }

    private DataCallback createGoodsCallback() {
        return new GoodsListCallback(this);
    }

    @Override
    public void onDismiss() {
        // Puts back the closed-state indicator and the unselected icon of whatever style is
        // current, which may have just changed through an onType callback.
        indicatorIcon.setImageResource(R.mipmap.icon_good_indicator_expand);
        switch (showType) {
            case 0:
                showStyle.setImageResource(R.mipmap.icon_good_style_list);
                break;
            case 1:
                showStyle.setImageResource(R.mipmap.icon_good_style_image_large);
                break;
            case 2:
                showStyle.setImageResource(R.mipmap.icon_good_style_image_little);
                break;
        }
    }

    @Override
    public void onTypeListClick() {
        // A new manager is made on each switch and stored in layoutManager, which the scroll
        // listener reads for the last visible position.
        this.showType = 0;
        this.showStyle.setImageResource(R.mipmap.icon_good_style_list);
        this.layoutManager = new LinearLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(null);
        this.adapter.selectItem(0);
    }

    @Override
    public void onTypeImageLargeClick() {
        this.showType = 1;
        this.showStyle.setImageResource(R.mipmap.icon_good_style_image_large);
        // Uses a linear manager like the list style; only the index passed to the adapter differs.
        this.layoutManager = new LinearLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(null);
        this.adapter.selectItem(1);
    }

    @Override
    public void onTypeImageLittleClick() {
        this.showType = 2;
        this.showStyle.setImageResource(R.mipmap.icon_good_style_image_little);
        // Two columns; GridSpanSizeLookup lets rows of view type 0 take both.
        this.layoutManager = new GridLayoutManager(this.getActivity(), 2);
        ((GridLayoutManager) this.layoutManager).setSpanSizeLookup(new GridSpanSizeLookup(this));
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The grid style is the only one with item animations.
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter.selectItem(2);
    }

    @Override
    public void onBackPressed() {
        // Drops the history container before finishing, like the title back button.
        if (recommendContainer != null) {
            recommendContainer.removeAllViews();
            recommendContainer = null;
        }
        finishActivity();
    }

}
