/*
 * Hosts a form screen. createPresenter builds a CommonContainerPage and immediately asks it to
 * show the form whose address arrives in the launching intent.
 */
package com.cydelix.ui.activity.form;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.form.CommonContainerPage;

public class FormActivity extends BaseActivity {
    private CommonContainerPage presenter;

    @Override
    public BasePage createPresenter() {
        // The field must be assigned before loadForm runs, because loadForm calls showForm on it.
        presenter = new CommonContainerPage(this);
        loadForm();
        return presenter;
    }

    private void loadForm() {
        Intent intent = getIntent();
        // With no intent, no form is requested. A missing "list_form_url" extra is passed on as a
        // null url.
        if (intent != null) {
            String url = intent.getStringExtra("list_form_url");
            FragmentManager manager = getSupportFragmentManager();
            presenter.showForm(manager, url);
        }
    }
}
