/*
 * Stand-in backend (see StubServer): the goods catalogue: channels, goods lists, search, goods
 * detail, comments, collects, search history and the cart lines. The goods come from the "goods"
 * seed, each with its specs (meta_attr: name, text, options), its sub-goods (one per combination
 * of options: sub_goods_id, the option values by spec name, storage, sub_now_price), its HTML
 * content, channel, classify, industry, activity and store; "goods_comments" holds the comments.
 * The pages that route and tab URLs name (the channel tree, a channel's goods list, classify,
 * industry and activity goods lists, a goods page) come from "catalog_pages" as page.NAME.
 * Picture paths in the seed (/files/...) go out as full URLs on this server.
 */
package stub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class Catalog {
    /** Rows per page of every list the app pages through. */
    static final int PAGE_SIZE = 10;
    /** Keywords kept in a user's search history. */
    static final int HISTORY_SIZE = 10;

    final StubServer server;
    /** Goods by goods_id, in seed order (the "multiple" sort). */
    final Map<String, Map<String, Object>> goods = new LinkedHashMap<String, Map<String, Object>>();
    final List<Map<String, Object>> comments;
    /** Collected goods ids per uid, newest first. */
    final Map<String, List<String>> collects = new HashMap<String, List<String>>();
    /** Search keywords per uid, newest first. */
    final Map<String, List<String>> searches = new HashMap<String, List<String>>();
    /** Cart lines per uid, oldest first: sub_goods_id and quantity. */
    final Map<String, List<Map<String, Object>>> carts = new HashMap<String, List<Map<String, Object>>>();

    Catalog(StubServer server) {
        this.server = server;
        for (Map<String, Object> g : server.store.<Map<String, Object>>list("goods")) {
            goods.put((String) g.get("goods_id"), g);
        }
        comments = server.store.list("goods_comments");
        final Map<String, Object> pages = server.store.map("catalog_pages");
        for (final String name : pages.keySet()) {
            server.register("page." + name, call -> Store.copy(pages.get(name)));
        }
        // The page a "goods" route's URL names: the goods' title and its id as the module's source.
        for (final Map<String, Object> g : goods.values()) {
            server.register("page.goods_" + g.get("goods_id"), call -> {
                Map<String, Object> module = new LinkedHashMap<String, Object>();
                module.put("name", "goods");
                module.put("source", g.get("goods_id"));
                Map<String, Object> page = new LinkedHashMap<String, Object>();
                page.put("title", g.get("goods_name"));
                page.put("modules", java.util.Collections.singletonList(module));
                return page;
            });
        }
        server.register("shop.goodsList", call -> list(call, "channel"));
        server.register("shop.goodsListFromClassify", call -> list(call, "classify_id"));
        server.register("shop.industryGoods", call -> list(call, "industry_id"));
        server.register("shop.activityGoods", call -> list(call, "activity_id"));
        server.register("shop.goodsListFromStore", call -> list(call, "store_id"));
        server.register("shop.search", this::search);
        server.register("shop.searchHistory", call -> history(uid(call)));
        server.register("shop.clearSearchHistory", call -> {
            history(uid(call)).clear();
            return new LinkedHashMap<String, Object>();
        });
        server.register("shop.goodsDetail", this::detail);
        server.register("shop.goodsContent", call -> new StubServer.Html((String) goods(call.param("goods_id")).get("content")));
        server.register("shop.commentList", call -> Store.page(call, goodsComments(goods(call.param("goods_id"))), PAGE_SIZE));
        server.register("shop.collect", this::collect);
        server.register("shop.cancelCollect", this::cancelCollect);
        server.register("shop.collectList", call -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (String id : collected(uid(call))) {
                Map<String, Object> g = goods.get(id);
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (String key : new String[] {"goods_id", "goods_name", "goods_price", "now_price"}) {
                    row.put(key, g.get(key));
                }
                List<String> pics = pictures(g.get("pic"));
                row.put("pic", pics.isEmpty() ? "" : pics.get(0));
                rows.add(row);
            }
            return Store.page(call, rows, PAGE_SIZE);
        });
        server.register("shop.addCartGoods", call -> addCartLine(uid(call), call.param("sub_goods_id"),
                number(call.param("quantity"), "数量错误")));
    }

    /**
     * One page of the goods on shelf whose key field equals the param of that name (and of the
     * store, when the call names one: the shop chosen in the shop modes), sorted.
     */
    private Object list(StubServer.Call call, String key) throws StubServer.ApiException {
        return list(call, key, g -> true);
    }

    /** As list(call, key), of the goods that keep also takes (the platform's city, say). */
    public List<Map<String, Object>> list(StubServer.Call call, String key, Predicate<Map<String, Object>> keep)
            throws StubServer.ApiException {
        String value = call.param(key);
        if (value.isEmpty()) {
            throw new StubServer.ApiException("缺少参数 " + key);
        }
        String store = call.param("store_id");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : goods.values()) {
            if (onShelf(g) && value.equals(g.get(key)) && (store.isEmpty() || store.equals(g.get("store_id")))
                    && keep.test(g)) {
                rows.add(g);
            }
        }
        return Store.page(call, rows(sorted(rows, call)), PAGE_SIZE);
    }

    /**
     * Goods on shelf (of the store, when the call names one) whose name or abstract holds the
     * keyword (all of them for none), sorted and paged; the keyword goes into the user's history.
     */
    private Object search(StubServer.Call call) {
        return search(call, g -> true);
    }

    /** As search(call), of the goods that keep also takes (the platform's city and filters, say). */
    public List<Map<String, Object>> search(StubServer.Call call, Predicate<Map<String, Object>> keep) {
        String keyword = call.param("keyword").trim();
        String needle = keyword.toLowerCase(Locale.ROOT);
        String store = call.param("store_id");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : goods.values()) {
            String text = (g.get("goods_name") + " " + g.get("goods_abstract")).toLowerCase(Locale.ROOT);
            if (onShelf(g) && text.contains(needle) && (store.isEmpty() || store.equals(g.get("store_id")))
                    && keep.test(g)) {
                rows.add(g);
            }
        }
        String uid = sessionUid(call);
        if (uid != null && !keyword.isEmpty() && Store.pageOf(call) == 1) {
            List<String> history = history(uid);
            history.remove(keyword);
            history.add(0, keyword);
            while (history.size() > HISTORY_SIZE) {
                history.remove(history.size() - 1);
            }
        }
        return Store.page(call, rows(sorted(rows, call)), PAGE_SIZE);
    }

    /** "sales": most sold first; "price": now_price, order 0 ascending and 1 descending; else seed order. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, StubServer.Call call) {
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(rows);
        String sort = call.param("sort");
        if ("sales".equals(sort)) {
            sorted.sort(Comparator.comparingDouble((Map<String, Object> g) -> decimal(g.get("sales"))).reversed());
        } else if ("price".equals(sort)) {
            Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(g -> decimal(g.get("now_price")));
            sorted.sort("1".equals(call.param("order")) ? byPrice.reversed() : byPrice);
        }
        return sorted;
    }

    /** The list rows of goods, as the goods lists and cards bind them. */
    private List<Map<String, Object>> rows(List<Map<String, Object>> list) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : list) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (String key : new String[] {"goods_id", "goods_name", "goods_abstract", "goods_price", "now_price",
                    "sales", "store_id"}) {
                row.put(key, g.get(key));
            }
            row.put("thumb_pic", pictures(g.get("thumb_pic")));
            row.put("pic", pictures(g.get("pic")));
            Map<String, Object> onclick = new LinkedHashMap<String, Object>();
            onclick.put("type", "goods");
            onclick.put("detail", g.get("goods_id"));
            row.put("onclick", onclick);
            rows.add(row);
        }
        return rows;
    }

    private Object detail(StubServer.Call call) throws StubServer.ApiException {
        Map<String, Object> g = goods(call.param("goods_id"));
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"goods_id", "goods_name", "goods_abstract", "store_id", "goods_price",
                "now_price", "sales", "post_fee"}) {
            info.put(key, g.get(key));
        }
        info.put("thumb_pic", pictures(g.get("thumb_pic")));
        info.put("pic", pictures(g.get("pic")));
        info.put("is_putaway", onShelf(g) ? 1 : 0);
        String uid = sessionUid(call);
        info.put("collect", uid != null && collected(uid).contains(g.get("goods_id")) ? 1 : 0);
        info.put("custom_url", serviceUrl((String) g.get("store_id")));
        List<Map<String, Object>> list = goodsComments(g);
        if (!list.isEmpty()) {
            info.put("comment", list.get(0));
            info.put("comment_count", list.size());
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("goods_info", info);
        data.put("meta_attr", Store.copy(g.get("meta_attr")));
        List<Map<String, Object>> subs = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> sub : subGoods(g)) {
            Map<String, Object> row = Store.copy(sub);
            row.put("storage", String.valueOf(number(sub.get("storage"))));
            subs.add(row);
        }
        data.put("sub_goods", subs);
        List<Map<String, Object>> flags = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> activity : server.store.<Map<String, Object>>list("activities")) {
            if (activity.get("activity_id").equals(g.get("activity_id"))) {
                Map<String, Object> flag = new LinkedHashMap<String, Object>();
                flag.put("name", activity.get("name"));
                flag.put("type", activity.get("type"));
                flags.add(flag);
            }
        }
        data.put("activity", flags);
        data.put("is_vip", number(g.get("is_vip")));
        data.put("share_url", "");
        return data;
    }

    /** The store's customer service: its telephone as a tel:// URL. */
    private String serviceUrl(String storeId) {
        for (Map<String, Object> store : server.store.<Map<String, Object>>list("stores")) {
            if (store.get("store_id").equals(storeId) && store.get("telephone") != null) {
                return "tel://" + store.get("telephone");
            }
        }
        return "";
    }

    /** The goods' comments, newest first. */
    private List<Map<String, Object>> goodsComments(Map<String, Object> g) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> comment : comments) {
            if (comment.get("goods_id").equals(g.get("goods_id"))) {
                list.add(Store.<Map<String, Object>>copy(comment));
            }
        }
        list.sort(Comparator.comparingDouble((Map<String, Object> c) -> decimal(c.get("rt"))).reversed());
        return list;
    }

    private Object collect(StubServer.Call call) throws StubServer.ApiException {
        List<String> list = collected(uid(call));
        Map<String, Object> g = goods(call.param("goods_id"));
        if (list.contains(g.get("goods_id"))) {
            throw new StubServer.ApiException("您已收藏过该商品");
        }
        list.add(0, (String) g.get("goods_id"));
        return new LinkedHashMap<String, Object>();
    }

    /** Cancels the collects of goods_id, one id or several joined by commas. */
    private Object cancelCollect(StubServer.Call call) throws StubServer.ApiException {
        List<String> list = collected(uid(call));
        boolean removed = false;
        for (String id : call.param("goods_id").split(",")) {
            removed |= list.remove(id.trim());
        }
        if (!removed) {
            throw new StubServer.ApiException("该商品未收藏");
        }
        return new LinkedHashMap<String, Object>();
    }

    // ----- cart lines (the cart and orders build on these) -----

    /**
     * The user's cart lines, oldest first, each with its goods as they are now: sub_goods_id,
     * goods_id, store_id, name, thumb_pic (a URL), attr_value (the option values, by spec order),
     * sub_now_price, stock, quantity, sub_total (price times quantity, two decimals) and state (1
     * while the goods is on shelf and in stock, 0 otherwise).
     */
    public List<Map<String, Object>> cartLines(String uid) {
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> line : cart(uid)) {
            lines.add(line((String) line.get("sub_goods_id"), number(line.get("quantity"))));
        }
        return lines;
    }

    /**
     * A quantity of a sub-goods as it is now, in the fields of a cart line (see cartLines), or
     * null for an unknown sub-goods.
     */
    public Map<String, Object> line(String subId, int quantity) {
        Map<String, Object> g = goodsOfSub(subId);
        if (g == null) {
            return null;
        }
        Map<String, Object> sub = sub(g, subId);
        int stock = number(sub.get("storage"));
        Map<String, Object> view = new LinkedHashMap<String, Object>();
        view.put("sub_goods_id", subId);
        view.put("goods_id", g.get("goods_id"));
        view.put("store_id", g.get("store_id"));
        view.put("name", g.get("goods_name"));
        List<String> pics = pictures(g.get("thumb_pic"));
        view.put("thumb_pic", pics.isEmpty() ? "" : pics.get(0));
        List<String> values = new ArrayList<String>();
        for (Object attr : (List<?>) g.get("meta_attr")) {
            values.add(String.valueOf(sub.get(((Map<?, ?>) attr).get("name"))));
        }
        view.put("attr_value", String.join(" ", values));
        view.put("sub_now_price", sub.get("sub_now_price"));
        view.put("stock", stock);
        view.put("quantity", quantity);
        view.put("sub_total", String.format(Locale.ROOT, "%.2f", decimal(sub.get("sub_now_price")) * quantity));
        view.put("state", onShelf(g) && stock > 0 ? 1 : 0);
        return view;
    }

    /** Changes the stock of a sub-goods: an order takes it (delta below 0), a cancelled one puts it back. */
    public void addStock(String subId, int delta) {
        Map<String, Object> sub = sub(goodsOfSub(subId), subId);
        sub.put("storage", number(sub.get("storage")) + delta);
    }

    /**
     * Adds quantity of a sub-goods to the user's cart, as a new line or onto its line; refuses a
     * goods off shelf and more than the stock. Returns the line's sub_goods_id and quantity.
     */
    public Map<String, Object> addCartLine(String uid, String subGoodsId, int quantity) throws StubServer.ApiException {
        Map<String, Object> g = goodsOfSub(subGoodsId);
        if (g == null) {
            throw new StubServer.ApiException("商品不存在");
        }
        if (!onShelf(g)) {
            throw new StubServer.ApiException("商品已下架");
        }
        if (quantity < 1) {
            throw new StubServer.ApiException("数量错误");
        }
        Map<String, Object> line = cartLine(uid, subGoodsId);
        int total = quantity + (line == null ? 0 : number(line.get("quantity")));
        if (total > number(sub(g, subGoodsId).get("storage"))) {
            throw new StubServer.ApiException("库存不足");
        }
        if (line == null) {
            line = new LinkedHashMap<String, Object>();
            line.put("sub_goods_id", subGoodsId);
            cart(uid).add(line);
        }
        line.put("quantity", total);
        return Store.copy(line);
    }

    /** Sets the quantity of a line in the user's cart; refuses a missing line, less than 1 and more than the stock. */
    public void setCartQuantity(String uid, String subGoodsId, int quantity) throws StubServer.ApiException {
        Map<String, Object> line = cartLine(uid, subGoodsId);
        if (line == null) {
            throw new StubServer.ApiException("购物车中没有该商品");
        }
        if (quantity < 1) {
            throw new StubServer.ApiException("数量错误");
        }
        if (quantity > number(sub(goodsOfSub(subGoodsId), subGoodsId).get("storage"))) {
            throw new StubServer.ApiException("库存不足");
        }
        line.put("quantity", quantity);
    }

    /** Removes the user's lines of these sub-goods; ids not in the cart are passed over. */
    public void removeCartLines(String uid, Collection<String> subGoodsIds) {
        List<Map<String, Object>> lines = cart(uid);
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (subGoodsIds.contains(lines.get(i).get("sub_goods_id"))) {
                lines.remove(i);
            }
        }
    }

    private List<Map<String, Object>> cart(String uid) {
        if (!carts.containsKey(uid)) {
            carts.put(uid, new ArrayList<Map<String, Object>>());
        }
        return carts.get(uid);
    }

    private Map<String, Object> cartLine(String uid, String subGoodsId) {
        for (Map<String, Object> line : cart(uid)) {
            if (line.get("sub_goods_id").equals(subGoodsId)) {
                return line;
            }
        }
        return null;
    }

    // ----- helpers -----

    private Map<String, Object> goods(String id) throws StubServer.ApiException {
        Map<String, Object> g = goods.get(id);
        if (g == null) {
            throw new StubServer.ApiException("商品不存在");
        }
        return g;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> subGoods(Map<String, Object> g) {
        return (List<Map<String, Object>>) g.get("sub_goods");
    }

    private static Map<String, Object> sub(Map<String, Object> g, String subGoodsId) {
        for (Map<String, Object> sub : subGoods(g)) {
            if (sub.get("sub_goods_id").equals(subGoodsId)) {
                return sub;
            }
        }
        return null;
    }

    private Map<String, Object> goodsOfSub(String subGoodsId) {
        for (Map<String, Object> g : goods.values()) {
            if (sub(g, subGoodsId) != null) {
                return g;
            }
        }
        return null;
    }

    private static boolean onShelf(Map<String, Object> g) {
        return number(g.get("is_putaway")) == 1;
    }

    private String uid(StubServer.Call call) throws StubServer.ApiException {
        return (String) server.accounts.user(call).get("uid");
    }

    /** The caller's uid when the call carries a live session, else null (for calls open to guests). */
    private String sessionUid(StubServer.Call call) {
        try {
            return uid(call);
        } catch (StubServer.ApiException e) {
            return null;
        }
    }

    private List<String> collected(String uid) {
        if (!collects.containsKey(uid)) {
            collects.put(uid, new ArrayList<String>());
        }
        return collects.get(uid);
    }

    private List<String> history(String uid) {
        if (!searches.containsKey(uid)) {
            searches.put(uid, new ArrayList<String>());
        }
        return searches.get(uid);
    }

    /** The full URLs of seed picture paths. */
    private List<String> pictures(Object paths) {
        List<String> urls = new ArrayList<String>();
        if (paths instanceof List) {
            for (Object path : (List<?>) paths) {
                urls.add(((String) path).startsWith("/") ? server.url((String) path) : (String) path);
            }
        }
        return urls;
    }

    private static int number(Object value) {
        return value == null ? 0 : (int) decimal(value);
    }

    private static int number(String text, String refusal) throws StubServer.ApiException {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiException(refusal);
        }
    }

    private static double decimal(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }
}
