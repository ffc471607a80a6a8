/*
 * Opens a channel goods list by route and checks paging, sorting, pull-to-refresh and the
 * two-column style against the fake server. The list is searched through goodsTitles and
 * visibleTexts on one shared view. After each action the test waits on both size and order,
 * because every sort or refresh reloads the list asynchronously.
 */
package com.cydelix.ui.fragment.mall;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.mall.good.GoodsDetailActivity;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.cydelix.UserActions.dragUp;
import static com.cydelix.UserActions.goodsTitles;
import static com.cydelix.UserActions.next;
import static com.cydelix.UserActions.pullDown;
import static com.cydelix.UserActions.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen 3000dp tall lays out every row of a loaded page, so texts beyond the first screen can
 * be read.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class ChannelGoodsListJobTest extends AppTest {

    @Test
    public void channelPageListsItsGoodsSortsAndPages() throws Exception {
        final Activity activity = route("goods_list", "/api/?method=page.channel_goods_c3");
        final View list = activity.findViewById(R.id.recyclerView_good_list);
        waitUntil(() -> goodsTitles(list).size() == 10);
        List<String> texts = visibleTexts(list);
        assertEquals(Arrays.asList("每日坚果 30包", "￥119.00", "560人付款", "碧根果 500g"), texts.subList(0, 4));
        // Each row shows three texts: title, price and paid count. Ten rows take indexes 0 to 29,
        // so index 30 is the footer.
        assertEquals("加载中…", texts.get(30));

        // Scrolling to the end loads page 2: one more row, then "no more".
        dragUp(list.findViewById(R.id.customrecyclerview_recyclerview));
        waitUntil(() -> visibleTexts(list).contains("没有更多了"));
        // Page 2 adds a single row, making 11, and the footer switches to its end text.
        assertEquals(11, goodsTitles(list).size());
        assertEquals("杏仁 500g", goodsTitles(list).get(10));

        // 销量: the most sold first; 价格 flips between ascending and descending.
        activity.findViewById(R.id.ll_good_sales_volume).performClick();
        // Waiting on size alone could match the list before the sort. Checking the position of 葵花籽
        // proves the sorted page has arrived.
        waitUntil(() -> goodsTitles(list).size() == 10 && goodsTitles(list).indexOf("葵花籽 500g") == 1);
        assertEquals("每日坚果 30包", goodsTitles(list).get(0));
        activity.findViewById(R.id.ll_good_price).performClick();
        waitUntil(() -> goodsTitles(list).size() == 10 && goodsTitles(list).indexOf("葵花籽 500g") == 0);
        assertEquals("核桃 1kg", goodsTitles(list).get(1));
        // A second click on the price sort reverses the order.
        activity.findViewById(R.id.ll_good_price).performClick();
        waitUntil(() -> goodsTitles(list).size() == 10 && goodsTitles(list).indexOf("每日坚果 30包") == 0);
        assertEquals("松子 250g", goodsTitles(list).get(1));

        // Pulling down reloads the first page.
        dragUp(list.findViewById(R.id.customrecyclerview_recyclerview));
        waitUntil(() -> goodsTitles(list).size() == 11);
        // pullDown finishes only when the list is back to 10 rows and its top has returned to 0.
        pullDown(list.findViewById(R.id.customrecyclerview_ptr), () -> goodsTitles(list).size() == 10
                && list.findViewById(R.id.customrecyclerview_recyclerview).getTop() == 0);
        assertTrue(visibleTexts(list).contains("加载中…"));

        // The two-column style shows the same goods in its own cells; a cell opens its goods.
        activity.findViewById(R.id.ll_good_show_style).performClick();
        // The style menu is a PopupWindow. The shadow application hands back the latest one.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.citv_show_type_image_little).performClick();
        waitUntil(() -> list.findViewById(R.id.ll_good_list_style_little).isShown());
        assertTrue(visibleTexts(list.findViewById(R.id.ll_good_list_style_little)).contains("每日坚果 30包"));
        list.findViewById(R.id.ll_good_list_style_little).performClick();
        GoodsDetailActivity detail = next(activity);
        // The first little-style cell opens the detail page with good id 8.
        assertEquals("8", detail.getIntent().getStringExtra("intent_good_id"));
    }
}
