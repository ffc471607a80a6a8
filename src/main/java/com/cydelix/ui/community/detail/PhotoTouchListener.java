/*
 * Gives the PublishPage add-image button a pressed look. On touch down it tints the button with
 * the primary colour and records the start point; on release it clears the tint and resets that
 * point.
 */
package com.cydelix.ui.community.detail;

import android.view.MotionEvent;
import android.view.View;

import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

class PhotoTouchListener implements View.OnTouchListener {
    final PublishPage publishPage;

    PhotoTouchListener(PublishPage publishPage) {
        this.publishPage = publishPage;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            case 0:
                this.publishPage.addImageButton.setColorFilter(this.publishPage.activityRef.get().getResources().getColor(R.color.app_colorPrimary));
                this.publishPage.touchStartX = event.getX();
                this.publishPage.touchStartY = event.getY();
                break;
            case 1:
                this.publishPage.addImageButton.setColorFilter(null);
                this.publishPage.touchStartX = 0.0f;
                this.publishPage.touchStartY = 0.0f;
                break;
            case 2:
                // Drop the pressed highlight once the finger has moved far enough
                if (event.getX() - this.publishPage.touchStartX > NetworkUtils.dpToPx(this.publishPage.activityRef.get(), 19.0d) || event.getY() - this.publishPage.touchStartY > NetworkUtils.dpToPx(this.publishPage.activityRef.get(), 19.0d)) {
                    // The threshold is 19 dp converted to pixels for the current screen, compared
                    // with the increase in x or in y since the press.
                    this.publishPage.addImageButton.setColorFilter(null);
                    break;
                }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
