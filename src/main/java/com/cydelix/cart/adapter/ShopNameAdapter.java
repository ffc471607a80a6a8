/*
 * Renders the store header rows of the cart and keeps each header's checkbox and top view in step
 * with the StoreCartAdapter's selection. In edit mode a header is checked when its store id is in
 * selectedStoreIds. Otherwise it is checked when its store is currentStoreId, and its top view is
 * also shown when the first selected position holds a goods item of this store. Taps go to
 * ShopCheckClickListener, which changes that selection and rebinds the list.
 */
package com.cydelix.cart.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.request.config.CartGoodsItem;
import com.cydelix.request.config.CartStoreItem;
import com.cydelix.ui.channel.StoreCartAdapter;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

public class ShopNameAdapter extends AbstractItemAdapter<List<Payload>> {

    /**
     * Shared with ShopCheckClickListener, which reads and changes its selection state.
     */
    StoreCartAdapter cartController;
    private LayoutInflater inflater;
    private Activity activity;

    public ShopNameAdapter(Activity activity, StoreCartAdapter shopCartFragment, int viewType) {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.cartController = shopCartFragment;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // Claims only CartStoreItem entries; onBindViewHolder casts on that basis.
        if (items.get(position) instanceof CartStoreItem) {
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ShopNameViewHolder(inflater.inflate(
                R.layout.item_shop_cart_name_list, null, false));
    }

    @Override
    public void onBindViewHolder(final List<Payload> items, int position,
                                 RecyclerView.ViewHolder viewHolder) {

        final ShopNameViewHolder holder = (ShopNameViewHolder) viewHolder;

        CartStoreItem cartStoreItem = (CartStoreItem) items.get(position);

        if (cartStoreItem != null) {
            Map<String, Object> paramers = cartStoreItem.getParams();
            String storeName = String.valueOf(paramers.get("store_name"));
            // The store id links this header to the goods rows whose store_id matches.
            final String storeId = RequestUtils.toStr(paramers.get("store_id"));//店铺ID
            holder.shopNameText.setText(storeName);
            // Edit mode hides the top view and follows selectedStoreIds. The other branch calls
            // equals on currentStoreId, so it must not be null there.
            if (cartController.isEditMode()) {
                holder.shopTopImage.setVisibility(View.GONE);
                if (cartController.selectedStoreIds.contains(storeId)) {
                    holder.shopCheckBox.setChecked(true);
                } else {
                    holder.shopCheckBox.setChecked(false);
                }
            } else {
                //非完成编辑状态
                if (cartController.currentStoreId.equals(storeId)) {
                    //当前店铺
                    holder.shopCheckBox.setChecked(true);
                    holder.shopTopImage.setVisibility(View.VISIBLE);
                } else {
                    holder.shopCheckBox.setChecked(false);
                    // getSelectedStores returns position keys; the first key is parsed and the
                    // item at that position is cast to CartGoodsItem. With ["4"] and items[4] in
                    // store "12", the header of store "12" shows its top view even though its box
                    // is unchecked.
                    List<String> storeIds = cartController.getSelectedStores();
                    if (storeIds != null && storeIds.size() > 0) {
                        CartGoodsItem cartGoodsItem = (CartGoodsItem) items.get(Integer.valueOf(storeIds.get(0)));
                        String storeId_2 = RequestUtils.toStr(cartGoodsItem.getParams().get("store_id"));
                        if (storeId.equals(storeId_2)) {
                            //跟当前店铺相同
                            holder.shopTopImage.setVisibility(View.VISIBLE);
                        } else {
                            holder.shopTopImage.setVisibility(View.GONE);
                        }
                    } else {
                        holder.shopTopImage.setVisibility(View.GONE);
                    }
                }
            }
            //设置店铺选中事件的点击事件
            holder.shopCheckBox.setOnClickListener(
                    new ShopCheckClickListener(this, holder, storeId, items));

        }
    }
}
