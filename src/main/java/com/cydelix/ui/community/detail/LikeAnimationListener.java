/*
 * Drives the praise icon animation started in CommunityDetailPage.onClick: at the start it colours
 * the icon and label red to show the praised state, and at the end it clears the animation from
 * the icon.
 */
package com.cydelix.ui.community.detail;

import android.graphics.Color;
import android.view.animation.Animation;

class LikeAnimationListener implements Animation.AnimationListener {
    final CommunityDetailPage page;

    LikeAnimationListener(CommunityDetailPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        page.favorIcon.setColorFilter(Color.RED);
        page.favorText.setTextColor(Color.RED);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.favorIcon.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
