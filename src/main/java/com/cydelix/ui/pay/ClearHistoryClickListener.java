/*
 * Click handler for the "清除搜索历史" label built in showSearchHistory; it asks the fragment to clear
 * the server-side search history.
 */
package com.cydelix.ui.pay;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final GoodSearchFragment owner;

    ClearHistoryClickListener(GoodSearchFragment goodSearchFragment) {
        this.owner = goodSearchFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.clearSearchHistory();
    }
}
