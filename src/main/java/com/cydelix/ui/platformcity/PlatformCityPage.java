/*
 * Builds the city picker: a letter-grouped list of every city in the city_with_id.json asset, plus
 * a header with the current city, recent-city buttons, a whole-country button, an area grid and a
 * search box. createView inflates the views and the header; init wires the listeners and creates
 * pinyinComparator, which loadAllCities in onStart sorts with. Every pick in this package ends in
 * selectCity, which stores the city on the application and finishes the activity. List and search
 * picks first pass through saveRecentCity, which keeps the recent-city history as JSON in
 * preferences.
 */
package com.cydelix.ui.platformcity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.app.DamaiApplication;
import com.cydelix.bean.PlatformCityBean;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomClearEdittext;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.utils.GsonUtils;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.location.citylist.MyLetterListView;
import com.cydelix.ygowpt.R;
import damai.damai_library.util.AssetReader;
import damai.damai_library.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformCityPage extends BasePage {
	
	/**控件*/
	private CustomTitleBar titleBar;
	/**
	 * The header view is added to this list, so positions in its click callbacks include one
	 * header row.
	 */
	ListView cityListView;
	/**
	 * Shown in place of the letter sidebar while the search box has text.
	 */
	ListView searchResultListView;
	/**
	 * Visible only when a non-empty search matches no city.
	 */
	TextView noResultView;
	CustomClearEdittext searchEdit;
	TextView overlayView;
	MyLetterListView letterListView;
	View headView;
	
	LayoutInflater inflater;
	
	Handler mainHandler;
	HideOverlayTask hideOverlayTask;
	
	/**hashMap存放字母首字母位置*/
	HashMap<String, Integer> alphaIndex;
	
	/**
	 * Rebuilt from the asset on every onStart.
	 */
	private ArrayList<PlatformCityBean> cityList;
	CitySearchAdapter searchAdapter;
	/**
	 * The single list instance behind searchAdapter. searchCities fills it in place and the text
	 * listener clears it first, so the adapter always sees current data.
	 */
	ArrayList<PlatformCityBean> searchResults;
	
	/**便于城市按拼音进行排序*/
	Comparator<PlatformCityBean> pinyinComparator;
	
	public PlatformCityPage(Activity a) {
		super(a);
	}

	@Override
	public View createView(Context context) {
		View wholeView = LayoutInflater.from(context).inflate(R.layout.activity_platform_city_list, null, false);
		
		titleBar = (CustomTitleBar) wholeView.findViewById(R.id.titlebar);
		titleBar.setTitle("选择城市");
		
		cityListView = (ListView) wholeView.findViewById(R.id.lv_city);
		searchResultListView = (ListView) wholeView.findViewById(R.id.lv_search_result);
		noResultView = (TextView) wholeView.findViewById(R.id.tv_no_search_result);
		overlayView = (TextView) wholeView.findViewById(R.id.tv_overlay);
		
		letterListView = (MyLetterListView) wholeView.findViewById(R.id.myletter_city);
		letterListView.setOnTouchingLetterChangedListener(new CityLetterListener(this));
		
		// A fresh map for each view creation; CityListAdapter only creates one if this is still
		// null.
		alphaIndex = new HashMap<String, Integer>();
		mainHandler = new Handler(Looper.getMainLooper());
		hideOverlayTask = new HideOverlayTask(this);
		
		// Must be set before initHeadView, which inflates the header with it.
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Needs cityListView already found, because the header is added to it.
		initHeadView();
		searchResults = new ArrayList<PlatformCityBean>();
		
		return wholeView;
	}
	
	@Override
	public void init() {
		
		// searchEdit is only assigned inside initHeadView, so createView must have run before
		// init.
		searchEdit.setOnTextChangeListener(new SearchTextChangeListener(this));
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		
		searchAdapter = new CitySearchAdapter(this, getActivity(), searchResults);
		searchResultListView.setAdapter(searchAdapter);
		searchResultListView.setOnItemClickListener(new SearchResultClickListener(this));
		
		// loadAllCities and searchCities sort with this comparator, so it has to exist before
		// onStart or any search.
		pinyinComparator = new PinyinComparator(this);
		
	}
	
	private void initHeadView(){
		
		headView = inflater.inflate(R.layout.view_platform_city_head, null);
		
		searchEdit = (CustomClearEdittext) headView.findViewById(R.id.clear_Edittext_search);
		
		TextView currentCity = (TextView) headView.findViewById(R.id.id_platform_city_current);
		TextView areaChange = (TextView) headView.findViewById(R.id.id_platform_city_area_select);
		TextView wholeCountry = (TextView) headView.findViewById(R.id.id_platform_city_whole_country);
		
		LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) wholeCountry.getLayoutParams();
		// Gives the whole-country button the same width as each button in the recent and area
		// grids.
		params.width = computeItemWidth().intValue();
		
		String curCity = DamaiApplication.getInstance().getPlatformCity().name;
		String curArea = DamaiApplication.getInstance().getPlatformCity().currentAreaName;
		// The area name is appended only when it is non-empty, so a null area prints nothing after
		// the city.
		currentCity.setText("当前："+curCity+" "+(TextUtils.isEmpty(curArea)?"":curArea));
		
		areaChange.setOnClickListener(new ToggleAreaClickListener(this));
		wholeCountry.setOnClickListener(new WholeCountryClickListener(this));
		searchEdit.getEditText().setOnFocusChangeListener(new SearchFocusChangeListener(this));
		
		loadRecentCities();
		
		// Added before onStart sets the adapter; older Android versions require headers to be
		// added before setAdapter.
		cityListView.addHeaderView(headView);
	}
	
	@Override
	public void onStart() {
		
		// Reloads and re-sorts on every start, and the new adapter recomputes the letter
		// positions.
		cityList  = loadAllCities();
		CityListAdapter adapter = new CityListAdapter(this, getActivity(), cityList);
		cityListView.setAdapter(adapter);
		
		
		super.onStart();
	}
	
	private Float computeItemWidth(){
		// The screen width, minus three 10-unit gaps and a 25-unit margin passed through
		// scaleByDensity, split into three columns. If those calls return 30 and 75 on a
		// 1080-pixel screen, the width is (1080 - 90 - 75) / 3 = 305.
		Float itemWidth = (NetworkUtils.getScreenWidth() - NetworkUtils.scaleByDensity(10.0F) * 3.0F - NetworkUtils.scaleByDensity(25.0F)) / 3.0F;
		return itemWidth;
	}

	/**
	 * Lays the stored recent cities out in the header as rows of three buttons. An empty
	 * preference leaves the container untouched; otherwise the old buttons are removed first.
	 */
	private void loadRecentCities() {
		String recentCity = PreferenceHelper.getString(getActivity(),
				"sp_file_common",
				"history_recent_visit_city_list");
		if (!TextUtils.isEmpty(recentCity)) {
			LinearLayout layout = (LinearLayout) headView
					.findViewById(R.id.id_platform_city_recent_container);
			layout.removeAllViews();

			try {
				JSONArray data = new JSONArray(recentCity);
				if (data != null) {
					int size = data.length();

					// column counts the buttons in the current row, and a new row starts at three,
					// so five cities give rows of 3 and 2.
					int column = 0;
					LinearLayout child = new LinearLayout(getActivity());
					// One params object is shared by every row view, giving each row a 10-dp top
					// margin.
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params1.topMargin = NetworkUtils.dpToPx(
							getActivity(), 10.0);
					layout.addView(child, params1);

					for (int i = 0; i < size; i++) {
						if (column == 3) {
							column = 0;
							child = new LinearLayout(getActivity());
							layout.addView(child, params1);
						}

						View itemView = inflater.inflate(R.layout.loc_item_city_button,null, false);
						TextView textView = (TextView) itemView.findViewById(R.id.btn_city_list);
						
						JSONObject json = data.getJSONObject(i);
						String name = json.getString("name");
						String pinyin = json.getString("pinyin");
						String id = json.getString("id");
						
						textView.setText(name);
						Float width = computeItemWidth();
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						params2.width = width.intValue();
						// Every button gets a 10-dp right margin except the one at overall index
						// 2.
						if(i!=2){
							params2.setMargins(0, 0, NetworkUtils.dpToPx(getActivity(), 10.0), 0);
						}else{
							params2.setMargins(0, 0, 0, 0);
						}
						textView.setLayoutParams(params2);
						
						// Each button keeps its own name, pinyin and id, so a tap rebuilds the
						// bean without reading the preference again.
						itemView.setOnClickListener(new RecentCityClickListener(this, name, pinyin, id));
						
						child.addView(itemView); 
						column++;
					}
				}

			} catch (JSONException e) {
				// A bad entry or missing key stops the loop there; buttons already added stay
				// visible.
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Shows or hides the area grid under the header. Hiding returns at once. Showing builds a
	 * leading whole-city entry with id "0", then the current city's areas from the asset, and
	 * highlights the area currently chosen.
	 */
	final void toggleAreaList(){
		LinearLayout layout = (LinearLayout) headView.findViewById(R.id.id_platform_city_area_container);
		// Clearing before the check means each show rebuilds the grid, so a changed current area
		// is reflected.
		layout.removeAllViews();
		
		if(layout.getVisibility() == View.GONE){
			layout.setVisibility(View.VISIBLE);
		}else{
			layout.setVisibility(View.GONE);
			return;
		}

		if(layout.getChildCount()<=0){
			String jsonString = AssetReader.readAsset(getActivity(), "city_with_id.json");
			JSONArray recentCities = null;
			try {
				// data starts with the whole-city entry, so the real areas follow from index 1.
				JSONArray data  = new JSONArray();
				
				JSONObject object = new JSONObject();
				object.put("name", "全城");
				object.put("id", "0");
				
				data.put(object);
			
				recentCities = new JSONArray(jsonString);
				for(int i = 0; i<recentCities.length(); i++){
					JSONObject jsonObject = (JSONObject) recentCities.getJSONObject(i);
					String id = jsonObject.getString("id");
					String curId = DamaiApplication.getInstance().getPlatformCity().id;
					// Finds the asset entry whose id equals the current city's id and stops at the
					// first match. A city with no "area" key, or with no match at all, leaves only
					// the whole-city entry.
					if(id.equals(curId)){
						if(jsonObject.has("area")){
							JSONArray array = jsonObject.getJSONArray("area");
							
							for(int k = 0; k < array.length(); k++){
								data.put(array.get(k));
							}
						}
						break;
					}
				}

				if (data != null) {
					int size = data.length();

					int column = 0;
					LinearLayout child = new LinearLayout(getActivity());
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params1.topMargin = NetworkUtils.dpToPx(
							getActivity(), 10.0);
					layout.addView(child, params1);

					for (int i = 0; i < size; i++) {
						if (column == 3) {
							column = 0;
							child = new LinearLayout(getActivity());
							layout.addView(child, params1);
						}

						View itemView = inflater.inflate(R.layout.loc_item_city_button,null, false);
						TextView textView = (TextView) itemView.findViewById(R.id.btn_city_list);

						JSONObject json = data.getJSONObject(i);
						String name = json.getString("name");
						String id = json.getString("id");

						textView.setText(name);
						
						String curAreaId = DamaiApplication.getInstance().getPlatformCity().currentAreaId;
						// With no stored area, the whole-city entry (id "0") is the one
						// highlighted.
						if(TextUtils.isEmpty(curAreaId)) curAreaId = "0";
						if(curAreaId.equals(id)){
							// The chosen area gets the gray shape and every other area gets the
							// framed selector.
							Drawable drawable = getResources().getDrawable(R.drawable.shape_common_gray_bg);
							textView.setBackground(drawable);
						}else{
							Drawable drawable = getResources().getDrawable(R.drawable.selector_white_gray_frame);
							textView.setBackground(drawable);
						}
						
						Float width = computeItemWidth();
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						params2.width = width.intValue();
						if(i!=2){
							params2.setMargins(0, 0, NetworkUtils.dpToPx(getActivity(), 10.0), 0);
						}else{
							params2.setMargins(0, 0, 0, 0);
						}
						textView.setLayoutParams(params2);
						
						itemView.setOnClickListener(new AreaClickListener(this, id, name));

						child.addView(itemView);
						column++;
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Turns each asset entry into a bean with name, pinyin and id, then sorts by first pinyin
	 * character. On a JSON error it logs the error and still sorts and returns the beans parsed up
	 * to that point.
	 */
	private ArrayList<PlatformCityBean> loadAllCities(){
		ArrayList<PlatformCityBean> cities = new ArrayList<PlatformCityBean>();
		String jsonString = AssetReader.readAsset(getActivity(), "city_with_id.json");
		JSONArray allCities = null;
		try {
			allCities = new JSONArray(jsonString);
			for(int i = 0; i<allCities.length(); i++){
				JSONObject jsonObject = (JSONObject) allCities.getJSONObject(i);
				cities.add(new PlatformCityBean(jsonObject.getString("name"), jsonObject.getString("pinyin"), jsonObject.getString("id")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Collections.sort(cities, pinyinComparator);
		return cities;
	}
	
	/**
	 * Appends to searchResults every asset city whose name or pinyin contains the text, matching
	 * case-sensitively, then sorts the list in place. The method never clears the list; the caller
	 * must do that first.
	 */
	void searchCities(String searchStr){
		String jsonString = AssetReader.readAsset(getActivity(), "city_with_id.json");
		JSONArray allCities;
		try {
			allCities = new JSONArray(jsonString);
			for(int i = 0; i<allCities.length(); i++){
				JSONObject jsonObject = (JSONObject) allCities.getJSONObject(i);
				if(jsonObject.getString("name").contains(searchStr) || jsonObject.getString("pinyin").contains(searchStr)){
					PlatformCityBean city = new PlatformCityBean(jsonObject.getString("name"), jsonObject.getString("pinyin"), jsonObject.getString("id"));
					searchResults.add(city);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Collections.sort(searchResults, pinyinComparator);
	}
	
	/**
	 * 缓存最近访问的城市记录
	 */
	void saveRecentCity(PlatformCityBean city){
		// The history is a JSON array of serialized beans under one preference key. Any entry with
		// the same id is removed, the oldest entry is dropped once six are held, and the city is
		// appended at the end.
		String recentCity = PreferenceHelper.getString(getActivity(), "sp_file_common", "history_recent_visit_city_list");
		String newData = "";
		try {
			if(TextUtils.isEmpty(recentCity)){
				JSONArray dataArray = new JSONArray();
				dataArray.put(new JSONObject(GsonUtils.toJson(city)));
				newData = dataArray.toString();
			}else{
				JSONArray jsonArray = new JSONArray(recentCity);
				for(int i = 0; i<jsonArray.length();i ++){
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String id = jsonObject.getString("id");
					if(city.id.equals(id)){
						jsonArray.remove(i);
						continue;
					}
				}
				
				// Checked after the same-id entry is removed. With six other cities stored, index
				// 0 is dropped and the new city appended, so six remain.
				if(jsonArray.length() == 6){
					jsonArray.remove(0);
				}
				
				jsonArray.put(new JSONObject(GsonUtils.toJson(city)));
				newData = jsonArray.toString();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On a JSON error newData is still empty, and that empty string is written over the stored
		// history.
		PreferenceHelper.putString(getActivity(), "sp_file_common", "history_recent_visit_city_list", newData);
	}
	
	/**
	 * 设置城市，退出页面
	 */
	void selectCity(PlatformCityBean city){
		// Every city or area pick in this package reaches this method, which stores the selection
		// and closes the activity.
		DamaiApplication.getInstance().setPlatformCity(city);
		finishActivity();
	}
	
	/**
	 * 根据拼音取得列表分组的索引字母
	 */
	final String getAlphaLetter(String pinyin) {
		// Null, blank, or a first character that is not an ASCII letter all give "#", unless the
		// whole pinyin is exactly "0" to "3", which map to fixed section labels. For example, "
		// beijing" trims to 'b' and returns "B".
		String alpha = "#";
		if (pinyin == null) {
			return alpha;
		}

		if (pinyin.trim().length() == 0) {
			return alpha;
		}
		
		char c = pinyin.trim().substring(0, 1).charAt(0);

		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			alpha = (c + "").toUpperCase();
		}else{
			if(pinyin.equals("0")){
				alpha = "定位";
			}else if(pinyin.equals("1")){
				alpha = "最近";
			}else if(pinyin.equals("2")){
				alpha = "热门";
			} else if(pinyin.equals("3")){
				alpha = "全部";
			}
		}
		return alpha;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
