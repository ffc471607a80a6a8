package com.cydelix.ui.fragment.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.cydelix.AppTest;
import com.cydelix.Gestures;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.good.ChannelGoodsListActivity;
import com.cydelix.ui.activity.mall.good.GoodsDetailActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h3000dp")
public class ChannelGoodsListJobTest extends AppTest {

    @Test
    public void channelPageListsItsGoodsSortsAndPages() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        ActivityNavigator.navigate(main, "goods_list", "/api/?method=page.channel_goods_c3", "");
        final Activity activity = launch(ChannelGoodsListActivity.class, shadowOf(main).getNextStartedActivity());
        final View list = activity.findViewById(R.id.recyclerView_good_list);
        waitUntil(() -> titles(list).size() == 10);
        List<String> texts = visibleTexts(list);
        assertEquals(Arrays.asList("每日坚果 30包", "￥119.00", "560人付款", "碧根果 500g"), texts.subList(0, 4));
        assertEquals("加载中…", texts.get(30));

        // Scrolling to the end loads page 2: one more row, then "no more".
        Gestures.dragUp(list.findViewById(R.id.customrecyclerview_recyclerview));
        waitUntil(() -> visibleTexts(list).contains("没有更多了"));
        assertEquals("杏仁 500g", titles(list).get(10));
        assertEquals(11, titles(list).size());

        // 销量: the most sold first; 价格 flips between ascending and descending.
        activity.findViewById(R.id.ll_good_sales_volume).performClick();
        waitUntil(() -> titles(list).size() == 10 && titles(list).indexOf("葵花籽 500g") == 1);
        assertEquals("每日坚果 30包", titles(list).get(0));
        activity.findViewById(R.id.ll_good_price).performClick();
        waitUntil(() -> titles(list).size() == 10 && titles(list).indexOf("葵花籽 500g") == 0);
        assertEquals("核桃 1kg", titles(list).get(1));
        activity.findViewById(R.id.ll_good_price).performClick();
        waitUntil(() -> titles(list).size() == 10 && titles(list).indexOf("每日坚果 30包") == 0);
        assertEquals("松子 250g", titles(list).get(1));

        // Pulling down reloads the first page.
        Gestures.dragUp(list.findViewById(R.id.customrecyclerview_recyclerview));
        waitUntil(() -> titles(list).size() == 11);
        final View ptr = list.findViewById(R.id.customrecyclerview_ptr);
        Gestures.pullDown(ptr, () -> titles(list).size() == 10 && visibleTexts(list).contains("加载中…")
                && list.findViewById(R.id.customrecyclerview_recyclerview).getTop() == 0);

        // The two-column style shows the same goods in its own cells.
        activity.findViewById(R.id.ll_good_show_style).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.citv_show_type_image_little).performClick();
        waitUntil(() -> list.findViewById(R.id.ll_good_list_style_little).isShown());
        assertTrue(visibleTexts(list.findViewById(R.id.ll_good_list_style_little)).contains("每日坚果 30包"));

        // A cell opens the goods' detail page.
        list.findViewById(R.id.ll_good_list_style_little).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getStringExtra("intent_good_id"));
    }

    /** The goods titles shown, in list order, whichever style shows them. */
    static List<String> titles(View list) {
        List<String> titles = new java.util.ArrayList<String>();
        for (String text : visibleTexts(list)) {
            if (text.matches(".*\\d+(g|kg|包|L|斤|枚)$")) {
                titles.add(text);
            }
        }
        return titles;
    }
}
