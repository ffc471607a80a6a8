/*
 * Checks the article detail screen. It covers what the WebView loads and exposes, the comment
 * count, collect toggling, the comment dialog and sharing for a signed-in user. It also covers how
 * missing route extras and a guest session change what is shown. Articles are reached through the
 * classify list or the detail route. Each action's result is read from an icon resource, the
 * toast, the latest dialog or the next started intent. Server answers are awaited because they
 * arrive in the background.
 */
package com.cydelix.ui.article;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.CommunityTestBase;
import com.cydelix.ui.activity.article.ArticleCommentActivity;
import com.cydelix.ui.activity.article.ArticleDetailActivity;
import com.cydelix.ui.activity.article.CategoryArticleListActivity;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ui.widget.dialog.CommentDialog;
import com.cydelix.ui.widget.dialog.ShareDialog;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailPresenterTest extends CommunityTestBase {

    /**
     * Returns the resource the collect icon was created from, so its collected and plain states
     * compare as R.mipmap ids.
     */
    private static int collectIcon(ArticleDetailActivity activity) {
        ImageView collect = (ImageView) activity.findViewById(R.id.image_custom_title_collect);
        return shadowOf(collect.getDrawable()).getCreatedFromResId();
    }

    /** The oldest article of classify cl1 (春季养生食谱, one comment), opened from its list row. */
    private ArticleDetailActivity openFromList() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        ActivityNavigator.navigate(main, "classify_article", "/api/?method=cms.classify_cl1", "");
        CategoryArticleListActivity category = launch(CategoryArticleListActivity.class, nextStarted());
        // The list is awaited until all three rows exist; row 2 is then the one opened.
        await(() -> list(category.findViewById(R.id.recyclerView_common)).getAdapter().getItemCount() == 3);
        row(list(category.findViewById(R.id.recyclerView_common)), 2).findViewById(R.id.ll_contenttable).performClick();
        return launch(ArticleDetailActivity.class, nextStarted());
    }

    @Test
    public void articlePageCountsCollectsCommentsAndShares() throws Exception {
        loginAs("13800000001");
        ArticleDetailActivity activity = openFromList();
        WebView web = (WebView) activity.findViewById(R.id.wv_content_detail);
        assertEquals(server.baseUrl() + "/cms/article?p=1", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("imagelistner") instanceof ArticleDetailPresenter);
        assertTrue(web.getSettings().getUserAgentString().contains(" cydelix/"));
        assertEquals("春季养生食谱", visibleTexts(activity.findViewById(R.id.id_content_titlebar)).get(0));
        final TextView count = (TextView) activity.findViewById(R.id.tv_comment_send);
        // Both the count and the collect icon come from server answers, so each is awaited rather
        // than asserted at once.
        await(() -> "1条评论".equals(count.getText().toString()));
        await(() -> collectIcon(activity) == R.mipmap.icon_collect);

        waitForReplies();
        // Each click flips the collected state: first to the success icon with the collected
        // toast, then back to the plain icon with the cancelled toast.
        activity.findViewById(R.id.image_custom_title_collect).performClick();
        await(() -> collectIcon(activity) == R.mipmap.icon_collect_success);
        assertEquals("已收藏", lastToast());
        activity.findViewById(R.id.image_custom_title_collect).performClick();
        await(() -> collectIcon(activity) == R.mipmap.icon_collect);
        assertEquals("已取消收藏", lastToast());

        activity.findViewById(R.id.tv_comment_remind).performClick();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        // Sending an empty field must not close the dialog; settle(300) gives background work time
        // to run before that is checked.
        dialog.findViewById(R.id.id_comment_dialog_send).performClick();
        settle(300);
        assertTrue(dialog.isShowing());
        dialog.getCommentEditText().setText("很实用");
        // A non-empty comment posts, raises the count from 1 to 2, closes the dialog and shows the
        // success toast.
        dialog.findViewById(R.id.id_comment_dialog_send).performClick();
        await(() -> "2条评论".equals(count.getText().toString()));
        assertTrue(!dialog.isShowing());
        assertEquals("评论成功", lastToast());

        activity.findViewById(R.id.image_custom_title_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // The count is itself a link to the article's comment list, not just a label.
        count.performClick();
        Intent comments = nextStarted();
        assertEquals(ArticleCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1", comments.getStringExtra("article_tag"));
    }

    @Test
    public void flagsHideTheBarsAndGuestsAreSentToLogin() throws Exception {
        // Route "detail" without extras: no comment bar, no collect or share button.
        MainActivity main = launch(MainActivity.class, new Intent());
        ActivityNavigator.navigate(main, "detail", server.baseUrl() + "/cms/article?p=2", "如何挑选好大米");
        ArticleDetailActivity bare = launch(ArticleDetailActivity.class, nextStarted());
        assertEquals(View.GONE, bare.findViewById(R.id.ll_comment).getVisibility());
        assertTrue(!bare.findViewById(R.id.image_custom_title_collect).isShown());
        assertTrue(!bare.findViewById(R.id.image_custom_title_share).isShown());

        // A guest sees the count, but collecting, commenting and sharing lead to login.
        ArticleDetailActivity activity = openFromList();
        await(() -> "1条评论".equals(((TextView) activity.findViewById(R.id.tv_comment_send)).getText().toString()));
        // nextStarted is read once per click, so each of the three actions must start
        // LoginActivity on its own.
        for (int id : new int[] {R.id.image_custom_title_collect, R.id.tv_comment_remind, R.id.image_custom_title_share}) {
            activity.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        assertEquals("请先登录", lastToast());
        // The latest dialog is still null, so no comment or share dialog opened along the way.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
