/*
 * Keeps the signed-in user's profile in the "userinfo" SharedPreferences file through a singleton
 * created when the class loads. setContext must be called before any other method, since each read
 * and write finds that file through the stored context. Login state depends only on whether a
 * non-empty token is stored. saveUserInfo and clearUserInfo write with commit, so they finish
 * before returning.
 */
package com.cydelix.manger;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.PreferenceUtils;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

public class UserSessionManager {

    private static UserSessionManager instance;

    static {
        instance = new UserSessionManager();
    }

    private SharedPreferences preferences;
    private Context context;

    public static UserSessionManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isLoggedIn() {
        return checkLogin(true);
    }

    /**
     * With redirect true, a missing or empty token opens the login screen and shows a toast asking
     * the user to log in. With false it only returns false. isLoggedIn always passes true.
     */
    public boolean checkLogin(boolean redirect) {
        boolean loggedIn = false;

        String token = PreferenceUtils.getPreferences(context, "userinfo").getString("token", null);

        if (!TextUtils.isEmpty(token)) {
            loggedIn = true;
        } else if (redirect) {
            ActivityNavigator.openLogin(context);
            Toaster.toast("请先登录");
        }

        return loggedIn;
    }

    public String getUid() {
        return getPreferences().getString("uid", "");
    }

    public String getToken() {
        return getPreferences().getString("token", "");
    }

    public String getNickname() {
        return getPreferences().getString("nickname", "");
    }

    public String getUserImg() {
        return getPreferences().getString("user_img", "");
    }

    /**
     * The file is looked up once and cached, so the context set at the first call is the one these
     * getters keep using. checkLogin, saveUserInfo and clearUserInfo look the file up again on
     * every call.
     */
    public SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceUtils.getPreferences(context, "userinfo");
        }

        return preferences;
    }

    /**
     * Each of the five values goes through RequestUtils.toStr before storage. The phone value is
     * saved under "phone", but no getter here reads it back.
     */
    public void saveUserInfo(Map<String, Object> userInfo) {
        String uid = RequestUtils.toStr(userInfo.get("uid"));
        String token = RequestUtils.toStr(userInfo.get("token"));
        String nickName = RequestUtils.toStr(userInfo.get("nickname"));
        String mobile = RequestUtils.toStr(userInfo.get("phone"));
        String userImg = RequestUtils.toStr(userInfo.get("user_img"));

        PreferenceUtils.getPreferences(context, "userinfo")
                .edit()
                .putString("uid", uid)
                .putString("token", token)
                .putString("nickname", nickName)
                .putString("phone", mobile)
                .putString("user_img", userImg)
                .commit();
    }

    public void clearUserInfo(boolean redirect) {
        PreferenceUtils.getPreferences(context, "userinfo").edit().clear().commit();

        if (redirect) {
            ActivityNavigator.openLogin(context);
        }
    }

}
