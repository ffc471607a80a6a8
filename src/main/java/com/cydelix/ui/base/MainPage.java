/*
 * Builds the app's bottom tab bar from a JSON configuration cached in preferences. Each configured
 * tab type maps to a fragment class, and the tab's url and title are passed in a Bundle. The first
 * tab starts selected and tinted with the primary color, and onTabChanged retints every tab when
 * the selection changes. init sends a data.active request whose result ActiveDataCallback ignores.
 * Back presses use a two-step exit: the first shows a toast and sets the static exitPressed flag,
 * which an ExitResetTask clears after two seconds, and a second press within that time finishes
 * the activity.
 */
package com.cydelix.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.ui.fragment.CommonFragment;
import com.cydelix.ui.fragment.CommunityFragment;
import com.cydelix.ui.fragment.FormFragment;
import com.cydelix.ui.fragment.MyCenterFragment;
import com.cydelix.ui.fragment.mall.ChannelGoodsListFragment;
import com.cydelix.ui.fragment.mall.ChannelListFragment;
import com.cydelix.ui.fragment.mall.ShopListFragment;
import com.cydelix.ui.fragment.mall.ShoppingCartFragment;
import com.cydelix.ui.fragment.platform.PlatformCategoryFragment;
import com.cydelix.ui.fragment.platform.PlatformFlagFragment;
import com.cydelix.utils.GsonUtils;
import com.cydelix.ygowpt.R;
import damai.damai_library.util.PreferenceHelper;

