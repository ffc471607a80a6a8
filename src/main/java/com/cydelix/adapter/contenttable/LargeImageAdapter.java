/*
 * Binds ArticleLargeItem payloads into a row with a wide image under a translucent title, sizing
 * the image from the screen width on every bind. isForViewType claims ArticleLargeItem positions,
 * onCreateViewHolder inflates the large-image layout, and onBindViewHolder fills the holder from
 * the item's params map. It then attaches a LargeImageClickListener that opens the article detail
 * screen using the package-visible activity field.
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
import com.cydelix.request.basic.ArticleLargeItem;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

import damai.damai_library.image.ImageLoader;

public class LargeImageAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    /**
     * Read by LargeImageClickListener to build and start the detail Intent.
     */
    Activity activity;


    public LargeImageAdapter(Activity activity, int requestCode) {
        super(requestCode);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // Only ArticleLargeItem payloads are claimed, so the casts in onBindViewHolder hold for
        // positions routed here.
        return items.get(position) instanceof ArticleLargeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LargeImageViewHolder(inflater.inflate(R.layout.item_module_contenttable_image_large, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        ArticleLargeItem contentTableItem = (ArticleLargeItem) items.get(position);
        final Map<String, Object> params = contentTableItem.getParams();
        String title = (String) params.get("title");
        final String desc = (String) params.get("desc");
        String updateTime = (String) params.get("update_time");
        final String picUrl = (String) params.get("pic_url");
        final String collectApi = (String) params.get("collect");
        final String commentApi = (String) params.get("comment");
        final String shareApi = (String) params.get("share");

        // Unguarded cast: a holder not created by this adapter throws ClassCastException.
        LargeImageViewHolder largeImageViewHolder = (LargeImageViewHolder) holder;
        if (!TextUtils.isEmpty(title)) {
            largeImageViewHolder.title.setText(title);
        } else {
            largeImageViewHolder.title.setText("");
        }
        // Alpha 100 out of 255 makes the title background translucent over the image; the title
        // view must have a background or this throws NullPointerException.
        largeImageViewHolder.title.getBackground().setAlpha(100);
        largeImageViewHolder.image.setVisibility(View.VISIBLE);
        // Example: if getScreenWidth returns 1080 and scaleByDensity(24f) returns 72, the width is
        // 1008.
        Float width = NetworkUtils.getScreenWidth() - NetworkUtils.scaleByDensity(24f);
        ViewGroup.LayoutParams lp = largeImageViewHolder.image.getLayoutParams();
        lp.width = width.intValue();
        // Multiplying before dividing keeps integer precision: 1008 * 300 / 722 gives 418, an
        // aspect of 300:722.
        lp.height = width.intValue() * 300 / 722;
        largeImageViewHolder.image.setLayoutParams(lp);

        // The image is requested after its size is set, so the loader works against the computed
        // bounds.
        ImageLoader.getInstance().displayImage(picUrl, largeImageViewHolder.image, 0);
        largeImageViewHolder.container.setOnClickListener(new LargeImageClickListener(this, params, collectApi, commentApi, shareApi, title, desc, picUrl));
    }
}
