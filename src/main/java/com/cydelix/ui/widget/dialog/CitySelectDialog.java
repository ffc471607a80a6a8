/*
 * Shows a bottom-anchored, full-width dialog with three linked wheels for province, city and area,
 * loaded from the asset file city.json. Parsing fills a province array and two maps: province name
 * to city names, and city name to area names. Turning the province wheel rebuilds the city wheel,
 * which in turn rebuilds the area wheel. Each change refreshes the three current-name fields.
 * Confirming sends the three names joined by spaces to the listener, and either button closes the
 * dialog.
 */
package com.cydelix.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.cydelix.utils.cityselection.WheelView;
import com.cydelix.utils.cityselection.adapters.ArrayWheelAdapter;
import com.cydelix.utils.cityselection.OnWheelChangedListener;
import com.cydelix.ygowpt.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitySelectDialog extends Dialog implements View.OnClickListener,
		OnWheelChangedListener {
	private Context mContext;

	private WheelView mProvince;
	private WheelView mCity;
	private WheelView mArea;
	private Button mSureBtn;
	private Button mCancelBtn;

	private JSONObject mJsonObj;
	private String[] mProvinceDatas;
	/**
	 * Maps province name to city names; mAreaDatasMap maps city name to area names. Because keys
	 * are names, a repeated city name keeps only the last area list stored.
	 */
	private Map<String, String[]> mCitisDatasMap;
	private Map<String, String[]> mAreaDatasMap;

	/**
	 * Current selection, kept in step with the wheels by updateCities, updateAreas and onChanged.
	 */
	private String mCurrentProviceName;
	private String mCurrentCityName;
	private String mCurrentAreaName;

	private OnCityChangeListener mCityChangeListener;

	public CitySelectDialog(Context context) {
		this(context, R.style.dialog_bottom);
	}

	private CitySelectDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = d.getWidth();
		getWindow().setAttributes(p);
	}

	public void initView() {
		View root = getLayoutInflater().inflate(R.layout.dialog_city_selector,
				null);

		mCitisDatasMap = new HashMap<String, String[]>();
		mAreaDatasMap = new HashMap<String, String[]>();
		// Start empty so that the area lookup before the first update yields "" rather than null.
		mCurrentCityName = "";
		mCurrentAreaName = "";

		initJsonData();
		initDatas();

		mProvince = (WheelView) root.findViewById(R.id.id_province);
		mCity = (WheelView) root.findViewById(R.id.id_city);
		mArea = (WheelView) root.findViewById(R.id.id_area);

		mProvince.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mProvinceDatas));

		mProvince.addChangingListener(this);
		mCity.addChangingListener(this);
		mArea.addChangingListener(this);

		mProvince.setVisibleItems(6);
		mCity.setVisibleItems(6);
		mArea.setVisibleItems(6);

		mCancelBtn = (Button) root.findViewById(R.id.id_dialog_calcel);
		mSureBtn = (Button) root.findViewById(R.id.id_dialog_sure);
		mCancelBtn.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);

		// Fill the city and area wheels for the first province, then take the first area of the
		// resulting city as the current area.
		updateCities();
		updateAreas();
		mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName) == null ? ""
				: mAreaDatasMap.get(mCurrentCityName)[0];

		setContentView(root);
	}

	public void setOnCityChangeListener(
			OnCityChangeListener mCityChangeListener) {
		this.mCityChangeListener = mCityChangeListener;
	}

	private void updateAreas() {
		// Resolves the city name from the current province's array; a province with no entry gives
		// "". A missing area list becomes one blank row, so the wheel is never empty.
		int pCurrent = mCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName) == null ? ""
				: mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mAreaDatasMap.get(mCurrentCityName);

		if (areas == null) {
			areas = new String[] { "" };
		}
		mArea.setViewAdapter(new ArrayWheelAdapter<String>(mContext, areas));
		// Reset to the first area whenever the city changes, so the index stays within the new
		// list.
		mArea.setCurrentItem(0);
	}

	private void updateCities() {
		// Requires mProvinceDatas to be filled. The city wheel resets to index 0, and updateAreas
		// then reads that index.
		int pCurrent = mProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mCity.setViewAdapter(new ArrayWheelAdapter<String>(mContext, cities));
		mCity.setCurrentItem(0);
		updateAreas();
	}

	private void initJsonData() {
		// Reads the asset line by line and joins the lines without newlines, which JSON parsing
		// does not need. On any failure, mJsonObj stays null.
		StringBuilder sb = new StringBuilder();
		AssetManager am = mContext.getAssets();
		try {
			BufferedReader bf = new BufferedReader(new InputStreamReader(
					am.open("city.json")));
			String line = "";
			while ((line = bf.readLine()) != null) {
				sb.append(line);
			}
			mJsonObj = new JSONObject(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects {"citylist":[{"p":..,"c":[{"n":..,"a":[{"s":..}]}]}]}. For example, province P with
	 * cities C1 (areas A1, A2) and C2 (no "a") stores P to [C1, C2] and C1 to [A1, A2], with no
	 * entry for C2.
	 */
	private void initDatas() {
		try {
			JSONArray citylist = mJsonObj.getJSONArray("citylist");
			mProvinceDatas = new String[citylist.length()];
			for (int i = 0; i < citylist.length(); i++) {
				JSONObject province = citylist.getJSONObject(i);
				String provinceName = province.getString("p");
				mProvinceDatas[i] = provinceName;

				JSONArray citys =null;
				try {
					citys = province.getJSONArray("c");
				} catch (Exception e1) {
					// A province without "c" stays on the wheel but gets no map entry, so its city
					// wheel shows one blank row.
					continue;
				}

				String[] cityNames = new String[citys.length()];
				for (int j = 0; j < citys.length(); j++) {
					JSONObject city = citys.getJSONObject(j);
					String cityName = city.getString("n");
					cityNames[j] = cityName;

					JSONArray areas = null;
					try {
						areas = city.getJSONArray("a");
					} catch (Exception e) {
						// A city without "a" keeps its name in cityNames but gets no area entry.
						continue;
					}
					String[] areaArray = new String[areas.length()];
					for (int k = 0; k < areas.length(); k++) {
						String areaName = areas.getJSONObject(k).getString("s");
						areaArray[k] = areaName;
					}
					mAreaDatasMap.put(cityName, areaArray);
				}
				mCitisDatasMap.put(provinceName, cityNames);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mJsonObj = null;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Province and city changes reset to the first area; an area change uses newValue as the
		// index into the current city's list.
		if (wheel == mProvince) {
			updateCities();
			mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName) == null ? ""
					: mAreaDatasMap.get(mCurrentCityName)[0];
		} else if (wheel == mCity) {
			updateAreas();
			mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName) == null ? ""
					: mAreaDatasMap.get(mCurrentCityName)[0];
		} else if (wheel == mArea) {
			mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName) == null ? ""
					: mAreaDatasMap.get(mCurrentCityName)[newValue];
		}
	}

	public void closeDialog() {
		this.dismiss();
	}

	public void showChoose() {
		if (mCityChangeListener != null) {
			// Names are joined by single spaces; for example, "P C1 A2", or "P C2 " when the city
			// has no areas.
			mCityChangeListener.getCity(mCurrentProviceName + " "
					+ mCurrentCityName + " " + mCurrentAreaName);
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons end at the dismiss below; the confirm button notifies the listener first.
		switch (v.getId()) {
		case R.id.id_dialog_calcel:
			closeDialog();
			break;
		case R.id.id_dialog_sure:
			showChoose();
			break;
		}

		dismiss();
	}

	public interface OnCityChangeListener {
		/**
		 * Receives the joined province, city and area string.
		 */
		public void getCity(String citys);
	}

}
