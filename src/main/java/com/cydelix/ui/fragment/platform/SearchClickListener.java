/*
 * On a tap, opens the search target by passing the stored value to ActivityNavigator.navigate,
 * together with the type "url" and an empty last argument.
 */
package com.cydelix.ui.fragment.platform;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class SearchClickListener implements View.OnClickListener {
    final PlatformFlagFragment fragment;
    final String title;

    SearchClickListener(PlatformFlagFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override public void onClick(View v) {
        ActivityNavigator.navigate(fragment.getActivity(), title, "url", "");
    }
}
