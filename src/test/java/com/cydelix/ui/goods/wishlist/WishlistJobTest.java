/*
 * Drives the wishlist screen end to end. The test logs in and collects goods 1 to 11 from their
 * detail pages, then opens the list and checks paging, a single cancel, an edit-mode cancel of
 * chosen rows, and select-all. Every step acts on views found by id and waits on the rendered
 * titles, so each later assertion depends on the server state left by the steps before it. The
 * confirm and rows helpers read the latest dialog and the recycler's attached children.
 */
package com.cydelix.ui.goods.wishlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cydelix.UserActions.dragUp;
import static com.cydelix.UserActions.goodsTitles;
import static com.cydelix.UserActions.openGoods;
import static com.cydelix.UserActions.route;
import static org.junit.Assert.assertEquals;

/**
 * A 3000dp tall screen gives the list room to lay out many rows at once, which matters because
 * rows reads only attached children.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class WishlistJobTest extends AppTest {

    @Test
    public void pagesEditsAndCancelsCollects() throws Exception {
        loginAs("13800000001");
        // Eleven collects are one more than the first page of ten, so the eleventh title shows
        // only after a drag loads the next page.
        for (int id = 1; id <= 11; id++) {
            final CheckBox box = (CheckBox) openGoods("" + id).findViewById(R.id.id_goods_detail_collect);
            // Waiting for the box to be enabled both before and after the click lets each collect
            // finish before the next detail page opens.
            waitUntil(box::isEnabled);
            box.performClick();
            waitUntil(box::isEnabled);
        }
        Activity wishlist = route("infoCollectList", "infoCollectList");
        final View list = wishlist.findViewById(R.id.recyclerView_good_list);
        waitUntil(() -> goodsTitles(list).size() == 10);
        assertEquals(Arrays.asList("腰果 500g", "开心果 500g", "碧根果 500g"), goodsTitles(list).subList(0, 3));
        assertEquals(Arrays.asList("腰果 500g", "￥48.00", "￥55.00"), visibleTexts(list).subList(0, 3));
        // The drag loads the second page. The end-of-list text confirms there is no third page,
        // and index 10 is the eleventh good.
        dragUp(list.findViewById(R.id.customrecyclerview_recyclerview));
        waitUntil(() -> visibleTexts(list).contains("没有更多了"));
        assertEquals("有机大米 5kg", goodsTitles(list).get(10));

        // The heart on a row cancels that collect after the confirm.
        list.findViewById(R.id.iv_good_collect).performClick();
        // The first heart belongs to the top row, so once the cancel lands the former second title
        // moves to index 0 and ten rows remain.
        confirm("确认取消收藏吗？");
        waitUntil(() -> goodsTitles(list).size() == 10 && goodsTitles(list).indexOf("开心果 500g") == 0);

        // Edit mode: the chosen rows go after the confirm, their ids sent together.
        wishlist.findViewById(R.id.btn_custom_title_right).performClick();
        // Pressing delete with nothing chosen only toasts. No dialog opens, so there is nothing to
        // confirm here.
        wishlist.findViewById(R.id.tv_wishlist_delete).performClick();
        assertEquals("您还没有选择宝贝哦", lastToast());
        ((RecyclerView) list.findViewById(R.id.customrecyclerview_recyclerview)).scrollToPosition(0);
        waitForReplies();
        rows(list).get(0).findViewById(R.id.ll_good_wishlist_checkbox).performClick();
        rows(list).get(2).findViewById(R.id.ll_good_wishlist_checkbox).performClick();
        wishlist.findViewById(R.id.tv_wishlist_delete).performClick();
        // Recording the toast count makes the wait below require a new toast, not an older one
        // with the same text.
        int shown = ShadowToast.shownToastCount();
        confirm("确认取消收藏吗？");
        waitUntil(() -> ShadowToast.shownToastCount() > shown && "取消收藏成功".equals(lastToast()));
        // Removing rows 0 and 2 leaves the former second row on top.
        assertEquals(Arrays.asList("碧根果 500g", "海南香蕉 3斤", "烟台苹果 10斤"), goodsTitles(list).subList(0, 3));
        // After a delete the title button shows its non-edit text again, so the next click enters
        // edit mode afresh.
        assertEquals("编辑", ((TextView) wishlist.findViewById(R.id.btn_custom_title_right)).getText().toString());

        // Select all takes every row.
        wishlist.findViewById(R.id.btn_custom_title_right).performClick();
        wishlist.findViewById(R.id.tv_select_all).performClick();
        wishlist.findViewById(R.id.tv_wishlist_delete).performClick();
        confirm("确认取消收藏吗？");
        waitUntil(() -> goodsTitles(list).isEmpty());
        // Routing to the page again checks that a fresh screen shows the empty-list text.
        final View reopened = route("infoCollectList", "infoCollectList").findViewById(R.id.recyclerView_good_list);
        waitUntil(() -> visibleTexts(reopened).contains("您还没有收藏哦"));
    }

    /**
     * The newest dialog's message is checked before its positive button is pressed, so an
     * unexpected dialog fails the test instead of being confirmed.
     */
    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Only attached children are listed, in layout order. Off-screen rows are absent, so index 0
     * is the first laid-out row.
     */
    private static List<View> rows(View list) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.customrecyclerview_recyclerview);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }
}
