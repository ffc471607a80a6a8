package com.cydelix.utils.cityselection.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a WheelView one centred text row per array element.
 */
public class ArrayWheelAdapter<T> {

    private static final int TEXT_SIZE_SP = 16;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int ROW_PADDING_DP = 10;

    private Context mContext;
    private T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.mContext = context;
        this.mItems = items;
    }

    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    /**
     * A null element shows as an empty row.
     */
    public CharSequence getItemText(int index) {
        // Indexes outside the array also give an empty row instead of throwing.
        if (index < 0 || index >= getItemsCount() || mItems[index] == null) {
            return "";
        }
        return mItems[index].toString();
    }

    /**
     * Reuses convertView when it is a row this adapter made.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView row;
        // Any TextView passed in is reused as it is, keeping whatever styling it already has; only
        // its text is replaced.
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(mContext);
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setTextColor(TEXT_COLOR);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_PADDING_DP,
                    mContext.getResources().getDisplayMetrics());
            // The horizontal padding is half the 10dp vertical padding. The vertical padding plus
            // the text sets the row height that WheelView measures from row 0.
            row.setPadding(padding / 2, padding, padding / 2, padding);
        }
        row.setText(getItemText(index));
        return row;
    }
}
