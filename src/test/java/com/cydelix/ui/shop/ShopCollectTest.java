/*
 * Tests the collected-shop list: loading it page by page, opening a shop, selecting shops in edit
 * mode and removing them after a confirm, plus a refresh after the server has emptied the
 * collection. openCollectedShops logs in user 1001's phone number and navigates to the list. ids
 * turns the adapter's items into store ids, with the footer's label last. Clicks on rows open a
 * shop outside edit mode and select it inside, so the order of the edit taps matters.
 */
package com.cydelix.ui.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydelix.ShopsAppTest;
import com.cydelix.UserActions;
import com.cydelix.model.BooleanRequest;
import com.cydelix.model.Payload;
import com.cydelix.request.remote.ShopListItem;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.shop.ShopCollectListActivity;
import com.cydelix.ui.adapter.shop.CollectShopAdapter;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopCollectTest extends ShopsAppTest {

    @Test
    public void pagesTheCollectedShopsAndRemovesTheSelectedOnesAfterTheConfirm() throws Exception {
        Activity page = openCollectedShops();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.customrecyclerview_recyclerview);
        final CollectShopAdapter adapter = (CollectShopAdapter) list.getAdapter();
        waitUntil(() -> adapter.getItemCount() > 0);
        // Idling lets the rows be laid out, so getChildAt finds them.
        idle();
        // A page holds ten shops, followed by the loading row.
        assertEquals(Arrays.asList("s1", "s3", "s4", "s5", "s6", "s7", "s8", "s9", "s10", "s11", "加载中…"), ids(adapter));
        waitForReplies();
        scrollToEnd(list);
        waitUntil(() -> adapter.getItemCount() == 13);
        // Twelve shops, then the end label takes the loading row's place.
        assertEquals(Arrays.asList("s12", "s13", "没有更多了"), ids(adapter).subList(10, 13));
        list.scrollToPosition(0);
        idle();
        // Outside edit mode a tap opens the shop.
        list.getChildAt(0).findViewById(R.id.id_shop_list_container).performClick();
        assertEquals("s1", shadowOf(page).getNextStartedActivity().getStringExtra("shop_detai_id"));

        // The title bar's right button toggles edit mode, and its label switches between "编辑" and
        // "完成".
        TextView edit = (TextView) page.findViewById(R.id.id_shop_collect_titlebar).findViewById(R.id.btn_custom_title_right);
        assertTrue(edit.isShown());
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertTrue(page.findViewById(R.id.ll_wishlist_delete).isShown());
        page.findViewById(R.id.tv_wishlist_delete).performClick();
        assertEquals("您还没有选择宝贝哦", lastToast());
        // With nothing selected there is a toast and no confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());

        list.getChildAt(0).findViewById(R.id.id_shop_list_container).performClick();
        list.getChildAt(2).findViewById(R.id.id_shop_list_container).performClick();
        // In edit mode these taps select s1 and s4 and open nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.tv_wishlist_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认取消收藏吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 10 shops left plus the footer.
        waitUntil(() -> adapter.getItemCount() == 11);
        assertEquals(Arrays.asList("s3", "s5", "s6"), ids(adapter).subList(0, 3));
        assertEquals(Arrays.asList("s3", "s5", "s6", "s7", "s8", "s9", "s10", "s11", "s12", "s13"),
                server.shops.collectedBy("1001"));
        assertFalse(page.findViewById(R.id.ll_wishlist_delete).isShown());
        assertEquals("编辑", edit.getText().toString());
        assertEquals("取消收藏成功", lastToast());
    }

    @Test
    public void aRefreshAfterEveryShopWasRemovedElsewhereEmptiesTheList() throws Exception {
        Activity page = openCollectedShops();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.customrecyclerview_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        waitForReplies();
        // Removes every collected shop in one request with comma-joined ids, bypassing the page.
        send("multishop.delCollectStore", "store_id", String.join(",", server.shops.collectedBy("1001")));
        // pullDown refreshes the list and waits until it is empty.
        UserActions.pullDown(page.findViewById(R.id.customrecyclerview_ptr), () -> list.getAdapter().getItemCount() == 0);
        // With nothing collected, the edit button is hidden.
        assertFalse(page.findViewById(R.id.id_shop_collect_titlebar).findViewById(R.id.btn_custom_title_right).isShown());
    }

    /** Logs 13800000001 in and opens the collected-shop list from the main screen. */
    private Activity openCollectedShops() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class, new Intent());
        ActivityNavigator.navigate(main, "infoMyCollectStore", "", "");
        // next returns the started ShopCollectListActivity.
        return next(main, ShopCollectListActivity.class);
    }

    /** The store ids of the rows, and the footer's label last. */
    private static List<String> ids(CollectShopAdapter adapter) {
        List<String> ids = new ArrayList<String>();
        for (Payload row : adapter.getItems()) {
            // Shops give their store id and the footer gives its label. Any other item type would
            // fail the cast.
            ids.add(row instanceof ShopListItem ? (String) ((ShopListItem) row).getParams().get("store_id")
                    : ((BooleanRequest) row).getName());
        }
        return ids;
    }
}
