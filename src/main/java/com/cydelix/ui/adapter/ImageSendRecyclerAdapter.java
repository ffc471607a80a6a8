/*
 * RecyclerView version of the image picker grid: one thumbnail per path in images, plus a trailing
 * add cell while the count is below maxCount. Binding starts a ThumbnailLoader thread per image
 * cell, which posts the bitmap back through SetBitmapRunnable. Clicks reach the
 * OnImageItemClickListener set here through ItemClickListener.
 */
package com.cydelix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.ygowpt.R;
import com.cydelix.utils.NetworkUtils;

import java.util.ArrayList;

public class ImageSendRecyclerAdapter extends RecyclerView.Adapter {


    Context context;
    ArrayList<String> images;
    OnImageItemClickListener listener;
    int maxCount;

    private LayoutInflater inflater;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ImageSendViewHolder) viewHolder, i);
    }

    /**
     * The context must be an Activity, because ThumbnailLoader casts it to post results on the UI
     * thread.
     */
    public ImageSendRecyclerAdapter(Context context, ArrayList<String> images, int maxCount) {
        this.images = images;
        this.context = context;
        this.maxCount=maxCount;
        inflater = LayoutInflater.from(this.context);
    }

    public ImageSendViewHolder createHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches holder views itself.
        View view = inflater.inflate(R.layout.item_cm_send_content_image, viewGroup, false);
        ImageSendViewHolder holder = new ImageSendViewHolder(this, view);
        return holder;
    }

    public void bindHolder(ImageSendViewHolder viewHolder, int i) {
        if (i < images.size()) {
            int width = NetworkUtils.dpToPx(context, 70.0);
            int height = NetworkUtils.dpToPx(context, 70.0);
            // Decodes a 70 dp square off the UI thread. The bitmap is set later by a UI-thread
            // runnable, if this is still the holder's latest load.
            viewHolder.loader = new ThumbnailLoader(this, i, width, height, viewHolder);
            new Thread(viewHolder.loader).start();
        } else if (i == images.size()) {
            // 最后一格显示“添加图片”按钮
            viewHolder.loader = null;
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.selector_btn_img_add));
        }

        // The position bound here is fixed in the listener; the next bind replaces the listener
        // with the new position.
        viewHolder.imageView.setOnClickListener(new ItemClickListener(this, viewHolder, i));

    }

    @Override
    public int getItemCount() {
        // Example with maxCount 6: 2 images give 3 cells, including the add cell, and 6 images
        // give 6 cells with no add cell.
        return images.size() < maxCount ? images.size() + 1 : maxCount;
    }


    public void setListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }
}
