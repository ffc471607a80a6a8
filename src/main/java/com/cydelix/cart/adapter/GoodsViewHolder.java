/*
 * Holds the views of all three goods-row styles at once, found by id when the holder is created,
 * so GoodsAdapter can switch a reused holder between styles by visibility alone, without inflating
 * again. The fields are grouped by style (list row, large card, little grid cell), plus the
 * divider line that only the grid style hides.
 */
package com.cydelix.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class GoodsViewHolder extends RecyclerView.ViewHolder {

    LinearLayout listLayout;
    ImageView listIcon;
    TextView listTitle;
    TextView listValue;
    TextView listPaid;

    LinearLayout largeLayout;
    ImageView largeIcon;
    TextView largeTitle;
    TextView largeSales;
    TextView largeValue;

    LinearLayout littleLayout;
    ImageView littleIcon;
    TextView littleTitle;
    TextView littleValue;
    TextView littleSales;
    /**
     * The divider is a TextView; GoodsAdapter shows it for the list and card styles and hides it
     * for the grid cell.
     */
    TextView dividerLine;

    public GoodsViewHolder(View itemView) {
        super(itemView);
        // Each cast requires the view with that id in item_module_good_list to have the cast type,
        // or construction throws ClassCastException.
        listLayout = (LinearLayout)itemView.findViewById(R.id.ll_good_list);
        listIcon = (ImageView)itemView.findViewById(R.id.iv_good_icon);
        listTitle = (TextView)itemView.findViewById(R.id.tv_good_title);
        listValue = (TextView)itemView.findViewById(R.id.tv_good_value);
        listPaid = (TextView)itemView.findViewById(R.id.tv_good_paid);

        largeLayout = (LinearLayout)itemView.findViewById(R.id.ll_good_list_style_large);
        largeIcon = (ImageView)itemView.findViewById(R.id.iv_good_icon_style_large);
        largeTitle = (TextView)itemView.findViewById(R.id.tv_good_title_style_large);
        largeSales = (TextView)itemView.findViewById(R.id.tv_good_sales_volume_style_large);
        largeValue = (TextView)itemView.findViewById(R.id.tv_good_value_style_large);

        littleLayout = (LinearLayout)itemView.findViewById(R.id.ll_good_list_style_little);
        littleIcon = (ImageView)itemView.findViewById(R.id.iv_good_icon_style_little);
        littleTitle = (TextView)itemView.findViewById(R.id.tv_good_title_style_little);
        littleValue = (TextView)itemView.findViewById(R.id.tv_good_value_style_little);
        littleSales = (TextView)itemView.findViewById(R.id.tv_good_sales_volume_style_little);
        dividerLine = (TextView)itemView.findViewById(R.id.tv_line_good);
    }
}
