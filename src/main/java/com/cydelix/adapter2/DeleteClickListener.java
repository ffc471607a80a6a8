package com.cydelix.adapter2;

import android.view.View;

import com.cydelix.ui.widget.dialog.DialogHelper;

/**
 * Starts deleting the address at the bound position and shows a wait dialog.
 */
class DeleteClickListener implements View.OnClickListener {

    final String title;
    final int position;
    final AddressAdapter adapter;

    DeleteClickListener(AddressAdapter adapter, int pos, String title) {
        this.adapter = adapter;
        this.position = pos;
        this.title = title;
    }

    public void onClick(View v) {
        // The adapter stores the position and mode 0 so the delete result can find the row.
        adapter.selectedPosition = position;
        adapter.deleteMode = 0;
        DialogHelper.showWaitDialog(adapter.activity, "正在删除");
        adapter.deleteAddress(title);

    }
}
