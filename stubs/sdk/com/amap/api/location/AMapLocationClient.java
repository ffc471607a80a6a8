// Stand-in for the AMap location SDK's AMapLocationClient (a device). The fix is the newest last
// known location of the enabled providers of Android's LocationManager; the city and road come
// from Android's Geocoder. Tests feed both through Robolectric's ShadowLocationManager
// (setProviderEnabled, simulateLocation) and ShadowGeocoder (setFromLocation on a Geocoder they
// hand to setGeocoder, since a shadow feeds only its own instance). Without the location
// permission, as on a device, there is no fix.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    /** No enabled provider has a fix (or locating is not permitted): a failure to the callers. */
    private static final int ERROR_NO_FIX = 12;
    private static final long REPEAT_INTERVAL_MS = 2000;

    /** Set by tests; null means a new Geocoder for each fix. */
    private static Geocoder geocoder;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            deliver(locate());
            if (!option.onceLocation) {
                // The repeat interval is fixed at 2000 ms in this stub, whatever interval the
                // option holds, unlike the AMap SDK, which repeats at the option's setInterval
                // value.
                handler.postDelayed(this, REPEAT_INTERVAL_MS);
            }
        }
    };
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    /** A result that came before any listener was set; the next listener gets it. */
    private AMapLocation pending;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * For tests: the Geocoder that turns fixes into addresses; null restores the default.
     */
    public static void setGeocoder(Geocoder geocoder) {
        AMapLocationClient.geocoder = geocoder;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
        if (listener != null && pending != null) {
            final AMapLocation result = pending;
            pending = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(result);
                }
            });
        }
    }

    /**
     * The result reaches the listener on the main thread, after this call returns.
     */
    public void startLocation() {
        handler.removeCallbacks(locateTask);
        handler.post(locateTask);
    }

    public void stopLocation() {
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        pending = null;
    }

    private void deliver(AMapLocation result) {
        if (listener != null) {
            listener.onLocationChanged(result);
        } else {
            pending = result;
        }
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(ERROR_NO_FIX, 0, 0, "", "");
        }
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            return new AMapLocation(ERROR_NO_FIX, 0, 0, "", "");
        }
        String city = "";
        String road = "";
        try {
            Geocoder coder = geocoder != null ? geocoder : new Geocoder(context, Locale.CHINA);
            List<Address> addresses = coder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                city = address.getLocality() != null ? address.getLocality() : "";
                road = address.getThoroughfare() != null ? address.getThoroughfare() : "";
            }
        } catch (IOException e) {
            // No address for the fix: the fix still counts, with an empty city and road.
        }
        return new AMapLocation(0, fix.getLatitude(), fix.getLongitude(), city, road);
    }
}
