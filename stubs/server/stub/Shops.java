/*
 * Stand-in backend (see StubServer): stores, open cities and nearby stores (LBS mode), a store's
 * home with its goods (read from the catalogue's "goods"), and each user's collected stores. Seeds:
 * "cities" (name, cn, open), "stores" (store_id, coordinates as lat/lng strings, classify, action,
 * sales, ...), "store_classify" and "action_types" (id, name), "store_collects" (uid, store_ids newest
 * first).
 */
package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Shops {
    /** Rows per page of the store lists, as the app's list pages count them. */
    static final int PAGE_SIZE = 10;
    /** nearStore answers the stores within this distance of the position sent. */
    static final double NEAR_RADIUS_M = 30000;
    private static final double EARTH_RADIUS_M = 6371000.0;

    final StubServer server;
    final List<Map<String, Object>> stores;
    /** Collected store ids by uid, newest first. */
    final Map<String, List<String>> collects = new LinkedHashMap<String, List<String>>();

    @SuppressWarnings("unchecked")
    Shops(StubServer server) {
        this.server = server;
        this.stores = server.store.list("stores");
        for (Map<String, Object> seeded : server.store.<Map<String, Object>>list("store_collects")) {
            collects.put((String) seeded.get("uid"), new ArrayList<String>((List<String>) seeded.get("store_ids")));
        }
        server.register("shop.openCity", call -> {
            List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> city : server.store.<Map<String, Object>>list("cities")) {
                if (Boolean.TRUE.equals(city.get("open"))) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("name", city.get("name"));
                    row.put("cn", city.get("cn"));
                    open.add(row);
                }
            }
            return open;
        });
        server.register("shop.classify", call -> idNames("store_classify"));
        server.register("shop.allActionType", call -> idNames("action_types"));
        server.register("shop.nearStore", this::nearStore);
        server.register("shop.storeList", call -> {
            Map<String, Object> module = new LinkedHashMap<String, Object>();
            module.put("cells", Store.page(call, rows(stores), PAGE_SIZE));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("title", "店铺列表");
            data.put("modules", Collections.singletonList(module));
            return data;
        });
        server.register("shop.storeHome", this::storeHome);
        server.register("shop.collectStore", call -> {
            List<String> mine = collected(call);
            String id = storeOf(call.param("store_id")).get("store_id").toString();
            if (mine.contains(id)) {
                throw new StubServer.ApiException("您已收藏过该店铺");
            }
            mine.add(0, id);
            return null;
        });
        server.register("shop.delCollectStore", call -> {
            List<String> mine = collected(call);
            List<String> ids = new ArrayList<String>();
            for (String id : call.param("store_id").split(",")) {
                if (mine.contains(id.trim())) {
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                throw new StubServer.ApiException("没有收藏该店铺");
            }
            mine.removeAll(ids);
            return null;
        });
        server.register("shop.myCollectStore", call -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (String id : collected(call)) {
                rows.add(row(storeOf(id)));
            }
            return Store.page(call, rows, PAGE_SIZE);
        });
    }

    /** The store ids this user has collected, newest first. */
    public List<String> collectedBy(String uid) {
        synchronized (server.store) {
            List<String> mine = collects.get(uid);
            return mine == null ? new ArrayList<String>() : new ArrayList<String>(mine);
        }
    }

    private List<String> collected(StubServer.Call call) throws StubServer.ApiException {
        String uid = (String) server.accounts.user(call).get("uid");
        if (!collects.containsKey(uid)) {
            collects.put(uid, new ArrayList<String>());
        }
        return collects.get(uid);
    }

    /**
     * The stores within NEAR_RADIUS_M of position ("lng,lat"), nearest first, or by sales (most
     * first) when sales is 1; classify and screen (an action type) filter unless they are 0.
     */
    private Object nearStore(StubServer.Call call) throws StubServer.ApiException {
        String[] position = call.param("position").split(",");
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(position[0]);
            lat = Double.parseDouble(position[1]);
        } catch (RuntimeException e) {
            throw new StubServer.ApiException("无法获取您的位置");
        }
        String classify = call.param("classify");
        String screen = call.param("screen");
        List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> store : stores) {
            long distance = Math.round(distance(lat, lng, Double.parseDouble((String) store.get("lat")),
                    Double.parseDouble((String) store.get("lng"))));
            if (distance > NEAR_RADIUS_M
                    || !(classify.isEmpty() || "0".equals(classify) || classify.equals(store.get("classify")))
                    || !(screen.isEmpty() || "0".equals(screen) || hasAction(store, screen))) {
                continue;
            }
            Map<String, Object> row = row(store);
            row.put("distance", distance);
            near.add(row);
        }
        final boolean bySales = "1".equals(call.param("sales"));
        Collections.sort(near, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                if (bySales) {
                    int sales = Double.compare(number(b.get("sales")), number(a.get("sales")));
                    if (sales != 0) {
                        return sales;
                    }
                }
                return Long.compare((Long) a.get("distance"), (Long) b.get("distance"));
            }
        });
        return Store.page(call, near, PAGE_SIZE);
    }

    private Object storeHome(StubServer.Call call) throws StubServer.ApiException {
        Map<String, Object> store = storeOf(call.param("store_id"));
        String id = (String) store.get("store_id");
        // Anyone may look; a caller with a live session also learns whether it collected the store.
        String uid = server.accounts.sessions.get(call.param("token"));
        boolean collected = uid != null && uid.equals(call.param("uid")) && collectedBy(uid).contains(id);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("id", id);
        data.put("name", store.get("name"));
        data.put("abstract", store.get("abstract"));
        data.put("address", store.get("address"));
        data.put("phone", store.get("telephone"));
        data.put("head_pic", store.get("pic"));
        data.put("score", store.get("score"));
        data.put("is_collect", collected);
        data.put("share_url", store.get("share_url"));
        data.put("lat", store.get("lat"));
        data.put("lng", store.get("lng"));
        List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : server.store.<Map<String, Object>>list("goods")) {
            if (id.equals(item.get("store_id")) && number(item.get("is_putaway")) == 1) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("goods_id", item.get("goods_id"));
                row.put("goods_name", item.get("goods_name"));
                row.put("goods_abstract", item.get("goods_abstract"));
                row.put("sales", item.get("sales"));
                // The app shows goods_price here; the goods lists show and sort by now_price.
                row.put("goods_price", item.get("now_price"));
                row.put("thumb_pic", item.get("thumb_pic"));
                goods.add(row);
            }
        }
        data.put("goods_list", goods);
        return data;
    }

    private Map<String, Object> storeOf(String id) throws StubServer.ApiException {
        for (Map<String, Object> store : stores) {
            if (store.get("store_id").equals(id)) {
                return store;
            }
        }
        throw new StubServer.ApiException("店铺不存在");
    }

    /** A store as the list rows read it: the seed fields, with its id also under "id". */
    private static Map<String, Object> row(Map<String, Object> store) {
        Map<String, Object> row = new LinkedHashMap<String, Object>(store);
        row.put("id", store.get("store_id"));
        return row;
    }

    private static List<Map<String, Object>> rows(List<Map<String, Object>> stores) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> store : stores) {
            rows.add(row(store));
        }
        return rows;
    }

    private static boolean hasAction(Map<String, Object> store, String type) {
        for (Object action : (List<?>) store.get("action")) {
            if (type.equals(((Map<?, ?>) action).get("type"))) {
                return true;
            }
        }
        return false;
    }

    /** A seed list of {id, name} with whole-number ids sent as numbers. */
    private List<Map<String, Object>> idNames(String key) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : server.store.<Map<String, Object>>list(key)) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", (long) number(item.get("id")));
            row.put("name", item.get("name"));
            rows.add(row);
        }
        return rows;
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }

    /** Haversine distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
