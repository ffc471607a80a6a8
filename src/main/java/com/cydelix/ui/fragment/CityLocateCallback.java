/*
 * Receives the list of open cities and decides what the fragment shows for the located city. If
 * the city is open and matches the stored one, nearby stores load directly. If no city is stored
 * yet, it is saved first and then stores load. If it differs from the stored one, a dialog asks
 * the user, with CityChangeConfirmListener and CityChangeCancelListener as its buttons. If the
 * city is not open, the stored history shop is used, or else an empty state appears whose reload
 * opens the city picker. Those listeners reach the fragment and the city bean through this
 * object's fields.
 */
package com.cydelix.ui.fragment;

import android.text.TextUtils;

import com.cydelix.bean.CityPinyinBean;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.GsonUtils;
import com.cydelix.ygowpt.R;
import damai.damai_library.util.PreferenceHelper;

import java.util.List;
import java.util.Map;

class CityLocateCallback implements DataCallback {
    final CommonFragment fragment;
    /**
     * Name of the located city; it is matched exactly against each entry's name and used in the
     * dialog and empty-state text.
     */
    final String city;
    /**
     * Serialized to JSON and stored as the history city when the user confirms or when no history
     * exists.
     */
    final CityPinyinBean bean;

    CityLocateCallback(CommonFragment fragment, String city, CityPinyinBean bean) {
        this.fragment = fragment;
        this.city = city;
        this.bean = bean;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> sourceMap) {
        Object o = sourceMap.get("list");
        List<Map<String, Object>> list = (List<Map<String, Object>>) o;
        Boolean isCityOpen = false;
        // Linear search that stops at the first exact match; entries with a null or empty name
        // never match.
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> city1 = list.get(i);
            String name = (String) city1.get("name");
            if (!TextUtils.isEmpty(name) && name.equals(city)) {
                isCityOpen = true;
                break;
            }
        }

        if (isCityOpen) {
            if (!TextUtils.isEmpty(fragment.historyCityInfo)) {
                // If the stored JSON does not yield a city, neither inner branch runs and nothing
                // further happens in this callback.
                CityPinyinBean oldCity = (CityPinyinBean) GsonUtils.fromJson(fragment.historyCityInfo, CityPinyinBean.class);
                if (oldCity != null) {
                    String oldCityName = oldCity.getName();
                    if (city.equals(oldCityName)) {
                        fragment.loadNearbyStores();
                    } else {
                        // setCancelable(false) means the dialog cannot be closed without choosing
                        // one of the two buttons.
                        DialogHelper.getDialog(fragment.context).setMessage("上次你在" + oldCityName + "，检测到你现在在" + city + "，是否切换城市？")
                                .setPositiveButton("是", new CityChangeConfirmListener(this))
                                .setNegativeButton("否", new CityChangeCancelListener(this))
                                .setCancelable(false)
                                .create().show();
                    }
                }
            } else {
                PreferenceHelper.putString(fragment.context, "sp_file_common",
                        "history_city_info", GsonUtils.toJson(bean));
                fragment.loadNearbyStores();
            }
        } else {
            if (!TextUtils.isEmpty(fragment.historyCityInfo)) {
                Toaster.toast("当前城市未开通，正在获取历史店铺");
                fragment.loadHistoryShop();
            } else {
                fragment.setShopTitle("城市未开通");
                fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
                fragment.recyclerView.setEmptyTextText("当前定位" + city + "尚未开通店铺，敬请期待");
                fragment.recyclerView.setmEmptyImage(R.mipmap.ic_no_order);

                // This handler refuses every pull, so the empty state cannot be refreshed by
                // pulling.
                fragment.recyclerView.setPtrHandler(new EmptyPtrHandler(fragment));

                fragment.recyclerView.setOnReloadListener(new ShopReloadListener(this));

                // The city list opens right away, in addition to being reachable through the
                // reload listener.
                ActivityNavigator.openLocationCityList(fragment.context, true);
            }
        }
    }

    @Override
    public void onDataHandleFailed(String code, String errMsg) {
        Toaster.toast(errMsg);
    }

    @Override
    public void onDataHandleExtra(String json) {

    }
}
