/*
 * Stand-in backend (see StubServer): web pages, forms and third-party login.
 *
 * - Server-built forms, from the seed's "forms" by the page URL's "p" (/api/?method=form.detail&p=NAME),
 *   and form.submit, which checks and keeps what a logged-in user sent, photos included.
 * - The app's own web pages, from the seed's "web_pages", served at /web/NAME: other.privacy
 *   answers the privacy page's address, other.clause the service terms page itself (the two ways
 *   the app takes an app page), and user.shareUrl the caller's invitation page for app sharing.
 * - user.openLogin: one account per provider identity (flag 2 WeChat, 3 QQ, 4 Weibo), made on its
 *   first sign-in. QQ and Weibo send "openid|||token" / "uid|||token"; WeChat sends a sign-in code,
 *   which a real server exchanges with WeChat for the user's openid. There is no WeChat server
 *   here, so the code itself stands for the user.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers its API handlers with the StubServer in the constructor, reading the seed's form and
 * page tables once from server.store; the handlers then share those maps, the in-memory
 * submissions list and the openIds index, none of which is written back to the store. form()
 * resolves a tag or fails with an ApiException, and form.submit walks that form's modules in
 * order, stopping at the first empty field, unknown option or more than nine photos before
 * anything is kept. servePage and other.clause both read web_pages through page(), so a page
 * missing from the seed gives 404 from servePage. user.openLogin adds new accounts to the
 * accounts' users map through newAccount.
 */
public final class Web {
    static final int MAX_PHOTOS = 9;

    final StubServer server;
    final Map<String, Map<String, Object>> forms;
    final Map<String, Map<String, Object>> pages;
    /** What form.submit kept: id, tag, uid, fields (form_name to value), photos (form_name to URLs). */
    public final List<Map<String, Object>> submissions = new ArrayList<Map<String, Object>>();
    /** uid by provider identity ("flag:openid"). */
    final Map<String, String> openIds = new LinkedHashMap<String, String>();

    Web(final StubServer server) {
        this.server = server;
        this.forms = server.store.map("forms");
        this.pages = server.store.map("web_pages");
        server.register("form.detail", call -> Store.copy(form(call.query.get("p"))));
        server.register("form.submit", call -> {
            Map<String, Object> user = server.accounts.user(call);
            String tag = call.param("tag");
            Map<String, Object> fields = new LinkedHashMap<String, Object>();
            Map<String, Object> photos = new LinkedHashMap<String, Object>();
            for (Map<String, Object> module : modules(form(tag))) {
                String name = (String) module.get("form_name");
                String kind = (String) module.get("name");
                if (name == null) {
                    continue;
                }
                if (kind.equals("form_photo")) {
                    List<String> urls = call.files.containsKey(name) ? call.files.get(name) : new ArrayList<String>();
                    if (urls.size() > MAX_PHOTOS) {
                        throw new StubServer.ApiException("最多上传" + MAX_PHOTOS + "张图片");
                    }
                    photos.put(name, urls);
                } else if (kind.startsWith("form_")) {
                    String value = call.param(name).trim();
                    if (value.isEmpty()) {
                        throw new StubServer.ApiException((String) module.get("placeholder"));
                    }
                    if (module.get("options") instanceof List && !optionTexts(module).contains(value)) {
                        throw new StubServer.ApiException(module.get("title") + "的选项有误");
                    }
                    fields.put(name, value);
                }
            }
            Map<String, Object> submission = new LinkedHashMap<String, Object>();
            submission.put("id", call.store.nextId("form_submission", 1));
            submission.put("tag", tag);
            submission.put("uid", user.get("uid"));
            submission.put("fields", fields);
            submission.put("photos", photos);
            submissions.add(submission);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("id", submission.get("id"));
            return data;
        });
        server.register("other.privacy", call -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("url", server.baseUrl() + "/web/privacy");
            return data;
        });
        server.register("other.clause", call -> new StubServer.Html(page("clause")));
        server.register("user.shareUrl", call -> {
            Map<String, Object> user = server.accounts.user(call);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("url", server.baseUrl() + "/web/share?uid=" + user.get("uid"));
            return data;
        });
        server.register("user.openLogin", call -> {
            String flag = call.param("flag");
            String provider = flag.equals("2") ? "微信" : flag.equals("3") ? "QQ" : flag.equals("4") ? "微博" : null;
            if (provider == null) {
                throw new StubServer.ApiException("不支持的登录方式");
            }
            String openId = call.param("code");
            if (!flag.equals("2")) {
                String[] parts = openId.split("\\|\\|\\|", -1);
                if (parts.length != 2 || parts[1].isEmpty()) {
                    throw new StubServer.ApiException("授权信息有误");
                }
                openId = parts[0];
            }
            if (openId.isEmpty()) {
                throw new StubServer.ApiException("授权信息有误");
            }
            String uid = openIds.get(flag + ":" + openId);
            if (uid == null) {
                uid = newAccount(call.store, provider);
                openIds.put(flag + ":" + openId, uid);
            }
            return server.accounts.session(server.accounts.users.get(uid));
        });
    }

    /** A new account of a provider's user, with no phone or password, and its uid. */
    private String newAccount(Store store, String provider) {
        int lastUid = 1000;
        for (String uid : server.accounts.users.keySet()) {
            lastUid = Math.max(lastUid, Integer.parseInt(uid));
        }
        String uid = store.nextId("uid", lastUid + 1);
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("uid", uid);
        user.put("phone", "");
        user.put("password", "");
        user.put("nickname", provider + "用户" + uid);
        user.put("sex", "2");
        user.put("city", "");
        user.put("user_img", "");
        server.accounts.users.put(uid, user);
        return uid;
    }

    private Map<String, Object> form(String tag) throws StubServer.ApiException {
        Map<String, Object> form = tag == null ? null : forms.get(tag);
        if (form == null) {
            throw new StubServer.ApiException("表单不存在");
        }
        return form;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> modules(Map<String, Object> form) {
        return (List<Map<String, Object>>) form.get("modules");
    }

    @SuppressWarnings("unchecked")
    private static List<String> optionTexts(Map<String, Object> module) {
        List<String> texts = new ArrayList<String>();
        for (Map<String, Object> option : (List<Map<String, Object>>) module.get("options")) {
            texts.add((String) option.get("text"));
        }
        return texts;
    }

    private String page(String name) {
        Map<String, Object> page = pages.get(name);
        return page == null ? null : (String) page.get("html");
    }

    /** Serves /web/NAME: the page's HTML, or 404. */
    void servePage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String html = page(path.substring(path.lastIndexOf('/') + 1));
        if (html == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
