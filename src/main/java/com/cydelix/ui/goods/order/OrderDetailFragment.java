/*
 * Shows one order's details and the actions its state allows. init reads the order id and list
 * position from the launching intent and requests the detail, and OrderDetailCallback then fills
 * the package-private views, calls showStateButtons and adds the goods rows. Each of the three
 * buttons carries an OrderAction tag, and onClick dispatches on that tag rather than on the view
 * id. In state 4 the fragment collects product ids and images for the comment screen and registers
 * for event 516 on "goods_order_eventsource", which switches it to state 7. finishActivity
 * unregisters that listener.
 */
package com.cydelix.ui.goods.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.app.DamaiApplication;
import com.cydelix.manger.order.OrderManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomLinearItemView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailFragment extends BasePage implements EventListener {

    private CustomTitleBar titleBar;

    private LinearLayout goodsContainer;
    /**
     * Package-private so OrderDetailCallback can write the amounts, address and store name
     * straight into the views.
     */
    TextView discountText;

    TextView postageText;
    TextView finalMoneyText;
    /**
     * Stays null unless a config flag was enabled when the view was created, so writers must check
     * it first.
     */
    TextView storeNameText;
    TextView totalMoneyText;
    CustomLinearItemView addressItem;
    private TextView stateText;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;
    private TextView orderIdText;
    String orderId;
    /**
     * Null until state 4 is shown, so addGoodsViews only records ids and images for an order whose
     * items can be commented on.
     */
    private List<String> productImages;
    private List<String> productIds;
    /**
     * Both URLs are set by OrderDetailCallback and read in onClick to pick the logistics page and
     * the customer-service target.
     */
    String expressUrl;
    String customServiceUrl;
    OrderManager.EditOrderType editOrderType;
    /**
     * List position taken from the intent (0 if absent) and passed unchanged to the comment
     * screen.
     */
    int position;

    public OrderDetailFragment(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.activity_order_detail, null, false);
        titleBar = (CustomTitleBar) view.findViewById(R.id.id_order_detail_titlebar);
        titleBar.setTitle(R.string.order_detail);
        titleBar.setRightButtonVisibility(View.GONE);

        goodsContainer = (LinearLayout) view.findViewById(R.id.id_order_detail_goods_container);

        addressItem = (CustomLinearItemView) view.findViewById(R.id.id_order_detail_address);
        // The icon background is made transparent through the activity reference, so the activity
        // must still be alive when the view is created.
        addressItem.setImageIconBackgroundColor(activityRef.get().getResources().getColor(R.color.color_transparent));
        stateText = (TextView) view.findViewById(R.id.id_order_detail_state_text);
        orderIdText = (TextView) view.findViewById(R.id.id_order_detail_orderid);
        totalMoneyText = (TextView) view.findViewById(R.id.id_order_total_money);
        discountText = (TextView) view.findViewById(R.id.id_order_discount);
        postageText = (TextView) view.findViewById(R.id.id_order_postage);
        finalMoneyText = (TextView) view.findViewById(R.id.id_order_final_money);

        firstButton = (TextView) view.findViewById(R.id.id_order_detail_btn_1);
        secondButton = (TextView) view.findViewById(R.id.id_order_detail_btn_2);
        thirdButton = (TextView) view.findViewById(R.id.id_order_detail_btn_3);

        // All three buttons share this fragment as listener and are told apart only by the tag set
        // in showStateButtons.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        if (DamaiApplication.getInstance().isAnyConfigEnabled()) {
            storeNameText = (TextView) view.findViewById(R.id.id_order_detail_store_name);
            storeNameText.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void loadOrderExtras() {
        // Without intent extras no id is read and no request is made, so the screen keeps its
        // empty layout.
        Bundle extras = activityRef.get().getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("intent_order_id");
            position = extras.getInt("intent_order_position");
            orderIdText.setText("订单编号：" + orderId);
            OrderManager.getInstance(activityRef.get()).getOrderDetail(orderId, createDetailCallback());
        }
    }

    @Override
    public void init() {
        loadOrderExtras();
    }

    /**
     * Sets the state text and the buttons' labels and OrderAction tags for states 1, 2, 3, 4, 7
     * and 8; any other value leaves the views as they are. Buttons hidden here are not made
     * visible again by later calls.
     */
    void showStateButtons(int state) {
        switch (state) {
            case 1:// 待付款
                String waitPay = activityRef.get().getResources().getString(R.string.order_wait_pay);
                String waitPayDesc = activityRef.get().getResources().getString(R.string.order_wait_pay_desc);
                // Only the description part after the title gets the 13dp size: for a 3-character
                // title and a 10-character description the span covers characters 3 to 13.
                SpannableString spanString = new SpannableString(waitPay + waitPayDesc);
                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(NetworkUtils.dpToPx(activityRef.get(), 13f));
                spanString.setSpan(span2, waitPay.length(), waitPay.length() + waitPayDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stateText.setText(spanString);

                firstButton.setText(R.string.order_contact_service);
                firstButton.setTag(OrderAction.CONTACT_SERVICE);

                secondButton.setText(R.string.order_cancel);
                secondButton.setTag(OrderAction.CANCEL_ORDER);

                thirdButton.setText(R.string.order_pay);
                thirdButton.setTag(OrderAction.PAY);
                break;
            case 2:// 已付款
                firstButton.setVisibility(View.GONE);
                stateText.setText(R.string.order_pay_success);

                secondButton.setText(R.string.order_check_logistics);
                secondButton.setTag(OrderAction.CHECK_LOGISTICS);

                thirdButton.setText(R.string.order_contact_service);
                thirdButton.setTag(OrderAction.CONTACT_SERVICE);
                break;
            case 3:// 卖家已发货
                stateText.setText(R.string.order_has_send);
                firstButton.setText(R.string.order_contact_service);
                firstButton.setTag(OrderAction.CONTACT_SERVICE);

                secondButton.setText(R.string.order_check_logistics);
                secondButton.setTag(OrderAction.CHECK_LOGISTICS);

                thirdButton.setText(R.string.order_confirm_receive);
                thirdButton.setTag(OrderAction.CONFIRM_RECEIVE);
                break;
            case 4:// 交易成功
                stateText.setText(R.string.order_trade_complete);
                firstButton.setText(R.string.order_delete);
                firstButton.setTag(OrderAction.DELETE_ORDER);

                secondButton.setText(R.string.order_check_logistics);
                secondButton.setTag(OrderAction.CHECK_LOGISTICS);

                thirdButton.setText(R.string.order_comment_goods);
                thirdButton.setTag(OrderAction.COMMENT_GOODS);

                // The lists start empty here, so addGoodsViews, which the callback runs after this
                // method, fills them for the comment screen.
                productIds = new ArrayList<>();
                productImages = new ArrayList<>();

                // Listens for code 516, which onEvent turns into state 7. finishActivity removes
                // this registration.
                EventBus.getInstance().register(this, "goods_order_eventsource", 516);
                break;
            case 7:// 交易成功，已点评
                stateText.setText(R.string.order_trade_complete);
                firstButton.setVisibility(View.GONE);


                secondButton.setText(R.string.order_delete);
                secondButton.setTag(OrderAction.DELETE_ORDER);

                thirdButton.setText(R.string.order_check_logistics);
                thirdButton.setTag(OrderAction.CHECK_LOGISTICS);
                break;
            case 8: // 已关闭
                stateText.setText(R.string.order_close);
                firstButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.GONE);

                thirdButton.setText(R.string.order_delete);
                thirdButton.setTag(OrderAction.DELETE_ORDER);
                break;
        }
    }

    /**
     * Inflates one cart-row layout per item map, hides its checkbox and quantity stepper, and
     * fills image, name, attributes, price and count. Rows are appended, so each call adds to the
     * rows already shown.
     */
    void addGoodsViews(List<Object> orderDetails) {
        for (int i = 0; i < orderDetails.size(); i++) {
            LayoutInflater inflater = activityRef.get().getLayoutInflater();
            View item = inflater.inflate(R.layout.item_module_good_shopping_cart_list, null);
            item.findViewById(R.id.list_item_edit_checkbox).setVisibility(View.GONE);
            item.findViewById(R.id.casv_add_subtract).setVisibility(View.GONE);
            ImageView imageView = (ImageView) item.findViewById(R.id.iv_good_icon);
            TextView name = (TextView) item.findViewById(R.id.tv_good_title);
            TextView summary = (TextView) item.findViewById(R.id.tv_good_summary);
            TextView count = (TextView) item.findViewById(R.id.tv_good_count);
            TextView price = (TextView) item.findViewById(R.id.tv_good_value);

            Map map = (Map) orderDetails.get(i);
            ImageLoader.getInstance().displayImage(String.valueOf(map.get("sub_goods_img")), imageView, 0);
            name.setText(String.valueOf(map.get("sub_goods_name")));
            summary.setText(String.valueOf(map.get("sub_goods_attr")));
            price.setText("￥" + map.get("sub_goods_price"));
            // quantity must be a Double, so a value of 2.0 shows "x2"; any other type fails the
            // cast.
            count.setText("x" + ((Double) map.get("quantity")).intValue());
            // Both lists exist only after state 4 was shown, so in other states the ids and images
            // are not kept.
            if (productIds != null && productImages != null) {
                productIds.add(RequestUtils.toStr(map.get("sub_goods_id")));
                productImages.add(RequestUtils.toStr(map.get("sub_goods_img")));
            }
            goodsContainer.addView(item);
        }
    }

    private DataCallback createDetailCallback() {
        return new OrderDetailCallback(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // Clickable views carry an OrderAction tag set by showStateButtons; untagged ones do nothing.
        OrderAction item = (OrderAction) v.getTag();
        if (item == null) {
            return;
        }
        switch (item) {
            case CONTACT_SERVICE:
                if (!TextUtils.isEmpty(customServiceUrl)) {
                    if (customServiceUrl.startsWith("http")) {
                        ActivityNavigator.openCommonWeb(getActivity(), customServiceUrl, "客服");
                    } else if (customServiceUrl.startsWith("tel")) {
                        final String number = customServiceUrl.replace("tel://", "");
                        if (!TextUtils.isEmpty(number)) {
                            DialogHelper.showCommonDialog(getActivity(), "拨打：" + number, "确定", true, true, new DialPhoneListener(this, number));
                        }
                    }
                }
                break;
            case CANCEL_ORDER:
                DialogHelper.showCommonDialog(getActivity(), getString(R.string.order_cancel_comfirm), "确定", true, true,
                        new CancelOrderListener(this));
                break;
            case PAY:
                // Sends only the order id. What follows depends on OrderManager.
                OrderManager.getInstance(activityRef.get()).getPayInfo(orderId);
                break;
            case CHECK_LOGISTICS:
                // An empty URL, including the "" stored when the server sent none, shows the
                // no-information dialog instead of opening a page.
                if (TextUtils.isEmpty(expressUrl)) {
                    DialogHelper.showCommonDialog(getActivity(), "暂无物流信息", "确定", true, false, null);
                } else {
                    ActivityNavigator.openCommonWeb(activityRef.get(), expressUrl, "物流信息");
                }
                break;
            case CONFIRM_RECEIVE:
                DialogHelper.showCommonDialog(getActivity(), getString(R.string.order_receive_comfirm), "确定", true, true,
                        new ConfirmReceiveListener(this));
                break;
            case DELETE_ORDER:
                DialogHelper.showCommonDialog(getActivity(), getString(R.string.order_delete_comfirm), "确定", true, true,
                        new DeleteOrderListener(this));
                break;
            case COMMENT_GOODS:
                Bundle bundle = new Bundle();
                bundle.putString("intent_order_id", orderId);
                // This action is only tagged in state 4, which created productImages and
                // productIds, so both lists have been filled.
                ActivityNavigator.openPublishComment(activityRef.get(), orderId, productImages, productIds, position);
                break;
        }
    }

    /**
     * Binds an OrderActionCallback to this fragment so other classes of this package can handle
     * the result of an order action.
     */
    final DataCallback createStateCallback() {
        return new OrderActionCallback(this);
    }


    @Override
    public void finishActivity() {
        // Removes the registration made for state 4.
        EventBus.getInstance().unregister(this, "goods_order_eventsource", 516);
    }

    @Override
    public void onEvent(Event event) {
        if ("goods_order_eventsource".equals(event.source)) {
            switch (event.code) {
                case 516: // 评论成功
                    // Switches the buttons to the reviewed-order layout, where the comment action
                    // is no longer offered.
                    showStateButtons(7);
                    break;
            }
        }
    }
}
