/*
 * Gives every tab a plain empty View, because FragmentTabHost shows each tab's fragment in its own
 * content container instead.
 */
package com.cydelix.ui.base;

import android.view.View;
import android.widget.TabHost;

class EmptyTabContentFactory implements TabHost.TabContentFactory {
    final MainPage page;

    EmptyTabContentFactory(MainPage mainPage) {
        this.page = mainPage;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(this.page.getActivity());
    }
}
