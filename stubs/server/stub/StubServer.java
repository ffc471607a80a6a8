/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on loopback that
 * takes the app's form POSTs at /api/?method=NAME, checks their sign as the app computes it
 * (RequestUtils.addCommonParams, with the app key of src/main/assets/dm_config.json) and answers
 * {state, data, msg, code} as net.ResultHandler reads it. Each area of the API is a class of its
 * own (Accounts, Pages, ...) that registers its methods here and keeps its state in memory,
 * seeded from stubs/server/data/*.json.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {

    /** One API method: takes the call, returns the reply's data or throws ApiException. */
    public interface Method {
        Object call(Call call) throws ApiException;
    }

    /** A refused call: its msg and code go back with state 0. */
    public static class ApiException extends Exception {
        final String code;

        public ApiException(String msg, String code) {
            super(msg);
            this.code = code;
        }

        public ApiException(String msg) {
            this(msg, "0");
        }
    }

    /** What a method sees of one request. */
    public static class Call {
        public final String method;
        public final Map<String, String> params;
        public final Store store;
        /** The URLs of the files a multipart request sent, by part name, in order. */
        public final Map<String, List<String>> files = new LinkedHashMap<String, List<String>>();
        /** The request URL's query parameters (method among them), which the sign does not cover. */
        public final Map<String, String> query = new HashMap<String, String>();

        Call(String method, Map<String, String> params, Store store) {
            this.method = method;
            this.params = params;
            this.store = store;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** A reply sent as it stands, as an HTML page, instead of inside {state, data, msg, code}. */
    public static final class Html {
        final String body;

        public Html(String body) {
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Method> methods = new HashMap<String, Method>();
    private final String appKey;
    public final Store store;
    public final Accounts accounts;
    public final Pages pages;
    public final Personal personal;
    public final Wallet wallet;
    public final Catalog catalog;
    public final Orders orders;
    public final Shops shops;
    public final Platform platform;
    public final Community community;
    public final Web web;
    /** Launches reported by data.active, per device. */
    private final Map<String, Integer> launches = new HashMap<String, Integer>();
    private HttpServer server;
    /** Uploaded files, served back at /files/NAME. */
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    public StubServer() throws IOException {
        Map<String, Object> settings = readJson(new File("src/main/assets/dm_config.json"));
        this.appKey = (String) settings.get("appkey");
        this.store = new Store(new File("stubs/server/data"));
        register("data.active", call -> {
            String dev = call.param("dev");
            launches.put(dev, launches.containsKey(dev) ? launches.get(dev) + 1 : 1);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("app_id", call.param("app_id"));
            data.put("launches", launches.get(dev));
            return data;
        });
        accounts = new Accounts(this);
        pages = new Pages(this);
        personal = new Personal(this);
        wallet = new Wallet(this);
        catalog = new Catalog(this);
        orders = new Orders(this);
        shops = new Shops(this);
        platform = new Platform(this);
        community = new Community(this);
        web = new Web(this);
    }

    public void register(String name, Method method) {
        if (methods.put(name, method) != null) {
            throw new IllegalStateException("method twice: " + name);
        }
    }

    /** Starts on the given loopback port (0 takes a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/files/", this::serveFile);
        server.createContext("/cms/", community::webPage);
        server.createContext("/web/", web::servePage);
        server.start();
        return server.getAddress().getPort();
    }

    /** Where this server answers, for the URLs its replies hand out. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try {
            URI uri = exchange.getRequestURI();
            Map<String, String> query = parseForm(uri.getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new HashMap<String, String>();
            Map<String, List<String>> files = new LinkedHashMap<String, List<String>>();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else {
                params = parseForm(new String(body, StandardCharsets.UTF_8));
            }
            reply = answer(query, params, files);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail(String.valueOf(e), "500");
        }
        Object data = reply.get("data");
        boolean html = data instanceof Html;
        byte[] body = (html ? ((Html) data).body : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    Map<String, Object> answer(Map<String, String> query, Map<String, String> params, Map<String, List<String>> files) {
        String name = query.get("method");
        if (!sign(params).equals(params.get("sign"))) {
            return fail("签名错误", "401");
        }
        Method method = methods.get(name);
        if (method == null && name != null && name.startsWith("multishop.")) {
            // The app sends shop.X as multishop.X when the LBS or platform flag is on.
            method = methods.get("shop." + name.substring("multishop.".length()));
        }
        if (method == null) {
            return fail("未知的接口: " + name, "404");
        }
        try {
            Object data;
            synchronized (store) {
                Call call = new Call(name, params, store);
                call.files.putAll(files);
                call.query.putAll(query);
                data = method.call(call);
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("state", 1);
            reply.put("data", data);
            reply.put("msg", "");
            reply.put("code", "");
            return reply;
        } catch (ApiException e) {
            return fail(e.getMessage(), e.code);
        }
    }

    static Map<String, Object> fail(String msg, String code) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("state", 0);
        reply.put("data", null);
        reply.put("msg", msg);
        reply.put("code", code);
        return reply;
    }

    /** md5 of every param but sign, plus app_key, sorted by key as "k=URLEncoded(v)" joined by "&". */
    String sign(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<String, String>(params);
        sorted.remove("sign");
        sorted.put("app_key", appKey);
        List<String> pairs = new ArrayList<String>();
        try {
            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                pairs.add(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8"));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(String.join("&", pairs).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "utf-8"), URLDecoder.decode(value, "utf-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Text parts become params; file parts are kept and their URLs listed by part name. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params,
            Map<String, List<String>> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                if (!files.containsKey(name.group(1))) {
                    files.put(name.group(1), new ArrayList<String>());
                }
                files.get(name.group(1)).add(saveFile(bytes));
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** The full URL of a path on this server, e.g. /files/NAME. */
    public String url(String path) {
        return baseUrl() + path;
    }

    /** Keeps an uploaded file and returns the URL it is served back at. */
    public synchronized String saveFile(byte[] bytes) {
        String name = "f" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, bytes);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(path.substring(path.lastIndexOf('/') + 1));
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    static Map<String, Object> readJson(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return GSON.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
    }

    /** Starts the server by itself on the port of the app's base URL (or the first argument). */
    public static void main(String[] args) throws Exception {
        Map<String, Object> settings = readJson(new File("src/main/assets/dm_config.json"));
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create((String) settings.get("baseurl")).getPort();
        new StubServer().start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/api/");
    }
}
