/*
 * Makes a single choice in OptionsPage: clears the adapter's selection, marks the tapped row and
 * redraws. It then reports the option's "text" and position to the OptionStore singleton and
 * closes the activity.
 */
package com.cydelix.ui.base;

import android.view.View;
import android.widget.AdapterView;

import com.cydelix.utils.OptionStore;

import java.util.Map;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final OptionsPage page;
    final OptionsAdapter adapter;

    OptionItemClickListener(OptionsPage optionsPage, OptionsAdapter optionsAdapter) {
        this.page = optionsPage;
        this.adapter = optionsAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        this.adapter.selectedMap.clear();
        this.adapter.selectedMap.put(index, true);
        this.adapter.notifyDataSetChanged();
        // The position indexes the page's options list, the same list the adapter draws.
        String value = (String) ((Map) this.page.options.get(index)).get("text");
        OptionStore.getInstance().reportEvent(value, index);
        this.page.finishActivity();
    }
}
