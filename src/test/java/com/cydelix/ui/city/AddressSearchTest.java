/*
 * Drives the address search screen under Robolectric from its two entry points: the shop list's
 * title starts it for a result, and a city grid starts it as a plain activity. The tests check
 * what it lists, what it hands back or starts, and how it keeps its search history. Each test
 * launches the search with the exact intent the previous screen recorded, so the search reads the
 * extras its caller put in. The helpers type a keyword into the clearable edit field and read
 * addresses out of a list adapter of CityPinyinBean items.
 */
package com.cydelix.ui.city;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cydelix.ShopsAppTest;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.ui.activity.location.AddressSearchActivity;
import com.cydelix.ui.activity.location.LocationShopListActivity;
import com.cydelix.ui.widget.CustomClearEdittext;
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
    public void listsPlacesNearTheFixAndHandsATypedOneBackToTheShopList() throws Exception {
        Activity shops = openShopsFromBeijing();
        titleOf(shops).performClick();
        // The title tap starts the search for a result. Replaying that recorded intent is what
        // lets receiveResult below match the answer to this request.
        Intent open = shadowOf(shops).getNextStartedActivityForResult().intent;
        Activity search = launch(AddressSearchActivity.class, open);
        // The search opens on the city the shop list was in and shows it as its title.
        assertEquals("北京", titleOf(search).getText().toString());
        final ListView nearby = (ListView) search.findViewById(R.id.lv_referral_address);
        // Nearby places arrive asynchronously, so the adapter stays null until the reply lands.
        waitUntil(() -> nearby.getAdapter() != null);
        assertEquals(Arrays.asList("王府井百货大楼", "北京协和医院"), addresses(nearby));

        // The screen was opened for a result, so picking the first hit of a typed keyword finishes
        // it with the place in the result extra instead of starting another screen.
        type(search, "故宫").performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        CityPinyinBean place = (CityPinyinBean) shadowOf(search).getResultIntent().getSerializableExtra("shop_address_info");
        assertEquals(Arrays.asList("故宫博物院", "39.9163", "116.3972"),
                Arrays.asList(place.getAddress(), place.getmLatitude(), place.getmLongitude()));
        // Hands the search's result back to the shop list as the framework would when the search
        // closes. The list then retitles itself and reloads.
        shadowOf(shops).receiveResult(open, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("故宫博物院", titleOf(shops).getText().toString());
        final RecyclerView rows = (RecyclerView) shops.findViewById(R.id.customrecyclerview_recyclerview);
        // The reload is asynchronous, so the first row's distance text is checked only once the
        // new rows have replaced the old ones.
        waitUntil(() -> rows.getChildCount() > 0 && visibleTexts(rows.getChildAt(0)).contains("1.18千米"));
    }

    @Test
    public void keepsPickedAddressesOffersTheKeywordWhenNothingIsFoundAndClearsTheHistory() throws Exception {
        Activity cities = openCitiesFromHangzhou();
        ((GridView) cities.findViewById(R.id.grid_city_opened)).performItemClick(null, 1, 1);
        // A city grid pick starts the search as a plain activity, not for a result. That is why a
        // pick below starts the shop list instead of finishing.
        Intent open = shadowOf(cities).getNextStartedActivity();

        Activity search = launch(AddressSearchActivity.class, open);
        // Opened from the city grid, the screen starts with neither the nearby list nor the
        // history's delete row on show.
        assertFalse(search.findViewById(R.id.lv_referral_address).isShown());
        assertFalse(search.findViewById(R.id.ll_history_address_delete).isShown());
        type(search, "外滩").performItemClick(null, 0, 0);
        Intent shops = shadowOf(search).getNextStartedActivity();
        assertEquals(LocationShopListActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals("外滩", ((CityPinyinBean) shops.getSerializableExtra("shop_address_info")).getAddress());

        ((CustomClearEdittext) search.findViewById(R.id.clear_Edittext_search)).edtInput.setText("火星基地");
        // When nothing matches, the screen offers the typed keyword itself as a choice. Tapping it
        // records the keyword in the history and shows the no-result note.
        final View fallback = search.findViewById(R.id.history_address_searching);
        waitUntil(fallback::isShown);
        assertEquals(Arrays.asList("搜索“火星基地”"), visibleTexts(fallback));
        fallback.performClick();
        assertTrue(search.findViewById(R.id.tv_history_address_search_none).isShown());

        // Relaunching with the same intent builds a new screen, so the history must be stored
        // rather than held by the old activity. The newest pick comes first.
        Activity again = launch(AddressSearchActivity.class, open);
        ListView history = (ListView) again.findViewById(R.id.lv_history_address);
        assertEquals(Arrays.asList("火星基地", "外滩"), addresses(history));
        history.performItemClick(null, 1, 1);
        assertEquals("外滩", ((CityPinyinBean) shadowOf(again).getNextStartedActivity()
                .getSerializableExtra("shop_address_info")).getAddress());
        again.findViewById(R.id.iv_history_address_delete).performClick();
        assertFalse(again.findViewById(R.id.ll_history_address_delete).isShown());
        // Deleting hides the history block and clears the stored search_history_address
        // preference.
        assertEquals("", pref("search_history_address"));
    }

    /** Types the keyword and returns the result list once it shows. */
    private static ListView type(Activity search, String keyword) throws Exception {
        ((CustomClearEdittext) search.findViewById(R.id.clear_Edittext_search)).edtInput.setText(keyword);
        // The result list fills after the text change is handled, so the helper waits for it to
        // show before a caller clicks a row.
        final ListView found = (ListView) search.findViewById(R.id.lv_search_result);
        waitUntil(found::isShown);
        return found;
    }

    private static List<String> addresses(ListView list) {
        List<String> names = new ArrayList<String>();
        // Reads the adapter, not child views, so rows out of sight still count. Every item must be
        // a CityPinyinBean or the cast fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((CityPinyinBean) list.getAdapter().getItem(i)).getAddress());
        }
        return names;
    }
}
