/*
 * Shows the user's orders in a paged recycler list, filtered by a row of category tabs. loadOrders
 * sends the current orderType and page to the order list endpoint and hands the reply to
 * OrderListCallback, which fills the adapter. The page, loadingMore, refreshing and orderItems
 * fields are shared with that callback and with OrderListScrollListener. createView must run
 * before init, since init starts the first load and attaches the scroll listener. Between onStart
 * and onDestroy the page listens to the order event source, so cancel, receipt and comment events
 * rewrite a row in place and a delete event reloads from page one.
 */
package com.cydelix.ui.goods.order;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.request.config.OrderItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.channel.GoodsListAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.CustomTitleBar.OnCustomTitlebarClickListener;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BasePage implements
        RadioGroup.OnCheckedChangeListener,
        OnCustomTitlebarClickListener,
        EventListener {

    /**
     * The page number starts at 1 and is sent with each request. The scroll listener increments it
     * for load-more, and a missing network or a failed request steps it back so that the same page
     * is asked for again.
     */
    protected int page = 1;
    // 订单类别，1：未付款，2：已付款，3：已发货，4：待用户评价，5：退款，0：全部
    private int orderType;
    private RadioGroup tabGroup;
    private ImageView tabIndicator;

    CustomRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    GoodsListAdapter adapter;

    // We'll need to load more data if we need to
    boolean loadingMore = false;
    // We'll to clear all the data
    // if we switching data sources
    boolean refreshing = false;
    // We'll use this var to store items
    List<Payload> orderItems;

    /**
     * Written by the scroll listener on each scroll, and compared there with the adapter's item
     * count to detect the end of the list.
     */
    int lastVisiblePosition;

    /**
     * Constructor
     */
    public OrderListFragment(Activity activity) {
        super(activity);
    }

    //get VIEW
    @Override
    public View createView(Context activityContext) {
        // Bind xml layout, load views if necessary
        View contentView = LayoutInflater.from(activityContext).inflate(
                R.layout.activity_orderlist, null, false);

        CustomTitleBar titleBar = (CustomTitleBar) contentView.findViewById(R.id.titlebar);
        titleBar.setTitle("我的订单");
        titleBar.setRightButtonVisibility(View.GONE);
        titleBar.setOnCustomClickListener(this);

        tabGroup = (RadioGroup) contentView.findViewById(R.id.id_order_list_rg);
        tabGroup.setOnCheckedChangeListener(this);
        tabIndicator = (ImageView) contentView.findViewById(R.id.id_order_list_tab_image);
        // The intent value is both the filter and a child index of the tab group, so it must be
        // the position of an existing tab.
        orderType = activityRef.get().getIntent().getIntExtra("order_list_type", 0);
        updateTabIndicator(orderType);
        ((RadioButton)tabGroup.getChildAt(orderType)).setTextColor(
                activityRef.get().getResources().getColor(R.color.color_good_show_type_selected));

        recyclerView = (CustomRecyclerView) contentView.findViewById(R.id.recyclerView_order_list);
        layoutManager = new LinearLayoutManager(activityRef.get());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty, and rows arrive only through OrderListCallback.
        adapter = new GoodsListAdapter(activityRef.get());
        recyclerView.setAdapter(adapter);

        // Resetting the page here means a recreated view pages again from the start.
        page = 1;//加载页面
        return contentView;
    }

    @Override
    public void init() {
        // The first load runs before the scroll listener is attached, so only later scrolling can
        // trigger load-more.
        loadOrders();

        recyclerView.addOnScrollListener(new OrderListScrollListener(this));
    }

    final void loadOrders(){
        if (checkNetwork()){
            ApiRequestManager.request(UrlBuilder.build(activityRef.get(), "/api/?method=shop.orderList"),
                    buildRequestParams(), createLoadCallback());
        }else{
            // Without network the wait dialog closes, and a load-more attempt is undone: the page
            // goes back by one and loadingMore clears, so a later scroll can try again.
            hideWaitDialog();
            if(page != 1){
                page--;
                loadingMore = false;
            }
            // The success and failure callbacks set NO_ORDER instead.
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
        }
    }

    private DataCallback createLoadCallback(){
        return new OrderListCallback(this);
    }

    /**
     * Sizes and places the underline so that it sits under the tab at index nav_type.
     */
    private void updateTabIndicator(int nav_type)
    {
        // Each tab is taken as a fifth of the screen width. Example: on a 1080px-wide screen each
        // tab is 216px, so tab 2 starts at 432px plus half of the 10dp margin.
        Float tab_width = (NetworkUtils.getScreenWidth() / 5.0f);
        int tab_indicate_height = NetworkUtils.dpToPx(activityRef.get(), 1.5);
        // The indicator is narrower than the tab by a density-scaled 10, and half of that gap is
        // used as its left offset.
        Float tab_indicate_width = tab_width - NetworkUtils.scaleByDensity(10.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tab_indicate_width.intValue(), tab_indicate_height);
        int tab_margin_left = (tab_width.intValue()) * nav_type + NetworkUtils.dpToPx(activityRef.get(), 10.0)/2;
        params.leftMargin = tab_margin_left;
        params.gravity = Gravity.BOTTOM;
        tabIndicator.setLayoutParams(params);
    }

    @Override
    public void onTitlebarLeftClick() {
        // Closes the host activity only if the page still holds a reference to it.
        if(null != activityRef.get())
        {
            activityRef.get().finish();
        }
    }

    @Override
    public void onTitlebarRightClick() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Loops over every tab, so the checked one gets the selected colour and all the others get
        // the normal colour.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            if (tabGroup.getChildAt(i).getId() == checkedId) {
                updateTabIndicator(i);

                // orderType follows the checked button's id, while the indicator follows its index
                // i; an id that is not listed keeps the previous orderType.
                switch (checkedId) {
                    case R.id.lid_order_list_rb_all:
                        orderType = 0;
                        break;
                    case R.id.lid_order_list_rb_obligation:
                        orderType = 1;
                        break;
                    case R.id.lid_order_list_rb_shipments:
                        orderType = 2;
                        break;
                    case R.id.lid_order_list_rb_receive:
                        orderType = 3;
                        break;
                    case R.id.lid_order_list_rb_evaluate:
                        orderType = 4;
                        break;
                    case R.id.lid_order_list_rb_refund:
                        orderType = 5;
                        break;
                    default:
                        break;
                }

                int color = activityRef.get().getResources().getColor(R.color.color_good_show_type_selected);
                ((RadioButton) tabGroup.getChildAt(i)).setTextColor(color);
                // Switching tabs reloads the list from the first page
                refreshing = true;
                page = 1;
                recyclerView.scrollToPosition(0);
                // The old rows stay in the adapter until the reply arrives, and OrderListCallback
                // clears them then because refreshing is set.
                showWaitDialog("加载中...");
                loadOrders();
            } else {
                int color = activityRef.get().getResources().getColor(R.color.color_common_good_text);
                ((RadioButton) tabGroup.getChildAt(i)).setTextColor(color);
            }
        }
    }

    private Map<String, String> buildRequestParams() {
        Map<String, String> requestParams = new HashMap<>();
        // Example: the all tab on its second page sends order_type=0 and page=2.
        requestParams.put("order_type", String.valueOf(orderType));
        requestParams.put("page", String.valueOf(page));
        return requestParams;
    }

    /**
     * Each code registered here is unregistered in onDestroy with the same source, so events reach
     * this page only while it is registered.
     */
    @Override
    public void onStart() {
        // Register to receive events: 513 cancelled, 514 deleted, 515 received, 516 commented
        EventBus.getInstance().register(this, "goods_order_eventsource", 513);
        EventBus.getInstance().register(this, "goods_order_eventsource", 514);
        EventBus.getInstance().register(this, "goods_order_eventsource", 515);
        EventBus.getInstance().register(this, "goods_order_eventsource", 516);
    }

    @Override
    public void onDestroy() {
        // Unregister to receive events
        EventBus.getInstance().unregister(this, "goods_order_eventsource", 513);
        EventBus.getInstance().unregister(this, "goods_order_eventsource", 514);
        EventBus.getInstance().unregister(this, "goods_order_eventsource", 515);
        EventBus.getInstance().unregister(this, "goods_order_eventsource", 516);
    }

    @Override
    public void onEvent(Event event) {
        // event.data is the list position that the detail or comment page received. It is used
        // directly as an adapter index, so it assumes the list has not shifted since that page
        // opened.
        switch (event.code){
            case 513: // order cancelled
                if ( null != event.data) {
                    int position = (Integer)event.data;
                    // For cancel, receipt and comment, the order's params map is changed in place
                    // and the same item is put back, so the row redraws with the new trade_state.
                    Payload payload = adapter.getItem(position);
                    if (payload instanceof OrderItem) {
                        OrderItem order = (OrderItem) payload;
                        Map<String, Object> data  = ((OrderItem) payload).getParams();
                        data.put("trade_state", "交易关闭");
                        adapter.replaceItem(position, order);
                        break;
                    }
                }
                break;
            case 515: // receipt confirmed
                if ( null != event.data) {
                    int position = (Integer)event.data;
                    Payload payload = adapter.getItem(position);
                    if (payload instanceof OrderItem) {
                        OrderItem order = (OrderItem) payload;
                        Map<String, Object> data  = ((OrderItem) payload).getParams();
                        data.put("trade_state", "已收货");
                        adapter.replaceItem(position, order);
                        break;
                    }
                }
                break;
            case 516: // order commented
                if ( null != event.data) {
                    int position = (Integer)event.data;
                    Payload payload = adapter.getItem(position);
                    if (payload instanceof OrderItem) {
                        OrderItem order = (OrderItem) payload;
                        Map<String, Object> data  = ((OrderItem) payload).getParams();
                        data.put("trade_state", "交易完成");
                        adapter.replaceItem(position, order);
                        break;
                    }
                }
                break;
            case 514: // order deleted
                if ( null != event.data) {
                    int position = (Integer)event.data;
                    // A delete removes the row at once and then reloads from page one, so that
                    // positions and paging match the server again.
                    adapter.removeItem(position);
                    // refreshing makes OrderListCallback clear the list before it adds the fresh
                    // first page.
                    refreshing = true;
                    page = 1;
                    loadOrders();
                }
                break;

            default:break;
        }
    }
}
