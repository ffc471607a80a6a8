/*
 * Binds one row for each goods id of the comment fragment, and each row shows the goods image, a
 * rating bar and a text field. Per-row scores and texts live in two lists indexed by position,
 * seeded with 5 and an empty string, and kept current by per-row listeners. The fragment reads
 * both lists when it builds the submit request. While the fragment's scoreChanged flag is set,
 * each bound row takes the overall rating instead of its stored one.
 */
package com.cydelix.ui.goods.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class CommentAdapter extends BaseAdapter {
    final OrderCommentFragment fragment;
    CommentViewHolder holder=null;

    /**
     * Indexed like fragment.goodsIds and sized once in the constructor, so the goods list must
     * keep its size for the adapter's lifetime.
     */
    List<Integer> scores;
    List<String> contents;

    public CommentAdapter(OrderCommentFragment fragment) {
        this.fragment = fragment;

        scores = new ArrayList<>();
        contents = new ArrayList<>();
        for (int i = 0; i < fragment.goodsIds.size(); i++) {
            scores.add(5);
            contents.add("");
        }
    }
    @Override
    public int getCount() {
        return fragment.goodsIds.size();
    }

    @Override
    public Object getItem(int i) {
        // The item is the goods id string, and the id is just the position.
        return fragment.goodsIds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(fragment.activityRef.get()).inflate(R.layout.item_edit_order_comment, viewGroup, false);
            // A holder is built only for a new row view and is stored as its tag, so a recycled
            // view reuses the same child views.
            holder = new CommentViewHolder(fragment);

            holder.image = (ImageView) view.findViewById(R.id.id_edit_comment_image);
            holder.content = (EditText) view.findViewById(R.id.id_edit_comment_content);
            holder.ratingBar = (RatingBar)view.findViewById(R.id.id_comment_item_score);

            view.setTag(holder);
        } else {
            holder = (CommentViewHolder)view.getTag();
        }

        ImageLoader.getInstance().displayImage(
                fragment.goodsImages.get(i),
                holder.image,
                0);
        // Set first, so a rating shown below is stored for this position.
        holder.ratingBar.setOnRatingBarChangeListener(new CommentItemRatingListener(this, i));
        // Example: the overall bar shows 3.5, so this row shows and stores 3, because the cast
        // truncates. An overall 0 is raised to 1 on the overall bar and in the stored score, and
        // the row bar's own listener lifts its 0 to 1.
        if (fragment.scoreChanged) {
            int score = (int)fragment.scoreBar.getRating();
            holder.ratingBar.setRating(score);
            if (score==0) {
                fragment.scoreBar.setRating(1);
                score=1;
            }
            scores.set(i, score);
        } else {
            // Once a user has rated a row by hand, rows show their own stored scores again.
            holder.ratingBar.setRating(scores.get(i));
        }

        // Recycled views drop their previous watcher before binding, so only the current
        // position's watcher writes to the stored text.
        Object oldWatcher = holder.content.getTag();
        if (oldWatcher instanceof CommentTextWatcher) {
            holder.content.removeTextChangedListener((CommentTextWatcher) oldWatcher);
        }
        // The text is restored while no watcher is attached, so restoring it does not write back
        // into contents.
        holder.content.setText(contents.get(i));
        CommentTextWatcher watcher = new CommentTextWatcher(this, i);
        holder.content.setTag(watcher);
        holder.content.addTextChangedListener(watcher);

        return view;
    }
}
