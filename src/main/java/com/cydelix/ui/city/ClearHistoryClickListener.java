/*
 * Clears the address history of an AddressSearchPage by hiding the header, emptying the in-memory
 * list and adapter, and removing the stored key. Until the page has created a history adapter, a
 * tap does nothing.
 */
package com.cydelix.ui.city;

import android.view.View;

import damai.damai_library.util.PreferenceHelper;

class ClearHistoryClickListener implements View.OnClickListener {
    final AddressSearchPage page;

    ClearHistoryClickListener(AddressSearchPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (this.page.historyAdapter != null) {
            this.page.historyLayout.setVisibility(View.GONE);
            if (this.page.historyCities != null) {
                this.page.historyCities.clear();
            }
            this.page.historyAdapter.clear();
            PreferenceHelper.remove(this.page.getActivity(), "sp_file_common", "search_history_address");
        }
    }
}
