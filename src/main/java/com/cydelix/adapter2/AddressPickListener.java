/*
 * Returns a chosen address to the screen that started the adapter's activity: on click it packs
 * the row's map into the result intent under intent_address_map, sets RESULT_OK and finishes the
 * activity.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.Map;

class AddressPickListener implements View.OnClickListener {

    final AddressAdapter adapter;
    final Map addressMap;

    AddressPickListener(AddressAdapter adapter, Map addressMap) {
        this.adapter = adapter;
        this.addressMap = addressMap;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // addressMap must be Serializable at runtime, or this cast throws ClassCastException.
        bundle.putSerializable("intent_address_map", (Serializable) addressMap);
        intent.putExtras(bundle);
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        if (adapter.activity != null) adapter.activity.finish();
    }
}
