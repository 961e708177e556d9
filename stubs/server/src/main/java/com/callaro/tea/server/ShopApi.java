/*
 * Stand-in backend of the tea shop app (com.callaro.tea): catalogue, promotions, news, regions,
 * favourites, shopping cart and addresses.
 */
package com.callaro.tea.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.callaro.tea.server.Store.copy;
import static com.callaro.tea.server.Store.d;
import static com.callaro.tea.server.Store.i;
import static com.callaro.tea.server.Store.m;
import static com.callaro.tea.server.Store.now;
import static com.callaro.tea.server.Store.o;
import static com.callaro.tea.server.Store.s;
import static com.callaro.tea.server.Store.yes;

final class ShopApi {
    static void register(Map<String, TeaServer.Api> m, Store s) {
        // ---- catalogue ----
        m.put("getTAdsList", r -> r.page(s.where("ads", a -> r.p("parentID").isEmpty() || r.p("parentID").equals(s(a, "parentID"))),
                a -> o("id", s(a, "id"), "type", s(a, "type"), "productID", s(a, "productID"), "picUrl", s.url(s(a, "picUrl")),
                        "linkUrl", s.url(s(a, "linkUrl")))));
        m.put("getIndexTProductList", r -> {
            JsonObject a = null;
            for (JsonObject x : s.t("activities")) if (Store.countdown(x) > 0 && (a == null || Store.countdown(x) < Store.countdown(a))) a = x;
            JsonObject out = new JsonObject();
            out.addProperty("countdown", a == null ? 0 : Store.countdown(a));
            if (a != null) {
                out.addProperty("id", s(a, "id"));
                out.addProperty("title", s(a, "title"));
                out.add("datalist", activityProducts(s, a, r.viewer(), ""));
            }
            return out;
        });
        m.put("getTProductList", r -> {
            JsonObject v = r.viewer();
            List<JsonObject> list = new ArrayList<>();
            if ("1".equals(r.p("isMyCollection"))) {
                List<JsonObject> favs = s.mine("favorites", r.user());
                for (int n = favs.size() - 1; n >= 0; n--) list.add(s.get("products", s(favs.get(n), "productID")));
            } else {
                list.addAll(s.t("products"));
            }
            String it = r.p("indexType"), cat = r.p("categoryID"), sub = r.p("subCategoryID"), kw = r.p("keyword").toLowerCase();
            Map<String, Set<String>> attrs = filter(r.p("filter"));
            list.removeIf(p -> !(("1".equals(it) || "4".equals(it) ? yes(p, "isRecommend") : !"2".equals(it) || yes(p, "isHot"))
                    && (!"3".equals(it) || yes(p, "isDiscount"))
                    && (!"1".equals(r.p("isHot")) || yes(p, "isHot")) && (!"1".equals(r.p("isRecommend")) || yes(p, "isRecommend"))
                    && (cat.isEmpty() || cat.equals("0") || cat.equals("-1") || cat.equals(s(p, "categoryID")) || cat.equals(s(p, "subCategoryID")))
                    && (sub.isEmpty() || sub.equals(s(p, "subCategoryID")))
                    && (kw.isEmpty() || s(p, "title").toLowerCase().contains(kw) || s(p, "serialNumber").toLowerCase().contains(kw))
                    && (r.p("minPrice").isEmpty() || d(s(p, "price")) >= d(r.p("minPrice")))
                    && (r.p("maxPrice").isEmpty() || d(s(p, "price")) <= d(r.p("maxPrice")))
                    && attrs.entrySet().stream().allMatch(e -> e.getValue().stream().anyMatch(val -> p.getAsJsonArray("attrs").contains(new JsonPrimitive(val))))));
            if (list.isEmpty() && !"1".equals(r.p("isMyCollection"))) throw new TeaServer.Fail("暂无相关商品");
            sort(list, r.p("sortID"));
            return r.page(list, p -> s.productJson(p, v));
        });
        m.put("getTProductByID", r -> {
            JsonObject p = s.get("products", r.p("id"));
            if (p == null) p = s.first("products", "barCode", r.p("barCode"));
            if (p == null) p = s.first("products", "serialNumber", r.p("barCode"));
            if (p == null) p = s.first("products", "barCode", r.p("id"));
            if (p == null) throw new TeaServer.Fail("商品不存在");
            JsonObject v = r.viewer(), j = s.productJson(p, v);
            String id = s(p, "id");
            JsonArray attrs = new JsonArray(), pics = new JsonArray(), tiers = new JsonArray();
            for (JsonObject a : s.t("attributes")) {
                for (JsonElement val : a.getAsJsonArray("attribute")) {
                    if (p.getAsJsonArray("attrs").contains(val.getAsJsonObject().get("id"))) {
                        attrs.add(o("categoryName1", s(a, "categoryName"), "categoryName2", s(val.getAsJsonObject(), "categoryName")));
                    }
                }
            }
            for (JsonElement e : p.getAsJsonArray("pics")) pics.add(s.url(e.getAsString()));
            for (JsonElement e : p.getAsJsonArray("productprice")) tiers.add(copy(e.getAsJsonObject(), "num", "price"));
            JsonObject act = s.runningActivity(p);
            j.add("attributeList", attrs);
            j.add("productprice", tiers);
            j.add("pics", pics);
            j.addProperty("contents", s(p, "contents"));
            j.addProperty("barCode", s(p, "barCode"));
            j.addProperty("isCollection", v != null && !s.where("favorites", f -> s(f, "userID").equals(s(v, "id")) && s(f, "productID").equals(id)).isEmpty() ? "1" : "0");
            j.addProperty("buyPrice", m(s.unitPrice(v, p, 1)));
            j.addProperty("shareUrl", s.url("/h5/product?id=" + id));
            j.addProperty("countdown", act == null ? 0 : Store.countdown(act));
            return j;
        });
        m.put("getTCategoryList", r -> {
            String id = r.p("id").isEmpty() ? "1" : r.p("id");
            List<JsonObject> list = s.where("categories", c -> id.equals(s(c, "parentID")));
            if ("1".equals(id)) list.add(0, o("id", "-1", "categoryName", "推荐", "parentID", "1", "picUrl", ""));
            return r.page(list, c -> o("id", s(c, "id"), "categoryName", s(c, "categoryName"), "parentID", s(c, "parentID"), "picUrl", s.url(s(c, "picUrl"))));
        });
        m.put("getTCategoryByID", r -> {
            JsonObject c = s.get("categories", r.p("id"));
            if (c == null) throw new TeaServer.Fail("内容不存在");
            return copy(c, "id", "categoryName", "parentID", "contents");
        });
        m.put("getTSortList", r -> {
            String type = r.p("type").isEmpty() ? "1" : r.p("type");
            return r.page(s.where("sorts", x -> type.equals(s(x, "type"))), x -> copy(x, "sortID", "sortName"));
        });
        m.put("getTAttributeList", r -> {
            JsonObject c = s.get("categories", r.p("categoryID"));
            String root = c != null && !"1".equals(s(c, "parentID")) ? s(c, "parentID") : r.p("categoryID");
            return r.page(s.where("attributes", a -> root.isEmpty() || root.equals(s(a, "categoryID"))), a -> {
                JsonObject j = copy(a, "id", "categoryName");
                j.add("attribute", a.get("attribute").deepCopy());
                return j;
            });
        });
        m.put("getTActivityList", r -> {
            List<JsonObject> list = new ArrayList<>(s.t("activities"));
            list.sort(Comparator.comparing((JsonObject a) -> Store.countdown(a) == 0).thenComparing(Store::countdown));
            return r.page(list, a -> activityJson(s, a));
        });
        m.put("getTActivityByID", r -> {
            JsonObject a = s.get("activities", r.p("id"));
            if (a == null) throw new TeaServer.Fail("活动不存在");
            return activityJson(s, a);
        });
        m.put("getTProductLists", r -> {
            JsonObject a = s.get("activities", r.p("id"));
            if (a == null) throw new TeaServer.Fail("活动不存在");
            List<JsonElement> list = new ArrayList<>();
            activityProducts(s, a, r.viewer(), r.p("sortID")).forEach(list::add);
            return r.page(list, e -> e);
        });
        m.put("getTNewsList", r -> {
            List<JsonObject> list = s.where("news", n -> r.p("categoryID").isEmpty() || r.p("categoryID").equals(s(n, "categoryID")));
            list.sort((a, b) -> s(b, "addTime").compareTo(s(a, "addTime")));
            return r.page(list, n -> o("id", s(n, "id"), "title", s(n, "title"), "abstractStr", s(n, "abstractStr"),
                    "addTime", s(n, "addTime"), "picUrl", s.url(s(n, "picUrl")), "link_url", s.url("/api/api/news.html?id=" + s(n, "id"))));
        });
        m.put("getTCityList", r -> {
            String id = r.p("id").isEmpty() ? "0" : r.p("id");
            return r.page(s.where("regions", x -> id.equals(s(x, "parentID"))), x -> copy(x, "id", "categoryName", "parentID"));
        });
        m.put("addCollection", r -> {
            JsonObject u = r.user();
            if (s.get("products", r.p("productID")) == null) throw new TeaServer.Fail("商品不存在");
            List<JsonObject> had = s.where("favorites", f -> s(f, "userID").equals(s(u, "id")) && s(f, "productID").equals(r.p("productID")));
            if (had.isEmpty()) s.add("favorites", o("userID", s(u, "id"), "productID", r.p("productID"), "addTime", now()));
            else s.t("favorites").removeAll(had);
            return null;
        });

        // ---- cart ----
        m.put("getTShoppingcartList", r -> {
            JsonObject u = r.viewer();
            List<JsonObject> rows = u == null ? new ArrayList<>() : s.mine("carts", u);
            if (rows.isEmpty()) {
                List<JsonObject> rec = s.where("products", p -> yes(p, "isRecommend"));
                JsonObject data = r.page(rec, p -> {
                    JsonObject j = cartJson(s, u, o("id", s(p, "id"), "productID", s(p, "id"), "count", "1"));
                    j.addProperty("distributionPrice", m(s.distPrice(u, p)));
                    return j;
                });
                return new TeaServer.Reply(-1, "购物车空空如也", data);
            }
            java.util.Collections.reverse(rows);
            return r.page(rows, c -> cartJson(s, u, c));
        });
        m.put("addTShoppingcart", r -> {
            String c = r.p("count");
            if (!c.matches("\\d+") || i(c) < 1) throw new TeaServer.Fail("请输入正确的购买数量");
            return setCount(s, r.user(), r.p("productID"), i(c), false);
        });
        m.put("addProductNum", r -> setCount(s, r.user(), r.p("productID"), 1, true));
        m.put("minusProductNum", r -> setCount(s, r.user(), r.p("productID"), -1, true));
        m.put("delProductNum", r -> {
            JsonObject row = cartRow(s, r.user(), r.p("productID"));
            if (row == null) throw new TeaServer.Fail("该商品不在购物车中");
            s.t("carts").remove(row);
            return null;
        });

        // ---- addresses ----
        m.put("getTAddressList", r -> {
            List<JsonObject> list = s.mine("addresses", r.user());
            list.sort(Comparator.comparing((JsonObject a) -> !yes(a, "isDefault")));
            return r.page(list, ShopApi::addressJson);
        });
        m.put("getTAddressByID", r -> addressJson(s.owned("addresses", r.p("id"), r.user(), "收货地址不存在")));
        m.put("addTAddress", r -> {
            JsonObject u = r.user();
            saveAddress(s, r, u, null);
            return null;
        });
        m.put("updateTAddress", r -> {
            JsonObject u = r.user();
            saveAddress(s, r, u, s.owned("addresses", r.p("id"), u, "收货地址不存在"));
            return null;
        });
        m.put("delTAddressByID", r -> {
            JsonObject u = r.user(), a = s.owned("addresses", r.p("id"), u, "收货地址不存在");
            s.t("addresses").remove(a);
            List<JsonObject> left = s.mine("addresses", u);
            if (yes(a, "isDefault") && !left.isEmpty()) left.get(0).addProperty("isDefault", "1");
            return null;
        });
    }

