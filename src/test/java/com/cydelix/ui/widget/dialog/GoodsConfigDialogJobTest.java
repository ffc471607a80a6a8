/*
 * Exercises the spec dialog on a goods detail page: picking specs, keeping the quantity within
 * stock and the per-order cap, then adding to the cart or buying at once. Each test logs in and
 * opens a goods page through loaded, which waits until its spec row shows. It then taps a button
 * that opens the dialog and reaches options by their labels through option. Results are checked
 * both on screen and in the test server's cart lines for uid 1001. Those lines persist between
 * steps, so the second add to the cart is judged against the first.
 */
package com.cydelix.ui.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.mall.good.GoodsDetailActivity;
import com.cydelix.ui.activity.mall.order.SubmitOrderActivity;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.cydelix.UserActions.openGoods;
import static com.cydelix.UserActions.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsConfigDialogJobTest extends AppTest {

    @Test
    public void choosesSpecsAndQuantityThenAddsToCartOrBuysNow() throws Exception {
        loginAs("13800000001");
        final GoodsDetailActivity detail = loaded("1");
        detail.findViewById(R.id.id_goods_detail_add_to_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Every spec must be chosen before anything goes to the cart.
        dialog.findViewById(R.id.id_goods_config_sure).performClick();
        // Nothing is chosen yet, so the toast names both spec groups and the dialog stays open.
        assertEquals("请选择  规格  包装", lastToast());
        assertTrue(dialog.isShowing());

        // 标准装 in 礼盒 is sold out, so choosing 标准装 disables 礼盒.
        option(dialog, "标准装").performClick();
        assertFalse(option(dialog, "礼盒").isEnabled());
        assertTrue(option(dialog, "袋装").isEnabled());
        option(dialog, "家庭装").performClick();
        option(dialog, "袋装").performClick();
        // These values belong to the 家庭装 and 袋装 combination just chosen: a stock of 3 and its own
        // price.
        assertEquals("库存3件", text(dialog, R.id.id_panel_top_config_0));
        assertEquals("￥106.20", text(dialog, R.id.id_panel_price));
        assertEquals("已选择  家庭装  袋装", text(dialog, R.id.id_panel_top_config_1));

        // The quantity goes no higher than the stock.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.item_add_btn).performClick();
        }
        assertEquals("库存不足", lastToast());
        assertEquals("3", text(dialog, R.id.item_acount_view));

        dialog.findViewById(R.id.id_goods_config_sure).performClick();
        assertFalse(dialog.isShowing());
        // The add goes through the server, so the test waits for its toast instead of checking at
        // once.
        waitUntil(() -> "已加入购物车".equals(lastToast()));
        assertEquals("已选择  家庭装  袋装", ((TextView) detail.findViewById(R.id.id_goods_detail_choose_category)).getText().toString());
        // Sub-goods 102 is the combination picked above, stored with the count of 3.
        assertEquals("102", server.catalog.cartLines("1001").get(0).get("sub_goods_id"));
        assertEquals(3, server.catalog.cartLines("1001").get(0).get("quantity"));

        // Three more would pass the stock: the server refuses them.
        detail.findViewById(R.id.id_goods_detail_add_to_cart).performClick();
        // The reopened dialog keeps the last choice and count, so this asks for 3 more against a
        // stock of 3 already in the cart.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_goods_config_sure).performClick();
        waitUntil(() -> "库存不足".equals(lastToast()));
        assertEquals(3, server.catalog.cartLines("1001").get(0).get("quantity"));

        // Buy now opens the order with that sub-goods and quantity, from the goods' store.
        detail.findViewById(R.id.id_goods_detail_buy_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_goods_config_sure).performClick();
        // Buy now starts the order page at once, with no server call to wait for.
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        // The extra maps the sub-goods id to its quantity as JSON.
        assertEquals("{\"102\":3}", order.getSerializableExtra("intent_sub_goods_id"));
        assertEquals("s1", order.getSerializableExtra("intent_sub_shop_id"));
    }

    @Test
    public void theQuantityStaysBetweenOneAndNinety() throws Exception {
        loginAs("13800000001");
        GoodsDetailActivity detail = loaded("16");
        detail.findViewById(R.id.id_goods_detail_add_to_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        option(dialog, "标准装").performClick();
        // At the floor of 1, a minus tap leaves the count unchanged.
        dialog.findViewById(R.id.item_substract_btn).performClick();
        assertEquals("1", text(dialog, R.id.item_acount_view));
        // From 1, 89 taps reach 90, and the 90th brings the cap toast instead of 91.
        for (int i = 0; i < 90; i++) {
            dialog.findViewById(R.id.item_add_btn).performClick();
        }
        assertEquals("每次下单不能多于 90 份！", lastToast());
        assertEquals("90", text(dialog, R.id.item_acount_view));
        dialog.findViewById(R.id.id_goods_config_sure).performClick();
        waitUntil(() -> !server.catalog.cartLines("1001").isEmpty());
        assertEquals(90, server.catalog.cartLines("1001").get(0).get("quantity"));
    }

    private static GoodsDetailActivity loaded(String id) throws Exception {
        final GoodsDetailActivity detail = openGoods(id);
        // The spec row shows only after the goods data has loaded, so the dialog then has options
        // to pick.
        waitUntil(() -> detail.findViewById(R.id.id_goods_detail_choose_category).isShown());
        return detail;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static CompoundButton option(Dialog dialog, String text) {
        return withText(dialog.getWindow().getDecorView(), text, CompoundButton.class);
    }
}
