/*
 * Fills the information part of a goods detail screen: banner images, title, prices, freight,
 * sales, tags and one sample comment, plus the spec dialog. initData chooses one of two request
 * paths from intent extras. With no goods id, it requests by a url extra through
 * GoodsInfoTitleCallback. With an id, it shows the title and price from the extras at once, then
 * fetches details through GoodsInfoDataCallback. Both callbacks are built around this fragment and
 * can reach its package-visible members, such as bindGoodsData, showFlags, skuItems and skuStocks.
 * showConfigDialog does nothing until skuItems and skuStocks are both set.
 */
package com.cydelix.ui.fragment.mall;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.net.DataCallback;
import com.cydelix.manger.goods.GoodsManager;
import com.cydelix.model.ListRequest;
import com.cydelix.ui.activity.mall.good.GoodsDetailActivity;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.CircleImageView;
import com.cydelix.ui.widget.CustomVerticalViewpager;
import com.cydelix.ui.widget.LinearFlagLayout;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.ads.InfiniteIndicatorLayout;
import com.cydelix.ui.widget.ads.slideview.BaseSliderView;
import com.cydelix.ui.widget.ads.slideview.DefaultSliderView;
import com.cydelix.ui.widget.dialog.GoodsConfigDialog;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsInfoFragment extends BaseFragment {

    CustomVerticalViewpager verticalPager;

    public InfiniteIndicatorLayout bannerLayout;

    private LinearLayout containerLayout;

    //进行商品信息的显示
    TextView titleView;
    private TextView priceNowView;
    private TextView priceFlagView;
    private TextView originalPriceView;
    private TextView freightView;
    private TextView buyNumberView;
    private TextView commentCountView;
    //选择商品的规格
    TextView chooseCategoryView;
    //分享
    TextView shareView;

    private LinearFlagLayout flagLayout;

    private View freightAndBuyContainer;

    private Button showAllCommentButton;

    /**
     * Created on first use and then reused; its item data is passed in only at creation, so later
     * changes to the sku lists, nowPrice or selectedCount do not reach an existing dialog.
     */
    private GoodsConfigDialog configDialog;

    /**
     * 从其他地方传递过来的goodsId,使用它去获取商品的详细信息
     */
    String goodId;

    /**
     * Only read when the intent carries no goods id; it is the address handed to
     * GoodsManager.requestApi.
     */
    private String goodIdUrl;

    /**
     * Written only by bindGoodsData; initData's local of the same name leaves this field
     * untouched.
     */
    private String nowPrice;

    List<Object> skuItems;

    List<Object> skuStocks;

    String thumbPic;

    private String storeId;

    /**
     * Never assigned here, so it stays 0 unless set from the same package; it reaches the dialog
     * as the string "0".
     */
    int selectedCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    public void initView(View root) {
        verticalPager = (CustomVerticalViewpager) root.findViewById(R.id.id_goods_detail_verticalviewpager);
        containerLayout = (LinearLayout) root.findViewById(R.id.id_goods_detail_container);
        freightAndBuyContainer = root.findViewById(R.id.id_goods_detail_freight_and_buy_number_container);
        flagLayout = (LinearFlagLayout) root.findViewById(R.id.id_goods_detail_flag_container);
        bannerLayout = (InfiniteIndicatorLayout) root.findViewById(R.id.id_goods_detail_viewpager);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner height is set to the screen width, making it square; on a 1080-px-wide screen
        // the banner is 1080 px tall.
        params.height = (int) NetworkUtils.getScreenWidth();
        bannerLayout.setLayoutParams(params);

        titleView = (TextView) root.findViewById(R.id.id_goods_detail_title);
        priceNowView = (TextView) root.findViewById(R.id.id_goods_detail_price_now);
        priceFlagView = (TextView) root.findViewById(R.id.id_goods_detail_price_flag);
        originalPriceView = (TextView) root.findViewById(R.id.id_goods_detail_price_original);
        freightView = (TextView) root.findViewById(R.id.id_goods_detail_freight);
        buyNumberView = (TextView) root.findViewById(R.id.id_goods_detail_buy_number);
        commentCountView = (TextView) root.findViewById(R.id.id_goods_detail_comment_count);
        chooseCategoryView = (TextView) root.findViewById(R.id.id_goods_detail_choose_category);
        shareView = (TextView) root.findViewById(R.id.id_goods_detail_share);
        showAllCommentButton = (Button) root.findViewById(R.id.id_goods_detail_show_all_comment);
        // setFlags replaces every paint flag, so only the underline flag remains.
        showAllCommentButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Both clicks go to this fragment's onClick, which dispatches on view id.
        chooseCategoryView.setOnClickListener(this);
        showAllCommentButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // If the intent has no extras, neither request is made and the screen stays empty.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            goodId = bundle.getString("intent_good_id");
            // The url path makes no connectivity check, unlike the id path below.
            if (TextUtils.isEmpty(goodId)) {
                goodIdUrl = bundle.getString("intent_good_id_url");
                GoodsManager.getInstance(getActivity()).requestApi(goodIdUrl, createInfoCallback());
            } else {
                // 商品id非空
                verticalPager.setGoodId(goodId);
                
                //显示传递过来的商品信息
                String goodsName = bundle.getString("intent_goods_detail_title");
                String nowPrice = bundle.getString("intent_goods_detail_price");
                titleView.setText(goodsName);
                priceNowView.setText("￥" + nowPrice);
                // The check comes after the extras are displayed, so offline users still see the
                // passed title and price.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    Toaster.toast(R.string.tip_no_internet);
                    return;
                }
                GoodsManager.getInstance(getActivity()).getGoodsDetail(goodId, createStockCallback());
            }
        }
    }

    void bindGoodsData(Map<String, Object> map) {
        // String.valueOf turns a missing key into the text "null".
        String goodsName = String.valueOf(map.get("goods_name"));
        // Only the first element is used, so an empty or absent list leaves thumbPic unchanged.
        List<String> thumbPics = (List) map.get("thumb_pic");
        if (thumbPics != null && !thumbPics.isEmpty()) {
            // Only the first thumbnail is kept; it is passed to the spec dialog.
            thumbPic = String.valueOf(thumbPics.get(0));
        }
        storeId = RequestUtils.toStr(map.get("store_id"));
        String originalPrice = String.valueOf(map.get("goods_price"));
        String nowPrice = String.valueOf(map.get("now_price"));
        this.nowPrice = nowPrice;
        String sales = String.valueOf(map.get("sales"));
        // A "collect" value of 1 marks the goods as favourited. A missing key causes a
        // NullPointerException at the intValue call below.
        Double collect = (Double) map.get("collect");
        String postFee = String.valueOf(map.get("post_fee"));
        String goodsUrl = String.valueOf(map.get("custom_url"));
        int putaway = RequestUtils.toInt(map.get("is_putaway"));
        //初始化商品的ID和商品的收藏状态
        if (getActivity() instanceof GoodsDetailActivity) {
            GoodsDetailActivity activity = (GoodsDetailActivity) getActivity();
            // The activity receives custom_url as its service url and the store id.
            activity.setServiceUrl(goodsUrl);
            activity.setStoreId(storeId);
            if (1 == collect.intValue()) {
                activity.setFavorite(true);
            }
            // Any is_putaway value other than 1 makes the activity show the goods as off the shelf.
            if (1 != putaway) {
                activity.showOffShelf();
            }
        }

        //显示商品信息
        titleView.setText(goodsName);
        priceNowView.setText("￥" + nowPrice);
        // Example: goods_price "99.00" and now_price "79.00" show a struck-through "原价：￥99.00";
        // when the two prices are equal, the view keeps its layout visibility.
        if (!TextUtils.isEmpty(originalPrice) && !originalPrice.equals(nowPrice)) {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setText("原价：￥" + originalPrice);
            //设置删除线
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        freightAndBuyContainer.setVisibility(View.VISIBLE);
        freightView.setText("运费：" + postFee + "元");
        buyNumberView.setText("销量" + sales + "件");

        // The "pic" list, despite the local name, supplies the banner image urls.
        List<Object> commentList = (List) map.get("pic");
        if (commentList != null) {
            showBanner(new ListRequest("goods_detail_banner", commentList));
        }

        //商品评论
        Object obj = map.get("comment");
        // The comment block, its count and the show-all button appear only when "comment" is a
        // map; any other value leaves them untouched.
        if (obj instanceof Map) {
            int commentCount = RequestUtils.toInt(map.get("comment_count"));
            commentCountView.setText("商品评价（" + commentCount + "）");
            Map<String, Object> commentMap = (Map) obj;
            if (commentMap != null) {
                addCommentView(commentMap);
            }
            showAllCommentButton.setVisibility(View.VISIBLE);
        }
    }

    private void showBanner(ListRequest request) {
        // The tag marks the banner as built, so a repeat bindGoodsData call adds no duplicate
        // slides.
        if (bannerLayout.getTag() == null) {
            bannerLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
            List<Object> list = request.getItems();
            // Every click listener shares this one list and only stores its index, so by the time
            // anyone clicks, the list holds every url. For example, the slide at index 1 still
            // sees all three urls of a three-image banner.
            List<Map<String, Object>> listMaps = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < list.size(); i++) {
                // Items must be Strings; any other type throws ClassCastException.
                String item = (String) list.get(i);
                DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
                Map<String, Object> itemMap = new HashMap<>();
                itemMap.put("original_url", item);
                listMaps.add(itemMap);
                // An empty url still adds a slide, just without an image.
                if (!TextUtils.isEmpty(item)) {
                    defaultSliderView.image(item);
                    defaultSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                }
                defaultSliderView.setOnSliderClickListener(new GoodsImageClickListener(this, listMaps, i));
                bannerLayout.addSlider(defaultSliderView);
            }
            bannerLayout.setTag(true);
        }
    }

    /**
     * 显示商品标签
     */
    void showFlags(List<Object> list) {
        if (flagLayout != null) {
            // Clears earlier tags so repeated calls do not stack duplicates.
            flagLayout.removeAllView();
            flagLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> flagMap = (Map<String, Object>) list.get(i);
                String name = String.valueOf(flagMap.get("name"));
                String type = String.valueOf(flagMap.get("type"));
                TextView textView = new TextView(getActivity());
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER);
                textView.setText(name);
                textView.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_goods_detail_flag);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setPadding(NetworkUtils.dpToPx(getActivity(), 5.0), 0, NetworkUtils.dpToPx(getActivity(), 5.0), 0);
                textView.setCompoundDrawablePadding(NetworkUtils.dpToPx(getActivity(), 5.0));
                textView.setCompoundDrawables(drawable, null, null, null);
                flagLayout.fillChild(textView);
                // Only a tag of type "1" adds the "限时" label beside the price, and showLimitFlag
                // keeps the first text shown.
                if ("1".equals(type)) {
                    showLimitFlag("限时");
                }
            }
        }
    }

    /**
     * 显示限时或者其他不同类型的标志
     */
    void showLimitFlag(String text) {
        // Once the label is visible on screen, later calls leave its text unchanged.
        if (!priceFlagView.isShown()) {
            priceFlagView.setVisibility(View.VISIBLE);
            priceFlagView.setText(text);
        }
    }

    /**
     * 添加商品评论
     */
    private void addCommentView(Map<String, Object> map) {
        // Removing the view tagged "comment" first keeps at most one comment view in the
        // container.
        View view = containerLayout.findViewWithTag("comment");
        if (view != null) {
            containerLayout.removeView(view);
        }
        View commentView = getActivity().getLayoutInflater().inflate(R.layout.item_goods_comment, null);
        CircleImageView imageView = (CircleImageView) commentView.findViewById(R.id.id_goods_comment_image);
        TextView nameView = (TextView) commentView.findViewById(R.id.id_goods_comment_name);
        TextView levelView = (TextView) commentView.findViewById(R.id.id_goods_comment_level);
        TextView dateView = (TextView) commentView.findViewById(R.id.id_goods_comment_time);
        TextView commentTextView = (TextView) commentView.findViewById(R.id.id_goods_comment_content);
        TextView configView = (TextView) commentView.findViewById(R.id.id_goods_comment_config);
        TextView scoreView = (TextView) commentView.findViewById(R.id.id_goods_comment_score);
        ImageLoader.getInstance().displayImage(String.valueOf(map.get("user_img")), imageView, 0);
        nameView.setText(String.valueOf(map.get("nickname")));
        levelView.setText("V" + map.get("rank"));
        // "rt" is read as epoch seconds and multiplied by 1000 into milliseconds below; a
        // non-numeric value throws NumberFormatException.
        long time = Long.parseLong(RequestUtils.toStr(map.get("rt")));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateView.setText(dateFormat.format(new Date(time * 1000)));
        commentTextView.setText(String.valueOf(map.get("goods_comment")));
        configView.setText(String.valueOf(map.get("attr")));
        scoreView.setText("评分：" + map.get("evaluate"));
        commentView.setTag("comment");
        // 插入到最后一个子视图之前
        containerLayout.addView(commentView, containerLayout.getChildCount() - 1);
    }

    /**
     * 弹出规格列表对话框
     */
    public void showConfigDialog(boolean addToCart, boolean addToBuy) {
        // Returns silently until the detail callback has filled both lists.
        if (skuItems == null || skuStocks == null) {
            return;
        }
        if (skuStocks.size() == 0) {
            Toaster.toast("库存不足");
            return;
        }
        if (configDialog == null) {
            configDialog = new GoodsConfigDialog(getActivity());
            configDialog.initGoodsItemData(skuItems, skuStocks, nowPrice, selectedCount + "",
                    thumbPic, storeId);
            configDialog.setOnConfigInfoListener(new GoodsConfigInfoCallback(this));
        }
        // The cart and buy flags are reapplied on every show; the spec row passes false for both.
        configDialog.setIsAddtoCartOrGotoPay(addToCart, addToBuy);
        configDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_goods_detail_choose_category:
                showConfigDialog(false, false);
                break;
            case R.id.id_goods_detail_show_all_comment:
                // 通知查看全部评论
                EventBus.getInstance().post(new Event("mall_eventsource", 17, null));
                break;
            default:
                break;
        }
    }

    /**
     * 通过链接请求商品信息的回调
     */
    private DataCallback createInfoCallback() {
        return new GoodsInfoTitleCallback(this);
    }

    /**
     * 通过商品ID请求商品详情的回调
     */
    final DataCallback createStockCallback() {
        return new GoodsInfoDataCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verticalPager != null) {
            // The method name is used as the pager declares it.
            verticalPager.onDestory();
        }
    }

}
