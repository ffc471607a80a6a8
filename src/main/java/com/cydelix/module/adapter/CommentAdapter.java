/*
 * Binds each JsonParamRequest payload to a comment row showing avatar, nickname, relative time and
 * content from its params map. A host registers a CommentActionListener through
 * setCommentClickListener. Each bind attaches a new CommentClickListener that holds the comment
 * content and reads that listener back from this adapter at tap time. The listener can therefore
 * be set before or after rows are bound.
 */
package com.cydelix.module.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.JsonParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.utils.StringUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Comment List Adapter
 */
public class CommentAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Package-visible so CommentClickListener can read it; until setCommentClickListener is called
     * it stays null and taps do nothing.
     */
    CommentActionListener commentActionListener;

    public CommentAdapter(Activity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> data, int position) {
        return data.get(position) instanceof JsonParamRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CommentHolder(inflater.inflate(R.layout.item_module_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> data, int position, RecyclerView.ViewHolder holder) {
        CommentHolder commentHolder = (CommentHolder) holder;
        final Map<String, Object> json = ((JsonParamRequest) data.get(position)).getParams();

        final String userImg = (String) json.get("user_img");
        final String nickname = (String) json.get("nickname");
        final String content = (String) json.get("content");
        final String rt = (String) json.get("rt");
        final String uid = (String) json.get("uid");

        // Empty fields are cleared, so a recycled holder shows nothing of the prior row.
        if (!TextUtils.isEmpty(userImg)) {
            // When an image url is present, the avatar border is made transparent; without one,
            // the border color is not touched.
            commentHolder.avatar.setBorderColor(activity.getResources().getColor(R.color.color_transparent));
        }
        // Runs for every row, an empty url included, with the user_head mipmap passed as the
        // default image.
        ImageLoader.getInstance().displayImage(userImg, commentHolder.avatar, R.mipmap.user_head);
        if (!TextUtils.isEmpty(nickname)) {
            commentHolder.nameText.setText(nickname);
        } else {
            commentHolder.nameText.setText("");
        }
        if (!TextUtils.isEmpty(rt)) {
            // StringUtils.formatRelativeTime receives rt exactly as the JSON gave it.
            commentHolder.timeText.setText(StringUtils.formatRelativeTime(rt));
        } else {
            commentHolder.timeText.setText("");
        }
        if (!TextUtils.isEmpty(content)) {
            commentHolder.contentText.setText(content);
        } else {
            commentHolder.contentText.setText("");
        }

        commentHolder.container.setOnClickListener(new CommentClickListener(this, content));

    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setCommentClickListener(CommentActionListener listener) {
        commentActionListener = listener;
    }
}
