/*
 * Hosts a CommonFragment in the container layout and passes the launching intent's extras to it
 * unchanged as fragment arguments. All work happens in createView, inside the BasePage
 * constructor, where getActivity and the support fragment manager are already usable; init is
 * empty.
 */
package com.cydelix.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.fragment.CommonFragment;
import com.cydelix.ygowpt.R;

/**
 * 通用容器页面
 */
public class CommonContainerPage extends BasePage {
	private CommonFragment fragment;
	
	public CommonContainerPage(Activity activity) {
		super(activity);
	}
	
	@Override
	public View createView(Context context) {
		// 加载布局
		final View rootView = LayoutInflater.from(context).inflate(R.layout.activity_common_container, null, false);
		
		// 获取Urlbundle
		Bundle bundle = getActivity().getIntent().getExtras();
		
		// 新建CommonFragment,将路由bundle作为参数赋值给fragment
		fragment = new CommonFragment();
		// If the intent carries no extras, the fragment gets null arguments.
		fragment.setArguments(bundle);
		
		// 显示fragment
		getFragmentManagerCompat().beginTransaction().add(R.id.framelayout_container, fragment).commit();
		
		return rootView;
	}
	
	@Override
	public void init() {

	}
	
}
