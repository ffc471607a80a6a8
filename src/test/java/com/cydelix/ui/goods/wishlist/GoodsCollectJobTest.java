/*
 * Checks the collect box on the goods detail page. It covers collecting and cancelling, pages
 * opened before a change whose request is refused and whose box is put back, and a guest being
 * sent to login. The box disables itself while its request runs, so each step waits for it to be
 * enabled again before reading the toast and the checked state.
 */
package com.cydelix.ui.goods.wishlist;

import android.widget.CheckBox;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.mall.good.GoodsDetailActivity;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.cydelix.UserActions.openGoods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsCollectJobTest extends AppTest {

    @Test
    public void collectsAndCancelsFromTheDetailPageAndARefusalPutsTheBoxBack() throws Exception {
        loginAs("13800000001");
        // `stale` is opened before anything is collected, so it keeps showing the goods as
        // uncollected.
        CheckBox stale = box(openGoods("1"));
        final CheckBox box = box(openGoods("1"));
        assertFalse(box.isChecked());

        box.performClick();
        // The box is disabled while its request is pending; waiting for it to come back marks the
        // reply.
        assertFalse(box.isEnabled());
        waitUntil(box::isEnabled);
        assertEquals("收藏成功", lastToast());
        assertTrue(box.isChecked());

        // A page opened before still shows it uncollected: its collect is refused and undone.
        stale.performClick();
        waitUntil(stale::isEnabled);
        assertEquals("您已收藏过该商品", lastToast());
        assertFalse(stale.isChecked());

        // Opened again, the page shows the goods collected; a tap cancels the collect.
        final CheckBox again = box(openGoods("1"));
        assertTrue(again.isChecked());
        again.performClick();
        waitUntil(again::isEnabled);
        assertEquals("已取消收藏", lastToast());
        assertFalse(again.isChecked());

        // The other page's cancel is now refused and its box checked again.
        box.performClick();
        waitUntil(box::isEnabled);
        assertEquals("该商品未收藏", lastToast());
        assertTrue(box.isChecked());
    }

    @Test
    public void aGuestIsSentToLoginAndTheBoxStaysAsItWas() throws Exception {
        // No login has happened here, so the user is a guest.
        GoodsDetailActivity detail = openGoods("1");
        CheckBox box = box(detail);
        box.performClick();
        // A guest's tap doesn't leave the box checked.
        assertFalse(box.isChecked());
        assertEquals(LoginActivity.class.getName(), startedByApp());
        // Adding to the cart also needs a login.
        detail.findViewById(R.id.id_goods_detail_add_to_cart).performClick();
        assertEquals(LoginActivity.class.getName(), startedByApp());
    }

    /** The collect box of a detail page, once the goods has loaded. */
    private static CheckBox box(GoodsDetailActivity detail) throws Exception {
        // The "choose category" row is shown only once the goods has loaded, so it marks the page
        // as ready.
        waitUntil(() -> detail.findViewById(R.id.id_goods_detail_choose_category).isShown());
        return (CheckBox) detail.findViewById(R.id.id_goods_detail_collect);
    }

    private static String startedByApp() {
        // Login is started from the application context, so the next start is read from the
        // application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
