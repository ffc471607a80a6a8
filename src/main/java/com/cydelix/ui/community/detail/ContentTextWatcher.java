/*
 * Passes the publish page's whole text to PublishPage.updateSendButton after each edit.
 */
package com.cydelix.ui.community.detail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Dims or lights the publish page's send button as its text changes.
 */
class ContentTextWatcher implements TextWatcher {
    final PublishPage page;

    ContentTextWatcher(PublishPage page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts, so the page gets the finished text once per change rather
        // than the in-between states.
        page.updateSendButton(s.toString());
    }
}
