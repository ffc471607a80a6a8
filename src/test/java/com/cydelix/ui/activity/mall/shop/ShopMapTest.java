/*
 * Follows the store_home route to shop s3 and opens its map from the address line. It checks that
 * the camera centres on the shop at zoom 15, and that there is exactly one marker, titled with the
 * shop name, at the same coordinates.
 */
package com.cydelix.ui.activity.mall.shop;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.cydelix.ShopsAppTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class ShopMapTest extends ShopsAppTest {

    @Test
    public void showsTheShopAsOneNamedMarkerAtZoom15() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        ActivityNavigator.navigate(main, "store_home", "s3", "");
        final Activity shop = next(main, ShopDetailActivity.class);
        // The address is filled only after the shop data arrives, so the test waits for non-empty
        // address text before clicking it.
        waitUntil(() -> ((TextView) shop.findViewById(R.id.id_shop_detail_address)).length() > 0);
        shop.findViewById(R.id.id_shop_detail_address).performClick();

        ShopLocationActivity map = next(shop, ShopLocationActivity.class);
        idle();
        AMap amap = ((MapView) map.findViewById(R.id.id_shop_location_mapview)).getMap();
        CameraPosition camera = amap.getCameraPosition();
        // The zoom compares within 0.001 and the coordinates within 0.00001 degrees, so float
        // rounding in the map does not fail the test.
        assertEquals(15.0f, camera.zoom, 0.001f);
        assertEquals(31.2354, camera.target.latitude, 0.00001);
        assertEquals(121.5055, camera.target.longitude, 0.00001);
        List<Marker> markers = amap.getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals("鲜果园", markers.get(0).getTitle());
        assertEquals(31.2354, markers.get(0).getPosition().latitude, 0.00001);
        assertEquals(121.5055, markers.get(0).getPosition().longitude, 0.00001);
    }
}
