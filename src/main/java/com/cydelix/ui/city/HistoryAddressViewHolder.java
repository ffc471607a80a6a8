/*
 * Row holder for HistoryAddressAdapter. It caches the address TextView and its container, whose
 * background changes with the selectable flag.
 */
package com.cydelix.ui.city;

import android.widget.LinearLayout;
import android.widget.TextView;

class HistoryAddressViewHolder {
    TextView addressName;
    LinearLayout addressLayout;
    final HistoryAddressAdapter adapter;

    HistoryAddressViewHolder(HistoryAddressAdapter historyAddressAdapter) {
        this.adapter = historyAddressAdapter;
    }
}
