/*
 * Drives the favor icon during the praise animation: it tints the holder's icon red as the
 * animation starts and removes the animation from the icon when it ends.
 */
package com.cydelix.adapter2;

import android.view.animation.Animation;

class PraiseAnimationListener implements Animation.AnimationListener {

    final PraiseClickListener holder;

    PraiseAnimationListener(PraiseClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.holder.holder.favorIcon.setColorFilter(0xFFFF0000);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.holder.favorIcon.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
