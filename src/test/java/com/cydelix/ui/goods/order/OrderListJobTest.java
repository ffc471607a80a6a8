/*
 * Tests the order list: its tabs, paging, the buttons offered for each order state, and the
 * actions behind those buttons. summary condenses a row into its order number, state and visible
 * button labels, and OrderCommentJobTest uses it too. Each action is confirmed in a dialog through
 * answer. The test then checks both the row's summary and the state the server holds.
 */
package com.cydelix.ui.goods.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelix.OrdersAppTest;
import com.cydelix.UserActions;
import com.cydelix.ui.activity.common.CommonWebActivity;
import com.cydelix.ui.activity.mall.order.OrderListActivity;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import damai.damai_library.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListJobTest extends OrdersAppTest {
    /**
     * The labels in summary appear in this order, limited to the buttons a row actually shows.
     */
    static final int[] BUTTONS = {R.id.btn_order_cancel, R.id.btn_order_pay, R.id.btn_delivery_remind,
            R.id.btn_check_logistics, R.id.btn_confirm_receive, R.id.btn_comment_order, R.id.btn_order_delete};

    /** A row's order number, state and buttons. */
    static String summary(View row) {
        // For example "[订单号：100011] [待付款] [取消订单, 付款]".
        return visibleTexts(row.findViewById(R.id.tv_order_id)) + " " + visibleTexts(row.findViewById(R.id.tv_trade_state))
                + " " + buttons(row, BUTTONS);
    }

    @Test
    public void listsTheOrdersByTabAndPageWithTheButtonsOfEachState() throws Exception {
        loginAs(WANG);
        OrderListActivity page = UserActions.route("infoOrderList", LIST_URL);
        final RecyclerView rows = list(page, R.id.recyclerView_order_list);
        // 10 orders on the first page plus the loading row.
        assertEquals(11, rows.getAdapter().getItemCount());
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            shown.add(summary(row(rows, i)));
        }
        assertEquals(Arrays.asList(
                "[订单号：100011] [待付款] [取消订单, 付款]",
                "[订单号：100010] [交易完成] [查看物流, 评价]",
                "[订单号：100009] [交易完成] [查看物流, 删除订单]",
                "[订单号：100008] [待收货] [查看物流, 确认收货]",
                "[订单号：100007] [待付款] [取消订单, 付款]",
                "[订单号：100006] [待发货] []",
                "[订单号：100005] [待发货] []",
                "[订单号：100004] [待收货] [查看物流, 确认收货]",
                "[订单号：100003] [交易完成] [查看物流, 评价]",
                "[订单号：100002] [交易关闭] [删除订单]"), shown);
        assertEquals(Arrays.asList("山茶油 1L", "标准装", "合计：￥99.00", "x1"), visibleTexts(row(rows, 4).findViewById(R.id.ll_child_goods)));
        // Order 100007 costs 99.00 for goods plus 10.00 freight, so 109.0 in total.
        assertEquals("共1件商品 合计：￥109.0（含运费￥10.00）", visibleTexts(row(rows, 4).findViewById(R.id.tv_order_value_remind)).get(0));

        // The end of the first page loads the second, the last.
        row(rows, 10);
        // 11 orders plus the "没有更多了" row.
        waitUntil(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("[订单号：100001] [交易完成] [查看物流, 删除订单]", summary(row(rows, 10)));
        assertEquals("没有更多了", visibleTexts(row(rows, 11)).get(0));

        // The to-receive tab lists only orders 100008 and 100004, and no footer row is counted.
        page.findViewById(R.id.lid_order_list_rb_receive).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("[订单号：100008] [待收货] [查看物流, 确认收货]", summary(row(rows, 0)));
        assertEquals("[订单号：100004] [待收货] [查看物流, 确认收货]", summary(row(rows, 1)));

        // A tab whose load reaches no server takes its wait dialog away again.
        PreferenceHelper.putString(page, "dm_config", "dm_config_baseurl", "http://127.0.0.1:1");
        page.findViewById(R.id.lid_order_list_rb_evaluate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitForReplies();
        // The wait dialog is gone even though the load failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachActionAsksFirstAndUpdatesTheRow() throws Exception {
        loginAs(WANG);
        final OrderListActivity page = UserActions.route("infoOrderList", LIST_URL);
        final RecyclerView rows = list(page, R.id.recyclerView_order_list);

        // toastOf runs the block and returns the toast it produced.
        assertEquals("订单已取消", toastOf(() -> {
            row(rows, 0).findViewById(R.id.btn_order_cancel).performClick();
            answer("确定取消该订单吗？", "确定");
        }));
        assertEquals("[订单号：100011] [交易关闭] [删除订单]", summary(row(rows, 0)));
        // State 8 is closed.
        assertEquals(8, state("100011"));

        assertEquals("已确认收货", toastOf(() -> {
            row(rows, 3).findViewById(R.id.btn_confirm_receive).performClick();
            answer("确定已收到货物吗？", "确定");
        }));
        assertEquals("[订单号：100008] [已收货] []", summary(row(rows, 3)));
        // State 4 is received, and the row then offers no button.
        assertEquals(4, state("100008"));

        row(rows, 2).findViewById(R.id.btn_check_logistics).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://express.example.com/track?no=SF100000009", web.getStringExtra("intent_url"));

        // A cancel answered no changes nothing.
        row(rows, 4).findViewById(R.id.btn_order_cancel).performClick();
        answer("确定取消该订单吗？", "取消");
        // State 1 is still awaiting payment.
        assertEquals(1, state("100007"));

        assertEquals("订单已删除", toastOf(() -> {
            // Row 9 is 100002, a closed order.
            row(rows, 9).findViewById(R.id.btn_order_delete).performClick();
            answer("确定删除该订单吗？", "确定");
        }));
        waitForReplies();
        // Once 100002 is gone, 100001 moves up into row 9.
        assertEquals("[订单号：100001] [交易完成] [查看物流, 删除订单]", summary(row(rows, 9)));
        assertTrue((Boolean) server.orders.order("100002").get("deleted"));
    }
}
