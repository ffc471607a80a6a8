/*
 * Stand-in backend (see StubServer): the cart as the app lists and edits it, orders and payment.
 *
 * - The cart lines live in Catalog (cartLines, setCartQuantity, removeCartLines); the cart methods
 *   here show and edit them: one flat list, or in the shop modes (multishop.X) one list per store.
 * - An order is made from sub-goods and quantities ({"sub_goods_id":quantity,...}) with the
 *   catalogue's prices and stock at that moment (the stock is taken, and put back when the order
 *   is cancelled), the store's post fee once, and one address of the user's (Personal). Its lines
 *   leave the cart. In the shop modes an order holds one store's goods only.
 * - States (trade_state): 1 unpaid, 2 paid (or cash on delivery) awaiting shipment, 3 shipped,
 *   4 received and awaiting comment, 7 commented, 8 closed. The user's actions move an order
 *   1 to 2 (pay), 1 to 8 (cancel), 3 to 4 (confirm receipt), 4 to 7 (comment), and delete 4, 7
 *   and 8; 2 to 3 is the merchant's, so only the seed ("orders") holds orders there.
 * - Payment: the app pays an order under its id (pay_id). pay.weiXinPay and pay.aliPay start a
 *   payment at WeChat or Alipay (a pay record, "pay_records" in the seed) and hand the app what
 *   their SDK takes; the money reaches the provider, not this server, so pay.checkIsPay asks the
 *   provider. There is none here: its stand-in (paidAtProvider) holds no payment unless a test
 *   puts one there, as a payment SDK stand-in answers unpaid unless a test says otherwise.
 */
package stub;

import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Serves the app's cart, order and payment calls through handlers that the constructor registers
 * on the server. The handlers read and edit the orders, pay records and cart lines held in
 * server.store and Catalog, and the public methods let tests read orders and mark a payment as
 * paid at the provider.
 */
public final class Orders {
    /** Rows per page of the order list, as the app pages it. */
    static final int PAGE_SIZE = 10;
    /** The key this merchant signs the provider's pay orders with. */
    private static final String MERCHANT_KEY = "ygowpt-stub-merchant-key";
    /** The list's words for the states (trade_state in the detail is the number). */
    private static final Map<Integer, String> STATE_TEXTS = new LinkedHashMap<Integer, String>();

    static {
        STATE_TEXTS.put(1, "待付款");
        STATE_TEXTS.put(2, "待发货");
        STATE_TEXTS.put(3, "待收货");
        STATE_TEXTS.put(4, "待评价");
        STATE_TEXTS.put(7, "交易完成");
        STATE_TEXTS.put(8, "交易关闭");
    }

    final StubServer server;
    /**
     * order_id, uid, store_id, state, lines (sub_goods_id, goods_id, name, attr, thumb_pic, price,
     * quantity; evaluate and content once commented), post_fee, consignee, phone, address,
     * express_url, deleted.
     */
    final List<Map<String, Object>> orders;
    /** pay_id (the order's id), order_id, way (wechat, alipay, cod), paid, paid_at. */
    final List<Map<String, Object>> payRecords;
    /** The pay ids whose money the payment provider holds (see paidAtProvider). */
    private final Set<String> paidAtProvider = new HashSet<String>();
    private final String wechatAppId;
    /** The catalogue's goods and the stores as seeded, for what never changes (post fee, activity, names). */
    private final List<Map<String, Object>> seedGoods;
    private final List<Map<String, Object>> stores;

