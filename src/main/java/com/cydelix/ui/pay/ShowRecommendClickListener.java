/*
 * Click handler for the search box that shows the history panel and reloads it through
 * showRecommend.
 */
package com.cydelix.ui.pay;

import android.view.View;

class ShowRecommendClickListener implements View.OnClickListener {
    final GoodSearchFragment owner;

    ShowRecommendClickListener(GoodSearchFragment goodSearchFragment) {
        this.owner = goodSearchFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.showRecommend();
    }
}
