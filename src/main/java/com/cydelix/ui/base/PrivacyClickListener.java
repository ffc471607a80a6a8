/*
 * Opens the privacy policy when the About screen's privacy text is tapped. It builds the API url
 * with UrlBuilder and passes it to ActivityNavigator.openExternalWeb, using the label shown on
 * screen as the page title.
 */
package com.cydelix.ui.base;

import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.utils.ActivityNavigator;

/**
 * AboutPage的内部类：隐私政策点击监听
 */
class PrivacyClickListener implements View.OnClickListener {
	
	// 所属Page类
	final AboutPage page;
	
	// 构造函数
	PrivacyClickListener(AboutPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		// "隐私政策"Api地址
		String url = UrlBuilder.build(page.getActivity(), "/api/?method=other.privacy");
		// 打开隐私政策页面
		ActivityNavigator.openExternalWeb(page.getActivity(), url, page.privacyText.getText().toString(), true);
	}
}
