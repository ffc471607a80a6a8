/*
 * Checks the goods detail page: the info tab's texts and banner, the HTML detail tab, the comments
 * tab paged to its end, a goods URL resolving to its ID, and an off-shelf goods whose buy buttons
 * are disabled. `content` switches to the detail tab and waits for the web view to get its HTML.
 */
package com.cydelix.ui.goods.wishlist;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.mall.good.GoodsDetailActivity;
import com.cydelix.ui.widget.ads.InfiniteIndicatorLayout;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.cydelix.UserActions.openGoods;
import static com.cydelix.UserActions.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets the info and comment lists lay out in full, so their texts can be read at
 * once.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class GoodsDetailJobTest extends AppTest {

    @Test
    public void showsInfoDetailAndCommentsOfAGoods() throws Exception {
        final GoodsDetailActivity detail = openGoods("1");
        final View info = detail.findViewById(R.id.id_goods_detail_container);
        // The sales text arrives last, so waiting for it means the info has loaded.
        waitUntil(() -> visibleTexts(info).contains("销量120件"));
        assertEquals(Arrays.asList("有机大米 5kg", "￥59.00", "原价：￥68.00", "新品上市", "运费：10.00元", "销量120件",
                "请选择  规格  包装", "商品评价（3）", "小李", "V3", "2023-11-17", "包装结实", "标准装 袋装", "评分：5",
                "查看全部评价"), visibleTexts(info));
        assertEquals(2, ((InfiniteIndicatorLayout) detail.findViewById(R.id.id_goods_detail_viewpager)).getSilderCount());

        // The detail tab shows the goods' HTML content.
        assertTrue(content(detail).contains("东北五常产"));

        // "查看全部评价" turns to the comments, newest first, paged to their end.
        detail.findViewById(R.id.id_goods_detail_rb_0).performClick();
        detail.findViewById(R.id.id_goods_detail_show_all_comment).performClick();
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.id_goods_detail_fragment_viewpager)).getCurrentItem());
        final View comments = detail.findViewById(R.id.recyclerView_common);
        // The footer's "没有更多了" appears only after the last comment page has loaded.
        waitUntil(() -> visibleTexts(comments).contains("没有更多了"));
        // Each comment shows six texts (name, level, date, content, spec, score), with the content
        // at offset 3. Indices 3, 9 and 15 are therefore the contents of the first three comments.
        assertEquals(Arrays.asList("包装结实", "物流快", "米很香"), Arrays.asList(visibleTexts(comments).get(3),
                visibleTexts(comments).get(9), visibleTexts(comments).get(15)));
    }

    @Test
    public void aGoodsUrlResolvesToItsGoodsAndAnOffShelfGoodsCannotBeBought() throws Exception {
        // The route takes a goods URL instead of an ID.
        final GoodsDetailActivity byUrl = route("goods", "/api/?method=page.goods_8");
        final View info = byUrl.findViewById(R.id.id_goods_detail_container);
        waitUntil(() -> visibleTexts(info).contains("销量560件"));
        assertEquals(Arrays.asList("每日坚果 30包", "￥119.00", "会员", "原价：￥139.00", "新品上市"), visibleTexts(info).subList(0, 5));
        // The ID the page received, 8, comes from resolving the URL.
        assertEquals("8", byUrl.getIntent().getStringExtra("intent_good_id"));
        assertTrue(content(byUrl).contains("混合果仁"));

        final GoodsDetailActivity offShelf = openGoods("12");
        // The "putaway" view shows only for an off-shelf goods.
        waitUntil(() -> offShelf.findViewById(R.id.id_goods_detail_putaway).isShown());
        assertFalse(offShelf.findViewById(R.id.id_goods_detail_add_to_cart).isEnabled());
        assertFalse(offShelf.findViewById(R.id.id_goods_detail_buy_now).isEnabled());
    }

    /** The HTML the detail tab shows. */
    private static String content(GoodsDetailActivity detail) throws Exception {
        // Clicking `rb_1` opens the detail tab, which is what loads the HTML.
        detail.findViewById(R.id.id_goods_detail_rb_1).performClick();
        final WebView web = (WebView) detail.findViewById(R.id.id_base_webiew);
        // The web view loads with a base URL, so the wait ends when the shadow records that load.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
