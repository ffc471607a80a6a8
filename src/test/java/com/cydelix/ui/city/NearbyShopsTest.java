/*
 * Walks the nearby shop list from Beijing through several stages. It first checks a page of ten
 * shops nearest first with a loading footer, then the second page brought by scrolling to the end.
 * Next come the sort, category and filter popups, each of which reloads the list. Finally it picks
 * a shop, which stores the shop and city in preferences and closes the shop list together with the
 * city list and address search opened along the way. The helpers read rows from the
 * ShopListAdapter's data, where shops are ShopItem payloads and the footer is a BooleanRequest
 * whose name is its label.
 */
package com.cydelix.ui.city;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.cydelix.ShopsAppTest;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.model.BooleanRequest;
import com.cydelix.model.Payload;
import com.cydelix.request.simple.ShopItem;
import com.cydelix.ui.activity.location.AddressSearchActivity;
import com.cydelix.ui.activity.location.LocationCityListActivity;
import com.cydelix.ui.adapter.shop.ShopListAdapter;
import com.cydelix.ui.widget.DropdownButton;
import com.cydelix.utils.GsonUtils;
import com.cydelix.ygowpt.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NearbyShopsTest extends ShopsAppTest {

    @Test
    public void listsShopsNearestFirstInPagesFiltersThemInThePopupsAndPicksOneForHome() throws Exception {
        Activity shops = openShopsFromBeijing();
        final RecyclerView list = listOf(shops);
        // Each row shows a name, a distance, a number and a tag. A distance under a kilometre
        // reads in metres (82米) and a longer one in 千米 (1.8千米).
        assertEquals(Arrays.asList("王府井菜篮子", "82米", "1", "满减"), visibleTexts(list.getChildAt(0)));
        assertEquals(Arrays.asList("崇文门副食", "1.8千米", "2", "新店"), visibleTexts(list.getChildAt(2)));
        // A full first page of ten shops ends with the 加载中… footer, which keeps paging open.
        assertEquals(Arrays.asList("王府井菜篮子", "东单果蔬", "崇文门副食", "东四果园", "前门老字号", "建国门粮仓",
                "朝阳门粮油", "西单鲜果", "天坛米面", "五常米铺", "加载中…"), names(list));
        scrollToEnd(list);
        // The second page adds two shops and turns the footer into 没有更多了: 10 shops plus 2 plus the
        // footer make 13 items.
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(Arrays.asList("三里屯零食", "粮油便利店", "没有更多了"), names(list).subList(10, 13));

        // The sort reloads the list asynchronously, so the test waits until the first row changes.
        pick(shops, R.id.dropdown_btn_sort, R.id.lv_choice_sort, 0);
        waitUntil(() -> "前门老字号".equals(names(list).get(0)));
        assertEquals(Arrays.asList("前门老字号", "王府井菜篮子", "五常米铺"), names(list).subList(0, 3));
        // pick returns the popup's rows as they stood before the tap, so this also checks the
        // category choices. Row 2 is 水果, which leaves three shops.
        assertEquals(Arrays.asList("全部", "粮油", "水果", "零食"), pick(shops, R.id.dropdown_btn_category, R.id.lv_choice_category, 2));
        waitUntil(() -> names(list).size() == 3);
        assertEquals(Arrays.asList("东四果园", "西单鲜果", "东单果蔬"), names(list));
        assertEquals("水果", ((DropdownButton) shops.findViewById(R.id.dropdown_btn_category)).getText());
        // The filter applies on top of the category: 新店 among the fruit shops leaves one.
        assertEquals(Arrays.asList("全部", "满减", "新店"), pick(shops, R.id.dropdown_btn_filter, R.id.lv_choice_filter, 2));
        waitUntil(() -> names(list).size() == 1);
        assertEquals(Arrays.asList("东四果园"), names(list));

        // Picking a shop makes it the home page's shop and closes the city and address pickers.
        Activity cities = launch(LocationCityListActivity.class, new Intent(app(), LocationCityListActivity.class));
        titleOf(shops).performClick();
        Activity search = launch(AddressSearchActivity.class, shadowOf(shops).getNextStartedActivityForResult().intent);
        // Lets the search screen finish starting before the tap, so it is among the screens the
        // pick closes.
        idle();
        list.getChildAt(0).findViewById(R.id.ll_shop_item_container).performClick();
        waitForReplies();
        assertEquals("东四果园", homeTitle(home).getText().toString());
        // The picked shop is saved as preferences, and the city as a CityPinyinBean in JSON.
        assertEquals("s15", pref("history_shop_id"));
        assertEquals("东四果园", pref("history_shop_name"));
        assertEquals("北京", ((CityPinyinBean) GsonUtils.fromJson(pref("history_city_info"), CityPinyinBean.class)).getName());
        assertTrue(shops.isFinishing() && search.isFinishing() && cities.isFinishing());
    }

    /** The shop list once its first page is laid out. */
    private static RecyclerView listOf(Activity shops) throws Exception {
        final RecyclerView list = (RecyclerView) shops.findViewById(R.id.customrecyclerview_recyclerview);
        // The adapter fills asynchronously. The idle then lets layout run, so getChildAt returns
        // real rows.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        idle();
        return list;
    }

    /** Opens a popup from its button, picks the row at position, and returns the popup's rows. */
    private static List<String> pick(Activity shops, int button, int choices, int position) {
        shops.findViewById(button).performClick();
        ListView popup = (ListView) shops.findViewById(choices);
        // Rows are read before the tap, while the popup still shows them.
        assertTrue(popup.isShown());
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            rows.add((String) popup.getAdapter().getItem(i));
        }
        popup.performItemClick(null, position, position);
        return rows;
    }

    /** The shop names in the list, and the footer's label last. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<String>();
        for (Payload row : ((ShopListAdapter) list.getAdapter()).getData()) {
            // Any row that is not a ShopItem is cast to BooleanRequest, so a third kind of payload
            // would throw here.
            names.add(row instanceof ShopItem ? (String) ((ShopItem) row).getParams().get("name")
                    : ((BooleanRequest) row).getName());
        }
        return names;
    }
}
