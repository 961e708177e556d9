/*
 * Stand-in backend of the tea shop app (com.callaro.tea): the in-memory data, loaded from seed.json,
 * and the rules shared by the Api classes (prices, money, payments, user view).
 */
package com.callaro.tea.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

final class Store {
    final String base;
    final JsonObject cfg, vip, android;
    final Random random = new Random();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> read = new HashSet<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long seq = 100000;

    Store(String base) {
        this.base = base;
        InputStream in = Store.class.getClassLoader().getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json not on the classpath");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        cfg = seed.getAsJsonObject("config");
        vip = seed.getAsJsonObject("vip");
        android = seed.getAsJsonObject("android");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) t(e.getKey()).add(row.getAsJsonObject());
            }
        }
        long start = System.currentTimeMillis();
        for (JsonObject a : t("activities")) a.addProperty("endAt", start + (long) (d(s(a, "hours")) * 3600000L));
        for (JsonObject u : t("users")) fillUser(u);
    }

    // ---- tables ----
    List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId());
        t(table).add(row);
        return row;
    }

    JsonObject get(String table, String id) {
        return first(table, "id", id);
    }

    JsonObject first(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject r : t(table)) if (value.equals(s(r, key))) return r;
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : t(table)) if (p.test(r)) out.add(r);
        return out;
    }

    List<JsonObject> mine(String table, JsonObject user) {
        String id = s(user, "id");
        return where(table, r -> id.equals(s(r, "userID")));
    }

    /** The row of a table that belongs to the user, or a failure with the given message. */
    JsonObject owned(String table, String id, JsonObject user, String missing) {
        JsonObject r = get(table, id);
        if (r == null || !s(r, "userID").equals(s(user, "id"))) throw new TeaServer.Fail(missing);
        return r;
    }

    // ---- value helpers ----
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int i(String v) {
        return (int) d(v);
    }

    static String m(double v) {
        return String.format(Locale.ROOT, "%.2f", Math.round(v * 100) / 100.0);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static boolean yes(JsonObject o, String k) {
        return "1".equals(s(o, k));
    }

    /** A JSON object from key/value pairs; scalars become strings, JsonElements stay as they are. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            Object v = kv[n + 1];
            if (v instanceof JsonElement) j.add((String) kv[n], (JsonElement) v);
            else j.addProperty((String) kv[n], v == null ? "" : String.valueOf(v));
        }
        return j;
    }

    static JsonObject copy(JsonObject src, String... keys) {
        JsonObject j = new JsonObject();
        for (String k : keys) j.addProperty(k, s(src, k));
        return j;
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(ms));
    }

    static String now() {
        return fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String later(int field, int amount, String from) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(from));
        } catch (Exception e) {
            c.setTimeInMillis(System.currentTimeMillis());
        }
        c.add(field, amount);
        return fmt(c.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : base + path;
    }

    // ---- users ----
    void fillUser(JsonObject u) {
        String[][] defaults = {{"sex", "0"}, {"companyName", ""}, {"email", ""}, {"province", ""}, {"city", ""}, {"area", ""},
                {"provinceID", ""}, {"cityID", ""}, {"areaID", ""}, {"headPortrait", ""}, {"amount", "0.00"}, {"point", "0"},
                {"degree", "0"}, {"vipEnd", ""}, {"isPartner", "0"}, {"inviteRate", "0"}, {"distributionLv1", "0"},
                {"distributionLv2", "0"}, {"distributionLv3", "0"}, {"showInvitePrice", "0"}, {"shopName", ""},
                {"inviterID", ""}, {"markupRate", "0"}, {"payPassword", ""}, {"addTime", now()}, {"login_time", ""},
                {"inviteCode", "TEA" + s(u, "id")}};
        for (String[] kv : defaults) if (!u.has(kv[0])) u.addProperty(kv[0], kv[1]);
        if (s(u, "login_time").isEmpty()) u.addProperty("login_time", s(u, "addTime"));
    }

    boolean vipActive(JsonObject u) {
        return s(u, "vipEnd").compareTo(now()) > 0;
    }

    String avatar(JsonObject u) {
        return s(u, "headPortrait").isEmpty() ? url("/img/avatar-" + s(u, "id") + ".png") : url(s(u, "headPortrait"));
    }

    String name(JsonObject u) {
        return s(u, "realname").isEmpty() ? s(u, "phone") : s(u, "realname");
    }

    String shopName(JsonObject u) {
        return s(u, "shopName").isEmpty() ? name(u) + "的小店" : s(u, "shopName");
    }

    JsonObject userJson(JsonObject u) {
        String id = s(u, "id");
        JsonArray levels = cfg.getAsJsonArray("levels");
        int deg = i(s(u, "degree")), grade = 0;
        for (int n = 0; n < levels.size(); n++) if (deg >= i(s(levels.get(n).getAsJsonObject(), "degree"))) grade = n;
        int cur = i(s(levels.get(grade).getAsJsonObject(), "degree"));
        int next = grade + 1 < levels.size() ? i(s(levels.get(grade + 1).getAsJsonObject(), "degree")) : cur;
        String rate = next == cur ? "1" : String.format(Locale.ROOT, "%.2f", (deg - cur) / (double) (next - cur));
        int[] counts = new int[6];
        for (JsonObject o : mine("orders", u)) {
            int st = i(s(o, "status"));
            if (st < counts.length) counts[st]++;
        }
        String code = s(u, "inviteCode");
        JsonObject j = copy(u, "id", "phone", "realname", "sex", "companyName", "email", "province", "city", "area",
                "provinceID", "cityID", "areaID", "addTime", "login_time", "amount", "point", "degree", "isPartner", "inviteRate",
                "distributionLv1", "distributionLv2", "distributionLv3", "showInvitePrice", "inviteCode");
        JsonObject extra = o("headPortrait", avatar(u), "shopName", shopName(u), "nextVipDegree", next, "grade", grade, "rate", rate,
                "vip_name", vipActive(u) ? "VIP会员" : s(levels.get(grade).getAsJsonObject(), "name"),
                "vipTime", vipActive(u) ? s(u, "vipEnd").substring(0, 10) : "未开通",
                "inviteCount", where("users", x -> id.equals(s(x, "inviterID"))).size(),
                "noPayCount", counts[1], "noDeliverCount", counts[2], "noReceiveCount", counts[4],
                "issetPayPass", s(u, "payPassword").isEmpty() ? "0" : "1", "serviceTel", s(cfg, "serviceTel"),
                "shopUrl", url("/h5/shop?id=" + id), "scoreUrl", url("/h5/score?id=" + id),
                "qrCode", url("/img/qr-" + code + ".png"), "shareTitle", s(cfg, "shareTitle"),
                "shareUrl", url("/h5/invite?code=" + code), "shareDesc", s(cfg, "shareDesc"), "shareCover", url("/img/share.png"));
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) j.add(e.getKey(), e.getValue());
        return j;
    }

    void ledger(JsonObject u, double delta, String title) {
        u.addProperty("amount", m(d(s(u, "amount")) + delta));
        add("ledger", o("userID", s(u, "id"), "title", title, "amount", m(delta), "addTime", now()));
    }

    void message(String userID, String type, String title, String contents, String mid) {
        add("messages", o("userID", userID, "type", type, "title", title, "contents", contents, "mid", mid, "addTime", now()));
    }

    void giveCoupon(JsonObject u, String title, String price, String minAmount, int days) {
        add("coupons", o("userID", s(u, "id"), "couponTitle", title, "price", price, "minAmount", minAmount, "used", "0",
                "orderID", "", "addTime", now(), "expireAt", later(Calendar.DAY_OF_MONTH, days, now())));
    }

    boolean usable(JsonObject c) {
        return !yes(c, "used") && s(c, "expireAt").compareTo(now()) > 0;
    }

    void checkPayPass(JsonObject u, String md5) {
        if (s(u, "payPassword").isEmpty()) throw new TeaServer.Fail("请先设置支付密码");
        if (!s(u, "payPassword").equalsIgnoreCase(md5)) throw new TeaServer.Fail("支付密码错误");
    }

    // ---- prices ----
    JsonObject runningActivity(JsonObject p) {
        for (JsonObject a : t("activities")) {
            if (countdown(a) > 0 && a.getAsJsonArray("productIDs").contains(new JsonPrimitive(s(p, "id")))) return a;
        }
        return null;
    }

    static long countdown(JsonObject a) {
        return Math.max(0, (a.get("endAt").getAsLong() - System.currentTimeMillis()) / 1000);
    }

    static double activityPrice(JsonObject p, JsonObject a) {
        return r2(d(s(p, "price")) * d(s(a, "discount")) / 10);
    }

    /** Agent price as seen by this user: the base price plus the markups of the agent who invited them. */
    double distPrice(JsonObject viewer, JsonObject p) {
        double v = d(s(p, "distributionPrice"));
        JsonObject agent = viewer == null ? null : get("users", s(viewer, "inviterID"));
        if (agent == null) return v;
        JsonObject rate = null;
        for (JsonObject r : mine("categoryRates", agent)) {
            if (s(r, "categoryID").equals(s(p, "subCategoryID")) || (rate == null && s(r, "categoryID").equals(s(p, "categoryID")))) rate = r;
        }
        if (rate != null) v = "1".equals(s(rate, "unit")) ? v * (1 + d(s(rate, "rate")) / 100) : v + d(s(rate, "rate"));
        return r2(v * (1 + d(s(viewer, "markupRate")) / 100));
    }

    /** What this user pays for one piece when buying count pieces: tier price, agent price for invited customers, activity price. */
    double unitPrice(JsonObject user, JsonObject p, int count) {
        double v = d(s(p, "price"));
        for (JsonElement e : p.getAsJsonArray("productprice")) {
            if (count >= i(s(e.getAsJsonObject(), "num"))) v = Math.min(v, d(s(e.getAsJsonObject(), "price")));
        }
        if (user != null && !s(user, "inviterID").isEmpty()) v = Math.min(v, distPrice(user, p));
        JsonObject a = runningActivity(p);
        if (a != null) v = Math.min(v, activityPrice(p, a));
        return r2(v);
    }

    JsonObject productJson(JsonObject p, JsonObject viewer) {
        JsonObject j = copy(p, "id", "title", "tag_color", "price", "priceDiscount", "monthlySales", "quantity",
                "specification", "serialNumber", "categoryID", "subCategoryID");
        j.addProperty("cover", url(s(p, "cover")));
        j.addProperty("distributionPrice", m(distPrice(viewer, p)));
        return j;
    }

    // ---- uploads ----
    /** Decodes a Base64 image (whitespace and a data: prefix allowed), keeps it and returns its path on this server. */
    String saveImage(String b64) {
        String clean = b64.replaceFirst("^data:[^,]*,", "").replaceAll("\\s", "");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(clean);
        } catch (IllegalArgumentException e) {
            throw new TeaServer.Fail("图片格式错误");
        }
        String ext = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "png"
                : bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "jpg"
                : bytes.length > 6 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F' ? "gif"
                : bytes.length > 12 && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' ? "webp" : null;
        if (ext == null) throw new TeaServer.Fail("图片格式错误");
        String path = "/upload/" + nextId() + "." + ext;
        files.put(path, bytes);
        return path;
    }

    // ---- payments ----
    /** Plain stand-in signing data for Alipay (ali_sign) and WeChat; nothing is charged. */
    void sign(JsonObject out, String payID, String amount) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // ali_sign is a fixed order string whose sign parameter is the literal standin, not an RSA
        // signature over the other parameters as Alipay requires, so it only shows the order
        // number and amount and cannot start a real Alipay payment.
        out.addProperty("ali_sign", "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + payID + "&total_amount=" + amount + "&sign=standin");
        out.addProperty("app_id", "wxstandin");
        out.addProperty("partner", "1900000000");
        out.addProperty("prepay_id", payID);
        out.addProperty("nonce_str", Long.toHexString(random.nextLong()));
        out.addProperty("timestamp", ts);
        out.addProperty("timeStamp", ts);
        // app_id, partner and sign are fixed values here, whereas WeChat Pay expects the app's
        // registered app id and merchant id and a sign computed over the request fields. Only
        // prepay_id, nonce_str and the timestamps change per call, with the same seconds value
        // under both key spellings.
        out.addProperty("sign", "STANDIN");
    }

    void orderPaid(JsonObject order) {
        order.addProperty("status", "2");
        order.addProperty("payTime", now());
        for (JsonElement e : order.getAsJsonArray("lines")) {
            JsonObject p = get("products", s(e.getAsJsonObject(), "productID"));
            if (p != null) p.addProperty("monthlySales", String.valueOf(i(s(p, "monthlySales")) + i(s(e.getAsJsonObject(), "productCount"))));
        }
        message(s(order, "userID"), "1", "订单支付成功", "您的订单" + s(order, "orderNo") + "已支付，我们将尽快发货。", s(order, "id"));
    }

    void vipGrant(JsonObject u, int months, String vipType, double amount) {
        String from = vipActive(u) ? s(u, "vipEnd") : now();
        String end = later(Calendar.MONTH, months, from);
        u.addProperty("vipEnd", end);
        add("vipPurchases", o("userID", s(u, "id"), "month", months + "个月", "vipType", vipType, "amount", m(amount),
                "addTime", now(), "endTime", end.substring(0, 10)));
        if ("2".equals(vipType)) giveCoupon(u, "VIP年卡返券", m(d(s(vip, "coupon"))), "0.00", 365);
        message(s(u, "id"), "0", "会员开通成功", "您的VIP会员有效期至" + end.substring(0, 10) + "。", "");
    }

    /** Confirms a third-party payment the way the provider's notify would: an order id or a pay id (R… recharge, T… payment, V… VIP). */
    boolean markPaid(String id) {
        JsonObject order = get("orders", id);
        if (order != null) {
            if (!"1".equals(s(order, "status"))) return false;
            order.addProperty("due", "0.00");
            orderPaid(order);
            return true;
        }
        JsonObject pay = get("pays", id);
        if (pay == null || yes(pay, "paid")) return false;
        pay.addProperty("paid", "1");
        JsonObject u = get("users", s(pay, "userID"));
        switch (s(pay, "kind")) {
            case "recharge":
                ledger(u, d(s(pay, "amount")), "账户充值");
                break;
            case "vip":
                vipGrant(u, i(s(pay, "months")), s(pay, "vipType"), d(s(pay, "amount")));
                break;
            default:
                message(s(u, "id"), "0", "付款成功", "您向平台付款" + s(pay, "amount") + "元已到账。", "");
        }
        return true;
    }
}
