/*
 * Click handler for one history keyword chip: it puts the keyword in the search box, hides the
 * keyboard and the history panel, then starts a fresh search from page one with isRefreshing set,
 * so the results replace the current list.
 */
package com.cydelix.ui.pay;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HistoryItemClickListener implements View.OnClickListener {
    final String keyword;
    final GoodSearchFragment owner;

    HistoryItemClickListener(GoodSearchFragment goodSearchFragment, String keyword) {
        this.owner = goodSearchFragment;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {
        this.owner.searchEdit.setText(this.keyword);
        ((InputMethodManager) this.owner.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.owner.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.owner.hideRecommend();
        this.owner.isRefreshing = true;
        this.owner.page = 1;
        this.owner.requestGoods();
    }
}
