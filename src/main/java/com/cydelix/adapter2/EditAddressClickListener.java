/*
 * Opens AddOrEditAddressActivity for one address row and passes the row's position, a fixed title
 * string and the address map in a Bundle. The map must be a Serializable implementation, or the
 * cast in onClick throws ClassCastException. The AddressAdapter supplies the activity that starts
 * the screen.
 */
package com.cydelix.adapter2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydelix.ui.activity.user.AddOrEditAddressActivity;

import java.io.Serializable;
import java.util.Map;

class EditAddressClickListener implements View.OnClickListener {
    final Map address;

    final int position;

    final AddressAdapter adapter;

    EditAddressClickListener(AddressAdapter adapter, int pos, Map address) {
        this.adapter = adapter;
        this.position = pos;
        this.address = address;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AddOrEditAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_address_position", position);
        bundle.putString("intent_address_title", "修改地址");
        bundle.putSerializable("intent_address_map", (Serializable) address);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
