/*
 * Stand-in backend (see StubServer): the server-built pages that tab and route URLs name as
 * /api/?method=page.NAME, from the seed's "pages", and the article lists of cms.getContentList.
 *
 * A seeded page holds its settings (title, city_select, scan, search, nav_suspension) and its
 * modules. Banners, nav icons, text navs, titles and spaces are page content and go out as seeded;
 * goods, store and article cells are built at request time from the catalogue ("goods"), the shops
 * ("stores") and the articles ("articles"): list_goods, list_goods2 and grid_goods name their
 * goods by "goods_ids", list_stores its stores by "store_ids", and list_article takes the newest
 * articles of its "classify_id" (all when absent), "num" to a page. Page 1 answers every module;
 * a later page answers the settings and the next page of the last module when it is a list_article,
 * the one the app pages in place through its more_url.
 */
package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Pages {
    /** Articles to a page of cms.getContentList, as its callers count a full page. */
    static final int CONTENT_PAGE_SIZE = 10;

    final StubServer server;
    final Map<String, Object> pages;

    Pages(StubServer server) {
        this.server = server;
        this.pages = server.store.map("pages");
        for (final String name : pages.keySet()) {
            server.register("page." + name, call -> page(name, Store.pageOf(call), !call.param("store_id").isEmpty()));
        }
        server.register("cms.getContentList", call -> Store.slice(articles(call.param("classify_id"),
                call.param("keyword")), Store.pageOf(call), CONTENT_PAGE_SIZE));
    }

    /**
     * The page of the seed's page name: its settings and its modules, cells filled in. Asked for
     * with a store_id (the shops mode), it is that shop's page: no search box or city selector,
     * so the app keeps the shop's name in the title.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> page(String name, int page, boolean forShop) {
        Map<String, Object> seed = Store.copy(pages.get(name));
        List<Map<String, Object>> modules = (List<Map<String, Object>>) seed.remove("modules");
        if (forShop) {
            seed.remove("search");
            seed.remove("city_select");
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>(seed);
        List<Map<String, Object>> built = new ArrayList<Map<String, Object>>();
        if (modules != null && page == 1) {
            for (Map<String, Object> module : modules) {
                built.add(module(module, 1));
            }
        } else if (modules != null && !modules.isEmpty()) {
            Map<String, Object> last = modules.get(modules.size() - 1);
            if ("list_article".equals(last.get("name"))) {
                built.add(module(last, page));
            }
        }
        reply.put("modules", built);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> module(Map<String, Object> module, int page) {
        String name = String.valueOf(module.get("name"));
        if (name.equals("list_goods") || name.equals("list_goods2") || name.equals("grid_goods")) {
            module.put("cells", goodsCells((List<String>) module.remove("goods_ids")));
        } else if (name.equals("list_stores")) {
            module.put("cells", storeCells((List<String>) module.remove("store_ids")));
        } else if (name.equals("list_article")) {
            String classify = module.containsKey("classify_id") ? String.valueOf(module.get("classify_id")) : "";
            module.put("cells", Store.slice(articles(classify, ""), page, toInt(module.get("num"))));
        }
        return module;
    }

    /** The goods with these ids, in this order, as the goods rows read them; off-shelf goods left out. */
    private List<Map<String, Object>> goodsCells(List<String> ids) {
        List<Map<String, Object>> cells = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> goods = server.store.list("goods");
        for (String id : ids == null ? Collections.<String>emptyList() : ids) {
            for (Map<String, Object> item : goods) {
                if (id.equals(item.get("goods_id")) && toInt(item.get("is_putaway")) == 1) {
                    cells.add(goodsCell(item));
                }
            }
        }
        return cells;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> goodsCell(Map<String, Object> goods) {
        Map<String, Object> cell = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"goods_id", "goods_name", "goods_abstract", "goods_price", "now_price", "sales"}) {
            cell.put(key, goods.get(key));
        }
        // The grid cell shows the first thumbnail; a goods without pictures sends an empty one.
        List<Object> thumbs = (List<Object>) goods.get("thumb_pic");
        if (thumbs == null || thumbs.isEmpty()) {
            thumbs = (List<Object>) goods.get("pic");
        }
        cell.put("thumb_pic", thumbs == null || thumbs.isEmpty() ? Collections.singletonList("") : thumbs);
        return cell;
    }

    private List<Map<String, Object>> storeCells(List<String> ids) {
        List<Map<String, Object>> cells = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> stores = server.store.list("stores");
        for (String id : ids == null ? Collections.<String>emptyList() : ids) {
            for (Map<String, Object> store : stores) {
                if (id.equals(store.get("store_id"))) {
                    cells.add(store);
                }
            }
        }
        return cells;
    }

    /** The article cells of a classify (all when empty) whose title or desc holds the keyword, newest first. */
    List<Map<String, Object>> articles(String classify, String keyword) {
        List<Map<String, Object>> cells = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> article : server.store.<Map<String, Object>>list("articles")) {
            String text = article.get("title") + " " + article.get("desc");
            if ((classify.isEmpty() || classify.equals(article.get("classify_id"))) && text.contains(keyword)) {
                cells.add(server.community.articleCell(article));
            }
        }
        Collections.sort(cells, (a, b) -> Long.compare(Long.parseLong((String) b.get("update_time")),
                Long.parseLong((String) a.get("update_time"))));
        return cells;
    }

    static int toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue()
                : value == null || String.valueOf(value).isEmpty() ? 0 : Integer.parseInt(String.valueOf(value));
    }
}
