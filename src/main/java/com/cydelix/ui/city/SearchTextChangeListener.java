/*
 * Watches the address search box. Non-empty text starts a POI search for the current text.
 * Clearing the box hides the result list, the keyword fallback row and the no-result text.
 */
package com.cydelix.ui.city;

import android.text.TextUtils;
import android.view.View;

import com.cydelix.ui.widget.CustomClearEdittext;

/**
 * 搜索框文字改变监听器
 */
class SearchTextChangeListener implements CustomClearEdittext.OnTextChangeListener {
    final AddressSearchPage page;

    SearchTextChangeListener(AddressSearchPage addressSearchPage) {
        this.page = addressSearchPage;
    }

    @Override
    public boolean onTextChange(CustomClearEdittext editText, CharSequence text) {
        // Every change of non-empty text runs searchPoi. The callback for each request then
        // replaces the shown results.
        if (!TextUtils.isEmpty(text)) {
            page.searchPoi(text.toString());
        } else {
            page.searchResultList.setVisibility(View.GONE);
            // Views are hidden only when visible, so a cleared box leaves hidden views alone.
            if (page.searchingView.getVisibility() == View.VISIBLE) {
                page.searchingView.setVisibility(View.GONE);
            }
            if (page.noResultText.getVisibility() == View.VISIBLE) {
                page.noResultText.setVisibility(View.GONE);
            }
        }
        return false;
    }

}
