package com.cydelix.ui.goods.order;

import com.cydelix.model.BooleanRequest;
import com.cydelix.model.Payload;
import com.cydelix.request.config.OrderItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns one page of the order list into rows and manages the loading and no-more footers.
 */
class OrderListCallback implements DataCallback
{
    final OrderListFragment fragment;

    OrderListCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_ORDER);
        fragment.orderItems = new ArrayList<>();
        // Reset loading state
        fragment.loadingMore = false;
        //从JsonObject获取数据
        List<Map<String, Object>> listPayloads = (List<Map<String, Object>>) data.get("list");
        // A response without a "list" entry makes listPayloads null and throws here.
        for (int i=0; i<listPayloads.size(); i++) {
            Payload payload = new OrderItem("OrderListItem", listPayloads.get(i));
            fragment.orderItems.add(payload);
        }

        // show load footer
        if(listPayloads.size() == 10) {
            Payload footerPayload = new BooleanRequest(fragment.activityRef.get().getResources().getString(R.string.loading), false);
            fragment.orderItems.add(footerPayload);
            if (fragment.adapter!=null && fragment.adapter.getItems().size()>0 && fragment.orderItems!=null && fragment.orderItems.size() / 10 > 0) {
                fragment.adapter.removeItemAndRefresh(fragment.adapter.getItemCount() - 1);
            }
        }else if(listPayloads.size()>=0) {
            // No more data, we remove "Loading More"
            // and add "Footer" to show no more data
            // to user.
            if (fragment.page != 1) {
                int lastPos = fragment.adapter.getItemCount() - 1;
                if (lastPos > 0) {
                    if (fragment.adapter.getItem(lastPos) instanceof BooleanRequest) {
                        fragment.adapter.removeItemAndRefresh(fragment.adapter.getItemCount() - 1);
                    }
                    // Add a BooleanRequest payload in the last

                    Payload payload = new BooleanRequest(fragment.activityRef.get().getResources().getString(R.string.loading_no_more), true);
                    fragment.orderItems.add(payload);
                    // Set loading state to true (which should always
                    // be true because user has reached last page)
                    fragment.loadingMore = true;
                }
            }
        }

        // Clearing happens after the rows are built, so a refresh replaces the list in one step.
        if (fragment.refreshing && fragment.adapter!=null && fragment.adapter.getItems()!= null) {
            fragment.adapter.clearItems();
            fragment.refreshing = false;
        }
        if (fragment.orderItems != null && fragment.orderItems.size() > 0) {
            fragment.adapter.addItems(fragment.orderItems);
        }
    }

    @Override
    public void onDataHandleExtra(String content) {

    }
    /**
     * 请求服务器失败回调
     *
     * @param errCode 错误码
     * @param errMsg  错误原因
     */
    @Override
    public void onDataHandleFailed(String errCode, String errMsg) {
        fragment.refreshing = false;
        // Step back the page so the next load-more requests the failed page again.
        if (fragment.page > 1) {
            fragment.page--;
        }
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_ORDER);
        // Reset loading state
        fragment.loadingMore = false;

        Toaster.toast(errMsg);
    }

}
