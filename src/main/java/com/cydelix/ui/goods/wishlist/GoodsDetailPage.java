/*
 * Shows one goods item as three pager pages under a radio-button tab row, with a bottom bar for
 * cart, service, store, collect, add-to-cart and buy-now. createView reads the ids from the
 * intent, builds the pager, tabs and indicator, and sends every bar click to onClick; init then
 * registers for bus events, which onDestroy removes. GoodsPageChangeListener and
 * GoodsTabCheckListener share userDragging, tabStep and the views here to keep tabs and pager in
 * step. CollectCallback and CancelCollectCallback re-enable the collect box that each request
 * disables. Event 773 can supply the goods id later, 774 swaps the tab row for a picture-text
 * title, and mall event 17 jumps to the third page.
 */
package com.cydelix.ui.goods.wishlist;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cydelix.app.DamaiApplication;
import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.adapter.FragmentArrayAdapter;
import com.cydelix.ui.fragment.mall.GoodsCommentFragment;
import com.cydelix.ui.fragment.mall.GoodsDetailFragment;
import com.cydelix.ui.fragment.mall.GoodsInfoFragment;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomViewPager;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.StringUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailPage extends BasePage implements EventListener {

    /**
     * The pages in tab order; index 0 is infoFragment, which also opens the dialogs behind
     * add-to-cart and buy-now.
     */
    private Fragment[] pages;

    CustomViewPager viewPager;

    RadioGroup tabGroup;
    private View picTextTitle;
    View tabIndicator;
    /**
     * Indicator size in pixels, from 35 dp by 2 dp; GoodsPageChangeListener reuses both when it
     * rebuilds the indicator layout on older devices.
     */
    int tabWidth, indicatorHeight;
    /**
     * Pixel distance between neighbouring tabs, from 62 dp; the indicator's translationX is
     * tabStep per whole page plus the scrolled fraction of one step.
     */
    int tabStep;

    private View backView, cartView;
    private Button serviceButton;
    private Button storeButton;
    CheckBox collectCheckBox;
    private Button addToCartButton;
    private Button buyNowButton;
    private View putawayView;

    /**
     * Taken from the intent extras; goodsId can instead arrive with event 773, and setStoreId can
     * replace storeId after creation.
     */
    private String goodsId, storeId;
    private String serviceUrl;

    private Animation tabEnterAnim;
    private Animation tabExitAnim;
    private Animation picTextEnterAnim;
    private Animation picTextExitAnim;
    private GoodsInfoFragment infoFragment;

    /**
     * True while the user drags the pager; GoodsTabCheckListener does not move the pager while it
     * is set, so a radio button checked during a swipe does not start a second page change.
     */
    boolean userDragging = false;

    public GoodsDetailPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        // Runs first so the ids are set, or the 773 listener is registered, before the rest of the
        // page is built.
        readIntentExtras();
        infoFragment = new GoodsInfoFragment();
        pages = new Fragment[]{infoFragment, new GoodsDetailFragment(), new GoodsCommentFragment()};
        View view = LayoutInflater.from(context).inflate(R.layout.activity_goods_detail, null, false);


        // Converts dp values to pixels once; the indicator geometry and the scroll math in
        // GoodsPageChangeListener both depend on these three values.
        tabWidth = NetworkUtils.dpToPx(getActivity(), 35);
        indicatorHeight = NetworkUtils.dpToPx(getActivity(), 2);
        tabStep = NetworkUtils.dpToPx(getActivity(), 62);

        tabGroup = (RadioGroup) view.findViewById(R.id.id_goods_detail_rg);
        tabGroup.setOnCheckedChangeListener(new GoodsTabCheckListener(this));
        // Tab 0 starts selected, so only it stays fully opaque; setAlpha needs API 11, so older
        // devices show all three tabs opaque.
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            tabGroup.getChildAt(1).setAlpha(0.5f);
            tabGroup.getChildAt(2).setAlpha(0.5f);
        }
        tabIndicator = view.findViewById(R.id.id_goods_detail_tab_image);
        picTextTitle = view.findViewById(R.id.id_goods_pic_text_title);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(tabWidth, indicatorHeight);
        // Centres the indicator on a point one tabStep left of screen centre. Example: with a 1080
        // px screen, tabWidth 105 and tabStep 186, leftMargin = 540 − 186 − 52 = 302, since 105 /
        // 2 is 52 in integer division.
        param.leftMargin = (int) (NetworkUtils.getScreenWidth() / 2f - tabStep - tabWidth / 2);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabIndicator.setLayoutParams(param);

        FragmentArrayAdapter adapter = new FragmentArrayAdapter(getFragmentManagerCompat(), pages);
        viewPager = (CustomViewPager) view.findViewById(R.id.id_goods_detail_fragment_viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new GoodsPageChangeListener(this));
        // A limit of 3 covers every page, so the pager keeps all three fragments alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        putawayView = view.findViewById(R.id.id_goods_detail_putaway);
        backView = view.findViewById(R.id.id_goods_detail_back);
        cartView = view.findViewById(R.id.id_goods_detail_shopping_cart);
        serviceButton = (Button) view.findViewById(R.id.id_goods_detail_service);
        storeButton = (Button) view.findViewById(R.id.id_goods_detail_store);
        // The store button is made visible only when isAnyConfigEnabled returns true; otherwise it
        // keeps the visibility set in the layout.
        if (DamaiApplication.getInstance().isAnyConfigEnabled()) {
            storeButton.setVisibility(View.VISIBLE);
        }
        collectCheckBox = (CheckBox) view.findViewById(R.id.id_goods_detail_collect);
        addToCartButton = (Button) view.findViewById(R.id.id_goods_detail_add_to_cart);
        buyNowButton = (Button) view.findViewById(R.id.id_goods_detail_buy_now);
        backView.setOnClickListener(this);
        cartView.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        collectCheckBox.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void init() {
        // These registrations match the unregisters in onDestroy. The 773 registration from
        // readIntentExtras is also unregistered there.
        EventBus.getInstance().register(this, "mall_eventsource", 17);
        EventBus.getInstance().register(this, "good_eventsource", 774);
    }

    /**
     * When the extras hold no goods id, the page listens for event 773, whose data replaces
     * goodsId. With no extras at all, both ids stay null and no listener is added.
     */
    private void readIntentExtras() {
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            goodsId = extras.getString("intent_good_id");
            storeId = extras.getString("intent_goods_store_id");
            if (TextUtils.isEmpty(goodsId)) {
                // 商品id稍后通过事件传入
                EventBus.getInstance().register(this, "good_eventsource", 773);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_goods_detail_back:
                onBackPressed();
                break;
            case R.id.id_goods_detail_shopping_cart:
                // Cart, add-to-cart and buy-now act only for a logged-in user; for anyone else the
                // tap does nothing here.
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.openShoppingCart(getActivity());
                }
                break;
            case R.id.id_goods_detail_service:
                if (TextUtils.isEmpty(serviceUrl)) {
                    break;
                }
                if (serviceUrl.startsWith("http")) {
                    ActivityNavigator.openCommonWeb(getActivity(), serviceUrl, "客服");
                } else if (serviceUrl.startsWith("tel")) {
                    final String newPhoneNum = serviceUrl.replace("tel://", "");
                    if (TextUtils.isEmpty(newPhoneNum)) {
                        break;
                    }
                    DialogHelper.showCommonDialog(getActivity(), "拨打：" + newPhoneNum, "拨打", false, true,
                            new PhoneDialListener(this, newPhoneNum));
                }
                break;
            case R.id.id_goods_detail_store:
                if (!StringUtils.isBlank(storeId)) {
                    ActivityNavigator.openShopDetail(getActivity(), storeId);
                }
                break;
            case R.id.id_goods_detail_collect:
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    // The CheckBox has already toggled when onClick runs, so checked means the
                    // user just asked to collect and unchecked means cancel; each callback puts
                    // the box back if its request fails.
                    if (collectCheckBox.isChecked()) {
                        collectGoods();
                    } else {
                        cancelCollectGoods();
                    }
                } else {
                    // For a logged-out user the toggle is undone, so the box keeps the state it
                    // showed before the tap.
                    if (collectCheckBox.isChecked()) {
                        collectCheckBox.setChecked(false);
                    } else {
                        collectCheckBox.setChecked(true);
                    }
                }
                break;
            case R.id.id_goods_detail_add_to_cart:
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    infoFragment.showConfigDialog(true, false);
                }
                break;
            case R.id.id_goods_detail_buy_now:
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    infoFragment.showConfigDialog(false, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the tab row and indicator for the picture-text title and stops pager swiping. Each
     * animation is loaded once and cached in its field, and the same tabExitAnim instance runs on
     * both tabGroup and tabIndicator.
     */
    private void showPictureTitle() {
        picTextTitle.setVisibility(View.VISIBLE);
        tabGroup.setVisibility(View.GONE);
        tabIndicator.setVisibility(View.GONE);
        viewPager.setCanScroll(false);
        if (tabExitAnim == null) {
            tabExitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.title_exit);
        }
        if (picTextEnterAnim == null) {
            picTextEnterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.title_pic_text_enter);
        }
        picTextTitle.startAnimation(picTextEnterAnim);
        tabGroup.startAnimation(tabExitAnim);
        tabIndicator.startAnimation(tabExitAnim);
    }

    /**
     * The reverse of showPictureTitle: shows the tabs and indicator again, hides the title, and
     * allows swiping again.
     */
    private void showTabs() {
        picTextTitle.setVisibility(View.GONE);
        tabGroup.setVisibility(View.VISIBLE);
        tabIndicator.setVisibility(View.VISIBLE);
        viewPager.setCanScroll(true);
        if (tabEnterAnim == null) {
            tabEnterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.title_enter);
        }
        if (picTextExitAnim == null) {
            picTextExitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.title_pic_text_exit);
        }
        picTextTitle.startAnimation(picTextExitAnim);
        tabGroup.startAnimation(tabEnterAnim);
        tabIndicator.startAnimation(tabEnterAnim);
    }

    /**
     * Only ever checks the box; passing false leaves it as it is, so this method cannot clear a
     * collected state.
     */
    public void setCollected(boolean collected) {
        if (collected) {
            collectCheckBox.setChecked(true);
        }
    }

    /**
     * Shows the off-shelf view and disables both purchase buttons; no code in this class enables
     * them again.
     */
    public void showOffShelf() {
        putawayView.setVisibility(View.VISIBLE);
        addToCartButton.setEnabled(false);
        buyNowButton.setEnabled(false);
    }

    public void setServiceUrl(String url) {
        this.serviceUrl = url;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Disables the collect box until CollectCallback enables it again, so no second request can
     * start while one is pending. goodsId is sent as a string built by concatenation, and store_id
     * is added only when storeId is non-empty.
     */
    private void collectGoods() {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        collectCheckBox.setEnabled(false);
        String url = UrlBuilder.build(getActivity(), "/api/?method=shop.collect");
        Map param = new HashMap<>();
        param.put("goods_id", "" + goodsId);
        if (!TextUtils.isEmpty(storeId)) {
            param.put("store_id", "" + storeId);
        }
        ApiRequestManager.request(url, param, new CollectCallback(this));
    }

    /**
     * Sends the same parameters as collectGoods to shop.cancelCollect; CancelCollectCallback,
     * given this page, checks the box again if the request fails.
     */
    private void cancelCollectGoods() {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        collectCheckBox.setEnabled(false);
        String url = UrlBuilder.build(getActivity(), "/api/?method=shop.cancelCollect");
        Map param = new HashMap<>();
        param.put("goods_id", "" + goodsId);
        if (!TextUtils.isEmpty(storeId)) {
            param.put("store_id", "" + storeId);
        }
        ApiRequestManager.request(url, param, new CancelCollectCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all three registrations, including 773, which readIntentExtras adds only when
        // the goods id is empty.
        EventBus.getInstance().unregister(this, "mall_eventsource", 17);
        EventBus.getInstance().unregister(this, "good_eventsource", 774);
        EventBus.getInstance().unregister(this, "good_eventsource", 773);
    }

    @Override
    public void onEvent(Event event) {
        // Dispatches by source and then by code. Event 773 must carry a String and 774 a Boolean:
        // the casts throw on other types, and a null Boolean throws when unboxed.
        if ("mall_eventsource".equals(event.source)) {
            switch (event.code) {
                case 17:
                    // 切换到评价页
                    viewPager.setCurrentItem(2, true);
                    break;
            }
        } else if ("good_eventsource".equals(event.source)) {
            switch (event.code) {
                case 773:
                    goodsId = (String) event.data;
                    break;
                case 774:
                    // 图文标题与标签栏切换
                    Boolean bool = (Boolean) event.data;
                    if (bool) {
                        showPictureTitle();
                    } else {
                        showTabs();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On tab 1 or 2, back first scrolls smoothly to tab 0; only on tab 0 does it finish the
        // activity.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
        } else {
            finishActivity();
        }
    }
}