    private static Map<String, Set<String>> filter(String json) {
        Map<String, Set<String>> out = new HashMap<>();
        if (json.isEmpty()) return out;
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                out.computeIfAbsent(s(e.getAsJsonObject(), "attrID"), k -> new HashSet<>()).add(s(e.getAsJsonObject(), "attrValueID"));
            }
        } catch (RuntimeException e) {
            throw new TeaServer.Fail("筛选条件有误");
        }
        return out;
    }

    private static void sort(List<JsonObject> list, String sortID) {
        switch (sortID) {
            case "2":
                list.sort(Comparator.comparing((JsonObject p) -> -i(s(p, "monthlySales"))));
                break;
            case "3":
                list.sort(Comparator.comparing((JsonObject p) -> d(s(p, "price"))));
                break;
            case "4":
                list.sort(Comparator.comparing((JsonObject p) -> -d(s(p, "price"))));
                break;
            case "5":
                list.sort((a, b) -> s(b, "addTime").compareTo(s(a, "addTime")));
                break;
            default:
        }
    }

    private static JsonObject activityJson(Store s, JsonObject a) {
        JsonObject j = copy(a, "id", "title", "discount");
        j.addProperty("picUrl", s.url(s(a, "picUrl")));
        j.addProperty("countdown", Store.countdown(a));
        return j;
    }

    private static JsonArray activityProducts(Store s, JsonObject a, JsonObject viewer, String sortID) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : a.getAsJsonArray("productIDs")) list.add(s.get("products", id.getAsString()));
        sort(list, sortID);
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            out.add(o("id", s(p, "id"), "title", s(p, "title"), "tag_color", s(p, "tag_color"), "cover", s.url(s(p, "cover")),
                    "price", s(p, "price"), "distributionPrice", m(Store.activityPrice(p, a)), "discount", s(a, "discount")));
        }
        return out;
    }

    static JsonObject cartRow(Store s, JsonObject u, String productID) {
        for (JsonObject c : s.mine("carts", u)) if (s(c, "productID").equals(productID)) return c;
        return null;
    }

    static JsonObject cartJson(Store s, JsonObject u, JsonObject row) {
        JsonObject p = s.get("products", s(row, "productID")), a = s.runningActivity(p);
        JsonObject j = copy(p, "title", "tag_color", "quantity", "serialNumber");
        j.addProperty("id", s(row, "id"));
        j.addProperty("productID", s(p, "id"));
        j.addProperty("cover", s.url(s(p, "cover")));
        j.addProperty("count", s(row, "count"));
        j.addProperty("price", m(s.unitPrice(u, p, i(s(row, "count")))));
        j.addProperty("countdown", a == null ? 0 : Store.countdown(a));
        return j;
    }

    /** Sets the cart row of a product to count (or changes it by count when relative), within 1..stock; minus from 1 removes the row. */
    private static JsonObject setCount(Store s, JsonObject u, String productID, int count, boolean relative) {
        JsonObject p = s.get("products", productID);
        if (p == null) throw new TeaServer.Fail("商品不存在");
        JsonObject row = cartRow(s, u, productID);
        int want = relative ? (row == null ? 0 : i(s(row, "count"))) + count : count;
        if (want < 1 && !(relative && row != null)) throw new TeaServer.Fail("商品数量不能少于1件");
        if (want > i(s(p, "quantity"))) throw new TeaServer.Fail("库存不足");
        if (row == null) row = s.add("carts", o("userID", s(u, "id"), "productID", productID, "addTime", now()));
        row.addProperty("count", String.valueOf(want));
        if (want < 1) s.t("carts").remove(row);
        int total = 0;
        for (JsonObject c : s.mine("carts", u)) total += i(s(c, "count"));
        return o("id", s(row, "id"), "count", total, "distributionPrice", m(s.unitPrice(u, p, want)));
    }

    private static JsonObject addressJson(JsonObject a) {
        return copy(a, "id", "realName", "phone", "provinceID", "cityID", "areaID", "province", "city", "area", "address", "isDefault");
    }

    private static void saveAddress(Store s, TeaServer.Req r, JsonObject u, JsonObject a) {
        if (r.p("realName").isEmpty() || r.p("phone").isEmpty() || r.p("address").isEmpty()) throw new TeaServer.Fail("请填写完整的收货信息");
        if (a == null) a = s.add("addresses", o("userID", s(u, "id"), "isDefault", "0"));
        for (String k : new String[]{"realName", "phone", "address"}) a.addProperty(k, r.p(k));
        for (String k : new String[]{"province", "city", "area"}) {
            a.addProperty(k + "ID", r.p(k + "ID"));
            a.addProperty(k, s(s.get("regions", r.p(k + "ID")), "categoryName"));
        }
        List<JsonObject> all = s.mine("addresses", u);
        boolean def = "1".equals(r.p("isDefault")) || all.size() == 1;
        if (def) for (JsonObject x : all) x.addProperty("isDefault", "0");
        if (def || "0".equals(r.p("isDefault"))) a.addProperty("isDefault", def ? "1" : "0");
    }
}
