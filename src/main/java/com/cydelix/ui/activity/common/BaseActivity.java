/*
 * Hands all of an activity's screen and behaviour to a page object. Each subclass only builds its
 * page in createPresenter. onCreate builds the page and shows its root view. Every later lifecycle
 * call, new intent, activity result and back press is passed on to that page.
 */
package com.cydelix.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cydelix.ui.base.BasePage;

/**
 * Activity基类：由子类创建Page，Activity把Page的根View设为内容，并把生命周期、新Intent、
 * 返回结果和返回键交给Page处理。
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BasePage page;

    /**
     * 工厂方法：创建本Activity承载的Page
     */
    public abstract BasePage createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page must exist before any other callback runs, because each one calls it without a
        // null check.
        page = createPresenter();
        setContentView(page.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        page.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        page.onPause();
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before the activity's own onDestroy.
        page.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, so the page sees the same
        // data.
        setIntent(intent);
        page.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        page.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the page alone decides whether a back press closes the activity.
        page.onBackPressed();
    }
}
