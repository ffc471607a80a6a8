/*
 * Maps each OrderManager.EditOrderType ordinal to a small case number: ORDER_CANCEL to 1,
 * ORDER_CONFIRM_RECEIVE to 2, ORDER_DELETE to 3, and any other constant to 0.
 */
package com.cydelix.cart.adapter;

import com.cydelix.manger.order.OrderManager;

class EditOrderTypeSwitchMap {

    static final int[] $SwitchMap$com$cydelix$manger$order$OrderManager$EditOrderType = new int[OrderManager.EditOrderType.values().length];

    static {
        // Each entry sits in its own try block. A constant absent from the enum at run time raises
        // NoSuchFieldError, which leaves that slot at 0 without stopping the other assignments.
        try {
            $SwitchMap$com$cydelix$manger$order$OrderManager$EditOrderType[OrderManager.EditOrderType.ORDER_CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$cydelix$manger$order$OrderManager$EditOrderType[OrderManager.EditOrderType.ORDER_CONFIRM_RECEIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$cydelix$manger$order$OrderManager$EditOrderType[OrderManager.EditOrderType.ORDER_DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
