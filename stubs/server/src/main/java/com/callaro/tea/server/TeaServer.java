/*
 * Stand-in backend of the tea shop app (com.callaro.tea): a small in-memory HTTP server on loopback.
 * POST /api/api/<method>[.html] answers {"code":1|0|-1,"msg":...,"data":...} (always HTTP 200);
 * GET serves the content pages, placeholder images, uploaded images and the update file.
 * Run: java -cp <classes>:<resources>:<gson> com.callaro.tea.server.TeaServer [port]
 */
package com.callaro.tea.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.callaro.tea.server.Store.s;

/**
 * Runs a loopback HTTP server with one context whose handler routes by path. For /api/api/ paths,
 * call() looks up an Api registered by AccountApi, ShopApi and OrderApi and runs it while holding
 * the Store lock. It wraps the result, a Fail message or any other runtime exception into a
 * code/msg/data JSON envelope. Other paths serve content and h5 pages, cached solid-colour PNGs,
 * stored uploads and a zip laid out like an APK. Query and body parameters are merged, with body
 * values replacing query values. Public hooks such as markPaid, ship, makePartner, publishVersion
 * and failNext change the same state for tests; failNext marks a method in a concurrent set that
 * call() consumes once.
 */
public final class TeaServer {
    /** One backend method: returns the data (null = plain "ok"), a Reply, or throws Fail with the message shown to the user. */
    interface Api {
        Object call(Req r);
    }

    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    static final class Reply {
        final int code;
        final String msg;
        final JsonElement data;

        Reply(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** The form of one call. */
    static final class Req {
        final Map<String, String> f;
        final Store s;

        Req(Map<String, String> f, Store s) {
            this.f = f;
            this.s = s;
        }

        String p(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return f.containsKey(k);
        }

        JsonObject viewer() {
            return s.get("users", p("appUserID"));
        }

        JsonObject user() {
            JsonObject u = viewer();
            if (u == null) throw new Fail("请先登录");
            return u;
        }

        /** {"datalist":[...],"page":{pn,ps,tp,tr}}; without pagesize the whole list is one page. */
        <T> JsonObject page(List<T> all, Function<T, JsonElement> fn) {
            int pn = Math.max(1, Store.i(p("pageno"))), ps = Store.i(p("pagesize"));
            if (ps <= 0) ps = Math.max(1, all.size());
            int tr = all.size(), tp = Math.max(1, (tr + ps - 1) / ps);
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (int n = (pn - 1) * ps; n < Math.min(tr, pn * ps); n++) list.add(fn.apply(all.get(n)));
            JsonObject page = new JsonObject();
            page.addProperty("pn", pn);
            page.addProperty("ps", ps);
            page.addProperty("tp", tp);
            page.addProperty("tr", tr);
            JsonObject data = new JsonObject();
            data.add("datalist", list);
            data.add("page", page);
            return data;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Api> api = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();

    public static TeaServer start(int port) throws IOException {
        return new TeaServer(port);
    }

    private TeaServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        AccountApi.register(api, store);
        ShopApi.register(api, store);
        OrderApi.register(api, store);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "tea-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public String url() {
        return store.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test-only hooks (no HTTP route reaches them) ----

    /** Confirms a WeChat/Alipay payment as the provider's notify would: an order id, or the orderID/prepay_id of a recharge, payment or VIP purchase. */
    public boolean markPaid(String orderID) {
        synchronized (store) {
            return store.markPaid(orderID);
        }
    }

    /** The last SMS code issued to the phone, or null. */
    public String lastSms(String phone) {
        synchronized (store) {
            List<JsonObject> sent = store.where("sms", r -> phone.equals(s(r, "phone")));
            return sent.isEmpty() ? null : s(sent.get(sent.size() - 1), "code");
        }
    }

    /** Ships a paid order (status 2 -> 4), as the shop's back office would. */
    public boolean ship(String orderID) {
        synchronized (store) {
            JsonObject o = store.get("orders", orderID);
            if (o == null || !"2".equals(s(o, "status"))) return false;
            o.addProperty("status", "4");
            store.message(s(o, "userID"), "1", "订单已发货", "您的订单" + s(o, "orderNo") + "已发货，请注意查收。", orderID);
            return true;
        }
    }

    /** Opens partner status for the account with this phone, as customer service would. */
    public boolean makePartner(String phone) {
        synchronized (store) {
            JsonObject u = store.first("users", "phone", phone);
            if (u == null) return false;
            u.addProperty("isPartner", "2");
            u.addProperty("inviteRate", s(store.cfg, "partnerInviteRate"));
            return true;
        }
    }

    /** Publishes the app version that getAndroid offers, as the back office would. */
    public void publishVersion(String verCode, String isMust) {
        synchronized (store) {
            store.android.addProperty("verCode", verCode);
            store.android.addProperty("isMust", isMust);
        }
    }

    /** Makes the next call of the backend method fail with a server error reply, as a busy server would. */
    public void failNext(String method) {
        failing.add(method);
    }

    public static void main(String[] args) throws IOException {
        TeaServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Tea stand-in backend at " + server.url());
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            if (path.startsWith("/api/api/")) {
                String name = path.substring(9).replaceFirst("\\.html$", "");
                if (name.equals("showcategory") || name.equals("news")) {
                    synchronized (store) {
                        send(ex, "text/html; charset=utf-8", Pages.content(store, name, form.get("id")).getBytes(StandardCharsets.UTF_8));
                    }
                } else {
                    send(ex, "application/json; charset=utf-8", call(name, form).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/h5/")) {
                synchronized (store) {
                    send(ex, "text/html; charset=utf-8", Pages.h5(store, path.substring(4), form).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/img/")) {
                send(ex, "image/png", image(path));
            } else if (path.startsWith("/upload/") && upload(path) != null) {
                send(ex, path.endsWith(".jpg") ? "image/jpeg" : "image/" + path.replaceAll(".*\\.", ""), upload(path));
            } else if (path.equals(s(store.android, "linkUrl"))) {
                send(ex, "application/vnd.android.package-archive", apk());
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private byte[] upload(String path) {
        synchronized (store) {
            return store.files.get(path);
        }
    }

    private String call(String name, Map<String, String> form) {
        Api a = api.get(name);
        Reply reply;
        if (a == null) {
            reply = new Reply(0, "接口不存在", null);
        } else if (failing.remove(name)) {
            reply = new Reply(0, "服务器繁忙，请稍后重试", null);
        } else {
            try {
                Object out;
                synchronized (store) {
                    out = a.call(new Req(form, store));
                }
                reply = out instanceof Reply ? (Reply) out : new Reply(1, "ok", (JsonElement) out);
            } catch (Fail f) {
                reply = new Reply(0, f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(0, "服务器繁忙，请稍后重试", null);
            }
        }
        JsonObject env = new JsonObject();
        env.addProperty("code", reply.code);
        env.addProperty("msg", reply.msg);
        env.add("data", reply.data == null ? JsonNull.INSTANCE : reply.data);
        return env.toString();
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- generated files ----
    private static final int[] PALETTE = {0x8bc34a, 0x4caf50, 0xa1887f, 0xffb74d, 0x81c784, 0x4db6ac, 0xe57373, 0x9575cd, 0x64b5f6, 0xdce775};

    /** A solid-colour 200x200 PNG, the colour picked from the file name. */
    private synchronized byte[] image(String name) throws IOException {
        byte[] cached = images.get(name);
        if (cached != null) return cached;
        int rgb = PALETTE[(name.hashCode() & 0x7fffffff) % PALETTE.length], w = 200;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < w; y++) z.write(row);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(w);
        h.writeInt(w);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        images.put(name, png.toByteArray());
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A zip laid out like an APK (manifest, dex header, signature folder) standing in for the update package. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            String[][] entries = {{"AndroidManifest.xml", "stand-in manifest of com.callaro.tea " + s(store.android, "verCode")},
                    {"classes.dex", "dex\n035\0"}, {"META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n"}};
            for (String[] e : entries) {
                zip.putNextEntry(new ZipEntry(e[0]));
                zip.write(e[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
