/*
 * Drives the search results page that a search section's "see more" opens, once for each of four
 * result types, and checks what each type lists. open stores a config flag, builds MainActivity,
 * asks ActivityNavigator for the results of a type and keyword, and returns the activity that was
 * started. recycler and chooseStyle work on the list and the style popup that every type's page
 * shares. The first test pages goods and switches their display style, then checks shops, articles
 * and posts for one keyword. The second test checks the sort buttons and the filter dialog. Both
 * tests call the inherited waiting helpers before each assertion.
 */
package com.cydelix.ui.platformcity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import damai.damai_library.util.PreferenceHelper;

import static com.cydelix.UserActions.dragUp;
import static com.cydelix.UserActions.goodsTitles;
import static com.cydelix.UserActions.next;
import static com.cydelix.UserActions.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchMoreResultTest extends AppTest {

    @Test
    public void moreResultsPageGoodsInThreeStylesAndListShopsArticlesAndPosts() throws Exception {
        // Type 1 with an empty keyword gives the goods results, and the first page holds ten rows.
        final Activity goods = open(1, "");
        final View list = goods.findViewById(R.id.recyclerView_common);
        final RecyclerView rows = recycler(goods);
        // Each drag up loads one more page, so the count goes 10, then 20, then 23. The third page
        // holds only three goods.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("有机大米 5kg", "山茶油 1L", "小米 2kg"), goodsTitles(list).subList(0, 3));
        dragUp(rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        dragUp(rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 23);
        waitForReplies();
        // The style checks below read the first rows, so the list goes back to the top once every
        // reply has been applied.
        rows.scrollToPosition(0);

        chooseStyle(goods, R.id.citv_show_type_image_large);
        assertTrue(list.findViewById(R.id.ll_good_list_style_large).isShown());
        chooseStyle(goods, R.id.citv_show_type_image_little);
        assertTrue(list.findViewById(R.id.ll_good_list_style_little).isShown());
        // Switching to the little style swaps in a GridLayoutManager, but the next line shows the
        // order of the goods does not change.
        assertTrue(recycler(goods).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList("有机大米 5kg", "山茶油 1L", "小米 2kg"), goodsTitles(list).subList(0, 3));

        // Shops, articles and posts that hold the keyword; no sort bar.
        Activity shops = open(2, "果");
        waitForReplies();
        // Only the goods results show the sort bar.
        assertEquals(View.GONE, shops.findViewById(R.id.rl_sort_layout).getVisibility());
        assertEquals(6, recycler(shops).getAdapter().getItemCount());
        // The first shop row shows its name, rating, category and address, in that order.
        assertEquals(Arrays.asList("鲜果园", "4.9 分", "当季水果", "上海市浦东新区世纪大道100号"),
                visibleTexts(recycler(shops).getChildAt(0)));
        Activity articles = open(3, "果");
        waitForReplies();
        // An article row shows its title and then its summary.
        assertEquals(Arrays.asList("坚果的正确吃法", "每天一小把"), visibleTexts(recycler(articles).getChildAt(0)).subList(0, 2));
        assertEquals(2, recycler(articles).getAdapter().getItemCount());
        Activity posts = open(4, "果");
        waitForReplies();
        // The matching post title is in the second row, not the first.
        assertTrue(visibleTexts(recycler(posts).getChildAt(1)).contains("水果怎么保鲜比较好"));
        assertEquals(2, recycler(posts).getAdapter().getItemCount());
    }

    /**
     * The very tall screen lets more rows be laid out at once, and goodsTitles reads them from the
     * list view.
     */
    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void sortsAndFilterOptionsAreSentAndKeepToTheirGoods() throws Exception {
        final Activity goods = open(1, "");
        final View list = goods.findViewById(R.id.recyclerView_common);
        waitUntil(() -> goodsTitles(list).size() == 10);
        waitForReplies();
        // Sorting by sales volume reloads the list in a new order.
        goods.findViewById(R.id.tv_good_sales_volume).performClick();
        waitForReplies();
        assertEquals(Arrays.asList("每日坚果 30包", "葵花籽 500g", "苏打饼干 1kg"), goodsTitles(list).subList(0, 3));
        goods.findViewById(R.id.ll_good_price).performClick();
        waitForReplies();
        assertEquals("葵花籽 500g", goodsTitles(list).get(0));
        // The second click on the price button gives a different first item than the first click,
        // so the button switches its price order on each click.
        goods.findViewById(R.id.ll_good_price).performClick();
        waitForReplies();
        assertEquals(Arrays.asList("每日坚果 30包", "山茶油 1L", "花生油 5L"), goodsTitles(list).subList(0, 3));

        // The options of the filter: one value each, sent with the sort.
        goods.findViewById(R.id.tv_good_filter).performClick();
        // The filter opens as a dialog, and its content is read from the dialog window's decor
        // view.
        Dialog filter = ShadowDialog.getLatestDialog();
        View panel = filter.getWindow().getDecorView();
        List<String> texts = visibleTexts(panel);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("行业", "粮油", "生鲜", "零食", "分类", "坚果",
                "活动", "限时特价", "价格", "30元以下", "60元以上")));
        withText(panel, "粮油", CheckBox.class).performClick();
        withText(panel, "零食", CheckBox.class).performClick();
        withText(panel, "30元以下", CheckBox.class).performClick();
        // The options of a group act as a single choice, so checking a second option in the same
        // group unchecks the first.
        assertFalse(withText(panel, "粮油", CheckBox.class).isChecked());
        // Confirming sends the filter together with the current price sort. The whole list, not
        // just its first rows, is then three goods.
        withText(panel, "确定", TextView.class).performClick();
        waitForReplies();
        assertEquals(Arrays.asList("苏打饼干 1kg", "海苔 20包", "葵花籽 500g"), goodsTitles(list));
    }

    /** Opens the results of a type for the keyword, as a section's "see more" of the search does. */
    private static Activity open(int type, String keyword) {
        // The flag is written before MainActivity is built, so it is already stored when the
        // activity is set up.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config_taobao", "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityNavigator.openSearchResults(main, type, keyword);
        // Returns the activity that main started for the results route.
        return next(main);
    }

    private static RecyclerView recycler(Activity page) {
        // All four result types use this same list id.
        return (RecyclerView) page.findViewById(R.id.customrecyclerview_recyclerview);
    }

    /**
     * Opens the style popup, clicks the option in the latest popup window, then idles the main
     * looper so that work posted by the click runs before the caller asserts.
     */
    private static void chooseStyle(Activity page, int option) {
        page.findViewById(R.id.ll_good_show_style).performClick();
        PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
