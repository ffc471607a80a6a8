/*
 * Base for screens built as plain objects owned by an activity. The constructor fixes the order:
 * it rejects a null activity, keeps only a weak reference plus the application context, then calls
 * createView and init. The lifecycle methods are empty hooks for subclasses to override. The
 * helpers cover network checks, wait dialogs, resources and closing the activity.
 */
package com.cydelix.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.cydelix.ui.activity.common.BaseActivity;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.lang.ref.WeakReference;

/**
 * Page基类
 */
public abstract class BasePage implements View.OnClickListener, EventListener {
	// Activity弱引用
	public WeakReference<Activity> activityRef;
	// Application context
	protected Context appContext;
	// 根布局
	private View rootView;
	
	/**
	 * createView and init run here, before the subclass constructor body. Any subclass field
	 * initializer runs only afterwards and can overwrite values set in those two methods.
	 */
	public BasePage(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("activity can not be null");
		}

		// Activity弱引用
		this.activityRef = new WeakReference<Activity>(activity);
		// 设置applicationContext
		this.appContext = activity.getApplicationContext();
		// 由子类创建根View
		this.rootView = createView(activity);
		// 初始化
		this.init();
	}
	
	/**
	 * 获取Activity根View
	 */
	public View getRootView() {
		return this.rootView;
	}

	/**
	 * 获取Activity
	 * @return
	 */
	public Activity getActivity() {
		// Throws only when the reference was never set. It returns null once the activity has been
		// collected or finishActivity has cleared the reference.
		if (this.activityRef == null) {
			throw new NullPointerException("mActivityWeakReference is null");
		}
		return this.activityRef.get();
	}
	
	/**
	 * 处理新的intent
	 */
	public void onNewIntent(Intent intent) {}

	/**
	 * 生命周期：onResume
	 */
	public void onResume() {}

	/**
	 * 生命周期：onPause
	 */
	public void onPause() {}
	
	/**
	 * 生命周期：onStart
	 */
	public void onStart() {}

	/**
	 * 生命周期：onDestroy
	 */
	public void onDestroy() {}
	
	/**
	 * 生命周期：onActivityResult
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	/**
	 * 生命周期：返回键点击回调
	 */
	public void onBackPressed() {
		// By default back simply closes the activity; the web pages override this to step back
		// through history first.
		finishActivity();
	}

	/**
	 * 生命周期：初始化（在createView之后调用；不需要的Page可不实现）
	 */
	public void init() {}
	
	/**
	 * 工厂方法：创建根View
	 */
	public abstract View createView(Context context);
	
	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {}

	/**
	 * 事件回调
	 */
	@Override
	public void onEvent(Event event) {}
	
	/**
	 * 显示进度条弹窗
	 */
	public void showWaitDialog(String msg) {
		DialogHelper.showWaitDialog(activityRef.get(), msg);
	}

	/**
	 * 隐藏进度条弹窗
	 */
	public void hideWaitDialog() {
		DialogHelper.hideWaitDialog();
	}
	
	/**
	 * 检查网络
	 * @return 
	 */
	public boolean checkNetwork() {
		// Shows the no-internet toast itself, so callers only need to react to false.
		if (!NetworkUtils.isNetworkAvailable(activityRef.get())) {
			Toaster.toast(R.string.tip_no_internet);
			return false;
		}
		return true;
	}
	
	/**
	 * 获取兼容版FragmentManager
	 */
	public FragmentManager getFragmentManagerCompat() {
		return ((BaseActivity)this.activityRef.get()).getSupportFragmentManager();
	}
	
	/**
	 * 获取每页数量
	 */
	public int getPageSize() {
		// Rows per page, fixed at 10.
		return 10;
	}
	
	/**
	 * 获取字符串
	 */
	public String getString(int id) {
		String result = "";
		// Returns "" only when the reference field is null. Otherwise resources come from the
		// application context, so a collected activity does not matter.
		if (this.activityRef == null) {
			return result;
		}
		result = this.appContext.getResources().getString(id);
		return result;
	}
	
	/**
	 * 获取Resources对象
	 */
	public Resources getResources() {
		return this.appContext.getResources();
	}
	
	/**
	 * 关闭Activity
	 */
	public void finishActivity() {
		// 关闭当前Activity
		if (this.activityRef != null && this.activityRef.get() != null) {
			this.activityRef.get().finish();
			// Clearing after finish makes later getActivity calls return null and makes a second
			// finishActivity do nothing.
			this.activityRef.clear();
		}
	}
}
