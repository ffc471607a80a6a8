/*
 * Hosts a ProgressWebView page inside an activity. createView inflates the layout, configures the
 * web view and registers the JavaScript handler names listed in a string array resource. init,
 * which depends on the views createView found, reads the intent extras and loads the content. An
 * external URL is loaded directly, with uid and token added only for the configured base host and
 * port, while an app address is fetched through ApiRequestManager and handled by WebDataCallback.
 * Bridge calls arrive in handleJsCall by method name. Back presses and the title bar's left button
 * step back through web history before closing the activity.
 */
package com.cydelix.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import com.cydelix.jsbridge.ResponseCallback;
import com.cydelix.jsbridge.ProgressWebView;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.ShareManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.CustomTitleBar.OnCustomTitlebarClickListener;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.PreferenceUtils;
import com.cydelix.utils.StringUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.util.PreferenceHelper;

/**
 * WebView页面
 */
public class WebViewPage extends BasePage implements OnCustomTitlebarClickListener {
	// Js调用名称列表
	String[] jsHandlerNames;
	// 内嵌WebView
	ProgressWebView webView;
	// 标题栏
	CustomTitleBar titleBar;
	
	public WebViewPage(Activity activity) {
		super(activity);
	}

	@Override
	public View createView(Context context) {
		// The layout is inflated without a parent and returned as the page's root view.
		final View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_base_webview, null, false);
		
		// 初始化WebView
		initWebView(rootView);
		
		// 注册Js处理类
		registerJsHandlers();
		
		return rootView;
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView(View rootParent) {
		// Later methods use titleBar and webView without null checks, so the layout must provide
		// both ids.
		titleBar = (CustomTitleBar) rootParent.findViewById(R.id.id_base_webview_title);
		webView = (ProgressWebView) rootParent.findViewById(R.id.id_base_webiew);
		
		// 设置网页缓存:LOAD_NO_CACHE （不使用缓存，只从网络获取数据）
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// 启用定位及数据库、DOM存储
		String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		// Geolocation data is stored in the app's private "database" directory.
		webView.getSettings().setGeolocationDatabasePath(dir);
		webView.getSettings().setDomStorageEnabled(true);

		// 能够和js交互
		webView.getSettings().setJavaScriptEnabled(true);

		// 调整图片至适合webview的大小
		webView.getSettings().setUseWideViewPort(true);
		
		// 设置允许JS弹窗
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 
		
		// 接口回调
		webView.setOnTitleListener(new TitleChangeListener(this));
	}
	
	@Override
	public void init() {
		// 获取传值
		Intent intent = getActivity().getIntent();
		String url = "";
		String title = "";
		// These defaults apply only when there is no intent: an external address, with the title
		// bar shown.
		Boolean isAppId = false;
		Boolean hasTitle = true;
		if (intent != null) {
			url = intent.getStringExtra("intent_url");
			title = intent.getStringExtra("intent_title");
			isAppId = intent.getBooleanExtra("intent_is_appid", false);
			// getStringExtra returns null for an absent extra, so url and title can be null
			// despite the empty defaults.
			hasTitle = intent.getBooleanExtra("intent_has_title", true);
		}
		
		if (!hasTitle) {
			// 不需要标题栏
			titleBar.setVisibility(View.GONE);
		} else {
			// 需要标题栏
			titleBar.setVisibility(View.VISIBLE);
			titleBar.setRightButtonVisibility(View.GONE);
			titleBar.setOnCustomClickListener(this);
			// A blank title leaves the title bar's existing text in place.
			if (!StringUtils.isBlank(title))
				titleBar.setTitle(title);
		}
		// 加载内容
		loadContent(url, isAppId);
	}
	
	/**
	 * 加载内容
	 */
	private void loadContent(String url, Boolean isAppId) {
		if (!isAppId) {
			// 不是APP地址，是外网地址
			String user_id = PreferenceUtils.getPreferences(getActivity(), "userinfo")
					.getString("uid", null);
			// A missing preference yields null, which string concatenation writes out as the text
			// "null".
			String token = PreferenceUtils.getPreferences(getActivity(), "userinfo")
					.getString("token", null);
			StringBuilder param = new StringBuilder();
			param.append("uid=").append(user_id).append("&token=").append(token);
			byte[] data = param.toString().getBytes();
			// 只有本站地址带上用户凭证
			Uri base = Uri.parse(PreferenceHelper.getString(getActivity(), "dm_config", "dm_config_baseurl"));
			// Credentials go only to URLs whose host equals the base host and whose port number
			// matches. Uri.getPort gives -1 when no port is written, so an explicit default port
			// on one side and none on the other do not match.
			if (url != null && TextUtils.equals(Uri.parse(url).getHost(), base.getHost()) && Uri.parse(url).getPort() == base.getPort())
				url = url +"&uid="+ user_id +"&token="+ token;			
		    webView.loadUrl(url);
		} else {
			// 是APP地址
			ApiRequestManager.request(url, null, createLoadCallback());
		}
	}
	
	/**
	 * 工厂方法：创建加载WebView页面回调
	 */
	private DataCallback createLoadCallback() {
		return new WebDataCallback(this);
	}
	
	/**
	 * 注册Js调用
	 */
	private void registerJsHandlers() {
		this.jsHandlerNames = getResources().getStringArray(R.array.js_register_handler);
		for (int i = 0; i < jsHandlerNames.length; i++) {
			// Each handler gets its index in the array, so the order of names in the resource
			// decides which index each bridge name is paired with.
			webView.registerHandler(jsHandlerNames[i], new JsHandlerRegister(this, i));
		}
	}
	
	/**
	 * js调用处理
	 */
	void handleJsCall(String method, String data, ResponseCallback callback) {
		// "push" opens data as a new external web page, "pop" and "dismiss" both close the
		// activity, and the share methods pass the JavaScript callback on so the share result can
		// be returned to the page.
		switch (method) {
		case "push":
			ActivityNavigator.openExternalWeb(getActivity(), data, "", false);
			break;
		case "pop":
			finishActivity();
			break;
		case "dismiss":
			finishActivity();
			break;
		case "shareUrlToWechatSession":
		case "shareUrlToWechatTimeline":
		case "shareUrlToWechatFavorite":
		case "shareUrlToWeiboTimeline":
		case "shareUrlToQQ":
		case "shareUrlToQZone":
			ShareManager.getInstance().handleShare(getActivity(), method, data, callback);
			break;
		case "payWithAlipay":
			
			break;
		case "payWithWechat":
			
			break;
		default:
			
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Loading is stopped before the view is destroyed, and the superclass runs last, after the
		// web view is released.
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public void onTitlebarLeftClick() {
		// Web history is used up first, and the activity closes only once there is no page left to
		// go back to.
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
