/*
 * Renders cart goods rows and keeps the set of checked rows for the cart screen. Checked rows are
 * stored in checkedPositions as adapter positions written as decimal strings, so position 3 is
 * "3". GoodsCheckClickListener edits this list directly, and selectAllValid rebuilds it from the
 * StoreCartAdapter's items, so the keys hold only while the item order is unchanged. Each bind
 * reads the row's params and draws it as a selectable item (state 1) or as a sold-out one. It then
 * attaches listeners that open goods details, write quantity changes back into the params and
 * toggle the check.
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
import com.cydelix.ui.channel.StoreCartAdapter;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import damai.damai_library.image.ImageLoader;

/**
 * 购物车商品列表适配器
 */
public class GoodsCartAdapter extends AbstractItemAdapter<List<Payload>> {

    /**
     * 全局布局器
     */
    private LayoutInflater inflater;
    /**
     * 访问activity
     */
    Activity activity;
    /**
     * This is a Boolean object that starts false; passing null to setEditMode makes the !editMode
     * test in onBindViewHolder throw when it unboxes.
     */
    private Boolean editMode = false;

    /**
     * Shared with the click listeners, which read its edit mode and store selection and call
     * notifyDataSetChanged on it.
     */
    StoreCartAdapter cartController;
    /**
     * Row positions as strings. addCheckedPosition skips keys already present;
     * GoodsCheckClickListener adds a key only after a contains check.
     */
    List<String> checkedPositions;

