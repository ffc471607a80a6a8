/*
 * Checks order submission: the preview of the chosen cart lines, changing the address through the
 * address manager, and going on to payment. `submit` opens the order page the way checkout does,
 * with a JSON map of line ID to quantity and a store ID. The tests check the server afterwards:
 * the order's lines and address, the stock taken and the cart lines removed. It also checks that
 * two open order pages don't mix their goods, and that a missing address or too little stock stops
 * the order.
 */
package com.cydelix.ui.goods.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cydelix.OrdersAppTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.PayActivity;
import com.cydelix.ui.activity.mall.order.SubmitOrderActivity;
import com.cydelix.ui.activity.user.AddressManageActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.cydelix.UserActions.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubmitOrderJobTest extends OrdersAppTest {

    /** The order page as the cart's checkout (or a goods page's buy button) opens it, loaded. */
    private static SubmitOrderActivity submit(String quantities, String storeId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityNavigator.openSubmitOrder(main, quantities, storeId);
        SubmitOrderActivity page = next(main);
        waitForReplies();
        return page;
    }

    @Test
    public void previewsTheOrderTakesAnotherAddressAndGoesOnToPay() throws Exception {
        loginAs(WANG);
        server.catalog.addCartLine("1001", "101", 2);
        server.catalog.addCartLine("1001", "201", 1);
        server.catalog.addCartLine("1001", "501", 1);
        final SubmitOrderActivity page = submit("{\"101\":2,\"201\":1}", "s1");
        List<String> texts = visibleTexts(page.findViewById(android.R.id.content));
        // The subtotal ￥217.00 is 2 × ￥59.00 + ￥99.00. Adding ￥10.00 postage gives the total
        // ￥227.0.
        assertTrue(texts.containsAll(Arrays.asList("王小明  13800000001", "北京 北京 朝阳区 建国路88号", "活动", "新品上市\n限时特价",
                "有机大米 5kg", "标准装 袋装", "￥59.00", "x2", "山茶油 1L", "￥99.00", "x1",
                "小计：￥217.00\n邮费：￥10.00", "合计：￥227.0")));

        page.findViewById(R.id.id_submit_order_address).performClick();
        // The address picker is started for a result, so the intent comes from the for-result
        // queue.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        AddressManageActivity picker = launch(AddressManageActivity.class, pick);
        final RecyclerView rows = list(picker, R.id.recyclerView_common);
        waitUntil(() -> rows.getChildCount() == 3);
        row(rows, 0).findViewById(R.id.id_address_container).performClick();
        // The picker's result intent is handed back to the order page by hand, which is how the
        // chosen address reaches it.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(visibleTexts(page.findViewById(R.id.id_submit_order_address))
                .containsAll(Arrays.asList("王小明  13800000001", "北京 北京 海淀区  中关村大街1号")));

        page.findViewById(R.id.id_submit_order_goto_pay).performClick();
        // Going to pay closes the order page once the order is made, so the wait ends there.
        waitUntil(page::isFinishing);
        PayActivity pay = next(page);
        List<String> payTexts = visibleTexts(pay.findViewById(android.R.id.content));
        // The order name names the first line and counts the lines, here two.
        assertTrue(payTexts.containsAll(Arrays.asList("订单名称：有机大米 5kg等2件商品", "支付金额：227.00")));

        // The order holds the lines at their prices and the chosen address; the stock is taken and
        // the lines left the cart.
        String orderId = pay.getIntent().getStringExtra("intent_order_id");
        assertEquals("北京 北京 海淀区 中关村大街1号", server.orders.order(orderId).get("address"));
        // State 1 is an order awaiting payment.
        assertEquals(1, state(orderId));
        // Taking two units of 101 leaves 48 in stock.
        assertEquals(48, server.catalog.line("101", 1).get("stock"));
        // Only the 501 line stays in the cart; 101 and 201 left it with the order.
        assertEquals(1, server.catalog.cartLines("1001").size());
    }

    @Test
    public void anEarlierOrderPageStillOrdersItsOwnGoods() throws Exception {
        loginAs(WANG);
        SubmitOrderActivity first = submit("{\"101\":1}", "s1");
        // A second page opened later for other goods must not change what the first page orders.
        submit("{\"501\":1}", "s3");
        first.findViewById(R.id.id_submit_order_goto_pay).performClick();
        waitUntil(first::isFinishing);
        PayActivity pay = next(first);
        List<?> lines = (List<?>) server.orders.order(pay.getIntent().getStringExtra("intent_order_id")).get("lines");
        assertEquals("101", ((Map<?, ?>) lines.get(0)).get("sub_goods_id"));
        // The order holds only the first page's single line.
        assertEquals(1, lines.size());
    }

    @Test
    public void refusesAnOrderWithoutAnAddressOrBeyondTheStock() throws Exception {
        // This user has no address, so the page shows the "请添加收货地址" prompt.
        loginAs("13800000002");
        final SubmitOrderActivity page = submit("{\"301\":1}", "s2");
        assertTrue(visibleTexts(page.findViewById(R.id.id_submit_order_address)).contains("请添加收货地址"));
        // The count is taken before the click so that no new order can be shown to have been
        // created.
        int orders = server.orders.ordersOf("1002").size();
        assertEquals("请添加收货地址", toastOf(() -> page.findViewById(R.id.id_submit_order_goto_pay).performClick()));
        waitForReplies();
        assertEquals(orders, server.orders.ordersOf("1002").size());
        assertFalse(page.isFinishing());

        // A one-slot array carries the page out of the lambda, since a lambda can only capture
        // effectively final locals.
        final SubmitOrderActivity[] more = new SubmitOrderActivity[1];
        assertEquals("有机大米 5kg 库存不足", toastOf(() -> {
            try {
                more[0] = submit("{\"102\":4}", "s1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertFalse(more[0].findViewById(R.id.id_submit_order_goto_pay).isEnabled());
        // With the pay button disabled, nothing was started.
        assertNull(shadowOf(more[0]).getNextStartedActivity());
    }
}
