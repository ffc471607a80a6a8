/*
 * Shows a profile header that switches between a signed-in view and a sign-in prompt, based on the
 * uid stored in the userinfo preferences. refreshUserInfo fills name, phone and avatar from those
 * preferences and runs in initView. A MyInfoReceiver built with this fragment listens for the
 * change_login local broadcast from onResume until onStop. The title bar icons and the page's
 * views share one onClick, which opens the detail, login or settings screen or shows a toast.
 */
package com.cydelix.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.ui.activity.common.SettingActivity;
import com.cydelix.ui.activity.user.LoginActivity;
import com.cydelix.ui.activity.user.UserDetailActivity;
import com.cydelix.ui.widget.CircleImageView;
import com.cydelix.ui.widget.CustomLinearItemView;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.PreferenceUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

public class MyInfoFragment_no_use extends BaseFragment {
    private RelativeLayout loginView;
    private LinearLayout notLoginView;
    private CircleImageView avatarView;
    private TextView nameText, phoneText;
    private Button loginButton;
    /**
     * Created anew on each onResume and unregistered in onStop.
     */
    private MyInfoReceiver eventReceiver;
    private CustomLinearItemView bulkOrderItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myinfo;
    }

    @Override
    public void initView(View view) {
        initTitleBar();

        loginView = (RelativeLayout) view.findViewById(R.id.user_login_view);
        notLoginView = (LinearLayout) view.findViewById(R.id.user_not_login_view);

        nameText = (TextView) view.findViewById(R.id.tv_user_name);
        phoneText = (TextView) view.findViewById(R.id.tv_user_remind_phone);
        avatarView = (CircleImageView) view.findViewById(R.id.civ_user_icon);
        refreshUserInfo();

        loginButton = (Button) view.findViewById(R.id.btn_user_login);
        loginButton.setOnClickListener(this);
        loginView.setOnClickListener(this);

        bulkOrderItem = (CustomLinearItemView) view.findViewById(R.id.civ_bulk_order);
        bulkOrderItem.setOnClickListener(this);
    }

    /**
     * Being signed in here means only a non-empty stored uid; a missing name or phone shows as
     * empty text, and an empty avatar URL leaves the current image in place.
     */
    final void refreshUserInfo() {
        String uid = PreferenceUtils.getPreferences(context, "userinfo").getString("uid", null);
        if (!TextUtils.isEmpty(uid)) {
            loginView.setVisibility(View.VISIBLE);
            notLoginView.setVisibility(View.GONE);
            nameText.setText(PreferenceUtils.getPreferences(context, "userinfo").getString("nickname", ""));
            phoneText.setText(PreferenceUtils.getPreferences(context, "userinfo").getString("phone", ""));
            String avatarUrl = PreferenceUtils.getPreferences(context, "userinfo").getString("user_img", "");
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
            }
        } else {
            loginView.setVisibility(View.GONE);
            notLoginView.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        // The toolbar gets the header background colour so it matches the profile area.
        getUiHelper().setTitle("我");
        getUiHelper().getToolbar().setBackgroundResource(R.color.fragment_my_header_background);

        Drawable drawable = context.getResources().getDrawable(R.mipmap.fragment_my_settings);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Unlike MyCenterFragment, the settings icon sits at the end of the left title view.
        getUiHelper().getLeftTitleView().setCompoundDrawables(null, null, drawable, null);
        getUiHelper().getLeftTitleView().setVisibility(View.VISIBLE);

        Drawable drawableMsg = context.getResources().getDrawable(R.mipmap.fragment_my_msg);
        drawableMsg.setBounds(0, 0, drawableMsg.getMinimumWidth(), drawableMsg.getMinimumHeight());
        getUiHelper().getRightTitleView().setCompoundDrawables(null, null, drawableMsg, null);
        getUiHelper().getRightTitleView().setVisibility(View.VISIBLE);

        getUiHelper().getLeftTitleView().setOnClickListener(this);
        getUiHelper().getRightTitleView().setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        eventReceiver = new MyInfoReceiver(this);
        // Local broadcasts stay inside this app's process, so only in-app senders of change_login
        // reach the receiver.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.change_login");
        broadcastManager.registerReceiver(eventReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the host to include this fragment in options menu calls.
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {
        // Cases that set an intent start an activity after the switch; toast-only cases and
        // unknown ids leave it null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_login_view: {
                intent = new Intent(context, UserDetailActivity.class);
                break;
            }
            case R.id.btn_user_login: {
                intent = new Intent(context, LoginActivity.class);
                break;
            }
            case R.id.civ_bulk_order: {
                Toaster.toast("你好");
                break;
            }
            case R.id.toolbar_titleleft: {
                intent = new Intent(context, SettingActivity.class);
                break;
            }
            case R.id.toolbar_titleright: {
                Toaster.toast("msg");
                break;
            }
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the login-change updates registered in onResume.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver);
    }
}
