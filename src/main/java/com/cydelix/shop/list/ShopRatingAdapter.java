/*
 * Binds shop rows that show a read-only star rating next to the numeric score, reusing the shop
 * list row layout. Each row opens the shop's detail screen when tapped, and its phone icon gets a
 * listener carrying the telephone value.
 */
package com.cydelix.shop.list;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.request.remote.ShopListItem;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.List;
import java.util.Map;

public class ShopRatingAdapter extends AbstractItemAdapter<List<Payload>>
{
    private LayoutInflater inflater;

    Activity activity;

    public ShopRatingAdapter(Activity activity, int viewType)
    {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position)
    {
        Payload item = items.get(position);
        // Matches the same payload type, ShopListItem, that ShopListAdapter matches.
        return item instanceof ShopListItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        // Inflates the same layout as ShopListAdapter, but with a null root, so the layout's root
        // params are not applied.
        return new ShopRatingViewHolder(inflater.inflate(R.layout.item_module_shop_list, null, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> listItems, int position, RecyclerView.ViewHolder viewHolder) {

        ShopRatingViewHolder holder = (ShopRatingViewHolder)viewHolder;
        ShopListItem item = (ShopListItem)listItems.get(position);
        // A null item skips binding altogether, so a recycled holder keeps the previous row's
        // content.
        if(item != null){

            Map<String, Object> map = item.getParams();
            final String storeId = (String)map.get("store_id");
            String name = (String)map.get("name");
            String description = (String)map.get("abstract");
            String address = (String)map.get("address");
            String pic = (String)map.get("pic");
            // Score and telephone are cast directly to String here, whereas ShopListAdapter
            // converts them with RequestUtils.toStr.
            String score = (String)map.get("score");
            final String telephone = (String)map.get("telephone");

            ImageLoader.getInstance().displayImage(pic, holder.image, R.mipmap.icon_good_default);

            // A missing or empty score shows no stars; a score that is not a number still throws.
            holder.star.setRating(score == null || score.isEmpty() ? 0f : Float.parseFloat(score));
            holder.score.setText(score + " 分");
            holder.address.setText(address);
            holder.description.setText(description);
            holder.title.setText(name);

            // Only the store id is captured, since a tap here always navigates and never selects.
            holder.container.setOnClickListener(new ShopRatingClickListener(this, storeId));

            holder.phoneIcon.setOnClickListener(new ShopRatingPhoneClickListener(this, telephone));
        }
    }
}
