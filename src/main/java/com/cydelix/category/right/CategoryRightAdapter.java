/*
 * Binds category items into a grid of cells that show an image above a name. Each cell is sized to
 * one third of the screen width left after a 110 dp allowance, and tapping it opens that
 * category's goods list through CategoryClickListener.
 */
package com.cydelix.category.right;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.request.paged.CategoryItem;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.List;
import java.util.Map;

public class CategoryRightAdapter extends AbstractItemAdapter<List<Payload>>
{
    private LayoutInflater inflater;

    Activity activity;

    public CategoryRightAdapter(Activity activity, int viewType)
    {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    /**
     * Claims only rows whose payload is a CategoryItem, so other payload types in the same list
     * are left to other adapters.
     */
    @Override
    public boolean isForViewType(List<Payload> items, int position)
    {
        Payload item = items.get(position);
        return item instanceof CategoryItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        // A null root means the layout's own root layout params are not applied; sizes are set on
        // the child views during binding instead.
        return new CategoryViewHolder(inflater.inflate(R.layout.item_platform_category_right, null, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> listItems, int position, RecyclerView.ViewHolder viewHolder) {

        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;

        CategoryItem item = (CategoryItem)listItems.get(position);
        // The map's values are cast straight to String below, so a non-string classify_id, name or
        // pic throws ClassCastException.
        Map<String,Object> map = item.getParams();

        String classifyId = (String)map.get("classify_id");
        String name = (String)map.get("name");
        String pic = (String)map.get("pic");

        holder.name.setText(name);

        // Worked example: on a 1080 px wide screen where 110 dp is 330 px, 750 px remain and each
        // cell becomes 250 px wide.
        float screenWidth = NetworkUtils.getScreenWidth() - NetworkUtils.dpToPx(activity, 110.0);
        Float itemWidth = screenWidth / 3.0F;

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The image is square, with both sides set to the truncated cell width, and sits 10 dp
        // below the cell's top.
        linearParams.width = itemWidth.intValue();
        linearParams.height = itemWidth.intValue();
        linearParams.topMargin = NetworkUtils.dpToPx(activity, 10.0);
        holder.image.setLayoutParams(linearParams);

        LinearLayout.LayoutParams linearNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The name is given the same width as the image so its text wraps under the image; its
        // height stays wrap_content.
        linearNameParams.width = itemWidth.intValue();
        linearNameParams.topMargin = NetworkUtils.dpToPx(activity, 10.0);
        holder.name.setLayoutParams(linearNameParams);

        ImageLoader.getInstance().displayImage(pic, holder.image, 0);
        // A new listener on each bind ties the click to this row's classifyId, not to the row the
        // holder showed before.
        holder.container.setOnClickListener(new CategoryClickListener(this, classifyId));
    }
}
