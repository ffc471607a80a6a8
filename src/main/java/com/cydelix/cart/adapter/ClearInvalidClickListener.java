/*
 * Handles a tap on the clear-invalid button by posting a good_eventsource event with code 8 and a
 * null payload on the shared EventBus.
 */
package com.cydelix.cart.adapter;

import android.view.View;

import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

class ClearInvalidClickListener implements View.OnClickListener {
    final ClearInvalidAdapter owner;
    ClearInvalidClickListener(ClearInvalidAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        EventBus.getInstance().post(new Event("good_eventsource",8,null));
    }
}