    Orders(StubServer server) throws IOException {
        this.server = server;
        orders = server.store.list("orders");
        payRecords = server.store.list("pay_records");
        seedGoods = server.store.list("goods");
        stores = server.store.list("stores");
        int lastId = 0;
        for (Map<String, Object> order : orders) {
            order.put("state", number(order.get("state")));
            lastId = Math.max(lastId, Integer.parseInt((String) order.get("order_id")));
        }
        final int firstNewId = lastId + 1;
        Map<String, Object> settings = StubServer.readJson(new File("src/main/assets/dm_config.json"));
        wechatAppId = (String) ((Map<?, ?>) settings.get("social_share")).get("WechatAppID");

        server.register("shop.listCartGoods", this::cart);
        server.register("shop.modCartGoods", call -> {
            String uid = uid(call);
            Map<String, Integer> quantities = quantities(call);
            // All or none: every quantity is checked against the stock before any is set.
            for (Map.Entry<String, Integer> entry : quantities.entrySet()) {
                Map<String, Object> line = server.catalog.line(entry.getKey(), entry.getValue());
                if (line != null && entry.getValue() > number(line.get("stock"))) {
                    throw new StubServer.ApiException("库存不足");
                }
            }
            for (Map.Entry<String, Integer> entry : quantities.entrySet()) {
                server.catalog.setCartQuantity(uid, entry.getKey(), entry.getValue());
            }
            return new LinkedHashMap<String, Object>();
        });
        server.register("shop.delCartGoods", call -> {
            List<String> ids = new ArrayList<String>();
            for (String id : call.param("sub_goods_ids").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
            if (ids.isEmpty()) {
                throw new StubServer.ApiException("请选择要删除的商品");
            }
            server.catalog.removeCartLines(uid(call), ids);
            return new LinkedHashMap<String, Object>();
        });
        // Clears the lines that can no longer be bought (off shelf or out of stock).
        server.register("shop.clearCartGoods", call -> {
            String uid = uid(call);
            List<String> invalid = new ArrayList<String>();
            for (Map<String, Object> line : server.catalog.cartLines(uid)) {
                if (number(line.get("state")) != 1) {
                    invalid.add((String) line.get("sub_goods_id"));
                }
            }
            server.catalog.removeCartLines(uid, invalid);
            return new LinkedHashMap<String, Object>();
        });

        server.register("shop.previewOrder", this::preview);
        server.register("shop.makeOrder", call -> {
            String uid = uid(call);
            List<Map<String, Object>> lines = lines(call);
            Map<String, Object> address = address(uid, call.param("id"));
            if (address == null) {
                throw new StubServer.ApiException("请选择收货地址");
            }
            Map<String, Object> order = new LinkedHashMap<String, Object>();
            order.put("order_id", call.store.nextId("order", firstNewId));
            order.put("uid", uid);
            order.put("store_id", lines.get(0).get("store_id"));
            order.put("state", 1);
            List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
            List<String> ids = new ArrayList<String>();
            for (Map<String, Object> line : lines) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("sub_goods_id", line.get("sub_goods_id"));
                row.put("goods_id", line.get("goods_id"));
                row.put("name", line.get("name"));
                row.put("attr", line.get("attr_value"));
                row.put("thumb_pic", line.get("thumb_pic"));
                row.put("price", line.get("sub_now_price"));
                row.put("quantity", line.get("quantity"));
                kept.add(row);
                ids.add((String) line.get("sub_goods_id"));
                server.catalog.addStock((String) line.get("sub_goods_id"), -number(line.get("quantity")));
            }
            order.put("lines", kept);
            order.put("post_fee", postFee(lines));
            order.put("consignee", address.get("consignee"));
            order.put("phone", address.get("phone"));
            order.put("address", address.get("district") + " " + address.get("address"));
            order.put("express_url", "");
            orders.add(order);
            server.catalog.removeCartLines(uid, ids);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("order_id", order.get("order_id"));
            return data;
        });
        server.register("shop.orderList", this::list);
        server.register("shop.orderDetail", call -> detail(order(call, "order_id")));
        server.register("shop.editOrder", this::edit);
        server.register("shop.batchComment", this::comment);

        server.register("pay.getOrderInfo", call -> {
            Map<String, Object> order = unpaid(order(call, "order_id"));
            List<Map<String, Object>> lines = linesOf(order);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("order_id", order.get("order_id"));
            data.put("name", lines.get(0).get("name") + (lines.size() > 1 ? "等" + lines.size() + "件商品" : ""));
            data.put("pay_money", money(total(order)));
            data.put("open_pay", new ArrayList<String>(java.util.Arrays.asList("wechat", "alipay", "cod")));
            return data;
        });
        server.register("pay.weiXinPay", call -> {
            Map<String, Object> order = unpaid(order(call, "pay_id"));
            String payId = startPayment(order, "wechat");
            Map<String, String> req = new TreeMap<String, String>();
            req.put("appid", wechatAppId);
            req.put("partnerid", "1900000109");
            // Real WeChat Pay gets the prepayid from its unified order API. This stub makes it
            // from the pay id and a counter instead, and never calls WeChat.
            req.put("prepayid", "wx" + payId + call.store.nextId("prepay", 1));
            req.put("package", "Sign=WXPay");
            req.put("noncestr", md5(payId + System.nanoTime()).substring(0, 16));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", sign(req));
            return new LinkedHashMap<String, Object>(req);
        });
        server.register("pay.aliPay", call -> {
            Map<String, Object> order = unpaid(order(call, "pay_id"));
            String payId = startPayment(order, "alipay");
            List<Map<String, Object>> lines = linesOf(order);
            String info = "partner=\"2088000000000000\"&seller_id=\"pay@ygowpt.example.com\""
                    + "&out_trade_no=\"" + payId + "\"&subject=\"" + lines.get(0).get("name") + "\""
                    + "&body=\"订单" + payId + "\"&total_fee=\"" + money(total(order)) + "\""
                    + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                    + "&it_b_pay=\"30m\"";
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("params", info + "&sign=\"" + md5(info + MERCHANT_KEY) + "\"&sign_type=\"MD5\"");
            return data;
        });
        // Cash on delivery: nothing is paid now; the order goes on to the merchant for shipment.
        server.register("pay.cod", call -> {
            Map<String, Object> order = unpaid(order(call, "pay_id"));
            startPayment(order, "cod");
            order.put("state", 2);
            return new LinkedHashMap<String, Object>();
        });
        server.register("pay.checkIsPay", call -> {
            Map<String, Object> order = order(call, "pay_id");
            Map<String, Object> record = payRecord((String) order.get("order_id"));
            if (record != null && !Boolean.TRUE.equals(record.get("paid"))
                    && !"cod".equals(record.get("way")) && paidAtProvider.remove(record.get("pay_id"))) {
                record.put("paid", true);
                record.put("paid_at", String.valueOf(System.currentTimeMillis() / 1000));
                if (number(order.get("state")) == 1) {
                    order.put("state", 2);
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("pay_id", order.get("order_id"));
            data.put("state", record != null && Boolean.TRUE.equals(record.get("paid")) ? 1 : 0);
            return data;
        });
    }

    /**
     * For tests, as the payment provider: it holds the money of this payment (as when the user
     * paid in the WeChat or Alipay app, whose stand-ins a test told to answer paid). pay.checkIsPay
     * finds it once the app has started that payment.
     */
    public void paidAtProvider(String payId) {
        synchronized (server.store) {
            paidAtProvider.add(payId);
        }
    }

    /** A copy of the order as stored (state, lines, address, deleted...), or null for none. */
    public Map<String, Object> order(String orderId) {
        synchronized (server.store) {
            for (Map<String, Object> order : orders) {
                if (order.get("order_id").equals(orderId)) {
                    return Store.copy(order);
                }
            }
            return null;
        }
    }

    /** Copies of a user's orders as stored, deleted ones too, oldest first. */
    public List<Map<String, Object>> ordersOf(String uid) {
        synchronized (server.store) {
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> order : orders) {
                if (uid.equals(order.get("uid"))) {
                    mine.add(Store.<Map<String, Object>>copy(order));
                }
            }
            return mine;
        }
    }

    // ----- cart -----

    private Object cart(StubServer.Call call) throws StubServer.ApiException {
        List<Map<String, Object>> lines = server.catalog.cartLines(uid(call));
        Map<String, Object> module = new LinkedHashMap<String, Object>();
        module.put("name", "cart_list");
        if (call.method.startsWith("multishop.")) {
            Map<String, Map<String, Object>> stores = new LinkedHashMap<String, Map<String, Object>>();
            for (Map<String, Object> line : lines) {
                String storeId = (String) line.get("store_id");
                if (!stores.containsKey(storeId)) {
                    Map<String, Object> store = new LinkedHashMap<String, Object>();
                    store.put("store_id", storeId);
                    store.put("store_name", storeName(storeId));
                    store.put("list", new ArrayList<Map<String, Object>>());
                    stores.put(storeId, store);
                }
                listOf(stores.get(storeId)).add(line);
            }
            module.put("cells", new ArrayList<Map<String, Object>>(stores.values()));
        } else {
            Map<String, Object> cells = new LinkedHashMap<String, Object>();
            cells.put("list", lines);
            module.put("cells", cells);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("modules", Collections.singletonList(module));
        return data;
    }

    // ----- making an order -----

    private Object preview(StubServer.Call call) throws StubServer.ApiException {
        String uid = uid(call);
        List<Map<String, Object>> lines = lines(call);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        Map<String, Object> address = null;
        for (Map<String, Object> a : server.personal.addresses) {
            if (uid.equals(a.get("uid")) && "1".equals(a.get("is_default"))) {
                address = a;
            }
        }
        data.put("consignee", address == null ? "" : address.get("consignee"));
        data.put("phone", address == null ? "" : address.get("phone"));
        data.put("address", address == null ? "" : address.get("district") + " " + address.get("address"));
        data.put("address_id", address == null ? "" : address.get("id"));
        double money = 0;
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        Set<String> activities = new java.util.LinkedHashSet<String>();
        for (Map<String, Object> line : lines) {
            money += decimal(line.get("sub_total"));
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("sub_goods_id", line.get("sub_goods_id"));
            row.put("sub_goods_img", line.get("thumb_pic"));
            row.put("sub_goods_name", line.get("name"));
            row.put("sub_goods_attr", line.get("attr_value"));
            row.put("sub_goods_price", line.get("sub_now_price"));
            row.put("quantity", line.get("quantity"));
            rows.add(row);
            Map<String, Object> g = seedGoods((String) line.get("goods_id"));
            for (Map<String, Object> activity : server.store.<Map<String, Object>>list("activities")) {
                if (activity.get("activity_id").equals(g.get("activity_id"))) {
                    activities.add((String) activity.get("name"));
                }
            }
        }
        data.put("money", money(money));
        data.put("post_fee", postFee(lines));
        data.put("order_detail", rows);
        data.put("activity", new ArrayList<String>(activities));
        return data;
    }

    /**
     * The order's lines (as Catalog.line shows them) from sub_goods_ids {"id":quantity,...}: each
     * on shelf with the stock for its quantity; in the shop modes all of one store.
     */
    private List<Map<String, Object>> lines(StubServer.Call call) throws StubServer.ApiException {
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, Integer> entry : quantities(call).entrySet()) {
            Map<String, Object> line = server.catalog.line(entry.getKey(), entry.getValue());
            if (line == null) {
                throw new StubServer.ApiException("商品不存在");
            }
            if (entry.getValue() < 1) {
                throw new StubServer.ApiException("数量错误");
            }
            if (number(line.get("state")) != 1) {
                throw new StubServer.ApiException(line.get("name") + " 已失效");
            }
            if (entry.getValue() > number(line.get("stock"))) {
                throw new StubServer.ApiException(line.get("name") + " 库存不足");
            }
            if (call.method.startsWith("multishop.") && !lines.isEmpty()
                    && !lines.get(0).get("store_id").equals(line.get("store_id"))) {
                throw new StubServer.ApiException("一个订单只能包含一个店铺的商品");
            }
            lines.add(line);
        }
        if (lines.isEmpty()) {
            throw new StubServer.ApiException("请选择商品");
        }
        return lines;
    }

    /** sub_goods_ids as the app sends it, {"id":quantity,...}, in its order. */
    private static Map<String, Integer> quantities(StubServer.Call call) throws StubServer.ApiException {
        Map<String, Object> sent;
        try {
            sent = StubServer.GSON.fromJson(call.param("sub_goods_ids"),
                    new com.google.gson.reflect.TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        } catch (JsonParseException e) {
            throw new StubServer.ApiException("商品参数错误");
        }
        Map<String, Integer> quantities = new LinkedHashMap<String, Integer>();
        if (sent != null) {
            for (Map.Entry<String, Object> entry : sent.entrySet()) {
                try {
                    quantities.put(entry.getKey(), (int) decimal(entry.getValue()));
                } catch (NumberFormatException e) {
                    throw new StubServer.ApiException("数量错误");
                }
            }
        }
        return quantities;
    }

    /** One post fee per order: the highest of its goods'. */
    private String postFee(List<Map<String, Object>> lines) {
        double fee = 0;
        for (Map<String, Object> line : lines) {
            fee = Math.max(fee, decimal(seedGoods((String) line.get("goods_id")).get("post_fee")));
        }
        return money(fee);
    }

    /** The user's address of this id, or null. */
    private Map<String, Object> address(String uid, String id) {
        for (Map<String, Object> address : server.personal.addresses) {
            if (uid.equals(address.get("uid")) && id.equals(address.get("id"))) {
                return address;
            }
        }
        return null;
    }

    // ----- the user's orders -----

    /** The user's orders of a tab (order_type: 0 all, 1 to 4 the states 1 to 4, 5 refunds: none here), newest first, paged. */
    private Object list(StubServer.Call call) throws StubServer.ApiException {
        String uid = uid(call);
        int type = call.param("order_type").matches("\\d+") ? Integer.parseInt(call.param("order_type")) : 0;
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : orders) {
            int state = number(order.get("state"));
            if (uid.equals(order.get("uid")) && !Boolean.TRUE.equals(order.get("deleted"))
                    && (type == 0 || (type <= 4 && state == type))) {
                rows.add(row(order));
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("order_id")),
                Long.parseLong((String) a.get("order_id"))));
        return Store.page(call, rows, PAGE_SIZE);
    }

