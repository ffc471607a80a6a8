/*
 * Shows a goods item's detail content in a web view, loading it lazily the first time the fragment
 * becomes visible. The goods id comes from the host activity's intent extras; when it is absent,
 * the fragment listens on the event bus for source "good_eventsource" with code 773 and loads once
 * such an event delivers the id. Loading checks connectivity, then posts goods_id and type "sdk"
 * to the shop.goodsContent API, with a GoodsDetailHtmlCallback built around this fragment
 * receiving the result. onDestroy unregisters from the bus and tears down the web view.
 */
package com.cydelix.ui.fragment.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.cydelix.app.UrlBuilder;
import com.cydelix.net.DataCallback;
import com.cydelix.jsbridge.ProgressWebView;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailFragment extends BaseFragment implements EventListener {

    ProgressWebView webView;

    View titleBar;

    private String goodId;

    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_webview;
    }

    @Override
    public void initView(View root) {
        titleBar = root.findViewById(R.id.id_base_webview_title);
        titleBar.setVisibility(View.GONE);
        webView = (ProgressWebView) root.findViewById(R.id.id_base_webiew);

        // Wide viewport plus overview mode fit the page to the screen width; JavaScript is enabled
        // for the loaded content.
        WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint can run before the fragment is attached, when getActivity() is null
        // and the first-load branch is skipped; re-invoking it here once the activity exists lets
        // that first load happen.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Runs once, on the first time the fragment becomes visible while attached, so the content
        // is not requested again each time it is shown.
        if (visible && firstLoad && getActivity() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                goodId = bundle.getString("intent_good_id");
            }
            if (TextUtils.isEmpty(goodId)) {
                //注册监听事件
                EventBus.getInstance().register(this, "good_eventsource", 773);
            } else {
                loadGoodsContent();
            }
            // Cleared in both branches, so the intent is read only once; after that a new id can
            // arrive only through onEvent.
            firstLoad = false;
        }
    }

    /**
     * 获取商品详情内容，并进行加载
     */
    public void loadGoodsContent() {
        // With no network a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toaster.toast(R.string.tip_no_internet);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodId);
        params.put("type", "sdk");
        ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=shop.goodsContent"), params,
                createContentCallback());
    }

    private DataCallback createContentCallback() {
        return new GoodsDetailHtmlCallback(this);
    }

    @Override
    public void onEvent(Event event) {
        // Both the source and the code must match; other events posted to this listener are ignored.
        if ("good_eventsource".equals(event.source)
                && event.code == 773) {
            //获的当前的商品ID
            goodId = (String) event.data;
            loadGoodsContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this, "good_eventsource", 773);
        // Nulled after destroy so nothing later in this class reuses a destroyed web view.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
