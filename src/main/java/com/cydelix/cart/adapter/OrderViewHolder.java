/*
 * Holds the views of an order row, from the header text fields through the goods containers to the
 * bottom bar of order action buttons. Every view is looked up by id once in the constructor, so
 * binding code can reach it through a field without searching the tree again.
 */
package com.cydelix.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

class OrderViewHolder extends RecyclerView.ViewHolder {
    //商品列表
    LinearLayout goodsListLayout;
    //订单编号
    TextView orderIdText;
    //交易状态
    TextView tradeStateText;
    //订单提示
    TextView orderValueRemindText;
    //店铺名称
    TextView storeNameText;
    //商品列表
    LinearLayout childGoodsLayout;
    //bottom
    LinearLayout tradeStateLayout;
    //查看物流
    TextView checkLogisticsButton;
    //评价订单
    TextView commentOrderButton;
    //支付订单
    TextView payOrderButton;
    //提醒发货
    TextView deliveryRemindButton;
    //确认收货
    TextView confirmReceiveButton;
    //取消订单
    TextView cancelOrderButton;
    //删除订单
    TextView deleteOrderButton;

    /**
     * Each findViewById result is cast to the field's type. A view of another type under that id
     * throws ClassCastException, and an id absent from the layout leaves the field null.
     */
    public OrderViewHolder(View itemView) {
        super(itemView);
        //商品列表
        goodsListLayout= (LinearLayout) itemView.findViewById(R.id.ll_goods_order_list);
        //订单编号
        orderIdText= (TextView) itemView.findViewById(R.id.tv_order_id);
        //交易状态
        tradeStateText= (TextView) itemView.findViewById(R.id.tv_trade_state);
        //店铺名称
        storeNameText= (TextView) itemView.findViewById(R.id.tv_store_name);
        //商品列表
        childGoodsLayout= (LinearLayout) itemView.findViewById(R.id.ll_child_goods);
        //订单提示
        orderValueRemindText= (TextView) itemView.findViewById(R.id.tv_order_value_remind);
        //订单编号
        orderIdText= (TextView) itemView.findViewById(R.id.tv_order_id);
        // bottom
        tradeStateLayout= (LinearLayout) itemView.findViewById(R.id.ll_trade_state);
        //查看物流
        checkLogisticsButton= (TextView) itemView.findViewById(R.id.btn_check_logistics);
        //评价订单
        commentOrderButton= (TextView) itemView.findViewById(R.id.btn_comment_order);
        //支付订单
        payOrderButton= (TextView) itemView.findViewById(R.id.btn_order_pay);
        //提醒发货
        deliveryRemindButton= (TextView) itemView.findViewById(R.id.btn_delivery_remind);
        //确认收货
        confirmReceiveButton= (TextView) itemView.findViewById(R.id.btn_confirm_receive);
        //取消订单
        cancelOrderButton= (TextView) itemView.findViewById(R.id.btn_order_cancel);
        //删除订单
        deleteOrderButton= (TextView) itemView.findViewById(R.id.btn_order_delete);

    }
}
