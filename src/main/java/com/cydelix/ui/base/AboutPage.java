package com.cydelix.ui.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.CustomTitleBar.OnCustomTitlebarClickListener;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;
import damai.damai_library.util.PreferenceHelper;

/**
 * 关于Page
 */
public class AboutPage extends BasePage implements OnCustomTitlebarClickListener {
	// 标题栏
	private CustomTitleBar titleBar;
	// APP版本号
	private TextView versionText;
	// 隐私政策
	TextView privacyText;
	// APP版权
	private TextView copyrightText;

	public AboutPage(Activity activity) {
		super(activity);
	}
	
	@Override
	public View createView(Context context) {
		final View rootView = LayoutInflater.from(context).inflate(R.layout.activity_about, null, false);

		// 标题栏
		titleBar = (CustomTitleBar) rootView.findViewById(R.id.titlebar);
		titleBar.setTitle("关于");
		titleBar.setRightButtonVisibility(View.GONE);
		// Routes the title bar's clicks to onTitlebarLeftClick and onTitlebarRightClick below.
		titleBar.setOnCustomClickListener(this);

		// APP版本号
		versionText = (TextView) rootView.findViewById(R.id.tv_company_versionname);
		// 隐私政策
		privacyText = (TextView) rootView.findViewById(R.id.tv_privacy_policy);
		// APP版权
		copyrightText = (TextView) rootView.findViewById(R.id.id_about_copyright);

		return rootView;
	}

	@Override
	public void init() {
		// 设置APP版本号
		String versionName = NetworkUtils.getPackageVersion(getActivity(), getActivity().getPackageName());
		String appName = getResources().getString(R.string.app_name);
		// When no version name is found, versionText keeps whatever text the layout gives it.
		if (!TextUtils.isEmpty(versionName)) {
			versionText.setText(appName + " " + versionName);
		}
		
		// 设置“隐私政策”的点击监听
		privacyText.setOnClickListener(new PrivacyClickListener(this));
		
		// 设置APP版权
		String copyright = PreferenceHelper.getString(this.getActivity(), "dm_config", "dm_config_copyright");
		copyrightText.setText(copyright);
	}

	@Override
	public void onTitlebarLeftClick() {
		finishActivity();
	}

	@Override
	public void onTitlebarRightClick() {
		
	}
}
