package com.cydelix.ui.city;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.ShopsAppTest;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.location.AddressSearchActivity;
import com.cydelix.ui.activity.location.LocationCityListActivity;
import com.cydelix.ui.activity.location.LocationShopListActivity;
import com.cydelix.ui.widget.CustomClearEdittext;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressSearchTest extends ShopsAppTest {

    @Test
    public void listsPlacesNearTheFixAndFindsTypedOnesForTheShopList() throws Exception {
        lbsOn();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceAt(39.9146, 116.4110, "北京");
        MainActivity main = launch(MainActivity.class, new Intent());
        final TextView home = ((CustomTitleBar) main.findViewById(R.id.titlebar_common)).getTitleView();
        waitUntil(() -> "王府井菜篮子".equals(home.getText().toString()));
        home.performClick();
        Activity shops = launch(LocationShopListActivity.class, shadowOf(main).getNextStartedActivity());
        ((CustomTitleBar) shops.findViewById(R.id.titlebar)).getTitleView().performClick();
        Intent open = shadowOf(shops).getNextStartedActivityForResult().intent;
        final Activity search = launch(AddressSearchActivity.class, open);

        assertEquals("北京", ((CustomTitleBar) search.findViewById(R.id.titlebar)).getTitleView().getText().toString());
        final ListView nearby = (ListView) search.findViewById(R.id.lv_referral_address);
        waitUntil(() -> nearby.getAdapter() != null);
        assertEquals(Arrays.asList("王府井百货大楼", "北京协和医院"), addresses(nearby));

        type(search, "故宫");
        final ListView found = (ListView) search.findViewById(R.id.lv_search_result);
        waitUntil(found::isShown);
        assertEquals(Arrays.asList("故宫博物院"), addresses(found));
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        CityPinyinBean place = (CityPinyinBean) shadowOf(search).getResultIntent().getSerializableExtra("shop_address_info");
        assertEquals("故宫博物院", place.getAddress());
        assertEquals("39.9163", place.getmLatitude());
        assertEquals("116.3972", place.getmLongitude());

        shadowOf(shops).receiveResult(open, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("故宫博物院", ((CustomTitleBar) shops.findViewById(R.id.titlebar)).getTitleView().getText().toString());
        final RecyclerView rows = (RecyclerView) shops.findViewById(R.id.customrecyclerview_recyclerview);
        waitUntil(() -> rows.getChildCount() > 0 && visibleTexts(rows.getChildAt(0)).contains("1.18千米"));
    }

    @Test
    public void keepsPickedAddressesOffersTheKeywordWhenNothingIsFoundAndClearsTheHistory() throws Exception {
        lbsOn();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceAt(30.2554, 120.1620, "杭州");
        MainActivity main = launch(MainActivity.class, new Intent());
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity cities = launch(LocationCityListActivity.class, shadowOf(main).getNextStartedActivity());
        final GridView grid = (GridView) cities.findViewById(R.id.grid_city_opened);
        waitUntil(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(cities).getNextStartedActivity();

        Activity search = launch(AddressSearchActivity.class, open);
        assertFalse(search.findViewById(R.id.lv_referral_address).isShown());
        assertFalse(search.findViewById(R.id.ll_history_address_delete).isShown());
        type(search, "外滩");
        final ListView found = (ListView) search.findViewById(R.id.lv_search_result);
        waitUntil(found::isShown);
        found.performItemClick(null, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(LocationShopListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("外滩", ((CityPinyinBean) next.getSerializableExtra("shop_address_info")).getAddress());

        type(search, "火星基地");
        final View fallback = search.findViewById(R.id.history_address_searching);
        waitUntil(fallback::isShown);
        assertEquals(Arrays.asList("搜索“火星基地”"), visibleTexts(fallback));
        fallback.performClick();
        assertTrue(search.findViewById(R.id.tv_history_address_search_none).isShown());

        Activity again = launch(AddressSearchActivity.class, open);
        ListView history = (ListView) again.findViewById(R.id.lv_history_address);
        assertTrue(history.isShown());
        assertEquals(Arrays.asList("火星基地", "外滩"), addresses(history));
        history.performItemClick(null, 1, 1);
        assertEquals("外滩", ((CityPinyinBean) shadowOf(again).getNextStartedActivity()
                .getSerializableExtra("shop_address_info")).getAddress());
        again.findViewById(R.id.iv_history_address_delete).performClick();
        assertFalse(again.findViewById(R.id.ll_history_address_delete).isShown());
        assertEquals("", pref("search_history_address"));
    }

    private static void type(Activity search, String text) {
        ((CustomClearEdittext) search.findViewById(R.id.clear_Edittext_search)).edtInput.setText(text);
    }

    private static List<String> addresses(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((CityPinyinBean) list.getAdapter().getItem(i)).getAddress());
        }
        return names;
    }
}
