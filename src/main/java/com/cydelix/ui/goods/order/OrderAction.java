package com.cydelix.ui.goods.order;

/**
 * Buttons an order can show, depending on its state.
 */
enum OrderAction
{
    CONTACT_SERVICE,            //订单状态--联系客服
    CANCEL_ORDER,               //订单状态--取消订单
    PAY,                        //订单状态--支付
    CHECK_LOGISTICS,            //订单状态--查看物流
    CONFIRM_RECEIVE,            //订单状态--确认收货
    DELETE_ORDER,               //订单状态--删除订单
    COMMENT_GOODS,              //订单状态--发表评论
}
