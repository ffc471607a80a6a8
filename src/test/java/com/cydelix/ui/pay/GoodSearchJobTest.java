package com.cydelix.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.Gestures;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.SearchActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h6000dp")
public class GoodSearchJobTest extends AppTest {

    @Test
    public void searchesSortsAndKeepsTheHistory() throws Exception {
        loginAs("13800000001");
        Activity search = openSearch();
        final View history = search.findViewById(R.id.search_recommend_container);
        waitUntil(() -> visibleTexts(history).contains("暂无搜索历史,"));

        final View list = search.findViewById(R.id.recyclerView_good_list);
        searchFor(search, "果");
        waitUntil(() -> titles(list).size() == 7);
        assertEquals("赣南脐橙 5斤", titles(list).get(0));
        search.findViewById(R.id.ll_good_price).performClick();
        waitUntil(() -> titles(list).size() == 7 && titles(list).indexOf("腰果 500g") == 1);
        assertEquals(Arrays.asList("赣南脐橙 5斤", "腰果 500g", "碧根果 500g", "夏威夷果 500g"), titles(list).subList(0, 4));
        searchFor(search, "米");

        // The searches are the user's history, newest first; a tag searches again.
        search = openSearch();
        final View tags = search.findViewById(R.id.search_recommend_container);
        waitUntil(() -> visibleTexts(tags).contains("最近搜索"));
        assertEquals(Arrays.asList("最近搜索", "米", "果", "清除搜索历史"), visibleTexts(tags));
        final View results = search.findViewById(R.id.recyclerView_good_list);
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.edt_custom_title_search));
        tagNamed(tags, "果").performClick();
        waitUntil(() -> titles(results).size() == 7);

        // Tapping the box shows the history again, where it can be cleared.
        search.findViewById(R.id.edt_custom_title_search).performClick();
        waitUntil(() -> visibleTexts(tags).contains("清除搜索历史"));
        tagNamed(tags, "清除搜索历史").performClick();
        waitUntil(() -> visibleTexts(tags).contains("暂无搜索历史,"));
        assertEquals(Arrays.asList("暂无搜索历史,"), visibleTexts(openSearch().findViewById(R.id.search_recommend_container)));
    }

    @Test
    public void aNewSortStartsAgainFromTheFirstPage() throws Exception {
        Activity search = openSearch();
        assertEquals(Arrays.asList("登录后可查看搜索历史"), visibleTexts(search.findViewById(R.id.search_recommend_container)));
        final View list = search.findViewById(R.id.recyclerView_good_list);
        searchFor(search, "");
        waitUntil(() -> titles(list).size() == 10);
        Gestures.dragUp(list.findViewById(R.id.customrecyclerview_recyclerview));
        waitUntil(() -> titles(list).size() == 20);

        search.findViewById(R.id.ll_good_sales_volume).performClick();
        waitUntil(() -> titles(list).size() == 10);
        assertEquals(Arrays.asList("每日坚果 30包", "葵花籽 500g", "苏打饼干 1kg"), titles(list).subList(0, 3));
    }

    private Activity openSearch() {
        MainActivity main = launch(MainActivity.class, new Intent());
        ActivityNavigator.navigate(main, "search", "search", "");
        return launch(SearchActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void searchFor(Activity search, String keyword) {
        EditText box = (EditText) search.findViewById(R.id.edt_custom_title_search);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View tagNamed(View container, String text) {
        List<View> found = new ArrayList<View>();
        container.findViewsWithText(new ArrayList<View>(), text, View.FIND_VIEWS_WITH_TEXT);
        ArrayList<View> views = new ArrayList<View>();
        container.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (text.equals(((TextView) view).getText().toString())) {
                found.add(view);
            }
        }
        return found.get(0);
    }

    private static List<String> titles(View list) {
        List<String> titles = new ArrayList<String>();
        for (String text : visibleTexts(list)) {
            if (text.matches(".*\\d+(g|kg|包|L|斤|枚)$")) {
                titles.add(text);
            }
        }
        return titles;
    }
}
