/*
 * City picker screen. createView shows the located city from the application, draws the
 * recent-cities row from shared preferences, and requests the server's opened-city list, which
 * OpenCityCallback puts in a grid. A tap on a recent or grid city goes through saveRecentCity,
 * which rewrites and redraws the recent list, then returnCityResult. That either opens address
 * search (when launched from main) or returns the city to the caller. An event-bus registration
 * made in onStart and removed in onDestroy lets an incoming shop event close the screen.
 */
package com.cydelix.ui.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.app.DamaiApplication;
import com.cydelix.app.UrlBuilder;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.activity.location.AddressSearchActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.GsonUtils;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.ygowpt.R;
import com.google.gson.reflect.TypeToken;
import damai.damai_library.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表界面
 */
public class CityListPage extends BasePage {
	/**
	 * Filled by OpenCityCallback and shared with CityGridAdapter. It stays null until the request
	 * succeeds.
	 */
	ArrayList<CityPinyinBean> cities;
	private TextView recentVisitRemindText;
	GridView cityGrid;
	/**
	 * Read by OpenCityItemClickListener to map a tapped grid position back to a city.
	 */
	CityGridAdapter cityAdapter;
	LayoutInflater inflater;
	TextView currentLocateText;
	private View rootView;
	private CustomTitleBar titleBar;
	private TextView noSearchResultText;
	/**
	 * Set from the launching intent. It decides the branch taken in returnCityResult.
	 */
	private boolean fromMain;

	public CityListPage(Activity activity) {
		super(activity);
	}

