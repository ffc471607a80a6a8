package com.cydelix.ui.goods.order;

import android.widget.RatingBar;

/**
 * Stores one item's rating and keeps it at least 1.
 */
class CommentItemRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CommentAdapter adapter;
    final int position;

    CommentItemRatingListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating==0) {
            ratingBar.setRating(1);
            rating=1;
        }
        adapter.scores.set(position,  (int)rating);
        // The user's own rating of an item is kept until the overall score changes again.
        if (fromUser) {
            adapter.fragment.scoreChanged = false;
        }
    }
}
