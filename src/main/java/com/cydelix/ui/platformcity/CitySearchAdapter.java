/*
 * Feeds a ListView from a list of PlatformCityBean and shows each name in one TextView. getView
 * inflates a row once and stores a CitySearchViewHolder as its tag, so recycled rows reuse the
 * view already found. getCount, getItem and getItemId each check for a missing list before
 * touching it.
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

/**
 * Plain list adapter showing each city's name; a null list behaves as empty.
 */
class CitySearchAdapter extends BaseAdapter {

    final PlatformCityPage page;
    /**
     * Taken from the raw ArrayList passed in; elements are cast to PlatformCityBean only when they
     * are read.
     */
    private ArrayList<PlatformCityBean> cities;
    private LayoutInflater inflater;

    public CitySearchAdapter(PlatformCityPage platformcitypage, Context context, ArrayList arraylist) {
        super();
        page = platformcitypage;
        // The inflater is fetched once from the given context and reused for every row.
        inflater = LayoutInflater.from(context);
        cities = arraylist;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null when there is no list, but then getCount is 0, so a ListView asks for no
        // position.
        return cities == null ? null : cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id; there are no stable ids.
        return cities == null ? 0 : i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        CitySearchViewHolder cityviewholder2;
        if (view == null) {
            // Inflated without a parent, so the row's root layout params from the XML are not
            // applied.
            view = inflater.inflate(R.layout.loc_iitem_city_list, null);
            cityviewholder2 = new CitySearchViewHolder(this);
            cityviewholder2.cityName = (TextView) view.findViewById(R.id.tv_city_name);
            view.setTag(cityviewholder2);
        } else {
            // Recycled rows always carry a holder, because every newly inflated row has one set as
            // its tag.
            cityviewholder2 = (CitySearchViewHolder) view.getTag();
        }
        // Reads the list directly; getCount keeps positions in range, so this is only reached when
        // cities is non-null.
        cityviewholder2.cityName.setText(((PlatformCityBean) cities.get(i)).name);
        return view;
    }
}
