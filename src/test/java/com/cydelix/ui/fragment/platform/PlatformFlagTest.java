/*
 * Checks the flag ("专区") tab: a search box, a banner and a radio row whose buttons turn a pager of
 * one list per module. `startWithTabs` writes a two-tab config and launches the main screen with
 * it. `rows` and `tab` reach into the pager's `FlagPagerAdapter` so the test can wait on each
 * page's list adapter. A second test gives the flag tab an empty URL and expects a toast and an
 * empty pager.
 */
package com.cydelix.ui.fragment.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TabWidget;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.article.CategoryArticleListActivity;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.platform.PlatformFlagActivity;
import com.cydelix.ui.activity.mall.platform.PlatformSearchActivity;
import com.cydelix.ui.adapter.platform.FlagPagerAdapter;
import com.cydelix.ui.widget.ads.InfiniteIndicatorLayout;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import damai.damai_library.util.PreferenceHelper;

import static com.cydelix.UserActions.dragUp;
import static com.cydelix.UserActions.goodsTitles;
import static com.cydelix.UserActions.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlatformFlagTest extends AppTest {

    @Test
    public void theFlagTabShowsSearchBannerAndATabPerModuleEachPagingItsList() throws Exception {
        // The flag tab gets a real URL here; the refusal test passes an empty one instead.
        MainActivity main = startWithTabs("/api/?method=page.flag_snacks");
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        // Ten rows is the first page of the first tab's list; `rows` returns -1 until the list
        // exists, so the wait polls rather than fails.
        waitUntil(() -> rows(main, 0) == 10);
        waitForReplies();
        // Only the first six texts are compared: the title, the search hint, then the four radio
        // labels. The list rows that follow are checked separately.
        assertEquals(Arrays.asList("零食专区", "搜索零食和店铺", "全部零食", "坚果", "零食店铺", "生活窍门"),
                visibleTexts(main.findViewById(R.id.realtabcontent)).subList(0, 6));
        // The back button stays hidden while the page sits inside a tab, unlike the routed page at
        // the end.
        assertEquals(View.GONE, main.findViewById(R.id.btn_custom_title_left).getVisibility());
        InfiniteIndicatorLayout banner = (InfiniteIndicatorLayout) main.findViewById(R.id.id_platform_flag_banner);
        // `getSilderCount` is the banner's own method name; two slides come from the page data.
        assertEquals(2, banner.getSilderCount());

        // The first tab: an industry's goods, ten to a page.
        final PlatformFlagTabFragment goods = tab(main, 0);
        assertEquals(Arrays.asList("每日坚果 30包"), goodsTitles(goods.recyclerView).subList(0, 1));
        // Dragging the inner recycler up reaches the end of the list and loads the next page: 10
        // rows become 16, so the second page holds 6.
        dragUp(goods.recyclerView.findViewById(R.id.customrecyclerview_recyclerview));
        waitUntil(() -> goods.listAdapter.getItemCount() == 16);

        // A tab button turns the pager to its list: the industry's shops, a classify's articles.
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.id_platform_flag_radiogroup);
        // Clicking radio 2 must move the pager to page 2, the shops list.
        tabs.getChildAt(2).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.id_platform_flag_viewPager);
        assertEquals(2, pager.getCurrentItem());
        waitUntil(() -> rows(main, 2) == 2);
        assertEquals("坚果铺子", visibleTexts(tab(main, 2).recyclerView).get(0));
        // Turning the pager the other way must check the matching radio; the checked ID equals 3
        // here, the same as the page index.
        pager.setCurrentItem(3);
        assertEquals(3, tabs.getCheckedRadioButtonId());
        waitUntil(() -> rows(main, 3) == 3);
        waitForReplies();
        // `contains` is used because the article list shows more texts than the one title checked.
        assertTrue(visibleTexts(tab(main, 3).recyclerView).contains("早餐搭配指南"));

        // The search box opens the search; a banner slide its link.
        main.findViewById(R.id.id_platform_flag_search).performClick();
        // The search box starts an activity without waiting for replies, so the next started
        // intent is read right away.
        assertEquals(PlatformSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ViewGroup slides = (ViewGroup) banner.getChildAt(0);
        // The visible slide is the child whose left edge equals the container's scroll offset;
        // only that one is clicked, so the click goes to what the user would see.
        for (int i = 0; i < slides.getChildCount(); i++) {
            if (slides.getChildAt(i).getLeft() == slides.getScrollX()) {
                slides.getChildAt(i).performClick();
            }
        }
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryArticleListActivity.class.getName(), link.getComponent().getClassName());
        // The slide's link opens the article list with its URL passed as the `url` extra.
        assertEquals("/api/?method=cms.classify_cl2", link.getStringExtra("url"));

        // The route opens the same page on its own, with a back button.
        ActivityNavigator.navigate(main, "tag_page", "/api/?method=page.flag_snacks", "");
        Activity flag = next(main);
        assertTrue(flag instanceof PlatformFlagActivity);
        waitUntil(() -> rows(flag, 0) == 10);
        waitForReplies();
        assertEquals(View.VISIBLE, flag.findViewById(R.id.btn_custom_title_left).getVisibility());
        // Four pages, one per radio button in the first check.
        assertEquals(4, ((ViewPager) flag.findViewById(R.id.id_platform_flag_viewPager)).getAdapter().getCount());
    }

    @Test
    public void aFlagTabWithoutUrlIsRefused() throws Exception {
        // An empty URL goes into the config for the flag tab.
        MainActivity main = startWithTabs("");
        // The toast count is read before the click so that exactly one new toast can be asserted.
        int toasts = ShadowToast.shownToastCount();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        // Idling the main looper runs the posted work that shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请求地址为空", lastToast());
        // With no URL the pager is never filled, so its adapter has no pages.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.id_platform_flag_viewPager)).getAdapter().getCount());
    }

    /** Starts the app in the platform mode with a home tab and a flag tab of this URL. */
    private MainActivity startWithTabs(String flagUrl) throws Exception {
        // As in the first test, the preferences must be written before `launch` reads the config.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config_taobao", "true");
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config", "{'Application':{'Container':{'Tab_Items':["
                + "{'title':'首页','image':'tab_home','controller':{'type':'list','url':'/api/?method=page.home'}},"
                + "{'title':'专区','image':'tab_home','controller':{'type':'tag_page','url':'" + flagUrl + "'}}]}}}");
        MainActivity main = launch(MainActivity.class, new Intent());
        waitForReplies();
        return main;
    }

    /** The rows a tab's list holds, once the pager has made the tab and its list. */
    private static int rows(Activity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.id_platform_flag_viewPager);
        // -1 covers each moment before a page's list exists: no pager yet, too few pages, or a
        // fragment whose `listAdapter` is still null. This lets `waitUntil` keep polling instead
        // of throwing.
        if (pager == null || pager.getAdapter().getCount() <= index || tab(main, index).listAdapter == null) {
            return -1;
        }
        return tab(main, index).listAdapter.getItemCount();
    }

    private static PlatformFlagTabFragment tab(Activity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.id_platform_flag_viewPager);
        // The cast holds only while every page the adapter returns is a `PlatformFlagTabFragment`.
        return (PlatformFlagTabFragment) ((FlagPagerAdapter) pager.getAdapter()).getItem(index);
    }
}
