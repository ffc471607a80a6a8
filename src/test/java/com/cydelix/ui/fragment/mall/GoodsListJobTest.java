package com.cydelix.ui.fragment.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.good.GoodsListActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h3000dp")
public class GoodsListJobTest extends AppTest {

    @Test
    public void listsGoodsOfAClassifyAnIndustryAnActivityAndAStore() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());

        ActivityNavigator.navigate(main, "classify_goods", "/api/?method=page.classify_k4", "");
        final View classify = open(main);
        waitUntil(() -> ChannelGoodsListJobTest.titles(classify).size() == 10);
        assertTrue(visibleTexts(classify).contains("加载中…"));
        assertTrue(visibleTexts(classify).contains("商品"));

        ActivityNavigator.navigate(main, "industry_goods", "/api/?method=page.industry_i2", "");
        final View industry = open(main);
        waitUntil(() -> ChannelGoodsListJobTest.titles(industry).size() == 3);
        assertEquals(Arrays.asList("赣南脐橙 5斤", "烟台苹果 10斤", "海南香蕉 3斤"), ChannelGoodsListJobTest.titles(industry));

        ActivityNavigator.navigate(main, "activity_goods", "/api/?method=page.activity_a2", "");
        final View activity = open(main);
        waitUntil(() -> ChannelGoodsListJobTest.titles(activity).size() == 7);
        activity.findViewById(R.id.ll_good_price).performClick();
        waitUntil(() -> ChannelGoodsListJobTest.titles(activity).indexOf("海南香蕉 3斤") == 0);
        assertEquals(Arrays.asList("海南香蕉 3斤", "猪肉脯 200g", "杏仁 500g", "开心果 500g"),
                ChannelGoodsListJobTest.titles(activity).subList(0, 4));

        // A shop's "all goods" opens the list with the store id itself.
        ActivityNavigator.openGoodsList(main, "s5", 1);
        final View store = open(main);
        waitUntil(() -> ChannelGoodsListJobTest.titles(store).size() == 7);
        store.findViewById(R.id.ll_good_sales_volume).performClick();
        waitUntil(() -> ChannelGoodsListJobTest.titles(store).indexOf("猪肉脯 200g") == 0);
        assertEquals(Arrays.asList("猪肉脯 200g", "核桃 1kg", "巴旦木 500g"),
                ChannelGoodsListJobTest.titles(store).subList(0, 3));
    }

    /** Starts the goods list the main screen asked for and returns its content. */
    private static View open(MainActivity main) {
        Activity list = launch(GoodsListActivity.class, shadowOf(main).getNextStartedActivity());
        return list.findViewById(android.R.id.content);
    }
}
