/*
 * Renders channel goods rows. Each bind reads the goods fields from the ChannelListItem's params
 * map, fills in the title, prices and thumbnail, and attaches a click listener that carries the
 * goods id, name and current price. isForViewType claims only ChannelListItem entries, and
 * onBindViewHolder casts the holder and the item on that basis. The original price is shown struck
 * through unless it equals the current price.
 */
package com.cydelix.cart.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.request.config.ChannelListItem;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

import damai.damai_library.image.ImageLoader;

/**
 * 频道商品列表的适配器
 */
public class CartGoodsAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    Activity activity;

    public CartGoodsAdapter(Activity activity, int viewType) {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // True only for ChannelListItem entries; the casts in onBindViewHolder rely on this.
        return items.get(position) instanceof ChannelListItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null root means the layout_* attributes on the row's root are not
        // resolved against a parent.
        return new ChannelViewHolder(inflater.inflate(
                R.layout.item_module_channel_list, null, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position,
                                 RecyclerView.ViewHolder viewHolder) {
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        //数据源的参数
        ChannelListItem channelListItem = (ChannelListItem) items.get(position);
        Map<String, Object> paramers = channelListItem.getParams();

        // Each value is cast to String, so a key holding another type throws ClassCastException,
        // while a missing key yields null.
        String goodsId = (String) paramers.get("goods_id");
        String goodsName = (String) paramers.get("goods_name");
        String goodsPrice = (String) paramers.get("goods_price");
        String nowPrice = (String) paramers.get("now_price");
        Map onclick = (Map) paramers.get("onclick");

        List orderCart = (List) paramers.get("thumb_pic");
        // The first entry of the thumb_pic list is used as the image URL.
        String needIcon = RequestUtils.getFirstString(orderCart);
        //商品标题
        holder.goodsTitle.setText(goodsName);
        //商品原价
        if (goodsPrice != null && nowPrice != null && goodsPrice.equals(nowPrice)) {
            // When both prices are present and equal, for example "99" and "99", the old price is
            // hidden; INVISIBLE keeps its space so the row does not shift. If either price is
            // null, the old price is shown.
            holder.goodsPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.goodsPrice.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag with strike-through plus anti-aliasing rather
            // than adding to the existing flags.
            holder.goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 添加删除线
            holder.goodsPrice.setText(activity.getResources().getString(R.string.common_yuan, goodsPrice));
        }
        ///商品当前价格
        holder.goodsValue.setText(activity.getResources().getString(R.string.common_yuan, nowPrice));
        //显示商品图片
        ImageLoader.getInstance().displayImage(needIcon, holder.goodsIcon, R.mipmap.icon_good_default);
        //点击事件
        holder.channelLayout.setOnClickListener(new ChannelItemClickListener(this, onclick, goodsId, goodsName, nowPrice));

    }
}
