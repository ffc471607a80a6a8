/*
 * Checks the order detail page: what it shows for each order state, the buttons each state offers,
 * and how an action writes back to both the server and the list row. `summary` joins the state
 * text and the visible buttons of the three button slots. The first test opens a detail page from
 * a list row so that the row's update can be seen after confirming receipt. The second walks a
 * fixed set of order IDs, one per state, and ends with an ID the user cannot open.
 */
package com.cydelix.ui.goods.order;

import android.support.v7.widget.RecyclerView;

import com.cydelix.OrdersAppTest;
import com.cydelix.UserActions;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.order.OrderDetailActivity;
import com.cydelix.ui.activity.mall.order.OrderListActivity;
import com.cydelix.ui.activity.mall.order.OrderPublishCommentActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cydelix.UserActions.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailJobTest extends OrdersAppTest {
    /**
     * Buttons are read in this slot order, so the lists in the expected strings follow slot 1, 2,
     * 3.
     */
    static final int[] BUTTONS = {R.id.id_order_detail_btn_1, R.id.id_order_detail_btn_2, R.id.id_order_detail_btn_3};

    private static String summary(OrderDetailActivity page) {
        return visibleTexts(page.findViewById(R.id.id_order_detail_state_text)) + " "
                + buttons(page.getWindow().getDecorView(), BUTTONS);
    }

    @Test
    public void showsTheOrderFromItsRowAndAnActionFinishesThePageAndUpdatesTheRow() throws Exception {
        loginAs(WANG);
        OrderListActivity list = UserActions.route("infoOrderList", LIST_URL);
        final RecyclerView rows = list(list, R.id.recyclerView_order_list);
        // Row 3 in the full list is order 100008, which has been shipped.
        row(rows, 3).performClick();
        final OrderDetailActivity page = next(list);
        waitForReplies();
        List<String> texts = visibleTexts(page.findViewById(android.R.id.content));
        // The text list is passed as the failure message, so a miss shows everything the page
        // held. The amounts follow one another: 2 × ￥28.00 = ￥56.0, plus ￥10.00 postage gives
        // ￥66.0.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("卖家已发货", "王小明  13800000001",
                "北京 北京 朝阳区 建国路88号", "苏打饼干 1kg", "标准装", "￥28.00", "x2", "商品总额", "￥56.0", "优惠", "￥0.00",
                "运费", "￥10.00", "实付款", "￥66.0", "订单编号：100008")));
        assertEquals("[卖家已发货] [联系客服, 查看物流, 确认收货]", summary(page));

        // Slot 1 is "联系客服"; its dialog is only checked for its text and then cancelled, so nothing
        // is dialled.
        page.findViewById(R.id.id_order_detail_btn_1).performClick();
        answer("拨打：075588887777", "取消");

        // Slot 3 is "确认收货"; the toast only appears once the dialog is answered "确定".
        assertEquals("已确认收货", toastOf(() -> {
            page.findViewById(R.id.id_order_detail_btn_3).performClick();
            answer("确定已收到货物吗？", "确定");
        }));
        assertTrue(page.isFinishing());
        // State 4 is the received state the server records.
        assertEquals(4, state("100008"));
        // The list row under the finished page shows the new state without being reopened, and a
        // received order offers no buttons there.
        assertEquals("[订单号：100008] [已收货] []", OrderListJobTest.summary(row(rows, 3)));
    }

    @Test
    public void eachStateShowsItsButtonsAndAnotherUsersOrderIsRefused() throws Exception {
        loginAs(WANG);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = new ArrayList<String>();
        // The IDs are taken in this order so that the summaries below line up: awaiting payment,
        // paid, shipped, completed and commentable, completed and commented, closed.
        for (String id : new String[] {"100007", "100005", "100004", "100010", "100001", "100002"}) {
            ActivityNavigator.openOrderDetail(main, id, 0);
            OrderDetailActivity page = next(main);
            waitForReplies();
            shown.add(summary(page));
            // Only 100010 is still commentable, so its slot 3 is "评价" and opens the comment page.
            if (id.equals("100010")) {
                page.findViewById(R.id.id_order_detail_btn_3).performClick();
                android.content.Intent comment = shadowOf(page).getNextStartedActivity();
                assertEquals(OrderPublishCommentActivity.class.getName(), comment.getComponent().getClassName());
                // The comment page receives the IDs of the order's lines; this order has one line,
                // 601.
                assertEquals(Arrays.asList("601"), comment.getSerializableExtra("intent_sub_goods_id_list"));
            }
        }
        assertEquals(Arrays.asList(
                "[等待付款请尽快完成付款] [联系客服, 取消订单, 付款]",
                "[买家已付款] [查看物流, 联系客服]",
                "[卖家已发货] [联系客服, 查看物流, 确认收货]",
                "[交易完成] [删除订单, 查看物流, 评价]",
                "[交易完成] [删除订单, 查看物流]",
                "[交易关闭] [删除订单]"), shown);

        // 100012 is not the logged-in user's order, so opening it ends in the "订单不存在" toast.
        assertEquals("订单不存在", toastOf(() -> {
            ActivityNavigator.openOrderDetail(main, "100012", 0);
            next(main);
        }));
    }
}
