/*
 * Provides the username-and-password login screen. Tapping submit trims both fields, checks the
 * network and that neither field is empty, shows a wait dialog and posts login_id and password to
 * the user.login API, where LoginCallback handles the reply. The activity is registered with
 * PageTracker in createView, and it is finished through PageTracker on destroy and when the title
 * bar's back button is tapped. onActivityResult forwards activity results to the Tencent and Weibo
 * SDK handlers.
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
import android.widget.TextView;

import com.cydelix.app.PageTracker;
import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.activity.user.RegisterVerificationActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomClearEdittext;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.share.listener.ShareListener;
import com.cydelix.utils.share.weibo.ShareManager;
import com.cydelix.ygowpt.R;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import damai.damai_library.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoginPage extends BasePage implements View.OnClickListener, CustomTitleBar.OnCustomTitlebarClickListener {
   private Button loginButton;
   /**
    * Trimmed text of the password field, captured by submitLogin just before validation and the
    * request.
    */
   private String password;
   private TextView forgetPasswordView;
   private CustomClearEdittext passwordInput;
   private CustomTitleBar titleBar;
   private CustomClearEdittext usernameInput;
   private String username;

   public LoginPage(Activity activity) {
      super(activity);
   }

   private Map<String, String> buildLoginParams() {
      Map<String, String> params = new HashMap<>();
      params.put("login_id", this.username);
      params.put("password", this.password);
      return params;
   }

   private DataCallback createLoginCallback() {
      return new LoginCallback(this);
   }

   @Override
   public View createView(Context context) {
      View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.activity_login, null, false);
      // Pairs with the PageTracker.finishActivity calls in onDestroy and onTitlebarLeftClick.
      PageTracker.getInstance().addActivity(this.getActivity());
      this.titleBar = (CustomTitleBar)view.findViewById(R.id.titlebar);
      this.setupTitleBar();
      this.usernameInput = (CustomClearEdittext)view.findViewById(R.id.cib_login_username);
      this.passwordInput = (CustomClearEdittext)view.findViewById(R.id.cib_login_pwd);
      this.loginButton = (Button)view.findViewById(R.id.btn_login_submit);
      this.forgetPasswordView = (TextView)view.findViewById(R.id.tv_forget_pwd);
      this.loginButton.setOnClickListener(this);
      this.forgetPasswordView.setOnClickListener(this);
      return view;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only these two request codes go to Tencent; every result, whatever its code, is also
      // offered to the Weibo SSO handler when ShareManager holds one.
      if(requestCode == 11101 || requestCode == 10102) {
         Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
      }

      SsoHandler weiboHandler = ShareManager.getSsoHandler();
      if(weiboHandler != null) {
         weiboHandler.authorizeCallBack(requestCode, resultCode, data);
      }

   }

   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.btn_login_submit:
            this.submitLogin();
            break;
         case R.id.tv_forget_pwd:
            this.openForgetPassword();
            break;
         default:
            break;
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      PageTracker.getInstance().finishActivity(this.getActivity());
   }

   @Override
   public void init() {
   }

   @Override
   public void onTitlebarLeftClick() {
      PageTracker.getInstance().finishActivity(this.getActivity());
   }

   @Override
   public void onTitlebarRightClick() {
      // The right button opens RegisterVerificationActivity with no extra, while the
      // forgotten-password link opens it with pwd_mode set to user_forget_pwd.
      Intent intent = new Intent(this.getActivity(), RegisterVerificationActivity.class);
      this.getActivity().startActivity(intent);
   }

   private void setupTitleBar() {
      // When the dm_config_hidreg preference is true, the right button gets no register text; the
      // back-button text and the title are fixed strings, and the back button's icons are removed.
      Boolean hideRegister = PreferenceHelper.getBoolean(this.getActivity(), "dm_config", "dm_config_hidreg");
      this.titleBar.setOnCustomClickListener(this);
      this.titleBar.setBackButtonText("关闭");
      this.titleBar.setBackButtonCompoundDrawables(null, null, null, null);
      this.titleBar.setTitle("登录");
      if(!hideRegister) {
         this.titleBar.setRightButtonText("注册");
      }

   }

   // returns true when the input is invalid and the login must not be sent
   private boolean validateInput() {
      boolean invalid;
      // The checks run in order and stop at the first failure, so only one toast is shown and
      // focus moves to the first empty field.
      if(!NetworkUtils.isNetworkAvailable(this.getActivity())) {
         Toaster.toast(R.string.tip_no_internet);
         invalid = true;
      } else if(TextUtils.isEmpty(this.username)) {
         Toaster.toast("用户名不能为空");
         this.usernameInput.requestFocus();
         invalid = true;
      } else if(TextUtils.isEmpty(this.password)) {
         Toaster.toast("密码不能为空");
         this.passwordInput.requestFocus();
         invalid = true;
      } else {
         invalid = false;
      }

      return invalid;
   }

   private void openForgetPassword() {
      Intent intent = new Intent(this.getActivity(), RegisterVerificationActivity.class);
      intent.putExtra("pwd_mode", "user_forget_pwd");
      this.getActivity().startActivity(intent);
   }

   private void submitLogin() {
      // Because of trimming, input made only of spaces counts as empty and is rejected by
      // validateInput.
      this.username = this.usernameInput.getText().toString().trim();
      this.password = this.passwordInput.getText().toString().trim();
      if(!this.validateInput()) {
         // LoginCallback hides this dialog on both success and failure.
         this.showWaitDialog("登录中...");
         Map<String, String> params = this.buildLoginParams();
         ApiRequestManager.request(UrlBuilder.build(this.getActivity(), "/api/?method=user.login"), params, this.createLoginCallback());
      }
   }

   // checks whether one of the running tasks has the given activity class as its base
   public static boolean isActivityRunning(Context context, String className) {
      // Only the first 10 tasks returned are examined, and a match needs the exact fully qualified
      // class name of a task's base activity.
      List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(10);
      if(runningTasks != null && runningTasks.size() > 0) {
         Iterator<ActivityManager.RunningTaskInfo> iterator = runningTasks.iterator();

         while(iterator.hasNext()) {
            if(className.equals(iterator.next().baseActivity.getClassName())) {
               return true;
            }
         }
      }

      return false;
   }
}
