package com.cydelix.ui.activity.mall.shop;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.a_2;
import com.amap.api.maps2d.g;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.o;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import damai.damai_library.statusbar.StatusBarTintManager;

/**
 * Shows a single shop on a map, centered on the coordinates from the intent extras.
 */
public class ShopLocationActivity extends AppCompatActivity implements g {

    CustomTitleBar titleBar;
    private MapView mapView;
    private a_2 aMap;
    private com.amap.api.maps2d.model.c marker;
    private LatLng location;
    private String shopName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        titleBar = (CustomTitleBar) findViewById(R.id.id_shop_location_titlebar);
        titleBar.setTitle("店铺位置");
        mapView = (MapView) findViewById(R.id.id_shop_location_mapview);
        // The map view receives the saved state so it can restore itself; this must happen before
        // getMap is used.
        mapView.a(savedInstanceState);

        // The translucent status flag exists only from API 19, so it is set only on those
        // versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setTranslucentStatus(true);
        }

        StatusBarTintManager tintManager = new StatusBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintResource(R.color.app_colorPrimary);

        // lat and lng arrive as strings. Double.valueOf throws if either one is missing or not a
        // number.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            double lat = Double.valueOf(data.getString("lat")).doubleValue();
            double lng = Double.valueOf(data.getString("lng")).doubleValue();
            this.location = new LatLng(lat, lng);
            // Replaces the empty default; it can become null if the extra is absent.
            this.shopName = data.getString("name");
        }

        // This guard makes the map setup run once, even if onCreate code is reused.
        if (this.aMap == null) {
            this.aMap = this.mapView.getMap();
            this.setupMap();
        }

    }

    private void setupMap() {
        // Registers this activity for the callback handled in c_.
        this.aMap.a(this);
        addMarker();

        // 该样式创建后未应用到地图上
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.a(com.amap.api.maps2d.model.a_2.a(R.drawable.ic_location));
        this.aMap.a().b(false);
        this.aMap.a().a(false);

        // Needs location to be set by now. If there were no extras, location is still null.
        this.aMap.a(true);

        // Zoom level 15 centers the camera on the shop.
        this.aMap.a(o.a(location, 15.0F));

    }

    /**
     * The map view lifecycle calls in the methods below mirror the activity lifecycle and must
     * stay paired with it.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.mapView.a();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.b();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.b(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.c();
    }

    private void addMarker() {

        // The marker is anchored at the shop location, with the shop name as its text.
        this.marker = this.aMap.a(new MarkerOptions().a(location).b(shopName).a(true));
        try {
            // Errors here are only logged, so a failing call does not abort the map setup.
            this.marker.a();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback from the listener registered in setupMap; it recenters on the shop at zoom 15
     * again.
     */
    @Override
    public void c_() {
        aMap.a(o.a(location, 15.0F));

    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this flag bit is toggled; all other window flags keep their values.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags take effect only once the attributes are written back.
        win.setAttributes(winParams);
    }

}
