/*
 * Shows one shop channel's goods as a paged list with sort and layout controls. initData loads the
 * URL passed to newInstance through ChannelGoodsModuleCallback. Each later page goes through
 * loadNextGoodsPage, which posts channel id, sort key, order and page to shop.goodsList and uses
 * ChannelGoodsListDataCallback for the reply. The pull-to-refresh handler, scroll listener and
 * callbacks all get this fragment, and the package-visible fields recyclerView, adapter,
 * goodsList, pageIndex, refreshing, loading and channelId are left open to them. A tap on a sort
 * header resets to page 1 and reloads, while the style popup only swaps the layout manager and the
 * adapter's selected style.
 */
package com.cydelix.ui.fragment.mall;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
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

public class ChannelGoodsListFragment extends BaseFragment implements PopupWindow.OnDismissListener, GoodShowStylePopWindow.OnGoodShowTypeClickListener{
    private ImageView leftButton;
    private Button searchButton;
    private LinearLayout synthesisLayout;
    private TextView synthesisText;
    private LinearLayout salesLayout;
    private TextView salesText;
    private LinearLayout priceLayout;
    private TextView priceText;
    private LinearLayout showStyleLayout;
    private ImageView priceUpIcon;
    private ImageView priceDownIcon;
    CustomRecyclerView recyclerView;
    /**
     * One-based page number sent as "page". Every sort change sets it back to 1 before reloading.
     */
    protected int pageIndex = 1;
    private GoodShowStylePopWindow showStylePopWindow;
    private ImageView showStyleIcon;
    private ImageView indicatorIcon;
    LinearLayoutManager layoutManager;
    private int order = 0;
    GoodsListAdapter adapter;
    List<Payload> goodsList;
    int lastVisibleItem;
    boolean refreshing = false;
    boolean loading = false;
    /**
     * Layout style: 0 is a list, 1 is large images in a list, 2 is a two-column grid of small
     * images. The popup icon and the adapter's selectItem are given the same number.
     */
    private int showType = 0;
    /**
     * Price toggle. While it is 19, the next price tap sorts ascending (order 0) and moves it to
     * 18. While it is 18, the next tap sorts descending (order 1) and moves it back to 19. The
     * overall and sales sorts reset it to 19.
     */
    private int sortState = 0;
    /**
     * Sent as "sort": "multiple", "sales" or "price".
     */
    private String sortType;
    /**
     * Sent as "channel". loadNextGoodsPage sends nothing while it is null or empty.
     */
    String channelId;

    public ChannelGoodsListFragment() {
    }

    /**
     * The URL is kept in the arguments so initData reads it back. No page type is set, so initData
     * shows the back button.
     */
    public static ChannelGoodsListFragment newInstance(String url) {
        ChannelGoodsListFragment fragment = new ChannelGoodsListFragment();
        Bundle args = new Bundle();
        args.putString("main_to_fragment_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_good_list;
    }

    @Override
    public void initView(View view) {
       this.leftButton = (ImageView)view.findViewById(R.id.btn_custom_title_left);
        this.leftButton.setOnClickListener(this);

        this.searchButton = (Button)view.findViewById(R.id.btn_custom_title_search);
        this.searchButton.setOnClickListener(this);

        this.synthesisLayout = (LinearLayout)view.findViewById(R.id.ll_good_synthesis);
        this.synthesisLayout.setOnClickListener(this);
        this.synthesisText = (TextView)view.findViewById(R.id.tv_good_synthesis);

        // Overall sort starts highlighted to match the default sortType "multiple" set further
        // down.
        synthesisText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));

        this.salesLayout = (LinearLayout)view.findViewById(R.id.ll_good_sales_volume);
        this.salesLayout.setOnClickListener(this);
        this.salesText = (TextView)view.findViewById(R.id.tv_good_sales_volume);

        this.priceLayout = (LinearLayout)view.findViewById(R.id.ll_good_price);
        this.priceLayout.setOnClickListener(this);
        this.priceText = (TextView)view.findViewById(R.id.tv_good_price);
        this.priceUpIcon = (ImageView)view.findViewById(R.id.iv_good_price_up);
        this.priceDownIcon = (ImageView)view.findViewById(R.id.iv_good_price_down);

