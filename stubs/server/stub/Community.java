/*
 * Stand-in backend (see StubServer): the community and the articles. The forum's posts (seed
 * "posts", each with the uids that praised it) and their comments ("post_comments"), the forum's
 * banner ("community_forum"), the articles ("articles") in their classifies
 * ("article_classifies") with their comments ("article_comments"), and each user's article
 * collects. Articles and posts are also served as web pages under /cms/ (see webPage).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Serves the community and article API methods from in-memory lists held by the server's store.
 * Each registered handler finds the caller and the target post or article, then reads or changes
 * those shared lists and returns a map. Listings filter a list, sort it newest first by an
 * epoch-seconds string field, and cut a page of 10 copies. feed wraps post rows in modules and
 * adds a banner of articles only on page 1 of the unfiltered feed. Collects are kept per uid in
 * the order they were made and reversed when read. webPage returns an article's stored HTML, or
 * builds a small escaped page for a post, while holding the store's lock.
 */
public final class Community {
    /** Posts, comments and articles go 10 to a page: a full page is how the app knows more may follow. */
    static final int PAGE_SIZE = 10;

    final StubServer server;
    final Map<String, Object> forum;
    final List<Map<String, Object>> posts;
    final List<Map<String, Object>> postComments;
    final List<Map<String, Object>> classifies;
    final List<Map<String, Object>> articles;
    final List<Map<String, Object>> articleComments;
    /** Collected article ids, by uid. */
    final Map<String, Set<String>> collects = new LinkedHashMap<String, Set<String>>();

