package com.cydelix.ui.city;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.ShopsAppTest;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.model.BooleanRequest;
import com.cydelix.model.Payload;
import com.cydelix.request.simple.ShopItem;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.location.AddressSearchActivity;
import com.cydelix.ui.activity.location.LocationCityListActivity;
import com.cydelix.ui.activity.location.LocationShopListActivity;
import com.cydelix.ui.adapter.shop.ShopListAdapter;
import com.cydelix.ui.widget.CustomClearEdittext;
import com.cydelix.ui.widget.CustomTitleBar;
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
    public void listsShopsNearestFirstInPagesAndSortsAndFiltersThemFromThePopups() throws Exception {
        lbsOn();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceAt(39.9146, 116.4110, "北京");
        MainActivity main = launch(MainActivity.class, new Intent());
        final TextView home = ((CustomTitleBar) main.findViewById(R.id.titlebar_common)).getTitleView();
        waitUntil(() -> "王府井菜篮子".equals(home.getText().toString()));
        home.performClick();
        final Activity shops = launch(LocationShopListActivity.class, shadowOf(main).getNextStartedActivity());
        final RecyclerView list = (RecyclerView) shops.findViewById(R.id.customrecyclerview_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        idle();
        assertEquals(Arrays.asList("王府井菜篮子", "82米", "1", "满减"), visibleTexts(list.getChildAt(0)));
        assertEquals(Arrays.asList("东单果蔬", "572米"), visibleTexts(list.getChildAt(1)));
        assertEquals(Arrays.asList("崇文门副食", "1.8千米", "2", "新店"), visibleTexts(list.getChildAt(2)));
        assertEquals(Arrays.asList("王府井菜篮子", "东单果蔬", "崇文门副食", "东四果园", "前门老字号",
                "建国门粮仓", "朝阳门粮油", "西单鲜果", "天坛米面", "五常米铺", "加载中…"), names(list));

        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(Arrays.asList("三里屯零食", "粮油便利店", "没有更多了"), names(list).subList(10, 13));

        pick(shops, R.id.dropdown_btn_sort, R.id.lv_choice_sort, 0);
        waitUntil(() -> "前门老字号".equals(names(list).get(0)));
        assertEquals(Arrays.asList("前门老字号", "王府井菜篮子", "五常米铺"), names(list).subList(0, 3));
        final ListView categories = (ListView) shops.findViewById(R.id.lv_choice_category);
        assertEquals(Arrays.asList("全部", "粮油", "水果", "零食"), choices(categories));
        pick(shops, R.id.dropdown_btn_category, R.id.lv_choice_category, 2);
        waitUntil(() -> names(list).size() == 3);
        assertEquals(Arrays.asList("东四果园", "西单鲜果", "东单果蔬"), names(list));
        assertEquals("水果", ((DropdownButton) shops.findViewById(R.id.dropdown_btn_category)).getText());
        assertEquals(Arrays.asList("全部", "满减", "新店"), choices((ListView) shops.findViewById(R.id.lv_choice_filter)));
        pick(shops, R.id.dropdown_btn_filter, R.id.lv_choice_filter, 2);
        waitUntil(() -> names(list).size() == 1);
        assertEquals(Arrays.asList("东四果园"), names(list));
    }

    @Test
    public void aShopPickedNearASearchedAddressBecomesTheHomeShopAndClosesThePickers() throws Exception {
        lbsOn();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceAt(30.2554, 120.1620, "杭州");
        MainActivity main = launch(MainActivity.class, new Intent());
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity cities = launch(LocationCityListActivity.class, shadowOf(main).getNextStartedActivity());
        final GridView grid = (GridView) cities.findViewById(R.id.grid_city_opened);
        waitUntil(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 0, 0);
        Activity search = launch(AddressSearchActivity.class, shadowOf(cities).getNextStartedActivity());
        ((CustomClearEdittext) search.findViewById(R.id.clear_Edittext_search)).edtInput.setText("王府井");
        final ListView found = (ListView) search.findViewById(R.id.lv_search_result);
        waitUntil(found::isShown);
        found.performItemClick(null, 0, 0);
        Activity shops = launch(LocationShopListActivity.class, shadowOf(search).getNextStartedActivity());
        assertEquals("王府井百货大楼", ((CustomTitleBar) shops.findViewById(R.id.titlebar)).getTitleView().getText().toString());
        final RecyclerView list = (RecyclerView) shops.findViewById(R.id.customrecyclerview_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        idle();

        list.getChildAt(1).findViewById(R.id.ll_shop_item_container).performClick();
        TextView home = ((CustomTitleBar) main.findViewById(R.id.titlebar_common)).getTitleView();
        assertEquals("东单果蔬", home.getText().toString());
        assertEquals("s8", pref("history_shop_id"));
        assertEquals("东单果蔬", pref("history_shop_name"));
        CityPinyinBean city = (CityPinyinBean) GsonUtils.fromJson(pref("history_city_info"), CityPinyinBean.class);
        assertEquals("北京", city.getName());
        assertEquals("王府井百货大楼", city.getAddress());
        assertTrue(shops.isFinishing());
        assertTrue(search.isFinishing());
        assertTrue(cities.isFinishing());
    }

    private static void pick(Activity shops, int button, int choices, int position) {
        shops.findViewById(button).performClick();
        ListView popup = (ListView) shops.findViewById(choices);
        assertTrue(popup.isShown());
        popup.performItemClick(null, position, position);
    }

    private static List<String> choices(ListView popup) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            names.add((String) popup.getAdapter().getItem(i));
        }
        return names;
    }

    /** The shop names in the list, and the footer's label last. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<String>();
        for (Payload row : ((ShopListAdapter) list.getAdapter()).getData()) {
            names.add(row instanceof ShopItem ? (String) ((ShopItem) row).getParams().get("name")
                    : ((BooleanRequest) row).getName());
        }
        return names;
    }
}
