package com.cydelix.ui.city;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ShopsAppTest;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.location.AddressSearchActivity;
import com.cydelix.ui.activity.location.LocationCityListActivity;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityPickTest extends ShopsAppTest {

    @Test
    public void picksAnOpenCityShowingTheLocatedAndRecentCities() throws Exception {
        lbsOn();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceAt(30.2554, 120.1620, "杭州");
        MainActivity main = launch(MainActivity.class, new Intent());
        final TextView title = ((CustomTitleBar) main.findViewById(R.id.titlebar_common)).getTitleView();
        waitUntil(() -> "城市未开通".equals(title.getText().toString()));

        LocationCityListActivity list = launch(LocationCityListActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("杭州", ((TextView) list.findViewById(R.id.tv_city_current_locate)).getText().toString());
        final GridView grid = (GridView) list.findViewById(R.id.grid_city_opened);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(Arrays.asList("北京", "上海", "广州", "深圳"), namesIn(grid));

        pick(grid, 1);
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("上海", ((CityPinyinBean) search.getSerializableExtra("address_city_info")).getName());
        pick(grid, 0);
        assertEquals(Arrays.asList("北京", "上海"), visibleTexts(list.findViewById(R.id.ll_city_current_locate)));
        ((LinearLayout) list.findViewById(R.id.ll_city_current_locate)).getChildAt(1).performClick();
        assertEquals(Arrays.asList("上海", "北京"), visibleTexts(list.findViewById(R.id.ll_city_current_locate)));

        // Opened to answer a caller (the address search's title): the pick goes back to it.
        Activity answer = launch(LocationCityListActivity.class, new Intent(app(), LocationCityListActivity.class));
        assertTrue(answer.findViewById(R.id.tv_city_recent_visit_remind).isShown());
        assertEquals(Arrays.asList("上海", "北京"), visibleTexts(answer.findViewById(R.id.ll_city_current_locate)));
        final GridView grid2 = (GridView) answer.findViewById(R.id.grid_city_opened);
        waitUntil(() -> grid2.getAdapter() != null);
        pick(grid2, 2);
        assertTrue(answer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        assertEquals("广州", ((CityPinyinBean) shadowOf(answer).getResultIntent()
                .getSerializableExtra("address_city_info")).getName());
    }

    private static java.util.List<String> namesIn(GridView grid) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((CityPinyinBean) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void pick(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}
