/*
 * Binds rows whose item is a PlainParamRequest: it reads avatar, nickname, time, text and an image
 * list from the request's parameter map and shows them in a layout that uses the community style1
 * view ids. It works like the feed rows in CommunityFeedAdapter but without praise, comment counts
 * or row clicks; its only interaction is tapping an image, which opens the image browser at that
 * index.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.model.PlainParamRequest;
import com.cydelix.ui.adapter.ImageGridAdapter;
import com.cydelix.utils.StringUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.List;
import java.util.Map;

public class CommunityImagesAdapter extends AbstractItemAdapter<List<Payload>> {

    Activity activity;
    private LayoutInflater inflater;

    public CommunityImagesAdapter(Activity activity, int id) {
        super(id);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // onBindViewHolder casts to PlainParamRequest on the strength of this check.
        return items.get(position) instanceof PlainParamRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CommunityImagesViewHolder(inflater
                .inflate(R.layout.include_item_style1_community,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        CommunityImagesViewHolder viewHolder = (CommunityImagesViewHolder) holder;
        Map<String, Object> params = ((PlainParamRequest) items.get(position)).getParams();
        String avatar = (String) params.get("user_img");
        String nickname = (String) params.get("nickname");
        String updateTime = (String) params.get("ut");
        String content = (String) params.get("content");
        // A value under img that is not a List throws ClassCastException here; element types are
        // not checked.
        List<Map<String, Object>> images = (List<Map<String, Object>>) params.get("img");
        if (!TextUtils.isEmpty(avatar)) {
            viewHolder.icon
                    .setBorderColor(activity.getResources().getColor(R.color.color_transparent));
        }
        ImageLoader.getInstance().displayImage(avatar, viewHolder.icon, R.mipmap.user_head);
        if (!TextUtils.isEmpty(nickname)) viewHolder.name.setText(nickname); else viewHolder.name.setText("");
        if (!TextUtils.isEmpty(updateTime)) viewHolder.time.setText(StringUtils.formatRelativeTime(updateTime)); else viewHolder.time.setText("");
        // Empty content removes the text view from layout with GONE instead of leaving a blank
        // gap.
        if (!TextUtils.isEmpty(content)) {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(content);
        } else
            viewHolder.content.setVisibility(View.GONE);
        // A new grid adapter and click listener are set on each bind so a recycled holder shows
        // and opens this row's images, not those of its previous row.
        if (images != null && images.size() != 0) {
            viewHolder.images.setVisibility(View.VISIBLE);
            viewHolder.images.setAdapter(new ImageGridAdapter(activity, images));
            viewHolder.images.setOnItemClickListener(new ImageItemClickListener(this, images));
        } else
            viewHolder.images.setVisibility(View.GONE);
    }
}
