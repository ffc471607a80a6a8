/*
 * Opens the image browser on a community image row's list at the tapped index;
 * CommunityImagesAdapter makes a new one per bind so it holds the current row's images.
 */
package com.cydelix.adapter2;

import android.view.View;
import android.widget.AdapterView;

import com.ixtanix.photozoom.ImageBrowserLauncher;

import java.util.List;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final CommunityImagesAdapter adapter;
    final List images;

    ImageItemClickListener(CommunityImagesAdapter adapter, List images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new ImageBrowserLauncher(adapter.activity, images, position).show();
    }
}
