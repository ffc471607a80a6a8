/*
 * Finishes an address save. On success it fills the shared AddressEditView.addressMap from the
 * form fields, posts the map on "address_eventsource" so that AddressListPage updates its list,
 * and closes the edit screen. AddressEditView.editPosition selects the case: -1 means a new
 * address, sent as event code 9, and any other value means an edit of that list position, sent as
 * code 16. A failure does nothing and leaves the screen open.
 */
package com.cydelix.ui.account;

import android.os.Bundle;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.ygowpt.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class AddressSaveCallback implements DataCallback {
   AddressSaveCallback(AddressEditView addressEditView) {
      this.page = addressEditView;
   }

   @Override
   public void onDataHandleExtra(String extra) {
   }

   @Override
   public void onDataHandleFailed(String code, String message) {
   }

   @Override
   public void onDataHandleSuccess(Map<String, Object> result) {
      Bundle bundle = new Bundle();
      bundle.putInt("intent_address_position", AddressEditView.editPosition);
      // a new address (position -1) gets its id from the server response
      if(AddressEditView.editPosition == -1) {
         // A new map replaces any previous one; is_default starts as "0", and id is the
         // server-assigned id converted with String.valueOf.
         AddressEditView.addressMap = new HashMap<>();
         AddressEditView.addressMap.put("id", String.valueOf(result.get("id")));
         AddressEditView.addressMap.put("is_default", "0");
      }

      AddressEditView.addressMap.put("consignee", this.page.nameInput.getText().toString());
      AddressEditView.addressMap.put("phone", this.page.phoneInput.getText().toString());
      AddressEditView.addressMap.put("district", this.page.areaView.getText().toString());
      AddressEditView.addressMap.put("address", this.page.streetInput.getText().toString());
      bundle.putSerializable("intent_address_map", (Serializable) AddressEditView.addressMap);
      if(AddressEditView.editPosition == -1) {
         Toaster.toast(R.string.address_add_success);
         EventBus.getInstance().post(new Event("address_eventsource", 9, bundle));
      } else {
         Toaster.toast(R.string.address_change_success);
         EventBus.getInstance().post(new Event("address_eventsource", 16, bundle));
      }

      this.page.finishActivity();
   }

   final AddressEditView page;
}
