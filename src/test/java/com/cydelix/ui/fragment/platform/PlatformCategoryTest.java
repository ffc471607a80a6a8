/*
 * Checks the industry tab of the platform home screen and the standalone page that shows the same
 * content. Two preferences are written before launch so the main screen builds a home tab and an
 * industry tab. The test picks an industry in the left list and checks that the right-hand grid
 * changes to match. It then opens a tile with a city set and checks the goods list it leads to.
 * Finally it opens the same content through the `industry_list` route and checks that a back
 * button appears there.
 */
package com.cydelix.ui.fragment.platform;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;

import com.cydelix.AppTest;
import com.cydelix.app.DamaiApplication;
import com.cydelix.bean.PlatformCityBean;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.good.GoodsListActivity;
import com.cydelix.ui.activity.mall.platform.PlatformCategoryActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import damai.damai_library.util.PreferenceHelper;

import static com.cydelix.UserActions.goodsTitles;
import static com.cydelix.UserActions.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 3000dp-high screen lets the lists lay out every row at once, so reading child views sees all
 * the entries without scrolling.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class PlatformCategoryTest extends AppTest {

    @Test
    public void theIndustryTabShowsEachIndustrysClassifiesAndATileOpensItsGoodsInTheCity() throws Exception {
        // Both preferences go in before `launch`, because the main screen is built from this
        // config and writing it later would leave the default tabs in place.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config_taobao", "true");
        // Tab index 1 is the `industry_list` controller; the home tab at index 0 only has to exist
        // so the industry tab sits at position 1.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config", "{'Application':{'Container':{'Tab_Items':["
                + "{'title':'首页','image':'tab_home','controller':{'type':'list','url':'/api/?method=page.home'}},"
                + "{'title':'行业','image':'tab_home','controller':{'type':'industry_list','url':'/api/?method=page.industries'}}]}}}");
        MainActivity main = launch(MainActivity.class, new Intent());
        waitForReplies();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        waitForReplies();
        // Both lists are looked up inside the link-list container, because an ID alone could match
        // views elsewhere in the main screen.
        ListView industries = (ListView) main.findViewById(R.id.id_platform_category_link_list).findViewById(R.id.lv_left_listview);
        RecyclerView tiles = (RecyclerView) main.findViewById(R.id.id_platform_category_link_list).findViewById(R.id.rv_right);
        // The title bar's first text is checked, since the bar also holds other views.
        assertEquals("行业分类", visibleTexts(main.findViewById(R.id.id_platform_category_titlebar)).get(0));
        assertEquals(Arrays.asList("粮油", "生鲜", "零食"), visibleTexts(industries));
        assertEquals(Arrays.asList("大米", "食用油"), visibleTexts(tiles));

        // Child 2 is the third industry, "零食", so its three classifies replace the two tiles shown
        // for the first industry.
        industries.getChildAt(2).performClick();
        waitForReplies();
        assertEquals(Arrays.asList("坚果", "饼干糕点", "肉脯"), visibleTexts(tiles));

        // A tile opens its classify's goods, kept to the city chosen.
        DamaiApplication.getInstance().setPlatformCity(new PlatformCityBean("广州", "guangzhou", "3"));
        // The city is set just before the click, so the goods list that opens is limited to that
        // city.
        tiles.getChildAt(0).findViewById(R.id.id_right_category_container).performClick();
        // `next(main)` yields the activity the click started, which is then checked for its type.
        Activity goods = next(main);
        assertTrue(goods instanceof GoodsListActivity);
        final View list = goods.findViewById(android.R.id.content);
        waitForReplies();
        assertEquals(Arrays.asList("碧根果 500g", "开心果 500g", "夏威夷果 500g", "巴旦木 500g", "核桃 1kg", "榛子 500g"),
                goodsTitles(list));

        // The route opens the same page on its own.
        ActivityNavigator.navigate(main, "industry_list", "/api/?method=page.industries", "行业");
        Activity page = next(main);
        assertTrue(page instanceof PlatformCategoryActivity);
        waitForReplies();
        // The back button shows here, where the page stands alone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_custom_title_left).getVisibility());
        // Only the first three texts are compared, because the container holds the tile texts
        // after the industry names.
        assertEquals(Arrays.asList("粮油", "生鲜", "零食"), visibleTexts(page.findViewById(R.id.id_platform_category_link_list)).subList(0, 3));
    }
}
