/*
 * Passes location results to CommonFragment: error code zero hands over the fix, code 10 refreshes
 * data without one, code 4 is ignored, any other code reports failure, and a null result does
 * nothing.
 */
package com.cydelix.ui.fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class LocationListener implements AMapLocationListener {
    final CommonFragment fragment;

    LocationListener(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            fragment.handleLocation(aMapLocation);
        } else if (aMapLocation != null) {
            int code = aMapLocation.getErrorCode();
            if (code == 10) {
                fragment.refreshData();
            } else if (code != 4) {
                fragment.onLocationFailed();
            }
        }
    }
}
