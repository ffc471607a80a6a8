/*
 * Drives a phone-number screen whose flow comes from the pwd_mode extra: registration when it is
 * empty, or password recovery, password reset or phone binding. initMode picks the title, the task
 * value sent to the server and which parts of the layout show. onClick then either validates the
 * phone and requests an SMS code, or checks phone, code and agreement before posting the code for
 * verification. Server replies go to callback objects built on this page. The activity is
 * registered with PageTracker in createView and finished through it on close and on destroy.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.app.PageTracker;
import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CountdownButton;
import com.cydelix.ui.widget.CustomClearEdittext;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.ThirdLoginView;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.PreferenceUtils;
import com.cydelix.utils.share.weibo.ShareManager;
import com.cydelix.ygowpt.R;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.HashMap;
import java.util.Map;

public class RegisterPage extends BasePage implements View.OnClickListener, CustomTitleBar.OnCustomTitlebarClickListener {
    private CustomTitleBar titleBar;
    CountdownButton verificationButton;
    private Button nextButton;
    private String verifyCode;
    private CustomClearEdittext phoneInput, codeInput;
    private TextView agreementText;
    private AppCompatCheckBox agreementCheckBox;
    private LinearLayout agreementLayout;
    private ThirdLoginView thirdLoginView;
    /**
     * mode holds the pwd_mode extra, where empty means registration, and phone holds the last
     * trimmed number read by onClick; both are package-visible.
     */
    String mode, phone;
    private String task;
    /**
     * Not assigned anywhere in this class; when non-empty it is sent as task_id with the code
     * check and with the phone change.
     */
    String taskId;

    public RegisterPage(Activity context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // initMode relies on the references bound here, so this must run before init or
        // onNewIntent.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_register, null, false);
        PageTracker.getInstance().addActivity(getActivity());
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar);
        nextButton = (Button) view.findViewById(R.id.btn_register_next);
        agreementCheckBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox_service_agreement);
        verificationButton = (CountdownButton) view.findViewById(R.id.tv_get_verification_code);
        agreementText = (TextView) view.findViewById(R.id.tv_service_agreement);
        // The label is the app name followed by the agreement text, and the same string becomes
        // the title of the agreement web page.
        agreementText.setText(getResources().getString(R.string.app_name) + getResources().getString(R.string.service_agreement));
        agreementText.setOnClickListener(this);
        phoneInput = (CustomClearEdittext) view.findViewById(R.id.et_register_phonenumber);
        codeInput = (CustomClearEdittext) view.findViewById(R.id.et_verification_code);
        agreementLayout = (LinearLayout) view.findViewById(R.id.ll_agreement);
        thirdLoginView = (ThirdLoginView) view.findViewById(R.id.ll_login_mode);

        verificationButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs initMode, which reads the activity's intent rather than the argument passed
        // here.
        this.initMode();
    }

    @Override
    public void init() {
        this.initMode();
    }

    /**
     * Maps mode to a title and task: empty gives register/reg, user_forget_pwd gives find_pwd,
     * user_edit_pwd gives edit_pwd and edit_phone gives edit_phone. Any other mode leaves title
     * null and task at its earlier value, and every non-empty mode hides the third-party login
     * view.
     */
    private void initMode() {
        Intent intent = getActivity().getIntent();
        String title = null;
        mode = intent.getStringExtra("pwd_mode");
        // The label is reset on every call, so only edit_phone ends with its own 确认绑定 (confirm
        // binding) text.
        nextButton.setText( getResources().getString(R.string.register_next_step));
        if (TextUtils.isEmpty(mode)) {
            title = "注册";
            task = "reg";
            thirdLoginView.setVisibility(View.VISIBLE);
            agreementLayout.setVisibility(View.VISIBLE);
        } else {
            if (mode.equals("user_forget_pwd")) {
                title = "找回密码";
                task = "find_pwd";
            } else if (mode.equals("user_edit_pwd")) {
                title = "重置密码";
                task = "edit_pwd";
            } else if (mode.equals("edit_phone")) {
                title = "绑定手机";
                task = "edit_phone";
                nextButton.setText("确认绑定");
            }
            thirdLoginView.setVisibility(View.GONE);
        }
        applyTitle(title);
    }

    /**
     * Sets the title only when one was chosen, then styles the bar. Registration gets a text-only
     * 关闭 (close) back button and a visible 登录 (login) right button; recovery and reset hide the
     * right button and show the back icon without text; edit_phone keeps the bar as it is.
     */
    private void applyTitle(String title) {

        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }

        titleBar.setOnCustomClickListener(this);
        if (TextUtils.isEmpty(mode)) {
            //关闭
            titleBar.setBackButtonText("关闭");
            titleBar.setBackButtonCompoundDrawables(null, null, null, null);
            //右侧

            titleBar.setRightButtonText("登录");
            titleBar.setRightButtonVisibility(View.VISIBLE);

        } else if (!mode.equals("edit_phone")) {
            titleBar.setRightButtonVisibility(View.GONE);
            titleBar.setBackButtonText("");
            titleBar.setBackButtonCompoundDrawables(getResources().getDrawable(R.mipmap.icon_back), null, null, null);
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_get_verification_code:
                // The check is by length only: any trimmed input of 11 characters passes, digits
                // or not.
                phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toaster.toast("手机号码不能为空");
                } else if (phone.length() != 11) {
                    Toaster.toast("手机号码格式有误,请检查手机号码");
                } else {
                    // Registration and password recovery send only task and phone; edit_pwd,
                    // edit_phone and any other non-empty mode also send the stored uid and token.
                    Map<String, String> params;
                    //根据mode的类型初始化不同的params
                    if (TextUtils.isEmpty(mode)) {
                        //普通注册
                        params = buildRegisterParams();
                    } else if (mode.equals("user_forget_pwd")) {
                        //忘记密码
                        params = buildRegisterParams();


                    } else {
                        //重置or绑定手机
                        //登录之后需要带两个  userinfo值
                        params = buildLoggedParams();
                    }


                    // The countdown starts before the request is sent, whatever the server later
                    // replies.
                    verificationButton.startCountdown();

                    sendSms(params);

                }
                break;
            case R.id.tv_service_agreement:
                //协议页
                String agreementUrl = UrlBuilder.build(getActivity(), "/api/?method=other.clause");

                ActivityNavigator.openExternalWeb(getActivity(), agreementUrl, agreementText.getText().toString(), true);
                break;
            case R.id.btn_register_next:
                // Stored in the field, which buildPhoneParams later reads for the phone change.
                phone = phoneInput.getText().toString().trim();
                verifyCode = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toaster.toast("手机号码不能为空");
                    phoneInput.setFocusable(true);
                    phoneInput.requestFocus();
                    return;
                } else if (phone.length() != 11) {
                    Toaster.toast("手机号码格式有误，请重新输入");
                    phoneInput.requestFocus();
                    return;

                }
                // The code must be exactly six characters after trimming; the empty cases also
                // make the field focusable before moving focus to it.
                if (TextUtils.isEmpty(verifyCode)) {
                    Toaster.toast("验证码不能为空");
                    codeInput.setFocusable(true);
                    codeInput.requestFocus();
                    return;
                } else if (verifyCode.length() != 6) {
                    Toaster.toast("验证码格式有误，请重新输入");
                    codeInput.requestFocus();
                    return;
                }

                // The agreement checkbox is required in every mode, not only registration; it is
                // checked after phone and code, so those toasts come first.
                if (!agreementCheckBox.isChecked()) {
                    Toaster.toast("请同意服务协议");
                    return;
                } else {
                    submitCode();
                }
                break;

        }
    }


    /**
     * Posts the entered code, plus task_id when set, to user.checkCode; the reply goes to a
     * VerifySuccessCallback holding this page.
     */
    private void submitCode() {
        //校验验证码
        ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=user.checkCode"), buildCodeParams(), codeCallback());
    }

    private DataCallback codeCallback() {
        return new VerifySuccessCallback(this);
    }

    /**
     * 修改手机号
     *
     */
    final void changePhone() {
        // Posts phone and, when set, task_id to user.editPhone, with a PhoneBindCallback on this
        // page handling the reply; package access lets same-package code call it.
        ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=user.editPhone"), buildPhoneParams(), changePhoneCallback());

    }

    private DataCallback changePhoneCallback() {
        return new PhoneBindCallback(this);
    }


    /**
     * 发送验证码
     *
     * @param params 参数
     */
    private void sendSms(Map<String, String> params) {
        // Every flow shares user.sendSmsCode; the task value in params tells them apart.
        ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=user.sendSmsCode"), params, new SendCodeCallback(this));
    }

    /**
     * 注册
     */
    private Map<String, String> buildRegisterParams() {
        // task comes from initMode, so a recovery request carries task=find_pwd plus the phone.
        Map<String, String> params = new HashMap<>();
        //普通注册
        params.put("task", task);
        params.put("phone", phone);

        return params;
    }

    /**
     * 重置登录密码,绑定手机
     *
     */
    private Map<String, String> buildLoggedParams() {
        //重置 or 修改
        Map<String, String> params = new HashMap<>();
        params.put("task", task);
        params.put("phone", phone);
        PreferenceUtils.getInstance(getActivity());
        // uid and token come from the userinfo preferences and fall back to empty strings, so both
        // keys are always sent.
        params.put("uid", PreferenceUtils.getPreferences(this.getActivity(), "userinfo").getString("uid", ""));
        PreferenceUtils.getInstance(getActivity());
        params.put("token", PreferenceUtils.getPreferences(this.getActivity(), "userinfo").getString("token", ""));
        return params;
    }

    /**
     * 验证验证码
     */
    private Map<String, String> buildCodeParams() {
        Map<String, String> params = new HashMap<>();
        params.put("code", verifyCode);
        if (!TextUtils.isEmpty(taskId)) {
            params.put("task_id", taskId);

        }

        return params;
    }

    private Map<String, String> buildPhoneParams() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        if (!TextUtils.isEmpty(taskId)) {
            params.put("task_id", taskId);
        }

        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes each activity result to the Weibo SsoHandler kept by ShareManager when one
        // exists; otherwise the result is dropped.
        SsoHandler handler = ShareManager.getSsoHandler();
        if (handler != null) {

            handler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the addActivity call made in createView.
        PageTracker.getInstance().finishActivity(getActivity());

        verificationButton.destroy();
    }

    @Override
    public void onTitlebarLeftClick() {
        //返回
        PageTracker.getInstance().finishActivity(getActivity());
    }

    @Override
    public void onTitlebarRightClick() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
    }

}
