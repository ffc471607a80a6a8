/*
 * Drives the community post detail page as a logged-in user and checks that its praise and comment
 * actions update both the page and the feed's copy of the post. The test opens the feed, taps a
 * post's comment button, then launches the detail activity from the intent the feed started. From
 * there it praises, comments, lets a second user act on the server, and refreshes. The feed
 * activity stays alive, so the test can read the feed row's params after each action on the detail
 * page. The time zone is fixed before each test and restored after it.
 */
package com.cydelix.ui.community.detail;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cydelix.CommunityTestBase;
import com.cydelix.model.HeaderParamRequest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.community.CMDetailActivity;
import com.cydelix.ui.widget.dialog.CommentDialog;
import com.cydelix.ui.widget.dialog.ShareDialog;
import com.cydelix.ygowpt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.TimeZone;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommunityDetailPageTest extends CommunityTestBase {
    /**
     * Captured when the instance is built, before chinaTime runs, so restoreTime can put back
     * whatever default the JVM had.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The app reads the times it is given as China time. */
    @Before
    public void chinaTime() {
        // TimeZone.setDefault changes the zone for the whole JVM, which is why the @After method
        // has to undo it.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08"));
    }

    @After
    public void restoreTime() {
        // Without this, later tests in the same JVM would keep running in GMT+08.
        TimeZone.setDefault(zone);
    }

    @Test
    public void postDetailShowsCommentsPraisesCommentsAndTellsTheFeed() throws Exception {
        loginAs("13800000001");
        // The login comes first so that the feed's requests carry this user's session.
        final MainActivity main = launch(MainActivity.class, new Intent());
        openFeedTab(main);
        // Row index 1 is the first post, because index 0 of the feed is its banner.
        View feedRow = row(list(main.findViewById(R.id.community_home_recyclerView)), 1);
        feedRow.findViewById(R.id.ll_community_style1_comment).performClick();
        Intent intent = nextStarted();
        assertEquals(CMDetailActivity.class.getName(), intent.getComponent().getClassName());

        CMDetailActivity detail = launch(CMDetailActivity.class, intent);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView_cm_detail);
        // Three items: the post itself, the counts row and its one existing comment.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(visibleTexts(row(list, 0)).contains("第一次在这里下单"));
        // The counts row reads comments then praises, as the later steps show: a praise turns [1,
        // 1] into [1, 2] and a comment turns that into [2, 2].
        assertEquals("[1, 1]", visibleTexts(row(list, 1)).toString());
        assertTrue(visibleTexts(row(list, 2)).containsAll(Arrays.asList("小李", "欢迎新朋友")));

        // Praise: shown at once, the counts row and the feed row follow the server's yes.
        detail.findViewById(R.id.ll_community_style1_favor).performClick();
        // The feed row holds praise as the string "2" but is_praise and comment as integers, so
        // each check compares against the type stored there.
        await(() -> "2".equals(feedRow(main).getParams().get("praise")));
        assertEquals("[1, 2]", visibleTexts(row(list, 1)).toString());
        assertEquals(1, feedRow(main).getParams().get("is_praise"));

        // Comment: an empty text is ignored; a text is posted, shown first and counted.
        detail.findViewById(R.id.ll_community_style1_comment).performClick();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.id_comment_dialog_send).performClick();
        // settle gives any request time to go out, so a dialog still showing afterwards means the
        // empty text really was dropped.
        settle(300);
        assertTrue(dialog.isShowing());
        EditText edit = dialog.getCommentEditText();
        edit.setText("说得好");
        dialog.findViewById(R.id.id_comment_dialog_send).performClick();
        await(() -> !dialog.isShowing());
        assertEquals("[2, 2]", visibleTexts(row(list, 1)).toString());
        // The new comment sits at row 2, above the older one, and shows the relative time "刚刚".
        assertEquals("[小王, 刚刚, 说得好]", visibleTexts(row(list, 2)).toString());
        assertEquals(2, feedRow(main).getParams().get("comment"));

        // Meanwhile another user comments on the post and praises it: a pull to refresh reloads
        // the comments and the counts from the server.
        loginAs("13800000003");
        // These go straight to the server as user 13800000003 and bypass the page, so only a
        // refresh can bring them into view.
        send("community.comment", "community_id", "12", "text", "我也来过");
        send("community.praise", "community_id", "12", "praise", "1");
        loginAs("13800000001");
        ((PtrFrameLayout) detail.findViewById(R.id.ptr_cm_detail)).autoRefresh();
        // Five items: post, counts, the two new comments (newest first), then the original comment
        // last.
        await(() -> list.getAdapter().getItemCount() == 5 && visibleTexts(row(list, 4)).contains("欢迎新朋友"));
        // The counts row may be filled by a separate reply, so the test waits for all replies
        // before reading [3, 3].
        waitForReplies();
        assertEquals("[3, 3]", visibleTexts(row(list, 1)).toString());
        assertTrue(visibleTexts(row(list, 2)).contains("我也来过"));
        assertTrue(visibleTexts(row(list, 3)).contains("说得好"));

        detail.findViewById(R.id.ll_community_style1_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
    }

    /** The feed's row of the newest post. */
    private static HeaderParamRequest feedRow(MainActivity main) {
        // Index 1 skips the banner. The params map of this item is what the detail page writes its
        // praise and comment counts back into.
        return (HeaderParamRequest) feedTab(main).getItems().get(1);
    }
}
