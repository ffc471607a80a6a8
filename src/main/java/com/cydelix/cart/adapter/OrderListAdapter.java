/*
 * Binds order entries in a mixed payload list into order cards for a RecyclerView. Each bind reads
 * the order's parameter map, fills the header and inflates one child row per goods entry. It then
 * totals the price, shows the action buttons allowed by the trade state and attaches fresh click
 * listeners that capture the order id and row position. The cancel, delete and confirm-receive
 * listeners write editType and position into this adapter and call createCallback, whose
 * OrderEditCallback reads them back when OrderManager answers.
 */
package com.cydelix.cart.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.app.DamaiApplication;
import com.cydelix.manger.order.OrderManager;
import com.cydelix.model.Payload;
import com.cydelix.request.config.OrderItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;
import damai.damai_library.image.ImageLoader;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */

public class OrderListAdapter extends AbstractItemAdapter<List<Payload>> {

    /**
     * Taken from the activity once and used to inflate each order card.
     */
    private LayoutInflater inflater;
    Activity activity;
    /**
     * Kind of the last confirmed edit and the row it targets. Confirm listeners write them just
     * before editOrder and OrderEditCallback reads them on success, so only one edit's context is
     * held at a time.
     */
    OrderManager.EditOrderType editType;
    /**
     * The parameter of the same name in onBindViewHolder shadows this field, and the bind code
     * uses the parameter.
     */
    int position;

    public OrderListAdapter(Activity activity, int viewType) {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> list, int position) {
        // A row is claimed only when the entry at that position is an OrderItem.
        return list.get(position) instanceof OrderItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent but not attached, so the RecyclerView attaches the view
        // itself while layout params still come from the parent.
        return new OrderViewHolder(inflater.inflate(R.layout.item_module_goods_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> list, int position, RecyclerView.ViewHolder holder) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        OrderItem item = (OrderItem) list.get(position);

        Map<String , Object> map = item.getParams();

        // The casts expect money, order_id, post_fee and trade_state to be strings; any other type
        // throws ClassCastException.
        String money = (String) map.get("money");
        String orderId = (String) map.get("order_id");
        String postFee = (String) map.get("post_fee");
        String tradeState = (String) map.get("trade_state");
        List<Object> goodsList = (List<Object>) map.get("order_detail");
        Object expressUrl = map.get("express_url");
        // express_url may be any object. Null stays null so LogisticsClickListener shows its
        // no-info dialog; anything else is turned into text.
        String logisticUrl = expressUrl == null ? null : String.valueOf(expressUrl);
        String storeId, storeName;
        // The store name row is shown only when the application's config check passes, and an
        // empty name falls back to a fixed label.
        if (DamaiApplication.getInstance().isAnyConfigEnabled()) {
            storeId = (String) map.get("store_id");
            storeName = (String) map.get("store_name");
            orderViewHolder.storeNameText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(storeName))
                orderViewHolder.storeNameText.setText(storeName);
            else
                orderViewHolder.storeNameText.setText("店铺");
        } else {
            orderViewHolder.storeNameText.setVisibility(View.GONE);
        }

        // Builds params with no top margin for position 0 and a 10dp top margin, converted to
        // pixels, for later positions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, NetworkUtils.dpToPx(activity, 10.0), 0, 0);
        }

        orderViewHolder.orderIdText.setText(String.format(activity.getResources().getString(R.string.order_id), orderId));

        //添加子商品
        int goodsMount = addOrderGoods(orderViewHolder.childGoodsLayout, goodsList);

        // The total is goods money plus postage, added as BigDecimal from parsed doubles; for
        // example, money "99.5" and post_fee "10" give "109.5". A null or non-numeric string
        // throws in Double.valueOf.
        String totalValue = BigDecimal.valueOf(Double.valueOf(money))
                .add(BigDecimal.valueOf(Double.valueOf(postFee))).toPlainString();

        // The remind string receives the summed quantity, the total including postage, and the
        // postage itself, in that order.
        orderViewHolder.orderValueRemindText.setText(String.format(activity.getResources().getString(R.string.order_value_remind),
                goodsMount, totalValue, postFee));