        this.showStyleLayout = (LinearLayout)view.findViewById(R.id.ll_good_show_style);
        this.showStyleIcon = (ImageView)view.findViewById(R.id.iv_good_show_style);
        this.indicatorIcon = (ImageView)view.findViewById(R.id.iv_good_indicator);
        this.showStyleLayout.setOnClickListener(this);

        this.recyclerView = ((CustomRecyclerView)view.findViewById(R.id.recyclerView_good_list));

        // The list layout matches the default showType 0. Item animations stay off here and are
        // turned on only for the small-image grid.
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(null);

        // Defaults are page 1, list layout, price toggle at 19 (the next price tap sorts
        // ascending), overall sort and ascending order.
        this.pageIndex = 1;
        this.showType = 0;
        this.sortState = 19;
        this.sortType = "multiple";
        this.order = 0;

        this.adapter = new GoodsListAdapter(getActivity());

        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void initData() {
        // url stays an empty string when there are no arguments or no URL argument, and the
        // refresh handler below still receives that value.
        String url = "";
        Bundle args = getArguments();
        if (args != null) {

            url = args.getString("main_to_fragment_url");
            if (url != null) {
                url = UrlBuilder.build(getActivity(), url);

                // The first page comes from the passed URL through the module callback, not from
                // shop.goodsList.
                this.loadGoodsPage(url);

            }

            // A null or empty page type shows the back button. Any page type hides it with
            // INVISIBLE, so it still takes up its space in the title bar.
            if (TextUtils.isEmpty(args.getString("main_to_fragment_page_type"))) {
                this.leftButton.setVisibility(View.VISIBLE);
            } else {
                this.leftButton.setVisibility(View.INVISIBLE);
            }
        }

        // The refresh handler gets the already built URL, and both helpers are attached only after
        // the first request has been started.
        this.recyclerView.setPtrHandler(new ChannelGoodsListPtrHandler(this, url));
        this.recyclerView.addOnScrollListener(new ChannelGoodsListScrollListener(this));
    }

