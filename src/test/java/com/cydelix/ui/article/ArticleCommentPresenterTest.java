/*
 * Opens an article's comment list from its detail page and checks paging, replying and reloading.
 * The "comment" extra of "1" on the detail route turns comments on, and the detail's comment count
 * opens the list. Rows are read through the RecyclerView adapter as pages arrive from the test
 * server, with await polling each expected item count.
 */
package com.cydelix.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.cydelix.CommunityTestBase;
import com.cydelix.ui.activity.article.ArticleCommentActivity;
import com.cydelix.ui.activity.article.ArticleDetailActivity;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.widget.dialog.CommentDialog;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class ArticleCommentPresenterTest extends CommunityTestBase {

    @Test
    public void commentsArePagedAnsweredAndReloadedFromTheFirstPage() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class, new Intent());
        Bundle flags = new Bundle();
        flags.putString("comment", "1");
        ActivityNavigator.navigateWithExtras(main, "detail", server.baseUrl() + "/cms/article?p=5", "坚果的正确吃法", flags);
        ArticleDetailActivity detail = launch(ArticleDetailActivity.class, nextStarted());
        detail.findViewById(R.id.tv_comment_send).performClick();
        ArticleCommentActivity activity = launch(ArticleCommentActivity.class, nextStarted());
        RecyclerView list = list(activity.findViewById(R.id.rv_comment_content));

        // Ten comments, newest first, and the loading row; the end of the list brings the last one.
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("第11条评论", text(row(list, 0), R.id.tv_comment_content));
        list.smoothScrollToPosition(10);
        // Scrolling to the loading row at position 10 fetches the next page. That page holds one
        // more comment and the end row, making 12 items: the oldest comment at row 10 and the
        // no-more row at row 11.
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("第1条评论", text(row(list, 10), R.id.tv_comment_content));
        assertEquals("没有更多了", visibleTexts(row(list, 11)).get(0));

        // A tap on a comment answers it: the dialog starts with " //:" and its text.
        row(list, 0).findViewById(R.id.rl_comment).performClick();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        assertEquals(" //:第11条评论", dialog.getCommentEditText().getText().toString());
        dialog.getCommentEditText().setText("我也每天吃");
        dialog.findViewById(R.id.id_comment_dialog_send).performClick();
        // After a reply the list reloads from the first page. The count drops back to 11 (ten
        // comments and the loading row), the reply sits on top and the former newest comment moves
        // to row 1.
        await(() -> list.getAdapter().getItemCount() == 11
                && "我也每天吃".equals(text(row(list, 0), R.id.tv_comment_content)));
        assertEquals("第11条评论", text(row(list, 1), R.id.tv_comment_content));
        assertEquals("评论成功", lastToast());
    }
}
