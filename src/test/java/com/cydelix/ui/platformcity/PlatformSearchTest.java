/*
 * Tests the platform search page opened from the home title's search field. A logged-in user first
 * searches with the whole country, then checks the mixed results and each section's see-more
 * intent. The test then sets a city and area on DamaiApplication and searches again. Finally it
 * reuses and clears the keyword history. searchFor types the keyword and sends the search action;
 * seeMore and count pick rows and texts out of the result container.
 */
package com.cydelix.ui.platformcity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.app.DamaiApplication;
import com.cydelix.bean.PlatformCityBean;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.platform.PlatformSearchActivity;
import com.cydelix.ui.activity.mall.platform.PlatformSearchMoreResultActivity;
import com.cydelix.ui.widget.CustomLinearItemView;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import damai.damai_library.util.PreferenceHelper;

import static com.cydelix.UserActions.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlatformSearchTest extends AppTest {

    @Test
    public void theTitleSearchShowsGoodsShopsArticlesAndPostsOfTheCityAndKeepsTheKeywords() throws Exception {
        // The config flag is written before MainActivity is launched below.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config_taobao", "true");
        loginAs("13800000001");
        MainActivity home = launch(MainActivity.class, new Intent());
        waitForReplies();
        home.findViewById(R.id.tv_custom_search).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlatformSearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = launch(PlatformSearchActivity.class, intent);
        View history = search.findViewById(R.id.platform_search_history_container);
        // No searches have been made yet, so the history shows only its empty text.
        assertEquals(Arrays.asList("暂无搜索历史,"), visibleTexts(history));

        ViewGroup results = (ViewGroup) search.findViewById(R.id.platform_search_container);
        searchFor(search, "坚果");
        waitForReplies();
        List<String> texts = visibleTexts(results);
        // Passing the texts as the message prints the whole list when the check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("每日坚果 30包", "查看更多商品", "坚果铺子",
                "4.6 分", "广州市天河区天河路385号", "查看更多店铺", "坚果的正确吃法", "查看更多文章", "小王",
                "坚果每天吃多少合适", "查看更多专题")));
        assertEquals(8, results.getChildCount());
        // Showing results hides the history container.
        assertEquals(View.GONE, history.getVisibility());

        // Each section's "see more" opens its results by type, for the keyword in the box.
        String[] more = {"查看更多商品", "查看更多店铺", "查看更多文章", "查看更多专题"};
        // type runs 1 to 4 in the order goods, shops, articles, posts. It indexes more[type - 1]
        // and must equal the search_type extra.
        for (int type = 1; type <= 4; type++) {
            seeMore(results, more[type - 1]).performClick();
            intent = shadowOf(search).getNextStartedActivity();
            assertEquals(PlatformSearchMoreResultActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("search_type", 0));
            assertEquals("坚果", intent.getStringExtra("keyword"));
        }

        // In a city and area (as the city picker leaves them) only its shops and their goods.
        PlatformCityBean city = new PlatformCityBean("上海", "shanghai", "2");
        city.currentAreaId = "202";
        city.currentAreaName = "徐汇区";
        DamaiApplication.getInstance().setPlatformCity(city);
        searchFor(search, "果");
        waitForReplies();
        texts = visibleTexts(results);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("每日坚果 30包", "果品仓", "水果保鲜小窍门",
                "水果怎么保鲜比较好")));
        // Together, texts ending with the sales suffix and the score suffix occur exactly twice in
        // the city-scoped results.
        assertEquals(2, count(texts, "人付款") + count(texts, " 分"));

        // The box shows the keywords searched, oldest first; a tag searches again; clearing empties them.
        search.findViewById(R.id.platform_search_input).performClick();
        assertEquals(Arrays.asList("最近搜索", "坚果", "果", "清除搜索历史"), visibleTexts(history));
        // Tapping a tag puts its keyword back in the box and searches it again.
        withText(history, "坚果", TextView.class).performClick();
        waitForReplies();
        assertEquals("坚果", ((EditText) search.findViewById(R.id.platform_search_input)).getText().toString());
        search.findViewById(R.id.platform_search_input).performClick();
        withText(history, "清除搜索历史", TextView.class).performClick();
        assertEquals(Arrays.asList("暂无搜索历史,"), visibleTexts(history));
    }

    /**
     * Counts the texts ending with the suffix. For example, one sales line ending in 人付款 adds 1.
     */
    private static int count(List<String> texts, String suffix) {
        int n = 0;
        for (String text : texts) {
            if (text.endsWith(suffix)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Returns the first CustomLinearItemView child whose texts include the title. If none matches,
     * the test fails with an AssertionError that names the title.
     */
    private static View seeMore(ViewGroup results, String title) {
        for (int i = 0; i < results.getChildCount(); i++) {
            View row = results.getChildAt(i);
            if (row instanceof CustomLinearItemView && visibleTexts(row).contains(title)) {
                return row;
            }
        }
        throw new AssertionError("no " + title);
    }

    /** Types the keyword into the box (which takes the focus) and presses the keyboard's search key. */
    private static void searchFor(Activity search, String keyword) {
        EditText box = (EditText) search.findViewById(R.id.platform_search_input);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
