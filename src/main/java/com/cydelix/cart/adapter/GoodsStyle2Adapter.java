/*
 * Lays out goods as cells of a two-column grid. Each bind reads the GoodsGridItem params, shows
 * the first thumbnail, sizes the icon to half the screen width, and sets margins from the item's
 * grid position and last-row flag. It then attaches a click listener carrying the goods id, name
 * and price.
 */
package com.cydelix.cart.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.model.goods.GoodsGridItem;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;
import damai.damai_library.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binds GoodsGridItem payloads as two-column cells. The margins come from the item's own grid
 * position and last-row flag, not from the adapter position.
 */
public class GoodsStyle2Adapter extends AbstractItemAdapter<List<Payload>> {
    Activity activity;

    private LayoutInflater inflater;

    public GoodsStyle2Adapter(Activity activity, int viewType) {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // Claims any GoodsGridItem payload at this position, whatever its params hold.
        return (items.get(position) instanceof GoodsGridItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching lets the RecyclerView attach the view
        // itself while the root's XML layout params are still read.
        return new GoodsSmallViewHolder(inflater.inflate(R.layout.item_module_list_goods_style2, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        final GoodsSmallViewHolder goodsSmallViewHolder = (GoodsSmallViewHolder) holder;
        GoodsGridItem goodsItem = (GoodsGridItem) items.get(position);
        Boolean lastItem = goodsItem.isLastRow();
        int layoutPosition = goodsItem.getPosition();
        Map data = goodsItem.getParams();

        String goodsId = (String) data.get("goods_id");
        String goodsName = (String) data.get("goods_name");
        String goodsPrice = (String) data.get("goods_price");
        String sales = (String) data.get("sales");
        List<String> thumbPic = new ArrayList<>();
        // A missing or empty thumb_pic leaves thumbPic empty, so the default icon is shown below.
        List<String> thumbPicList = (List)data.get("thumb_pic");
        // Each element is cast to String as it is copied, so a thumb_pic list with non-string
        // entries throws ClassCastException.
        for (int i = 0; thumbPicList != null && i < thumbPicList.size(); i++) {
            thumbPic.add((String)thumbPicList.get(i));
        }

        goodsSmallViewHolder.title.setText(goodsName);
        String smallPicUrl = thumbPic.isEmpty() ? null : thumbPic.get(0);
        ImageLoader.getInstance().displayImage(smallPicUrl, goodsSmallViewHolder.icon, R.mipmap.icon_good_default);

        // Icon side is (screen width - 5 dp) / 2, and the two 2.5 dp inner margins take up that 5
        // dp; e.g. 1080 px with 5 dp at 15 px gives 532.5, which intValue truncates to 532.
        Float bigIconSize = (NetworkUtils.getScreenWidth() - NetworkUtils.dpToPx(this.activity, 5.0)) / 2.0F;
        ViewGroup.LayoutParams layoutParams = goodsSmallViewHolder.icon.getLayoutParams();
        layoutParams.width = bigIconSize.intValue();
        layoutParams.height = bigIconSize.intValue();
        goodsSmallViewHolder.icon.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int leftOrRightMargin = NetworkUtils.dpToPx(this.activity, 2.5);
        int topOrbottomMargin;
        // Grid positions 0 and 1 form the first row and get only a 0.5 dp top margin; later rows
        // get 5 dp to space them from the row above.
        if (layoutPosition == 0 || layoutPosition == 1) {
            topOrbottomMargin = NetworkUtils.dpToPx(this.activity, 0.5);
        } else {
            topOrbottomMargin = NetworkUtils.dpToPx(this.activity, 5.0);
        }
        // Even grid positions are the left column and get their 2.5 dp margin on the right; odd
        // positions are the right column and get it on the left.
        if (layoutPosition % 2 == 0) {
            // Cells in the last row also get a bottom margin equal to their top margin, spacing
            // the grid from whatever comes after it.
            if (!lastItem) {
                relativeLayoutParams.setMargins(0, topOrbottomMargin, leftOrRightMargin, 0);
            } else {
                relativeLayoutParams.setMargins(0, topOrbottomMargin, leftOrRightMargin, topOrbottomMargin);
            }
        } else {
            if (!lastItem) {
                relativeLayoutParams.setMargins(leftOrRightMargin, topOrbottomMargin, 0, 0);
            } else {
                relativeLayoutParams.setMargins(leftOrRightMargin, topOrbottomMargin, 0, topOrbottomMargin);
            }
        }
        goodsSmallViewHolder.goodsLayout.setLayoutParams(relativeLayoutParams);

        goodsSmallViewHolder.value.setText(this.activity.getResources().getString(R.string.common_yuan, goodsPrice));
        goodsSmallViewHolder.goodsLayout.setVisibility(View.VISIBLE);

        goodsSmallViewHolder.goodsLayout.setOnClickListener(new GoodsSmallClickListener(this, goodsId, goodsName, goodsPrice));
    }
}
