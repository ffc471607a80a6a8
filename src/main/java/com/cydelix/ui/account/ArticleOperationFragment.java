/*
 * Shows a paged, pull-to-refresh article list whose endpoint and title come from the launching
 * intent. createView must run first: it binds the views, resets paging and reads the intent. init
 * then creates the adapter, sends the first request and attaches the refresh handler, scroll
 * listener and empty-layout listener. Those helpers and ArticleDataCallback share this page's
 * package-private state. page is the number sent to the server, isRefreshing marks a pull-down,
 * and isLoading blocks overlapping load-more requests.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.MultiTypeAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.EmptyLayout;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的文章/收藏  控制器
 */
public class ArticleOperationFragment extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener{
    private CustomTitleBar titleBar;
    private RecyclerView recyclerView;
    EmptyLayout emptyLayout;
    LinearLayoutManager layoutManager;
    MultiTypeAdapter adapter;
    PtrFrameLayout ptrLayout;
    List<Payload> items;
    protected int page = 1;
    boolean isRefreshing = false; //是否处于下拉刷新状态
    int lastVisiblePosition;//最下端的item下标
    boolean isLoading = false;  //是否正在上拉加载更多
    private String requestUrl; //请求url
    private boolean isFirstLoad; //判断是不是第一次进入页面（在createView中置为true：init在构造中先于字段初始化运行）

    public ArticleOperationFragment(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_article_operation, null,false);
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_article_operation);
        ptrLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_article_operation);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        emptyLayout.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Paging restarts whenever the view is rebuilt; isFirstLoad lets isOffline show the
        // full-screen network error only until a request first goes out online.
        page = 1;
        isFirstLoad = true;
        readIntent(); //读取传值
        return view;
    }

    @Override
    public void init() {
        adapter = new MultiTypeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // The first request goes out before the refresh handler and scroll listener are attached,
        // with page 1 and no refresh flag.
        requestData();
        ptrLayout.setPtrHandler(new ArticleRefreshHandler(this));
        emptyLayout.setOnLayoutClickListener(new EmptyRetryListener(this));
        recyclerView.addOnScrollListener(new ArticleScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.error_layout:
                // Only a network-error overlay is retried; autoRefresh starts the pull-down, which
                // reaches ArticleRefreshHandler and requests page 1 again.
                if(emptyLayout.getErrorState() == EmptyLayout.NETWORK_ERROR){
                    ptrLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {

    }

    /**
     * 从intent中获取传值并进行处理
     */
    private void readIntent(){
        titleBar.setOnCustomClickListener(this);
        titleBar.setRightButtonVisibility(View.GONE);
        Intent intent = getActivity().getIntent();
        if(intent != null){
            String s = intent.getStringExtra("main_to_fragment_title");
            String r = intent.getStringExtra("article_request_url");
            if(!TextUtils.isEmpty(s)){
                titleBar.setTitle(s);
            }
            if(!TextUtils.isEmpty(r)){
                // The extra is a path that UrlBuilder expands; without it requestUrl stays unset.
                requestUrl = UrlBuilder.build(getActivity(), r);
            }
        }
    }



    /**
     * 请求数据
     */
    final void requestData(){
        // Offline no callback arrives, so the animation is stopped here and the scroll listener's
        // increment undone, e.g. page 3 falls back to 2.
        if(!isOffline()){
            ApiRequestManager.request(requestUrl,buildParams(),createCallback());
        }else{
            ptrLayout.refreshComplete(); //如果无网络，立即停止刷新
            if (page > 1) {
                isLoading = false;
                page--;
            }
        }
    }

    /**
     * 结果回调处理，空布局处理
     */
    private DataCallback createCallback() {
        return new ArticleDataCallback(this);
    }

    /**
     * 获取请求参数
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        // The page number is the only parameter, sent as a decimal string.
        params.put("page",page + "");
        return params;
    }


    /**
     * 检查网络
     * @return 无网络时返回true
     */
    private boolean isOffline() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if(isFirstLoad) emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR); //只有当是第一次并且没网时候显示网络异常
            Toaster.toast(R.string.tip_no_internet);
            return true;
        } else {
            // The first online check clears isFirstLoad, so later offline attempts only toast and
            // leave the current rows visible.
            isFirstLoad = false;
            return false;
        }
    }


}