    /** An order as the list shows it. */
    private Map<String, Object> row(Map<String, Object> order) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("order_id", order.get("order_id"));
        row.put("money", money(goodsMoney(order)));
        row.put("post_fee", order.get("post_fee"));
        row.put("trade_state", STATE_TEXTS.get(number(order.get("state"))));
        List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> line : linesOf(order)) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("sub_goods_id", line.get("sub_goods_id"));
            item.put("thumb_pic", picture(line.get("thumb_pic")));
            item.put("name", line.get("name"));
            item.put("attr", line.get("attr"));
            item.put("quantity", line.get("quantity"));
            item.put("sub_now_price", line.get("price"));
            item.put("sub_total", money(decimal(line.get("price")) * number(line.get("quantity"))));
            goods.add(item);
        }
        row.put("order_detail", goods);
        row.put("express_url", order.get("express_url"));
        row.put("store_id", order.get("store_id"));
        row.put("store_name", storeName((String) order.get("store_id")));
        return row;
    }

    /** An order as its detail page shows it. */
    private Map<String, Object> detail(Map<String, Object> order) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("order_id", order.get("order_id"));
        data.put("consignee", order.get("consignee"));
        data.put("phone", order.get("phone"));
        data.put("address", order.get("address"));
        data.put("money", money(goodsMoney(order)));
        data.put("discount", money(0));
        data.put("post_fee", order.get("post_fee"));
        Map<String, Object> store = store((String) order.get("store_id"));
        data.put("custom_url", store == null || store.get("telephone") == null ? "" : "tel://" + store.get("telephone"));
        data.put("express_url", order.get("express_url"));
        data.put("store_name", storeName((String) order.get("store_id")));
        data.put("trade_state", number(order.get("state")));
        List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> line : linesOf(order)) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("sub_goods_id", line.get("sub_goods_id"));
            item.put("sub_goods_img", picture(line.get("thumb_pic")));
            item.put("sub_goods_name", line.get("name"));
            item.put("sub_goods_attr", line.get("attr"));
            item.put("sub_goods_price", line.get("price"));
            item.put("quantity", line.get("quantity"));
            goods.add(item);
        }
        data.put("order_detail", goods);
        return data;
    }

    /** cancel (unpaid: closed, stock back), affirm (shipped: received), del (received, commented or closed). */
    private Object edit(StubServer.Call call) throws StubServer.ApiException {
        Map<String, Object> order = order(call, "order_id");
        int state = number(order.get("state"));
        switch (call.param("type")) {
            case "cancel":
                if (state != 1) {
                    throw new StubServer.ApiException("只能取消未付款的订单");
                }
                order.put("state", 8);
                for (Map<String, Object> line : linesOf(order)) {
                    server.catalog.addStock((String) line.get("sub_goods_id"), number(line.get("quantity")));
                }
                break;
            case "affirm":
                if (state != 3) {
                    throw new StubServer.ApiException("订单尚未发货");
                }
                order.put("state", 4);
                break;
            case "del":
                if (state != 4 && state != 7 && state != 8) {
                    throw new StubServer.ApiException("订单未完成，不能删除");
                }
                order.put("deleted", true);
                break;
            default:
                throw new StubServer.ApiException("未知的操作");
        }
        return new LinkedHashMap<String, Object>();
    }

    /** detail: [{sub_goods_id, evaluate 1 to 5, content}], one for each line of a received order. */
    private Object comment(StubServer.Call call) throws StubServer.ApiException {
        Map<String, Object> order = order(call, "order_id");
        if (number(order.get("state")) != 4) {
            throw new StubServer.ApiException("该订单不能评价");
        }
        List<Map<String, Object>> sent;
        try {
            sent = StubServer.GSON.fromJson(call.param("detail"),
                    new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (JsonParseException e) {
            throw new StubServer.ApiException("评价内容有误");
        }
        Map<String, Map<String, Object>> bySub = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> item : sent == null ? new ArrayList<Map<String, Object>>() : sent) {
            int evaluate = (int) decimal(item.get("evaluate"));
            if (evaluate < 1 || evaluate > 5) {
                throw new StubServer.ApiException("评分应为1到5分");
            }
            bySub.put(String.valueOf(item.get("sub_goods_id")), item);
        }
        for (Map<String, Object> line : linesOf(order)) {
            if (!bySub.containsKey(line.get("sub_goods_id"))) {
                throw new StubServer.ApiException("请评价订单中的每件商品");
            }
        }
        for (Map<String, Object> line : linesOf(order)) {
            Map<String, Object> item = bySub.get(line.get("sub_goods_id"));
            line.put("evaluate", (int) decimal(item.get("evaluate")));
            line.put("content", item.get("content") == null ? "" : String.valueOf(item.get("content")));
        }
        order.put("state", 7);
        return new LinkedHashMap<String, Object>();
    }

    // ----- payment -----

    /** The order, refused unless it still waits for payment. */
    private static Map<String, Object> unpaid(Map<String, Object> order) throws StubServer.ApiException {
        if (number(order.get("state")) != 1) {
            throw new StubServer.ApiException(number(order.get("state")) == 8 ? "订单已关闭" : "该订单不是待付款订单");
        }
        return order;
    }

    /** Starts (or restarts, in another way) the order's payment; returns its pay id. */
    private String startPayment(Map<String, Object> order, String way) {
        String orderId = (String) order.get("order_id");
        Map<String, Object> record = payRecord(orderId);
        if (record == null) {
            record = new LinkedHashMap<String, Object>();
            record.put("pay_id", orderId);
            record.put("order_id", orderId);
            payRecords.add(record);
        }
        record.put("way", way);
        record.put("paid", false);
        record.put("paid_at", "");
        return orderId;
    }

    private Map<String, Object> payRecord(String orderId) {
        for (Map<String, Object> record : payRecords) {
            if (orderId.equals(record.get("order_id"))) {
                return record;
            }
        }
        return null;
    }

    /** The provider's sign over the sorted fields and the merchant key. */
    private static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        return md5(text + "key=" + MERCHANT_KEY).toUpperCase(Locale.ROOT);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ----- helpers -----

    private String uid(StubServer.Call call) throws StubServer.ApiException {
        return (String) server.accounts.user(call).get("uid");
    }

    /** The caller's order named by this param, refused when it is none of the caller's or deleted. */
    private Map<String, Object> order(StubServer.Call call, String param) throws StubServer.ApiException {
        String uid = uid(call);
        for (Map<String, Object> order : orders) {
            if (order.get("order_id").equals(call.param(param)) && uid.equals(order.get("uid"))
                    && !Boolean.TRUE.equals(order.get("deleted"))) {
                return order;
            }
        }
        throw new StubServer.ApiException("订单不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> linesOf(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("lines");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> listOf(Map<String, Object> store) {
        return (List<Map<String, Object>>) store.get("list");
    }

    private static double goodsMoney(Map<String, Object> order) {
        double money = 0;
        for (Map<String, Object> line : linesOf(order)) {
            money += decimal(line.get("price")) * number(line.get("quantity"));
        }
        return money;
    }

    private static double total(Map<String, Object> order) {
        return goodsMoney(order) + decimal(order.get("post_fee"));
    }

    private Map<String, Object> seedGoods(String goodsId) {
        for (Map<String, Object> g : seedGoods) {
            if (g.get("goods_id").equals(goodsId)) {
                return g;
            }
        }
        return new LinkedHashMap<String, Object>();
    }

    private Map<String, Object> store(String storeId) {
        for (Map<String, Object> store : stores) {
            if (store.get("store_id").equals(storeId)) {
                return store;
            }
        }
        return null;
    }

    private String storeName(String storeId) {
        Map<String, Object> store = store(storeId);
        return store == null ? "" : (String) store.get("name");
    }

    /** A seed picture path (/files/...) as a full URL on this server. */
    private String picture(Object path) {
        String text = path == null ? "" : String.valueOf(path);
        return text.startsWith("/") ? server.url(text) : text;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static int number(Object value) {
        return value == null ? 0 : (int) decimal(value);
    }

    private static double decimal(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }
}
