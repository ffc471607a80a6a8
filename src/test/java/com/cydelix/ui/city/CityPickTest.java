/*
 * Checks the open-city picker in both of its roles. Launched by the flow, it starts the address
 * search for the tapped city. Launched on its own with a plain intent, it finishes with the tapped
 * city as its result. It also follows the row of recent cities, which is kept across launches and
 * reordered by last use.
 */
package com.cydelix.ui.city;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ShopsAppTest;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.ui.activity.location.AddressSearchActivity;
import com.cydelix.ui.activity.location.LocationCityListActivity;
import com.cydelix.ygowpt.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityPickTest extends ShopsAppTest {

    @Test
    public void picksAnOpenCityShowingTheLocatedAndRecentCities() throws Exception {
        LocationCityListActivity list = openCitiesFromHangzhou();
        assertEquals("杭州", ((TextView) list.findViewById(R.id.tv_city_current_locate)).getText().toString());
        GridView grid = (GridView) list.findViewById(R.id.grid_city_opened);
        assertEquals(Arrays.asList("北京", "上海", "广州", "深圳"), namesIn(grid));

        // Position 1 of the grid is the second open city, 上海. The tap starts the address search
        // carrying it under address_city_info.
        grid.performItemClick(null, 1, 1);
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("上海", ((CityPinyinBean) search.getSerializableExtra("address_city_info")).getName());
        grid.performItemClick(null, 0, 0);
        // The picks went 上海 then 北京, and the row lists the newest first. Tapping its second entry
        // moves 上海 back to the front.
        LinearLayout recent = (LinearLayout) list.findViewById(R.id.ll_city_current_locate);
        assertEquals(Arrays.asList("北京", "上海"), visibleTexts(recent));
        recent.getChildAt(1).performClick();
        assertEquals(Arrays.asList("上海", "北京"), visibleTexts(recent));

        // Opened to answer a caller (the address search's title): the pick goes back to it.
        Activity answer = launch(LocationCityListActivity.class, new Intent(app(), LocationCityListActivity.class));
        // The recent cities reappear in a new instance, so they outlive the activity that recorded
        // them.
        assertTrue(answer.findViewById(R.id.tv_city_recent_visit_remind).isShown());
        assertEquals(Arrays.asList("上海", "北京"), visibleTexts(answer.findViewById(R.id.ll_city_current_locate)));
        final GridView grid2 = (GridView) answer.findViewById(R.id.grid_city_opened);
        // This instance loads its grid anew, so the test waits for the adapter before tapping
        // position 2, 广州.
        waitUntil(() -> grid2.getAdapter() != null);
        grid2.performItemClick(null, 2, 2);
        assertTrue(answer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        assertEquals("广州", ((CityPinyinBean) shadowOf(answer).getResultIntent()
                .getSerializableExtra("address_city_info")).getName());
    }

    private static List<String> namesIn(GridView grid) {
        List<String> names = new ArrayList<String>();
        // Reads names from the adapter's items rather than laid-out cells, so every open city
        // counts, shown or not.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((CityPinyinBean) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
