/*
 * Settings screen with two rows: one opens AboutActivity, and the other shows a fixed toast when
 * tapped and displays the installed version name on its right. The version comes from the
 * PackageManager on each getVersionName call. init does nothing, since createView sets up the
 * whole screen. The title bar's left button finishes the activity and its right button does
 * nothing.
 */
package com.cydelix.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ui.activity.common.AboutActivity;
import com.cydelix.ui.widget.CustomLinearItemView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

public class SettingPage extends BasePage implements View.OnClickListener, CustomTitleBar.OnCustomTitlebarClickListener {

    private CustomTitleBar titleBar;
    private CustomLinearItemView aboutItem;
    private CustomLinearItemView updateItem;

    public SettingPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_setting,null,false);
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar);
        titleBar.setTitle("设置");
        titleBar.setOnCustomClickListener(SettingPage.this);
        aboutItem = (CustomLinearItemView) view.findViewById(R.id.civ_about);
        updateItem = (CustomLinearItemView) view.findViewById(R.id.civ_check_update);
        aboutItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);
        // An empty version name, including the one returned after a failed lookup, adds no label;
        // otherwise the label is "v" followed by the version name, in 13sp text.
        if (!TextUtils.isEmpty(getVersionName())) {
            TextView tv = new TextView(getActivity());
            tv.setText("当前版本：v" + getVersionName());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            tv.setTextColor(getResources().getColor(R.color.color_custom_linear_item_right_text_setting));
            updateItem.addRightAreaView(tv);
        }
        return view;
    }

    @Override
    public void init() {
    }

    private String getVersionName() {
        // Stays empty when the package lookup throws NameNotFoundException, which is caught and
        // printed.
        String versionName = "";
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; both items register this page as their listener.
        switch (v.getId()){
            case R.id.civ_about:
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.civ_check_update:
                // The update row only shows a toast; no request is made.
                Toaster.toast("已是最新版本");
                break;
        }
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
    }
}
