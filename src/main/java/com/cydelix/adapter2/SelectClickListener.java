/*
 * Opens OptionsCallbackActivity to pick an option for a select row and routes the choice back.
 * Before it starts the activity, it registers an OptionsCallback with the OptionStore singleton.
 * That callback reaches back into this listener's item, holder, map and selectedIndex to apply the
 * choice.
 */
package com.cydelix.adapter2;

import android.content.Intent;
import android.view.View;

import com.cydelix.model.LabelParamRequest;
import com.cydelix.ui.activity.common.OptionsCallbackActivity;
import com.cydelix.utils.OptionStore;

import java.util.ArrayList;
import java.util.Map;

class SelectClickListener implements View.OnClickListener {

    final SelectDelegate adapter;

    final ArrayList options;

    final String titleLabel;

    /**
     * One-element array shared with OptionsCallback. The value written at index 0 is what the next
     * click sends as option_selected.
     */
    final int[] selectedIndex;

    final LabelParamRequest item;

    final SelectViewHolder holder;

    final Map map;


    SelectClickListener(SelectDelegate adapter, ArrayList args, String title,
                        int[] selectedIndex,
                        LabelParamRequest item,
                        SelectViewHolder holder,
                        Map map) {
        this.adapter = adapter;
        this.options = args;
        this.titleLabel = title;
        this.selectedIndex = selectedIndex;
        this.item = item;
        this.holder = holder;
        this.map = map;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, OptionsCallbackActivity.class);
        intent.putExtra("list_options", options);
        intent.putExtra("title_label", titleLabel);
        intent.putExtra("option_selected", selectedIndex[0]);
        OptionStore.getInstance().setEventCallback(new OptionsCallback(this));
        adapter.activity.startActivity(intent);
    }
}
