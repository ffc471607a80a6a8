/*
 * Holds one editable row, looking up its EditText by id once when the holder is created rather
 * than on each bind.
 */
package com.cydelix.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cydelix.ygowpt.R;

public class EditHolder extends RecyclerView.ViewHolder {
    public EditText editText;

    public EditHolder(View itemView) {
        super(itemView);
        editText = (EditText) itemView.findViewById(R.id.et_module);
    }
}
