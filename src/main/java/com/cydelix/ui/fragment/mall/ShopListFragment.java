/*
 * Shows a paged list of shops loaded from a url passed in the fragment arguments, with a
 * three-button sort bar above it. initView builds the views with default sort state and initData
 * triggers the first loadShops if the url is not blank. Sort-bar clicks update the button colours,
 * the arrow icons and the sort fields, clear the adapter, reset page to 1 and call loadShops
 * again. The request parameters carry only the page number, and results return through a callback
 * object that is handed this fragment.
 */
package com.cydelix.ui.fragment.mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.shop.ShopListAdapter;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.utils.StringUtils;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopListFragment extends BaseFragment {
    /**
     * Only compared with sortState as the two states of the screen toggle; their values just need
     * to differ.
     */
    private static final int PRICE_UP = 18;
    private static final int PRICE_DOWN = 19;
    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ShopListAdapter adapter;
    /**
     * These are package-private, so they can be reached by the same-package helpers that receive
     * this fragment.
     */
    List<Payload> shopList;
    int totalCount;
    /**
     * Request url taken from the arguments; loadShops sends nothing while it is empty.
     */
    String url;
    TextView titleText;
    private ImageView backIcon;
    private TextView categoryText;
    private LinearLayout categoryLayout;
    private TextView sortText;
    private LinearLayout sortLayout;
    private TextView screenText;
    private LinearLayout screenLayout;
    private ImageView screenUpIcon;
    private ImageView screenDownIcon;

    //加载的页数和排序
    protected int page = 1;
    /**
     * These fields are changed by sort clicks, but buildShopParams sends only page.
     */
    private int order;
    private String sortType;
    private int sortState;

    boolean refreshing = false;
    boolean loading = false;


    public ShopListFragment() {
    }


    /**
     * Puts the url under the same key that initData reads back.
     */
    public static ShopListFragment newInstance(String url) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        args.putString("main_to_fragment_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_list;
    }


    /**
     * Rebuilds the header, the sort bar and the list, and resets page, sort type, order and toggle
     * state to their defaults.
     */
    @Override
    public void initView(View v) {
        //init title
        backIcon = (ImageView) v.findViewById(R.id.id_shop_list_back);
        backIcon.setOnClickListener(this);
        titleText = (TextView) v.findViewById(R.id.id_shop_list_title);

        //init show type
        categoryLayout = (LinearLayout) v.findViewById(R.id.id_shop_list_category_container);
        categoryLayout.setOnClickListener(this);
        categoryText = (TextView) v.findViewById(R.id.id_shop_list_category);
        categoryText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
        sortLayout = (LinearLayout) v.findViewById(R.id.id_shop_list_sort_container);
        sortLayout.setOnClickListener(this);
        sortText = (TextView) v.findViewById(R.id.id_shop_list_sort);
        screenLayout = (LinearLayout) v.findViewById(R.id.id_shop_list_screen_container);
        screenLayout.setOnClickListener(this);
        screenText = (TextView) v.findViewById(R.id.id_shop_list_screen);
        screenUpIcon = (ImageView) v.findViewById(R.id.id_shop_list_screen_up);
        screenDownIcon = (ImageView) v.findViewById(R.id.id_shop_list_screen_down);
        recyclerView = (CustomRecyclerView) v.findViewById(R.id.id_shop_list_recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        page = 1;
        sortState = PRICE_DOWN;
        sortType = "multiple";
        order = 0;
        adapter = new ShopListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    /**
     * A blank url skips the first load, but the pull handler and scroll listener are still
     * attached.
     */
    @Override
    public void initData() {
        // Load data.
        Bundle argument = getArguments();
        if (argument != null) {
            url = argument.getString("main_to_fragment_url");
            if (!StringUtils.isBlank(url)) {
                loadShops();
            }
            // newInstance never sets this key, so with its arguments alone the back icon is
            // visible.
            String pageType = argument.getString("main_to_fragment_page_type");
            if (TextUtils.isEmpty(pageType)) {
                backIcon.setVisibility(View.VISIBLE);
            } else {
                backIcon.setVisibility(View.INVISIBLE);
            }
        }
        recyclerView.setPtrHandler(new ShopListPtrHandler(this));
        recyclerView.addOnScrollListener(new ShopListScrollListener(this));
    }

    /**
     * Online, it requests the current page only when url is non-empty; otherwise it makes no
     * request and leaves the refresh state as it is.
     */
    final void loadShops() {
        if (checkNetwork()) {
            if (!TextUtils.isEmpty(url))
                ApiRequestManager.request(url, buildShopParams(), createShopCallback());
        } else {
            // Offline with page above 1, the page is stepped back and loading is cleared, so a
            // failed request for page 2 leaves page at 1 for a later retry.
            if (page != 1) {
                page--;
                loading = false;
            }
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
        }
    }

    private Map<String, String> buildShopParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        return params;
    }

    /**
     * Each sort change clears the adapter and sets page to 1 before reloading, so the new results
     * replace the list instead of appending to it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_shop_list_back:
                getActivity().finish();
                break;
            case R.id.id_shop_list_category_container:
                // Tapping the category or sort button while its mode is already active does
                // nothing.
                if (!"multiple".equals(sortType)) {
                    categoryText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                    sortText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    screenText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    screenUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                    screenDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                    sortState = PRICE_DOWN;
                    sortType = "multiple";
                    adapter.clear();
                    page = 1;
                    loadShops();
                }
                break;
            case R.id.id_shop_list_sort_container:
                if (!"sales".equals(sortType)) {
                    categoryText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    sortText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                    screenText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    screenUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                    screenDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                    sortState = PRICE_DOWN;
                    sortType = "sales";
                    adapter.clear();
                    page = 1;
                    loadShops();
                }
                break;
            // Always reloads and flips sortState. From the reset state PRICE_DOWN, the first click
            // sets order 0 and marks the up arrow, and the next sets order 1 and marks the down
            // arrow.
            case R.id.id_shop_list_screen_container:
                categoryText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                sortText.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                screenText.setTextColor(getResources().getColor(R.color.color_good_show_type_selected));
                sortType = "price";
                switch (sortState) {
                    case PRICE_UP:
                        sortState = PRICE_DOWN;
                        order = 1;
                        screenUpIcon.setImageResource(R.mipmap.icon_good_indicator_up);
                        screenDownIcon.setImageResource(R.mipmap.icon_good_indicator_downed);
                        break;
                    case PRICE_DOWN:
                        sortState = PRICE_UP;
                        order = 0;
                        screenUpIcon.setImageResource(R.mipmap.icon_good_indicator_uped);
                        screenDownIcon.setImageResource(R.mipmap.icon_good_indicator_down);
                        break;
                }
                adapter.clear();
                page = 1;
                loadShops();
                break;
        }
    }

    /**
     * Each request gets its own callback, built around this fragment.
     */
    private DataCallback createShopCallback() {
        return new ShopListDataCallback(this);
    }

}
