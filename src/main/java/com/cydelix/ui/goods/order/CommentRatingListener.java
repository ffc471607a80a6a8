/*
 * Reacts to any change of the overall score bar by setting scoreChanged and redrawing the list, so
 * every visible row takes the new overall rating.
 */
package com.cydelix.ui.goods.order;

import android.widget.RatingBar;

class CommentRatingListener implements RatingBar.OnRatingBarChangeListener{
    final OrderCommentFragment fragment;

    CommentRatingListener(OrderCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        fragment.scoreChanged = true;
        // The adapter is null until the intent arguments have been loaded.
        if (null != fragment.adapter) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
