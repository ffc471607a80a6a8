/*
 * Builds a row of third-party login buttons and runs the whole sign-in from a tap to stored
 * credentials. init reads a JSON list of enabled login types from the "dm_config" preferences,
 * inflates the layout and shows and wires only the buttons whose type is listed. A tap goes
 * through login(), which checks the network and starts the provider's LoginAction; its completion
 * feeds loginVerify, which packs the credentials into code and flag parameters and posts them to
 * the user.openLogin API behind a wait dialog. On success the user fields are saved to the
 * "userinfo" preferences and every page tracked by PageTracker is finished.
 */
package com.cydelix.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cydelix.app.PageTracker;
import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.dialog.DialogControl;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.GsonUtils;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.PreferenceUtils;
import com.cydelix.utils.share.qq.QqLogin;
import com.cydelix.utils.share.weibo.ShareManager;
import com.cydelix.utils.share.model.LoginAction;
import com.cydelix.utils.share.model.ShareListener;
import com.cydelix.utils.share.wechat.WechatLogin;
import com.cydelix.ygowpt.R;

import damai.damai_library.util.DrawableUtils;
import damai.damai_library.util.PreferenceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方登陆View
 */
public class ThirdLoginView extends RelativeLayout implements View.OnClickListener,
        DialogControl {

    public static final int LOGIN_FLAG_WECHAT = 2;
    public static final int LOGIN_FLAG_QQ = 3;
    public static final int LOGIN_FLAG_WEIBO = 4;

    private View mLoginRemindView;
    private ImageView mIvLoginQQ;
    private ImageView mIvLoginWechat;
    private ImageView mIvLoginWeibo;

    private ProgressDialog mWaitDialog;
    Context mContext;

    public ThirdLoginView(Context context) {
        this(context, null);
    }

    public ThirdLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // A null list returns before anything is inflated, leaving the view with no children; the
        // visibility setters then do nothing because every button field stays null.
        List<String> socailLoginTypes = (List<String>) GsonUtils
                .fromJsonList(PreferenceHelper.getString(mContext, "dm_config",
                        "dm_config_social_login"));
        if (socailLoginTypes == null) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.view_third_login, this,
                true);
        // The reminder view is looked up only for a non-empty list; the check after the loop
        // relies on this, since a button field can only be set when some entry matched.
        if (socailLoginTypes.size() > 0) {
            mLoginRemindView = findViewById(R.id.thrid_login_remind_container);
        }
        // Unknown entries are ignored and a repeated entry looks up and wires the same button
        // again.
        for (int i = 0; i < socailLoginTypes.size(); i++) {
            String loginType = socailLoginTypes.get(i);
            if ("wx".equals(loginType)) {
                mIvLoginWechat = (ImageView) findViewById(R.id.iv_login_weixin);
                setDrawable(context, mIvLoginWechat, R.mipmap.iv_login_weixin);
                mIvLoginWechat.setVisibility(View.VISIBLE);
                mIvLoginWechat.setOnClickListener(this);
            }
            if ("wb".equals(loginType)) {
                mIvLoginWeibo = (ImageView) findViewById(R.id.iv_login_weibo);
                setDrawable(context, mIvLoginWeibo, R.mipmap.iv_login_weibo);
                mIvLoginWeibo.setVisibility(View.VISIBLE);
                mIvLoginWeibo.setOnClickListener(this);
            }
            if ("qq".equals(loginType)) {
                mIvLoginQQ = (ImageView) findViewById(R.id.iv_login_qq);
                setDrawable(context, mIvLoginQQ, R.mipmap.iv_login_qq);
                mIvLoginQQ.setVisibility(View.VISIBLE);
                mIvLoginQQ.setOnClickListener(this);
            }
        }
        // 如果三种登陆方式只要存在一种，则显示第三方登陆提示
        if (mIvLoginQQ != null || mIvLoginWeibo != null
                || mIvLoginWechat != null) {
            mLoginRemindView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The int argument is a drawable resource id, not a color. The image is built from two
     * separate loads of that resource, a plain one that is tinted and one that gives the pressed
     * tint colors.
     */
    private void setDrawable(Context context, ImageView iv, int color) {
        if (iv != null) {
            Drawable normalDrawable = context.getResources()
                    .getDrawable(color);
            ColorStateList selectorColors = DrawableUtils
                    .getTintColor(context.getResources().getDrawable(color));
            iv.setImageDrawable(DrawableUtils.tint(normalDrawable,
                    selectorColors));
        }
    }

    /**
     * Takes a View visibility constant; it does nothing for a provider that was not in the
     * configured list.
     */
    public void setQQImageView(int visibility) {
        if (mIvLoginQQ != null) {
            mIvLoginQQ.setVisibility(visibility);
        }
    }

    public void setWechatImageView(int visibility) {
        if (mIvLoginWechat != null) {
            mIvLoginWechat.setVisibility(visibility);
        }
    }

    public void setWeiboImageView(int visibility) {
        if (mIvLoginWeibo != null) {
            mIvLoginWeibo.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        // The Weibo button uses ShareManager as its LoginAction, and loginVerify matches that
        // class to pick the Weibo flag.
        switch (v.getId()) {
            case R.id.iv_login_weixin:
                login(new WechatLogin(mContext));
                break;
            case R.id.iv_login_qq:
                login(new QqLogin(mContext));
                break;
            case R.id.iv_login_weibo:
                login(new ShareManager(mContext));
                break;
        }
    }

    private void login(final LoginAction loginAction) {
        // The network is checked before the provider is started, so offline taps only show the
        // tip.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toaster.toast(mContext.getString(R.string.tip_no_internet));
            return;
        }
        // onClick always passes a new instance, so this check only guards other callers.
        if (loginAction == null) {
            throw new NullPointerException(
                    "ILoginManager can not be null");
        }
        // No wait dialog is shown yet at this point, so onError and onCancel only need a toast.
        loginAction.login(new ShareListener() {
            @Override
            public void onComplete(HashMap<String, Object> params) {
                loginVerify(loginAction, params);
            }

            @Override
            public void onError(String error) {
                Toaster.toast(error);
            }

            @Override
            public void onCancel() {
                Toaster.toast("取消登录");
            }
        });
    }

    /**
     * 登陆验证
     */
    final void loginVerify(final LoginAction loginAction,
                                  final HashMap<String, Object> loginParams) {
        // QQ and Weibo send the user id and access token joined by "|||", while WeChat sends only
        // its authorization code. Example: openid "A1" and token "T9" give code "A1|||T9" with
        // flag "3". A missing key is concatenated as the text null.
        Map<String, String> params = null;
        if (loginAction instanceof QqLogin) {
            params = thirdLoginParams(
                    (String) loginParams.get("openid") + "|||"
                            + (String) loginParams.get("access_token"),
                    LOGIN_FLAG_QQ);
        } else if (loginAction instanceof ShareManager) {
            params = thirdLoginParams(
                    (String) loginParams.get("uid") + "|||"
                            + (String) loginParams.get("access_token"),
                    LOGIN_FLAG_WEIBO);
        } else if (loginAction instanceof WechatLogin) {
            params = thirdLoginParams((String) loginParams.get("code"),
                    LOGIN_FLAG_WECHAT);
        }
        // params stays null only for a LoginAction of another class, in which case no dialog is
        // shown and no request is sent.
        if (params != null) {
            showWaitDialog("登陆中...");
            ApiRequestManager.request(
                    UrlBuilder.build(mContext,
                            "/api/?method=user.openLogin"), params, responseListener());
        }
    }

    /**
     * Every outcome hides the wait dialog; only success stores data, and failure or extra
     * information shows no message.
     */
    private DataCallback responseListener() {
        return new DataCallback() {

            @Override
            public void onDataHandleSuccess(Map<String, Object> data) {
                hideWaitDialog();
                // Each field is cast to String, so a value of another type would throw
                // ClassCastException instead of being saved.
                String uid = (String) data.get("uid");
                String token = (String) data.get("token");
                String nickname = (String) data.get("nickname");
                String phone = (String) data.get("phone");
                String userImg = (String) data.get("user_img");
                // commit() writes synchronously, so the stored token is in place before the
                // tracked pages are finished.
                PreferenceUtils.getPreferences(mContext, "userinfo").edit()
                        .putString("uid", uid).putString("token", token)
                        .putString("nickname", nickname)
                        .putString("phone", phone)
                        .putString("user_img", userImg).commit();
                PageTracker.getInstance().finishAll();
            }

            @Override
            public void onDataHandleFailed(String state, String info) {
                hideWaitDialog();
            }

            @Override
            public void onDataHandleExtra(String infoRequest) {
                hideWaitDialog();
            }

        };
    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideWaitDialog();
            }
        };
    }

    /**
     * 三方登入参数
     */
    private Map<String, String> thirdLoginParams(String code, int flag) {
        // The flag is sent as its decimal text, for example LOGIN_FLAG_WECHAT becomes "2".
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("flag", String.valueOf(flag));
        return params;
    }

    @Override
    public ProgressDialog showWaitDialog() {
        // Both overloads end in the String version, which creates the dialog lazily and reuses it,
        // updating the message on each call.
        return showWaitDialog(R.string.loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resId) {
        return showWaitDialog(mContext.getString(resId));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        // A dialog helper returning null leaves the method returning null without showing
        // anything.
        if (mWaitDialog == null) {
            mWaitDialog = DialogHelper.getWaitDialog(mContext, message);
        }
        if (mWaitDialog != null) {
            mWaitDialog.setMessage(message);
            mWaitDialog.show();
        }
        return mWaitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null) {
            // The field is cleared only after a successful dismiss, so the next show builds a
            // fresh dialog; if dismiss throws, the old dialog is kept and reused.
            try {
                mWaitDialog.dismiss();
                mWaitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
