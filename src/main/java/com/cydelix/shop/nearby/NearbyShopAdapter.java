/*
 * Binds nearby shop rows that show an icon, a name, a formatted distance and up to two action
 * badges taken from the row's action list. Badge colours are applied by mutating each badge's
 * GradientDrawable background. A tap posts the row's whole field map on the event bus, through
 * NearbyShopClickListener, instead of navigating directly.
 */
package com.cydelix.shop.nearby;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.request.simple.ShopItem;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public class NearbyShopAdapter extends AbstractItemAdapter<List<Payload>>
{
    private LayoutInflater inflater;

    private Activity activity;

    public NearbyShopAdapter(Activity activity, int viewType)
    {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position)
    {
        Payload item = items.get(position);
        return item instanceof ShopItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        // A null root means the row layout's root params are not applied.
        return new NearbyShopViewHolder(inflater.inflate(R.layout.item_module_shop_list_style1, null, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> listItems, int position, RecyclerView.ViewHolder viewHolder)
    {
        NearbyShopViewHolder holder = (NearbyShopViewHolder)viewHolder;

        ShopItem item = (ShopItem)listItems.get(position);
        if(item != null){

            Map<String,Object> fields = item.getParams();

            String name = (String)fields.get("name");
            String id = (String)fields.get("id");
            String icon = (String)fields.get("pic");
            String phone = (String)fields.get("telephone");
            // Distance is read through RequestUtils.toInt, and its integer value feeds
            // formatDistance.
            int distance = RequestUtils.toInt(fields.get("distance"));
            String address = (String)fields.get("address");
            // Each entry is expected to be a Map with name, type and color keys; a non-map entry
            // throws ClassCastException.
            List actions = (List)fields.get("action");
            // With no actions, both badge slots are hidden so a recycled row shows no leftover
            // badges.
            if(actions == null || actions.size() == 0){
                holder.action1Layout.setVisibility(View.GONE);
                holder.action2Layout.setVisibility(View.GONE);
            }else{
                Map firstAction = (Map) actions.get(0);
                // With two or more actions, only the first two are shown; any further entries are
                // ignored.
                if(actions.size() > 1){

                    holder.action1Layout.setVisibility(View.VISIBLE);
                    holder.action2Layout.setVisibility(View.VISIBLE);

                    Map secondAction = (Map)actions.get(1);
                    bindAction(holder, firstAction, 1);
                    bindAction(holder, secondAction, 2);
                }else{
                    // Only action1 is shown here; action2 is hidden.
                    holder.action1Layout.setVisibility(View.VISIBLE);
                    holder.action2Layout.setVisibility(View.GONE);
                    bindAction(holder, firstAction, 1);
                }
            }

            // TextUtils.isEmpty also treats null as empty, so a missing name clears the text
            // instead of leaving a recycled row's name.
            if (!TextUtils.isEmpty(name)) {
                holder.name.setText(name);
            }
            else {
                holder.name.setText("");
            }

            // The formatted distance is placed into the position_shop_distance string resource.
            holder.distance.setText(activity.getResources().getString(R.string.position_shop_distance, formatDistance(distance)));
            ImageLoader.getInstance().displayImage(icon, holder.icon, R.mipmap.icon_good_default);
            // The listener gets the same fields map this row was bound from.
            holder.container.setOnClickListener(new NearbyShopClickListener(this, fields));
        }
    }

    /**
     * Index 1 fills the first badge slot; any other index fills the second.
     */
    private void bindAction(NearbyShopViewHolder holder, Map<String,Object> action, int index){

        String name = (String)action.get("name");
        String type = (String)action.get("type");
        // The colour string is turned into an int by RequestUtils.parseColor before it is applied
        // to the badge background.
        int color = RequestUtils.parseColor((String)action.get("color"));

        if(index == 1){
            holder.action1Text.setText(type);
            setBackgroundColor(holder.action1Background, color);
            holder.action1Name.setText(name);
        }else{
            holder.action2Text.setText(type);
            setBackgroundColor(holder.action2Background, color);
            holder.action2Name.setText(name);
        }
    }

    /**
     * The background must be a GradientDrawable, or the cast throws. It is mutated first, so its
     * colour change stays with this view.
     */
    public void setBackgroundColor(RelativeLayout relativeLayout, int color) {

        GradientDrawable myGrad = (GradientDrawable) relativeLayout.getBackground().mutate();
        myGrad.setColor(color);
    }

    // Distances of 1000 and above are shown in thousands with two decimals.
    private String formatDistance(int distance){
        String strDistance = "";
        // Below 1000 the integer is shown as it is, for example "850".
        if (distance < 1000) {
            strDistance = String.valueOf(distance);
        } else {
            // Integer division drops the last digit before rounding. For example, 12345 gives
            // 1234, then 12.34; 12349 also gives 12.34; and 1000 gives 1.0.
            Double valDouble = Math.round(distance/10)/100.0;
            BigDecimal bigDecimal = new BigDecimal(valDouble.doubleValue());
            // Rounds half-up to two decimals, then converts back to double, so trailing zeros are
            // lost: 1000 prints as "1.0千", not "1.00千".
            BigDecimal setScaleValue = bigDecimal.setScale(2, RoundingMode.HALF_UP);
            valDouble = setScaleValue.doubleValue();
            strDistance = String.valueOf(valDouble) + "千";
        }

        return strDistance;
    }
}
