/*
 * Reports a tap on a nearby shop row by posting an event on the shared EventBus, carrying a fixed
 * source name, a fixed code and the row's full field map. Whatever subscribes to that source
 * decides what the tap does.
 */
package com.cydelix.shop.nearby;

import android.view.View;

import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

import java.util.Map;

class NearbyShopClickListener implements View.OnClickListener {
    final NearbyShopAdapter adapter;
    /**
     * Raw map of the row's fields, passed through to the event unchanged.
     */
    final Map data;

    NearbyShopClickListener(NearbyShopAdapter adapter, Map data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {

        EventBus.getInstance().post(new Event("shop_eventsource", 1537, data));
    }
}
