/*
 * Renders one kind of row in a multi-type RecyclerView list: it claims every position whose item
 * is a FiveFieldRequest, inflates the comment layout for it and fills avatar, name, relative time
 * and text from the request's fields. Each call receives the whole item list and the position, and
 * view-type routing belongs to AbstractItemAdapter.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.FiveFieldRequest;
import com.cydelix.model.Payload;
import com.cydelix.utils.StringUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.List;

public class CommentAdapter extends AbstractItemAdapter<List<Payload>> {

    private Activity activity;
    private LayoutInflater inflater;

    public CommentAdapter(Activity activity, int id) {
        super(id);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // The cast in onBindViewHolder relies on this check, so both must name the same class.
        return items.get(position) instanceof FiveFieldRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CommentViewHolder(inflater
                .inflate(R.layout.item_module_community_comment_style1,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        // Field order matters: third is the avatar URL, second the nickname, fourth the comment
        // time and fifth the text.
        FiveFieldRequest request = (FiveFieldRequest) items.get(position);
        String avatar = request.getThird();
        request.getFirst();
        String nickname = request.getSecond();
        String commentTime = request.getFourth();
        String commentContent = request.getFifth();
        // Empty fields reset the view, so a recycled holder does not show content from an
        // earlier row.
        if (!TextUtils.isEmpty(avatar)) {
            viewHolder.icon
                    .setBorderColor(activity.getResources().getColor(R.color.color_transparent));
        }
        // Runs for empty avatars too, with R.mipmap.user_head passed as the fallback image.
        ImageLoader.getInstance().displayImage(avatar, viewHolder.icon, R.mipmap.user_head);
        if (!TextUtils.isEmpty(nickname)) viewHolder.name.setText(nickname); else viewHolder.name.setText("");
        // formatRelativeTime turns the raw timestamp string into the displayed relative time.
        if (!TextUtils.isEmpty(commentTime)) viewHolder.time.setText(StringUtils.formatRelativeTime(commentTime)); else viewHolder.time.setText("");
        if (!TextUtils.isEmpty(commentContent)) viewHolder.content.setText(commentContent); else viewHolder.content.setText("");

    }
}
