/*
 * Drives third-party sign-in on the login page through WeChat, QQ and Weibo, and checks which
 * account each identity ends up in. The helpers work as a chain. shown reads which sign-in choices
 * are visible. Each test clicks one and, where the SDK answers through another activity, launches
 * that activity itself from the recorded intent. loggedIn then waits for the login page to finish
 * before reading the session. The session singleton is shared, so each later sign-in in a test
 * replaces the earlier one, and the nickname checks read whatever the last login left.
 */
package com.cydelix.ui.widget;

import android.content.Intent;
import android.view.View;

import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.account.AccountTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ygowpt.R;
import com.cydelix.ygowpt.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import damai.damai_library.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThirdLoginViewTest extends AccountTest {

    /**
     * The list order is reminder container, WeChat, QQ, Weibo, so an expected [VISIBLE, GONE,
     * VISIBLE, VISIBLE] means only the WeChat button is hidden.
     */
    static List<Integer> shown(LoginActivity login) {
        return Arrays.asList(login.findViewById(R.id.thrid_login_remind_container).getVisibility(),
                login.findViewById(R.id.iv_login_weixin).getVisibility(),
                login.findViewById(R.id.iv_login_qq).getVisibility(),
                login.findViewById(R.id.iv_login_weibo).getVisibility());
    }

    /** Waits until the login page has closed on a login, and gives the session's uid. */
    static String loggedIn(final LoginActivity login) throws Exception {
        // The session is read only once the page is finishing, so the uid returned is the one the
        // completed login stored, not an older session's.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
        return UserSessionManager.getInstance().getUid();
    }

    static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Calling equals on the expected text keeps a null last toast a plain false while
                // waiting, instead of an exception.
                return text.equals(lastToast());
            }
        });
    }

    @Test
    public void wechatSignInLogsInTheAccountOfThatIdentity() throws Exception {
        ActivityController<MainActivity> main = openMyTab();
        main.get().findViewById(R.id.customempty_btn).performClick();
        // Robolectric only records the intent of a started activity, so the test launches the
        // login page itself from it.
        LoginActivity login = launch(LoginActivity.class, shadowOf(main.get()).getNextStartedActivity());
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE), shown(login));

        // WeChat answers the app's callback activity; the user backed out there.
        login.findViewById(R.id.iv_login_weixin).performClick();
        // No response was set before this tap, and the test expects it to end as a cancel: a toast
        // and no login.
        launch(WXEntryActivity.class, shadowOf(login).getNextStartedActivity());
        waitForToast("取消登录");
        assertFalse(UserSessionManager.getInstance().isLoggedIn());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-user-a";
        // This OK response with an auth code is set before the second tap, so this time the
        // callback activity completes a login.
        WXAPIFactory.setNextResp(resp);
        login.findViewById(R.id.iv_login_weixin).performClick();
        launch(WXEntryActivity.class, shadowOf(login).getNextStartedActivity());
        String uid = loggedIn(login);
        // The nickname is a provider prefix plus the uid: a uid of 7 would give 微信用户7.
        assertEquals("微信用户" + uid, UserSessionManager.getInstance().getNickname());
    }

    @Test
    public void qqAndWeiboSignInsGiveOneAccountPerIdentity() throws Exception {
        // The providers are those the settings list.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config_social_login", "[\"qq\",\"wb\"]");
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // The stored setting lists only qq and wb, so the WeChat button is hidden while the
        // reminder and the other two stay.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE), shown(login));
        login.findViewById(R.id.iv_login_qq).performClick();
        waitForToast("取消登录");

        Tencent.setNextLogin("qq-openid-1", "qq-token", 7776000);
        login.findViewById(R.id.iv_login_qq).performClick();
        String qqUser = loggedIn(login);
        assertEquals("QQ用户" + qqUser, UserSessionManager.getInstance().getNickname());

        SsoHandler.setNextAuthorize("weibo-uid-1", "wb-token", 3600);
        // The previous login page finished on the QQ login, so each further sign-in needs a fresh
        // page.
        login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.iv_login_weibo).performClick();
        String weiboUser = loggedIn(login);
        assertNotEquals(qqUser, weiboUser);
        assertEquals("微博用户" + weiboUser, UserSessionManager.getInstance().getNickname());

        // The same QQ user later, with a new token: the same account.
        Tencent.setNextLogin("qq-openid-1", "qq-token-2", 7776000);
        login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.iv_login_qq).performClick();
        // The token differs but the openid matches, and the same uid comes back, so the account
        // follows the identity, not the token.
        assertEquals(qqUser, loggedIn(login));
    }
}