import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MainPage extends BasePage implements View.OnClickListener, TabHost.OnTabChangeListener {

    private FragmentTabHost tabHost;
    /**
     * Static, so it is shared by all MainPage instances; ExitResetTask writes it from the Timer
     * thread.
     */
    static Boolean exitPressed = false;

    public MainPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_main, null, false);
        tabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        // The FragmentTabHost must be set up with the fragment manager and content container
        // before any addTab call in initTabs.
        tabHost.setup(getActivity(), getFragmentManagerCompat(), R.id.realtabcontent);
        // setShowDividers exists only from API level 11, hence the guard.
        if (Build.VERSION.SDK_INT >= 11){
            tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        initTabs();
        // The listener is registered after this initial selection, so the first tab's highlight
        // comes from initTabs rather than onTabChanged.
        tabHost.setCurrentTab(0);
        tabHost.setOnTabChangedListener(this);
        return view;
    }

    @Override
    public void init() {
        // Passes no parameters; the response goes to ActiveDataCallback, whose methods do nothing.
        ApiRequestManager.request(UrlBuilder.build(getActivity(), "/api/?method=data.active"),
                null,new ActiveDataCallback(this));
    }

    /**
     * 初始化主Tab菜单
     */
    private void initTabs() {
        // 本地缓存的配置数据
        String config = PreferenceHelper.getString(getActivity(),"dm_config","dm_config");
        // With no cached config, no tabs are added and the bar stays empty.
        if(TextUtils.isEmpty(config)){
            return;
        }

        // The config is expected to nest Application, then Container, then Tab_Items, a list of
        // objects with title, image and a controller holding type, url and title. A missing level
        // throws a NullPointerException in these lookups.
        Map<String,Object> container = (Map<String, Object>) GsonUtils.fromJsonMap(config);
        Map<String,Object> app = (Map<String, Object>) container.get("Application");
        Map<String,Object> cr = (Map<String, Object>) app.get("Container");
        List<Map<String, Object>> tab_items = (List<Map<String, Object>>) cr.get("Tab_Items");

        for(int i = 0; i < tab_items.size(); i++){
            Map<String,Object> tab_item = tab_items.get(i);
            String title = (String)tab_item.get("title");//Tab标题
            Map<String,Object> cr_controller = (Map<String, Object>) tab_item.get("controller");
            String type = (String)cr_controller.get("type");//Tab类型
            String url = (String) cr_controller.get("url");
            String pagetitle = (String) cr_controller.get("title");
            String logo = (String)tab_item.get("image");//图标名

            // 1.实例化tab
            TabHost.TabSpec spec = tabHost.newTabSpec(title);
            // 2.自定义view
            View tab = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.view_tab_indicator, null);
            TextView tv = (TextView) tab.findViewById(R.id.tab_tv_title);
            ImageView iv = (ImageView) tab.findViewById(R.id.tab_iv_icon);
            tv.setText(title);
            // getImageResId returns 0 when no mipmap has that name, and then the icon keeps the
            // layout's default.
            if (getImageResId(logo) != 0){
                iv.setImageResource(getImageResId(logo));
            }
            // Mirrors the selected styling of onTabChanged for the tab that setCurrentTab(0) will
            // select.
            if(i == 0){
                tv.setTextColor(getResources().getColor(R.color.app_colorPrimary));
                iv.setColorFilter(getResources().getColor(R.color.app_colorPrimary));
            }
            spec.setIndicator(tab);
            // 3.设置内容
            spec.setContent(new EmptyTabContentFactory(MainPage.this));
            // 4.将tab添加到tabhost中
            Bundle bundle = new Bundle();
            bundle.putString("main_to_fragment_title",pagetitle);
            bundle.putString("main_to_fragment_url",url);
            bundle.putString("main_to_fragment_page_type","main");
            // A type that matches no case adds no tab for this entry.
            switch (type) {
                case "my"://个人中心
                    tabHost.addTab(spec,MyCenterFragment.class, bundle);
                    break;
                case "channel"://频道入口
                    tabHost.addTab(spec,ChannelListFragment.class, bundle);
                    break;
                case "list":
                    // Only a list tab in the first config position is flagged as the home page.
                    if(i==0){
                        bundle.putBoolean("main_to_fragment_is_home_page",true);
                    }else {
                        bundle.putBoolean("main_to_fragment_is_home_page",false);
                    }
                    tabHost.addTab(spec,CommonFragment.class, bundle);
                    tabHost.getCurrentTab();
                    break;
                case "list_form"://表单
                    tabHost.addTab(spec,FormFragment.class, bundle);
                    break;
                case "list_forum":
                    tabHost.addTab(spec,CommunityFragment.class, bundle);
                    break;
                case "industry_list":
                    tabHost.addTab(spec,PlatformCategoryFragment.class, bundle);
                    break;
                case "tag_page":
                    tabHost.addTab(spec,PlatformFlagFragment.class, bundle);
                    break;
                case "shops_list":
                    tabHost.addTab(spec,ShopListFragment.class, bundle);
                    break;
                case "goods_list":
                    tabHost.addTab(spec,ChannelGoodsListFragment.class, bundle);
                    break;
                case "goods_cart":
                    tabHost.addTab(spec,ShoppingCartFragment.class, bundle);
                    break;
            }
        }
    }
    private int getImageResId(String logostr) {
        // Looks the name up among the app's mipmap resources; getIdentifier returns 0 when none
        // matches.
        int id = getResources().getIdentifier(logostr, "mipmap", getActivity().getPackageName());
        return id;
    }
    // 保证tabWidget子节点下的所有tab与内容后面的界面是一一对应的这样更改文字和图标颜色的时候才能够对的上号
    @Override
    public void onTabChanged(String tabId) {
        // Walks every tab indicator and restyles it by position: the current tab gets the primary
        // color on text and icon, and the others get the default text color and no icon tint.
        int count = tabHost.getTabWidget().getTabCount();
        for(int i=0;i<count;i++){
            View tabView = tabHost.getTabWidget().getChildAt(i);
            // getChildAt returns null past the widget's children, which ends the loop.
            if (tabView == null) break;
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_tv_title);
            ImageView iv = (ImageView)tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_iv_icon);
            if(i==tabHost.getCurrentTab()){
                tv.setTextColor(getResources().getColor(R.color.app_colorPrimary));
                iv.setColorFilter(getResources().getColor(R.color.app_colorPrimary));
            }else{
                tv.setTextColor(getResources().getColor(R.color.default_textcolor));
                iv.setColorFilter(null);
            }
        }
    }
    @Override
    public void onBackPressed() {
        handleBackPress();
    }
    /**
     * 在主页面，按两次退出应用程序
     */
    private void handleBackPress() {
        if (!exitPressed){
            exitPressed = true;
            Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 2秒后还原标志
            Timer timer = new Timer();
            // 2000 ms delay; the Timer is not kept, so each first press schedules its own reset
            // task.
            timer.schedule(new ExitResetTask(MainPage.this),2000);
        } else {
           finishActivity();
        }
    }
}
