/*
 * Shows shop channels in a LinkageListView, with each channel's goods in its right-hand
 * RecyclerView. The channel list URL from the arguments is loaded through ChannelListDataCallback.
 * loadChannelGoods pages goods for channelId into the right pane through ChannelListPageCallback,
 * sending only channel and page. channelIndex, pageIndex, loadingFlag, endFlag and channelId are
 * package-visible state. When opened with a page type and a config enabled, the fragment listens
 * on the event bus for code 1537; it then clears the goods and reloads the channel list.
 */
package com.cydelix.ui.fragment.mall;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.app.DamaiApplication;
import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.channel.ChannelCardAdapter;
import com.cydelix.ui.channel.ChannelExpandableAdapter;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.LinkageListView;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelListFragment extends BaseFragment implements EventListener {
    private View searchView;
    private ImageView leftIcon;
    private TextView rightText;
    LinkageListView linkageList;
    ChannelExpandableAdapter channelAdapter;
    private RecyclerView rightRecycler;
    ChannelCardAdapter goodsAdapter;
    int channelIndex;
    protected int pageIndex = 1;
    LinearLayoutManager rightLayoutManager;
    List<Payload> channelList;
    boolean loadingFlag = false;
    boolean endFlag = false;
    private String channelUrl;
    String channelId;

    public ChannelListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_list;
    }

    @Override
    public void initView(View view) {
        this.linkageList = (LinkageListView)view.findViewById(R.id.linkage_channel_list);

        this.searchView = view.findViewById(R.id.btn_custom_title_search);
        this.searchView.setOnClickListener(this);

        this.leftIcon = (ImageView)view.findViewById(R.id.btn_custom_title_left);
       this.rightText = (TextView)view.findViewById(R.id.btn_custom_title_right);

        this.rightRecycler = this.linkageList.getRightRecyclerView();

        this.rightLayoutManager = new LinearLayoutManager(this.context);
        this.rightRecycler.setLayoutManager(this.rightLayoutManager);

        this.goodsAdapter = new ChannelCardAdapter((Activity)this.context);

        this.rightRecycler.setAdapter(this.goodsAdapter);
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Without arguments no request is made and the title bar stays as laid out; only the
        // scroll listener below is attached.
        if (args != null) {
            this.channelUrl = args.getString("main_to_fragment_url");

            String pageType = args.getString("main_to_fragment_page_type");

            // One params object serves both title-bar side views. It is 50dp wide with a back icon
            // when there is no page type, or 27dp with the icon hidden otherwise.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(NetworkUtils.dpToPx(this.context, 50.0), LinearLayout.LayoutParams.MATCH_PARENT);

            if (TextUtils.isEmpty(pageType)) {
                this.leftIcon.setImageResource(R.mipmap.icon_back_style);
                this.leftIcon.setVisibility(View.VISIBLE);
                params.width = NetworkUtils.dpToPx(this.context, 50.0);
            } else {
                this.leftIcon.setImageDrawable(null);
                this.leftIcon.setVisibility(View.INVISIBLE);

                params.width = NetworkUtils.dpToPx(this.context, 27.0);

                DamaiApplication app = DamaiApplication.getInstance();
                // Registration happens only in embedded mode with a config enabled, but onDestroy()
                // unregisters whenever a config is enabled.
                if (app.isAnyConfigEnabled()) {
                    EventBus.getInstance().register(this, "shop_eventsource", 1537);
                }
            }

            this.leftIcon.setLayoutParams(params);
            this.rightText.setLayoutParams(params);

            this.leftIcon.setOnClickListener(new ChannelListBackListener(this));

            loadChannelList();
        }

        this.rightRecycler.addOnScrollListener(new ChannelListScrollListener(this));
    }

    private DataCallback createChannelCallback() {
        return new ChannelListDataCallback(this);
    }

    private void loadChannelList() {
        // channelUrl is overwritten with its built form, so every later call, including reloads
        // from onEvent, builds from the already built value.
        this.channelUrl = UrlBuilder.build(this.context, this.channelUrl);

        ApiRequestManager.request(this.channelUrl, null, createChannelCallback());
    }

    final void loadChannelGoods() {
        // When offline no request is sent, and no refresh or empty view is touched here; the toast
        // and the page rollback come from checkNetworkUnavailable.
        if(!checkNetworkUnavailable()) {
            Map<String, String> paramMap = buildGoodsParams();
            String url = UrlBuilder.build(this.context,
                    "/api/?method=shop.goodsList");

            ApiRequestManager.request(url, paramMap, createGoodsCallback());
        }
    }

    /**
     * Returns true when offline. It shows a toast, ends a pending channel switch and rolls back the
     * page increment made by the scroll listener, leaving page 1 as it is.
     */
    private boolean checkNetworkUnavailable() {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            Toaster.toast(R.string.tip_no_internet);
            this.endFlag = false;

            if (this.pageIndex != 1) {
                this.pageIndex -= 1;
                this.loadingFlag = false;
            }
            return true;
        }
        return false;
    }

    private Map<String, String> buildGoodsParams() {
        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("channel", this.channelId);
        paramMap.put("page", String.valueOf(this.pageIndex));

        return paramMap;
    }

    private DataCallback createGoodsCallback() {
        return new ChannelListPageCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_title_search: {
                ActivityNavigator.openSearch(getActivity());
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DamaiApplication app = DamaiApplication.getInstance();
        if(app.isAnyConfigEnabled()) {
            EventBus.getInstance().unregister(this, "shop_eventsource", 1537);
        }
    }

    @Override
    public void onEvent(Event e) {
        // 1537 is the only code handled. The right pane is cleared before the channel list is
        // requested again, so old goods do not stay on screen.
        switch (e.code) {
            case 1537: {
                if (this.goodsAdapter != null) {
                    this.goodsAdapter.clearItems();
                }
                loadChannelList();
                break;
            }
        }
    }
}
