/*
 * Exercises LoginActivity through its views: logging in from the empty my tab, the start that a
 * forced-login preference sends to the login page first, and the checks on blank input and a wrong
 * password. The type helper fills both fields and taps submit. Each test then waits on the
 * activity finishing or on a toast, and reads the outcome from UserSessionManager and the visible
 * texts.
 */
package com.cydelix.ui.account;

import android.content.Intent;
import android.widget.TabWidget;

import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ui.activity.user.RegisterVerificationActivity;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import damai.damai_library.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginPageTest extends AccountTest {

    /**
     * Also used by RegisterPageTest; both fields are set before the click so submit reads them as
     * typed.
     */
    static void type(LoginActivity login, String name, String password) {
        ((com.cydelix.ui.widget.CustomClearEdittext) login.findViewById(R.id.cib_login_username)).setText(name);
        ((com.cydelix.ui.widget.CustomClearEdittext) login.findViewById(R.id.cib_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login_submit).performClick();
    }

    @Test
    public void logsInFromTheMyTabWhichThenShowsTheUser() throws Exception {
        final ActivityController<MainActivity> main = openMyTab();
        assertTrue(visibleTexts(main.get().getWindow().getDecorView()).contains("登录后才能看到个人中心呦~"));
        main.get().findViewById(R.id.customempty_btn).performClick();
        final LoginActivity login = launch(LoginActivity.class, shadowOf(main.get()).getNextStartedActivity());

        // The spaces around the number check that the name is trimmed, since the session below
        // still gets uid 1001.
        type(login, " 13800000001 ", "123456");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        UserSessionManager session = UserSessionManager.getInstance();
        assertEquals("1001", session.getUid());
        assertEquals("小王", session.getNickname());
        assertFalse(session.getToken().isEmpty());

        // The nickname is looked for only after this pause and resume, which the wait below
        // depends on.
        main.pause().resume();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return visibleTexts(main.get().getWindow().getDecorView()).contains("小王");
            }
        });
        assertTrue(visibleTexts(main.get().getWindow().getDecorView()).contains("13800000001"));
    }

    @Test
    public void withAForcedLoginAVisitorsStartLogsInFirstThenShowsTheTabs() throws Exception {
        // With dm_config_forcelogin stored as the string true, a visitor's MainActivity finishes
        // at once and starts the login page instead.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config_forcelogin", "true");
        MainActivity start = launch(MainActivity.class, new Intent());
        assertTrue(start.isFinishing());
        final LoginActivity login = launch(LoginActivity.class, shadowOf(start).getNextStartedActivity());

        type(login, "13800000001", "123456");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        MainActivity main = launch(MainActivity.class, shadowOf(login).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // After login, the newly started MainActivity stays open and has all five tabs.
        assertEquals(5, ((TabWidget) main.findViewById(android.R.id.tabs)).getTabCount());
    }

    @Test
    public void refusesEmptyInputAndAWrongPassword() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // A name of spaces counts as empty, as does a single-space password; both toasts are
        // asserted right away, with no wait.
        type(login, "  ", "123456");
        assertEquals("用户名不能为空", lastToast());
        type(login, "13800000001", " ");
        assertEquals("密码不能为空", lastToast());
        type(login, "13800000001", "654321");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "账号或密码错误".equals(lastToast());
            }
        });
        // The refused login leaves no session and keeps the page open.
        assertFalse(UserSessionManager.getInstance().checkLogin(false));
        assertFalse(login.isFinishing());

        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent forget = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterVerificationActivity.class.getName(), forget.getComponent().getClassName());
        // The forgot-password link reuses RegisterVerificationActivity and names the flow in the
        // pwd_mode extra.
        assertEquals("user_forget_pwd", forget.getStringExtra("pwd_mode"));
    }
}
