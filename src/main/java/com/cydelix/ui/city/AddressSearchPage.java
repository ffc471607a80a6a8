/*
 * Runs the address search screen for one city. createView reads the launching intent to choose the
 * city shown in the title, and init wires the title tap and the search box, then runs the first
 * lookup. When that city matches the one the application has located, an AMap POI search around
 * the located point fills the referral list; otherwise the saved history is shown. Keyword
 * searches reuse the poiSearch and poiQuery fields. Picked addresses are kept as a JSON list under
 * search_history_address in the sp_file_common preferences. While registered between onStart and
 * onDestroy, a shop_eventsource event closes the page.
 */
package com.cydelix.ui.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.cydelix.app.DamaiApplication;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.AutoListView;
import com.cydelix.ui.widget.CustomClearEdittext;
import com.cydelix.ui.widget.CustomLinearItemView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.utils.GsonUtils;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.ygowpt.R;
import damai.damai_library.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchPage extends BasePage { TextView noResultText; public AddressSearchPage(Activity activity) { super(activity); }

    private CustomTitleBar titleBar;
    private CustomClearEdittext searchEdit;
    AutoListView referralList;
    LinearLayout historyLayout;
    private ImageView historyDeleteIcon;
    private AutoListView historyList;
    ListView searchResultList;
    CustomLinearItemView searchingView;
    /**
     * All three adapters share one type. historyAdapter is created lazily by loadHistory or
     * saveHistory, and ClearHistoryClickListener does nothing while it is still null.
     */
    HistoryAddressAdapter searchAdapter;
    HistoryAddressAdapter historyAdapter;
    HistoryAddressAdapter referralAdapter;
    /**
     * Working copy of the picked-address history. saveHistory replaces it with the freshly parsed
     * stored list before adding to it, and ClearHistoryClickListener empties it.
     */
    List<CityPinyinBean> historyCities;
    private String currentCityName;
    /**
     * Set from the intent_from_shop_list extra. It decides how the title is filled and whether
     * OpenCityListClickListener asks for a result.
     */
    boolean fromShopList;
    /**
     * Each search builds a new PoiSearch and Query into these fields, so only the latest search is
     * held.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.loc_activity_address_search, null, false);

        this.titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar);
        // In shop-list mode the title is the passed city name, or a fixed fallback text when that
        // name is empty. In the other mode the name comes from the CityPinyinBean under
        // address_city_info, and the title is set only when that name is non-null.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            this.fromShopList = intent.getBooleanExtra("intent_from_shop_list", false);
            if (this.fromShopList) {
                this.currentCityName = intent.getStringExtra("intent_current_city_name");
                if (!TextUtils.isEmpty(this.currentCityName)) {
                    this.titleBar.setTitle(this.currentCityName);
                } else {
                    this.titleBar.setTitle("\u5730\u5740\u641c\u7d22");
                }
            } else {
                this.currentCityName = ((CityPinyinBean) intent.getSerializableExtra("address_city_info")).getName();
                if (this.currentCityName != null) {
                    this.titleBar.setTitle(this.currentCityName);
                }
            }
        }
        // The drop-down arrow marks the title as tappable; init hooks that tap to open the city
        // list.
        this.titleBar.setTitleRightDrawable(getResources().getDrawable(R.mipmap.icon_drop_down));
        this.titleBar.setTitleRightDrawablePadding(NetworkUtils.dpToPx(getActivity(), 3.0d));
        this.searchEdit = (CustomClearEdittext) view.findViewById(R.id.clear_Edittext_search);
        // 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard offers a search action.
        this.searchEdit.setImeOptions(3);
        this.referralList = (AutoListView) view.findViewById(R.id.lv_referral_address);
        this.historyLayout = (LinearLayout) view.findViewById(R.id.ll_history_address_delete);
        this.historyDeleteIcon = (ImageView) view.findViewById(R.id.iv_history_address_delete);
        this.historyDeleteIcon.setOnClickListener(new ClearHistoryClickListener(this));
        this.historyList = (AutoListView) view.findViewById(R.id.lv_history_address);
        this.searchResultList = (ListView) view.findViewById(R.id.lv_search_result);
        // The search results, the searching indicator and the no-result text start hidden. The
        // history and referral lists set their own visibility once data arrives.
        this.searchResultList.setVisibility(View.GONE);
        this.searchingView = (CustomLinearItemView) view.findViewById(R.id.history_address_searching);
        this.searchingView.setVisibility(View.GONE);
        this.noResultText = (TextView) view.findViewById(R.id.tv_history_address_search_none);
        this.noResultText.setVisibility(View.GONE);
        // Starts empty so that saveHistory can clear it or insert into it before any history has
        // been read.
        this.historyCities = new ArrayList();
        return view;
    }

    @Override
    public void init() {
        // createView must have run first, because these listeners attach to the views it found.
        // searchNearby then runs once to fill the initial content.
        this.titleBar.getTitleView().setOnClickListener(new OpenCityListClickListener(this));
        this.searchEdit.setOnTextChangeListener(new SearchTextChangeListener(this));
        searchNearby();
    }

    /**
     * Reads the stored JSON history. When it holds at least one entry, the history header and list
     * are shown with a fresh adapter, and item clicks receive the parsed list. An absent or empty
     * stored string leaves the views as they are, while a string that parses to nothing hides
     * both.
     */
    final void loadHistory() {
        String history = PreferenceHelper.getString(getActivity(), "sp_file_common", "search_history_address");
        if (!TextUtils.isEmpty(history)) {
            List<CityPinyinBean> cities = (List) GsonUtils.fromJsonList(history, new ShopCityListTypeToken(this).getType());
            if (cities == null || cities.size() <= 0) {
                this.historyLayout.setVisibility(View.GONE);
                this.historyList.setVisibility(View.GONE);
                return;
            }
            this.historyLayout.setVisibility(View.VISIBLE);
            this.historyList.setVisibility(View.VISIBLE);
            this.historyAdapter = new HistoryAddressAdapter(this, getActivity());
            this.historyList.setAdapter(this.historyAdapter);
            this.historyList.setOnItemClickListener(new CityPickClickListener(this, cities));
            this.historyAdapter.setSelectable(false);
            this.historyAdapter.addCities(cities);
        }
    }

    // Shows nearby places only when the chosen city is the located one; otherwise shows the history
    private void searchNearby() {
        CityPinyinBean cityBean = DamaiApplication.getInstance().getCityPinyin();
        if (cityBean != null) {
            String poiKeywords = cityBean.getName();
            String poiTypes = "";
            // The negated condition holds only when currentCityName and the located name are both
            // non-empty and equal. The located coordinates are stored as strings and parsed with
            // Double.valueOf.
            if (!(TextUtils.isEmpty(this.currentCityName) || TextUtils.isEmpty(poiKeywords) || !this.currentCityName.equals(poiKeywords))) {
                String lon = cityBean.getmLongitude();
                String lat = cityBean.getmLatitude();
                this.referralList.setVisibility(View.VISIBLE);
                // Uses an empty keyword and category with the located name as the city, 30 results
                // on page 0. The bound below limits the search to 1000 metres around the located
                // point, sorted by distance, and results arrive asynchronously in
                // CityPoiSearchCallback.
                this.poiQuery = new PoiSearch.Query(poiTypes, poiTypes, poiKeywords);
                this.poiQuery.setPageSize(30);
                this.poiQuery.setPageNum(0);
                this.poiSearch = new PoiSearch(getActivity(), this.poiQuery);
                this.poiSearch.setOnPoiSearchListener(new CityPoiSearchCallback(this));
                this.poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(lat).doubleValue(), Double.valueOf(lon).doubleValue()), 1000, true));
                this.poiSearch.searchPOIAsyn();
                // Returning here skips loadHistory, so history is not loaded while nearby places
                // are shown.
                return;
            }
        }
        loadHistory();
        this.referralList.setVisibility(View.GONE);
    }

    /**
     * Runs an asynchronous keyword search in the current city over a fixed pipe-separated category
     * list, taking the first 30 results. CityKeywordSearchCallback receives the results along with
     * the keyword. Nothing happens when no city name is known.
     */
    protected void searchPoi(String keyword) {
        if (!TextUtils.isEmpty(this.currentCityName)) {
            this.poiQuery = new PoiSearch.Query(keyword, "\u6c7d\u8f66\u670d\u52a1|\u6c7d\u8f66\u9500\u552e|\u6c7d\u8f66\u7ef4\u4fee|\u6469\u6258\u8f66\u670d\u52a1|\u9910\u996e\u670d\u52a1|\u8d2d\u7269\u670d\u52a1|\u751f\u6d3b\u670d\u52a1|\u4f53\u80b2\u4f11\u95f2\u670d\u52a1|\u533b\u7597\u4fdd\u5065\u670d\u52a1|\u4f4f\u5bbf\u670d\u52a1|\u98ce\u666f\u540d\u80dc|\u5546\u52a1\u4f4f\u5b85|\u653f\u5e9c\u673a\u6784\u53ca\u793e\u4f1a\u56e2\u4f53|\u79d1\u6559\u6587\u5316\u670d\u52a1|\u4ea4\u901a\u8bbe\u65bd\u670d\u52a1|\u91d1\u878d\u4fdd\u9669\u670d\u52a1|\u516c\u53f8\u4f01\u4e1a|\u9053\u8def\u9644\u5c5e\u8bbe\u65bd|\u5730\u540d\u5730\u5740\u4fe1\u606f|\u516c\u5171\u8bbe\u65bd", this.currentCityName);
            this.poiQuery.setPageSize(30);
            this.poiQuery.setPageNum(0);
            this.poiSearch = new PoiSearch(getActivity(), this.poiQuery);
            this.poiSearch.setOnPoiSearchListener(new CityKeywordSearchCallback(this, keyword));
            this.poiSearch.searchPOIAsyn();
        }
    }

    // Moves the picked address to the top of the stored history
    void saveHistory(CityPinyinBean cityBean) {
        // Stored entries whose address equals the picked one are dropped, then the pick is
        // inserted at index 0. For a stored list A, B, C, picking B gives B, A, C, which is
        // written back as JSON. With nothing stored, the working list is cleared first. If the
        // stored list parses to nothing, the working list keeps its current contents.
        String history = PreferenceHelper.getString(getActivity(), "sp_file_common", "search_history_address");
        if (!TextUtils.isEmpty(history)) {
            List<CityPinyinBean> cities = (List) GsonUtils.fromJsonList(history, new KeywordCityListTypeToken(this).getType());
            if (cities != null && cities.size() > 0) {
                for (int i = 0; i < cities.size(); i++) {
                    String address = ((CityPinyinBean) cities.get(i)).getAddress();
                    if (address != null && address.equals(cityBean.getAddress())) {
                        cities.remove(i);
                    }
                }
                this.historyCities = cities;
            }
        } else {
            this.historyCities.clear();
        }
        this.historyCities.add(0, cityBean);
        if (this.historyAdapter == null) {
            this.historyAdapter = new HistoryAddressAdapter(this, getActivity());
        }
        // The header is revealed here because this save may add the first entry.
        if (this.historyLayout.getVisibility() == View.GONE) {
            this.historyLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is cleared and refilled with the whole list rather than updated in place.
        this.historyAdapter.clear();
        this.historyAdapter.addCities(this.historyCities);
        PreferenceHelper.putString(getActivity(), "sp_file_common", "search_history_address", GsonUtils.toJson(this.historyCities));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code used by OpenCityListClickListener.
        if (Activity.RESULT_OK == resultCode && 1001 == requestCode) {
            // OpenCityListClickListener issues this request only in shop-list mode. Nothing
            // changes unless the returned city differs from the current one.
            CityPinyinBean cityBean = (CityPinyinBean) data.getSerializableExtra("address_city_info");
            if (this.currentCityName != null && !this.currentCityName.equals(cityBean.getName())) {
                this.currentCityName = cityBean.getName();
                this.titleBar.setTitle(this.currentCityName);
                // After the switch, the referral list is shown and a nearby search rerun only when
                // the new city equals the located city's name; otherwise the list is hidden.
                CityPinyinBean locCityBean = DamaiApplication.getInstance().getCityPinyin();
                if (locCityBean != null) {
                    String locCityKeyword = locCityBean.getName();
                    if (TextUtils.isEmpty(locCityKeyword) || !locCityKeyword.equals(this.currentCityName)) {
                        this.referralList.setVisibility(View.GONE);
                    } else {
                        this.referralList.setVisibility(View.VISIBLE);
                        searchNearby();
                    }
                } else {
                    this.referralList.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration for shop_eventsource with the value 1537 is undone in onDestroy, and while
        // it lasts onEvent receives those events.
        EventBus.getInstance().register(this, "shop_eventsource", 1537);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this, "shop_eventsource", 1537);
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        finishActivity();
    }
}
