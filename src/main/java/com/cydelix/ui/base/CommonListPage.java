/*
 * Shows a paged list of server modules in a pull-to-refresh recycler view, with the endpoint and
 * page size taken from the launching Intent. createView must run before init, because init uses
 * the recycler view that createView finds. init loads page 1 and attaches RefreshHandler and
 * LoadMoreScrollListener. Both of those change page and the refreshing or loadingMore flags and
 * then call loadPage, whose ListDataCallback fills the adapter and resets the flags. The
 * package-private fields below are the state these helper classes share.
 */
package com.cydelix.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.MultiTypeAdapter;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonListPage extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener {

    private String moreUrl;

    CustomTitleBar titleBar;
    CustomRecyclerView recyclerView;
    MultiTypeAdapter adapter;
    LinearLayoutManager layoutManager;

    List<Payload> items;

    /**
     * Last visible adapter position; LoadMoreScrollListener updates it on every scroll and
     * compares it with the item count.
     */
    int lastVisibleItem;
    /**
     * One-based page number sent as the "page" parameter; load-more raises it before requesting,
     * and a failure or an offline attempt lowers it again.
     */
    protected int page = 1;
    int pageSize;
    boolean refreshing = false;
    boolean loadingMore = false;

    public CommonListPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_common, null, false);
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar_common);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerView_common);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        initTitleBar();
        Intent intent = getActivity().getIntent();
        if(null != intent){
            moreUrl = intent.getStringExtra("more_url");
            // Defaults to 6 when the extra is absent; ListDataCallback treats a response with
            // exactly this many cells as a full page with more to come.
            pageSize = intent.getIntExtra("pagesize",6);
        }
        return view;
    }

    @Override
    public void init() {
        page = 1;
        adapter = new MultiTypeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        loadPage();
        recyclerView.setPtrHandler(new RefreshHandler(CommonListPage.this));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(CommonListPage.this));
    }

    /**
     * 初始化定制标题栏
     */
    private void initTitleBar() {
        titleBar.setTitle("");
        titleBar.setOnCustomClickListener(this);
        titleBar.setRightButtonVisibility(View.GONE);
    }

    /**
     * 根据检查URL地址信息，请求数据渲染到指定页面
     */
    final void loadPage() {
        // When offline, the refresh indicator is stopped, NO_NETWORK is shown and a pending
        // load-more is undone instead of sending a request.
        if (checkNetwork()) {
            ApiRequestManager.request(UrlBuilder.build(getActivity(), moreUrl), buildParams(), createCallback());
        } else {
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            if (page > 1) {
                loadingMore = false;
                page--;
            }
        }
    }
    /**
     * 请求参数
     */
    private Map<String,String> buildParams(){
        Map<String,String> params = new HashMap<>();
        // Only the page number is sent; the endpoint itself comes from more_url.
        params.put("page",page+"");
        return params;
    }
    /**
     * 创建回调接口
     */
    private DataCallback createCallback(){
        return new ListDataCallback(CommonListPage.this);
    }

    @Override
    public void onTitlebarLeftClick() {
         finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
    }
}
