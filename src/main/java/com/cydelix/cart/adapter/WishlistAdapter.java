/*
 * Shows collected goods as wishlist rows in either a normal mode or a selection mode. In normal
 * mode a row tap opens goods detail and the collect icon starts the cancel flow. In selection mode
 * the checkbox area shows, the row and collect icon are disabled, and taps on the checkbox area
 * toggle the row's position in selectedPositions. The caller sets the mode and selection, and both
 * take effect when rows are next bound.
 */
package com.cydelix.cart.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.request.config.WishlistGoodsItem;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;
import damai.damai_library.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binds WishlistGoodsItem payloads as wishlist rows. Selection is kept as a list of adapter positions in
 * string form, so it follows the position and not the goods.
 */
public class WishlistAdapter extends AbstractItemAdapter<List<Payload>> {
    Activity activity;

    private LayoutInflater inflater;
    /**
     * Positions as decimal strings, e.g. "0" or "3". WishlistCheckListener adds and removes
     * entries, and getSelectedPositions returns this same list object.
     */
    List<String> selectedPositions;

    /**
     * Boxed Boolean; passing null to setSelectionMode would make the mode check in
     * onBindViewHolder throw on unboxing.
     */
    private Boolean selectionMode = false;

    public WishlistAdapter(Activity activity, int itemViewType) {
        super(itemViewType);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        selectedPositions = new ArrayList();
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // Claims a row only when its payload is a WishlistGoodsItem; other payload types go to other
        // adapters.
        return (items.get(position) instanceof WishlistGoodsItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new WishlistViewHolder(inflater.inflate(R.layout.item_module_good_wishlist, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        final WishlistViewHolder wishlistViewHolder = (WishlistViewHolder) holder;
        WishlistGoodsItem goodsItem = (WishlistGoodsItem) items.get(position);
        Map data = goodsItem.getParams();

        final String goodsId = (String) data.get("goods_id");
        String goodsName = (String) data.get("goods_name");
        String goodsPrice = (String) data.get("goods_price");
        String nowPrice = (String) data.get("now_price");
        String picUrl = (String) data.get("pic");

        wishlistViewHolder.goodsTitle.setText(goodsName);
        ImageLoader.getInstance().displayImage(picUrl, wishlistViewHolder.goodsIcon, R.mipmap.icon_good_default);
        wishlistViewHolder.goodsNowPrice.setText(activity.getResources().getString(R.string.common_yuan, nowPrice));
        // setFlags replaces every paint flag, leaving only strike-through and anti-alias on the
        // original price.
        wishlistViewHolder.goodsPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        wishlistViewHolder.goodsPrice.setText(activity.getResources().getString(R.string.common_yuan, goodsPrice));

        // The check state is restored from the selection on every bind, because the holder may
        // have shown another position before.
        final String positionString = String.valueOf(position);
        if (selectedPositions.contains(positionString)) {
            wishlistViewHolder.checkBox.setChecked(true);
        } else {
            wishlistViewHolder.checkBox.setChecked(false);
        }

        // The icon is 100 dp square in both modes; only normal mode adds a 10 dp left margin,
        // because the checkbox area is hidden then.
        int defaultSize = NetworkUtils.dpToPx(activity, 100.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(defaultSize, defaultSize);
        if (selectionMode) {
            wishlistViewHolder.checkboxLayout.setVisibility(View.VISIBLE);
            wishlistViewHolder.wishlistLayout.setEnabled(false);
            wishlistViewHolder.collectIcon.setEnabled(false);
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            wishlistViewHolder.checkboxLayout.setVisibility(View.GONE);
            wishlistViewHolder.wishlistLayout.setEnabled(true);
            wishlistViewHolder.collectIcon.setEnabled(true);
            layoutParams.setMargins(NetworkUtils.dpToPx(activity, 10.0), 0, 0, 0);
        }
        wishlistViewHolder.goodsIcon.setLayoutParams(layoutParams);

        wishlistViewHolder.wishlistLayout.setOnClickListener(new WishlistItemClickListener(this, goodsId, goodsName, nowPrice));
        // The listener keeps this bind's position string, which matches the row only until items
        // before it move and the row is bound again.
        wishlistViewHolder.checkboxLayout.setOnClickListener(new WishlistCheckListener(this, positionString, wishlistViewHolder));

        ImageView checkboxView = wishlistViewHolder.collectIcon;
        // Passes the adapter position, which the cancel callback posts with its event after a
        // successful cancel.
        wishlistViewHolder.collectIcon.setOnClickListener(new CancelCollectClickListener(this, goodsId, checkboxView, position));

    }

    /**
     * Replaces the selection with positions 0 to selectNum - 1, e.g. selectFirst(3) gives "0",
     * "1", "2"; zero or a negative count leaves it empty. Rows are not redrawn.
     */
    public void selectFirst(int selectNum) {
        selectedPositions.clear();
        if (selectNum == 0) {
            return;
        }
        for (int i = 0; i < selectNum; i++) {
            String num = String.valueOf(i);
            selectedPositions.add(num);
        }
    }

    public void clearSelection() {
        selectedPositions.clear();
    }

    public List<String> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Same as clearSelection but tolerates a null list; the constructor creates the list, so the
     * check matters only if the field is reassigned.
     */
    public void clearSelectionIfAny() {
        if (selectedPositions != null) {
            selectedPositions.clear();
        }
    }

    /**
     * Only stores the flag; each row switches mode when it is next bound.
     */
    public void setSelectionMode(Boolean isRemoveMode) {
        selectionMode = isRemoveMode;
    }

}
