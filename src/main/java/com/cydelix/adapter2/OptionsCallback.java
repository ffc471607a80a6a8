/*
 * Writes an option picked in OptionsCallbackActivity back into the select row that opened it. The
 * label goes to the item and the visible text, and the value goes to the params map and to the
 * shared index that preselects on the next click.
 */
package com.cydelix.adapter2;

import com.cydelix.utils.OnOptionSelectedListener;

class OptionsCallback implements OnOptionSelectedListener {

    final SelectClickListener parent;

    OptionsCallback(SelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(String label, int value) {
        parent.item.setLabel(label);
        parent.holder.selectedText.setText(label);
        parent.map.put("default_value", value);
        parent.map.put("default_text", label);
        parent.selectedIndex[0] = value;


    }
}
