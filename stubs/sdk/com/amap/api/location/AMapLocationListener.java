// Stand-in for the AMap location SDK's AMapLocationListener (a device's callback): the client hands
// each result here on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation aMapLocation);
}
