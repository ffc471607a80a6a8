/*
 * Turns a list of ShopChoiceItemBean into a single-choice ListView of their names and ties it to a
 * DropdownButton. Showing and hiding are left to ShopChoiceListener: the button's click asks it to
 * open or close depending on the list's current visibility. A row click records the choice and
 * labels the button, then asks the listener to close and report the selection. bind must run
 * before either click, since it sets the items, button and listener both clicks use.
 */
package com.cydelix.utils.location.shoplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydelix.ui.widget.DropdownButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown list of a shop-list filter. Its button opens and closes it through the listener; a
 * picked row becomes selectedItem, its name goes on the button and the list closes.
 */
public class ShopChoiceListView extends ListView implements AdapterView.OnItemClickListener, View.OnClickListener {

    /** The button this list drops down from. */
    public DropdownButton checkBox;

    /** The last picked choice, null until one is picked. */
    public ShopChoiceItemBean selectedItem;

    private List<ShopChoiceItemBean> items;
    private ShopChoiceListener listener;

    public ShopChoiceListView(Context context) {
        super(context);
    }

    public ShopChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the choices with the row at checkedPosition marked, and wires the button.
     */
    public void bind(List<ShopChoiceItemBean> items, DropdownButton button, ShopChoiceListener listener, int checkedPosition) {
        this.items = items;
        this.checkBox = button;
        this.listener = listener;
        List<String> names = new ArrayList<String>();
        // The names keep the order of items, so a list position maps straight back to
        // items.get(position).
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i).getName());
        }
        // Single-choice mode keeps the radio mark on the clicked row between openings.
        setChoiceMode(CHOICE_MODE_SINGLE);
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (checkedPosition >= 0 && checkedPosition < names.size()) {
            setItemChecked(checkedPosition, true);
        }
        setOnItemClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button toggles this list.
        if (getVisibility() == VISIBLE) {
            listener.onClose();
        } else {
            listener.onOpen(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedItem = items.get(position);
        checkBox.setText(selectedItem.getName());
        // The listener hears onClose before onItemSelected, with selectedItem and the button text
        // already updated.
        listener.onClose();
        listener.onItemSelected(this);
    }
}
