/*
 * Drives the shop list screen. createView inflates the layout, finds the dropdown buttons, their
 * choice lists, the mask and the recycler, and takes the city from the launching intent. init then
 * wires the listeners and sends three requests: categories, sort types and the first page of
 * shops. Paging state (page, refreshing, loadingMore) and the filter ids are package fields shared
 * with the listener and callback classes built with this presenter, and buildShopParams reads them
 * for every shop request. A new address from request 1001 restarts at page 1, and event 1537 saves
 * the city and closes the screen.
 */
package com.cydelix.ui.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.cydelix.app.DamaiApplication;
import com.cydelix.app.UrlBuilder;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.shop.ShopListAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.DropdownButton;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.GsonUtils;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.utils.location.shoplist.ShopChoiceItemBean;
import com.cydelix.utils.location.shoplist.ShopChoiceListView;
import com.cydelix.ygowpt.R;
import damai.damai_library.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopListPresenter extends BasePage implements
        AdapterView.OnItemClickListener, EventListener {

    private CustomTitleBar titleBar;
    DropdownButton categoryButton;
    DropdownButton sortButton;
    DropdownButton filterButton;
    ShopListAdapter shopAdapter;
    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Choice lists shown under the dropdown buttons; resizePopup sets the heights of categoryList
     * and filterList.
     */
    ShopChoiceListView categoryList;
    ShopChoiceListView sortList;
    ShopChoiceListView filterList;
    /* 当前传递过来的城市信息 */
    CityPinyinBean cityBean;

    /**
     * Created in createView and bound in init, so createView must run first; the mask listener and
     * onActivityResult also call into it.
     */
    FilterPopupListener dropdownController;
    View maskView;

    Animation popupUpAnim;
    Animation popupDownAnim;
    Animation maskOutAnim;

    /**
     * Items for each dropdown; of these, only sortItems is filled in this class.
     */
    List<ShopChoiceItemBean> categoryItems;
    List<ShopChoiceItemBean> sortItems;
    List<ShopChoiceItemBean> filterItems;

    private int loadState = 0;

    int totalCount;

    /**
     * Page to request next. createView and a new address reset it to 1, and a load-more that fails
     * for lack of network steps it back by one.
     */
    protected int page = 1;

    /** 正在刷新 */
    boolean refreshing = false;

    /** 更多商家加载中 */
    boolean loadingMore = false;
    /** 类型Id */
    int classifyId = 0;

    /** 排序标识 */
    int salesSort = 0;

    /** 筛选标识 */
    int screenFilter = 0;

    List<Payload> shops;

    public ShopListPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View root = LayoutInflater.from(context).inflate(
                R.layout.loc_activity_shop_list, null, false);
        titleBar = (CustomTitleBar) root.findViewById(R.id.titlebar);
        titleBar.setTitleRightDrawable(getResources().getDrawable(R.mipmap.icon_drop_down));
        titleBar.setTitleRightDrawablePadding(NetworkUtils.dpToPx(getActivity(), 3.0));
        categoryButton = (DropdownButton) root
                .findViewById(R.id.dropdown_btn_category);
        sortButton = (DropdownButton) root.findViewById(R.id.dropdown_btn_sort);
        filterButton = (DropdownButton) root
                .findViewById(R.id.dropdown_btn_filter);
        recyclerView = (CustomRecyclerView) root
                .findViewById(R.id.recyclerView_shop_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, adapter changes redraw without the default animations.
        recyclerView.setItemAnimator(null);

        page = 1;
        categoryList = (ShopChoiceListView) root
                .findViewById(R.id.lv_choice_category);
        sortList = (ShopChoiceListView) root.findViewById(R.id.lv_choice_sort);
        filterList = (ShopChoiceListView) root
                .findViewById(R.id.lv_choice_filter);
        dropdownController = new FilterPopupListener(this);
        maskView = root.findViewById(R.id.mask);

        // animations
        popupDownAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.popup_input_down);
        popupUpAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.popup_input_up);
        maskOutAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.dropdown_mask_out);

        categoryButton.setText("分类");
        sortButton.setText("排序");
        filterButton.setText("筛选");
        categoryButton.setChecked(false);
        sortButton.setChecked(false);
        filterButton.setChecked(false);

        // With intent_from_main the city comes from the application's history city, otherwise from
        // the serializable shop_address_info extra. If neither gives a city, the title stays unset
        // and cityBean stays null, while buildShopParams needs it non-null.
        Intent argument = getActivity().getIntent();
        if (argument != null) {
            boolean fromMain = argument.getBooleanExtra(
                    "intent_from_main", false);
            if (fromMain) {
                cityBean = DamaiApplication.getInstance().getHistoryCity();
            } else {
                cityBean = (CityPinyinBean) argument
                        .getSerializableExtra("shop_address_info");
            }
            if (cityBean != null) {
                titleBar.setTitle(cityBean.getAddress());
            }
        }
        return root;
    }

    @Override
    public void init() {
        // Sort choices are built locally, with values 1 and 0.
        sortItems = new ArrayList<ShopChoiceItemBean>();
        sortItems.add(new ShopChoiceItemBean(1, "销量最高"));
        sortItems.add(new ShopChoiceItemBean(0, "离我最近"));
        // Popups are bound before any list data arrives from the requests below.
        dropdownController.bindPopup();
        maskView.setOnClickListener(new MaskClickListener(this));

        shopAdapter = new ShopListAdapter(getActivity());
        recyclerView.setAdapter(shopAdapter);
        titleBar.getTitleView().setOnClickListener(
                new AddressSearchClickListener(this));
        // Each of the three loads checks the network on its own, so when offline the no-internet
        // toast can appear up to three times.
        loadCategories();
        loadSortTypes();
        loadShops();
        // Pull-to-refresh and load-more listeners are attached only after the first shop request
        // has been sent.
        recyclerView.setPtrHandler(new RefreshListener(this));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * 加载分类的类别
     */
    private void loadCategories() {
        // When offline, the category request is skipped with just the toast, and nothing in this
        // class retries it.
        if (!checkNetwork()) {
            return;
        }
        String url = UrlBuilder.build(getActivity(), "/api/?method=multishop.classify");
        ApiRequestManager.request(url, null, createCategoryCallback());
    }
    
    private DataCallback createCategoryCallback(){
        return new CategoryDataCallback(this);
    }

    /**
     * 调整popup的大小
     * 
     */
    final void resizePopup(List<ShopChoiceItemBean> datas, int target) {
        // resize
        FrameLayout.LayoutParams listViewParams;
        int height;
        // Example: 5 items give 240 + 0.8 = 240.8 dp before conversion to pixels, while 2 items
        // give 96 dp with no divider term.
        if (datas.size() > 2) {
            height = NetworkUtils.dpToPx(getActivity(), 48 * datas.size()
                    + 0.2 * (datas.size() - 1));// 0.2为分割线的高度
        } else {
            height = NetworkUtils.dpToPx(getActivity(), 48 * datas.size());
        }
        // 2/3 - height
        Float maxHeight = NetworkUtils.getScreenHeight() * 2.0F / 3.0F
                - NetworkUtils.scaleByDensity(60.0F);
        // 1. wrap_content
        listViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 2. 2/3 - height
        if (maxHeight.intValue() < height) {
            // The list keeps WRAP_CONTENT unless the computed height exceeds two thirds of the
            // screen minus 60 scaled by density. Only then is it capped, so the computed height
            // serves only this comparison.
            listViewParams.height = maxHeight.intValue();
        }

        // Target 0 resizes categoryList and 1 resizes filterList; any other target, sortList
        // included, changes nothing.
        switch (target) {
        case 0:
            categoryList.setLayoutParams(listViewParams);
            break;
        case 1:
            filterList.setLayoutParams(listViewParams);
            break;
        }
    }

    /**
     * 加载排序的类别
     */
    private void loadSortTypes() {
        if (!checkNetwork()) {
            return;
        }
        // The reply goes to DistrictDataCallback, which is built with this presenter like the
        // other callbacks.
        String url = UrlBuilder.build(getActivity(), "/api/?method=multishop.allActionType");
        ApiRequestManager.request(url, null, createSortCallback());
    }
    
    private DataCallback createSortCallback(){
        return new DistrictDataCallback(this);
    }

    /**
     * 加载商家信息列表
     */
    final void loadShops() {
        // Each call sends one request for the current page with the current filters; callers set
        // page and the flags first, as onActivityResult does.
        if(checkNetwork()){
            Map<String,String>params=buildShopParams();
            String url=UrlBuilder.build(getActivity(),"/api/?method=multishop.nearStore");
            ApiRequestManager.request(url, params, createShopCallback());
        }else{
            // Without network, a load-more rolls the page back so the next attempt asks for the
            // same page again. Page 1 needs no rollback. NO_NETWORK is shown in both cases.
            if(page!=1){
                page--;
                loadingMore=false;
            }
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
        }
    }
    
    private DataCallback createShopCallback(){
        return new ShopListDataCallback(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }
    
    @Override
    public boolean checkNetwork(){
        // Returns false and shows the no-internet toast when no network is available, so a caller
        // that gives up has already told the user.
        boolean result=true;
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            result=false;
            Toaster.toast(R.string.tip_no_internet);
        }
        return result;
    }
    
    /**
     *构建请求参数
     * 
     * @return 商家信息请求参数 
     */
    private Map<String, String> buildShopParams() {
        Map<String,String> params=new HashMap<String,String>();
        // All values are decimal strings; for example, page 2 with classify 0 sends "2" and "0".
        params.put("page", String.valueOf(page));
        // Position is longitude then latitude, joined by a comma; cityBean must be non-null here.
        params.put("position",cityBean.getmLongitude()+","+cityBean.getmLatitude() );
        params.put("classify", String.valueOf(classifyId));
        params.put("sales", String.valueOf(salesSort));
        params.put("screen", String.valueOf(screenFilter));
        return params;
    }
    

    
    @Override
    public void onStart() {
        super.onStart();
        // Uses the same source and code as the unregister in onDestroy, and onEvent filters on
        // both.
        EventBus.getInstance().register(this, "shop_eventsource", 1537);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this, "shop_eventsource", 1537);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; the data intent must carry a shop_address_info
        // city, whose address becomes the title.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 1001:
                // update the location
                CityPinyinBean city = (CityPinyinBean) data
                        .getSerializableExtra("shop_address_info");
                this.cityBean = city;
                titleBar.setTitle(city.getAddress());
                // Open popups are hidden, then paging restarts at page 1 with refreshing set, and
                // the list scrolls back to the top.
                dropdownController.hidePopups();
                // triggers refresh
                refreshing = true;
                page = 1;
                loadShops();
                recyclerView.scrollToPosition(0);
                break;
            }
        }
    }
    
    @Override
    public void onEvent(Event event) {
        // Null events and events from other sources are ignored.
        if (event == null || !"shop_eventsource".equals(event.source)) {
            return;
        }
        switch (event.code) {
        case 1537:
            // Stores the city as JSON under history_city_info in sp_file_common before finishing;
            // with no city, the screen finishes without saving.
            if (cityBean != null) {
                PreferenceHelper.putString(getActivity(),
                        "sp_file_common",
                        "history_city_info", GsonUtils.toJson(cityBean));
            }
            finishActivity();
            break;
        }    
    }
}
