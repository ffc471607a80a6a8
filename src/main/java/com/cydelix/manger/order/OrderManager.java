/*
 * Sends order API calls through ApiRequestManager, showing a wait dialog first; the shared
 * response listeners hide it when a reply or error arrives. getInstance overwrites a static
 * activity that every method here uses, and so does PayInfoCallback, so it should be called with
 * the current screen before each use. A non-empty storeId from setStoreId is added to every
 * request. submitOrder chains on its own: MakeOrderCallback calls getPayInfo, and its
 * PayInfoCallback opens the pay screen.
 */
package com.cydelix.manger.order;

import android.app.Activity;
import android.text.TextUtils;

import com.cydelix.app.UrlBuilder;
import com.cydelix.net.DataCallback;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.Map;

public class OrderManager {

    private static OrderManager instance = new OrderManager();
    private String storeId;
    static Activity activity;

    public static OrderManager getInstance(Activity activity) {
        OrderManager.activity = activity;
        return instance;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * goodsIds is sent as sub_goods_ids and orderInfo as id. The caller passes no callback,
     * because the result goes only to MakeOrderCallback.
     */
    public void submitOrder(String goodsIds, String orderInfo) {
        // Without a network, every method here only shows a toast. No dialog is shown, no request
        // is queued and no callback runs.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toaster.toast(R.string.tip_no_internet);
        }else {
            DialogHelper.showWaitDialog(activity, R.string.order_submit);

            Map<String, String> params = new HashMap<>();
            params.put("sub_goods_ids", goodsIds);
            params.put("id", orderInfo);

            if (!TextUtils.isEmpty(storeId)) {
                params.put("store_id", storeId);
            }

            ApiRequestManager.request(UrlBuilder.build(activity, "/api/?method=shop.makeOrder"),
                    params,
                    new MakeOrderCallback(this));
        }
    }

    /**
     * The server action is chosen by the type value set in the switch below, while the endpoint
     * stays shop.editOrder.
     */
    public void editOrder(String orderId, EditOrderType type, DataCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toaster.toast(R.string.tip_no_internet);
        } else {
            DialogHelper.showWaitDialog(activity, "正在操作");

            Map<String, String> params = new HashMap<>();
            params.put("order_id", orderId);

            if (!TextUtils.isEmpty(storeId)) {
                params.put("store_id", storeId);
            }

            // Each enum constant maps to the server's type string: cancel, del or affirm.
            switch (type) {
                case ORDER_CANCEL:
                    params.put("type", "cancel");
                    break;
                case ORDER_DELETE:
                    params.put("type", "del");
                    break;
                case ORDER_CONFIRM_RECEIVE:
                    params.put("type", "affirm");
                    break;
                default:
                    break;
            }

            ApiRequestManager.request(UrlBuilder.build(activity, "/api/?method=shop.editOrder"),
                    params, callback);
        }
    }

    public void getOrderDetail(String orderId, DataCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toaster.toast(R.string.tip_no_internet);
        } else {
            DialogHelper.showWaitDialog(activity, R.string.order_get_detail);

            Map<String, String> params = new HashMap<>();
            params.put("order_id", orderId);

            if (!TextUtils.isEmpty(storeId)) {
                params.put("store_id", storeId);
            }

            ApiRequestManager.request(UrlBuilder.build(activity, "/api/?method=shop.orderDetail"),
                    params, callback);
        }
    }

    public void previewOrder(String goodsIds, DataCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toaster.toast(R.string.tip_no_internet);
        } else {
            DialogHelper.showWaitDialog(activity, R.string.order_get_detail);

            Map<String, String> params = new HashMap<>();
            params.put("sub_goods_ids", goodsIds);

            if (!TextUtils.isEmpty(storeId)) {
                params.put("store_id", storeId);
            }

            ApiRequestManager.request(UrlBuilder.build(activity, "/api/?method=shop.previewOrder"),
                    params, callback);
        }
    }

    /**
     * Normally reached from MakeOrderCallback once an order is created. Its result always goes to
     * PayInfoCallback, which opens the pay screen and finishes the current activity, so calling it
     * directly also leaves that screen.
     */
    public void getPayInfo(String orderId) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toaster.toast(R.string.tip_no_internet);
        } else {
            DialogHelper.showWaitDialog(activity, R.string.order_get_detail);

            Map<String, String> params = new HashMap<>();
            params.put("order_id", orderId);

            if (!TextUtils.isEmpty(storeId)) {
                params.put("store_id", storeId);
            }

            ApiRequestManager.request(UrlBuilder.build(activity, "/api/?method=pay.getOrderInfo"),
                    params,
                    new PayInfoCallback(this));
        }
    }

    /**
     * comments is sent unchanged as the detail parameter, so its format is set by the caller and
     * the server.
     */
    public void batchComment(String orderId, String comments, DataCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toaster.toast(R.string.tip_no_internet);
        } else {
            DialogHelper.showWaitDialog(activity, R.string.order_submit);

            Map<String, String> params = new HashMap<>();
            params.put("order_id", orderId);
            params.put("detail", comments);

            if (!TextUtils.isEmpty(storeId)) {
                params.put("store_id", storeId);
            }

            ApiRequestManager.request(UrlBuilder.build(activity, "/api/?method=shop.batchComment"),
                    params, callback);
        }
    }

    /**
     * Selects which type string editOrder sends for the order.
     */
    public enum EditOrderType {

        ORDER_CANCEL, ORDER_DELETE, ORDER_CONFIRM_RECEIVE

    }

}
