/*
 * Opens the goods list for the category id captured when its row was bound, starting from the
 * adapter's activity.
 */
package com.cydelix.category.right;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class CategoryClickListener implements View.OnClickListener {
    final CategoryRightAdapter adapter;
    /**
     * Fixed when the listener is built; each bind of a row creates a new listener, so a recycled
     * row never keeps an old id.
     */
    final String classifyId;

    CategoryClickListener(CategoryRightAdapter adapter, String classifyId) {
        this.adapter = adapter;
        this.classifyId = classifyId;
    }

    @Override
    public void onClick(View v) {

        ActivityNavigator.openGoodsList(adapter.activity, classifyId, 2);
    }
}
