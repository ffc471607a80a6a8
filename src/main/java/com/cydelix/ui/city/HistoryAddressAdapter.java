/*
 * List adapter for address rows on the address search page, used for history and for POI search
 * results. Callers fill it through addCities and clear, which both refresh the list. Each row
 * shows the bean's address, not its name. setSelectable decides whether rows get a pressed-state
 * background.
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
 * 地址项适配器
 */
class HistoryAddressAdapter extends BaseAdapter {
    private List<CityPinyinBean> cities;
    private LayoutInflater inflater;
    /**
     * False keeps rows without a background. The search callbacks turn it on for tappable results.
     */
    private Boolean selectable = false;
    final AddressSearchPage page;


    public HistoryAddressAdapter(AddressSearchPage addressSearchPage, Context context) {
        this.page = addressSearchPage;
        inflater = LayoutInflater.from(context);
        // Created here, so the null checks below hold only if the list is never replaced.
        cities = new ArrayList<>();
    }

    /**
     * Empties the list and refreshes the view, so the rows disappear at once.
     */
    public void clear() {
        if (cities != null) {
            cities.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces. Callers that want a fresh list create a new adapter or call
     * clear first.
     */
    public void addCities(List<CityPinyinBean> list) {
        if (cities != null) {
            cities.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered here. The flag takes effect on the next getView, for example after
     * addCities.
     */
    public void setSelectable(Boolean bool) {
        selectable = bool;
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
        return cities != null ? position : 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HistoryAddressViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.loc_item_history_address, null, false);
            viewHolder = new HistoryAddressViewHolder(this);
            viewHolder.addressName = (TextView) view.findViewById(R.id.tv_address_name);
            viewHolder.addressLayout = (LinearLayout) view.findViewById(R.id.ll_address_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HistoryAddressViewHolder) view.getTag();
        }
        // Both branches set the background because recycled rows may carry the other state.
        if (selectable) {
            viewHolder.addressLayout.setBackgroundResource(R.drawable.selector_common_content_background);
        } else {
            viewHolder.addressLayout.setBackgroundResource(0);
        }
        // Shows the address field. For search results this is the POI title, and for the keyword
        // fallback it is the typed text.
        viewHolder.addressName.setText(cities.get(position).getAddress());
        return view;
    }
}
