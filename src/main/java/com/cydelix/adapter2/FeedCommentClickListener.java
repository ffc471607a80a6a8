/*
 * Opens CMDetailActivity when a feed row's comment area is tapped, first storing the row's
 * bind-time position and map in CommunityFragment's static fields and then passing the map as the
 * cm_list_item extra.
 */
package com.cydelix.adapter2;

import android.content.Intent;
import android.view.View;

import com.cydelix.ui.activity.community.CMDetailActivity;
import com.cydelix.ui.fragment.CommunityFragment;

import java.io.Serializable;
import java.util.Map;

class FeedCommentClickListener implements View.OnClickListener {

    final CommunityFeedAdapter adapter;
    final int position;
    final Map item;

    FeedCommentClickListener(CommunityFeedAdapter adapter, int position, Map item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        CommunityFragment.currentPosition = position;
        CommunityFragment.currentItem = item;
        Intent intent = new Intent(adapter.activity, CMDetailActivity.class);
        // The map must be Serializable at runtime or this cast throws.
        intent.putExtra("cm_list_item", (Serializable) item);
        adapter.activity.startActivity(intent);
    }
}
