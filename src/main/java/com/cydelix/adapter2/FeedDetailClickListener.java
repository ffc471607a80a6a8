/*
 * Opens CMDetailActivity when a feed row's body is tapped, taking the same steps as
 * FeedCommentClickListener.
 */
package com.cydelix.adapter2;

import android.content.Intent;
import android.view.View;

import com.cydelix.ui.activity.community.CMDetailActivity;
import com.cydelix.ui.fragment.CommunityFragment;

import java.io.Serializable;
import java.util.Map;

class FeedDetailClickListener implements View.OnClickListener {

    final CommunityFeedAdapter adapter;
    final int position;
    final Map item;

    FeedDetailClickListener(CommunityFeedAdapter adapter, int position, Map item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The statics are set before the activity is started, so the static position and map
        // already name this row once startActivity is called.
        CommunityFragment.currentPosition = position;
        CommunityFragment.currentItem = item;
        Intent intent = new Intent(adapter.activity, CMDetailActivity.class);
        intent.putExtra("cm_list_item", (Serializable) item);
        adapter.activity.startActivity(intent);
    }
}
