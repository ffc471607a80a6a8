/*
 * Shows a server-configured list page whose title, URL, page type and home-page flag come from the
 * fragment arguments. A non-home page, or a home page without the LBS shop mode, requests the page
 * URL at once with page=1. A home page in shop mode instead starts a one-shot AMap location,
 * asking for coarse-location permission if needed, and reloads from page 1 when a
 * "shop_eventsource" event delivers the chosen shop. Paging state (pageIndex, lastUrl,
 * loadingMore) is shared with the listener and callback objects that are built with this fragment.
 * Several package-private methods such as handleLocation, applyPageConfig and showFloatNav have no
 * caller in this class, so those objects are what can reach them.
 */
package com.cydelix.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.cydelix.app.DamaiApplication;
import com.cydelix.app.UrlBuilder;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.bean.PlatformCityBean;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.MultiTypeAdapter;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.EmptyLayout;
import com.cydelix.ui.widget.FloatView.FloatView;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.ExtraSpaceGridLayoutManager;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import damai.damai_library.util.AssetReader;
import damai.damai_library.util.PreferenceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的fragment
 */
public class CommonFragment extends BaseFragment implements EventListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_common;
    }

    CustomTitleBar titleBar;
    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private EmptyLayout emptyLayout;
    MultiTypeAdapter adapter;

    List<Payload> dataList;
    /**
     * Built once from the URL argument through UrlBuilder; it stays null if that argument is
     * missing, and loadData then refuses to send any request.
     */
    String pageUrl;
    /**
     * Not assigned in this class; refreshes and shop changes reset it to null, and loadData
     * compares it with the requested URL to undo a page advance when offline.
     */
    String lastUrl;

    /**
     * 是否是首页
     */
    private boolean isHomePage;

    /**
     * 是否有店铺功能
     */
    private boolean hasShop;

    /**
     * One-based page sent as the "page" parameter. Refreshes and shop changes reset it to 1, and
     * an offline retry of lastUrl decrements it.
     */
    protected int pageIndex = 1;

    /**
     * 当前店铺id
     */
    protected String shopId;
    /**
     * 是否更换了店铺
     */
    boolean shopChanged = false;

    // 关于列表的参数
    boolean loadingMore = false;
    int loadState;

    /**
     * Created once in initData and installed on the list by every path that loads data; the
     * offline location path installs an EmptyPtrHandler instead.
     */
    ListRefreshHandler ptrHandler;
    //history city info
    String historyCityInfo;
    /**
     * Set to true after a successful fix in shop mode and to false when location fails or
     * permission is denied.
     */
    Boolean locatedAsShop = false;

    // 位置服务
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    // 经纬度
    private String longitude;
    /**
     * Both hold the last fix as decimal strings and are set only in shop mode. buildNearbyParams
     * joins them as longitude,latitude, e.g. 116.4 and 39.9 give "116.4,39.9".
     */
    private String latitude;

    /**
     * Back and right buttons start hidden; parseArguments shows the back button when no page type
     * was passed.
     */
    @Override
    public void initView(View view) {
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar_common);
        titleBar.setRightButtonVisibility(View.GONE);
        titleBar.setBackButtonVisibility(View.GONE);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerView_common);
        // Grid with two spans.
        layoutManager = new ExtraSpaceGridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // The adapter needs an Activity, so the host context is cast to one.
        adapter = new MultiTypeAdapter((Activity) context);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        // Must exist before parseArguments, since every loading path in it installs this handler.
        ptrHandler = new ListRefreshHandler(this);

        // Starts either the first load or the location flow, depending on the arguments.
        parseArguments();

        recyclerView.disableWhenHorizontalMove(true);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_layout:
                emptyLayout.getErrorState();
                break;
            default:
                break;
        }
    }

    /**
     * 解析传递过来的参数
     */
    private void parseArguments() {
        // Without arguments nothing loads, and pageUrl and the pull-to-refresh handler stay unset.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("main_to_fragment_title");
            String url = bundle.getString("main_to_fragment_url");
            String pageType = bundle.getString("main_to_fragment_page_type");
            isHomePage = bundle.getBoolean("main_to_fragment_is_home_page");

            // A missing page type brings back the back button that initView hid.
            if (TextUtils.isEmpty(pageType)) {
                titleBar.setBackButtonVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            }
            if (!TextUtils.isEmpty(url)) {
                pageUrl = UrlBuilder.build(context, url);
            }
            // Three outcomes: a home page with the LBS flag waits for location and a shop, while a
            // home page without it and any other page load straight away.
            if (isHomePage) {
                // The application's LBS flag decides shop mode; it is read again at each later
                // decision point rather than cached for good.
                hasShop = DamaiApplication.getInstance().isLbsEnabled();
                if (hasShop) {
                    // Placeholder title ("opening shop...") that stays until a shop name or a
                    // location failure replaces it.
                    titleBar.setTitle("正在打开店铺...");
                    TextView titleView = titleBar.getTitleView();
                    if (titleView != null) {
                        titleView.setOnClickListener(new ConditionalClickListener(this));
                    }
                    historyCityInfo = PreferenceHelper.getString(context, "sp_file_common", "history_city_info");
                    // Registered only on this path; onDestroy unregisters only when hasShop and
                    // isHomePage, matching it.
                    EventBus.getInstance().register(this, "shop_eventsource", 1537);
                    checkLocationPermission();
                } else {
                    // Pull-to-refresh is enabled and the drop-down arrow used by shop titles is
                    // removed before the first load.
                    recyclerView.setPtrHandler(ptrHandler);
                    titleBar.setTitleRightDrawable(null);
                    loadData(pageUrl);
                }
            } else {
                recyclerView.setPtrHandler(ptrHandler);
                titleBar.setTitleRightDrawable(null);
                loadData(pageUrl);
            }
        }
    }

    /**
     * 检查定位权限
     */
    final void checkLocationPermission() {
        // Needs a network. startLocation creates a client and starts a one-shot fix before the
        // permission check, but a listener is attached only once permission is known to be
        // granted. applyPageConfig also calls this for city type 1, so it is not limited to home
        // pages.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // 开始定位
            startLocation();
            recyclerView.setPtrHandler(ptrHandler);
            // 有没有定位权限
            int status = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Only coarse location is checked and requested.
            if (status != PackageManager.PERMISSION_GRANTED) {
                // The result arrives in onRequestPermissionsResult with request code 1001.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
            } else {
                // Permission is already granted, so the listener goes onto the client that
                // startLocation just created.
                startLocationListening();
            }
        } else {
            // Offline: the "cannot get location" title is set only in home shop mode. The list
            // then gets a no-op refresh handler, a reload listener and the no-network empty view.
            if (isHomePage) {
                hasShop = DamaiApplication.getInstance().isLbsEnabled();
                if (hasShop) {
                    setShopTitle("无法获取定位");
                }
            }
            recyclerView.setPtrHandler(new EmptyPtrHandler(this));
            recyclerView.setOnReloadListener(new ReloadListener(this));
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
        }
    }

    /**
     * 开始定位
     */
    private void startLocationListening() {
        // 注册监听
        locationClient.setLocationListener(new LocationListener(this));
    }

    /**
     * Does nothing for non-home pages. In shop mode it stores the fix globally as a CityPinyinBean
     * and asks the server whether the city is open. Otherwise it maps the city name to a platform
     * city from the bundled list.
     */
    void handleLocation(AMapLocation amapLocation) {

        if (isHomePage) {
            hasShop = DamaiApplication.getInstance().isLbsEnabled();
            if (hasShop) {
                locatedAsShop = true;
                longitude = String.valueOf(amapLocation.getLongitude());
                latitude = String.valueOf(amapLocation.getLatitude());

                // The second constructor argument is passed as an empty string; coordinates and
                // road are added through setters.
                CityPinyinBean cityPinyinBean = new CityPinyinBean(amapLocation.getCity(), "");
                cityPinyinBean.setmLongitude(longitude);
                cityPinyinBean.setmLatitude(latitude);
                cityPinyinBean.setAddress(amapLocation.getRoad());
                // 将区域信息配置到全局变量
                DamaiApplication.getInstance().setCityPinyin(cityPinyinBean);
                // 请求到城市开放接口
                openCity(amapLocation.getCity(), cityPinyinBean);
            } else {
                String currentCity = amapLocation.getCity();
                String city_id_json = AssetReader.readAsset(getActivity(), "city_with_id.json");
                try {
                    JSONArray cityArray = new JSONArray(city_id_json);
                    for (int i = 0; i < cityArray.length(); i++) {
                        JSONObject cityObj = cityArray.getJSONObject(i);
                        String id = cityObj.getString("id");
                        String name = cityObj.getString("name");
                        String pinyin = cityObj.getString("pinyin");
                        // String concatenation turns a null city into "null" instead of throwing.
                        // The name also matches with the "市" (city) suffix removed, e.g. "杭州市"
                        // matches the entry "杭州". There is no break, so the last matching entry
                        // wins.
                        if (("" + currentCity).equals(cityObj.getString("name")) || (("" + currentCity).replace("市", "")).equals(cityObj.getString("name"))) {
                            titleBar.setCitySelectButtonText(cityObj.getString("name"));
                            DamaiApplication.getInstance().setPlatformCity(new PlatformCityBean(name, pinyin, id));
                        }
                    }
                } catch (JSONException e) {
                    // If the asset JSON is malformed, the error is printed and the loop stops; any
                    // entry matched before the bad one has already been applied.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 请求到城市开放接口
     */
    private void openCity(String cityName, CityPinyinBean cityPinyinBean) {
        // Sent with no parameters; the callback keeps the city name and bean for handling the
        // reply.
        ApiRequestManager.request(UrlBuilder.build(context, "/api/?method=multishop.openCity"), null, createOpenCityCallback(cityName, cityPinyinBean));
    }

    private DataCallback createOpenCityCallback(String cityName, CityPinyinBean cityPinyinBean) {
        return new CityLocateCallback(this, cityName, cityPinyinBean);
    }

    /**
     * 从偏好文件中读取店铺信息
     */
    final void loadHistoryShop() {
        // Reads the same preference keys that onEvent writes, so the last chosen shop comes back
        // with its drop-down arrow title and triggers a load.
        shopId = PreferenceHelper.getString(context, "sp_file_common", "history_shop_id");
        String shopName = PreferenceHelper.getString(context, "sp_file_common", "history_shop_name");
        titleBar.setTitle(shopName);
        titleBar.setTitleRightDrawable(context.getResources().getDrawable(R.mipmap.icon_drop_down));
        // Padding of 3dp between the title and its arrow.
        titleBar.setTitleRightDrawablePadding(NetworkUtils.dpToPx(context, 3.0));
        loadData(pageUrl);
    }

    /**
     * Shop mode shows a non-cancelable dialog whose only button, "是" (yes), hands off to
     * CityRetryListener. Other home pages fall back to nationwide ("全国", pinyin "quanguo", id
     * "0").
     */
    final void onLocationFailed() {
        if (isHomePage) {
            hasShop = DamaiApplication.getInstance().isLbsEnabled();
            if (hasShop) {
                locatedAsShop = false;
                titleBar.setTitle("无法获取定位");
                titleBar.setTitleRightDrawable(null);
                DialogHelper.getDialog(context).setMessage("定位失败，请选择店铺？")
                        .setPositiveButton("是", new CityRetryListener(this))
                        .setCancelable(false).create().show();
            } else {
                titleBar.setCitySelectButtonText("全国");
                DamaiApplication.getInstance().setPlatformCity(new PlatformCityBean("全国", "quanguo", "0"));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001: {
                // An empty result array, as when the request is interrupted, is handled like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The location started before the grant ran without permission: start afresh.
                    startLocation();
                    // The listener goes onto the new client created one line above.
                    startLocationListening();
                } else {
                    onLocationFailed();
                }
            }
            break;

            default:
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void startLocation() {
        // Each call builds a fresh client and option; stopLocation stops and destroys whichever
        // client is current.
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode: a single fix is delivered rather than continuous updates.
        locationOption.setOnceLocation(true); //设置定位模式为单次定位
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Reads page config keys "title", "city_select", "scan" and "search". The title is applied
     * only on non-home pages, whose title bar is not used for a shop name. city_select acts only
     * when its switch is 1: type 0 means nationwide, type 2 means the city whose id or pinyin
     * equals city_id, and type 1 means locate the user.
     */
    void applyPageConfig(Map<String, Object> config) {

        if (!isHomePage) {
            String title = RequestUtils.toStr(config.get("title"));
            titleBar.setTitle(title);
        }

        // Unchecked cast; a non-map value under "city_select" throws ClassCastException here.
        Map<String, Object> citySelect = (Map<String, Object>) config.get("city_select");
        if (citySelect != null) {
            String cityId = RequestUtils.toStr(citySelect.get("city_id"));
            int citySwitch = RequestUtils.toInt(citySelect.get("switch"));
            int cityType = RequestUtils.toInt(citySelect.get("type"));

            if (citySwitch == 1) {
                if (cityType == 0) {
                    titleBar.setCitySelectButtonText("全国");
                    DamaiApplication.getInstance().setPlatformCity(new PlatformCityBean("全国", "quanguo", "0"));
                } else if (cityType == 2) {
                    String city_id_json = AssetReader.readAsset(getActivity(), "city_with_id.json");
                    try {
                        JSONArray cityArray = new JSONArray(city_id_json);
                        for (int i = 0; i < cityArray.length(); i++) {
                            JSONObject cityObj = cityArray.getJSONObject(i);
                            String id = cityObj.getString("id");
                            String name = cityObj.getString("name");
                            String pinyin = cityObj.getString("pinyin");
                            // cityId may be an id or a pinyin, e.g. "0" or "quanguo" would both
                            // match the nationwide entry if the asset has one. As in
                            // handleLocation, the last match wins.
                            if (("" + cityId).equals(cityObj.getString("id")) || (("" + cityId).equals(cityObj.getString("pinyin")))) {
                                titleBar.setCitySelectButtonText(cityObj.getString("name"));
                                DamaiApplication.getInstance().setPlatformCity(new PlatformCityBean(name, pinyin, id));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (cityType == 1) {
                    titleBar.setCitySelectButtonText("定位中");
                    checkLocationPermission();
                }
            }
        }

        final int scan = RequestUtils.toInt(config.get("scan"));
        if (scan == 1) {
            titleBar.setScanBtnVisible();
            // Only registered for scan pages; onDestroy unregisters it.
            EventBus.getInstance().register(this, "qrcode_eventsource", 1793);
        }
        // Runs after the title logic, so search=1 clears any title set above to show the search
        // button.
        final int search = RequestUtils.toInt(config.get("search"));
        if (search == 1) {
            titleBar.setTitle("");
            titleBar.showSearchBtn();
        }
    }

    /**
     * 悬浮导航
     */
    public FloatView floatView;

    /**
     * The nav_suspension map is handed whole to FloatView, which builds its own content from it.
     */
    void showFloatNav(Map<String, Object> config) {
        Map<String, Object> floatNavMap = (Map<String, Object>) config.get("nav_suspension");
        if (floatNavMap != null) {
            int switchState = RequestUtils.toInt(floatNavMap.get("switch"));
            // Created at most once; onDestroy destroys it and resets the field so a later page can
            // create it again.
            if (switchState == 1 && floatView == null) {
                floatView = new FloatView(getActivity(), floatNavMap);
                floatView.show();
            }
        }
    }

    /**
     * The online path checks pageUrl but requests the url argument; both are the same string at
     * every call in this class. HomeDataCallback handles the reply.
     */
    void loadData(String url) {
        if (checkNetwork()) {

            if (pageUrl == null) {
                Toaster.toast("url is empty");
                return;
            }
            Map<String, String> params = buildPageParams();
            // 发送请求
            ApiRequestManager.request(url, params, createListCallback());
        } else {
            // Offline: the refresh indicator stops and the no-network view appears. If this was a
            // retry of lastUrl, the page advance is undone, e.g. 3 goes back to 2, so the next
            // attempt asks for the same page.
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            if (lastUrl != null && lastUrl.equals(url)) {
                pageIndex--;
                loadingMore = false;
            }
        }
    }

    /**
     * Reloads the list from page 1, as pull-to-refresh does.
     */
    void refreshData() {
        // With lastUrl cleared, an offline failure cannot trigger the rollback in loadData, so
        // pageIndex stays at 1 instead of dropping to 0.
        shopChanged = true;
        pageIndex = 1;
        lastUrl = null;
        loadData(pageUrl);
    }

    private Map<String, String> buildPageParams() {
        Map<String, String> params = new HashMap<>();
        // Sent as a string, e.g. "1" on the first load.
        params.put("page", "" + pageIndex);
        return params;
    }

    private DataCallback createListCallback() {
        return new HomeDataCallback(this);
    }


    /**
     * Offline it returns after checkNetwork's toast and sends nothing. ShopListCallback handles
     * the reply.
     */
    final void loadNearbyStores() {
        if (checkNetwork()) {
            // 附近商家的请求
            ApiRequestManager.request(UrlBuilder.build(context, "/api/?method=multishop.nearStore"), buildNearbyParams(), createNearbyCallback());
        }
    }

    private DataCallback createNearbyCallback() {
        return new ShopListCallback(this);
    }

    private Map<String, String> buildNearbyParams() {
        Map<String, String> params = new HashMap<>();
        // The nearby-store query always asks for page "0", unlike the list, which starts at 1.
        params.put("page", String.valueOf(0));
        params.put("position", longitude + "," + latitude);
        return params;
    }

    @Override
    public void onPause() {
        // The float view is hidden while paused and shown again in onResume only if the fragment
        // is still added.
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        if (floatView != null && isAdded()) {
            floatView.setVisibility(View.VISIBLE);
        }
        if (isHomePage) {
            if (DamaiApplication.getInstance().isTaobaoEnabled() && DamaiApplication.getInstance().getPlatformCity() != null) {
                String name = DamaiApplication.getInstance().getPlatformCity().name;
                String currentAreaName = DamaiApplication.getInstance().getPlatformCity().currentAreaName;
                String currentAreaId = DamaiApplication.getInstance().getPlatformCity().currentAreaId;
                // Shows the area name unless the area id is empty or "0", in which case it shows
                // the city name, e.g. id "0" falls back to the city name.
                titleBar.setCitySelectButtonText(TextUtils.isEmpty(currentAreaId) || "0".equals(currentAreaId) ? name : currentAreaName);
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 销毁的时候，释放定位client
        if (hasShop && isHomePage) {
            EventBus.getInstance().unregister(this, "shop_eventsource", 1537);
            stopLocation();

            DamaiApplication.getInstance().clearSession();

        }
        // Runs for every page, including pages that never registered for scan events.
        EventBus.getInstance().unregister(this, "qrcode_eventsource", 1793);
        if (floatView != null) {
            floatView.destory();
            floatView = null;
        }
    }

    void setShopTitle(String name) {
        titleBar.setTitle(name);
        titleBar.setTitleRightDrawable(context.getResources().getDrawable(R.mipmap.icon_drop_down));
        titleBar.setTitleRightDrawablePadding(NetworkUtils.dpToPx(context, 3.0));
    }


    /**
     * Safe to call twice: the null check skips a client that is already gone, and the field ends
     * null either way.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onEvent(Event event) {
        // Shop selection: a non-empty id or name is saved under the keys loadHistoryShop reads,
        // while an empty value keeps the previous one. Paging then restarts from page 1 and the
        // list scrolls to the top.
        if (event != null && "shop_eventsource".equals(event.source)) {
            switch (event.code) {
                case 1537:
                    if (event.data != null) {
                        Map<String, String> shopInfo = (Map<String, String>) event.data;
                        String name = shopInfo.get("name");
                        String id = shopInfo.get("id");

                        if (!TextUtils.isEmpty(id)) {
                            PreferenceHelper.putString(context, "sp_file_common", "history_shop_id", id);
                            shopId = id;
                        }
                        if (!TextUtils.isEmpty(name)) {
                            PreferenceHelper.putString(context, "sp_file_common", "history_shop_name", name);
                            setShopTitle(name);
                        }
                        recyclerView.setPtrHandler(ptrHandler);
                        shopChanged = true;
                        pageIndex = 1;
                        lastUrl = null;
                        loadData(pageUrl);
                        recyclerView.scrollToPosition(0);
                    }
                    break;
                default:
                    break;
            }
        } else if ("qrcode_eventsource".equals(event.source)) {
            switch (event.code) {
                case 1793:
                    String url = (String) event.data;
                    // An empty or null scan result shows "扫描失败" (scan failed) and opens nothing.
                    if (url == null || "".equals(url)) {
                        Toaster.toast("扫描失败");
                        return;
                    }
                    // The "http" prefix also covers "https"; other text goes to the capture-result
                    // screen.
                    if (url.startsWith("http")) {
                        ActivityNavigator.openExternalWeb(getActivity(), url, "", false);
                    } else {
                        ActivityNavigator.openCaptureResult(getActivity(), url);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
