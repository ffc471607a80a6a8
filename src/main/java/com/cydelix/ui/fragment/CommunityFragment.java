/*
 * Shows a community feed list inside a title bar, built through newInstance from a title, a URL
 * and a flag that hides the send button. initView applies those arguments, and initData sets a
 * MediaListAdapter, sends the first page request and attaches the pull-to-refresh handler and
 * scroll listener. While registered on "community_eventsource", code 1 toggles the praise on the
 * item marked by the static currentPosition and currentItem, code 2 adds one to that item's
 * comments, and code 3 auto-refreshes the list. Registration happens in onResume and removal in
 * onDestroy.
 */
package com.cydelix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.model.HeaderParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.activity.community.CMSendContentActivity;
import com.cydelix.ui.adapter.MediaListAdapter;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityFragment extends BaseFragment implements CustomTitleBar.OnCustomTitlebarClickListener, EventListener {
    private CustomTitleBar titleBar;
    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    List<Payload> dataList;
    String pageUrl;
    MediaListAdapter adapter;
    String lastUrl;
    int pageType;

    /**
     * Static and shared by every instance; it indexes adapter.getItems() for the item whose praise
     * or comment events follow, -1 meaning none. currentItem is that item's params, so only the
     * list that holds it takes the events.
     */
    public static int currentPosition = -1;
    public static Map currentItem;

    /**
     * No page type is packed, so applyArguments shows the back button. A null isHideSendBtn throws
     * NullPointerException on unboxing.
     */
    public static CommunityFragment newInstance(String title, String url, Boolean isHideSendBtn) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("main_to_fragment_title", title);
        bundle.putString("main_to_fragment_url", url);
        bundle.putBoolean("is_hide_sendbtn", isHideSendBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public void initView(View view) {
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar);
        titleBar.setOnCustomClickListener(this);
        titleBar.setBackButtonVisibility(View.VISIBLE);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.community_home_recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        applyArguments();
        // Reset to 1 after the arguments are applied, before initData sends the first request.
        pageIndex = 1;
    }

    private void applyArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if(!TextUtils.isEmpty(bundle.getString("main_to_fragment_title"))){
                titleBar.setTitle(bundle.getString("main_to_fragment_title"));
            }
            if (!TextUtils.isEmpty(bundle.getString("main_to_fragment_url"))) {
                pageUrl = UrlBuilder.build(context, bundle.getString("main_to_fragment_url"));
            }

            // A page type is only present when the arguments come from somewhere other than
            // newInstance; it hides the back button.
            if (!TextUtils.isEmpty(bundle.getString("main_to_fragment_page_type"))) {

                titleBar.setBackButtonVisibility(View.GONE);
            }else{
                titleBar.setBackButtonVisibility(View.VISIBLE);
            }
            if (bundle.getBoolean("is_hide_sendbtn")) {
                titleBar.setRightButtonVisibility(View.GONE);
            }else{
                // The send icon becomes the button's right drawable and the text is cleared,
                // leaving an icon-only button.
                Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.toolbar_cm_icon_sendcontent);
                titleBar.setRightButtonCompoundDrawables(null,null,drawableLeft,null);
                titleBar.setRightButtonText("");
            }

        }

    }

    @Override
    public void initData() {
        adapter = new MediaListAdapter((Activity) context);
        recyclerView.setAdapter(adapter);
        // The first page is requested before the pull-to-refresh handler is attached.
        loadData(pageUrl);

        recyclerView.setPtrHandler(new CommunityRefreshHandler(this));

        recyclerView.disableWhenHorizontalMove(true);
        recyclerView.addOnScrollListener(new CommunityScrollListener(this));

    }

    @Override
    public void onResume() {
        // Repeated on every resume; the three codes are removed only in onDestroy.
        EventBus.getInstance().register(CommunityFragment.this, "community_eventsource", 3);
        EventBus.getInstance().register(CommunityFragment.this, "community_eventsource", 1);
        EventBus.getInstance().register(CommunityFragment.this, "community_eventsource", 2);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(CommunityFragment.this, "community_eventsource", 3);
        EventBus.getInstance().unregister(CommunityFragment.this, "community_eventsource", 1);
        EventBus.getInstance().unregister(CommunityFragment.this, "community_eventsource", 2);

        super.onDestroy();
    }

    boolean isLoading = false;
    boolean isLoadingMore = false;
    protected int pageIndex = 1;

    /**
     * 加载网络数据
     */
    void loadData(String url) {

        // Checks the url argument itself and passes it through UrlBuilder.build with the activity
        // before sending; CommunityDataCallback handles the reply. Offline, a retry of lastUrl
        // undoes the page advance and clears isLoadingMore, as in CommonFragment.
        if (checkNetwork()) {

            if (url == null) {
                Toaster.toast("url is empty");
                return;
            }
            Map<String, String> params = buildPageParams();
            ApiRequestManager.request(UrlBuilder.build(getActivity(), url), params, createDataCallback());
        } else {
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            if (lastUrl != null && lastUrl.equals(url)) {
                pageIndex--;
                isLoadingMore = false;
            }
        }
    }

    private Map<String, String> buildPageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndex);
        return params;
    }

    private DataCallback createDataCallback() {
        return new CommunityDataCallback(this);
    }

    @Override
    public void onEvent(Event event) {
        if ("community_eventsource".equals(event.source)) {
            switch (event.code) {
                case 1:
                    // The index is bounds-checked against the adapter. The identity check on
                    // currentItem then makes sure the item still is the one the event refers to,
                    // e.g. after a reload the same position may hold another item.
                    if (currentPosition > -1 && currentPosition < adapter.getItems().size()) {
                        Payload payload = (Payload) adapter.getItems().get(currentPosition);
                        if (payload instanceof HeaderParamRequest && ((HeaderParamRequest) payload).getParams() == currentItem) {
                            Map<String, Object> param = ((HeaderParamRequest) payload).getParams();
                            int is_praise = RequestUtils.toInt(param.get("praise"));
                            // True data means the item was already praised, so it is unpraised:
                            // is_praise 0 and a praise of "12" becomes "11". Null or false praises
                            // it, and "12" becomes "13". Non-Boolean data throws
                            // ClassCastException.
                            if (event.data != null && (Boolean) event.data) {
                                param.put("is_praise", 0);
                                is_praise = is_praise - 1;
                                // Praise is written back as a String, while the comment count
                                // below is written as an Integer.
                                param.put("praise", "" + is_praise);

                            } else {
                                param.put("is_praise", 1);
                                is_praise = is_praise + 1;
                                param.put("praise", "" + is_praise);
                            }
                            // The whole list is rebound rather than one item.
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2:
                    if (currentPosition > -1 && currentPosition < adapter.getItems().size()) {
                        Payload payload = (Payload) adapter.getItems().get(currentPosition);
                        if (payload instanceof HeaderParamRequest && ((HeaderParamRequest) payload).getParams() == currentItem) {
                            Map<String, Object> param = ((HeaderParamRequest) payload).getParams();
                            int comment = RequestUtils.toInt(param.get("comment"));
                            comment = comment + 1;
                            param.put("comment", comment);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 3:
                    // Code 3 carries no data and just reloads the list.
                    recyclerView.autoRefresh();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onTitlebarLeftClick() {
        // The back button finishes the host activity.
        if (context != null) {
            ((Activity) context).finish();
        }

    }

    String classifyId;

    /**
     * Opens the compose screen only for a logged-in user and only when classifyId is non-empty;
     * this class does not assign classifyId, and in any other case the click does nothing.
     */
    @Override
    public void onTitlebarRightClick() {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(classifyId)) {
                Intent intent = new Intent(context, CMSendContentActivity.class);
                intent.putExtra("cm_classify_id", classifyId);
                context.startActivity(intent);
            }
        }
    }

}
