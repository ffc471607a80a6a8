/*
 * Binds ArticleSimpleItem payloads into a row with title, description, an always-shown picture and
 * a relative update time. isForViewType claims ArticleSimpleItem positions, onCreateViewHolder
 * inflates the right-image layout, and onBindViewHolder copies string values from the item's
 * params map into the holder. Each bind attaches a new RightImageClickListener capturing that
 * row's values. The listener opens the detail screen through the package-visible activity field.
 */
package com.cydelix.adapter.contenttable;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.request.basic.ArticleSimpleItem;
import com.cydelix.utils.StringUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

import damai.damai_library.image.ImageLoader;

public class RightImageAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    /**
     * Read by RightImageClickListener to build and start the detail Intent.
     */
    Activity activity;


    public RightImageAdapter(Activity activity, int requestCode) {
        super(requestCode);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // Only ArticleSimpleItem payloads are claimed, which keeps the cast at the start of
        // onBindViewHolder valid.
        return items.get(position) instanceof ArticleSimpleItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RightImageViewHolder(inflater.inflate(R.layout.item_module_contenttable_image_right, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        ArticleSimpleItem contentTableItem = (ArticleSimpleItem) items.get(position);
        final Map<String, Object> params = contentTableItem.getParams();
        // Values are cast to String, so a non-String value throws; missing keys give null and are
        // handled as empty below.
        String title = (String) params.get("title");
        final String desc = (String) params.get("desc");
        String updateTime = (String) params.get("update_time");
        final String picUrl = (String) params.get("pic_url");
        final String collectApi = (String) params.get("collect");
        final String commentApi = (String) params.get("comment");
        final String shareApi = (String) params.get("share");

        // Unguarded cast: a holder of another type throws ClassCastException.
        RightImageViewHolder rightImageViewHolder = (RightImageViewHolder) holder;
        // Empty fields are cleared, so a recycled holder shows nothing of the prior row.
        if (!TextUtils.isEmpty(title)) {
            rightImageViewHolder.title.setText(title);
        } else {
            rightImageViewHolder.title.setText("");
        }
        if (!TextUtils.isEmpty(desc)) {
            rightImageViewHolder.remindText.setText(desc);
        } else {
            rightImageViewHolder.remindText.setText("");
        }
        // Visibility is set on every bind so the picture shows whatever state a recycled holder
        // had.
        rightImageViewHolder.icon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(picUrl, rightImageViewHolder.icon, 0);
        if (!TextUtils.isEmpty(updateTime)) {
            // Converts the raw update_time string with StringUtils.formatRelativeTime before
            // display.
            rightImageViewHolder.dateText.setText(StringUtils.formatRelativeTime(updateTime));
        } else {
            rightImageViewHolder.dateText.setText("");
        }

        // Replaced on each bind so a recycled row opens its current item.
        rightImageViewHolder.container.setOnClickListener(new RightImageClickListener(this, params, collectApi, commentApi, shareApi, title, desc, picUrl));
    }
}
