/*
 * Binds GoodsItem payloads into the first goods row style. getIndex picks where the image goes (1
 * is left, 2 is right), getEnabled shows the summary and getVisible shows the paid count. The
 * name, prices, summary, sales and first thumbnail come from the params map under fixed string
 * keys. Each bind also attaches a click listener that opens the goods detail screen with this
 * row's id, name and price.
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
import com.cydelix.request.config.GoodsItem;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;
import damai.damai_library.image.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 组件商品样式之一
 *
 * ImageView -- iv_good_icon
 */
public class GoodsStyle1Adapter extends AbstractItemAdapter<List<Payload>> {

    /**
     * Taken once in the constructor and reused for every row this adapter inflates.
     */
    private LayoutInflater inflater;
    Activity activity;

    /**
     * Takes the inflater from the activity once; the activity is kept for resources and
     * navigation.
     */
    public GoodsStyle1Adapter(Activity activity, int viewType) {
        // The view type is what DelegatesManager returns for accepted rows and later matches to
        // find this delegate.
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> list, int position) {
        // Claims only GoodsItem payloads, so the cast in onBindViewHolder is valid for any row this
        // adapter receives.
        return list.get(position) instanceof GoodsItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated against the parent for its layout params but not attached;
        // RecyclerView attaches it itself.
        return new GoodsStyle1ViewHolder(inflater.inflate(R.layout.item_module_list_goods_style1, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> list, int position, RecyclerView.ViewHolder holder) {
        GoodsStyle1ViewHolder goodsViewHolder = (GoodsStyle1ViewHolder) holder;
        GoodsItem item = (GoodsItem) list.get(position);

        // Each row has its own flags and data map, so every visibility is set on both branches; a
        // recycled holder would otherwise keep the previous row's state.
        int styleType = item.getIndex();
        Boolean isShowAbstract = item.getEnabled();
        Boolean isShowPaidNum = item.getVisible();

        Map<String , Object> map = item.getParams();

        // Every value is cast to String, so a map value of another type throws ClassCastException,
        // and a missing key gives null.
        String goodsId = (String) map.get("goods_id");
        String goodsName = (String) map.get("goods_name");
        String goodsPrice = (String) map.get("goods_price");
        String goodsNowPrice = (String) map.get("now_price");
        String goodsAbstract = (String) map.get("goods_abstract");
        String goodsPaidNum = (String) map.get("sales");
        // Only the first thumbnail URL is shown.
        String imageUrl = RequestUtils.getFirstString((List) map.get("thumb_pic"));

        /**
         * 判断是否展示商品摘要
         */
        if(isShowAbstract) {
            goodsViewHolder.summary.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the summary's space, so the row height stays the
            // same whether or not a summary is shown.
            goodsViewHolder.summary.setVisibility(View.INVISIBLE);
        }

        /**
         * 判断是否展示已付款商品个数
         */
        if(isShowPaidNum) {
            goodsViewHolder.count.setVisibility(View.VISIBLE);
        } else {
            goodsViewHolder.count.setVisibility(View.GONE);
        }

        /**
         * 判断样式类型,以此进行布局展示
         */
        switch (styleType) {
            case 1: { // 图片在左侧
                goodsViewHolder.icon.setVisibility(View.VISIBLE);
                goodsViewHolder.rightIcon.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(imageUrl, goodsViewHolder.icon, R.mipmap.icon_good_default);
                break;
            }

            case 2 : { // 图片在右侧
                goodsViewHolder.icon.setVisibility(View.GONE);
                goodsViewHolder.rightIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageUrl, goodsViewHolder.rightIcon, R.mipmap.icon_good_default);
                break;
            }

            // Any other style value leaves both image views as the last bind set them.
            default: break;
        }

        goodsViewHolder.title.setText(goodsName);
        // When the original price equals the current price, the struck-through original price is
        // hidden; a null on either side keeps it visible.
        if(goodsPrice != null && goodsNowPrice != null && goodsPrice.equals(goodsNowPrice)) {
            goodsViewHolder.price.setVisibility(View.GONE);
        } else {
            goodsViewHolder.price.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag, so anti-aliasing is set again together with
            // strike-through.
            goodsViewHolder.price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
            // The original price is passed as the argument of the common_yuan string resource.
            goodsViewHolder.price.setText(activity.getResources().getString(R.string.common_yuan, goodsPrice));
        }
        goodsViewHolder.summary.setText(goodsAbstract);
        goodsViewHolder.nowPrice.setText(activity.getResources().getString(R.string.common_yuan, goodsNowPrice));
        // With no sales value the count text is not overwritten, so a recycled holder can keep an
        // older count while it is visible.
        if(goodsPaidNum != null) {
            goodsViewHolder.count.setText(activity.getResources().getString(R.string.good_paid_people_num, goodsPaidNum));
        }

        /**
         * 进入商品详情
         */
        goodsViewHolder.goodsLayout.setOnClickListener(new GoodsItemClickListener(this, goodsId, goodsName, goodsPrice));
    }

}