    public GoodsCartAdapter(Activity activity, StoreCartAdapter shopCartFragment, int viewType) {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        checkedPositions = new ArrayList<>();
        this.cartController = shopCartFragment;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // Only CartGoodsItem entries are claimed, which the cast in onBindViewHolder requires.
        if (items.get(position) instanceof CartGoodsItem) {
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CartItemViewHolder(inflater.inflate(
                R.layout.item_module_good_shopping_cart_list, null, false));
    }

    @Override
    public void onBindViewHolder(final List<Payload> items, final int position,
                                 RecyclerView.ViewHolder viewHolder) {
        final CartItemViewHolder holder = (CartItemViewHolder) viewHolder;
        CartGoodsItem cartGoodsItem = (CartGoodsItem) items.get(position);
        if (cartGoodsItem != null) {
            Map<String, Object> paramers = cartGoodsItem.getParams();
            // State 1 marks a purchasable item; any other value is drawn as sold out below.
            int state = RequestUtils.toInt(paramers.get("state"));
            int goodsId = RequestUtils.toInt(paramers.get("goods_id"));
            // String.valueOf turns a missing key into the text "null", so an absent field shows as
            // that word instead of failing.
            String price = String.valueOf(paramers.get("sub_now_price"));
            final String goodsName = String.valueOf(paramers.get("name"));
            String icon = String.valueOf(paramers.get("thumb_pic"));
            int subGoodsId = RequestUtils.toInt(paramers.get("sub_goods_id"));
            final int quantity = RequestUtils.toInt(paramers.get("quantity"));
            String stock = String.valueOf(paramers.get("stock"));
            final String subTotal = String.valueOf(paramers.get("sub_total"));
            String summary = String.valueOf(paramers.get("attr_value"));
            // The store id goes to the detail page and to the check listener, which groups
            // selections by store.
            final String storeId = RequestUtils.toStr(paramers.get("store_id"));//店铺ID

            //商品标题
            holder.goodsTitle.setText(goodsName);
            //显示商品图片
            ImageLoader.getInstance().displayImage(icon, holder.goodsIcon, 0);
            //跳转商品详情
            holder.cartItemLayout.setOnClickListener(
                    new GoodsDetailClickListener(this, goodsId, goodsName, price, storeId));
            // Valid item. The count text's colour and background are reset here because a recycled
            // holder may still carry the sold-out badge styling from the other branch.
            if (state == 1) {
                //购物车子容器
                holder.goodsSummary.setText(summary);
                //商品当前价
                holder.goodsValue.setText(activity.getResources().getString(R.string.common_yuan, price));
                //商品sku信息
                holder.goodsCount.setText(activity.getResources().getString(R.string.common_good_amount, quantity));
                holder.goodsCount.setTextColor(activity.getResources().getColor(R.color.color_common_good_text));
                holder.goodsCount.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

                // The key is the row position, so a checked state follows the position, not the
                // goods; row 5 shows checked while "5" is in checkedPositions.
                final String key = String.valueOf(position);
                // Normal mode shows the fixed count and lets the row open details; edit mode swaps
                // in the add/subtract control and disables the row click.
                if (!editMode) {
                    //是否是编辑状态
                    holder.goodsCount.setVisibility(View.VISIBLE);
                    holder.addSubtractView.setVisibility(View.GONE);
                    holder.cartItemLayout.setEnabled(true);
                } else {
                    holder.goodsCount.setVisibility(View.GONE);
                    holder.addSubtractView.setVisibility(View.VISIBLE);
                    holder.cartItemLayout.setEnabled(false);
                    // The listener is cleared before the count is set, so no listener from an
                    // earlier bind of this recycled holder is attached while the number changes.
                    holder.addSubtractView.setOnChangeCountListener(null);
                    holder.addSubtractView.setContentViewNum(quantity + "");
                }
                // Set in both modes; each change writes quantity and sub_total into this item's
                // params.
                holder.addSubtractView.setOnChangeCountListener(new GoodsQuantityChangeListener(this, cartGoodsItem, price));
                holder.checkBox.setEnabled(true);
                holder.checkBox.setVisibility(View.VISIBLE);
                //商品是否选中
                if (checkedPositions.contains(key)) {
                    // Both branches set the box because a recycled holder keeps the previous row's
                    // checked state.
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                //    商品选中事件
                holder.checkBox.setOnClickListener(new GoodsCheckClickListener(this, key, holder, items, storeId));
            } else {
                //商品失效时的显示
                holder.addSubtractView.setVisibility(View.GONE);
                // A sold-out row cannot be checked; INVISIBLE keeps the box's space so the row
                // stays aligned.
                holder.checkBox.setEnabled(false);
                holder.checkBox.setVisibility(View.INVISIBLE);
                //购物车子容器
                holder.goodsSummary.setText("对不起，商品已卖完");
                //商品当前价
                holder.goodsValue.setText(activity.getResources().getString(R.string.common_yuan, price));
                //商品sku信息
                holder.goodsCount.setVisibility(View.VISIBLE);
                holder.goodsCount.setText("失效");
                holder.goodsCount.setTextColor(activity.getResources().getColor(R.color.white));
                holder.goodsCount.setBackgroundResource(R.drawable.shape_goods_invalid_state_bg);
            }

        }
    }

    /**
     * 商品选中
     *
     * @param key 选中的key
     */
    public void addCheckedPosition(String key) {
        // Ignores a key that is already present, so each position appears at most once.
        if (!checkedPositions.contains(key)) {
            checkedPositions.add(key);
        }
    }

    /**
     * 选中所有商品
     */
    public void selectAllValid() {
        // Rebuilds from scratch: it clears the list, then adds the index of every CartGoodsItem
        // with state 1 in the controller's list. For items [store, goods state 1, goods state 0,
        // goods state 1] the result is ["1", "3"].
        checkedPositions.clear();
        for (int i = 0; i < cartController.getItemCount(); i++) {
            if (cartController.getItem(i) instanceof CartGoodsItem) {
                if (RequestUtils.toInt(((CartGoodsItem) cartController.getItem(i)).getParams().get("state")) == 1){
                    checkedPositions.add(i + "");
                }
            }
        }
    }

    /**
     * 清空选中状态
     */
    public void clearCheckedPositions() {
        checkedPositions.clear();
    }

    public List<String> getCheckedPositions() {

        // Returns the live list, not a copy, so changes made by the caller alter the adapter's
        // selection.
        return checkedPositions;
    }

    /**
     * 更新checkBox状态为不可点击等
     *
     * @param editMode 是否是编辑状态
     */
    public void setEditMode(Boolean editMode) {
        // Only stored here; rows switch mode when they are next bound.
        this.editMode = editMode;
    }

    /**
     * 更新checkBox为默认状态
     *
     * @param key
     */
    public void removeCheckedPosition(String key) {
        if (checkedPositions != null && checkedPositions.contains(key)) {
            // The argument is a String, so List.remove(Object) removes by value, not by index: "3"
            // removes the entry "3", not the fourth element.
            checkedPositions.remove(key);
        }
    }

    /**
     * 重置被选中状态为初始化状态
     */
    public void resetCheckedPositions() {
        // Same effect as clearCheckedPositions, with a null check on the list.
        if (checkedPositions != null) {
            checkedPositions.clear();
        }
    }

}
