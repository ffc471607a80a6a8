/*
 * Binds ListItem payloads into a goods row that holds three alternative layouts, and the
 * adapter-wide displayStyle picks which one shows: 0 is a list row with a small thumbnail, 1 a
 * large full-width card, 2 a half-width cell for a two-column grid. For each of these styles a
 * bind fills the matching layout from the item's params map and hides the other two. Click
 * listeners with the same id, name and shown price go on all three layouts whatever the style.
 * Images load through the shared ImageLoader with a default goods icon.
 */
package com.cydelix.cart.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.request.config.ListItem;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;
import damai.damai_library.image.ImageLoader;

import java.util.List;
import java.util.Map;

public class GoodsAdapter extends AbstractItemAdapter<List<Payload>> {
    Activity activity;

    /**
     * Set through setDisplayStyle; a value other than 0, 1 or 2 fills no content and leaves the
     * layouts' visibility as it was.
     */
    private int displayStyle = 0;
    private LayoutInflater inflater;

    public GoodsAdapter(Activity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // Claims a position only when its payload is a ListItem, leaving other payload types to
        // other adapters.
        return (items.get(position) instanceof ListItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent, so layout params declared on the XML root are not applied to
        // the item view.
        return new GoodsViewHolder(inflater.inflate(R.layout.item_module_good_list, null, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        ListItem listItem = (ListItem) items.get(position);
        // A null payload binds nothing, and the reused holder keeps showing whatever it showed
        // before.
        if (listItem == null) {
            return;
        }

        Map data = listItem.getParams();

        String goodsId = (String) data.get("goods_id");
        String goodsName = (String) data.get("goods_name");
        String goodsPrice = (String) data.get("goods_price");
        // The shown price prefers now_price and falls back to goods_price when now_price is null
        // or empty; e.g. now_price "" and goods_price "59" shows 59. The click listeners carry
        // this same shown price.
        String showPrice = (String) data.get("now_price");
        if (TextUtils.isEmpty(showPrice)) {
            showPrice = (String) data.get("goods_price");
        }
        // sales may be of any type; it is converted to an int and then formatted by RequestUtils
        // before it goes into the paid-count string.
        String sales = RequestUtils.formatCount(RequestUtils.toInt(data.get("sales")));

        Map onClickMap = (Map) data.get("onclick");
        String smallPicUrl;
        // thumb_pic may come as a list, whose first string is used, or as a single value that is
        // converted to a string.
        if (data.get("thumb_pic") instanceof List) {
            smallPicUrl = RequestUtils.getFirstString((List)data.get("thumb_pic"));
        } else {
            smallPicUrl = RequestUtils.toStr(data.get("thumb_pic"));
        }
        // pic is expected to be a List; a value of another type throws ClassCastException on this
        // cast.
        String picUrl = RequestUtils.getFirstString((List)data.get("pic"));
        switch (this.displayStyle) {
            // 样式0
            case 0:
                goodsViewHolder.listTitle.setText(goodsName);
                loadImage(smallPicUrl, goodsViewHolder.listIcon);

                goodsViewHolder.listValue.setText(activity.getResources().getString(R.string.common_yuan, showPrice));
                goodsViewHolder.listPaid.setText(activity.getResources().getString(R.string.good_paid_people_num, sales));

                goodsViewHolder.listLayout.setVisibility(View.VISIBLE);
                goodsViewHolder.largeLayout.setVisibility(View.GONE);
                goodsViewHolder.littleLayout.setVisibility(View.GONE);
                goodsViewHolder.dividerLine.setVisibility(View.VISIBLE);
                break;
            // 样式1
            case 1:
                goodsViewHolder.largeTitle.setText(goodsName);
                loadImage(picUrl, goodsViewHolder.largeIcon);

                // The card icon is square, with a side equal to the screen width less
                // scaleByDensity(20); e.g. on a 1080 px screen where that call returns 60, the
                // side is 1020 px.
                Float largeIconSize = NetworkUtils.getScreenWidth() - NetworkUtils.scaleByDensity(20.0F);
                ViewGroup.LayoutParams largeParams = goodsViewHolder.littleIcon.getLayoutParams();
                largeParams.width = largeIconSize.intValue();
                largeParams.height = largeIconSize.intValue();
                goodsViewHolder.largeIcon.setLayoutParams(largeParams);

                goodsViewHolder.largeValue.setText(activity.getResources().getString(R.string.common_yuan, showPrice));
                goodsViewHolder.largeSales.setText(activity.getResources().getString(R.string.good_paid_people_num, sales));

                goodsViewHolder.listLayout.setVisibility(View.GONE);
                goodsViewHolder.largeLayout.setVisibility(View.VISIBLE);
                goodsViewHolder.littleLayout.setVisibility(View.GONE);
                goodsViewHolder.dividerLine.setVisibility(View.VISIBLE);
                break;
            // 样式2
            case 2:
                goodsViewHolder.littleTitle.setText(goodsName);
                goodsViewHolder.littleIcon.setImageResource(R.mipmap.shop);
                loadImage(smallPicUrl, goodsViewHolder.littleIcon);

                // Two cells share a row, so each square icon is half of the screen width less
                // scaleByDensity(26); e.g. a 1080 px width and a 78 px reduction give (1080 - 78)
                // / 2 = 501 px.
                Float iconSize = (NetworkUtils.getScreenWidth() - NetworkUtils.scaleByDensity(26.0F)) / 2.0F;
                ViewGroup.LayoutParams littleParams = goodsViewHolder.littleIcon.getLayoutParams();
                littleParams.width = iconSize.intValue();
                littleParams.height = iconSize.intValue();
                goodsViewHolder.littleIcon.setLayoutParams(littleParams);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int leftMargin = NetworkUtils.dpToPx(activity, 10.0);
                int rightMargin = NetworkUtils.dpToPx(activity, 3.0);
                int topMargin = NetworkUtils.dpToPx(activity, 9.0);
                // Even adapter positions are laid out as the left column and odd ones as the
                // right, so the 10 dp margin faces the screen edge and the 3 dp margin faces the
                // neighbouring cell. This needs grid cells to start at an even adapter position.
                if (position % 2 == 0) {
                    layoutParams.setMargins(leftMargin, topMargin, rightMargin, 0);
                } else {
                    layoutParams.setMargins(rightMargin, topMargin, leftMargin, 0);
                }
                goodsViewHolder.littleLayout.setLayoutParams(layoutParams);

                goodsViewHolder.littleValue.setText(activity.getResources().getString(R.string.common_yuan, showPrice));
                goodsViewHolder.littleSales.setText(activity.getResources().getString(R.string.good_paid_people_num, sales));

                goodsViewHolder.listLayout.setVisibility(View.GONE);
                goodsViewHolder.largeLayout.setVisibility(View.GONE);
                goodsViewHolder.littleLayout.setVisibility(View.VISIBLE);
                // Grid cells hide the divider that the list and card styles show.
                goodsViewHolder.dividerLine.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // New listeners are set on every bind, so a reused holder never keeps the previous item's
        // id, name or price on any layout.
        goodsViewHolder.listLayout.setOnClickListener(new GoodsRowClickListener(this, goodsId, goodsName, showPrice));
        goodsViewHolder.largeLayout.setOnClickListener(new GoodsCardClickListener(this, goodsId, goodsName, showPrice));
        goodsViewHolder.littleLayout.setOnClickListener(new GoodsListClickListener(this, goodsId, goodsName, showPrice));
    }

    public void loadImage(String url, ImageView imageView) {
        // Passes icon_good_default as the default image resource for the view.
        ImageLoader.getInstance().displayImage(url, imageView, R.mipmap.icon_good_default);
    }

    /**
     * Only stores the value; rows already on screen keep their old style until they are bound
     * again.
     */
    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }
}