	@Override
	public View createView(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.loc_activity_city_list, null, false);
		titleBar = (CustomTitleBar) rootView.findViewById(R.id.titlebar);
		titleBar.setTitle("选择城市");
		noSearchResultText = (TextView) rootView.findViewById(R.id.tv_no_search_result);
		// This inflater is kept in a field because showRecentCities and saveRecentCity inflate
		// buttons with it later.
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentLocateText = (TextView) rootView.findViewById(R.id.tv_city_current_locate);
		recentVisitRemindText = (TextView) rootView.findViewById(R.id.tv_city_recent_visit_remind);
		cityGrid = (GridView) rootView.findViewById(R.id.grid_city_opened);
		// Without the extra, fromMain stays false and a picked city is returned to the caller.
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			fromMain = intent.getBooleanExtra("intent_from_main", false);
		}
		CityPinyinBean cityPinyin = DamaiApplication.getInstance().getCityPinyin();
		if (cityPinyin != null) {
			currentLocateText.setText(cityPinyin.getName());
		} else {
			currentLocateText.setText("无法获取定位,请打开定位功能");
		}
		// Recent cities come from local storage and draw at once. The opened-city grid fills only
		// after the network reply.
		showRecentCities();
		loadOpenedCities();
		return rootView;
	}

	@Override
	public void init() {
	}

	private void loadOpenedCities() {
		if (checkNetwork()) {
			// Without a network, only a toast appears and the grid stays empty.
			String url = UrlBuilder.build(getActivity(), "/api/?method=multishop.openCity");
			ApiRequestManager.request(url, null, createOpenCityCallback());
		}
	}

	private DataCallback createOpenCityCallback() {
		return new OpenCityCallback(this);
	}

	@Override
	public boolean checkNetwork() {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			Toaster.toast(R.string.tip_no_internet);
			return false;
		}
		return true;
	}

	// 每行四个城市按钮,按钮之间及两侧共五个 15dp 间距
	final Float getItemWidth() {
		// For example, on a 1080 px screen where scaleByDensity(15) gives 45 px: 1080 − 225 = 855,
		// and 855 / 4 = 213.75, which callers truncate to 213 with intValue.
		return Float.valueOf(((NetworkUtils.getScreenWidth() - (NetworkUtils.scaleByDensity(15.0f) * 5.0f)) / 4.0f));
	}

	private void showRecentCities() {
		// JSON array of CityPinyinBean saved by saveRecentCity.
		String str = PreferenceHelper.getString(getActivity(), "sp_file_common", "history_recent_visit_city_list");
		if (TextUtils.isEmpty(str)) {
			// With no recent list yet, the stored located-city name is saved as the first recent
			// city. saveRecentCity also draws it.
			String str2 = PreferenceHelper.getString(getActivity(), "sp_file_common", "location_city_name");
			if (TextUtils.isEmpty(str2)) {
				recentVisitRemindText.setVisibility(View.GONE);
				return;
			}
			saveRecentCity(new CityPinyinBean(str2, ""));
			recentVisitRemindText.setVisibility(View.VISIBLE);
			return;
		}
		recentVisitRemindText.setVisibility(View.VISIBLE);
		TypeToken<List<CityPinyinBean>> recentCityListTypeToken = new RecentCityListTypeToken(this);
		// The TypeToken subclass carries the List<CityPinyinBean> generic type that Gson needs to
		// build beans rather than maps.
		List<CityPinyinBean> list = (List) GsonUtils.fromJsonList(str, recentCityListTypeToken.getType());
		if (list == null || list.size() <= 0) {
			recentVisitRemindText.setVisibility(View.GONE);
			return;
		}
		LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_city_current_locate);
		linearLayout.removeAllViews();
		// The i <= 4 bound shows at most five buttons, indexes 0 to 4.
		for (int i = 0; i < list.size() && i <= 4; i++) {
			View view = this.inflater.inflate(R.layout.loc_item_city_button, null, false);
			TextView textView = (TextView) view.findViewById(R.id.btn_city_list);
			CityPinyinBean cityPinyinBean = (CityPinyinBean) list.get(i);
			textView.setText(cityPinyinBean.getName());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = getItemWidth().intValue();
			// Only the button at index 3 gets no right margin. The others, including index 4, keep
			// a 15dp gap.
			if (i != 3) {
				layoutParams.setMargins(0, 0, NetworkUtils.dpToPx(getActivity(), 15.0d), 0);
			} else {
				layoutParams.setMargins(0, 0, 0, 0);
			}
			textView.setLayoutParams(layoutParams);
			view.setOnClickListener(new RecentCityClickListener(this, cityPinyinBean));
			linearLayout.addView(view);
		}
	}

	/**
	 * From the main screen the city opens address search and this screen stays open; otherwise it
	 * returns with RESULT_OK and finishes.
	 */
	void returnCityResult(CityPinyinBean cityPinyinBean) {
		if (fromMain) {
			Intent intent = new Intent(getActivity(), AddressSearchActivity.class);
			intent.putExtra("address_city_info", cityPinyinBean);
			getActivity().startActivity(intent);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("address_city_info", cityPinyinBean);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Code 1537 on the shop event source is matched with the same pair in onDestroy. The
		// screen therefore keeps listening while stopped.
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
		// Any event delivered here closes the screen.
		finishActivity();
	}

	/**
	 * Moves a city to the front of the stored recent list, redraws the row, and saves the list.
	 * For example, stored [A, B, C] and saving B drops B, then inserts it first, giving [B, A, C].
	 */
	void saveRecentCity(CityPinyinBean cityPinyinBean) {
		List<CityPinyinBean> list = null;
		String str = PreferenceHelper.getString(getActivity(), "sp_file_common", "history_recent_visit_city_list");
		if (!TextUtils.isEmpty(str)) {
			TypeToken<List<CityPinyinBean>> saveRecentCityTypeToken = new SaveRecentCityTypeToken(this);
			list = (List) GsonUtils.fromJsonList(str, saveRecentCityTypeToken.getType());
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					String name = ((CityPinyinBean) list.get(i)).getName();
					// Matching is by name only, so a city with the same name but other pinyin also
					// replaces the old entry.
					if (name != null && name.equals(cityPinyinBean.getName())) {
						list.remove(i);
					}
				}
				list.add(0, cityPinyinBean);
			}
		} else {
			// With nothing stored, the list starts with just this city.
			list = new ArrayList<CityPinyinBean>();
			list.add(0, cityPinyinBean);
		}
		if (list != null) {
			LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_city_current_locate);
			linearLayout.removeAllViews();
			// Shows the header again in case showRecentCities hid it for an empty history.
			if (recentVisitRemindText.getVisibility() == View.GONE) {
				recentVisitRemindText.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < list.size() && i <= 4; i++) {
				View view = this.inflater.inflate(R.layout.loc_item_city_button, null, false);
				TextView textView = (TextView) view.findViewById(R.id.btn_city_list);
				CityPinyinBean city = (CityPinyinBean) list.get(i);
				textView.setText(city.getName());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.width = getItemWidth().intValue();
				if (i != 3) {
					layoutParams.setMargins(0, 0, NetworkUtils.dpToPx(getActivity(), 15.0d), 0);
				} else {
					layoutParams.setMargins(0, 0, 0, 0);
				}
				textView.setLayoutParams(layoutParams);
				// Buttons redrawn here use CityButtonClickListener, which behaves like
				// RecentCityClickListener.
				view.setOnClickListener(new CityButtonClickListener(this, city));
				linearLayout.addView(view);
			}
			// The full list is stored, not just the five shown, so older cities stay saved below
			// the visible ones.
			PreferenceHelper.putString(getActivity(), "sp_file_common", "history_recent_visit_city_list", GsonUtils.toJson(list));
		}
	}
}
