/*
 * Shows the paged list of withdrawal accounts with pull-to-refresh, and a title bar whose right
 * button opens the account-type chooser. Its package-private fields are shared state for three
 * helpers: AccountListRefresh resets to page 1 and refetches, AccountListScroll advances the page
 * at the bottom, and AccountListCallback merges each response. init depends on createView having
 * set recyclerView, because it attaches the adapter and both listeners to it. onStart then loads
 * page 1 as a refresh.
 */
package com.cydelix.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现账号列表
 */
public class AccountListPage extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener {

    private CustomTitleBar titleBar;
    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * 1-based page number sent as the "page" parameter; the callback also uses it to find footer
     * rows at (page-1)*10.
     */
    protected int page = 1;
    /**
     * True while a page-1 reload is pending, so that its response replaces the adapter contents
     * instead of being appended.
     */
    boolean refreshing = false;
    /**
     * While true, the scroll listener issues no request; it is set while a later page is in flight
     * and after the last page has been reached.
     */
    boolean loadingMore = false;
    /**
     * Written by AccountListScroll on every scroll and compared with the adapter's item count once
     * scrolling stops.
     */
    int lastVisiblePosition;
    CommentListAdapter adapter;
    /**
     * Rows built from the most recent response only; the adapter keeps the accumulated list.
     */
    List<Payload> accountList;
    /**
     * The "intent_from" extra, passed into every row; it stays null when the activity has no
     * extras.
     */
    String fromSource;

    public AccountListPage(Activity activity) {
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

        // A newly built view always starts again from the first page.
        page = 1;
        setupTitle();
        return view;
    }

    @Override
    public void init() {
        readIntent();
        // The adapter is created only here, so the callbacks can use it only after init.
        adapter = new CommentListAdapter(activityRef.get());
        recyclerView.setAdapter(adapter);
        recyclerView.setPtrHandler(new AccountListRefresh(this));
        recyclerView.addOnScrollListener(new AccountListScroll(this));
    }

    @Override
    public void onStart() {

        // Marking this as a refresh makes the response replace rows that are still shown from an
        // earlier visit.
        refreshing = true;
        page = 1;
        requestAccounts();
    }

    private void readIntent() {
        Bundle bundle = activityRef.get().getIntent().getExtras();
        if (bundle != null) {
            fromSource = bundle.getString("intent_from");
        }
    }

    /**
     * Sends the current page value; callers set page and the refreshing or loadingMore flags
     * before calling.
     */
    final void requestAccounts() {
        if (checkNetwork()) {
            Map<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            ApiRequestManager.request(UrlBuilder.build(activityRef.get(), "/api/?method=shop.shareAccountList"), params, createCallback());
        } else {
            // Offline: stop the refresh spinner, show NO_NETWORK, and undo the page
            // increment made by the scroll listener so the next attempt asks for the same page.
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            if (page != 1) {
                page--;
                loadingMore = false;
            }
        }
    }

    private DataCallback createCallback() {
        return new AccountListCallback(this);
    }

    private void setupTitle() {
        titleBar.setTitle(R.string.mall_withdraw_account);
        titleBar.setRightButtonText(R.string.address_new);
        titleBar.setRightButtonVisibility(View.VISIBLE);
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
        // Opens the screen for choosing a new account's type, AccountTypePage.
        ActivityNavigator.openWithdrawAccountTypes(activityRef.get());
    }
}
