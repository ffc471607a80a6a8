/*
 * Focus listener attached to the search box; focus changes are received and ignored, so showing
 * history relies on clicks.
 */
package com.cydelix.ui.pay;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final GoodSearchFragment owner;

    SearchFocusChangeListener(GoodSearchFragment goodSearchFragment) {
        this.owner = goodSearchFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
