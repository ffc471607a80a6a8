/*
 * Stand-in backend (see StubServer): the multi-city platform mode. The app sends the chosen city
 * and area as city_id and district_id (ids of src/main/assets/city_with_id.json; none or "0" is
 * the whole country or the whole city); a store is in the city of its "city" and in an area whose
 * name its address holds, and goods are where their store is. Over the catalogue (Catalog), the
 * stores (Shops), the articles (Pages) and the posts (Community) it answers the levelled search,
 * the searches for goods (with the options of searchFilter, seed "search_filters") and stores, the
 * stores and goods of an industry or classify, and an industry's classifies. Its pages
 * ("platform_pages": the flag page, the industry list) are page.NAME; a module named
 * "industry_list" gets the catalogue's industries as its cells.
 */
package stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Platform {
    /** Rows of each section of the levelled search; "see more" pages through the rest. */
    static final int LEVEL_SIZE = 3;

    final StubServer server;
    /** The cities by id, each with its "area" list. */
    final Map<String, Map<String, Object>> cities = new LinkedHashMap<String, Map<String, Object>>();
    final List<Map<String, Object>> filters;

    @SuppressWarnings("unchecked")
    Platform(StubServer server) throws IOException {
        this.server = server;
        String text = new String(Files.readAllBytes(new File("src/main/assets/city_with_id.json").toPath()),
                StandardCharsets.UTF_8);
        for (Object city : StubServer.GSON.fromJson(text, List.class)) {
            cities.put((String) ((Map<String, Object>) city).get("id"), (Map<String, Object>) city);
        }
        filters = server.store.list("search_filters");
        final Map<String, Object> pages = server.store.map("platform_pages");
        for (final String name : pages.keySet()) {
            server.register("page." + name, call -> page(pages.get(name)));
        }

        server.register("multishop.levelSearch", call -> {
            String keyword = call.param("keyword");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("goods_list", first(server.catalog.search(call, g -> goodsHere(call, g))));
            data.put("store_list", first(stores(call, store -> mentions(store, keyword))));
            data.put("article_list", first(server.pages.articles("", keyword)));
            data.put("community_list", first(server.community.searchPosts(call)));
            return data;
        });
        server.register("multishop.search", this::search);
        server.register("multishop.searchFilter", call -> searchFilter());
        server.register("multishop.searchStore", call -> Store.slice(
                stores(call, store -> mentions(store, call.param("keyword"))), Store.pageOf(call), Shops.PAGE_SIZE));
        server.register("multishop.industryStore", call -> {
            String industry = required(call, "industry_id");
            return Store.slice(stores(call, store -> industry.equals(store.get("industry_id"))),
                    Store.pageOf(call), Shops.PAGE_SIZE);
        });
        server.register("multishop.industryGoods",
                call -> server.catalog.list(call, "industry_id", g -> goodsHere(call, g)));
        server.register("multishop.goodsListFromClassify",
                call -> server.catalog.list(call, "classify_id", g -> goodsHere(call, g)));
        server.register("multishop.categoryByIndustry", call -> {
            String industry = required(call, "industry_id");
            List<Map<String, Object>> tiles = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> classify : server.store.<Map<String, Object>>list("classifies")) {
                if (industry.equals(classify.get("industry_id"))) {
                    Map<String, Object> tile = new LinkedHashMap<String, Object>();
                    tile.put("classify_id", classify.get("classify_id"));
                    tile.put("name", classify.get("name"));
                    tile.put("pic", classify.get("pic"));
                    tiles.add(tile);
                }
            }
            return tiles;
        });
    }

    /** A page of the seed, its industry_list modules filled with the industries. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> page(Object seed) {
        Map<String, Object> page = Store.copy(seed);
        for (Map<String, Object> module : (List<Map<String, Object>>) page.get("modules")) {
            if ("industry_list".equals(module.get("name"))) {
                List<Map<String, Object>> cells = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> industry : server.store.<Map<String, Object>>list("industries")) {
                    Map<String, Object> cell = new LinkedHashMap<String, Object>();
                    cell.put("industry_id", industry.get("industry_id"));
                    cell.put("title", industry.get("title"));
                    cells.add(cell);
                }
                module.put("cells", cells);
            }
        }
        return page;
    }

    /**
     * The catalogue's search (keyword, sort, order, page) kept to the goods here that match every
     * filter option sent: an option's id as the goods' field of its key, or the price range
     * "min-max" (max left open by "min-") on now_price.
     */
    private Object search(StubServer.Call call) throws StubServer.ApiException {
        final Map<String, String> chosen = new LinkedHashMap<String, String>();
        double low = 0;
        double high = Double.MAX_VALUE;
        for (Map<String, Object> option : filters) {
            String key = (String) option.get("key");
            String value = call.param(key);
            if (value.isEmpty()) {
                continue;
            }
            if (!"price".equals(key)) {
                chosen.put(key, value);
                continue;
            }
            String[] range = value.split("-", -1);
            try {
                low = Double.parseDouble(range[0]);
                high = range.length < 2 || range[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(range[1]);
            } catch (RuntimeException e) {
                throw new StubServer.ApiException("价格区间有误");
            }
        }
        final double from = low;
        final double to = high;
        return server.catalog.search(call, g -> {
            double price = Double.parseDouble(String.valueOf(g.get("now_price")));
            for (Map.Entry<String, String> entry : chosen.entrySet()) {
                if (!entry.getValue().equals(g.get(entry.getKey()))) {
                    return false;
                }
            }
            return price >= from && price < to && goodsHere(call, g);
        });
    }

    /** The filter options: {key, name, list:[{id, name}]}, a list from its catalogue seed or as seeded. */
    private List<Map<String, Object>> searchFilter() {
        List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> seed : filters) {
            Map<String, Object> option = new LinkedHashMap<String, Object>();
            option.put("key", seed.get("key"));
            option.put("name", seed.get("name"));
            if (seed.containsKey("source")) {
                List<Map<String, Object>> values = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> item : server.store.<Map<String, Object>>list((String) seed.get("source"))) {
                    Map<String, Object> value = new LinkedHashMap<String, Object>();
                    value.put("id", item.get(seed.get("id")));
                    value.put("name", item.get(seed.get("label")));
                    values.add(value);
                }
                option.put("list", values);
            } else {
                option.put("list", seed.get("list"));
            }
            options.add(option);
        }
        return options;
    }

    /** The stores here that keep takes, as the store rows read them, in seed order. */
    private List<Map<String, Object>> stores(StubServer.Call call, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> store : server.shops.stores) {
            if (here(call, store) && keep.test(store)) {
                Map<String, Object> row = Store.copy(store);
                row.put("id", store.get("store_id"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Whether the store is in the city and area the call sends. */
    private boolean here(StubServer.Call call, Map<String, Object> store) {
        String cityId = call.param("city_id");
        if (cityId.isEmpty() || "0".equals(cityId)) {
            return true;
        }
        Map<String, Object> city = cities.get(cityId);
        if (city == null || !city.get("name").equals(store.get("city"))) {
            return false;
        }
        String areaId = call.param("district_id");
        if (areaId.isEmpty() || "0".equals(areaId)) {
            return true;
        }
        for (Object area : city.containsKey("area") ? (List<?>) city.get("area") : new ArrayList<Object>()) {
            if (areaId.equals(((Map<?, ?>) area).get("id"))) {
                return String.valueOf(store.get("address")).contains((String) ((Map<?, ?>) area).get("name"));
            }
        }
        return false;
    }

    /** Whether the goods' store is in the city and area the call sends. */
    private boolean goodsHere(StubServer.Call call, Map<String, Object> goods) {
        for (Map<String, Object> store : server.shops.stores) {
            if (store.get("store_id").equals(goods.get("store_id"))) {
                return here(call, store);
            }
        }
        return false;
    }

    private static boolean mentions(Map<String, Object> store, String keyword) {
        return (store.get("name") + " " + store.get("abstract")).contains(keyword);
    }

    private static <T> List<T> first(List<T> rows) {
        return new ArrayList<T>(rows.subList(0, Math.min(LEVEL_SIZE, rows.size())));
    }

    private static String required(StubServer.Call call, String name) throws StubServer.ApiException {
        if (call.param(name).isEmpty()) {
            throw new StubServer.ApiException("缺少参数 " + name);
        }
        return call.param(name);
    }
}
