/*
 * Binds ArticleCell payloads into a text row with title, description, relative update time and an
 * optional icon, and makes a tap on the row open the article detail screen. isForViewType claims a
 * position when its payload is an ArticleCell, onCreateViewHolder inflates the row, and
 * onBindViewHolder copies string values from the item's params map into the holder. Each bind
 * attaches a new ContentTableClickListener that captures that row's params and strings. That
 * listener starts the detail activity through the adapter's package-visible activity field.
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
import com.cydelix.request.basic.ArticleCell;
import com.cydelix.utils.StringUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

import damai.damai_library.image.ImageLoader;

public class ContentTableAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    /**
     * Package-visible so ContentTableClickListener can build its Intent with this activity and
     * start the detail screen from it.
     */
    Activity activity;
    /**
     * This field is written by isForViewType; binding does not read it. It holds the type of
     * the position checked last, not always the one being bound.
     */
    private int contentType;


    /**
     * requestCode goes to AbstractItemAdapter; the inflater is taken from the activity once and
     * reused for every holder this adapter creates.
     */
    public ContentTableAdapter(Activity activity, int requestCode) {
        super(requestCode);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        if (items.get(position) instanceof ArticleCell) {
            // Records the content type as a side effect of the type check. Binding reads the type
            // from the bound item itself.
            contentType = ((ArticleCell) items.get(position)).getIndex();
        }
        // Returns the same check as above, so only ArticleCell positions reach onBindViewHolder
        // through this adapter.
        return items.get(position) instanceof ArticleCell;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so the parent only supplies layout params and RecyclerView
        // attaches the view itself.
        return new ContentTableViewHolder(inflater.inflate(R.layout.item_module_contenttable, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        // The cast depends on isForViewType having matched this position; any other payload type
        // here throws ClassCastException.
        ArticleCell contentTableItem = (ArticleCell) items.get(position);
        final Map<String, Object> params = contentTableItem.getParams();
        // Each value is cast to String, so a non-String value under these keys throws; a missing
        // key gives null, which the empty checks below treat like an empty string.
        String title = (String) params.get("title");
        final String desc = (String) params.get("desc");
        String updateTime = (String) params.get("update_time");
        final String picUrl = (String) params.get("pic_url");
        final String collectApi = (String) params.get("collect");
        final String commentApi = (String) params.get("comment");
        final String shareApi = (String) params.get("share");

        // A holder of another type is left unbound, and no click listener is set on it.
        if (holder instanceof ContentTableViewHolder) {
            ContentTableViewHolder contentTableViewHolder = (ContentTableViewHolder) holder;
            if (!TextUtils.isEmpty(title)) {
                contentTableViewHolder.title.setText(title);
            } else {
                contentTableViewHolder.title.setText("");
            }
            // Empty desc or update_time are cleared, so a recycled holder keeps no old text.
            if (!TextUtils.isEmpty(desc)) {
                contentTableViewHolder.remindText.setText(desc);
            } else {
                contentTableViewHolder.remindText.setText("");
            }
            if (!TextUtils.isEmpty(updateTime)) {
                contentTableViewHolder.dateText.setText(StringUtils.formatRelativeTime(updateTime));
            } else {
                contentTableViewHolder.dateText.setText("");
            }
            // Index 2 hides the icon and index 1 shows it and loads picUrl; any other index
            // changes neither, so the icon keeps whatever state a recycled holder last had.
            if (contentTableItem.getIndex() == 2) {
                contentTableViewHolder.icon.setVisibility(View.GONE);
            } else if (contentTableItem.getIndex() == 1) {
                contentTableViewHolder.icon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(picUrl, contentTableViewHolder.icon, 0);
            }
            // The listener is replaced on every bind so a recycled container opens the row now
            // shown, not the one bound before.
            contentTableViewHolder.container.setOnClickListener(new ContentTableClickListener(this, params, collectApi, commentApi, shareApi, title, desc, picUrl));
        }
    }
}
