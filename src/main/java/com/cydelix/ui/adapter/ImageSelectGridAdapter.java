/*
 * Grid adapter for chosen image paths that appends an add cell while fewer than maxCount images
 * are chosen. Each image cell starts a background decode of its path, and the add cell shows a
 * fixed drawable. Every cell gets a fresh click listener carrying its position.
 */
package com.cydelix.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydelix.ygowpt.R;
import com.cydelix.utils.NetworkUtils;

import java.util.ArrayList;

public class ImageSelectGridAdapter extends BaseAdapter {

    ArrayList<String> images;

    Context context;

    ItemClickCallback listener;

    int maxCount;


    public ImageSelectGridAdapter(Context context, ArrayList<String> images, int maxCount) {
        this.images = images;
        this.context = context;
        this.maxCount = maxCount;

    }


    @Override
    public int getCount() {
        // Example with maxCount 9: 3 images give 4 cells, the fourth being the add cell. 9 or more
        // images give exactly 9 cells, with no add cell and only the first 9 images shown.
        return images.size() < maxCount ? images.size() + 1 : maxCount;
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageItem item = null;
        if (view == null) {
            item = new ImageItem(this);
            view = View.inflate(context, R.layout.item_module_community_style1_gridview_img_item, null);
            item.imageView = (ImageView) view.findViewById(R.id.grid_item_image);

            // 四列等宽的方形图片
            Float bitmapWidth = (NetworkUtils.getScreenWidth() - NetworkUtils.scaleByDensity(29.0f)) / 4.0f;
            ViewGroup.LayoutParams layoutParams = item.imageView.getLayoutParams();
            layoutParams.width = bitmapWidth.intValue();
            layoutParams.height = bitmapWidth.intValue();
            item.imageView.setLayoutParams(layoutParams);

            view.setTag(item);

        } else {
            item = (ImageItem) view.getTag();
        }

        if (i < images.size()) {
            int width = NetworkUtils.dpToPx(context, 70.0);
            int height = NetworkUtils.dpToPx(context, 70.0);
            // Decodes a 70 dp square on a new thread for each getView call; only the cell's latest
            // load may set its picture.
            item.loadTask = new BitmapLoadTask(this, i, width, height, item);
            new Thread(item.loadTask).start();
        } else if (i == images.size()) {
            // Clearing the task means any load still running for this reused cell is no longer the
            // latest, so it cannot replace the add icon.
            item.loadTask = null;
            item.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.selector_btn_img_add));
        }

        // Recreated on every call so a reused cell's listener always carries its current position.
        item.imageView.setOnClickListener(new ImageGridClickListener(this, item, i));

        return view;
    }

    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }
}
