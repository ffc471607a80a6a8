/*
 * Shows one shop on an AMap 2D map. onCreate reads the shop's coordinates and name from the
 * launching intent, gets the map, places a titled marker and centres the camera at zoom 15. The
 * camera is moved once during setup and again when onMapLoaded fires. The MapView keeps its own
 * lifecycle, so resume, pause, save and destroy are each forwarded to it after the activity's own
 * call.
 */
package com.cydelix.ui.activity.mall.shop;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class ShopLocationActivity extends AppCompatActivity implements AMap.OnMapLoadedListener {

    CustomTitleBar titleBar;
    private MapView mapView;
    private AMap aMap;
    private Marker marker;
    private LatLng location;
    private String shopName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        titleBar = (CustomTitleBar) findViewById(R.id.id_shop_location_titlebar);
        titleBar.setTitle("店铺位置");
        mapView = (MapView) findViewById(R.id.id_shop_location_mapview);
        // The MapView must get the saved state here, before getMap is called, so it can create or
        // restore its map.
        mapView.onCreate(savedInstanceState);

        // The translucent status flag exists only from API 19, so older devices skip it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setTranslucentStatus(true);
        }

        // Paints the status bar area with the app's primary color behind the translucent bar.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintResource(R.color.app_colorPrimary);

        // Expects lat and lng extras as decimal strings, for example "31.2" becomes 31.2. A
        // missing or non-numeric value makes Double.valueOf throw. The name extra replaces the
        // empty default title.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            double lat = Double.valueOf(data.getString("lat")).doubleValue();
            double lng = Double.valueOf(data.getString("lng")).doubleValue();
            this.location = new LatLng(lat, lng);
            this.shopName = data.getString("name");
        }

        // The map is set up only after location is read, because setupMap uses it for the marker
        // and the camera.
        if (this.aMap == null) {
            this.aMap = this.mapView.getMap();
            this.setupMap();
        }

    }

    private void setupMap() {
        // Registers this activity for the callback handled in onMapLoaded.
        this.aMap.setOnMapLoadedListener(this);
        // addMarker relies on aMap being assigned already.
        addMarker();

        // 该样式创建后未应用到地图上
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location));
        // Hides the zoom buttons and the scale bar, leaving gestures as the only zoom control.
        this.aMap.getUiSettings().setZoomControlsEnabled(false);
        this.aMap.getUiSettings().setScaleControlsEnabled(false);

        this.aMap.setMyLocationEnabled(true);

        // Centres on the shop right away at zoom 15.0. onMapLoaded repeats the same move once
        // loading finishes.
        this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0F));

    }

    @Override
    public void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void addMarker() {

        // The marker is titled with shopName and is draggable, but its position is never read
        // back.
        this.marker = this.aMap.addMarker(new MarkerOptions().position(location).title(shopName).draggable(true));
        // A failure while showing the info window is printed and does not stop the rest of
        // setupMap.
        try {
            this.marker.showInfoWindow();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMapLoaded() {
        // Same target and zoom as in setupMap, so the view ends on the shop after the map has
        // loaded.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0F));

    }

    /**
     * When on is true, OR sets the translucent status bit. When false, AND with its complement
     * clears it. Other window flags stay as they were, and setAttributes applies the change.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
