/*
 * Tests of the my-center tab on the main screen: its user header, the entries that route to other
 * screens, and how a stale session or a forced login leads to the login screen. tap scrolls the
 * tab's recycler view step by step and searches the bound views for a given text with the
 * recursive find. It then clicks the nearest clickable ancestor and returns the intent that was
 * started.
 */
package com.cydelix.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.account.AccountTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.common.SettingActivity;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ui.activity.user.MsgActivity;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import damai.damai_library.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCenterFragmentTest extends AccountTest {

    /** Scrolls the list until a view shows this text, taps it and returns what it started. */
    static Intent tap(MainActivity main, String text) {
        CustomRecyclerView list = (CustomRecyclerView) main.findViewById(R.id.mycenter_recyclerView);
        // Up to 30 tries; each miss scrolls to position i and idles the main looper so new rows
        // are laid out before the next search.
        for (int i = 0; i < 30; i++) {
            View view = find(list, text);
            if (view != null) {
                // The text view itself may have no listener, so the loop climbs parents until it
                // reaches the view that handles the click.
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return shadowOf(main).getNextStartedActivity();
            }
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Thrown once 30 scrolls have not shown the text.
        throw new AssertionError("no entry " + text);
    }

    static View find(View view, String text) {
        // Depth-first search in which the first TextView with exactly this text wins, so a later
        // duplicate label is never returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheUserAndEntriesThatRouteToTheirPages() throws Exception {
        final MainActivity main = myTabOf("13800000001").get();
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("小王"));
        // A LinkedHashMap keeps insertion order, so entries are tapped in a fixed order; each
        // value is matched as the simple class name at the end of the started component.
        Map<String, String> routes = new LinkedHashMap<String, String>();
        routes.put("待付款", "OrderListActivity");
        routes.put("我的钱包", "MyWalletActivity");
        routes.put("我的好友", "MyFriendsActivity");
        routes.put("商品收藏", "WishlistActivity");
        routes.put("店铺收藏", "ShopCollectListActivity");
        routes.put("文章收藏", "MyArticleOperationActivity");
        routes.put("我的帖子", "CommunityActivity");
        routes.put("收货地址", "AddressManageActivity");
        for (Map.Entry<String, String> route : routes.entrySet()) {
            Intent started = tap(main, route.getKey());
            assertTrue(route.getKey(), started.getComponent().getClassName().endsWith("." + route.getValue()));
        }
        // Beyond the target screen, the routes carry extras: order list type 1 and the article
        // collection URL.
        assertEquals(1, tap(main, "待付款").getIntExtra("order_list_type", -1));
        assertEquals("/api/?method=user.myCollect", tap(main, "文章收藏").getStringExtra("article_request_url"));

        // The left toolbar button opens settings and the right one opens messages.
        main.findViewById(R.id.toolbar_titleleft).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.toolbar_titleright).performClick();
        assertEquals(MsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStaleSessionOrAForcedLoginSendsTheVisitorToLogIn() throws Exception {
        // A token the server does not accept, so the tab ends up showing its logged-out prompt.
        UserSessionManager.getInstance().saveUserInfo(new LinkedHashMap<String, Object>() {{
            put("uid", "1001");
            put("token", "expired");
        }});
        final ActivityController<MainActivity> main = openMyTab();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return visibleTexts(main.get().getWindow().getDecorView()).contains("登录后才能看到个人中心呦~");
            }
        });
        // Once the refusal is handled the session no longer counts as logged in, and login has
        // been started.
        assertFalse(UserSessionManager.getInstance().checkLogin(false));
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());


        // With a forced login, logging out leaves the login page as the only way in.
        PreferenceHelper.putString(main.get(), "dm_config", "dm_config_forcelogin", "true");
        // The forced-login flag is stored before a second user logs in and opens the tab.
        ActivityController<MainActivity> member = myTabOf("13800000002");
        openProfile(member.get()).findViewById(R.id.btn_logout).performClick();
        Intent login = shadowOf(member.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Coming back from login without logging in finishes the main screen, so under forced
        // login the login page is the only way in.
        member.pause().resume();
        assertTrue(member.get().isFinishing());
    }
}
