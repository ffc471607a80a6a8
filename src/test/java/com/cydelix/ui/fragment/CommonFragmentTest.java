/*
 * Exercises CommonFragment, the page that turns a page url's modules into typed rows of one
 * RecyclerView. It is checked in the home tab, in CommonListActivity and behind MoreActivity. The
 * tests cover the row types and texts a page yields, paging by more_url with a loading footer,
 * pull to refresh back to page one, where each tap navigates, the scan event, and the empty view
 * offline or after a failing reply. Fragment state is read straight from its adapter,
 * recyclerView, pageIndex, lastUrl and loadingMore fields. Time moves through idle, which advances
 * the shadow clock in 16 ms frames and runs queued main-looper tasks.
 */
package com.cydelix.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.article.ArticleDetailActivity;
import com.cydelix.ui.activity.common.BaseWebViewActivity;
import com.cydelix.ui.activity.common.CommonListActivity;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.common.MoreActivity;
import com.cydelix.ui.activity.mall.SearchActivity;
import com.cydelix.ui.activity.mall.good.GoodsDetailActivity;
import com.cydelix.ui.activity.mall.platform.PlatformCaptureResultActivity;
import com.cydelix.ui.activity.mall.platform.PlatformCityListActivity;
import com.cydelix.ui.activity.mall.shop.ShopDetailActivity;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.ygowpt.R;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonFragmentTest extends AppTest {

    /** The home page's rows as its modules give them, by view type of MultiTypeAdapter. */
    private static final List<Integer> HOME_ROWS = Arrays.asList(
            1, 13, 9, 3, 11, 10, 12, 8, 6, 6,   // search, banner, nav icons, space, text navs
            2, 19, 19, 2, 18, 18, 18, 18, 3,    // title, list_goods, title, grid_goods, space
            2, 20, 20,                          // title, list_stores
            2, 14, 14, 4,                       // list_article 2, "更多"
            2, 15, 15, 4,                       // list_article 3, "更多"
            2, 17, 17, 4,                       // list_article 4, "更多"
            16, 16,                             // list_article 5, short: no "更多"
            2, 14, 14, 14, 21);                 // the last list_article, full: the loading row

    @Test
    public void homeTabShowsEveryModuleKindWithThePageSettings() throws Exception {
        MainActivity activity = launch(MainActivity.class, new Intent());
        CommonFragment home = loaded(activity);

        // The whole type list is compared, so adding, dropping or reordering any module row on the
        // home page fails here.
        assertEquals(HOME_ROWS, rowTypes(home));
        List<String> texts = new ArrayList<String>();
        // Each row is scrolled into view before its texts are read, since rows off screen have no
        // views.
        for (int i = 0; i < home.adapter.getItemCount(); i++) {
            texts.addAll(visibleTexts(row(home, i)));
        }
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("搜索商品和店铺", "资讯", "推荐店铺",
                "有机大米", "今日特价", "会员中心", "积分与福利", "商家入驻", "热门商品", "有机大米 5kg", "东北五常产",
                "￥59.00", "120人付款", "小米 2kg", "五常米铺", "4.8 分", "北京市朝阳区建国路88号", "会员日福利",
                "如何挑选好大米", "更多", "坚果的正确吃法", "早餐搭配指南", "加载更多")));

        // The page's settings: city, scan and search in the title bar (search takes the title's
        // place), and the floating button.
        assertEquals("全国", shownText(activity, R.id.tv_custom_city_select));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_custom_title_scan).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_custom_search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_custom_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_custom_title_left).getVisibility());
        // Being attached to the window shows the floating button was actually added to the screen.
        assertTrue(home.floatView.isAttachedToWindow());
    }

    @Test
    public void scrollingToTheEndPagesThroughMoreUrlAndPullingReloadsPageOne() throws Exception {
        MainActivity activity = launch(MainActivity.class, new Intent());
        CommonFragment home = loaded(activity);
        // The first page's size, HOME_ROWS.size() = 41, is the baseline each later page adds to.
        int firstPage = home.adapter.getItemCount();

        // A full second page: its three articles replace the loading row, which comes last again.
        scrollToEnd(home, firstPage + 3);
        // lastUrl shows the second page came from the module's more_url, not the page url.
        assertEquals("/api/?method=page.articles", home.lastUrl);
        assertEquals(Arrays.asList("坚果的正确吃法", "水果保鲜小窍门", "食用油怎么选", "加载更多"), lastRowTexts(home, 4));

        // A short third page ends the paging with "no more"; scrolling again asks for nothing.
        scrollToEnd(home, firstPage + 5);
        assertEquals(Arrays.asList("如何挑选好大米", "春季养生食谱", "没有更多了"), lastRowTexts(home, 3));
        // A second scroll after 没有更多了 must leave both the count and pageIndex alone. 3 is the
        // index of the short third page.
        scrollToEnd(home, firstPage + 5);
        assertEquals(3, home.pageIndex);

        // Pulling the list down from its top reloads page 1 in place of the pages shown.
        list(home).scrollToPosition(0);
        // Lets the jump to the top settle, so the pull begins on a list already at its top.
        idle(200);
        pull(home.recyclerView);
        // Waits with idleUntil because the refresh header animates on the clock. loadingMore being
        // false shows that paging was reset too.
        idleUntil(() -> home.pageIndex == 1 && home.adapter.getItemCount() == firstPage && !home.loadingMore);
        // Page one comes back in full in place of the three pages, not appended to them.
        assertEquals(HOME_ROWS, rowTypes(home));
    }

    @Test
    public void tapsOnRowsAndTitleBarRouteToTheirScreens() throws Exception {
        MainActivity activity = launch(MainActivity.class, new Intent());
        CommonFragment home = loaded(activity);

        // Banner slide: goods, by the goods id in its url.
        ViewGroup pager = (ViewGroup) ((ViewGroup) row(home, 1).findViewById(R.id.indicator_default_circle)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/api/?method=page.goods_1", started.getStringExtra("intent_good_id_url"));

        // Nav icon: a list page.
        clickText(row(home, 2), "健康饮食");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/api/?method=page.health", started.getStringExtra("main_to_fragment_url"));

        // Text nav: a web page.
        row(home, 8).findViewById(R.id.cliv_image_text_accessory_table).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/member", started.getStringExtra("intent_url"));

        // Goods row and grid cell: goods detail by id.
        row(home, 11).findViewById(R.id.ll_module_list_goods_style1).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("intent_good_id"));
        assertEquals("有机大米 5kg", started.getStringExtra("intent_goods_detail_title"));
        // Row 15 is a grid_goods cell (type 18), and row 11 above is list_goods (type 19).
        row(home, 15).findViewById(R.id.ll_good_list_style_little).performClick();
        assertEquals("4", shadowOf(activity).getNextStartedActivity().getStringExtra("intent_good_id"));

        // Shop row: the shop's page.
        row(home, 20).findViewById(R.id.id_shop_list_container).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s1", started.getStringExtra("shop_detai_id"));

        // Article row: the article's page, with its flags.
        row(home, 27).findViewById(R.id.ll_contenttable_right).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("食用油怎么选", started.getStringExtra("acticle_title"));
        assertEquals(server.baseUrl() + "/cms/article?p=3", started.getStringExtra("acticle_url"));
        assertEquals("1", started.getStringExtra("acticle_collect"));

        // "更多": the module's more_url, with its page size.
        row(home, 29).findViewById(R.id.rl_item_navigation).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/api/?method=page.health", started.getStringExtra("more_url"));
        assertEquals(2, started.getIntExtra("pagesize", 0));

        // The floating button and the title bar's search, city and scan buttons.
        home.floatView.performClick();
        assertEquals("/api/?method=page.events", shadowOf(activity).getNextStartedActivity().getStringExtra("main_to_fragment_url"));
        activity.findViewById(R.id.tv_custom_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_custom_city_select).performClick();
        assertEquals(PlatformCityListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.image_custom_title_scan).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // What the capture screen reads comes back as the scan event: a link opens the web page,
        // other text the scan result page, nothing a toast.
        EventBus.getInstance().post(new Event("qrcode_eventsource", 1793, "https://example.com/qr"));
        assertEquals("https://example.com/qr", shadowOf(activity).getNextStartedActivity().getStringExtra("intent_url"));
        EventBus.getInstance().post(new Event("qrcode_eventsource", 1793, "GOODS-1"));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlatformCaptureResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("GOODS-1", started.getStringExtra("result"));
        EventBus.getInstance().post(new Event("qrcode_eventsource", 1793, ""));
        assertEquals("扫描失败", lastToast());
    }

    @Test
    public void moreListsTheArticlesOfMoreUrlPageByPage() throws Exception {
        MainActivity home = launch(MainActivity.class, new Intent());
        // Row 29 is the health module's 更多, so MoreActivity opens on page.health with page size 2.
        row(loaded(home), 29).findViewById(R.id.rl_item_navigation).performClick();
        MoreActivity activity = launch(MoreActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.customrecyclerview_recyclerview);
        // A page size of 2 gives two articles plus the footer: three items.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("健康饮食", shownText(activity, R.id.tv_custom_title));
        assertEquals(Arrays.asList("食用油怎么选", "压榨与浸出"), visibleTexts(list.getChildAt(0)).subList(0, 2));

        // An upward drag from y 400 to y 100 scrolls toward the end, which asks for the next page.
        // That page is short, so the count grows only to four.
        drag(list, 400, 100);
        idle(1000);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // Brings the last row into view so its holder exists, since lastTexts does not scroll.
        list.scrollToPosition(3);
        idle(200);
        assertEquals(Arrays.asList("春季养生食谱", "没有更多了"), lastTexts(list, 2));
    }

    @Test
    public void routeListOpensAnyPageUrlInTheCommonList() throws Exception {
        MainActivity home = launch(MainActivity.class, new Intent());
        // Row 4 is the text-nav row (type 11). clickText taps the label's parent, which carries
        // the click.
        clickText(row(loaded(home), 4), "推荐店铺");
        CommonListActivity activity = launch(CommonListActivity.class, shadowOf(home).getNextStartedActivity());
        CommonFragment page = loaded(activity);

        // This list page yields six list_stores rows (type 20) and nothing else.
        assertEquals(Arrays.asList(20, 20, 20, 20, 20, 20), rowTypes(page));
        assertEquals("推荐店铺", shownText(activity, R.id.tv_custom_title));
        // Unlike the home tab, the list page shows the title bar's back button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_custom_title_left).getVisibility());
        assertTrue(visibleTexts(row(page, 5)).contains("零食小站"));
    }

    @Test
    public void offlineShowsTheEmptyViewThatReloadsOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the page toasts, adds no rows and shows the empty view.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = launch(MainActivity.class, new Intent());
        CommonFragment home = shown(activity);
        idle(200);
        assertEquals("网络不可用，请检查网络设置", lastToast());
        assertEquals(0, home.adapter.getItemCount());
        assertEquals("网络连接失败，请稍后重试", shownText(activity, R.id.customempty_text));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The empty view's button retries. With the network back, all 41 home rows load and the
        // empty view hides.
        activity.findViewById(R.id.customempty_btn).performClick();
        idleUntil(() -> home.adapter.getItemCount() == HOME_ROWS.size());
        assertFalse(activity.findViewById(R.id.customempty_container).isShown());
    }

    @Test
    public void aFailingReplyShowsItsMsgAndANullUrlToastsAsTheCodeSays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonListActivity.class);
        intent.putExtra("main_to_fragment_url", "/api/?method=page.closed");
        CommonListActivity activity = launch(CommonListActivity.class, intent);
        CommonFragment page = shown(activity);
        // The reply's msg for an unknown method is shown as a toast, and the empty view reads
        // 暂无数据.
        waitUntil(() -> "未知的接口: page.closed".equals(lastToast()));
        assertEquals("暂无数据", shownText(activity, R.id.customempty_text));

        Intent noUrl = new Intent(RuntimeEnvironment.getApplication(), CommonListActivity.class);
        noUrl.putExtra("main_to_fragment_title", "资讯");
        // Without main_to_fragment_url the page shows the url is empty toast instead of making a
        // request.
        shown(launch(CommonListActivity.class, noUrl));
        assertEquals("url is empty", lastToast());
    }

    // --- helpers ---

    /** The shown CommonFragment, once its first rows are in. */
    private static CommonFragment loaded(FragmentActivity activity) throws Exception {
        CommonFragment fragment = shown(activity);
        // The short idle after the first rows arrive lets layout run, so row views exist for the
        // caller.
        waitUntil(() -> fragment.adapter.getItemCount() > 0);
        idle(100);
        return fragment;
    }

    private static CommonFragment shown(FragmentActivity activity) throws Exception {
        // A one-slot array lets the lambda hand out the fragment it finds.
        final CommonFragment[] found = new CommonFragment[1];
        waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // isVisible keeps only a fragment that is shown. If several match, the last one in
                // the manager's list wins.
                if (fragment instanceof CommonFragment && fragment.isVisible()) {
                    found[0] = (CommonFragment) fragment;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static List<Integer> rowTypes(CommonFragment fragment) {
        List<Integer> types = new ArrayList<Integer>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            types.add(fragment.adapter.getItemViewType(i));
        }
        return types;
    }

    private static RecyclerView list(CommonFragment fragment) {
        // recyclerView is a wrapper view. The RecyclerView itself is found inside it by id, while
        // touch events for pulls go to the wrapper.
        return (RecyclerView) fragment.recyclerView.findViewById(R.id.customrecyclerview_recyclerview);
    }

    /** The shown view of a row, scrolled into sight. */
    private static View row(CommonFragment fragment, int position) {
        // A position off screen has no holder. Scrolling there and idling lays it out, so
        // findViewHolderForAdapterPosition does not return null.
        list(fragment).scrollToPosition(position);
        idle(50);
        return list(fragment).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> lastRowTexts(CommonFragment fragment, int rows) {
        List<String> texts = new ArrayList<String>();
        int count = fragment.adapter.getItemCount();
        // Reads from count − rows to the end and takes each row's first visible text. For example,
        // after the second page, 44 items and rows 4 read positions 40 to 43.
        for (int i = count - rows; i < count; i++) {
            texts.add(visibleTexts(row(fragment, i)).get(0));
        }
        return texts;
    }

    private static List<String> lastTexts(RecyclerView list, int rows) {
        List<String> texts = new ArrayList<String>();
        int count = list.getAdapter().getItemCount();
        // Unlike lastRowTexts it does not scroll, so the caller must bring the rows into view
        // first.
        for (int i = count - rows; i < count; i++) {
            texts.add(visibleTexts(list.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        return texts;
    }

    /** Flings from the top to the end of the list, as a user does, and waits for the rows the next page brings. */
    private static void scrollToEnd(CommonFragment fragment, int rows) throws Exception {
        // Starting from the top makes the smooth scroll cross the whole list, and idle(3000) gives
        // it frames of clock to finish. The count is then awaited exactly, so a page that adds
        // more or fewer rows times out.
        list(fragment).scrollToPosition(0);
        idle(50);
        list(fragment).smoothScrollToPosition(fragment.adapter.getItemCount() - 1);
        idle(3000);
        waitUntil(() -> fragment.adapter.getItemCount() == rows);
    }

    /** A finger dragging the view down by most of the screen. */
    private static void pull(View view) {
        // Drags from y 50 to y 650, which starts from near the top edge as a refresh pull does.
        drag(view, 50, 650);
    }

    private static void drag(View view, int fromY, int toY) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Twenty moves spread the distance evenly, with a frame of clock before each, so the
        // velocity is measured over real time. From 50 to 650 each step adds 30 px.
        for (int i = 1; i <= 20; i++) {
            idle(16);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, fromY + (toY - fromY) * i / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
    }

    private static void clickText(View root, String text) {
        // Recurses through the whole tree and clicks the parent of every matching TextView, not
        // just the first one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            ((View) root.getParent()).performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static String shownText(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // A hidden view gives null, so a test can tell hidden from empty text.
        return view.isShown() ? view.getText().toString() : null;
    }

    /**
     * Lets frames of time pass. Pull-to-refresh animates by reposting itself at once until its
     * scroller, which reads the clock, is done; so the clock moves a frame between the runs.
     */
    private static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Rounds up to whole 16 ms frames: idle(50) runs frames at 0, 16, 32 and 48, so the clock
        // moves 64 ms. Each frame runs at most 200 tasks, so a task that reposts itself cannot
        // spin forever.
        for (long t = 0; t < millis; t += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 200 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    /** As waitUntil, with the clock moving on while it waits. */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after ten seconds of wall time. Each loop moves the shadow clock one frame, and
        // the short sleep gives background threads time to deliver replies.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle(16);
            Thread.sleep(5);
        }
    }
}
