/*
 * Base class for location and shop tests. startAt turns LBS on, grants coarse location, fakes a
 * GPS fix and a Geocoder city, and then launches the main screen. The Geocoder goes through the
 * static AMapLocationClient.setGeocoder and is cleared after each test. next and titleOf follow
 * the screens the app opens from one another.
 */
package com.cydelix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.location.LocationCityListActivity;
import com.cydelix.ui.activity.location.LocationShopListActivity;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import damai.damai_library.util.PreferenceHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the shop and LBS job tests: the LBS setting, the device's location fix and city, and
 * the screens one opens from another.
 */
public abstract class ShopsAppTest extends AppTest {
    /** The main screen startAt launched last. */
    protected MainActivity home;

    @After
    public void forgetGeocoder() {
        // The Geocoder is held statically, so without this a later test would inherit this test's
        // city.
        AMapLocationClient.setGeocoder(null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void lbsOn() {
        // The value is stored as the string "true", since PreferenceHelper keeps every value as a
        // string.
        PreferenceHelper.putString(app(), "dm_config", "dm_config_lbs", "true");
    }

    /** The device's GPS fix, and the city its Geocoder names for it. */
    protected static void deviceAt(double lat, double lng, String city) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled before the fix is simulated, so the fix is reported for an
        // active provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix gets the current time, so it is a fresh fix, not an old one.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        Geocoder geocoder = new Geocoder(app(), Locale.CHINA);
        // Every reverse lookup by this Geocoder returns this single address, whatever the
        // coordinates.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        AMapLocationClient.setGeocoder(geocoder);
    }

    /** Starts the app in LBS mode, locating allowed, on a device at this fix and city. */
    protected MainActivity startAt(double lat, double lng, String city) {
        // The LBS setting, the permission and the location must all be in place before launch,
        // because the main screen's start is what uses them.
        lbsOn();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceAt(lat, lng, city);
        home = launch(MainActivity.class, new Intent());
        return home;
    }

    /** Starts in a city with no shops (杭州) and opens the open-city list the home tab starts. */
    protected LocationCityListActivity openCitiesFromHangzhou() throws Exception {
        final MainActivity main = startAt(30.2554, 120.1620, "杭州");
        // The home tab opens the city list by itself, so the test waits until a start is queued.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        LocationCityListActivity cities = next(main, LocationCityListActivity.class);
        final GridView grid = (GridView) cities.findViewById(R.id.grid_city_opened);
        // The adapter is set only after the open-city list has arrived, so this waits for the
        // data, not just the layout.
        waitUntil(() -> grid.getAdapter() != null);
        return cities;
    }

    /**
     * Starts at 王府井 (北京) and opens the nearby shops from the home title (the nearest shop),
     * once the shop's home page has loaded.
     */
    protected Activity openShopsFromBeijing() throws Exception {
        final MainActivity main = startAt(39.9146, 116.4110, "北京");
        // The title changes to the nearest shop's name once the location and shop replies are
        // handled. The remaining replies are then drained before the click.
        waitUntil(() -> "王府井菜篮子".equals(homeTitle(main).getText().toString()));
        waitForReplies();
        homeTitle(main).performClick();
        return next(main, LocationShopListActivity.class);
    }

    protected static TextView homeTitle(Activity main) {
        return ((CustomTitleBar) main.findViewById(R.id.titlebar_common)).getTitleView();
    }

    protected static TextView titleOf(Activity page) {
        return ((CustomTitleBar) page.findViewById(R.id.titlebar)).getTitleView();
    }

    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes and removes the next intent the activity started and launches that screen
        // with it.
        return launch(type, shadowOf(from).getNextStartedActivity());
    }

    /** Runs what is due on the main looper (a dialog button's click arrives through it). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Flings the list to its last row and lets it settle, as a user scrolling to the end. */
    protected static void scrollToEnd(RecyclerView list) {
        // The target is the last index, so the adapter must have at least one row.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 30; i++) {
            // 30 passes of 100 ms give 3 s of looper clock for the smooth scroll and any load it
            // triggers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static String pref(String key) {
        // These settings come from the "sp_file_common" file, not "dm_config".
        return PreferenceHelper.getString(app(), "sp_file_common", key);
    }
}
