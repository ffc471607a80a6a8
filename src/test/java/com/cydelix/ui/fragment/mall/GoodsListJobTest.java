/*
 * Opens goods lists by route for a classify, an industry and an activity, and one for a store
 * through ActivityNavigator.openGoodsList. Each is checked against fake server data, and the
 * activity and store lists also through their sort buttons. Each waits on goodsTitles, read from
 * the screen's content view.
 */
package com.cydelix.ui.fragment.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.cydelix.UserActions.goodsTitles;
import static com.cydelix.UserActions.next;
import static com.cydelix.UserActions.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A 3000dp tall screen lays out a whole page of goods at once.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class GoodsListJobTest extends AppTest {

    @Test
    public void listsGoodsOfAClassifyAnIndustryAnActivityAndAStore() throws Exception {
        final View classify = content(route("classify_goods", "/api/?method=page.classify_k4"));
        waitUntil(() -> goodsTitles(classify).size() == 10);
        // The classify page shows its 商品 header and a loading footer under its ten goods.
        assertTrue(visibleTexts(classify).containsAll(Arrays.asList("商品", "加载中…")));

        final View industry = content(route("industry_goods", "/api/?method=page.industry_i2"));
        waitUntil(() -> goodsTitles(industry).size() == 3);
        assertEquals(Arrays.asList("赣南脐橙 5斤", "烟台苹果 10斤", "海南香蕉 3斤"), goodsTitles(industry));

        final View activity = content(route("activity_goods", "/api/?method=page.activity_a2"));
        waitUntil(() -> goodsTitles(activity).size() == 7);
        activity.findViewById(R.id.ll_good_price).performClick();
        // The price sort puts 海南香蕉 first.
        waitUntil(() -> goodsTitles(activity).indexOf("海南香蕉 3斤") == 0);
        assertEquals(Arrays.asList("海南香蕉 3斤", "猪肉脯 200g", "杏仁 500g"), goodsTitles(activity).subList(0, 3));

        // A shop's "all goods" opens the list with the store id itself.
        MainActivity main = launch(MainActivity.class, new Intent());
        ActivityNavigator.openGoodsList(main, "s5", 1);
        final View store = content(next(main));
        waitUntil(() -> goodsTitles(store).size() == 7);
        store.findViewById(R.id.ll_good_sales_volume).performClick();
        // The sales sort puts 猪肉脯 first.
        waitUntil(() -> goodsTitles(store).indexOf("猪肉脯 200g") == 0);
        assertEquals(Arrays.asList("猪肉脯 200g", "核桃 1kg", "巴旦木 500g"), goodsTitles(store).subList(0, 3));
    }

    private static View content(Activity activity) {
        // Searching from the content root covers the whole screen, not one list.
        return activity.findViewById(android.R.id.content);
    }
}
