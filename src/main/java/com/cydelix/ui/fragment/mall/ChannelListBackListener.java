/*
 * Click handler that finishes the activity hosting the channel list fragment.
 */
package com.cydelix.ui.fragment.mall;

import android.app.Activity;
import android.view.View;

class ChannelListBackListener implements android.view.View.OnClickListener {
    final ChannelListFragment channelListFragment;

    ChannelListBackListener(ChannelListFragment channellistfragment) {
        channelListFragment = channellistfragment;
    }

    /**
     * The fragment's context must be an Activity, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View view) {
        ((Activity) channelListFragment.context).finish();
    }
}
