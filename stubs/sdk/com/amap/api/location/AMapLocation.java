// Stand-in for the AMap location SDK's AMapLocation: one result of AMapLocationClient, a fix from
// Android's LocationManager and its address from Android's Geocoder, or an error code.
package com.amap.api.location;

public class AMapLocation {

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String road;

    /**
     * Package-private here, unlike the AMap SDK, whose AMapLocation has public constructors and
     * extends android.location.Location.
     */
    AMapLocation(int errorCode, double latitude, double longitude, String city, String road) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.road = road;
    }

    /**
     * 0 when the fix is good; anything else is a failure.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * "" when the Geocoder knows no city for the fix.
     */
    public String getCity() {
        return city;
    }

    /**
     * "" when the Geocoder knows no road for the fix.
     */
    public String getRoad() {
        return road;
    }
}
