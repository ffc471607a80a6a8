package com.cydelix.adapter2;

import android.view.View;

import com.cydelix.ui.widget.dialog.DialogHelper;

/**
 * Handles a tap on an address row's default checkbox. An unchecked box is only checked here; a
 * checked box starts the set-default request.
 */
class AddressDefaultClickListener implements View.OnClickListener {

    final AddressAdapter adapter;
    final AddressViewHolder holder;
    final int position;
    final String addressId;

    AddressDefaultClickListener(AddressAdapter adapter,
                                AddressViewHolder holder,
                                int position,
                                String addressId) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.addressId = addressId;
    }

    @Override
    public void onClick(View v) {
        if (!holder.defaultCheck.isChecked())
            holder.defaultCheck.setChecked(true);
        else {
            // deleteMode 1 sends the id alone and tells AddressOperationRunnable to treat the result as set-default
            // rather than delete; pendingPosition marks the row to flag.
            adapter.deleteMode = 1;
            adapter.pendingPosition = position;
            DialogHelper.showWaitDialog(adapter.activity, "\u8bbe\u7f6e\u4e2d");
            adapter.deleteAddress(addressId);
        }
    }
}
