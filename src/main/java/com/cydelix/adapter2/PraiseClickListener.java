/*
 * Toggles praise on a feed row optimistically: it flips the shared flag and updates the icon, the
 * count text and the row map at once, then sends the change to the community.praise endpoint.
 * PraiseCallback reverts the same state if that request fails. Nothing happens unless a user is
 * logged in.
 */
package com.cydelix.adapter2;

import android.text.TextUtils;
import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;

import java.util.Map;

class PraiseClickListener implements View.OnClickListener {

    final CommunityFeedAdapter adapter;
    final Boolean[] praised;
    final CommunityFeedViewHolder holder;
    final int[] praiseCounts;
    final Map item;
    final String communityId;

    PraiseClickListener(CommunityFeedAdapter adapter,
                        Boolean[] praised,
                        CommunityFeedViewHolder holder,
                        int[] praiseCounts,
                        Map item,
                        String communityId) {
        this.adapter = adapter;
        this.praised = praised;
        this.holder = holder;
        this.praiseCounts = praiseCounts;
        this.item = item;
        this.communityId = communityId;
    }

    @Override
    public void onClick(View v) {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            // After this flip, true means the tap removed a praise and false means it added one.
            praised[0] = !praised[0];
            if (praised[0]) {
                holder.favorIcon.setColorFilter(0);
                praiseCounts[0] -= 1;
                holder.favorCount.setText(adapter.formatPraiseCount(praiseCounts[0]));
                item.put("is_praise", "0");
                item.put("praise", praiseCounts[0] + "");
            } else {
                holder.favorIcon.startAnimation(adapter.praiseAnimation);
                // The listener's start callback is what turns the icon red for a new praise; no
                // color filter is set in this branch.
                adapter.praiseAnimation.setAnimationListener(new PraiseAnimationListener(this));
                praiseCounts[0] += 1;
                holder.favorCount.setText(adapter.formatPraiseCount(praiseCounts[0]) + "");
                item.put("is_praise", "1");
                item.put("praise", praiseCounts[0] + "");
            }
            // Without an id the local toggle stays and no request or rollback happens.
            if (!TextUtils.isEmpty(communityId)) {
                Map<String, String> praiseParams = adapter.buildPraiseParams(communityId, praised[0]);
                ApiRequestManager.request(UrlBuilder
                                .build(adapter.activity, "/api/?method=community.praise"),
                        praiseParams,
                        new PraiseCallback(this));
            }
        }
    }
}
