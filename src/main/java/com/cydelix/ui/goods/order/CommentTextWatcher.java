/*
 * Keeps the adapter's contents list in step with one review box by writing the full text at the
 * box's position after every edit.
 */
package com.cydelix.ui.goods.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores one item's review text in the adapter's contents at its position.
 */
class CommentTextWatcher implements TextWatcher {
    final CommentAdapter adapter;
    final int position;

    CommentTextWatcher(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses set, not add, so contents must already hold an entry at position or this throws
        // IndexOutOfBoundsException.
        adapter.contents.set(position, s.toString());
    }
}
