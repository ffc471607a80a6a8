/*
 * Grid adapter that shows one square image for each map in data, three cells per row. Cell views
 * are inflated once and reused through a holder stored in the view tag. Each call reads the item's
 * thumbnail_url and original_url entries to decide what to load.
 */
package com.cydelix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydelix.ygowpt.R;
import com.cydelix.utils.NetworkUtils;
import damai.damai_library.image.ImageLoader;

import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
    private List<Map<String, Object>> data;
    private Context context;

    public ImageGridAdapter(Context context, List<Map<String, Object>> data) {
        super();
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder holder = null;
        if (convertView == null) {
            holder = new ImageGridViewHolder(this);
            convertView = View.inflate(context, R.layout.item_module_community_style1_gridview_img_item, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            // 三列等宽的方形图片
            Float bitmapWidth = (NetworkUtils.getScreenWidth() - NetworkUtils.scaleByDensity(26f)) / 3.0f;
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            layoutParams.width = bitmapWidth.intValue();
            layoutParams.height = bitmapWidth.intValue();
            holder.imageView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();

        }
        // Values are cast to String, so an entry of another type throws ClassCastException; a
        // missing key yields null.
        Map<String, Object> map = data.get(position);
        String thumbnail = (String) map.get("thumbnail_url");
        String original = (String) map.get("original_url");
        // The thumbnail URL is what gets displayed, but only when the original URL is non-empty;
        // otherwise no load is started for this cell.
        if (!TextUtils.isEmpty(original)) {
            ImageLoader.getInstance().displayImage(thumbnail, holder.imageView, 0);
        }
        return convertView;
    }

}
