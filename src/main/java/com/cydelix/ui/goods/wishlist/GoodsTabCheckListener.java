/*
 * Moves the goods detail pager when a tab radio button is checked, but only while userDragging is
 * false. The checked tab's index selects the pager item without animation and its text becomes 18
 * sp; every other tab is set to 16 sp.
 */
package com.cydelix.ui.goods.wishlist;

import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class GoodsTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final GoodsDetailPage page;

    GoodsTabCheckListener(GoodsDetailPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (!page.userDragging) {
            for (int i = 0; i < page.tabGroup.getChildCount(); i++) {
                if (page.tabGroup.getChildAt(i).getId() == checkedId) {
                    page.viewPager.setCurrentItem(i, false);
                    ((RadioButton) page.tabGroup.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    ((RadioButton) page.tabGroup.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
        }
    }

}
