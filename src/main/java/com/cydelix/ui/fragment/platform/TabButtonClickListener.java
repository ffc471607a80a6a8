/*
 * On a tab tap, checks the tapped button. Unless the pager is being dragged, it then moves the
 * pager without animation to the page at that button's position in the tab group.
 */
package com.cydelix.ui.fragment.platform;

import android.view.View;
import android.widget.RadioButton;

class TabButtonClickListener implements View.OnClickListener {
    final PlatformFlagFragment fragment;
    final RadioButton button;

    TabButtonClickListener(PlatformFlagFragment fragment, RadioButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override public void onClick(View v) {
        button.setChecked(true);
        if (!fragment.pageDragging) {
            for (int i = 0; i < fragment.tabGroup.getChildCount(); i++) {
                if (fragment.tabGroup.getChildAt(i).getId() == button.getId()) {
                    fragment.viewPager.setCurrentItem(i, false);
                }
            }
        }

    }
}
