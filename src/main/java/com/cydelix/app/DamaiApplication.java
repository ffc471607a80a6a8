/*
 * Application subclass that sets up app-wide services at process start and keeps per-session data
 * in memory. onCreate records the application context and the static instance, then initialises
 * the request manager, session manager, sharing configuration and toast helper. Other code reaches
 * it through the static getters. The user, city and platform-city beans live only in fields and
 * are dropped by clearSession, while history and config values are read from preferences on each
 * call.
 */
package com.cydelix.app;

import android.content.Context;

import com.cydelix.bean.CityPinyinBean;
import com.cydelix.bean.PlatformCityBean;
import com.cydelix.bean.UserBean;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.GsonUtils;
import com.cydelix.utils.share.ShareConfig;
import com.cydelix.utils.share.ShareConfigBuilder;
import com.cydelix.utils.share.ShareManager;
import com.cydelix.ygowpt.R;

import damai.damai_library.app.DMLibraryApplication;
import damai.damai_library.util.PreferenceHelper;

public class DamaiApplication extends DMLibraryApplication {
    public static final String TAG = DamaiApplication.class.getSimpleName();

    private static Context sAppContext;

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static DamaiApplication sInstance;

    private UserBean user;
    private CityPinyinBean cityPinyin;

    private PlatformCityBean platformCity;

    public static synchronized DamaiApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static copy read by getAppContext and getHistoryCity; null until this line runs.
        sAppContext = getApplicationContext();

        ApiRequestManager.init(getApplicationContext());
        UserSessionManager.getInstance().setContext(getApplicationContext());
        sInstance = this;
        // 初始化分享SDK
        initShare(getApplicationContext());
        Toaster.init(getApplicationContext(), R.layout.view_toast, android.R.id.message);
    }

    /**
     * 初始化分享SDK配置
     */
    private void initShare(Context context) {
        // Each of the three sharing providers gets its ids from string resources, and the built
        // config goes to the ShareManager singleton.
        ShareConfig config = new ShareConfigBuilder(context)
                // QQ,QZone的Appkey放在string.xml关联app_id与app_key
                .setQQ(context.getResources().getString(R.string.appid_qq), "")
                // 微信和朋友圈
                .setWechat(context.getResources().getString(R.string.appid_wechat),
                        context.getResources().getString(R.string.appsecret_wechat))
                .setWeibo(context.getResources().getString(R.string.appkey_weibo),
                        context.getResources().getString(R.string.appsecret_weibo), new String[0])
                .build();
        ShareManager.getInstance().init(config);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public UserBean getUserBean() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public boolean isAnyConfigEnabled() {
        Context context = this.getApplicationContext();
        // Both flags live in the dm_config preference file and default to false, so the result is
        // true only when at least one was stored as true.
        boolean isLbsEnabled = PreferenceHelper.getBooleanWithDefault(context, "dm_config", "dm_config_lbs", false);
        boolean isTaobaoEnabled = PreferenceHelper.getBooleanWithDefault(context, "dm_config", "dm_config_taobao", false);
        return isLbsEnabled || isTaobaoEnabled;
    }

    public boolean isLbsEnabled() {
        Context context = this.getApplicationContext();
        return PreferenceHelper.getBooleanWithDefault(context, "dm_config", "dm_config_lbs", false);
    }

    public boolean isTaobaoEnabled() {
        Context context = this.getApplicationContext();
        return PreferenceHelper.getBooleanWithDefault(context, "dm_config", "dm_config_taobao", false);
    }

    public CityPinyinBean getHistoryCity() {
        String cityInfo = PreferenceHelper.getString(sAppContext, "sp_file_common", "history_city_info");
        // A null result from GsonUtils is passed back as null; otherwise the object is cast to
        // CityPinyinBean.
        final Object item = GsonUtils.fromJson(cityInfo, CityPinyinBean.class);
        if (item != null) {
            return (CityPinyinBean) item;
        }

        return null;
    }

    /**
     * 获取历史店铺 ID
     */
    public String getHistoryShopId() {

        return PreferenceHelper.getString(getApplicationContext(), "sp_file_common", "history_shop_id");
    }

    public String getAppId() {
        return PreferenceHelper.getString(getAppContext(), "dm_config", "dm_config_appid");
    }

    public CityPinyinBean getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(CityPinyinBean cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public void setPlatformCity(PlatformCityBean platformCity) {
        this.platformCity = platformCity;
    }

    public PlatformCityBean getPlatformCity() {

        // Lazy default: a bean with empty fields is created and kept, so this getter never returns
        // null.
        if (platformCity == null) {
            platformCity = new PlatformCityBean("", "", "");
        }
        return platformCity;
    }

    /**
     * Only the in-memory fields are cleared; stored preferences stay, and the next getPlatformCity
     * builds a new empty bean.
     */
    public void clearSession() {
        user = null;
        platformCity = null;
        cityPinyin = null;
    }
}
