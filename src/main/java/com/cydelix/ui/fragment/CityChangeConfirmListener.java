/*
 * Positive button handler for the city-switch dialog: it closes the dialog, stores the newly
 * located city as the history city, then loads nearby stores.
 */
package com.cydelix.ui.fragment;

import android.content.DialogInterface;

import com.cydelix.utils.GsonUtils;
import damai.damai_library.util.PreferenceHelper;

class CityChangeConfirmListener implements DialogInterface.OnClickListener {
    final CityLocateCallback owner;

    CityChangeConfirmListener(CityLocateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The new city's JSON is written to the common preference file before the load starts,
        // replacing the old city's JSON.
        PreferenceHelper.putString(owner.fragment.context, "sp_file_common",
                "history_city_info", GsonUtils.toJson(owner.bean));
        owner.fragment.loadNearbyStores();
    }
}
