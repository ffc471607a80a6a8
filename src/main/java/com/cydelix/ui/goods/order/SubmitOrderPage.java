/*
 * Order confirmation screen. createView builds and wires the views. init reads the goods and store
 * ids from the launching intent, records the store on the order manager and requests a preview,
 * whose callback fills the views. The address row opens address management for a result, and
 * onActivityResult replaces the shown address and addressId with the one picked. Pay is refused
 * while the address row still shows the add-address hint. Otherwise it re-sets the store and
 * submits the goods id and address id.
 */
package com.cydelix.ui.goods.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.manger.order.OrderManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomLinearItemView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.List;
import java.util.Map;

public class SubmitOrderPage extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener{

    private CustomTitleBar titleBar;
    /**
     * Per instance, so each page keeps the id it was opened with until its own init overwrites
     * it.
     */
    private String goodsId;
    /** This page's store; the order manager keeps only the one set last. */
    private String storeId;

    /**
     * These package-visible views are written by SubmitOrderDataCallback when the preview response
     * arrives.
     */
    View activityContainer;
    TextView activityText;
    private LinearLayout goodsContainer;
    TextView moneyAndPostageText;
    TextView totalPriceText;
    CustomLinearItemView addressItem;
    /**
     * First set from the preview's address_id, then replaced by any address picked in
     * onActivityResult. Whichever value is current is sent with submitOrder.
     */
    String addressId;
    Button payButton;
    /**
     * The last address map returned by the address screen.
     */
    private Map<String, Object> addressMap;

    public SubmitOrderPage(Activity activityRef) {
        super(activityRef);
    }

    @Override
    public View createView(Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View contentView = inflater.inflate(R.layout.activity_submit_order, null, false);

        titleBar = (CustomTitleBar) contentView.findViewById(R.id.id_submit_order_titlebar);
        titleBar.setOnCustomClickListener(this);
        activityContainer = contentView.findViewById(R.id.id_detail_activity_container);
        activityText = (TextView) contentView.findViewById(R.id.id_detail_activity);
        goodsContainer = (LinearLayout) contentView.findViewById(R.id.id_order_goods_container);
        addressItem = (CustomLinearItemView) contentView.findViewById(R.id.id_submit_order_address);
        // Makes the address row's icon background transparent.
        addressItem.setImageIconBackgroundColor(activityRef.get().getResources().getColor(R.color.color_transparent));
        addressItem.setOnClickListener(this);
        totalPriceText = (TextView) contentView.findViewById(R.id.id_submit_order_total_price);
        moneyAndPostageText = (TextView) contentView.findViewById(R.id.id_detail_money_and_postage);
        payButton = (Button) contentView.findViewById(R.id.id_submit_order_goto_pay);
        payButton.setOnClickListener(this);
        initTitleBar();
        return contentView;
    }

    @Override
    public void init() {
        Intent intent = activityRef.get().getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras, no preview is requested and both ids stay null.
        if (bundle != null){
            goodsId = bundle.getString("intent_sub_goods_id");
            storeId = bundle.getString("intent_sub_shop_id");
            // The store id is only pushed when non-empty, so an absent id leaves the manager's
            // current store unchanged.
            if (!TextUtils.isEmpty(storeId)){
                OrderManager.getInstance(activityRef.get()).setStoreId(storeId);
            }
            OrderManager.getInstance(activityRef.get()).previewOrder(goodsId, createDataCallback());
        }
    }

    private void initTitleBar() {
        titleBar.setTitle("我的订单");
        titleBar.setRightButtonVisibility(View.GONE);
    }

    /**
     * Reuses the shopping-cart row with its checkbox and add/subtract control hidden. Each element
     * must be a Map with the sub_goods_* keys and quantity as a Double, so 2.0 shows "x2". A null
     * or non-Double quantity throws. Rows are appended without clearing, so a second call adds
     * them again.
     */
    void addGoodsItems(List<Object>objects){
        for (int i = 0; i < objects.size(); i++){
            View view = activityRef.get().getLayoutInflater().inflate(R.layout.item_module_good_shopping_cart_list, null);
            view.findViewById(R.id.list_item_edit_checkbox).setVisibility(View.GONE);
            view.findViewById(R.id.casv_add_subtract).setVisibility(View.GONE);

            ImageView icon = (ImageView) view.findViewById(R.id.iv_good_icon);
            TextView title = (TextView) view.findViewById(R.id.tv_good_title);
            TextView summary = (TextView) view.findViewById(R.id.tv_good_summary);
            TextView count = (TextView) view.findViewById(R.id.tv_good_count);
            TextView price = (TextView) view.findViewById(R.id.tv_good_value);

            Map<String, Object> map = (Map<String, Object>) objects.get(i);
            ImageLoader.getInstance().displayImage(String.valueOf(map.get("sub_goods_img")), icon, 0);
            title.setText(String.valueOf(map.get("sub_goods_name")));
            summary.setText(String.valueOf(map.get("sub_goods_attr")));
            price.setText("￥" + map.get("sub_goods_price"));
            count.setText("x" + ((Double) map.get("quantity")).intValue());
            goodsContainer.addView(view);
        }
    }

    private DataCallback createDataCallback() {
        return new SubmitOrderDataCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_submit_order_address:
                Bundle bundle = new Bundle();
                // Tags the launch with where it came from.
                bundle.putString("intent_from", "submitOrder");
                // Request code 0 is the one onActivityResult matches.
                int requestCode = 0;
                ActivityNavigator.openAddressManageForResult(activityRef.get(), bundle, requestCode);
                break;
            case R.id.id_submit_order_goto_pay:
                String hint = activityRef.get().getResources().getString(R.string.order_add_address);
                // Submission is blocked, with the hint toasted, while the row's main title still
                // equals the add-address hint text.
                if(hint.equals(addressItem.getMainTitle())){
                    Toaster.toast(hint);
                    return;
                }
                // The store id is set again because another page may have replaced the manager's
                // store since init.
                if (!TextUtils.isEmpty(storeId)) {
                    OrderManager.getInstance(activityRef.get()).setStoreId(storeId);
                }
                OrderManager.getInstance(activityRef.get()).submitOrder(goodsId, addressId);
                break;
            default: break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 0 is handled. Its extras must carry the address map,
        // or the lookups throw.
        if (resultCode == Activity.RESULT_OK && requestCode == 0){
            Bundle bundle = data.getExtras();
            addressMap = (Map<String, Object>) bundle.getSerializable("intent_address_map");
            // The picked id replaces the preview's address_id, so the next submit uses the chosen
            // address.
            addressId = (String) addressMap.get("id");
            String username = (String) addressMap.get("consignee");
            String phone = (String) addressMap.get("phone");
            String district = (String) addressMap.get("district");
            String address = (String) addressMap.get("address");
            addressItem.setTitle(username + "  " + phone, false);
            // Unlike the preview, which shows the address alone, this shows the district before
            // the address.
            addressItem.setSecondTitle(district + "  " + address);
        }
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
    }
}
