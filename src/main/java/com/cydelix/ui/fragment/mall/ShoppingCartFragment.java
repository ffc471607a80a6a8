/*
 * Shows the user's shopping cart grouped by store and handles select-all, checkout, delete, clear
 * and quantity editing. Each fetch goes through refreshCart, whose ShoppingCartDataCallback
 * rebuilds cartItems and the StoreCartAdapter; pull to refresh and onResume both call it. The
 * adapter reports selected rows as position strings, and checkout and the total keep only
 * CartGoodsItem rows with state 1. Edit mode swaps checkout for delete, and leaving it posts every
 * valid row's quantity. Event codes 7 and 8 on good_eventsource report selection changes and
 * request a cart clear.
 */
package com.cydelix.ui.fragment.mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.app.DamaiApplication;
import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.model.Payload;
import com.cydelix.request.config.CartGoodsItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.channel.StoreCartAdapter;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.CustomImageTextView;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class ShoppingCartFragment extends BaseFragment implements CustomTitleBar.OnCustomTitlebarClickListener,
                                                                  EventListener {
    /**
     * Cart request url, built in initData from the main_to_fragment_url argument.
     */
    public String fragmentUrl;
    CustomTitleBar titleBar;
    CustomRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    View bottomEditView;
    CustomImageTextView selectAllButton;
    private TextView clearButton, deleteButton, totalValueText;
    private LinearLayout valueLayout;
    /**
     * Holds all cart rows and their selection; selected rows come back as adapter positions in
     * string form.
     */
    StoreCartAdapter cartAdapter;
    List<Payload> cartItems;
    /**
     * Set by the data callback when any goods has state 0; it decides whether the invalid-items
     * marker row is added.
     */
    boolean hasInvalidItems = false;
    /**
     * Tracks whether delete replaces checkout; it is assigned only inside setEditMode.
     */
    private boolean editMode = false;

    /**
     * Builds the fragment with the cart url. No page type argument is set, so initData shows the
     * back button for fragments made here.
     */
    public static ShoppingCartFragment newInstance(String url) {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("main_to_fragment_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_shopping_cart;
    }

    @Override
    public void initView(View view) {
        titleBar = (CustomTitleBar) view.findViewById(R.id.titlebar);
        titleBar.setTitle("购物车");
        titleBar.setRightButtonText("编辑");
        titleBar.setOnCustomClickListener(this);
        // The edit button stays hidden until a loaded cart has rows.
        titleBar.setRightButtonVisibility(View.GONE);

        clearButton = (TextView) view.findViewById(R.id.tv_good_shopping_cart_clearing);
        clearButton.setOnClickListener(this);
        // The checkout label starts at a count of zero until a selection is made, and the total
        // likewise starts at 0.0.
        clearButton.setText(getString(R.string.good_clearing, 0));
        deleteButton = (TextView) view.findViewById(R.id.tv_good_shopping_cart_delete);
        deleteButton.setOnClickListener(this);
        valueLayout = (LinearLayout) view.findViewById(R.id.ll_good_value);

        recyclerView = (CustomRecyclerView) view.findViewById(R.id.id_shopping_cart_recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        bottomEditView = view.findViewById(R.id.recyclerView_bottom_edit_view);
        bottomEditView.setVisibility(View.GONE);

        totalValueText = (TextView) view.findViewById(R.id.tv_good_value);
        totalValueText.setText(getString(R.string.good_total_value, 0.0));

        selectAllButton = (CustomImageTextView) view.findViewById(R.id.citv_shopping_cart_select_all);
        selectAllButton.setOnClickListener(this);
        if (DamaiApplication.getInstance().isAnyConfigEnabled()) {
            selectAllButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentUrl = UrlBuilder.build(context, bundle.getString("main_to_fragment_url"));
            if (TextUtils.isEmpty(bundle.getString("main_to_fragment_page_type"))) {
                titleBar.setBackButtonVisibility(View.VISIBLE);
            }
            else {
                titleBar.setBackButtonVisibility(View.GONE);
            }
        }
        cartAdapter = new StoreCartAdapter(getActivity());
        recyclerView.setAdapter(cartAdapter);
        // Pull to refresh goes through ShoppingCartPtrHandler, which calls refreshCart.
        recyclerView.setPtrHandler(new ShoppingCartPtrHandler(this));

        // Both codes are unregistered again in onDestroyView, matching this registration.
        EventBus.getInstance().register(this, "good_eventsource", 7);
        EventBus.getInstance().register(this, "good_eventsource", 8);
    }

    /**
     * Showing the screen leaves edit mode (saving edited quantities) and loads the cart, so it is
     * fetched afresh each time the screen is seen.
     */
    @Override
    public void onResume() {
        if (cartAdapter != null) {
            // Leaving edit mode through setEditMode also posts the edited quantities; when not
            // editing, only the adapter flag is reset.
            if (editMode) {
                setEditMode(false);
            }
            else {
                cartAdapter.setEditMode(false);
            }
        }
        refreshCart();
        super.onResume();
    }

    /**
     *  更新购物车数据
     */
    final void refreshCart() {
        // Without network, the pull spinner is stopped and the no-network view shown. A logged-out
        // user gets an emptied list and the login view, and no request is sent.
        if (checkNetwork()) {
            if (UserSessionManager.getInstance().checkLogin(false)) {
                ApiRequestManager.request(UrlBuilder.build(getActivity(), fragmentUrl),
                        null, getCartListCallback());
            }
            else {
                if (cartAdapter != null) {
                    cartAdapter.clearItems();
                }
                bottomEditView.setVisibility(View.GONE);
                titleBar.setRightButtonVisibility(View.GONE);
                recyclerView.setEmptyViewType(CustomRecyclerView.NO_LOGIN);
            }
        }
        else {
            recyclerView.refreshComplete();
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
        }
    }

    private DataCallback getCartListCallback() {
        return new ShoppingCartDataCallback(this);
    }

    /**
     * 删除购物车中商品
     */
    private void deleteGoods(String goodsIds) {
        // goodsIds is a bracketed id list such as [12,15], built by the delete button; a wait
        // dialog is shown before the request goes out.
        if (checkNetwork()) {
            DialogHelper.showWaitDialog(getActivity(), "正在删除");
            Map<String, String> params = new HashMap<String, String>();
            params.put("sub_goods_ids", goodsIds);
            ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=shop.delCartGoods"),
                    params, getDeleteCallback());
        }
    }

    private DataCallback getDeleteCallback() {
        return new ShoppingCartDeleteCallback(this);
    }

    /**
     * 修改购物车中商品
     */
    private void updateGoods(String goodsIds) {
        // goodsIds here is an id-to-quantity map string such as {"12":2}; the response is ignored.
        if (checkNetwork()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("sub_goods_ids", goodsIds);
            ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=shop.modCartGoods"),
                    params, getUpdateCallback());
        }
    }

    private DataCallback getUpdateCallback() {
        return new ShoppingCartEmptyCallback(this);
    }

    /**
     * 清空购物车
     */
    private void clearCart() {
        // Triggered by event code 8; the response goes to ClearCartCallback.
        if (checkNetwork()) {
            DialogHelper.showWaitDialog(getActivity(), "正在清除");
            ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=shop.clearCartGoods"),
                                             null, getClearCallback());
        }
    }

    private DataCallback getClearCallback() {
        return new ClearCartCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.citv_shopping_cart_select_all:
                // 全选&反选
                int selectCount = cartAdapter.getItemCount();
                for (int i = 0; i < cartAdapter.getItemCount(); i++) {
                    if ((cartAdapter.getItem(i) instanceof CartGoodsItem) &&
                            RequestUtils.toInt(((CartGoodsItem) cartAdapter.getItem(i)).getParams().get("state"))
                                    != 1) {
                        selectCount--;
                    }
                }
                if (selectCount != cartAdapter.getItemCount()) {
                    selectCount--;
                }

                List<String> list = cartAdapter.getSelectedStores();
                if (list != null && list.size() > 0) {
                    // When every selectable row is already selected, the click deselects all and
                    // the checkout count shows 0. Otherwise, or with nothing selected, it selects
                    // all and shows the computed count.
                    if (list.size() == selectCount) {
                        cartAdapter.deselectAll();
                        selectAllButton.setImageResource(R.mipmap.icon_good_cart_select_all_normal);
                        selectCount = 0;
                    }
                    else {
                        cartAdapter.selectAll();
                        selectAllButton.setImageResource(R.mipmap.icon_good_cart_select_all_selected);
                    }
                }
                else {
                    cartAdapter.selectAll();
                    selectAllButton.setImageResource(R.mipmap.icon_good_cart_select_all_selected);
                }

                clearButton.setText(getString(R.string.good_clearing, selectCount));
                // In edit mode the total is hidden, so it is recomputed only outside it.
                if (!editMode) {
                    updateTotalValue();
                }
                break;
            case R.id.tv_good_shopping_cart_clearing:
                // 去结算
                List<String> storeIds = cartAdapter.getSelectedStores();
                if (storeIds != null && storeIds.size() > 0) {
                    // Builds an id-to-quantity string from the selected valid goods: ids 12 with
                    // quantity 2 and 15 with quantity 1 give {"12":2,"15":1}. storeId ends as the
                    // store of the last such goods.
                    String selectedIds = "";
                    String storeId = "";
                    for (int i = 0; i < storeIds.size(); i++) {
                        // Each selected entry is parsed back into an adapter position; store
                        // headers and other non-goods rows are skipped.
                        int index = Integer.valueOf(storeIds.get(i));
                        if (cartAdapter.getItem(index) instanceof CartGoodsItem) {
                            CartGoodsItem item = (CartGoodsItem) cartAdapter.getItem(index);
                            if (RequestUtils.toInt(item.getParams().get("state")) == 1) {
                                String id = RequestUtils.toStr(item.getParams().get("sub_goods_id"));
                                String quantity = RequestUtils.toStr(item.getParams().get("quantity"));
                                storeId = RequestUtils.toStr(item.getParams().get("store_id"));
                                selectedIds = TextUtils.isEmpty(selectedIds) ? "{\"" + id + "\":" + quantity :
                                        selectedIds + ",\"" + id + "\":" + quantity;
                            }
                        }
                    }
                    // If no selected row was a valid goods row, the string is only the closing
                    // brace.
                    selectedIds += "}";
                    ActivityNavigator.openSubmitOrder(getActivity(), selectedIds, storeId);
                }
                else {
                    Toaster.toast("您还没有选择宝贝哦");
                }
                break;
            case R.id.tv_good_shopping_cart_delete:
                // 删除
                List<String> selectedList = new ArrayList<String>();
                selectedList.addAll(cartAdapter.getSelectedStores());
                if (selectedList.size() > 0) {
                    // Joins with a comma only after the first id, so a skipped non-goods row
                    // leaves no leading comma, e.g. [12,15].
                    String ids = "[";
                    for (int i = 0; i < selectedList.size(); i++) {
                        int index = Integer.valueOf(selectedList.get(i));
                        if (cartAdapter.getItem(index) instanceof CartGoodsItem) {
                            String id = RequestUtils.toStr(((CartGoodsItem) cartAdapter.getItem(index)).getParams().get("sub_goods_id"));
                            ids = "[".equals(ids) ? ids + id : ids + "," + id;
                        }
                    }
                    ids += "]";
                    // If no selected row is a goods row, the request still goes out with [].
                    deleteGoods(ids);
                }
                else {
                    Toaster.toast("您还没有选择宝贝哦");
                }
                break;
        }
    }

    /**
     * Sums sub_total over selected goods rows with state 1 and shows the total, or 0.0 when
     * nothing is selected.
     */
    private void updateTotalValue() {
        // 刷新金额
        List<String> storeIds = cartAdapter.getSelectedStores();
        double total = 0, subTotal;
        if (storeIds != null && storeIds.size() > 0) {
            for (int i = 0; i < storeIds.size(); i++) {
                int index = Integer.valueOf(storeIds.get(i));
                if (cartAdapter.getItem(index) instanceof CartGoodsItem) {
                    CartGoodsItem item = (CartGoodsItem) cartAdapter.getItem(index);
                    if (RequestUtils.toInt(item.getParams().get("state")) == 1) {
                        String stringValue = RequestUtils.toStr(item.getParams().get("sub_total"));
                        // Each step adds through BigDecimal from decimal strings, so 0.1 plus 0.2
                        // gives exactly 0.3 before turning back into a double. sub_total must be
                        // numeric text, because new BigDecimal throws NumberFormatException
                        // otherwise.
                        BigDecimal bigDecimal1 = new BigDecimal(total + "");
                        BigDecimal bigDecimal2 = new BigDecimal(stringValue);
                        subTotal = new Double(bigDecimal1.add(bigDecimal2).doubleValue());;
                        total = subTotal;
                    }
                }
            }
            totalValueText.setText(getString(R.string.good_total_value, total));
        }
        else {
            totalValueText.setText(getString(R.string.good_total_value, 0.0));
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this, "good_eventsource", 7);
        EventBus.getInstance().unregister(this, "good_eventsource", 8);
        super.onDestroyView();
    }

    @Override
    public void onEvent(Event event) {
        if ("good_eventsource".equals(event.source)) {
            switch (event.code) {
                case 7:
                    // A null or false payload shows the normal select-all icon; a non-Boolean
                    // payload fails the cast.
                    if (event.data != null && (Boolean) event.data) {
                        selectAllButton.setImageResource(R.mipmap.icon_good_cart_select_all_selected);
                    }
                    else {
                        selectAllButton.setImageResource(R.mipmap.icon_good_cart_select_all_normal);
                    }

                    List<String> list = cartAdapter.getSelectedStores();
                    // Here the checkout count is the plain number of selected positions, unlike
                    // the adjusted count used by the select-all click.
                    clearButton.setText(getString(R.string.good_clearing, list.size()));
                    if (!editMode) {
                        updateTotalValue();
                    }
                    break;
                case 8:
                    // 清空
                    clearCart();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTitlebarLeftClick() {
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onTitlebarRightClick() {
        if (!editMode) {
            setEditMode(true);
        }
        else {
            setEditMode(false);
        }
    }

    /**
     * Entering edit mode hides checkout and the total and shows delete. Leaving it restores them,
     * recomputes the total, then posts the quantity of every valid goods row, selected or not,
     * through updateGoods.
     */
    void setEditMode(boolean edit) {
        if (edit) {
            cartAdapter.setEditMode(true);
            deleteButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            valueLayout.setVisibility(View.GONE);
            titleBar.setRightButtonText("完成");
            editMode = true;
        }
        else {
            cartAdapter.setEditMode(false);
            List<String> list = cartAdapter.getSelectedStores();

            deleteButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
            clearButton.setText(getString(R.string.good_clearing, list.size()));
            valueLayout.setVisibility(View.VISIBLE);
            titleBar.setRightButtonText("编辑");
            updateTotalValue();
            editMode = false;

            // 修改
            String selectedIds = "";
            for (int i = 0; i < cartAdapter.getItems().size(); i++) {
                if (cartAdapter.getItem(i) instanceof CartGoodsItem) {
                    CartGoodsItem item = (CartGoodsItem) cartAdapter.getItem(i);
                    if (RequestUtils.toInt(item.getParams().get("state")) == 1) {
                        String id = RequestUtils.toStr(item.getParams().get("sub_goods_id"));
                        String quantity = RequestUtils.toStr(item.getParams().get("quantity"));
                        selectedIds = TextUtils.isEmpty(selectedIds) ? "{\"" + id + "\":" + quantity :
                                selectedIds + ",\"" + id + "\":" + quantity;
                    }
                }
            }
            selectedIds += "}";
            // 修改后台商品数据
            if (!"}".equals(selectedIds)) {
                updateGoods(selectedIds);
            }
        }
        // Edit mode switches the goods rows to the quantity editor; leaving it switches them back.
        cartAdapter.setGoodsEditMode(editMode);
    }
}
