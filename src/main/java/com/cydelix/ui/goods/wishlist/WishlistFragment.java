/*
 * Shows the user's collected goods in a paged list with pull-to-refresh, load-more on scroll and
 * an edit mode for removing several entries at once. The fragment, WishlistLoadCallback,
 * WishlistRefreshHandler and WishlistScrollListener share the fields page, refreshing,
 * loadingMore, items and lastVisiblePosition. Refresh sets page to 1 and refreshing, while
 * load-more increments page and sets loadingMore; both then call loadData, and the load callback
 * merges the result. Deleting goes from the confirm dialog to cancelCollect, which sends the
 * selected goods ids. Event 772 on "good_eventsource" removes one row and reloads from page 1.
 */
package com.cydelix.ui.goods.wishlist;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.request.config.WishlistGoodsItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.channel.SelectableListAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishlistFragment extends BasePage implements EventListener {
    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LinearLayout deleteBar;
    TextView editButton;
    TextView searchButton;
    TextView titleView;
    private TextView deleteButton;
    private TextView selectAllButton;
    private ImageView backButton;

    SelectableListAdapter adapter;
    /**
     * One-based page number sent to the list request. Paths that fail step it back so a retry asks
     * for the same page again.
     */
    protected int page = 1;
    boolean refreshing = false;
    /**
     * True while a next page is requested, and also after the last page was reached, which stops
     * the scroll listener from paging further.
     */
    boolean loadingMore = false;
    List<Payload> items;
    /**
     * Updated on every scroll by WishlistScrollListener and compared with the item count to detect
     * the end of the list.
     */
    int lastVisiblePosition;
    boolean editing = false;

    public WishlistFragment(Activity act) {
        super(act);
    }

    @Override
    public View createView(Context ctx) {
        // The local View named page shadows the int field page, hence this.page when the counter
        // is reset below.
        View page = LayoutInflater.from(ctx).inflate(R.layout.activity_good_wishlist, null, false);
        backButton = (ImageView) page.findViewById(R.id.btn_custom_title_left);
        editButton = (TextView) page.findViewById(R.id.btn_custom_title_right);
        searchButton = (TextView) page.findViewById(R.id.btn_custom_title_search);
        searchButton.setOnClickListener(this);
        titleView = (TextView) page.findViewById(R.id.tv_custom_title);
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        editButton.setText("编辑");
        // The edit button stays invisible until the load callback has at least one row to show.
        editButton.setVisibility(View.INVISIBLE);

        recyclerView = (CustomRecyclerView) page.findViewById(R.id.recyclerView_good_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.page = 1;
        deleteBar = (LinearLayout) page.findViewById(R.id.ll_wishlist_delete);
        selectAllButton = (TextView) page.findViewById(R.id.tv_select_all);
        deleteButton = (TextView) page.findViewById(R.id.tv_wishlist_delete);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        return page;
    }

    @Override
    public void init() {
        adapter = new SelectableListAdapter(getActivity());

        recyclerView.setAdapter(adapter);

        // The first load starts before the refresh and scroll listeners are attached, and page is
        // still 1 from createView.
        loadData();

        recyclerView.setPtrHandler(new WishlistRefreshHandler(this));

        recyclerView.addOnScrollListener(new WishlistScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_title_left:
                finishActivity();
                break;
            case R.id.btn_custom_title_search:
                ActivityNavigator.openSearch(getActivity());
                break;
            case R.id.btn_custom_title_right:
                // Leaving edit mode also clears the selection, so selections do not carry over
                // into the next edit session.
                if (editing) {
                    editButton.setText("编辑");
                    deleteBar.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    editing = false;
                    adapter.clearSelection();
                } else {
                    editButton.setText("完成");
                    searchButton.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    deleteBar.setVisibility(View.VISIBLE);
                    editing = true;
                }
                adapter.setEditMode(editing);
                break;
            case R.id.tv_select_all:
                List<String> selectedIds = adapter.getSelectedIds();
                if (selectedIds != null && selectedIds.size() > 0) {
                    // Acts as a toggle: with 5 rows, 5 selected clears the selection, while 3 or 0
                    // selected selects all 5.
                    if (selectedIds.size() == adapter.getItemCount()) {
                        adapter.clearSelection();
                    } else {
                        adapter.selectAll(adapter.getItemCount());
                    }
                } else {
                    adapter.selectAll(adapter.getItemCount());
                }

                break;
            case R.id.tv_wishlist_delete:
                List tmpList = new ArrayList<>();
                // The dialog gets its own copy of the ids taken at click time.
                tmpList.addAll(adapter.getSelectedIds());
                if (tmpList.size() > 0) {
                    DialogHelper.getDialog(getActivity())
                                .setMessage("确认取消收藏吗？")
                                .setPositiveButton("确认", new WishlistConfirmListener(this, tmpList))
                                .setNegativeButton("取消", new WishlistCancelListener(this))
                                .setOnDismissListener(new WishlistDismissListener(this))
                                .create().show();
                } else {
                    Toaster.toast("您还没有选择宝贝哦");
                }
                break;
        }
    }

    /**
     * Each id is an adapter position in text form. Rows that are not WishlistGoodsItem, such as
     * the loading footer, are skipped, and the goods ids are joined with commas. For positions "0"
     * and "2" holding goods "a" and "b", the request sends goods_id "a,b". Without a network
     * nothing is sent.
     */
    void cancelCollect(List<String> ids) {
        if (checkNetwork()) {
            String url = UrlBuilder.build(getActivity(), "/api/?method=shop.cancelCollect");
            StringBuilder sb = new StringBuilder();
            List<Payload> selectedItems = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                int position = Integer.valueOf(ids.get(i));
                if (adapter.getItem(position) instanceof WishlistGoodsItem) {
                    WishlistGoodsItem pt = (WishlistGoodsItem) adapter.getItem(position);
                    selectedItems.add(pt);
                    String id = (String) pt.getParams().get("goods_id");
                    if (i == ids.size() - 1) {
                        sb.append(id);
                    } else {
                        sb.append(id).append(",");
                    }
                }
            }

            final Map<String, String> params = new HashMap<>();
            params.put("goods_id", sb.toString());
            // The callback gets the removed items so it can act on exactly those rows.
            ApiRequestManager.request(url, params, createCancelCallback(selectedItems));
        }
    }

    private DataCallback createCancelCallback(final List<Payload> selectedItems) {
        return new CancelCollectCallback(this, selectedItems);
    }

    final void loadData() {
        if (checkNetwork()) {
            Map<String, String> params = createPageParams();
            String url = UrlBuilder.build(getActivity(), "/api/?method=shop.collectList");
            ApiRequestManager.request(url, params, createLoadCallback());
        } else {
            // Stops the pull-to-refresh indicator, because no request will run to end it.
            recyclerView.refreshComplete();
            // The load callback sets NO_COLLECT instead.
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            // Undoes the increment made by the scroll listener, so page 3 goes back to 2, and
            // clears loadingMore so a later scroll can retry. A refresh on page 1 is left alone.
            if (page != 1) {
                page--;
                loadingMore = false;
            }
        }
    }

    private Map<String, String> createPageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        return params;
    }

    private DataCallback createLoadCallback() {
        return new WishlistLoadCallback(this);
    }

    @Override
    public void onStart() {
        // Registration here is paired with removal in onDestroy, so the fragment hears code 772
        // only between those two calls.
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
                    if (event.data != null) {
                        // event.data must be an Integer adapter position. The row is dropped at
                        // once, and then the whole list is reloaded from page 1 as a refresh so
                        // the remaining rows are replaced.
                        int pos = (Integer) event.data;
                        adapter.removeItem(pos); // 动态移除取消收藏的数据
                        refreshing = true;
                        page = 1;
                        loadData();
                    }
                    break;
            }
        }
    }
}
