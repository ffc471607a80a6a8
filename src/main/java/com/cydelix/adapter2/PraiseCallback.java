/*
 * Handles the server reply to a praise toggle made by PraiseClickListener, which has already
 * updated the icon, count and row map before the request. On failure or an extra message it undoes
 * that toggle by flipping the shared praised flag back and applying the opposite change to the
 * same arrays, views and map.
 */
package com.cydelix.adapter2;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

class PraiseCallback implements DataCallback {

    final PraiseClickListener holder;

    PraiseCallback(PraiseClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        if (RequestUtils.toInt(data.get("state")) == 1) {
        }
    }

    @Override
    public void onDataHandleFailed(String code, String message) {
        // Example: count 5, not praised; the tap made praised false and count 6, so this flip sets
        // praised true and the branch below restores 5 with is_praise 0.
        this.holder.praised[0] = !this.holder.praised[0];
        if (this.holder.praised[0]) {
            this.holder.holder.favorIcon.setColorFilter(0);
            this.holder.praiseCounts[0] -= 1;
            this.holder.holder.favorCount.setText(this.holder.adapter.formatPraiseCount(this.holder.praiseCounts[0]));
            holder.item.put("is_praise", "0");
            holder.item.put("praise", this.holder.praiseCounts[0] + "");
        } else {
            this.holder.holder.favorIcon.setColorFilter(0xFFFF0000);
            this.holder.praiseCounts[0] += 1;
            this.holder.holder.favorCount.setText(this.holder.adapter.formatPraiseCount(this.holder.praiseCounts[0]) + "");
            holder.item.put("is_praise", "1");
            holder.item.put("praise", this.holder.praiseCounts[0] + "");
        }
    }

    @Override
    public void onDataHandleExtra(String errorMsg) {
        // Same rollback as onDataHandleFailed, so both paths must stay in step with
        // PraiseClickListener.
        this.holder.praised[0] = !this.holder.praised[0];
        if (this.holder.praised[0]) {
            this.holder.holder.favorIcon.setColorFilter(0);
            this.holder.praiseCounts[0] -= 1;
            this.holder.holder.favorCount.setText(this.holder.adapter.formatPraiseCount(this.holder.praiseCounts[0]));
            holder.item.put("is_praise", "0");
            holder.item.put("praise", this.holder.praiseCounts[0] + "");
        } else {
            this.holder.holder.favorIcon.setColorFilter(0xFFFF0000);
            this.holder.praiseCounts[0] += 1;
            this.holder.holder.favorCount.setText(this.holder.adapter.formatPraiseCount(this.holder.praiseCounts[0]) + "");
            holder.item.put("is_praise", "1");
            holder.item.put("praise", this.holder.praiseCounts[0] + "");
        }
    }
}
