/*
 * Opens article categories through the classify_article route. It checks that each category lists
 * its articles in the row layout of its show type, and that tapping a row opens the article's
 * detail with its address, title and comment flag.
 */
package com.cydelix.ui.article;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelix.CommunityTestBase;
import com.cydelix.ui.activity.article.ArticleDetailActivity;
import com.cydelix.ui.activity.article.CategoryArticleListActivity;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CategoryPageTest extends CommunityTestBase {

    private CategoryArticleListActivity open(String classify) throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        // The classify name ends the method in the route, so "cl1" becomes
        // /api/?method=cms.classify_cl1.
        ActivityNavigator.navigate(main, "classify_article", "/api/?method=cms.classify_" + classify, "");
        Intent intent = nextStarted();
        // Checking the started component before launching makes a wrong route fail here with a
        // clear message.
        assertEquals(CategoryArticleListActivity.class.getName(), intent.getComponent().getClassName());
        CategoryArticleListActivity activity = launch(CategoryArticleListActivity.class, intent);
        // Returns only once the first page has filled the list, so callers can read rows at once.
        await(() -> list(activity.findViewById(R.id.recyclerView_common)).getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void classifyRouteListsItsArticlesInItsShowTypeAndOpensThem() throws Exception {
        // Show type 1: title rows with an icon, newest first.
        RecyclerView list = list(open("cl1").findViewById(R.id.recyclerView_common));
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("食用油怎么选", text(row, R.id.tv_activity_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_activity_icon).getVisibility());
        row.findViewById(R.id.ll_contenttable).performClick();
        Intent detail = nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the article's page address, its title and acticle_comment "1",
        // under keys spelled acticle_.
        assertEquals(server.baseUrl() + "/cms/article?p=3", detail.getStringExtra("acticle_url"));
        assertEquals("食用油怎么选", detail.getStringExtra("acticle_title"));
        assertEquals("1", detail.getStringExtra("acticle_comment"));

        // Show type 3: rows with the picture on the right.
        list = list(open("cl2").findViewById(R.id.recyclerView_common));
        assertEquals("早餐搭配指南", text(row(list, 0), R.id.tv_activity_image_right_title));
    }
}