    /**
     * Requests the given full URL with no parameters. When offline, it ends the pull-to-refresh
     * and shows the no-network empty view instead.
     */
    void loadGoodsPage(String url) {
        if (!checkNetwork()) {
            this.recyclerView.refreshComplete();
            this.recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);

        } else {
            ApiRequestManager.request(url, null, createModuleCallback());
        }
    }

    /**
     * Requests the current pageIndex from shop.goodsList. When offline, any page after the first
     * is stepped back by one and loading is cleared (pageIndex 3 becomes 2); on page 1 neither
     * changes.
     */
    final void loadNextGoodsPage() {
        if (!checkNetwork()) {
            if (this.pageIndex != 1) {
                this.pageIndex -= 1;
                this.loading = false;
            }

            this.recyclerView.refreshComplete();
            this.recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            return;
        } else if (!TextUtils.isEmpty(this.channelId)) {

            Map<String, String> paramMap = buildGoodsParams();
            String url = UrlBuilder.build(getActivity(),
                    "/api/?method=shop.goodsList");

            ApiRequestManager.request(url, paramMap, createGoodsCallback());
        }
    }

    private Map<String, String> buildGoodsParams() {
        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("channel", this.channelId);
        paramMap.put("sort", this.sortType);
        // order is "0" for ascending and "1" for descending; the price toggle flips it and the
        // other sorts set it back to 0.
        paramMap.put("order", String.valueOf(this.order));
        paramMap.put("page", String.valueOf(this.pageIndex));

        return paramMap;
    }

    private DataCallback createModuleCallback() {
        return new ChannelGoodsModuleCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_title_left: {
                getActivity().finish();
                break;
            }
            case R.id.btn_custom_title_search: {
                ActivityNavigator.openSearch(getActivity());
                break;
            }
            case R.id.ll_good_synthesis: {
                // Acts only when switching from another sort; tapping the active header again does
                // nothing. A switch restores grey text and plain arrows elsewhere, resets the
                // price toggle and order, clears the list and reloads page 1.
                if(!"multiple".equals(this.sortType)) {
                    synthesisText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                    salesText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    priceText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                    priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                    sortState = 19; //重置状态
                    sortType = "multiple"; //综合
                    order = 0;
                    adapter.clearItems();
                    pageIndex = 1;
                    loadNextGoodsPage();
                }
                break;
            }
            case R.id.ll_good_sales_volume: {
                // Same flow as the overall sort, with the key "sales".
                if(!"sales".equals(this.sortType)) {
                    synthesisText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    salesText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                    priceText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                    priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                    sortState = 19; //重置状态
                    sortType = "sales"; //销量
                    order = 0;
                    adapter.clearItems();
                    pageIndex = 1;
                    loadNextGoodsPage();
                }
                break;
            }
            // Price reacts to every tap and flips direction each time. Starting from sortState 19,
            // the first tap sends order 0 and sets 18, and the second tap sends order 1 and
            // returns to 19. Because other sorts reset the toggle, coming from sales always starts
            // ascending.
            case R.id.ll_good_price: {
                synthesisText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                salesText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                priceText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                sortType = "price" ;
                switch (sortState) { //判断已有的状态
                    case 18: // 升序--降序 ,更改排序方式,更换图标
                    	sortState = 19;
                    	order = 1;
                        priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                        priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_downed);
                        break;
                    case 19://升序
                    	sortState = 18;
                    	order = 0; 
                        priceUpIcon.setImageResource(R.mipmap.icon_good_indicator_uped);
                        priceDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                        break;
                    default:
                        break;
                }
                    adapter.clearItems();
                    pageIndex = 1;
                    loadNextGoodsPage();

                break;
            }
            // The popup is built once and reused. While it is open, the indicator and style icon
            // show their selected variants, and onDismiss puts back the plain ones.
            case R.id.ll_good_show_style: {
                indicatorIcon.setImageResource(R.mipmap.icon_good_indicator_merge);
                if (this.showStylePopWindow == null) {
                    this.showStylePopWindow = new GoodShowStylePopWindow(getActivity());
                    this.showStylePopWindow.setOnDismissListener(this);
                    this.showStylePopWindow.setOnGoodShowTypeClickListener(this);
                }

                // A showType outside 0 to 2 leaves both the popup's type and the icon unchanged.
                switch (this.showType) {
                    case 0:
                        this.showStylePopWindow.setShowType(getActivity(), 0);
                        this.showStyleIcon.setImageResource(R.mipmap.icon_good_style_list_selected);
                        break;
                    case 1:
                        this.showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_large_selected);
                        this.showStylePopWindow.setShowType(getActivity(), 1);
                        break;
                    case 2:
                        this.showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_little_seleted);
                        this.showStylePopWindow.setShowType(getActivity(), 2);
                        break;
                }

                this.showStylePopWindow.showPopupWindow(this.showStyleLayout);
                break;
            }
        }
    }

    private DataCallback createGoodsCallback() {
        return new ChannelGoodsListDataCallback(this);
    }

    /**
     * Restores the expand indicator and the unselected icon for the current showType, undoing what
     * the show-style tap set.
     */
    @Override
    public void onDismiss() {
        this.indicatorIcon.setImageResource(R.mipmap.icon_good_indicator_expand);
        switch (this.showType) {
            case 0:
                this.showStyleIcon.setImageResource(R.mipmap.icon_good_style_list);
                break;
            case 1:
                this.showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_large);
                break;
            case 2:
                this.showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_little);
                break;
        }
    }

    @Override
    public void onTypeListClick() {
        this.showType = 0;
        this.showStyleIcon.setImageResource(R.mipmap.icon_good_style_list);
        // A new layout manager is set on every style change, so the RecyclerView lays out again.
        // The field is replaced too, because other code reads layoutManager.
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(null);

        this.adapter.selectItem(0);
    }

    @Override
    public void onTypeImageLargeClick() {
        this.showType = 1;
        this.showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_large);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(null);
        this.adapter.selectItem(1);
    }

    @Override
    public void onTypeImageLittleClick() {
        this.showType = 2;
        this.showStyleIcon.setImageResource(R.mipmap.icon_good_style_image_little);
        // Small images use a two-column grid, and ChannelGoodsSpanSizeLookup decides whether each
        // position takes one or both columns. This is the only style with an item animator.
        this.layoutManager = new GridLayoutManager(getActivity(), 2);
        ((GridLayoutManager) this.layoutManager).setSpanSizeLookup(new ChannelGoodsSpanSizeLookup(this));
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter.selectItem(2);
    }
}
