/*
 * Checks the shopping cart against a fake server whose cart lines and stock each test sets up for
 * user 1001. Tests cover totals of the selected rows, checkout extras, quantity edits saved
 * through the title button, deletion, clearing sold-out lines, and saving when the page is left
 * mid-edit. The bottom bar is read through text() and rows through row(). cart() lists the
 * server's lines so the screen can be compared with what was saved. Server replies arrive later,
 * so the tests use waitForReplies or waitUntil before comparing.
 */
package com.cydelix.ui.fragment.mall;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cydelix.OrdersAppTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.good.ShoppingCartActivity;
import com.cydelix.ui.activity.mall.order.SubmitOrderActivity;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import damai.damai_library.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CartJobTest extends OrdersAppTest {

    /** The cart tab of a fresh start, loaded. */
    private static RecyclerView cartTab(MainActivity main) throws Exception {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        // Idling the main looper lets the tab switch run, so the cart list exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list(main, R.id.id_shopping_cart_recyclerview);
    }

    /** A text of the bottom bar (the rows hold views of the same ids). */
    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(R.id.recyclerView_bottom_edit_view).findViewById(id)).getText().toString();
    }

    private void tick(RecyclerView rows, int position) {
        // Each row has its own checkbox. Clicking it toggles that row in the selection, and the
        // totals update at once.
        row(rows, position).findViewById(R.id.list_item_edit_checkbox).performClick();
    }

    @Test
    public void totalsTheSelectedRowsAndChecksThemOut() throws Exception {
        loginAs(WANG);
        server.catalog.addCartLine("1001", "101", 2);
        server.catalog.addCartLine("1001", "501", 1);
        server.catalog.addCartLine("1001", "601", 1);
        // Lowering 601's stock by 50 makes that line sold out. It shows the 失效 badge and never
        // enters a total.
        server.catalog.addStock("601", -50);
        // setup() takes the activity through create, start and resume, so the screen is live
        // before the tab is chosen.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView rows = cartTab(main);

        // There are four items: three goods rows and a final row offering to clear invalid goods.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("有机大米 5kg", "标准装 袋装", "￥59.00", "x2"), visibleTexts(row(rows, 0)));
        assertEquals(Arrays.asList("烟台苹果 10斤", "对不起，商品已卖完", "￥59.00", "失效"), visibleTexts(row(rows, 2)));
        assertEquals("清空失效商品", visibleTexts(row(rows, 3)).get(0));

        // With nothing selected, checkout only toasts.
        assertEquals("您还没有选择宝贝哦",
                toastOf(() -> main.findViewById(R.id.tv_good_shopping_cart_clearing).performClick()));
        tick(rows, 0);
        // Row 0 is 101 x2 at 59.00, so the total is 2 × 59 = 118.0.
        assertEquals("合计：￥118.0", text(main, R.id.tv_good_value));
        tick(rows, 1);
        // Adding 501 x1 gives 157.0, so 501 costs 157 − 118 = 39.
        assertEquals("合计：￥157.0", text(main, R.id.tv_good_value));
        assertEquals("结算(2)", text(main, R.id.tv_good_shopping_cart_clearing));
        tick(rows, 0);
        assertEquals("合计：￥39.0", text(main, R.id.tv_good_value));
        // Select all brings back 157.0, the same as the two valid rows. This shows the sold-out
        // 601 is left out.
        main.findViewById(R.id.citv_shopping_cart_select_all).performClick();
        assertEquals("合计：￥157.0", text(main, R.id.tv_good_value));

        main.findViewById(R.id.tv_good_shopping_cart_clearing).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        // The goods extra is a JSON map from sub-goods id to quantity, holding only the selected
        // valid lines.
        assertEquals("{\"101\":2,\"501\":1}", order.getStringExtra("intent_sub_goods_id"));
        assertEquals("s3", order.getStringExtra("intent_sub_shop_id"));
    }

    @Test
    public void savesEditedQuantitiesDeletesRowsAndClearsTheInvalidOnes() throws Exception {
        loginAs(WANG);
        server.catalog.addCartLine("1001", "101", 2);
        server.catalog.addCartLine("1001", "102", 1);
        server.catalog.addCartLine("1001", "601", 1);
        server.catalog.addStock("601", -50);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        final RecyclerView rows = cartTab(main);

        // The title button toggles edit mode. Leaving edit mode sends the edited quantities to the
        // server.
        main.findViewById(R.id.btn_custom_title_right).performClick();
        row(rows, 0).findViewById(R.id.item_add_btn).performClick();
        for (int i = 0; i < 3; i++) {
            // Three presses take 102 from 1 to 4 locally.
            row(rows, 1).findViewById(R.id.item_add_btn).performClick();
        }
        // 102 has 3 in stock: the server refuses 4 and keeps both quantities as they were.
        assertEquals("库存不足", toastOf(() -> main.findViewById(R.id.btn_custom_title_right).performClick()));
        assertEquals(Arrays.asList("101x2", "102x1", "601x1"), cart());
        // Editing resumes from the refused local counts, 101 at 3 and 102 at 4. One minus on 102
        // gives 3, which is within stock, so the save then succeeds.
        main.findViewById(R.id.btn_custom_title_right).performClick();
        row(rows, 1).findViewById(R.id.item_substract_btn).performClick();
        main.findViewById(R.id.btn_custom_title_right).performClick();
        waitForReplies();
        assertEquals(Arrays.asList("101x3", "102x3", "601x1"), cart());

        main.findViewById(R.id.btn_custom_title_right).performClick();
        // In edit mode the delete button removes the ticked row, 102.
        tick(rows, 1);
        main.findViewById(R.id.tv_good_shopping_cart_delete).performClick();
        // Three items remain: 101, the sold-out 601 and the clear row.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        waitForReplies();
        assertEquals(Arrays.asList("101x3", "601x1"), cart());
        // Moved up in edit mode onto the deleted row's holder, the sold-out row keeps its own price and badge.
        assertEquals(Arrays.asList("烟台苹果 10斤", "对不起，商品已卖完", "￥59.00", "失效"), visibleTexts(row(rows, 1)));

        // After the deletion, row 2 is the clear-invalid row. Clicking it removes 601 on the
        // server and leaves only 101.
        row(rows, 2).findViewById(R.id.id_cart_clear_invalid).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("101x3"), cart());
    }

    @Test
    public void leavingTheCartInEditModeSavesTheEditedQuantities() throws Exception {
        loginAs(WANG);
        server.catalog.addCartLine("1001", "101", 2);
        ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = run.get();
        RecyclerView rows = cartTab(main);
        main.findViewById(R.id.btn_custom_title_right).performClick();
        row(rows, 0).findViewById(R.id.item_add_btn).performClick();

        // Cycling the activity through pause, stop, restart, start and resume while editing saves
        // 2 + 1 = 3. It also resets the title button to 编辑.
        run.pause().stop().restart().start().resume();
        waitForReplies();
        assertEquals(Arrays.asList("101x3"), cart());
        assertEquals("编辑", ((TextView) main.findViewById(R.id.btn_custom_title_right)).getText().toString());
    }

    @Test
    public void inTheShopModesRowsGroupByStoreAndAnOrderTakesOneStoresGoods() throws Exception {
        // Turning on dm_config_lbs before launch puts the cart into shop mode. In this mode rows
        // group under store headers and select all is hidden.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config_lbs", "true");
        loginAs(WANG);
        server.catalog.addCartLine("1001", "101", 1);
        server.catalog.addCartLine("1001", "201", 1);
        server.catalog.addCartLine("1001", "501", 2);
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        RecyclerView rows = list(cart, R.id.id_shopping_cart_recyclerview);

        assertFalse(cart.findViewById(R.id.citv_shopping_cart_select_all).isShown());
        // Five items make up the list: two store headers, 101 and 201 under 五常米铺, and 501 under
        // 鲜果园.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("五常米铺", visibleTexts(row(rows, 0)).get(0));
        assertEquals("鲜果园", visibleTexts(row(rows, 3)).get(0));

        // The store checkbox selects both rows of that store.
        row(rows, 0).findViewById(R.id.id_shop_name_checkbox).performClick();
        assertEquals("合计：￥158.0", text(cart, R.id.tv_good_value));
        // A row of another store drops the first store's rows from the selection.
        tick(rows, 4);
        // Ticking 501 x2 at 39 replaces the first store's rows, giving 2 × 39 = 78.0.
        assertEquals("合计：￥78.0", text(cart, R.id.tv_good_value));
        assertFalse(((CheckBox) row(rows, 1).findViewById(R.id.list_item_edit_checkbox)).isChecked());

        cart.findViewById(R.id.tv_good_shopping_cart_clearing).performClick();
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals("{\"501\":2}", order.getStringExtra("intent_sub_goods_id"));
        assertEquals("s3", order.getStringExtra("intent_sub_shop_id"));
    }

    /** The user's cart on the server: sub-goods id and quantity of each line. */
    private List<String> cart() {
        List<String> lines = new ArrayList<String>();
        // Lines keep the server's order, and each is formatted as id, x, quantity.
        for (Map<String, Object> line : server.catalog.cartLines("1001")) {
            lines.add(line.get("sub_goods_id") + "x" + line.get("quantity"));
        }
        return lines;
    }
}
