/*
 * Drives RegisterVerificationActivity in each of its modes: sign-up from the my tab, binding a new
 * phone from the profile, and resetting or changing a password, each followed by PasswordActivity
 * where a password is set. askCode types a phone and waits for the reply's toast, verify adds the
 * code the stub server recorded, and setPassword takes the next page and confirms. Outcomes are
 * checked in the stub server's accounts, the session preferences and the views that show the
 * phone.
 */
package com.cydelix.ui.account;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.CheckBox;

import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.user.PasswordActivity;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ui.activity.user.RegisterVerificationActivity;
import com.cydelix.ui.activity.user.UserDetailActivity;
import com.cydelix.ui.widget.CustomClearEdittext;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterPageTest extends AccountTest {

    /**
     * Every field these tests fill is a CustomClearEdittext, so setText goes through that widget.
     */
    static void setText(android.app.Activity activity, int id, String text) {
        ((CustomClearEdittext) activity.findViewById(id)).setText(text);
    }

    /** Types the phone and asks for a code; waits for the reply's toast. */
    void askCode(RegisterVerificationActivity page, String phone, final String reply) throws Exception {
        setText(page, R.id.et_register_phonenumber, phone);
        // Clearing the toasts first means an earlier toast with the same text cannot end the wait
        // below.
        ShadowToast.reset();
        page.findViewById(R.id.tv_get_verification_code).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return reply.equals(lastToast());
            }
        });
    }

    @Test
    public void registersWithAnSmsCode() throws Exception {
        ActivityController<MainActivity> main = openMyTab();
        main.get().findViewById(R.id.customempty_btn_reg).performClick();
        final RegisterVerificationActivity page = launch(RegisterVerificationActivity.class,
                shadowOf(main.get()).getNextStartedActivity());
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains("注册"));
        page.findViewById(R.id.tv_service_agreement).performClick();
        // The agreement link opens a page whose URL ends with the other.clause method.
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("intent_url").endsWith("method=other.clause"));

        askCode(page, "13900000009", "验证码已发送");
        Button codeButton = (Button) page.findViewById(R.id.tv_get_verification_code);
        // Once a code is sent the button is disabled and shows the countdown as bare digits.
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().matches("\\d+"));

        setText(page, R.id.et_verification_code, smsCode("13900000009"));
        page.findViewById(R.id.btn_register_next).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the Intent in place, so getNextStartedActivity can still return it
                // next.
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra("phoneNumber"));

        // A device has an Android id; Robolectric's has none until one is set.
        Settings.Secure.putString(page.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        final PasswordActivity password = launch(PasswordActivity.class, next);
        // Five characters are refused with an error on the inner edtInput, not with a toast.
        setText(password, R.id.cib_register_pwd, "12345");
        password.findViewById(R.id.btn_register_confirm).performClick();
        assertTrue(((CustomClearEdittext) password.findViewById(R.id.cib_register_pwd)).edtInput.getError().length() > 0);
        setText(password, R.id.cib_register_pwd, "secret9");
        password.findViewById(R.id.btn_register_confirm).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return password.isFinishing();
            }
        });
        // Finishing registration also finishes the verification page beneath it.
        assertTrue(page.isFinishing());
        assertEquals("13900000009", UserSessionManager.getInstance().getPreferences().getString("phone", ""));
        assertEquals("secret9", server.accounts.byPhone("13900000009").get("password"));
        assertEquals("a1b2c3d4e5f60708", server.accounts.byPhone("13900000009").get("device_id"));
    }

    @Test
    public void refusesBadPhonesCodesAndPasswords() throws Exception {
        final RegisterVerificationActivity page = launch(RegisterVerificationActivity.class, new Intent());
        Button codeButton = (Button) page.findViewById(R.id.tv_get_verification_code);
        // Ten digits are refused before any request, and the button stays enabled.
        setText(page, R.id.et_register_phonenumber, "1380000000");
        codeButton.performClick();
        assertEquals("手机号码格式有误,请检查手机号码", lastToast());
        assertTrue(codeButton.isEnabled());

        // A phone already registered gets its toast and no countdown, so the button keeps its
        // label.
        askCode(page, "13800000001", "该手机号已注册");
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());

        askCode(page, "13900000008", "验证码已发送");
        // The countdown starts at 60 and drops by one per second: after 30 seconds of idling it
        // reads 30, and after 31 more, 61 in all, it has ended and the button is enabled again.
        assertEquals("60", codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30", codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(codeButton.isEnabled());
        // Five digits are refused as malformed before the agreement box is checked.
        setText(page, R.id.et_verification_code, "12345");
        page.findViewById(R.id.btn_register_next).performClick();
        assertEquals("验证码格式有误，请重新输入", lastToast());
        // Picks whichever of two six-digit codes differs from the one sent, so the code typed is
        // always wrong.
        String wrong = smsCode("13900000008").equals("000000") ? "111111" : "000000";
        setText(page, R.id.et_verification_code, wrong);
        ((CheckBox) page.findViewById(R.id.checkbox_service_agreement)).setChecked(false);
        page.findViewById(R.id.btn_register_next).performClick();
        assertEquals("请同意服务协议", lastToast());
        ((CheckBox) page.findViewById(R.id.checkbox_service_agreement)).setChecked(true);
        page.findViewById(R.id.btn_register_next).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码错误".equals(lastToast());
            }
        });
        // A wrong code starts no page.
        assertNull(shadowOf(page).getNextStartedActivity());

    }

    /** Asks for a code, types the one the server logged and taps next. */
    void verify(RegisterVerificationActivity page, String phone) throws Exception {
        askCode(page, phone, "验证码已发送");
        setText(page, R.id.et_verification_code, smsCode(phone));
        page.findViewById(R.id.btn_register_next).performClick();
    }

    @Test
    public void bindsANewPhoneFromTheProfile() throws Exception {
        ActivityController<MainActivity> main = myTabOf("13800000002");
        final UserDetailActivity profile = openProfile(main.get());
        // The phone row opens the verification page in bind mode.
        profile.findViewById(R.id.civ_info_phoneNumber).performClick();
        final RegisterVerificationActivity page = launch(RegisterVerificationActivity.class,
                shadowOf(profile).getNextStartedActivity());
        List<String> texts = visibleTexts(page.getWindow().getDecorView());
        assertTrue(texts.contains("绑定手机") && texts.contains("确认绑定"));

        verify(page, "13900000007");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals("13900000007", server.accounts.byPhone("13900000007").get("phone"));
        // Both the profile row and the my tab behind it show the new phone once the page has
        // finished.
        assertEquals("13900000007", rightText(profile, R.id.civ_info_phoneNumber));
        assertTrue(visibleTexts(main.get().getWindow().getDecorView()).contains("13900000007"));
    }

    /** Waits for the password page that a checked code opens, types the new password and confirms. */
    PasswordActivity setPassword(final RegisterVerificationActivity page, String password) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        PasswordActivity next = launch(PasswordActivity.class, shadowOf(page).getNextStartedActivity());
        setText(next, R.id.cib_register_pwd, password);
        next.findViewById(R.id.btn_register_confirm).performClick();
        return next;
    }

    @Test
    public void resetsAForgottenPasswordAndLogsInWithTheNewOne() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_forget_pwd).performClick();
        RegisterVerificationActivity page = launch(RegisterVerificationActivity.class,
                shadowOf(login).getNextStartedActivity());
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains("找回密码"));
        // In forgot mode an unregistered phone is refused, the reverse of sign-up.
        askCode(page, "13900000006", "该手机号未注册");
        verify(page, "13800000002");
        final PasswordActivity password = setPassword(page, "newpass1");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return password.isFinishing();
            }
        });
        assertEquals("密码重置成功！", lastToast());
        assertEquals("newpass1", server.accounts.byPhone("13800000002").get("password"));

        // A successful reset starts the login page, where the old password is now refused.
        final LoginActivity again = launch(LoginActivity.class, shadowOf(password).getNextStartedActivity());
        LoginPageTest.type(again, "13800000002", "abcdef");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "账号或密码错误".equals(lastToast());
            }
        });
        LoginPageTest.type(again, "13800000002", "newpass1");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return again.isFinishing();
            }
        });
        // Uid 1002 is the account that owns the reset phone.
        assertEquals("1002", UserSessionManager.getInstance().getUid());
    }

    @Test
    public void changesThePasswordFromTheProfile() throws Exception {
        UserDetailActivity profile = openProfile(myTabOf("13800000001").get());
        profile.findViewById(R.id.civ_info_reset_pwd).performClick();
        RegisterVerificationActivity page = launch(RegisterVerificationActivity.class,
                shadowOf(profile).getNextStartedActivity());
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains("重置密码"));
        // In this mode only the phone bound to the logged-in account is accepted.
        askCode(page, "13800000002", "请输入绑定的手机号");
        verify(page, "13800000001");
        final PasswordActivity password = setPassword(page, "newpass2");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return password.isFinishing();
            }
        });
        assertEquals("密码修改成功！", lastToast());
        assertEquals("newpass2", server.accounts.byPhone("13800000001").get("password"));
    }
}
