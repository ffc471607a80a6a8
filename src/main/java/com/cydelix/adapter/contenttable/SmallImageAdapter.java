/*
 * Binds ArticleTextItem payloads into a row with a title and a screen-width image whose height
 * keeps a fixed aspect, recomputed on every bind. isForViewType claims ArticleTextItem positions,
 * onCreateViewHolder inflates the little-image layout, and onBindViewHolder fills the holder from
 * the item's params map. It then attaches a SmallImageClickListener that opens the article detail
 * screen through the package-visible activity field.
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
import com.cydelix.request.basic.ArticleTextItem;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

import damai.damai_library.image.ImageLoader;

public class SmallImageAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    /**
     * Read by SmallImageClickListener to build and start the detail Intent.
     */
    Activity activity;


    public SmallImageAdapter(Activity activity, int requestCode) {
        super(requestCode);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // Only ArticleTextItem payloads are claimed, so positions routed here satisfy the cast in
        // onBindViewHolder.
        return items.get(position) instanceof ArticleTextItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SmallImageViewHolder(inflater.inflate(R.layout.item_module_contenttable_image_little, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        ArticleTextItem contentTableItem = (ArticleTextItem) items.get(position);
        final Map<String, Object> params = contentTableItem.getParams();
        String title = (String) params.get("title");
        final String desc = (String) params.get("desc");
        String updateTime = (String) params.get("update_time");
        final String picUrl = (String) params.get("pic_url");
        final String collectApi = (String) params.get("collect");
        final String commentApi = (String) params.get("comment");
        final String shareApi = (String) params.get("share");

        // Unguarded cast: a holder not created by this adapter throws ClassCastException.
        SmallImageViewHolder smallImageViewHolder = (SmallImageViewHolder) holder;
        if (!TextUtils.isEmpty(title)) {
            smallImageViewHolder.title.setText(title);
        } else {
            smallImageViewHolder.title.setText("");
        }
        smallImageViewHolder.image.setVisibility(View.VISIBLE);
        // Example: if getScreenWidth returns 1080 and scaleByDensity(24f) returns 72, the width is
        // 1008.
        Float width = NetworkUtils.getScreenWidth() - NetworkUtils.scaleByDensity(24f);
        ViewGroup.LayoutParams lp = smallImageViewHolder.image.getLayoutParams();
        lp.width = width.intValue();
        // Multiply then divide in integers: 1008 * 324 / 690 gives 473, an aspect of 324:690.
        lp.height = width.intValue() * 324 / 690;
        smallImageViewHolder.image.setLayoutParams(lp);

        // The image is loaded after its size is set, so it fills the computed bounds.
        ImageLoader.getInstance().displayImage(picUrl, smallImageViewHolder.image, 0);
        smallImageViewHolder.container.setOnClickListener(new SmallImageClickListener(this, params, collectApi, commentApi, shareApi, title, desc, picUrl));
    }
}
