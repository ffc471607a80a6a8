/*
 * Shows a paged, pull-to-refresh friend list loaded from the shop.shareRelation API. createView
 * binds the title bar and a CustomRecyclerView that carries both the refresh header and the
 * empty-state view. init then creates the adapter, attaches FriendRefreshHandler and
 * FriendScrollListener, and requests page 1. Those helpers and FriendDataCallback coordinate
 * paging through this page's package-private fields: page, isRefreshing, isLoading,
 * lastVisiblePosition and items.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.CommentListAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表
 */
public class FriendListFragment extends BasePage implements  CustomTitleBar.OnCustomTitlebarClickListener{
    private CustomTitleBar titleBar;
    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    CommentListAdapter adapter;
    List<Payload> items;
    protected int page = 1;
    boolean isRefreshing = false; //是否处于下拉刷新状态
    int lastVisiblePosition;//最下端的item下标
    boolean isLoading = false;  //是否正在上拉加载更多

    public FriendListFragment(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_common, null, false);
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar_common);
        titleBar.setOnCustomClickListener(this);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerView_common);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        page = 1;
        initTitleBar();
        return view;
    }

    @Override
    public void init() {
        adapter = new CommentListAdapter(activityRef.get());
        recyclerView.setAdapter(adapter);
        recyclerView.setPtrHandler(new FriendRefreshHandler(this));
        recyclerView.addOnScrollListener(new FriendScrollListener(this));
        // The request goes out after the adapter exists, since the callback appends to it.
        requestData();
    }



    /**
     * 请求数据
     */
    final void requestData() {
        // Sends the request only when checkNetwork() returns true; otherwise the no-network view
        // is shown and a load-more increment undone, e.g. page 2 back to 1.
        if(checkNetwork()){
            ApiRequestManager.request(UrlBuilder.build(activityRef.get(), "/api/?method=shop.shareRelation"), buildParams(), createCallback());
        }else{
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);  //没网络提示
            if (page != 1) {
                page--;
                isLoading = false;
            }
        }
    }

    /**
     * 结果回调处理
     */
    private DataCallback createCallback() {
        return new FriendDataCallback(this);
    }


    /**
     * Hides the right title-bar button; the left one finishes the activity through
     * onTitlebarLeftClick.
     */
    private void initTitleBar() {
        titleBar.setTitle("");
        titleBar.setRightButtonVisibility(View.GONE);
    }

    /**
     * 获取请求参数
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page",page + "");
        return params;
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
    }
}