    Community(StubServer server) {
        this.server = server;
        Store store = server.store;
        forum = store.map("community_forum");
        posts = store.list("posts");
        postComments = store.list("post_comments");
        classifies = store.list("article_classifies");
        articles = store.list("articles");
        articleComments = store.list("article_comments");
        // Each user's collects, seeded newest first, kept in the order they were made.
        for (Map.Entry<String, List<String>> seeded : store.<List<String>>map("user_article_collects").entrySet()) {
            List<String> ids = new ArrayList<String>(seeded.getValue());
            Collections.reverse(ids);
            collects.put(seeded.getKey(), new java.util.LinkedHashSet<String>(ids));
        }

        // Sent with a keyword it is a search: one page of the matching posts as a plain list.
        server.register("community.contentList", call -> call.params.containsKey("keyword")
                ? searchPosts(call) : feed(call, "community.contentList", true, post -> true));
        server.register("community.myContentList", call -> {
            String uid = uid(server.accounts.user(call));
            return feed(call, "community.myContentList", false, post -> uid.equals(post.get("uid")));
        });
        server.register("community.myPraiseList", call -> {
            String uid = uid(server.accounts.user(call));
            return feed(call, "community.myPraiseList", false, post -> praisers(post).contains(uid));
        });
        server.register("community.myCommentList", call -> {
            String uid = uid(server.accounts.user(call));
            return feed(call, "community.myCommentList", false, post -> {
                for (Map<String, Object> comment : postComments) {
                    if (post.get("id").equals(comment.get("post_id")) && uid.equals(comment.get("uid"))) {
                        return true;
                    }
                }
                return false;
            });
        });
        server.register("community.praise", call -> {
            String uid = uid(server.accounts.user(call));
            List<String> praisers = praisers(post(call.param("community_id")));
            if ("1".equals(call.param("praise"))) {
                if (!praisers.contains(uid)) {
                    praisers.add(uid);
                }
            } else if ("2".equals(call.param("praise"))) {
                praisers.remove(uid);
            } else {
                throw new StubServer.ApiException("参数错误");
            }
            return state(1);
        });
        server.register("community.commentList", call -> {
            String id = (String) post(call.param("community_id")).get("id");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("comment", page(call, newestFirst(postComments, "ut", c -> id.equals(c.get("post_id")))));
            return data;
        });
        server.register("community.comment", call -> {
            Map<String, Object> user = server.accounts.user(call);
            Map<String, Object> post = post(call.param("community_id"));
            if (call.param("text").trim().isEmpty()) {
                throw new StubServer.ApiException("评论内容不能为空");
            }
            Map<String, Object> comment = byUser(user);
            comment.put("post_id", post.get("id"));
            comment.put("body", call.param("text"));
            comment.put("ut", now());
            postComments.add(comment);
            return state(1);
        });
        server.register("community.commentCount", call -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("comment", String.valueOf(commentCount(post(call.param("community_id")))));
            return data;
        });
        server.register("community.praiseCount", call -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("praise", String.valueOf(praisers(post(call.param("community_id"))).size()));
            return data;
        });
        server.register("community.sendContent", call -> {
            Map<String, Object> user = server.accounts.user(call);
            List<String> photos = call.files.containsKey("photo[]") ? call.files.get("photo[]") : new ArrayList<String>();
            if (call.param("text").trim().isEmpty() && photos.isEmpty()) {
                throw new StubServer.ApiException("内容不能为空");
            }
            Map<String, Object> post = byUser(user);
            post.put("id", call.store.nextId("post", posts.size() + 1));
            post.put("content", call.param("text"));
            List<Map<String, Object>> img = new ArrayList<Map<String, Object>>();
            for (String url : photos) {
                Map<String, Object> photo = new LinkedHashMap<String, Object>();
                photo.put("thumbnail_url", url);
                photo.put("original_url", url);
                img.add(photo);
            }
            post.put("img", img);
            post.put("ut", now());
            post.put("classify_id", call.param("classify_id").isEmpty() ? forum.get("classify_id") : call.param("classify_id"));
            post.put("praised_by", new ArrayList<String>());
            posts.add(post);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("id", post.get("id"));
            return data;
        });

        for (final Map<String, Object> classify : classifies) {
            // A classify's page, the URL of route classify_article: which articles and how shown.
            server.register("cms.classify_" + classify.get("classify_id"), call -> {
                Map<String, Object> module = new LinkedHashMap<String, Object>();
                module.put("name", "list_article");
                module.put("classify_id", classify.get("classify_id"));
                module.put("show_type", classify.get("show_type"));
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("title", classify.get("title"));
                data.put("modules", Collections.singletonList(module));
                return data;
            });
        }
        server.register("cms.getCommentTotal", call -> {
            String id = (String) article(call.param("tag")).get("id");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("total", String.valueOf(newestFirst(articleComments, "rt", c -> id.equals(c.get("article_id"))).size()));
            return data;
        });
        server.register("cms.getCommentDetail", call -> {
            String id = (String) article(call.param("tag")).get("id");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("comment", page(call, newestFirst(articleComments, "rt", c -> id.equals(c.get("article_id")))));
            return data;
        });
        server.register("user.getCollectState", call -> {
            String uid = uid(server.accounts.user(call));
            return state(collected(uid).contains(article(call.param("tag")).get("id")) ? 1 : 0);
        });
        server.register("user.collect", call -> {
            Set<String> collected = collected(uid(server.accounts.user(call)));
            String id = (String) article(call.param("tag")).get("id");
            if ("1".equals(call.param("collect"))) {
                collected.add(id);
            } else if ("0".equals(call.param("collect"))) {
                collected.remove(id);
            } else {
                throw new StubServer.ApiException("参数错误");
            }
            return state(collected.contains(id) ? 1 : 0);
        });
        server.register("user.comment", call -> {
            Map<String, Object> user = server.accounts.user(call);
            Map<String, Object> article = article(call.param("tag"));
            if (call.param("content").trim().isEmpty()) {
                throw new StubServer.ApiException("评论内容不能为空");
            }
            Map<String, Object> comment = byUser(user);
            comment.put("article_id", article.get("id"));
            comment.put("content", call.param("content"));
            comment.put("rt", now());
            articleComments.add(comment);
            return state(1);
        });
    }

    /** A page of posts as the community fragment reads it: the banner first, then the posts. */
    private Map<String, Object> feed(StubServer.Call call, String method, boolean banner,
            Predicate<Map<String, Object>> filter) throws StubServer.ApiException {
        String viewer = viewer(call);
        List<Map<String, Object>> cells = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> post : page(call, newestFirst(posts, "ut", filter))) {
            cells.add(postCell(post, viewer));
        }
        List<Map<String, Object>> modules = new ArrayList<Map<String, Object>>();
        if (banner && Store.pageOf(call) == 1) {
            List<Map<String, Object>> slides = new ArrayList<Map<String, Object>>();
            for (Object id : (List<?>) forum.get("banner")) {
                Map<String, Object> article = article((String) id);
                Map<String, Object> slide = articleCell(article);
                slide.put("pic", article.get("pic_url"));
                slides.add(slide);
            }
            Map<String, Object> module = new LinkedHashMap<String, Object>();
            module.put("name", "banner");
            module.put("cells", slides);
            modules.add(module);
        }
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        list.put("name", "list_forum");
        list.put("classify_id", forum.get("classify_id"));
        list.put("more_url", "/api/?method=" + method);
        list.put("cells", cells);
        modules.add(list);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("modules", modules);
        return data;
    }

    /** One page (param "page") of the posts whose content holds the call's keyword, newest first, as feed rows. */
    List<Map<String, Object>> searchPosts(StubServer.Call call) {
        String keyword = call.param("keyword");
        String viewer = viewer(call);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> post : page(call, newestFirst(posts, "ut",
                post -> String.valueOf(post.get("content")).contains(keyword)))) {
            rows.add(postCell(post, viewer));
        }
        return rows;
    }

    /** A post as a feed row: counts as strings and is_praise (1 or 0) for the caller. */
    private Map<String, Object> postCell(Map<String, Object> post, String viewer) {
        Map<String, Object> cell = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"id", "uid", "nickname", "user_img", "ut", "content", "img"}) {
            cell.put(key, Store.copy(post.get(key)));
        }
        cell.put("comment", String.valueOf(commentCount(post)));
        cell.put("praise", String.valueOf(praisers(post).size()));
        cell.put("is_praise", praisers(post).contains(viewer) ? 1 : 0);
        cell.put("share_url", server.baseUrl() + "/cms/post?id=" + post.get("id"));
        return cell;
    }

    /** An article as a list row: flags "1"/"0" for collect, comment and share, and its page as onclick. */
    Map<String, Object> articleCell(Map<String, Object> article) {
        Map<String, Object> cell = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"id", "title", "desc", "update_time", "pic_url", "collect", "comment", "share"}) {
            cell.put(key, article.get(key));
        }
        Map<String, Object> onclick = new LinkedHashMap<String, Object>();
        onclick.put("type", "detail");
        onclick.put("url", server.baseUrl() + "/cms/article?p=" + article.get("id"));
        cell.put("onclick", onclick);
        return cell;
    }

    /** The web page of an article (/cms/article?p=ID) or of a post (/cms/post?id=ID). */
    void webPage(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.parseForm(exchange.getRequestURI().getRawQuery());
        String html = null;
        synchronized (server.store) {
            String path = exchange.getRequestURI().getPath();
            Map<String, Object> item = find(path.endsWith("/article") ? articles : posts,
                    path.endsWith("/article") ? query.get("p") : query.get("id"));
            if (item != null && path.endsWith("/article")) {
                html = (String) item.get("content");
            } else if (item != null) {
                StringBuilder body = new StringBuilder("<html><body><p>")
                        .append(escape((String) item.get("nickname"))).append("</p><p>")
                        .append(escape((String) item.get("content"))).append("</p>");
                for (Object photo : (List<?>) item.get("img")) {
                    body.append("<img src=\"").append(((Map<?, ?>) photo).get("original_url")).append("\"/>");
                }
                html = body.append("</body></html>").toString();
            }
        }
        if (html == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private Map<String, Object> post(String id) throws StubServer.ApiException {
        Map<String, Object> post = find(posts, id);
        if (post == null) {
            throw new StubServer.ApiException("帖子不存在");
        }
        return post;
    }

    private Map<String, Object> article(String tag) throws StubServer.ApiException {
        Map<String, Object> article = find(articles, tag);
        if (article == null) {
            throw new StubServer.ApiException("文章不存在");
        }
        return article;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String id) {
        for (Map<String, Object> item : items) {
            if (item.get("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> praisers(Map<String, Object> post) {
        return (List<String>) post.get("praised_by");
    }

    private int commentCount(Map<String, Object> post) {
        return newestFirst(postComments, "ut", c -> post.get("id").equals(c.get("post_id"))).size();
    }

    /** The ids of the articles the user collected, newest first. */
    List<String> collectedNewestFirst(String uid) {
        List<String> ids = new ArrayList<String>(collected(uid));
        Collections.reverse(ids);
        return ids;
    }

    /** The ids of the articles the user commented on, newest comment first, each once. */
    List<String> commentedNewestFirst(String uid) {
        List<String> ids = new ArrayList<String>();
        for (Map<String, Object> comment : newestFirst(articleComments, "rt", c -> uid.equals(c.get("uid")))) {
            if (!ids.contains(comment.get("article_id"))) {
                ids.add((String) comment.get("article_id"));
            }
        }
        return ids;
    }

    private Set<String> collected(String uid) {
        if (!collects.containsKey(uid)) {
            collects.put(uid, new java.util.LinkedHashSet<String>());
        }
        return collects.get(uid);
    }

    /** The caller's uid when the call carries a live session, else "" (a guest). */
    private String viewer(StubServer.Call call) {
        try {
            return uid(server.accounts.user(call));
        } catch (StubServer.ApiException e) {
            return "";
        }
    }

    private static String uid(Map<String, Object> user) {
        return (String) user.get("uid");
    }

    /** A new post or comment by this user: uid, nickname and picture as they are now. */
    private static Map<String, Object> byUser(Map<String, Object> user) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("uid", user.get("uid"));
        item.put("nickname", user.get("nickname"));
        item.put("user_img", user.get("user_img"));
        return item;
    }

    /** The matching items, newest first by the epoch-seconds field; of equal times the later added first. */
    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items, final String time,
            Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            if (filter.test(item)) {
                matching.add(0, item);
            }
        }
        matching.sort((a, b) -> Long.compare(Long.parseLong((String) b.get(time)), Long.parseLong((String) a.get(time))));
        return matching;
    }

    /** The call's page (param "page", from 1) of the items, as copies. */
    private static List<Map<String, Object>> page(StubServer.Call call, List<Map<String, Object>> items) {
        return Store.copy(Store.page(call, items, PAGE_SIZE));
    }

    private static Map<String, Object> state(int state) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("state", state);
        return data;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
