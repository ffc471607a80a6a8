/*
 * Caches the image, text field and rating bar of one comment row; the holder is kept as the row
 * view's tag so the row can be reused.
 */
package com.cydelix.ui.goods.order;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

class CommentViewHolder{
    final OrderCommentFragment fragment;
    ImageView image;
    EditText content;
    RatingBar ratingBar;

    CommentViewHolder(OrderCommentFragment fragment) {
        this.fragment = fragment;
    }
}
