/*
 * Favourite-shop list screen. init attaches the adapter, loads page 1 and installs the
 * pull-to-refresh handler and the scroll listener. These share the page counter and the refreshing
 * and loadingMore flags with CollectListCallback. The title bar's right button toggles edit mode,
 * which shows a select-all and delete bar. Delete asks for confirmation, then cancelCollect sends
 * the selected shops' ids and CancelCollectCallback removes them on success. A "good_eventsource"
 * event with code 772 removes one row and reloads from page 1.
 */
package com.cydelix.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.request.remote.ShopListItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.shop.CollectShopAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCollectPage extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener, EventListener {

    /**
     * Package-visible so the callbacks and listeners can update these directly.
     */
    CustomTitleBar titleBar;

    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LinearLayout deleteBar;
    private TextView deleteButton;
    private TextView selectAllButton;
    CollectShopAdapter adapter;
    /**
     * Payloads built from the latest response by CollectListCallback.
     */
    List<Payload> items;

    /**
     * Kept current by the scroll listener on every scroll and compared against the item count to
     * detect reaching the end.
     */
    int lastVisiblePosition;

    /**
     * 1-based page number sent as "page". The scroll listener raises it, refresh and events reset
     * it to 1, and a failed or offline load steps it back.
     */
    protected int page = 1;

    /**
     * Set before a page-1 reload so CollectListCallback clears the adapter before adding rows.
     */
    boolean refreshing = false;
    /**
     * True while a next-page request is pending or once the end-of-list footer is shown, which
     * blocks further scroll loads.
     */
    boolean loadingMore = false;
    boolean editMode = false;

    public ShopCollectPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View contentView = inflater.inflate(R.layout.activity_shop_collect_list, null, false);
        titleBar = (CustomTitleBar) contentView.findViewById(R.id.id_shop_collect_titlebar);
        titleBar.setTitle("店铺收藏");
        titleBar.setOnCustomClickListener(this);

        recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.recyclerView_good_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Reset so a recreated view starts again from the first page.
        page = 1;

        deleteBar = (LinearLayout) contentView.findViewById(R.id.ll_wishlist_delete);
        selectAllButton = (TextView) contentView.findViewById(R.id.tv_select_all);
        deleteButton = (TextView) contentView.findViewById(R.id.tv_wishlist_delete);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void init() {
        // recyclerView comes from createView, so createView must have run before init.
        adapter = new CollectShopAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        loadCollectList();
        recyclerView.setPtrHandler(new ShopCollectRefreshHandler(this));
        recyclerView.addOnScrollListener(new ShopCollectScrollListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                List<String> selectItem = adapter.getSelectedKeys();
                if (selectItem != null && selectItem.size() > 0) {
                    // If every position is selected, select-all clears the selection. Otherwise it
                    // selects all getItemCount positions.
                    if (selectItem.size() == adapter.getItemCount()) {
                        adapter.unselectAll();
                    } else {
                        adapter.selectAll(adapter.getItemCount());
                    }
                } else {
                    adapter.selectAll(adapter.getItemCount());
                }
                break;
            case R.id.tv_wishlist_delete:
                // A copy, so the list held by the dialog is not changed by later selection
                // updates.
                final List<String> deleteId = new ArrayList<>();
                deleteId.addAll(adapter.getSelectedKeys());
                if (deleteId.size() > 0) {
                    String message = "确认取消收藏吗？";
                    DialogHelper.getDialog(getActivity())
                            .setMessage(message)
                            .setPositiveButton("确认", new ShopCollectConfirmListener(this, deleteId))
                            .setNegativeButton("取消", new ShopCollectNegativeListener(this))
                            .setOnDismissListener(new ShopCollectDismissListener(this)).create().show();
                } else {
                    Toaster.toast("您还没有选择宝贝哦");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The keys are adapter positions written as strings, so a non-numeric key throws
     * NumberFormatException. Only ShopListItem entries are sent. Their store ids are joined with
     * commas, so keys "0" and "2" holding stores 5 and 9 send "5,9".
     */
    void cancelCollect(List<String> objects) {
        if (checkNetwork()) {
            showWaitDialog("正在取消");
            String url = UrlBuilder.build(getActivity(), "/api/?method=multishop.delCollectStore");
            StringBuilder builder = new StringBuilder();
            final List<Payload> payloads = new ArrayList<>();
            for (int i = 0; i < objects.size(); i++) {
                int key = Integer.valueOf(objects.get(i));
                if (adapter.getItem(key) instanceof ShopListItem) {
                    ShopListItem listItem = (ShopListItem) adapter.getItem(key);
                    payloads.add(listItem);
                    String shop_id = (String) listItem.getParams().get("store_id");
                    if (i == objects.size() - 1) {
                        builder.append(shop_id);
                    } else {
                        builder.append(shop_id).append(",");
                    }
                }
            }
            Map<String, String> param = new HashMap<>();
            param.put("store_id", builder.toString());
            // The callback carries these payloads so that a successful reply removes exactly these
            // rows.
            ApiRequestManager.request(url, param, createCancelCallback(payloads));
        }
    }

    private DataCallback createCancelCallback(List<Payload> payloads) {
        return new CancelCollectCallback(this, payloads);
    }


    /**
     * Requests the rows for the current page. With no network, it stops the refresh indicator and
     * shows the no-network empty view. Past page 1 it also undoes the increment, taking page 3
     * back to 2, and clears loadingMore so the next scroll retries.
     */
    final void loadCollectList() {
        if (checkNetwork()) {
            Map<String, String> params = buildPageParams();
            String url = UrlBuilder.build(getActivity(), "/api/?method=multishop.myCollectStore");
            ApiRequestManager.request(url, params, createLoadCallback());
        } else {
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            if (page != 1) {
                page--;
                loadingMore = false;
            }
        }
    }

    private Map<String, String> buildPageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        return params;
    }

    private DataCallback createLoadCallback() {
        return new CollectListCallback(this);
    }

    @Override
    public void onStart() {
        // Registers for the same source and code pair that onEvent matches and onDestroy
        // unregisters.
        EventBus.getInstance().register(this, "good_eventsource", 772);
        super.onStart();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this, "good_eventsource", 772);
        super.onDestroy();
    }

    @Override
    public void onEvent(Event event) {
        if ("good_eventsource".equals(event.source)) {
            switch (event.code) {
                case 772:
                    if (event.data != null){
                        // The event data must be an Integer position. That row is removed at once,
                        // then a refresh reload from page 1 clears and refills the adapter.
                        int result = (Integer) event.data;
                        adapter.removeItem(result);
                        refreshing = true;
                        page = 1;
                        loadCollectList();
                    }
                    break;
                default:break;
            }
        }
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
        // Leaving edit mode also clears the selection. The adapter is told the new mode in both
        // branches.
        if (editMode) {
            titleBar.setRightButtonText("编辑");
            deleteBar.setVisibility(View.GONE);
            editMode = false;
            adapter.unselectAll();
        } else {
            titleBar.setRightButtonText("完成");
            deleteBar.setVisibility(View.VISIBLE);
            editMode = true;
        }
        adapter.setEditMode(editMode);
    }
}
