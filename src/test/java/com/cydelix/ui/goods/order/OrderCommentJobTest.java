/*
 * Covers commenting on a completed order: opening the comment page from the order list, scoring
 * and writing each goods line, and submitting. It then checks what the server stored. Two pages
 * are opened from the same intent. The second is only used after the first has submitted, to show
 * that an order can be commented once. Score changes reach the list rows through the main looper,
 * so the test idles it before reading the rows.
 */
package com.cydelix.ui.goods.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cydelix.OrdersAppTest;
import com.cydelix.UserActions;
import com.cydelix.ui.activity.mall.order.OrderListActivity;
import com.cydelix.ui.activity.mall.order.OrderPublishCommentActivity;
import com.cydelix.ygowpt.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderCommentJobTest extends OrdersAppTest {

    @Test
    public void ratesAndCommentsEachLineAndTheOrderCountsAsCommented() throws Exception {
        loginAs(WANG);
        // The route opens the order list on its awaiting-comment tab.
        OrderListActivity list = UserActions.route("infoOrderListDaiPing", LIST_URL);
        final RecyclerView rows = list(list, R.id.recyclerView_order_list);
        assertEquals("[订单号：100003] [交易完成] [查看物流, 评价]", OrderListJobTest.summary(row(rows, 1)));
        row(rows, 1).findViewById(R.id.btn_comment_order).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        final OrderPublishCommentActivity page = launch(OrderPublishCommentActivity.class, open);
        // Launched now so it holds the order as it was before the first page submits.
        OrderPublishCommentActivity stale = launch(OrderPublishCommentActivity.class, open);

        ListView lines = (ListView) page.findViewById(R.id.id_comment_edit_listview);
        assertEquals(2, lines.getChildCount());
        // Each line's score starts at 5.
        assertEquals(5, ((RatingBar) lines.getChildAt(1).findViewById(R.id.id_comment_item_score)).getRating(), 0);
        ((EditText) lines.getChildAt(0).findViewById(R.id.id_edit_comment_content)).setText("很香");
        ((EditText) lines.getChildAt(1).findViewById(R.id.id_edit_comment_content)).setText("个大，\"新鲜\"");
        // The overall score goes onto every line; a line's own score then changes that line only.
        ((RatingBar) page.findViewById(R.id.id_comment_score)).setRating(4);
        // The overall score reaches the rows through posted work, so the looper is idled before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((RatingBar) lines.getChildAt(0).findViewById(R.id.id_comment_item_score)).getRating(), 0);
        RatingBar own = (RatingBar) lines.getChildAt(1).findViewById(R.id.id_comment_item_score);
        // A tap on the middle of the third star.
        float x = own.getPaddingLeft() + (own.getWidth() - own.getPaddingLeft() - own.getPaddingRight()) * 0.5f;
        own.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        own.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals(3, own.getRating(), 0);
        // The lines bound again (as when scrolled back) keep their own scores.
        ((BaseAdapter) lines.getAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((RatingBar) lines.getChildAt(1).findViewById(R.id.id_comment_item_score)).getRating(), 0);
        // A successful submit shows "评价成功" and closes the page.
        assertEquals("评价成功", toastOf(() -> page.findViewById(R.id.id_comment_submit).performClick()));
        assertTrue(page.isFinishing());

        Map<String, Object> order = server.orders.order("100003");
        // State 7 is what the server stores for a commented order.
        assertEquals(7, ((Number) order.get("state")).intValue());
        List<String> kept = new ArrayList<String>();
        for (Object line : (List<?>) order.get("lines")) {
            kept.add(((Number) ((Map<?, ?>) line).get("evaluate")).intValue() + " " + ((Map<?, ?>) line).get("content"));
        }
        // Each line keeps its own score and text, and the quotes in the text come through
        // unchanged.
        assertEquals(Arrays.asList("4 很香", "3 个大，\"新鲜\""), kept);
        // The list row now offers delete in place of comment.
        assertEquals("[订单号：100003] [交易完成] [查看物流, 删除订单]", OrderListJobTest.summary(row(rows, 1)));

        // A page opened before cannot comment the order a second time.
        assertEquals("该订单不能评价", toastOf(() -> stale.findViewById(R.id.id_comment_submit).performClick()));
    }
}
