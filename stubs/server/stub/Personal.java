/*
 * Stand-in backend (see StubServer): addresses, messages, friends and my articles.
 * Each user's addresses ("addresses": consignee, phone, district, address; at most one is_default
 * "1"), messages ("messages": title, desc, t in epoch seconds, pic_url, is_read, onclick route) and
 * friends ("friends": the users who came in through the user's share; a friend who is a user of
 * Accounts shows the user's live nickname and phone) are seeded from personal.json. "My articles"
 * are the articles the user collected and commented on in Community (user.collect, user.comment),
 * newest first. Lists go out a page of PAGE_SIZE at a time.
 */
package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Personal {
    /** Rows per page, as the app pages addresses, messages, friends and articles. */
    static final int PAGE_SIZE = 10;

    final StubServer server;
    /** id, uid, consignee, phone, district, address, is_default; in the order they were added. */
    final List<Map<String, Object>> addresses;
    /** message_id, uid, title, desc, t, pic_url, is_read, onclick. */
    final List<Map<String, Object>> messages;
    /** uid (whose friend), friend_uid, time, and nickname and phone of a friend who is no user here. */
    final List<Map<String, Object>> friends;

    Personal(StubServer server) {
        this.server = server;
        addresses = server.store.list("addresses");
        messages = server.store.list("messages");
        friends = server.store.list("friends");
        int lastId = 0;
        for (Map<String, Object> address : addresses) {
            lastId = Math.max(lastId, Integer.parseInt((String) address.get("id")));
        }
        final int firstNewId = lastId + 1;

        server.register("shop.addressList", call -> {
            String uid = uid(call);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> address : addresses) {
                if (uid.equals(address.get("uid"))) {
                    list.add(withoutUid(address));
                }
            }
            return listOf(Store.page(call, list, PAGE_SIZE));
        });
        server.register("shop.addAddress", call -> {
            String uid = uid(call);
            Map<String, Object> address;
            if (call.param("id").isEmpty()) {
                address = new LinkedHashMap<String, Object>();
                address.put("id", null);
                address.put("uid", uid);
            } else {
                address = address(uid, call.param("id"));
            }
            String[] fields = {"consignee", "phone", "district", "address"};
            for (String field : fields) {
                if (call.param(field).trim().isEmpty()) {
                    throw new StubServer.ApiException("请填写完整的收货信息");
                }
            }
            if (!call.param("phone").trim().matches("1\\d{10}")) {
                throw new StubServer.ApiException("手机号码格式有误");
            }
            for (String field : fields) {
                address.put(field, call.param(field).trim());
            }
            if (address.get("id") == null) {
                address.put("id", call.store.nextId("address", firstNewId));
                address.put("is_default", "0");
                addresses.add(address);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("id", address.get("id"));
            return data;
        });
        // With is_del=1 the address is deleted; with the id alone it becomes the default one.
        server.register("shop.editAddress", call -> {
            Map<String, Object> address = address(uid(call), call.param("id"));
            if ("1".equals(call.param("is_del"))) {
                addresses.remove(address);
            } else {
                for (Map<String, Object> other : addresses) {
                    if (address.get("uid").equals(other.get("uid"))) {
                        other.put("is_default", other == address ? "1" : "0");
                    }
                }
            }
            return new LinkedHashMap<String, Object>();
        });

        server.register("user.message", call -> {
            String uid = uid(call);
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> message : messages) {
                if (uid.equals(message.get("uid"))) {
                    mine.add(withoutUid(message));
                }
            }
            Collections.sort(mine, (a, b) -> Long.compare(Long.parseLong((String) b.get("t")),
                    Long.parseLong((String) a.get("t"))));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("messages", Store.page(call, mine, PAGE_SIZE));
            return data;
        });
        server.register("user.messageReadRecord", call -> {
            String uid = uid(call);
            for (Map<String, Object> message : messages) {
                if (uid.equals(message.get("uid")) && call.param("message_id").equals(message.get("message_id"))) {
                    message.put("is_read", "1");
                    return new LinkedHashMap<String, Object>();
                }
            }
            throw new StubServer.ApiException("消息不存在");
        });

        server.register("shop.shareRelation", call -> {
            String uid = uid(call);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> friend : friends) {
                if (uid.equals(friend.get("uid"))) {
                    Map<String, Object> user = server.accounts.users.get(friend.get("friend_uid"));
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("uid", friend.get("friend_uid"));
                    row.put("time", friend.get("time"));
                    row.put("nickname", (user == null ? friend : user).get("nickname"));
                    row.put("phone", (user == null ? friend : user).get("phone"));
                    list.add(row);
                }
            }
            Collections.sort(list, (a, b) -> ((String) b.get("time")).compareTo((String) a.get("time")));
            return listOf(Store.page(call, list, PAGE_SIZE));
        });

        server.register("user.myCollect",
                call -> articles(call, server.community.collectedNewestFirst(uid(call)), "list_article_collect"));
        server.register("user.myComment",
                call -> articles(call, server.community.commentedNewestFirst(uid(call)), "list_article_comment"));
    }

    private String uid(StubServer.Call call) throws StubServer.ApiException {
        return (String) server.accounts.user(call).get("uid");
    }

    /** The user's address of this id, or a refusal. */
    private Map<String, Object> address(String uid, String id) throws StubServer.ApiException {
        for (Map<String, Object> address : addresses) {
            if (uid.equals(address.get("uid")) && id.equals(address.get("id"))) {
                return address;
            }
        }
        throw new StubServer.ApiException("地址不存在");
    }

    /**
     * The page of the user's collected or commented articles as the app reads it: one module of
     * this name whose cells are the articles, each opening the article page.
     */
    private Map<String, Object> articles(StubServer.Call call, List<String> ids, String name) {
        List<Map<String, Object>> cells = new ArrayList<Map<String, Object>>();
        for (String id : ids) {
            for (Map<String, Object> article : server.community.articles) {
                if (id.equals(article.get("id"))) {
                    cells.add(server.community.articleCell(article));
                }
            }
        }
        Map<String, Object> module = new LinkedHashMap<String, Object>();
        module.put("name", name);
        module.put("cells", Store.page(call, cells, PAGE_SIZE));
        List<Map<String, Object>> modules = new ArrayList<Map<String, Object>>();
        modules.add(module);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("modules", modules);
        return data;
    }

    /** The rows of the "page" param's page (from 1). */
    private static Map<String, Object> listOf(List<Map<String, Object>> rows) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("list", rows);
        return data;
    }

    /** A row as it goes out: without the owner's uid. */
    private static Map<String, Object> withoutUid(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
        copy.remove("uid");
        return copy;
    }
}
