/*
 * Tests the goods search page. One test logs in, searches, re-sorts by price, then checks the
 * saved history, its tags and clearing it. The other runs logged out and checks that a new sort
 * drops the pages already loaded. Both type into the title box through searchFor and read the
 * rendered list. History made in the first test is read back by routing to the page again.
 */
package com.cydelix.ui.pay;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.cydelix.UserActions.dragUp;
import static com.cydelix.UserActions.goodsTitles;
import static com.cydelix.UserActions.route;
import static com.cydelix.UserActions.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 6000dp of height keeps a full page of result rows laid out at once.
 */
@Config(qualifiers = "w360dp-h6000dp")
public class GoodSearchJobTest extends AppTest {

    @Test
    public void searchesSortsAndKeepsTheHistory() throws Exception {
        loginAs("13800000001");
        Activity search = route("search", "search");
        final View history = search.findViewById(R.id.search_recommend_container);
        // A logged-in user with no searches yet sees only the empty-history text.
        waitUntil(() -> visibleTexts(history).contains("暂无搜索历史,"));

        final View list = search.findViewById(R.id.recyclerView_good_list);
        searchFor(search, "果");
        waitUntil(() -> goodsTitles(list).size() == 7);
        assertEquals("赣南脐橙 5斤", goodsTitles(list).get(0));
        search.findViewById(R.id.ll_good_price).performClick();
        // The price sort reorders the same seven results. Waiting on the index change ensures the
        // new order has arrived and the old list is not being read.
        waitUntil(() -> goodsTitles(list).size() == 7 && goodsTitles(list).indexOf("腰果 500g") == 1);
        assertEquals(Arrays.asList("赣南脐橙 5斤", "腰果 500g", "碧根果 500g", "夏威夷果 500g"), goodsTitles(list).subList(0, 4));
        // This second search only feeds the history; its results are never read.
        searchFor(search, "米");

        // The searches are the user's history, newest first; a tag searches again.
        search = route("search", "search");
        final View tags = search.findViewById(R.id.search_recommend_container);
        waitUntil(() -> visibleTexts(tags).contains("最近搜索"));
        assertEquals(Arrays.asList("最近搜索", "米", "果", "清除搜索历史"), visibleTexts(tags));
        final View results = search.findViewById(R.id.recyclerView_good_list);
        // The box gets focus on both the view and the shadow, as searchFor does, before the tag
        // starts a search.
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.edt_custom_title_search));
        withText(tags, "果", TextView.class).performClick();
        waitUntil(() -> goodsTitles(results).size() == 7);

        // Tapping the box shows the history again, where it can be cleared.
        search.findViewById(R.id.edt_custom_title_search).performClick();
        waitUntil(() -> visibleTexts(tags).contains("清除搜索历史"));
        waitForReplies();
        withText(tags, "清除搜索历史", TextView.class).performClick();
        waitUntil(() -> visibleTexts(tags).contains("暂无搜索历史,"));
        final View cleared = route("search", "search").findViewById(R.id.search_recommend_container);
        // A newly routed page still shows only the empty text, so the clear reached the stored
        // history and not just the views on screen.
        waitUntil(() -> visibleTexts(cleared).equals(Arrays.asList("暂无搜索历史,")));
    }

    @Test
    public void aNewSortStartsAgainFromTheFirstPage() throws Exception {
        // With no login the history area shows only the login prompt.
        Activity search = route("search", "search");
        assertEquals(Arrays.asList("登录后可查看搜索历史"), visibleTexts(search.findViewById(R.id.search_recommend_container)));
        final View list = search.findViewById(R.id.recyclerView_good_list);
        // An empty keyword lists all goods ten per page, and one drag brings the count to 20.
        searchFor(search, "");
        waitUntil(() -> goodsTitles(list).size() == 10);
        dragUp(list.findViewById(R.id.customrecyclerview_recyclerview));
        waitUntil(() -> goodsTitles(list).size() == 20);

        search.findViewById(R.id.ll_good_sales_volume).performClick();
        // Choosing the sales sort falls back to 10 rows, the first page of the new order.
        waitUntil(() -> goodsTitles(list).size() == 10);
        assertEquals(Arrays.asList("每日坚果 30包", "葵花籽 500g", "苏打饼干 1kg"), goodsTitles(list).subList(0, 3));
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void searchFor(Activity search, String keyword) {
        // Focus is set on the view and on the shadow activity before the text goes in and the
        // search action fires.
        EditText box = (EditText) search.findViewById(R.id.edt_custom_title_search);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
