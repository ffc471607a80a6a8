// Stand-in for the AMap search SDK's PoiSearch (a server). It searches the POI file
// stubs/pois.json, read as the class path resource "pois.json" if there is one, else from the
// path stubs/pois.json under the working directory: by keyword (in the title, address or type;
// empty matches all), by category (any of the query's "|"-separated types in the place's type),
// by city, and within the bound's circle; then it cuts the page asked for. The answer reaches the
// listener on the main thread with code 0, or code 1 and no result when the file can't be read.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static final int CODE_OK = 0;
    private static final int CODE_NO_DATA = 1;
    private static final double EARTH_RADIUS_M = 6371000.0;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult poiResult, int errorCode);
    }

    public static class Query {
        final String query;
        final String ctgr;
        final String city;
        int pageSize = 20;
        int pageNum = 0;

        /**
         * @param query keyword; empty matches every place
         * @param ctgr  place types separated by "|"; empty matches every type
         * @param city  city name, with or without the trailing "市"; empty matches every city
         */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Pages count from 0.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;
        final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private static class Hit {
        final JSONObject place;
        final double distance;

        Hit(JSONObject place, double distance) {
            this.place = place;
            this.distance = distance;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    /**
     * The context is not used in this stub; the search only reads the local POI file.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        // The whole search, including reading and parsing the file, runs on the main thread inside
        // this posted task, unlike AMap's PoiSearch, which does its network search off the main
        // thread and posts only the callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = search();
                if (listener != null) {
                    listener.onPoiSearched(result, result != null ? CODE_OK : CODE_NO_DATA);
                }
            }
        });
    }

    private PoiResult search() {
        JSONArray places;
        try {
            places = new JSONArray(readData());
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        }
        List<Hit> hits = new ArrayList<Hit>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            if (place == null || !matches(place)) {
                continue;
            }
            double distance = 0;
            if (bound != null) {
                distance = distance(bound.center, place.optDouble("lat"), place.optDouble("lng"));
                if (distance > bound.radiusInMeters) {
                    continue;
                }
            }
            hits.add(new Hit(place, distance));
        }
        if (bound != null && bound.isDistanceSort) {
            Collections.sort(hits, new Comparator<Hit>() {
                @Override
                public int compare(Hit a, Hit b) {
                    return Double.compare(a.distance, b.distance);
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int start = query.pageNum * query.pageSize;
        for (int i = Math.max(start, 0); i < hits.size() && i < start + query.pageSize; i++) {
            JSONObject place = hits.get(i).place;
            page.add(new PoiItem(new LatLonPoint(place.optDouble("lat"), place.optDouble("lng")),
                    place.optString("title"), place.optString("city")));
        }
        return new PoiResult(query, page);
    }

    private boolean matches(JSONObject place) {
        String title = place.optString("title");
        String snippet = place.optString("snippet");
        String type = place.optString("type");
        if (!isEmpty(query.city) && !cityName(query.city).equals(cityName(place.optString("city")))) {
            return false;
        }
        if (!isEmpty(query.query) && !title.contains(query.query) && !snippet.contains(query.query)
                && !type.contains(query.query)) {
            return false;
        }
        if (!isEmpty(query.ctgr)) {
            for (String category : query.ctgr.split("\\|")) {
                if (category.length() > 0 && type.contains(category)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private static String cityName(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Haversine distance in metres.
     */
    private static double distance(LatLonPoint center, double lat, double lng) {
        double dLat = Math.toRadians(lat - center.getLatitude());
        double dLng = Math.toRadians(lng - center.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(center.getLatitude())) * Math.cos(Math.toRadians(lat))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    private static String readData() throws IOException {
        InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream("pois.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs", "pois.json"));
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
