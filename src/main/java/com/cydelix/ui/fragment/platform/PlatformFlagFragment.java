/*
 * Builds a flag page made of an optional search box, an auto-scrolling banner and a row of tabs,
 * each tab backed by a PlatformFlagTabFragment inside a ViewPager. initData expands the page URL
 * through UrlBuilder and requests it. FlagDataCallback then calls showSearch, showBanner and
 * setupTabs for the response modules. The tab strip and the pager are tied together by
 * FlagPageChangeListener and TabButtonClickListener, which share pageDragging, scrollX and the
 * button ids assigned in setupTabs. setupTabs and the callbacks rely on tabGroup, pagerAdapter and
 * tabData, which initView creates.
 */
package com.cydelix.ui.fragment.platform;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.adapter.platform.FlagPagerAdapter;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.ads.InfiniteIndicatorLayout;
import com.cydelix.ui.widget.ads.slideview.BaseSliderView;
import com.cydelix.ui.widget.ads.slideview.DefaultSliderView;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlatformFlagFragment extends BaseFragment {
    CustomTitleBar titleBar;
    private String flagUrl;
    private TextView searchView;
    private InfiniteIndicatorLayout banner;

    /**
     * Pager pages, appended by setupTabs with one page per tab in tabData order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    HorizontalScrollView tabScrollView;
    RadioGroup tabGroup;
    private FlagPagerAdapter pagerAdapter;
    ViewPager viewPager;

    /**
     * Raw tab entries (maps with title, type, url and show_type). Entry i matches button id i and
     * pager page i.
     */
    List<Object> tabData;

    /**
     * True while the user drags the pager. While it is set, tab taps do not move the pager.
     */
    boolean pageDragging = false;
    ViewPager.OnPageChangeListener pageListener = new FlagPageChangeListener(this);
    /**
     * The last horizontal offset the page listener applied to tabScrollView. It is compared
     * against to skip redundant scrolls.
     */
    int scrollX = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_platform_flag;
    }

    @Override
    public void initView(View view) {
        titleBar = (CustomTitleBar) view.findViewById(R.id.id_platform_flag_titlebar);
        tabGroup = (RadioGroup) view.findViewById(R.id.id_platform_flag_radiogroup);
        tabScrollView = (HorizontalScrollView) view.findViewById(R.id.id_platform_flag_scrollview);
        searchView = (TextView) view.findViewById(R.id.id_platform_flag_search);
        banner = (InfiniteIndicatorLayout) view.findViewById(R.id.id_platform_flag_banner);
        // The banner height is two fifths of the screen width, using integer division after the
        // cast. A width of 1080 px gives 1080 / 5 * 2 = 432 px.
        int bannerHeight = (int) NetworkUtils.getScreenWidth() / 5 * 2;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        banner.setLayoutParams(params);

        // Fresh lists are made on every view creation.
        tabData = new ArrayList<>();
        fragments = new ArrayList<>();
        viewPager = (ViewPager) view.findViewById(R.id.id_platform_flag_viewPager);
        // The child fragment manager supplies the pager adapter's fragments.
        pagerAdapter = new FlagPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(pageListener);
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Without arguments no request is made.
        if (args != null) {
            if (!TextUtils.isEmpty(args.getString("main_to_fragment_title"))) {
                titleBar.setTitle(args.getString("main_to_fragment_title"));
            }
            if (!TextUtils.isEmpty(args.getString("main_to_fragment_url"))) {
                // UrlBuilder expands the argument URL. When the argument is empty, flagUrl stays
                // unset and loadFlags only shows a toast.
                flagUrl = UrlBuilder.build(context, args.getString("main_to_fragment_url"));
            }
            if (TextUtils.isEmpty(args.getString("main_to_fragment_page_type"))) {
                titleBar.setBackButtonVisibility(View.VISIBLE);
            } else {
                titleBar.setBackButtonVisibility(View.GONE);
            }
            loadFlags();
        }
    }

    void showSearch(Map<String, Object> search) {
        String placeholder = RequestUtils.toStr(search.get("placeholder"));
        String searchUrl = RequestUtils.toStr(search.get("name"));
        searchView.setVisibility(View.VISIBLE);
        searchView.setText(placeholder);
        searchView.setOnClickListener(new SearchClickListener(this, searchUrl));
    }

    void showBanner(List<Object> modules) {
        banner.setVisibility(View.VISIBLE);
        // 初始化 indicatorlayout
        if (banner.getSilderCount() > 0) {
            // Old slides are removed first, so a repeated response replaces the banner rather than
            // adding to it.
            banner.removeAllSilder();
        }
        for (int i = 0; i < modules.size(); i++) {
            // Entries that are not maps are skipped. The onclick value must be a LinkedTreeMap,
            // the map type Gson produces for JSON objects, or null.
            if (!(modules.get(i) instanceof Map)) continue;
            final Map map = (Map) modules.get(i);
            final LinkedTreeMap onclick = (LinkedTreeMap) map.get("onclick");
            DefaultSliderView defaultSliderView = new DefaultSliderView(context);
            String bannerPic = (String) map.get("pic");
            final String bannerTitle = (String) map.get("title");
            // A slide without a picture is still added and clickable, only without an image.
            if (!TextUtils.isEmpty(bannerPic)) {
                defaultSliderView.image(bannerPic);
                defaultSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
            }

            // 将广告图片添加到 sliderLayout
            banner.addSlider(defaultSliderView);
            defaultSliderView.setOnSliderClickListener(new BannerClickListener(
                    this, onclick, map, bannerTitle));
            defaultSliderView.getBundle().putSerializable("onclick", onclick);
        }
        banner.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
        banner.startAutoScroll();
        banner.setTag(true);
    }

    /**
     * 设置 tab 栏
     */
    final void setupTabs() {
        // All buttons are rebuilt from tabData. Their ids 0..n-1 double as pager indexes for
        // FlagPageChangeListener and TabButtonClickListener.
        tabGroup.removeAllViews();
        for (int i = 0; i < tabData.size(); i++) {
            Map item = (Map) tabData.get(i);
            String title = RequestUtils.toStr(item.get("title"));
            String type = RequestUtils.toStr(item.get("type"));
            String url = RequestUtils.toStr(item.get("url"));
            int showType = RequestUtils.toInt(item.get("show_type"));
            RadioButton button = new RadioButton(getActivity());
            button.setGravity(Gravity.CENTER);
            button.setSingleLine();
            button.setButtonDrawable(android.R.color.transparent);
            button.setTextSize(13);
            button.setTextColor(getResources().getColorStateList(R.color.selector_flag_text));
            button.setText(title);
            button.setId(i);
            button.setOnClickListener(new TabButtonClickListener(this, button));
            // Measuring with unspecified specs gives the button's natural text width. The tab is
            // that width plus 20 dp, so longer titles get wider tabs.
            button.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            RadioGroup.LayoutParams params =
                    new RadioGroup.LayoutParams(button.getMeasuredWidth() + NetworkUtils.dpToPx(getActivity(), 20.0), RadioGroup.LayoutParams.MATCH_PARENT);
            tabGroup.addView(button, params);
            // The first tab starts checked and at the 15 sp size the page listener uses for the
            // selected tab.
            if(i == 0){
                button.setChecked(true);
                button.setTextSize(15);
            }
            // Each tab gets a pager page built from its url, type and show_type, which
            // PlatformFlagTabFragment reads back from its arguments.
            fragments.add(PlatformFlagTabFragment.newInstance(url, type, showType));
        }
        pagerAdapter.setFragments(fragments);
    }

    private void loadFlags() {
        // An empty URL shows a toast and sends no request.
        if (TextUtils.isEmpty(flagUrl)) {
            Toaster.toast("请求地址为空");
            return;
        }
        ApiRequestManager.request(flagUrl, null, createFlagCallback());
    }

    private DataCallback createFlagCallback() {
        return new FlagDataCallback(this);
    }

    @Override
    public void onDestroy() {
        // Both lists are cleared and dropped before the base class runs its teardown.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (tabData != null) {
            tabData.clear();
            tabData = null;
        }
        super.onDestroy();
    }
}
