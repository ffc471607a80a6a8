/*
 * Collects a new password and submits it either to register a user or to reset or change a
 * password, depending on the launching intent. createView binds the views, registers the activity
 * with PageTracker and configures the screen from the intent. Pressing confirm validates the
 * input, builds the URL and parameters for the chosen flow and sends them with a wait dialog
 * shown. PasswordDataCallback reads the package-private action field to choose its success branch.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cydelix.app.PageTracker;
import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomClearEdittext;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.ThirdLoginView;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.share.weibo.ShareManager;
import com.cydelix.ygowpt.R;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 密码
 */
public class PasswordFragment extends BasePage implements View.OnClickListener, CustomTitleBar.OnCustomTitlebarClickListener {

    private CustomTitleBar titleBar;

    private Button confirmButton;

    private CustomClearEdittext passwordInput;
    private LinearLayout remindLayout;
    private ThirdLoginView loginModeView;

    private String password;
    private String phone;
    private String taskId;
    String action;

    public PasswordFragment(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_password, null, false);
        PageTracker.getInstance().addActivity(getActivity());
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar);
        confirmButton = (Button) view.findViewById(R.id.btn_register_confirm);
        passwordInput = (CustomClearEdittext) view.findViewById(R.id.cib_register_pwd);
        remindLayout = (LinearLayout)view.findViewById(R.id.ll_login_remind);
        loginModeView = (ThirdLoginView)view.findViewById(R.id.ll_login_mode);
        confirmButton.setOnClickListener(this);
        PageTracker.getInstance().addActivity(getActivity());
        Intent intent = getActivity().getIntent();
        setOnIntentData(intent);
        return view;
    }

    @Override
    public void init() {
    }
    private void setOnIntentData(Intent intent){
        String title = "";
        action = intent.getStringExtra("");
        // An empty or absent action selects registration; forget-password and edit-password
        // actions hide the reminder and third-party login views.
        if (TextUtils.isEmpty(action)) {
            remindLayout.setVisibility(View.VISIBLE);
            loginModeView.setVisibility(View.VISIBLE);
            confirmButton.setText("");
            titleBar.setBackButtonVisibility(View.VISIBLE);
            // Registration keeps the right title-bar button, which opens LoginActivity through
            // onTitlebarRightClick.
            titleBar.setRightButtonVisibility(View.VISIBLE);
            titleBar.setBackButtonText("");
            titleBar.setBackButtonCompoundDrawables(null,null,null,null);
            titleBar.setRightButtonText("");
        }else{
            if (action.equals("user_forget_pwd")) {
                remindLayout.setVisibility(View.GONE);
                loginModeView.setVisibility(View.GONE);
            }else if(action.equals("user_edit_pwd")){
                remindLayout.setVisibility(View.GONE);
                loginModeView.setVisibility(View.GONE);
            }
            confirmButton.setText("");
            titleBar.setBackButtonVisibility(View.VISIBLE);
            // Reset and change flows hide that button.
            titleBar.setRightButtonVisibility(View.GONE);
        }
        setTitle(title);
        // phone is sent only with registration; task_id goes with every flow.
        phone = intent.getStringExtra("phoneNumber");
        taskId = intent.getStringExtra("task_id");
    }


    /**
     * Applies the title only when it is non-empty, but always registers this page as the title-bar
     * listener, so back and right clicks rely on this call.
     */
    private void setTitle(String findPassword) {
        if (!TextUtils.isEmpty(findPassword)) {
            titleBar.setTitle(findPassword);
        }
        titleBar.setOnCustomClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_confirm:
                String url;
                // Trimming first makes a password of only spaces count as empty.
                password = passwordInput.getText().trim();
                // validateInput returns true on an error, and then nothing is sent.
                if (validateInput()) {
                    return;
                }
                Map<String, String> params;
                String action;
                // Any non-empty action uses the verify-based edit endpoint with only password and
                // task_id; the local action string becomes the wait-dialog message.
                if (TextUtils.isEmpty(this.action)) {
                    action = "";
                    url = UrlBuilder.build(getActivity(), "/api/?method=user.reg");
                    params = buildRegisterParams();
                } else {
                    action = "";
                    url = UrlBuilder.build(getActivity(), "/api/?method=user.editPwdByVerify");
                    params = buildResetParams();
                }
                submit(url, params, action);
                break;
        }
    }

    /**
     * 验证用户输入
     *
     * @return 是否有误
     */
    private boolean validateInput() {
        // Checks stop at the first failure, in order: network, empty password, then length under
        // six. For example, a five-character password sets the length error and returns true.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toaster.toast(R.string.tip_no_internet);
        } else if (TextUtils.isEmpty(password)) {
            passwordInput.setError("");
            passwordInput.requestFocus();
        } else if (password.length() < 6) {
            passwordInput.setError("\u5bc6\u7801\u81f3\u5c11\u75316\u4e2a\u5b57\u7b26\u7ec4\u6210");
            passwordInput.requestFocus();
        } else {
            return false;
        }

        return true;
    }

    private void submit(String url, Map<String, String> params, String waitMessage) {
        // The dialog is shown before the request so PasswordDataCallback can hide it on success or
        // failure.
        showWaitDialog(waitMessage);
        ApiRequestManager.request(url, params, createCallback());
    }

    /**
     * 结果回调处理
     */
    private DataCallback createCallback() {
        return new PasswordDataCallback(this);
    }

    /**
     * 判断activity是否在运行
     */
    public static boolean isActivityRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the base activity class name of at most ten tasks from getRunningTasks; a null
        // or empty list gives false.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);

        if (list != null && list.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : list) {
                if (className.equals(info.baseActivity.getClassName())) return true;
            }
        }

        return false;
    }

    private Map<String, String> buildRegisterParams() {
        String deviceId = NetworkUtils.getDeviceId();
        // Falls back to the Android ID when the device ID is null or empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = NetworkUtils.getAndroidId();
        }
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("password", password);
        params.put("phone", phone);
        params.put("task_id", taskId);
        return params;
    }
    private Map<String, String> buildResetParams() {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("task_id", taskId);
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SsoHandler ssoHandler = ShareManager.getSsoHandler();
        if (ssoHandler != null) {
            // Forwards results to the shared SsoHandler, when one exists, so a third-party
            // authorization started from this page can complete.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the activity to PageTracker on destroy, balancing the addActivity calls made in
        // createView.
        PageTracker.getInstance().finishActivity(getActivity());
    }

    @Override
    public void onTitlebarLeftClick() {
        PageTracker.getInstance().finishActivity(getActivity());
    }

    @Override
    public void onTitlebarRightClick() {
        // Only reachable in registration mode, where setOnIntentData leaves this button visible.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
    }
}
