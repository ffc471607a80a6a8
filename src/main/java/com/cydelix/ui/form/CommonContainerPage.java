/*
 * Hosts a form screen. The page inflates a container layout, and showForm adds a FormFragment for
 * the given form id into framelayout_container. The title bar's left button closes the activity;
 * the right one does nothing.
 */
package com.cydelix.ui.form;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.fragment.FormFragment;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar.OnCustomTitlebarClickListener;
import com.cydelix.ygowpt.R;

public class CommonContainerPage extends BasePage implements OnCustomTitlebarClickListener {
    public CommonContainerPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_common_container, null, false);
    }

    @Override
    public void init() {
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
    }

    public void showForm(FragmentManager manager, String formId) {
        FormFragment formFragment = FormFragment.newInstance(formId);
        // Each call adds another fragment rather than replacing one. commitAllowingStateLoss lets
        // the add go through even after the activity's state is saved, though the transaction can
        // then be lost on restore.
        manager.beginTransaction().add(R.id.framelayout_container, formFragment).commitAllowingStateLoss();
    }
}
