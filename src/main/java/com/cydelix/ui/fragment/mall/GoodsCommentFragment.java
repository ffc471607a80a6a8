/*
 * Lists comments for one goods item page by page, and loads only the first time the fragment
 * becomes visible while attached. The goods id comes from the host activity's intent extra
 * "intent_good_id". If that is missing, it comes from a "good_eventsource" event with code 773.
 * Either way loadComments posts page and goods_id to shop.commentList, and
 * GoodsCommentDataCallback handles the reply. GoodsCommentScrollListener is attached in initData,
 * and pageIndex, loadingFlag, endFlag, pageCount and commentList are left package-visible.
 */
package com.cydelix.ui.fragment.mall;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.CommentListAdapter;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsCommentFragment extends BaseFragment implements EventListener {


    private CustomTitleBar titleBar;
    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    String goodsId;
    /**
     * Cleared after the first visible load, so later visibility changes neither reload nor
     * register on the bus again.
     */
    private boolean firstLoad = true;
    List<Payload> commentList;
    CommentListAdapter adapter;
    int pageCount;
    protected int pageIndex = 1;
    boolean loadingFlag = false;
    boolean endFlag = false;

    public GoodsCommentFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    public void initView(View view) {
        this.titleBar = (CustomTitleBar)view.findViewById(R.id.titlebar_common);
        this.titleBar.setVisibility(View.GONE);

        this.recyclerView = (CustomRecyclerView)view.findViewById(R.id.recyclerView_common);

        this.layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(this.layoutManager);
    }

    @Override
    public void initData() {
        this.pageIndex = 1;

        this.adapter = new CommentListAdapter((Activity)this.context);

        this.recyclerView.setAdapter(this.adapter);

        this.recyclerView.addOnScrollListener(new GoodsCommentScrollListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint can run before the activity exists, when getActivity() is null and
        // the load is skipped. Calling it again here lets a fragment that is already visible do
        // its first load once the activity is available.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Runs only on the first visible call while attached. Without a goods id in the intent, it
        // waits for the id to arrive through a "good_eventsource" event.
        if (visible && this.firstLoad && getActivity() != null) {
            readGoodsIdFromIntent();

            if (TextUtils.isEmpty(this.goodsId)) {
            	EventBus.getInstance().register(this, "good_eventsource", 773);
            } else {
            	loadComments();
            }

            this.firstLoad = false;
        }
    }

    private void readGoodsIdFromIntent() {
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            this.goodsId = extras.getString("intent_good_id");
        }
    }

    final void loadComments() {
        // When offline it ends any pull-to-refresh and shows the no-network view. Unlike the
        // channel screens, it does not roll back pageIndex here.
        if (!checkNetwork()) {
            this.recyclerView.refreshComplete();
            this.recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            return;

        } else {

            Map<String, String> paramMap = buildCommentParams();
            String url = UrlBuilder.build(getActivity(),
                    "/api/?method=shop.commentList");

            ApiRequestManager.request(url, paramMap, createCommentCallback());
        }
    }

    private Map<String, String> buildCommentParams() {
        Map paramMap = new HashMap();

        // String concatenation turns a null goodsId into the text "null" instead of throwing.
        paramMap.put("page", "" + this.pageIndex);
        paramMap.put("goods_id", "" + this.goodsId);

        return paramMap;
    }

    private DataCallback createCommentCallback() {
        return new GoodsCommentDataCallback(this);
    }

    @Override
    public void onEvent(Event e) {
        switch (e.code) {
            case 773: {
                if ("good_eventsource".equals(e.source)) {
                	// The event data must be a String, or this cast throws ClassCastException.
                	this.goodsId = ((String) e.data);
                	loadComments();
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters even when the intent supplied the id and no registration was made.
        EventBus.getInstance().unregister(this, "good_eventsource", 773);
    }

}
