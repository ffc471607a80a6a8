/*
 * Drives the shop detail screen: it inflates the layout, reads the launching intent, fetches the
 * store home data, fills the header and goods list from it, and handles taps on the page. Loading
 * takes one of two paths. A detail URL first goes through StoreIdCallback, which learns the store
 * id and then calls loadStoreHome; a plain store id goes straight to loadStoreHome.
 * StoreHomeCallback then calls bindShopInfo before bindGoodsList. The collect checkbox is shared
 * with CollectCallback, which re-enables or resets it when a request ends, so createView must run
 * before any response arrives.
 */
package com.cydelix.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.dialog.ShareDialog;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;
import damai.damai_library.image.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopDetailPresenter extends BasePage implements EventListener {
    private View backView;
    private View shareView;
    /**
     * Package-visible because CollectCallback changes its checked and enabled state.
     */
    CheckBox collectBox;
    private ImageView headImage;
    private TextView nameView;
    private TextView addressView;
    private TextView phoneView;
    private TextView descView;
    private TextView scoreView;
    private TextView expandView;
    private TextView allGoodsView;
    private LinearLayout goodsContainer;
    private RatingBar ratingBar;
    private View allGoodsContainer;

    private boolean expanded = false;
    /**
     * shopName through headPicUrl are kept from the last bindShopInfo call for the share dialog,
     * and shopName also titles the map screen.
     */
    private String shopName;
    private String shopAbstract;
    private String shareUrl;
    private String headPicUrl;
    /**
     * Coordinates are held as strings from the response; the address tap opens a map only when
     * both are non-empty.
     */
    private String latitude, longitude;
    private String detailUrl;
    /**
     * Package-visible so StoreIdCallback can fill it from the URL lookup before it calls
     * loadStoreHome.
     */
    String storeId;

    public ShopDetailPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.activity_shop_detail, null, false);

        allGoodsContainer = rootView.findViewById(R.id.id_shop_detail_all_goods_container);
        goodsContainer = (LinearLayout) rootView.findViewById(R.id.id_shop_detail_goods_container);
        backView = rootView.findViewById(R.id.id_shop_detail_back);
        shareView = rootView.findViewById(R.id.id_shop_detail_share);
        collectBox = (CheckBox) rootView.findViewById(R.id.id_shop_detail_collect);
        headImage = (ImageView) rootView.findViewById(R.id.id_shop_detail_image);
        // The header image height is set to 2/5 of the screen width, using integer math: a
        // 1080-pixel-wide screen gives 1080/5*2 = 432.
        int width = (int) NetworkUtils.getScreenWidth()/5*2;
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width);
        headImage.setLayoutParams(params);
        nameView = (TextView) rootView.findViewById(R.id.id_shop_detail_name);
        addressView = (TextView) rootView.findViewById(R.id.id_shop_detail_address);
        phoneView = (TextView) rootView.findViewById(R.id.id_shop_detail_phone);
        descView = (TextView) rootView.findViewById(R.id.id_shop_detail_description);
        scoreView = (TextView) rootView.findViewById(R.id.id_shop_detail_score);
        ratingBar = (RatingBar) rootView.findViewById(R.id.id_shop_detail_star);
        allGoodsView = (TextView) rootView.findViewById(R.id.id_shop_detail_all_goods);
        expandView = (TextView) rootView.findViewById(R.id.id_shop_detail_expand_desc);

        // The presenter itself listens for all seven views, and onClick tells them apart by view
        // id.
        addressView.setOnClickListener(this);
        allGoodsView.setOnClickListener(this);
        expandView.setOnClickListener(this);
        collectBox.setOnClickListener(this);
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        phoneView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void init(){
        // Without extras nothing is loaded and the page keeps its empty layout.
        Bundle extras = getActivity().getIntent().getExtras();
        if(extras!=null){
            // the extra holds either a detail URL or a store id
            String ids = extras.getString("shop_detai_id");
            // A value starting with "http" is taken as a detail URL; anything else, including
            // null, is taken as the store id.
            if(ids!=null && ids.startsWith("http")){
                detailUrl = ids;
                loadShopByUrl();
            }else{
                // If the key is absent this stores null, and loadStoreHome then sends its request
                // with no store_id parameter.
                this.storeId = ids;
                loadStoreHome();
            }
        }
    }

    /**
     * Fills the shop header from the storeHome response. It expects "is_collect" to be a Boolean
     * and a non-empty "score" to parse as a float; otherwise it throws before the rating, phone
     * and collect state are set. An empty or absent score gives a rating of 0.
     */
    void bindShopInfo(Map<String,Object> map){
        RequestUtils.toStr(map.get("id"));
        shopName = RequestUtils.toStr(map.get("name"));
        shopAbstract = RequestUtils.toStr(map.get("abstract"));
        String address = RequestUtils.toStr(map.get("address"));
        String phone = RequestUtils.toStr(map.get("phone"));
        headPicUrl = RequestUtils.toStr(map.get("head_pic"));
        String score = RequestUtils.toStr(map.get("score"));
        boolean isCollect = (boolean) map.get("is_collect");
        shareUrl = RequestUtils.toStr(map.get("share_url"));
        latitude = RequestUtils.toStr(map.get("lat"));
        longitude = RequestUtils.toStr(map.get("lng"));

        ImageLoader.getInstance().displayImage(headPicUrl,headImage,R.drawable.icon_image_default_little);
        nameView.setText(shopName);
        addressView.setText(address);
        descView.setText(shopAbstract);
        // The expand link is only ever shown here, never hidden, and only when the description
        // takes more than two lines.
        if(descView.getLineCount()>2){
            expandView.setVisibility(View.VISIBLE);
        }
        // For a score of "4.5" the bar is set to 4.5 and the label reads "4.5分"; an empty score
        // makes the label show just "分".
        float s = TextUtils.isEmpty(score) ? 0f : Float.parseFloat(score);
        ratingBar.setRating(s);
        scoreView.setText(score+"分");
        phoneView.setText(phone);
        setCollected(isCollect);

    }

    /**
     * Adds one inflated row per goods entry to goodsContainer without clearing the rows already
     * there, or hides the whole goods section when the list is empty. The list must not be null,
     * and each element must be a Map.
     */
    void bindGoodsList(List<Object> list){
        if(list.size()==0){
            allGoodsContainer.setVisibility(View.GONE);
        }else {
            for (int i = 0; i < list.size(); i++) {
                View goodItem = getActivity().getLayoutInflater().inflate(R.layout.item_module_list_goods_style1, null);

                ImageView iconView = (ImageView) goodItem.findViewById(R.id.iv_good_icon);
                TextView nameView = (TextView) goodItem.findViewById(R.id.tv_good_title);
                TextView priceView = (TextView) goodItem.findViewById(R.id.tv_good_price);
                // The first price label is hidden, and the price shows in the tv_good_now_price
                // view instead, formatted through common_yuan.
                priceView.setVisibility(View.GONE);
                TextView oldPriceView = (TextView) goodItem.findViewById(R.id.tv_good_now_price);
                TextView countView = (TextView) goodItem.findViewById(R.id.tv_good_count);
                TextView descView = (TextView) goodItem.findViewById(R.id.tv_good_summary);
                TextView lineView = (TextView) goodItem.findViewById(R.id.tv_line_good);

                Map<String,Object> map = (Map<String, Object>) list.get(i);
                String goodsid = RequestUtils.toStr(map.get("goods_id"));
                String goodsname = RequestUtils.toStr(map.get("goods_name"));
                String goodsabstract = RequestUtils.toStr(map.get("goods_abstract"));
                String goodssales = RequestUtils.toStr(map.get("sales"));
                String goodsprice = RequestUtils.toStr(map.get("goods_price"));
                String goodspic = "";
                // thumb_pic may arrive as a list of URLs or as a single value; for a list, only
                // the first string is used.
                Object gpic = map.get("thumb_pic");
                if(gpic instanceof List){
                    goodspic = RequestUtils.getFirstString((List)gpic);
                }else {
                    goodspic = RequestUtils.toStr(gpic);
                }
                ImageLoader.getInstance().displayImage(goodspic,iconView,R.mipmap.icon_good_default);
                nameView.setText(goodsname);
                descView.setText(goodsabstract);
                oldPriceView.setText(getActivity().getResources().getString(R.string.common_yuan,goodsprice));
                countView.setText(getActivity().getResources().getString(R.string.good_paid_people_num,goodssales));

                goodItem.setOnClickListener(new GoodsItemClickListener(this,goodsid,goodsname,goodsprice));

                goodsContainer.addView(goodItem);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_shop_detail_back:
                onBackPressed();
                break;
            case R.id.id_shop_detail_share:
                // A new dialog is built on each tap from the fields saved by bindShopInfo, which
                // are still null before that response arrives.
                ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setShareInfo(shopName, shopAbstract, shareUrl, headPicUrl);
                shareDialog.setCanceledOnTouchOutside(true);
                shareDialog.setTitle("分享到");
                shareDialog.show();
                break;
            case R.id.id_shop_detail_collect:
                // The CheckBox has already toggled itself by the time onClick runs, so isChecked()
                // is the state the user asked for: checked sends a collect request and unchecked
                // sends an uncollect request.
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    if (collectBox.isChecked()) {
                        collectStore();
                    }else{
                        cancelCollectStore();
                    }
                }else{
                    // A user who is not logged in cannot change the state, so this branch flips
                    // the box back and undoes the automatic toggle.
                    if (collectBox.isChecked()) {
                        collectBox.setChecked(false);
                    }else {
                        collectBox.setChecked(true);
                    }
                }
                break;
            case R.id.id_shop_detail_address:
                if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    ActivityNavigator.openShopLocation(getActivity(),shopName,latitude,longitude);
                }
                break;
            case R.id.id_shop_detail_phone:
                // Dials whatever the phone label shows, which is the number from the last
                // response. ACTION_DIAL opens the dialer with the number filled in and does not
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneView.getText().toString()));
                getActivity().startActivity(intent);
                break;
            case R.id.id_shop_detail_expand_desc:
                // Collapsing restores the two-line limit with an ellipsis at the end; expanding
                // raises the limit to Integer.MAX_VALUE so every line shows.
                if(expanded) {
                    descView.setMaxLines(2);
                    descView.setEllipsize(TextUtils.TruncateAt.END);
                    descView.requestLayout();
                    expandView.setText("展开");
                    expanded = false;
                }else{
                    descView.setMaxLines(Integer.MAX_VALUE);
                    descView.requestLayout();
                    expandView.setText("收起");
                    expanded = true;
                }
                break;
            case R.id.id_shop_detail_all_goods:
                // On the URL path, storeId stays null until StoreIdCallback has filled it in.
                ActivityNavigator.openGoodsList(getActivity(),storeId,1);
                break;
        }
    }

    /**
     * First step of the URL path: it requests detailUrl with no parameters, and StoreIdCallback
     * pulls out the store id and chains into loadStoreHome.
     */
    public void loadShopByUrl(){
        ApiRequestManager.request(detailUrl,null,new StoreIdCallback(this));
    }

    /**
     * Sends storeId only when it is non-empty, and StoreHomeCallback binds the response.
     * StoreIdCallback also calls this method, after it sets storeId.
     */
    final void loadStoreHome() {
        String url = UrlBuilder.build(getActivity(), "/api/?method=multishop.storeHome");
        Map<String, String> params = new HashMap<String, String>();
        if(!TextUtils.isEmpty(storeId)) {
            params.put("store_id", storeId + "");
        }
        ApiRequestManager.request(url, params, new StoreHomeCallback(this));
    }

    /**
     * Only ever checks the box; false leaves its current state unchanged.
     */
    public void setCollected(boolean is_collect) {
        if (is_collect) {
            collectBox.setChecked(true);
        }
    }


    /**
     * Checks login again and disables the box until CollectCallback re-enables it, so a second tap
     * cannot start a parallel request. When storeId is empty, the request goes out without
     * store_id.
     */
    private void collectStore() {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            collectBox.setEnabled(false);
            String url = UrlBuilder.build(getActivity(), "/api/?method=multishop.collectStore");
            Map<String, String> params = new HashMap<String, String>();

            if(!TextUtils.isEmpty(storeId)) {
                params.put("store_id", storeId + "");
            }
            ApiRequestManager.request(url, params, new CollectCallback(this));
        }
    }

    private void cancelCollectStore() {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            // Disabled until StoreUncollectCallback answers, so only one request is in flight at a
            // time.
            collectBox.setEnabled(false);
            String url = UrlBuilder.build(getActivity(), "/api/?method=multishop.delCollectStore");
            Map<String, String> params = new HashMap<String, String>();

            if(!TextUtils.isEmpty(storeId)) {
                params.put("store_id", storeId + "");
            }
            ApiRequestManager.request(url, params, new StoreUncollectCallback(this));
        }
    }

}
