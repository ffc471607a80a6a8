/*
 * Confirms or reverts the praise toggle that CommunityDetailPage.onClick applies before sending
 * the request. On state 1 it redraws the counts row from the already-adjusted praiseCount and
 * posts event type 1 on "community_eventsource", with false when the post is now praised and true
 * when it is not. On failure it flips praised back and restores the icon, label and count.
 */
package com.cydelix.ui.community.detail;

import android.graphics.Color;

import com.cydelix.model.PairRequest;
import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

import java.util.Map;

class PraiseCallback implements DataCallback {
    final CommunityDetailPage page;

    PraiseCallback(CommunityDetailPage page) {
        this.page = page;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> dataMap) {
        int praiseState = RequestUtils.toInt(dataMap.get("state"));
        if (praiseState == 1) {
            // update the page
            PairRequest interactive = new PairRequest("cm_detail_interactive", String.valueOf(page.commentCount), String.valueOf(page.praiseCount));
            page.adapter.replaceItem(1, interactive);
            if (page.praised) {
                // send evt to update the list
                EventBus.getInstance().post(new Event("community_eventsource", 1, false));
            } else {
                EventBus.getInstance().post(new Event("community_eventsource", 1, true));
            }
        }
    }

    @Override
    public void onDataHandleFailed(String localState, String errorReason) {
        // Mirror of onClick: e.g. a failed praise takes praised from true back to false and
        // praiseCount from 6 to 5.
        page.praised = !page.praised;
        if (!page.praised) {
            page.favorIcon.setColorFilter(Color.TRANSPARENT);
            page.favorText.setTextColor(Color.GRAY);
            page.favorText.setText("点赞");
            page.praiseCount--;
        } else {
            page.favorIcon.setColorFilter(Color.RED);
            page.favorText.setTextColor(Color.RED);
            page.praiseCount++;
        }
    }

    @Override
    public void onDataHandleExtra(String extraObject) {

    }
}
