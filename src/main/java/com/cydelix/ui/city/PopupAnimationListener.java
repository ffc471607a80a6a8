/*
 * Finishes a popup close for FilterPopupListener: when the mask's out animation ends and no popup
 * has been opened meanwhile, every popup and the mask are hidden.
 */
package com.cydelix.ui.city;

import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener { final FilterPopupListener listener; PopupAnimationListener(FilterPopupListener listener) { this.listener = listener; }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.listener.currentPopup == null) {
            this.listener.hidePopups();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
