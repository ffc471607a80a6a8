/*
 * Opens the image browser over a feed row's image list, starting at the tapped grid position;
 * CommunityFeedAdapter creates one per bind with that row's images.
 */
package com.cydelix.adapter2;

import android.view.View;
import android.widget.AdapterView;

import com.ixtanix.photozoom.ImageBrowserLauncher;

import java.util.List;

class FeedImageClickListener implements AdapterView.OnItemClickListener {

    final CommunityFeedAdapter adapter;
    final List images;

    FeedImageClickListener(CommunityFeedAdapter adapter, List images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new ImageBrowserLauncher(adapter.activity, images, position).show();
    }
}
