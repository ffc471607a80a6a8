/*
 * Adapter for the grid of opened cities that OpenCityCallback builds after the openCity request
 * succeeds. Each cell is one button-style TextView whose width comes from the page, so four cells
 * fit across a row. The list is taken by reference from the page's cities field.
 * OpenCityItemClickListener reads this list back through getCities to map a tapped position to a
 * city.
 */
package com.cydelix.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.bean.CityPinyinBean;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市表格适配器
 */
class CityGridAdapter extends BaseAdapter {
    /**
     * May be null; the count then is 0, so getView is never asked for a row.
     */
    private List<CityPinyinBean> cities;
    private LayoutInflater inflater;
    final CityListPage page;

    public CityGridAdapter(CityListPage cityListPage, Context context, ArrayList<CityPinyinBean> arrayList) {
        this.page = cityListPage;
        this.inflater = LayoutInflater.from(context);
        this.cities = arrayList;
    }

    public List<CityPinyinBean> getCities() {
        return this.cities;
    }

    @Override
    public int getCount() {
        return this.cities != null ? this.cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.cities != null ? this.cities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return this.cities != null ? position : 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CityGridViewHolder viewHolder;
        if (view == null) {
            // Inflated with no parent, so the layout's own width is not applied; the width is set
            // by hand on the TextView below.
            view = this.inflater.inflate(R.layout.loc_item_city_button, null);
            viewHolder = new CityGridViewHolder(this);
            viewHolder.cityName = (TextView) view.findViewById(R.id.btn_city_list);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A quarter of the screen width after five 15dp gaps. Every new cell gets it, and
            // recycled cells keep it.
            layoutParams.width = page.getItemWidth().intValue();
            viewHolder.cityName.setLayoutParams(layoutParams);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CityGridViewHolder) view.getTag();
        }
        // Shows the name only; the pinyin held in the bean is not displayed.
        viewHolder.cityName.setText(this.cities.get(position).getName());
        return view;
    }
}
