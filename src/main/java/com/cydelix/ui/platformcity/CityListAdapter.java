/*
 * Adapts the pinyin-sorted city list to rows and shows a letter label on the first row of each
 * letter group. While it is constructed, it also fills the page's alphaIndex with each group
 * letter and the row index where that group starts. getView repeats the same neighbour comparison
 * for each row, so the labels and the map agree.
 */
package com.cydelix.ui.platformcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelix.bean.PlatformCityBean;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CityListAdapter extends BaseAdapter{
	
	final PlatformCityPage page;
	/** 负责装入列表项视图的装配器 */
	private LayoutInflater inflater; 
	/** 数据源(Adapter的使命就是把指定的数据“适配”到列表视图上) */
	private List<PlatformCityBean> cities;
	
	public CityListAdapter(PlatformCityPage cSP , Context context, ArrayList list){
		this.page = cSP;
		this.inflater = LayoutInflater.from(context);
		this.cities = list;
		// The map is created only if absent, so entries from an earlier list remain unless the
		// same letter is overwritten.
		if(page.alphaIndex == null){
			page.alphaIndex = new HashMap<String, Integer>();
		}
		
		if(list != null){
			for (int i = 0; i < cities.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = page.getAlphaLetter(cities.get(i).pinyin);
				// 上一个汉语拼音首字母
				String previewStr = (i - 1) >= 0 ? page.getAlphaLetter(cities
						.get(i - 1).pinyin) : " ";
				// A group starts where a row's letter differs from the previous row's. Row 0 is
				// compared with a space, which getAlphaLetter never returns, so row 0 always
				// starts a group; letters A, A, B store A→0 and B→2.
				if (!previewStr.equals(currentStr)) {
					String name = page.getAlphaLetter(cities.get(i).pinyin);
					// 存入hashMap
					page.alphaIndex.put(name, i);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return cities != null ? cities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cities != null ? cities.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return cities != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;
		// Rows are recycled: a new view gets a holder saved as its tag, and a reused view hands
		// its holder back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.loc_iitem_city_list, null);
			holder = new CityViewHolder(this);
			holder.alphaView = (TextView) convertView.findViewById(R.id.tv_city_alpha);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(cities.get(position).name);
		String currentStr = page.getAlphaLetter(cities.get(position).pinyin);
		// 上一个汉语拼音首字母
		String previewStr = (position - 1) >= 0 ? page.getAlphaLetter(cities
				.get(position - 1).pinyin) : " ";
		// Visibility is set on every bind because a recycled row may still carry the previous
		// row's label state.
		if (!previewStr.equals(currentStr)) {
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(currentStr);
		} else {
			holder.alphaView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
