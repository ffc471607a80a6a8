/*
 * Shows one url in a WebView under a title bar and hands tel: links to the dialer through
 * TelLinkWebViewClient. All setup, including loading the url, happens in createView, which the
 * BasePage constructor calls; init is empty. Back, from the title bar or the system key, steps
 * back through web history and closes the activity only when there is none. onDestroy stops and
 * destroys the WebView.
 */
package com.cydelix.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import com.cydelix.jsbridge.ProgressWebView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.CustomTitleBar.OnCustomTitlebarClickListener;
import com.cydelix.ygowpt.R;

/**
 * 简单WebView页面：支持tel:链接拨号
 */
public class SimpleWebPage extends BasePage implements OnCustomTitlebarClickListener {

	private ProgressWebView webView;
	private CustomTitleBar titleBar;
	
	public SimpleWebPage(Activity activity) {
		super(activity);
	}

	@Override
	public View createView(Context context) {
		final View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_base_webview, null, false);
		// 标题栏
		titleBar = (CustomTitleBar) rootView.findViewById(R.id.id_base_webview_title);
		
		// The WebView is set up here, before any url is loaded, with caching off, JavaScript and
		// wide viewport on, and JavaScript allowed to open windows.
		webView = (ProgressWebView) rootView.findViewById(R.id.id_base_webiew);
		// 不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// 能够和js交互
		webView.getSettings().setJavaScriptEnabled(true);

		// 调整图片至适合webview的大小
		webView.getSettings().setUseWideViewPort(true);
		// 允许JS弹窗
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 
		
		// 处理“tel: ”协议
		webView.setWebViewClient(new TelLinkWebViewClient(this));
		
		// intent传值
		Intent intent = getActivity().getIntent();
		// These empty defaults survive only when there is no intent; with an intent, a missing
		// extra yields null.
		String url = "";
		String title = "";
		if (intent != null) {
			url = intent.getStringExtra("intent_url");
			title = intent.getStringExtra("intent_title");
		}
		
		// 需要标题栏
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitle(title);
		titleBar.setRightButtonVisibility(View.GONE);
		titleBar.setOnCustomClickListener(this);
		
		// 加载内容
		webView.loadUrl(url);
		
		return rootView;
	}

	@Override
	public void init() {
		
	}

	@Override
	public void onDestroy() {
		// Loading is stopped before destroy; after destroy the WebView must not be used again.
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onTitlebarLeftClick() {
		// Same behaviour as onBackPressed, so both back paths act alike.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finishActivity();
		}
	}

	@Override
	public void onTitlebarRightClick() {
		
	}
	
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
	}
}
