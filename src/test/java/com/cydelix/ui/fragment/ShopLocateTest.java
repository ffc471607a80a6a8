/*
 * Drives the main screen through its location flow and checks which shop ends up chosen. It covers
 * the permission request and nearest shop, a city with no shop, a located city that differs from
 * the saved one, and a fix that fails. Every test reads the same common preferences: the saved
 * city as CityPinyinBean JSON, plus the shop id and name. saveCityAndShop writes these before a
 * launch, and savedCity and pref read them afterwards, so the order of writing and launching
 * decides what the screen finds. Results arrive asynchronously, so assertions follow waitUntil,
 * waitForDialog or idle.
 */
package com.cydelix.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.cydelix.ShopsAppTest;
import com.cydelix.bean.CityPinyinBean;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.location.LocationCityListActivity;
import com.cydelix.utils.GsonUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import damai.damai_library.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopLocateTest extends ShopsAppTest {

    @Test
    public void asksForLocationThenPicksTheNearestShopOfAnOpenCity() throws Exception {
        lbsOn();
        deviceAt(39.9146, 116.4110, "北京");
        MainActivity main = launch(MainActivity.class, new Intent());
        final TextView title = homeTitle(main);
        // Until the permission result is delivered, the title stays on its opening text.
        assertEquals("正在打开店铺...", title.getText().toString());
        // The first requested permission must be coarse location. Only asked[0] is checked, so a
        // request holding more permissions still passes.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);

        // The shadow application grants the permissions, and then the test calls
        // onRequestPermissionsResult itself with the recorded request code. Without the explicit
        // call the activity never learns of the grant.
        shadowOf(app()).grantPermissions(asked);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> "王府井菜篮子".equals(title.getText().toString()));
        assertEquals("s7", pref("history_shop_id"));
        assertEquals("王府井菜篮子", pref("history_shop_name"));
        assertEquals("北京", savedCity());
        // addCommonParams(null) returning store_id s7 shows that later requests carry the chosen
        // shop, not only the preferences.
        assertEquals("s7", RequestUtils.addCommonParams(null).get("store_id"));
    }

    @Test
    public void aCityNotOpenFallsBackToTheSavedShopOrElseToTheCityList() throws Exception {
        MainActivity first = startAt(30.2554, 120.1620, "杭州");
        final TextView title = homeTitle(first);
        waitUntil(() -> "城市未开通".equals(title.getText().toString()));
        // The empty-state text names the located city, here 杭州, inside a fixed sentence.
        assertEquals("当前定位杭州尚未开通店铺，敬请期待",
                ((TextView) first.findViewById(R.id.customempty_text)).getText().toString());
        Intent cities = shadowOf(first).getNextStartedActivity();
        assertEquals(LocationCityListActivity.class.getName(), cities.getComponent().getClassName());
        // The city list is opened with intent_from_main set true.
        assertTrue(cities.getBooleanExtra("intent_from_main", false));

        // The same city with a saved shop changes the outcome on the next launch. The screen shows
        // a toast and the saved shop, and starts no city list.
        saveCityAndShop("上海", "s3", "鲜果园");
        MainActivity second = launch(MainActivity.class, new Intent());
        final TextView title2 = homeTitle(second);
        waitUntil(() -> "鲜果园".equals(title2.getText().toString()));
        assertEquals("当前城市未开通，正在获取历史店铺", lastToast());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void aCityOtherThanTheSavedOneAsksBeforeSwitching() throws Exception {
        saveCityAndShop("上海", "s3", "鲜果园");
        MainActivity main = startAt(39.9146, 116.4110, "北京");
        AlertDialog ask = waitForDialog();
        assertEquals("上次你在上海，检测到你现在在北京，是否切换城市？", messageOf(ask));
        // The negative button keeps the saved city 上海 and its shop, and leaves the saved
        // preference unchanged.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("鲜果园", homeTitle(main).getText().toString());
        assertEquals("上海", savedCity());

        // On a fresh launch at the same position, the positive button switches. The saved city
        // becomes 北京 and the shop id becomes s7.
        MainActivity again = launch(MainActivity.class, new Intent());
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView title = homeTitle(again);
        waitUntil(() -> "王府井菜篮子".equals(title.getText().toString()));
        assertEquals("北京", savedCity());
        assertEquals("s7", pref("history_shop_id"));
    }

    @Test
    public void aFailedFixOffersTheCityList() throws Exception {
        lbsOn();
        // The permission is granted before launch, so no request callback is needed. No device
        // position is set before this launch, and the fix fails.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = launch(MainActivity.class, new Intent());
        AlertDialog retry = waitForDialog();
        assertEquals("定位失败，请选择店铺？", messageOf(retry));
        assertEquals("无法获取定位", homeTitle(main).getText().toString());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LocationCityListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Polls until the latest dialog is a showing AlertDialog, then clears ShadowDialog. The reset
     * makes a later call wait for a new dialog rather than return this one, which matters when one
     * test opens two prompts.
     */
    private static AlertDialog waitForDialog() throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowDialog.reset();
        return dialog;
    }

    private static String messageOf(AlertDialog dialog) {
        // android.R.id.message is the standard message view of an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void saveCityAndShop(String city, String shopId, String shopName) {
        // The city is stored as the JSON of a CityPinyinBean with an empty second field. savedCity
        // reads it back the same way.
        PreferenceHelper.putString(app(), "sp_file_common", "history_city_info",
                GsonUtils.toJson(new CityPinyinBean(city, "")));
        PreferenceHelper.putString(app(), "sp_file_common", "history_shop_id", shopId);
        PreferenceHelper.putString(app(), "sp_file_common", "history_shop_name", shopName);
    }

    private static String savedCity() {
        // Parses the stored city JSON and returns only its name.
        return ((CityPinyinBean) GsonUtils.fromJson(pref("history_city_info"), CityPinyinBean.class)).getName();
    }
}