        // Recycled holders keep earlier visibility, so every TextView child of the button bar is
        // hidden first and only the buttons for this state are shown again.
        for (int i = 0; i < orderViewHolder.tradeStateLayout.getChildCount(); i++) {
            View view = orderViewHolder.tradeStateLayout.getChildAt(i);
            if (view instanceof TextView)
                view.setVisibility(View.GONE);
        }
        orderViewHolder.tradeStateLayout.setVisibility(View.VISIBLE);
        // A null tradeState makes this switch throw NullPointerException. An unknown state leaves
        // the bar visible with every button hidden.
        switch (tradeState) {
            case "待付款":
                orderViewHolder.cancelOrderButton.setVisibility(View.VISIBLE);
                orderViewHolder.payOrderButton.setVisibility(View.VISIBLE);
                break;
            case "待发货": //该状态不显示操作按钮
                orderViewHolder.tradeStateLayout.setVisibility(View.GONE);
                break;
            case "待收货":
                orderViewHolder.checkLogisticsButton.setVisibility(View.VISIBLE);
                orderViewHolder.confirmReceiveButton.setVisibility(View.VISIBLE);
                break;
            case "待评价":
                orderViewHolder.checkLogisticsButton.setVisibility(View.VISIBLE);
                orderViewHolder.commentOrderButton.setVisibility(View.VISIBLE);
                // To-be-reviewed orders are labelled as completed while still offering the comment
                // button.
                tradeState = "交易完成";
                break;
            case "交易关闭":
                orderViewHolder.deleteOrderButton.setVisibility(View.VISIBLE);
                break;
            case "交易完成":
                orderViewHolder.checkLogisticsButton.setVisibility(View.VISIBLE);
                orderViewHolder.deleteOrderButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        orderViewHolder.tradeStateText.setText(tradeState);

        // Listeners are recreated on every bind so they capture this row's id and position.
        // Buttons hidden by the state switch still get listeners, but GONE views receive no taps.
        orderViewHolder.goodsListLayout.setOnClickListener(new OrderDetailClickListener(this, orderId, position));

        orderViewHolder.checkLogisticsButton.setOnClickListener(new LogisticsClickListener(this, logisticUrl));

        orderViewHolder.deleteOrderButton.setOnClickListener(new DeleteOrderClickListener(this, position, orderId));

        orderViewHolder.confirmReceiveButton.setOnClickListener(new ReceiveGoodsClickListener(this, position, orderId));

        orderViewHolder.cancelOrderButton.setOnClickListener(new CancelOrderClickListener(this, position, orderId));

        orderViewHolder.payOrderButton.setOnClickListener(new PayOrderClickListener(this, orderId));

        orderViewHolder.commentOrderButton.setOnClickListener(new EvaluateOrderClickListener(this, goodsList, orderId, position));
    }

    /**
     * Rebuilds the child goods rows inside layout and returns the total quantity across them; for
     * example, quantities 2 and 3 return 5. Old children are removed first because the holder may
     * be recycled.
     */
    private int addOrderGoods(LinearLayout layout, List<Object> goodsList) {
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int goodsMount = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            // Inflated with a null parent, so layout params from the XML root are not applied; the
            // first row's goods layout is given explicit params with zero margins below.
            View view = inflater.inflate(R.layout.item_order_list, null, false);
            LinearLayout goodsLayout = (LinearLayout) view.findViewById(R.id.ll_order_child_goods_list);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_good_icon);
            TextView titleText = (TextView) view.findViewById(R.id.tv_good_title);
            TextView countTotal = (TextView) view.findViewById(R.id.tv_goods_total_value);
            TextView specText = (TextView) view.findViewById(R.id.tv_good_spec);
            TextView countText = (TextView) view.findViewById(R.id.tv_good_quantity);

            if (i == 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                goodsLayout.setLayoutParams(params);
            }

            @SuppressWarnings("unchecked")
            Map<String, Object> goodsDetail = (Map<String, Object>) goodsList.get(i);
            String thumb = (String) goodsDetail.get("thumb_pic");
            // String.valueOf turns a missing price into the text "null", which is not empty, so
            // the total text is still set.
            String totalValue = String.valueOf(goodsDetail.get("sub_now_price"));
            String subTotal = String.valueOf(goodsDetail.get("sub_total"));
            String title = (String) goodsDetail.get("name");
            // RequestUtils.toInt converts the quantity object, and the running sum feeds the
            // order's remind text.
            int count = RequestUtils.toInt(goodsDetail.get("quantity"));
            goodsMount += count;
            String spec = (String) goodsDetail.get("attr");

            // Empty values leave the view as the freshly inflated layout made it, since every
            // child row view here is new.
            if (!TextUtils.isEmpty(thumb)) {
                ImageLoader.getInstance().displayImage(thumb, icon, R.mipmap.icon_good_default);
            }
            if (!TextUtils.isEmpty(totalValue)) {
                countTotal.setText(activity.getResources().getString(R.string.good_total_value, totalValue));
            }
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            countText.setText(activity.getResources().getString(R.string.common_good_amount, count + ""));
            if (!TextUtils.isEmpty(spec)) {
                specText.setText(spec);
            }
            layout.addView(view);
        }
        return goodsMount;
    }

    /**
     * Hides any wait dialog when the callback is built, which happens while the editOrder
     * arguments are evaluated, then returns a new callback bound to this adapter.
     */
    final DataCallback createCallback() {
        DialogHelper.hideWaitDialog();
        return new OrderEditCallback(this);
    }

}
