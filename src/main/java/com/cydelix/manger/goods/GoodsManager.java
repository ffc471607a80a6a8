/*
 * Issues goods API calls through ApiRequestManager. getInstance stores the passed Activity in a
 * static field, and that field is used for the network check and for URL building.
 */
package com.cydelix.manger.goods;

import android.app.Activity;

import com.cydelix.app.DamaiApplication;
import com.cydelix.app.UrlBuilder;
import com.cydelix.net.DataCallback;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class GoodsManager {

    private static GoodsManager instance = new GoodsManager();
    private static Activity activity;

    public static GoodsManager getInstance(Activity activity) {
        GoodsManager.activity = activity;
        return instance;
    }

    /**
     * When the network check fails, only a toast appears; nothing is queued and the callback is
     * never called.
     */
    public void requestApi(String apiUrl, DataCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toaster.toast(R.string.tip_no_internet);
        } else {
            ApiRequestManager.request(UrlBuilder.build(activity, apiUrl), null, callback);
        }
    }

    public void getGoodsDetail(String goodsId, DataCallback callback) {
        Map<String, String> params = new HashMap<>();
        // app_id comes from the dm_config preferences through the application context, not the
        // stored activity.
        params.put("app_id", PreferenceHelper.getString(DamaiApplication.getAppContext(), "dm_config", "dm_config_appid"));
        params.put("goods_id", goodsId);

        ApiRequestManager.request(UrlBuilder.build(activity, "/api/?method=shop.goodsDetail"), params, callback);
    }

}
