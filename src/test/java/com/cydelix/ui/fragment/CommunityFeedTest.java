/*
 * Exercises the community feed tab in MainActivity and the user's own-post list: the rows it
 * shows, praise with its server round trip, paging, and routing to the detail, publish and login
 * screens. openFeed launches the activity, stores it in the activity field and returns the feed
 * list. feedPage and feedTab both read that field, so openFeed must run first in any test that
 * uses them. The feed's item 0 is a banner and posts start at index 1. Every row lookup relies on
 * that layout.
 */
package com.cydelix.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelix.CommunityTestBase;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.model.HeaderParamRequest;
import com.cydelix.model.ListRequest;
import com.cydelix.ui.adapter.MediaListAdapter;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.community.CMDetailActivity;
import com.cydelix.ui.activity.community.CMSendContentActivity;
import com.cydelix.ui.activity.user.CommunityActivity;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommunityFeedTest extends CommunityTestBase {
    /**
     * Set by openFeed; null until then, so feedPage must not be called before it.
     */
    private MainActivity activity;

    /** Opens the community tab and waits for its first page. */
    private RecyclerView openFeed() throws Exception {
        activity = launch(MainActivity.class, new Intent());
        openFeedTab(activity);
        return list(activity.findViewById(R.id.community_home_recyclerView));
    }

    /** The community tab's page: its title bar and list. */
    private View feedPage() {
        // Searching from the list's parent keeps the lookup inside the community page, so
        // btn_custom_title_right is that page's send button.
        return (View) activity.findViewById(R.id.community_home_recyclerView).getParent();
    }

    @Test
    public void feedTabShowsBannerAndPostsPraisesOpensPostsAndPublishing() throws Exception {
        loginAs("13800000001");
        RecyclerView list = openFeed();
        // The banner takes index 0, which is why the post rows below are read from index 1.
        assertTrue(feedTab(activity).getItems().get(0) instanceof ListRequest);
        View row = row(list, 1);
        assertEquals("小王", text(row, R.id.tv_community_style1_name));
        assertEquals("第一次在这里下单", text(row, R.id.tv_community_style1_content));
        assertEquals("1", text(row, R.id.tv_community_style1_comment));
        assertEquals("1", text(row, R.id.tv_community_style1_favor));

        row.findViewById(R.id.ll_community_style1_favor).performClick();
        // The count goes up at once, before the server has answered.
        assertEquals("2", text(row, R.id.tv_community_style1_favor));
        waitForReplies();
        // The praise is the server's: a pull to refresh shows it again from a new page 1.
        Object before = feedTab(activity).getItems().get(1);
        ((CustomRecyclerView) activity.findViewById(R.id.community_home_recyclerView)).autoRefresh();
        // The item count is checked first so that get(1) is not called while the refresh leaves
        // the list short.
        await(() -> feedTab(activity).getItemCount() > 1 && feedTab(activity).getItems().get(1) != before);
        row = row(list, 1);
        assertEquals("2", text(row, R.id.tv_community_style1_favor));

        row.findViewById(R.id.ll_community_style1).performClick();
        Intent detail = nextStarted();
        assertEquals(CMDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The post travels as a serialized Map, and "12" is the id of the feed's newest post.
        assertEquals("12", ((Map) detail.getSerializableExtra("cm_list_item")).get("id"));

        feedPage().findViewById(R.id.btn_custom_title_right).performClick();
        Intent publish = nextStarted();
        assertEquals(CMSendContentActivity.class.getName(), publish.getComponent().getClassName());
        // The publish page receives the feed's classify id "f1".
        assertEquals("f1", publish.getStringExtra("cm_classify_id"));
    }

    @Test
    public void myCenterRoutesListTheUsersOwnPostsWithoutSendButton() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class, new Intent());
        openFeedTab(main);
        // The route key picks CommunityActivity, the URL sets which list it loads, and the last
        // argument becomes its title.
        ActivityNavigator.navigate(main, "infoMyCommunity", "/api/?method=community.myContentList", "我的帖子");
        Intent intent = nextStarted();
        assertEquals(CommunityActivity.class.getName(), intent.getComponent().getClassName());
        CommunityActivity mine = launch(CommunityActivity.class, intent);
        RecyclerView list = list(mine.findViewById(R.id.community_home_recyclerView));
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        // All six rows are the user's own posts and there is no banner row, so indices start at 0
        // here.
        for (int i = 0; i < 6; i++) {
            assertEquals("小王", text(row(list, i), R.id.tv_community_style1_name));
        }
        assertEquals("我的帖子", visibleTexts(mine.findViewById(R.id.titlebar)).get(0));
        assertEquals(View.GONE, mine.findViewById(R.id.btn_custom_title_right).getVisibility());

        // A post opened from this list and praised: its row here follows, while the feed tab's
        // row at the same place, another post, keeps its count.
        row(list, 1).findViewById(R.id.ll_community_style1).performClick();
        CMDetailActivity detail = launch(CMDetailActivity.class, nextStarted());
        waitForReplies();
        detail.findViewById(R.id.ll_community_style1_favor).performClick();
        // This holds the params map of the post in this list, the same map the detail page writes
        // into.
        Map<String, Object> post = ((HeaderParamRequest) ((MediaListAdapter) list.getAdapter()).getItems().get(1)).getParams();
        await(() -> "1".equals(post.get("praise")));
        // Item 1 of the feed is a different post, so its praise stays at "1".
        assertEquals("1", ((HeaderParamRequest) feedTab(main).getItems().get(1)).getParams().get("praise"));
    }

    @Test
    public void failedPraiseIsUndoneAndGuestsAreSentToLogin() throws Exception {
        // A session the server no longer knows: the feed still loads, the praise is refused (308).
        Map<String, Object> stale = new HashMap<String, Object>();
        stale.put("uid", "1001");
        stale.put("token", "expired");
        // Storing a uid with an expired token makes the app act as logged in, while the server
        // rejects any action that needs a session.
        UserSessionManager.getInstance().saveUserInfo(stale);
        RecyclerView list = openFeed();
        View row = row(list, 1);
        row.findViewById(R.id.ll_community_style1_favor).performClick();
        assertEquals("2", text(row, R.id.tv_community_style1_favor));
        // 2 is the optimistic count; after the refusal the row falls back to 1, and the item's
        // params are put back too.
        await(() -> "1".equals(text(row, R.id.tv_community_style1_favor)));
        assertEquals("1", ((HeaderParamRequest) feedTab(activity).getItems().get(1)).getParams().get("praise"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Now a guest: praise and the send button only lead to login.
        row.findViewById(R.id.ll_community_style1_favor).performClick();
        assertEquals("1", text(row, R.id.tv_community_style1_favor));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("请先登录", lastToast());
        feedPage().findViewById(R.id.btn_custom_title_right).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Each of the three login redirects above was started exactly once, so nothing else is
        // left queued.
        assertNull(nextStarted());
    }

    @Test
    public void scrollingToTheEndLoadsTheLastPageAndEndsTheList() throws Exception {
        RecyclerView list = openFeed();
        // Banner, 10 posts and the loading row.
        assertEquals(12, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(11);
        // 14 = 1 banner + 12 posts + the end row. The last page adds two posts, and "没有更多了" takes
        // the place of the loading row.
        await(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("没有更多了", visibleTexts(row(list, 13)).get(0));
        assertEquals("今天买的橙子很甜！", text(row(list, 12), R.id.tv_community_style1_content));
    }
}
