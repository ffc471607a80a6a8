/*
 * Copies an edit-text row's text into its FlagRequest on every edit, so the item always holds the
 * current input.
 */
package com.cydelix.adapter2;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydelix.model.FlagRequest;

/**
 * Stores an edit-text row's input in its FlagRequest, where the form submit reads it.
 */
class EditTextWatcher implements TextWatcher {
    final EditTextItemAdapter adapter;
    final FlagRequest item;

    EditTextWatcher(EditTextItemAdapter adapter, FlagRequest item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * The two callbacks before afterTextChanged are empty only because TextWatcher requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is copied each time, so the last value stored is the complete current
        // input.
        item.setText(s.toString());
    }
}
