/*
 * Shows two paged record lists in one RecyclerView: shop.getShareRecord for tabType 0 and
 * shop.getCashList otherwise. State lives in package-visible fields shared with helpers.
 * AssetTabListener resets pageNo and reloads on a tab change. AssetScrollListener bumps pageNo and
 * sets loadingMore at the end of the list. AssetRecordCallback fills the adapter and clears
 * loadingMore or undoes the bump. init reads the starting tab from the type extra and checks the
 * matching radio button, which goes through the tab listener when the check changes.
 */
package com.cydelix.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.Map;

public class MyAssetPage extends BasePage {

    CustomTitleBar titleBar;
    private RadioGroup tabGroup;
    CustomRecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    AssetRecordAdapter adapter;
    /**
     * Last visible adapter position, written by the scroll listener; -1 until the list scrolls.
     */
    int lastVisiblePos = -1;
    /**
     * True while a load-more request is pending; it blocks further load-more triggers and tells
     * loadRecords to roll back pageNo when offline.
     */
    boolean loadingMore = false;
    int pageNo;
    int tabType;
    boolean skipLoading;

    public MyAssetPage(Activity context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_my_asset, null, false);
        titleBar = (CustomTitleBar) view.findViewById(R.id.id_wallet_titlebar);
        titleBar.setTitle(getString(R.string.mall_my_wallet));
        titleBar.setRightButtonVisibility(View.GONE);
        tabGroup = (RadioGroup) view.findViewById(R.id.id_asset_tab_group);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.id_asset_recyclerview);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        tabGroup.setOnCheckedChangeListener(new AssetTabListener(this));
        return view;
    }

    @Override
    public void init() {
        lastVisiblePos = -1;
        // Set before the radio button is checked, so the resulting tab change loads without the
        // wait dialog.
        skipLoading = true;
        Intent intent = activityRef.get().getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            tabType = bundle.getInt("type");
            // pageNo is set here only when extras exist; the tab listener also resets it to 1 on
            // each check change.
            pageNo = 1;
        }

        if (tabType == 0) {
            RadioButton tab = (RadioButton) tabGroup.findViewById(R.id.id_asset_tab_0);
            tab.setChecked(true);
            titleBar.setTitle(getString(R.string.mall_my_asset));
        } else {
            RadioButton tab = (RadioButton) tabGroup.findViewById(R.id.id_asset_tab_1);
            tab.setChecked(true);
            titleBar.setTitle(getString(R.string.mall_withdraw_history));
        }
        adapter = new AssetRecordAdapter(this, activityRef.get());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new AssetScrollListener(this));
    }

    /**
     * Type 0 fetches share records and anything else fetches the cash list. With no network the
     * list shows NO_NETWORK and a pending load-more is undone.
     */
    void loadRecords(int type) {
        if (checkNetwork()) {
            Map<String, String> params = new HashMap<>();
            // The page number goes as a decimal string, so pageNo 2 becomes "2".
            params.put("page", pageNo + "");
            ApiRequestManager.request(type == 0 ? UrlBuilder.build(activityRef.get(), "/api/?method=shop.getShareRecord") : UrlBuilder.build(activityRef.get(), "/api/?method=shop.getCashList"), params, createLoadCallback());
        } else {
            // An offline load on page 1 leaves pageNo unchanged; only a pending load-more is
            // undone, for example 3 back to 2.
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            if (loadingMore) {
                loadingMore = false;
                pageNo--;
            }
        }
    }

    private DataCallback createLoadCallback() {
        return new AssetRecordCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


}
