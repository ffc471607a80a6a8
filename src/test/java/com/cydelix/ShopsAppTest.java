package com.cydelix;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

import damai.damai_library.util.PreferenceHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the shop and LBS job tests: the LBS setting and the device's location fix and city.
 */
public abstract class ShopsAppTest extends AppTest {

    @After
    public void forgetGeocoder() {
        AMapLocationClient.setGeocoder(null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Turns the settings' LBS (shops by location) flag on. */
    protected static void lbsOn() {
        PreferenceHelper.putString(app(), "dm_config", "dm_config_lbs", "true");
    }

    /** The device's GPS fix, and the city its Geocoder names for it. */
    protected static void deviceAt(double lat, double lng, String city) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setLatitude(lat);
        address.setLongitude(lng);
        Geocoder geocoder = new Geocoder(app(), Locale.CHINA);
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        AMapLocationClient.setGeocoder(geocoder);
    }

    /** Runs what is due on the main looper (a dialog button's click arrives through it). */
    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Flings the list to its last row and lets it settle, as a user scrolling to the end. */
    protected static void scrollToEnd(android.support.v7.widget.RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    protected static String pref(String key) {
        return PreferenceHelper.getString(app(), "sp_file_common", key);
    }

    /** The text of the app's last toast (its own layout, text in android.R.id.message). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
