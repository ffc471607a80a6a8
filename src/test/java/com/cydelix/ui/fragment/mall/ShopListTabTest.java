/*
 * Checks shop lists against the fake server, first as a main-screen tab and then as its own page
 * opened by route with the same URL. The tab exists only because the test writes a tab
 * configuration to dm_config before launching. The list pages on scroll, and its end marker is a
 * data item of the adapter. listIn waits until the list has data and its rows are laid out before
 * they are read.
 */
package com.cydelix.ui.fragment.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cydelix.ShopsAppTest;
import com.cydelix.model.BooleanRequest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.shop.ShopDetailActivity;
import com.cydelix.ui.activity.mall.shop.ShopListActivity;
import com.cydelix.ui.adapter.shop.ShopListAdapter;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;

import java.util.Arrays;

import damai.damai_library.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopListTabTest extends ShopsAppTest {

    @Test
    public void theShopsTabAndRoutePageTheUrlsShopsAndOpenOne() throws Exception {
        String url = "/api/?method=shop.storeList";
        // The tab configuration must be written before launch. Its second tab, of type shops_list,
        // loads the shop URL.
        PreferenceHelper.putString(app(), "dm_config", "dm_config", "{'Application':{'Container':{'Tab_Items':["
                + "{'title':'首页','image':'tab_home','controller':{'type':'list','url':'/api/?method=page.home'}},"
                + "{'title':'店铺','image':'tab_home','controller':{'type':'shops_list','url':'" + url + "'}}]}}}");
        MainActivity main = launch(MainActivity.class, new Intent());
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        final RecyclerView list = listIn(main);
        assertEquals("店铺列表", ((TextView) main.findViewById(R.id.id_shop_list_title)).getText().toString());
        // As a tab, the list has no back button.
        assertFalse(main.findViewById(R.id.id_shop_list_back).isShown());
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("五常米铺", "4.8分", "东北好米", "北京市朝阳区建国路88号"), visibleTexts(list.getChildAt(0)));
        scrollToEnd(list);
        // Scrolling to the end loads another page, bringing the count from 11 to 17.
        waitUntil(() -> list.getAdapter().getItemCount() == 17);
        // Item 16, the last, is a BooleanRequest named with the end text. This shows the footer is
        // held among the adapter's data.
        assertEquals("没有更多了", ((BooleanRequest) ((ShopListAdapter) list.getAdapter()).getData().get(16)).getName());

        ActivityNavigator.navigate(main, "shops_list", url, "店铺");
        Activity shops = next(main, ShopListActivity.class);
        // Row 1 opens the detail of shop s2.
        listIn(shops).getChildAt(1).findViewById(R.id.id_shop_list_container).performClick();
        Intent detail = shadowOf(shops).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s2", detail.getStringExtra("shop_detai_id"));
        // On its own page the list has a back button, and pressing it finishes the activity.
        shops.findViewById(R.id.id_shop_list_back).performClick();
        assertTrue(shops.isFinishing());
    }

    private static RecyclerView listIn(Activity screen) throws Exception {
        // The first idle lets pending work run before the lookup. The second lets the rows lay
        // out, so getChildAt finds them.
        idle();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.customrecyclerview_recyclerview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        idle();
        return list;
    }
}
