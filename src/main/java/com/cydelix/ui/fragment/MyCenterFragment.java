/*
 * Shows the signed-in user's center page as a multi-type list loaded from a URL given in the
 * arguments. The URL is expanded while the title bar is set up in initView, and loadData sends it
 * with the session uid and token to a MyCenterDataCallback; pull-to-refresh goes through a
 * MyCenterRefreshHandler. onResume either clears the list for a signed-out user or loads when the
 * list is empty, and bus events update the avatar, phone and nickname held in the first list item
 * without a reload.
 */
package com.cydelix.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.cydelix.app.UrlBuilder;
import com.cydelix.net.DataCallback;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.model.ParamsRequest;
import com.cydelix.model.Payload;
import com.cydelix.ui.adapter.SimpleMultiTypeAdapter;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import damai.damai_library.util.PreferenceHelper;

public class MyCenterFragment extends BaseFragment implements EventListener {
    CustomRecyclerView recyclerView;
    SimpleMultiTypeAdapter adapter;
    List<Payload> items;
    /**
     * Expanded page URL; stays null when the arguments carry none, and loadData then toasts
     * instead of requesting.
     */
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mycenter;
    }

    @Override
    public void initView(View view) {
        // Title setup also expands url, so it has to run before any loadData call.
        initTitleBar();
        initTitleIcons();

        recyclerView = (CustomRecyclerView) view.findViewById(R.id.mycenter_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void initData() {
        adapter = new SimpleMultiTypeAdapter((Activity) context);
        recyclerView.setAdapter(adapter);
        items = new ArrayList<>();
        recyclerView.setPtrHandler(new MyCenterRefreshHandler(this));
    }

    private void initTitleBar() {
        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString("main_to_fragment_title");
            getUiHelper().setTitle(title);

            if (!TextUtils.isEmpty(args.getString("main_to_fragment_title"))) {
                getUiHelper().setTitle(args.getString("main_to_fragment_title"));
            }

            if (!TextUtils.isEmpty(args.getString("main_to_fragment_url"))) {
                url = UrlBuilder.build(context, args.getString("main_to_fragment_url"));
            }
        }
    }

    private void initTitleIcons() {
        // Each icon gets bounds from its own minimum size, which setCompoundDrawables needs to
        // draw it; settings goes at the start of the left view and messages at the end of the
        // right view.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.fragment_my_settings);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getUiHelper().getLeftTitleView().setCompoundDrawables(drawable, null, null, null);
        getUiHelper().getLeftTitleView().setVisibility(View.VISIBLE);

        Drawable drawableMsg = context.getResources().getDrawable(R.mipmap.fragment_my_msg);
        drawableMsg.setBounds(0, 0, drawableMsg.getMinimumWidth(), drawableMsg.getMinimumHeight());
        getUiHelper().getRightTitleView().setCompoundDrawables(null, null, drawableMsg, null);
        getUiHelper().getRightTitleView().setVisibility(View.VISIBLE);

        // This fragment handles both title views, told apart in onClick by view id.
        getUiHelper().getLeftTitleView().setOnClickListener(this);
        getUiHelper().getRightTitleView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_titleleft: {
                ActivityNavigator.openSetting(context);
                break;
            }
            case R.id.toolbar_titleright: {
                // Messages open only when isLoggedIn returns true.
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.openMessages(context);
                }
                break;
            }
        }
    }

    /**
     * Each failure leaves a distinct state: no network shows the no-network empty view, no URL
     * toasts, a missing uid or token shows the not-signed-in empty view, and only when all pass is
     * the request sent.
     */
    final void loadData() {
        if (!checkNetwork()) {
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
            return;
        }
        if (url == null) {
            Toaster.toast("url is empty");
            return;
        }
        if (buildRequestParams() == null) {
            return;
        }
        Map<String, String> params = buildRequestParams();
        ApiRequestManager.request(url, params, createCallback());
    }

    private DataCallback createCallback() {
        return new MyCenterDataCallback(this);
    }

    /**
     * Returns null only when attached with an empty uid or token, after switching the empty view;
     * when not attached it returns an empty map and the request goes out without credentials.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();

        if (isAdded()) {
            String uid = UserSessionManager.getInstance().getUid();
            String token = UserSessionManager.getInstance().getToken();
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
                recyclerView.setEmptyViewType(CustomRecyclerView.NO_LOGIN_USERCENTER);
                return null;
            }
            params.put("uid", uid);
            params.put("token", token);
        }
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();

        // checkLogin(false) picks the branch; signed out, the adapter and items are emptied so no
        // earlier user's data stays on screen.
        if (!UserSessionManager.getInstance().checkLogin(false)) {
            // the stored config value decides whether login is mandatory
            if (Boolean.valueOf(PreferenceHelper.getString(getActivity(), "dm_config", "dm_config_forcelogin"))) {
                // A stored value of true closes the host activity and skips the bus registration
                // below; a missing or other value keeps the page.
                getActivity().finish();
                return;
            }
            adapter.clearItems();
            if (items != null) {
                items.clear();
            }
            recyclerView.setEmptyViewType(CustomRecyclerView.NO_LOGIN_USERCENTER);
        } else {
            // Signed in, a load happens only when the list is empty, so coming back to a filled
            // page keeps its data.
            if (adapter.getItems().size() == 0) {
                recyclerView.setEmptyViewType(CustomRecyclerView.LOADING);
                loadData();
            }
        }

        // Registered on each resume and dropped in onStop, so events are heard between those two
        // calls.
        EventBus.getInstance().register(this, "my_center_eventsource", 4);
        EventBus.getInstance().register(this, "my_center_eventsource", 5);
        EventBus.getInstance().register(this, "my_center_eventsource", 6);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        EventBus.getInstance().unregister(this, "my_center_eventsource", 4);
        EventBus.getInstance().unregister(this, "my_center_eventsource", 5);
        EventBus.getInstance().unregister(this, "my_center_eventsource", 6);
        super.onStop();
    }

    @Override
    public void onEvent(Event event) {
        if ("my_center_eventsource".equals(event.source)) {
            switch (event.code) {
                case 4: {
                    // Each code writes one field into the first item's params map: 4 sets
                    // user_img, 5 phone, 6 nickname. Only a ParamsRequest first item is changed; a
                    // null payload leaves the field as is but still redraws.
                    Payload payload = (Payload) adapter.getItems().get(0);
                    if (payload instanceof ParamsRequest) {
                        ParamsRequest request = (ParamsRequest) payload;
                        Map<String, Object> params = request.getParams();
                        if (event.data != null) {
                            params.put("user_img", event.data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 5: {
                    Payload payload = (Payload) adapter.getItems().get(0);
                    if (payload instanceof ParamsRequest) {
                        ParamsRequest request = (ParamsRequest) payload;
                        Map<String, Object> params = request.getParams();
                        if (event.data != null) {
                            params.put("phone", event.data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 6: {
                    Payload payload = (Payload) adapter.getItems().get(0);
                    if (payload instanceof ParamsRequest) {
                        ParamsRequest request = (ParamsRequest) payload;
                        Map<String, Object> params = request.getParams();
                        if (event.data != null) {
                            params.put("nickname", event.data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                default:
            }
        }
    }
}
