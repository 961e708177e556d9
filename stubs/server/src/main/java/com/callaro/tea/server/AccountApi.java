/*
 * Stand-in backend of the tea shop app (com.callaro.tea): accounts, SMS codes, sign-in, messages,
 * feedback, app update, partner invitations and agency markups.
 */
package com.callaro.tea.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

import static com.callaro.tea.server.Store.d;
import static com.callaro.tea.server.Store.i;
import static com.callaro.tea.server.Store.now;
import static com.callaro.tea.server.Store.o;
import static com.callaro.tea.server.Store.s;
import static com.callaro.tea.server.Store.today;

final class AccountApi {
    private static final String PHONE = "1\\d{10}";

    static void register(Map<String, TeaServer.Api> m, Store s) {
        m.put("getSMS", r -> {
            String phone = r.p("phone");
            if (!phone.matches(PHONE)) throw new TeaServer.Fail("请输入正确的手机号");
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.add("sms", o("phone", phone, "code", code, "expireAt", Store.later(java.util.Calendar.MINUTE, 10, now()), "used", "0"));
            System.out.println("[tea-server] SMS " + phone + " 验证码 " + code);
            return null;
        });
        m.put("register", r -> {
            String phone = r.p("phone");
            if (!phone.matches(PHONE)) throw new TeaServer.Fail("请输入正确的手机号");
            if (r.p("realname").isEmpty()) throw new TeaServer.Fail("请输入真实姓名");
            if (r.p("password").isEmpty()) throw new TeaServer.Fail("请输入密码");
            if (s.first("users", "phone", phone) != null) throw new TeaServer.Fail("该手机号已注册");
            JsonObject sms = code(s, phone, r.p("code"));
            String from = r.p("inviteFrom"), inviter = "", markup = "0";
            if (!from.isEmpty()) {
                JsonObject byUser = s.first("users", "inviteCode", from.toUpperCase()), byCode = s.get("inviteCodes", from);
                if (byUser != null) inviter = s(byUser, "id");
                else if (byCode != null) {
                    inviter = s(byCode, "userID");
                    markup = s(byCode, "rate");
                } else throw new TeaServer.Fail("邀请码不存在");
            }
            JsonObject u = s.add("users", o("phone", phone, "password", r.p("password"), "realname", r.p("realname"),
                    "inviterID", inviter, "markupRate", markup));
            s.fillUser(u);
            JsonArray coupons = s.cfg.getAsJsonArray("newUserCoupons");
            for (int n = 0; n < coupons.size(); n++) {
                JsonObject c = coupons.get(n).getAsJsonObject();
                s.giveCoupon(u, s(c, "title"), s(c, "price"), s(c, "minAmount"), i(s(c, "days")));
            }
            s.message(s(u, "id"), "0", "注册成功", "欢迎加入茶叶商城，新人优惠券已放入您的账户。", "");
            sms.addProperty("used", "1");
            return null;
        });
        m.put("login", r -> {
            JsonObject u = s.first("users", "phone", r.p("phone"));
            if (u == null) throw new TeaServer.Fail("该手机号未注册");
            if (!s(u, "password").equalsIgnoreCase(r.p("password"))) throw new TeaServer.Fail("密码错误，请重新输入");
            u.addProperty("login_time", now());
            return s.userJson(u);
        });
        m.put("resetPassword", r -> {
            JsonObject u = s.first("users", "phone", r.p("phone"));
            if (u == null) throw new TeaServer.Fail("该手机号未注册");
            if (r.p("password").isEmpty()) throw new TeaServer.Fail("请输入新密码");
            code(s, r.p("phone"), r.p("code")).addProperty("used", "1");
            u.addProperty("password", r.p("password"));
            return null;
        });
        m.put("getTUserByID", r -> s.userJson(r.user()));
        m.put("updatePassWord", r -> {
            JsonObject u = r.user();
            if (!s(u, "password").equalsIgnoreCase(r.p("oldpassword"))) throw new TeaServer.Fail("原密码错误");
            if (r.p("password").isEmpty()) throw new TeaServer.Fail("请输入新密码");
            u.addProperty("password", r.p("password"));
            return null;
        });
        m.put("updatePaymentPassword", r -> {
            JsonObject u = r.user();
            if (!s(u, "phone").equals(r.p("phone"))) throw new TeaServer.Fail("手机号与当前账号不符");
            if (r.p("password").isEmpty()) throw new TeaServer.Fail("请输入支付密码");
            code(s, r.p("phone"), r.p("code")).addProperty("used", "1");
            u.addProperty("payPassword", r.p("password"));
            return null;
        });
        m.put("updateUserInfo", r -> {
            JsonObject u = r.user();
            if (r.has("realname") && r.p("realname").isEmpty()) throw new TeaServer.Fail("姓名不能为空");
            for (String k : new String[]{"distributionLv1", "distributionLv2", "distributionLv3"}) {
                if (r.has(k) && !(r.p(k).matches("\\d+(\\.\\d{1,2})?") && d(r.p(k)) <= 100)) throw new TeaServer.Fail("分成比例应为0-100之间的数字");
            }
            for (String k : new String[]{"sex", "realname", "companyName", "email", "showInvitePrice", "shopName",
                    "distributionLv1", "distributionLv2", "distributionLv3"}) {
                if (r.has(k)) u.addProperty(k, r.p(k));
            }
            if (r.has("provinceID")) {
                for (String k : new String[]{"province", "city", "area"}) {
                    JsonObject region = s.get("regions", r.p(k + "ID"));
                    u.addProperty(k + "ID", r.p(k + "ID"));
                    u.addProperty(k, s(region, "categoryName"));
                }
            }
            return null;
        });
        m.put("updatePic", r -> {
            JsonObject u = r.user();
            String path = s.saveImage(r.p("headPortrait"));
            u.addProperty("headPortrait", path);
            return new JsonPrimitive(s.url(path));
        });

        // ---- sign-in ----
        m.put("createDataSign", r -> {
            JsonObject u = r.user();
            String day = today();
            if (!s.where("signs", x -> s(x, "userID").equals(s(u, "id")) && s(x, "addTime").equals(day)).isEmpty()) {
                throw new TeaServer.Fail("今日已签到");
            }
            String integral = s(s.cfg, "signIntegral"), degree = s(s.cfg, "signDegree");
            u.addProperty("point", String.valueOf(i(s(u, "point")) + i(integral)));
            u.addProperty("degree", String.valueOf(i(s(u, "degree")) + i(degree)));
            s.add("signs", o("userID", s(u, "id"), "addTime", day, "integral", integral, "degree", degree));
            return o("integral", integral, "degree", degree, "addTime", day);
        });
        m.put("getMonthSign", r -> {
            JsonObject u = r.user();
            String month = r.p("month");
            return r.page(s.where("signs", x -> s(x, "userID").equals(s(u, "id")) && s(x, "addTime").startsWith(month + "-")),
                    x -> Store.copy(x, "addTime", "integral", "degree"));
        });

        // ---- messages, feedback, update ----
        m.put("getTMessageList", r -> {
            JsonObject u = r.user();
            String id = s(u, "id");
            List<JsonObject> list = s.where("messages", x -> s(x, "userID").equals(id) || s(x, "userID").equals("0"));
            list.sort((a, b) -> Long.compare(Long.parseLong(s(b, "id")), Long.parseLong(s(a, "id"))));
            String unread = String.valueOf(list.stream().filter(x -> !s.read.contains(s(x, "id") + ":" + id)).count());
            return r.page(list, x -> {
                JsonObject j = Store.copy(x, "id", "title", "addTime", "contents", "type", "mid");
                j.addProperty("unreadCount", unread);
                JsonArray products = new JsonArray();
                JsonObject order = "1".equals(s(x, "type")) ? s.get("orders", s(x, "mid")) : null;
                if (order != null) {
                    for (com.google.gson.JsonElement e : order.getAsJsonArray("lines")) {
                        JsonObject l = e.getAsJsonObject();
                        products.add(o("id", s(l, "productID"), "title", s(l, "productTitle"), "cover", s.url(s(l, "cover")),
                                "contents", s(l, "productCount") + "件 ¥" + s(l, "productAmount")));
                    }
                }
                j.add("productEntity", products);
                if (r.has("pageno")) s.read.add(s(x, "id") + ":" + id);
                return j;
            });
        });
        m.put("addTFeedback", r -> {
            if (r.p("feedback").isEmpty()) throw new TeaServer.Fail("请输入反馈内容");
            s.add("feedback", o("userID", r.p("appUserID"), "feedback", r.p("feedback"), "addTime", now()));
            return null;
        });
        m.put("getAndroid", r -> {
            JsonObject j = s.android.deepCopy();
            j.addProperty("linkUrl", s.url(s(j, "linkUrl")));
            return j;
        });

        // ---- partner, invitations, agency ----
        m.put("inviteQrcode", r -> s.userJson(r.user()));
        m.put("getTInviteList", r -> {
            JsonObject u = r.user();
            return r.page(invitees(s, u), x -> o("id", s(x, "id"), "headPortrait", s.avatar(x), "realname", s.name(x),
                    "phone", s(x, "phone"), "addTime", s(x, "addTime")));
        });
        m.put("getInviteList", r -> {
            JsonObject u = r.user();
            return r.page(invitees(s, u), x -> o("id", s(x, "id"), "headPortrait", s.avatar(x), "realname", s.name(x),
                    "memberType", s.vipActive(x) ? "VIP会员" : "普通用户", "addTime", s(x, "addTime"), "login_time", s(x, "login_time")));
        });
        m.put("getVipList", r -> {
            JsonObject u = r.user();
            List<JsonObject> buys = s.where("vipPurchases", x -> s(s.get("users", s(x, "userID")), "inviterID").equals(s(u, "id")));
            buys.sort((a, b) -> s(b, "addTime").compareTo(s(a, "addTime")));
            return r.page(buys, x -> {
                JsonObject buyer = s.get("users", s(x, "userID"));
                return o("headPortrait", s.avatar(buyer), "realname", s.name(buyer), "month", s(x, "month"),
                        "addTime", s(x, "addTime"), "endTime", s(x, "endTime"), "amount", s(x, "amount"));
            });
        });
        m.put("updateTInviteRate", r -> {
            JsonObject u = r.user(), target = s.get("users", r.p("targetUserID"));
            if (target == null || !s(target, "inviterID").equals(s(u, "id"))) throw new TeaServer.Fail("该用户不是您邀请的用户");
            target.addProperty("markupRate", rate(u, r.p("rate")));
            return null;
        });
        m.put("getTInviteCodeList", r -> {
            JsonObject u = r.user();
            List<JsonObject> codes = s.mine("inviteCodes", u);
            java.util.Collections.reverse(codes);
            return r.page(codes, x -> codeJson(s, x));
        });
        m.put("getTInviteCodeByID", r -> codeJson(s, s.owned("inviteCodes", r.p("id"), r.user(), "邀请码不存在")));
        m.put("addTInviteCode", r -> {
            JsonObject u = r.user();
            String rate = rate(u, r.p("rate"));
            JsonObject c = r.p("id").isEmpty() || "0".equals(r.p("id"))
                    ? s.add("inviteCodes", o("userID", s(u, "id"), "addTime", now()))
                    : s.owned("inviteCodes", r.p("id"), u, "邀请码不存在");
            c.addProperty("rate", rate);
            return codeJson(s, c);
        });
        m.put("delTInviteCodeByID", r -> {
            s.t("inviteCodes").remove(s.owned("inviteCodes", r.p("id"), r.user(), "邀请码不存在"));
            return null;
        });
        m.put("addTCategoryRate", r -> {
            JsonObject u = r.user();
            if (s.get("categories", r.p("categoryID")) == null) throw new TeaServer.Fail("商品分类不存在");
            String unit = "1".equals(r.p("unit")) ? "1" : "2";
            String rate = r.p("rate").isEmpty() ? "0" : r.p("rate");
            if (!rate.matches("\\d+(\\.\\d{1,2})?")) throw new TeaServer.Fail("请输入正确的加价");
            if ("1".equals(unit)) rate(u, rate);
            JsonObject row = null;
            for (JsonObject x : s.mine("categoryRates", u)) if (s(x, "categoryID").equals(r.p("categoryID"))) row = x;
            if (row == null) row = s.add("categoryRates", o("userID", s(u, "id"), "categoryID", r.p("categoryID")));
            row.addProperty("rate", rate);
            row.addProperty("unit", unit);
            return null;
        });
        m.put("getTCategoryRateList", r -> {
            JsonObject u = r.user();
            boolean onlySet = "2".equals(r.p("type"));
            Map<String, JsonObject> rates = new java.util.HashMap<>();
            for (JsonObject x : s.mine("categoryRates", u)) rates.put(s(x, "categoryID"), x);
            List<JsonObject> roots = new java.util.ArrayList<>();
            for (JsonObject root : s.where("categories", c -> "1".equals(s(c, "parentID")))) {
                JsonArray subs = new JsonArray();
                for (JsonObject c : s.where("categories", c -> s(c, "parentID").equals(s(root, "id")))) {
                    JsonObject rate = rates.get(s(c, "id"));
                    if (onlySet && rate == null) continue;
                    subs.add(o("id", s(c, "id"), "categoryName", s(c, "categoryName"), "isSet", rate == null ? "0" : "1",
                            "rate", rate == null ? "0" : s(rate, "rate"), "unit", "1".equals(s(rate, "unit")) ? "%" : "元"));
                }
                JsonObject rate = rates.get(s(root, "id"));
                if (onlySet && rate == null && subs.size() == 0) continue;
                roots.add(o("id", s(root, "id"), "categoryName", s(root, "categoryName"), "isSet", rate == null ? "0" : "1",
                        "rate", rate == null ? "0" : s(rate, "rate"), "unit", "1".equals(s(rate, "unit")) ? "%" : "元", "subList", subs));
            }
            return r.page(roots, x -> x);
        });
        m.put("delTCategoryRate", r -> {
            JsonObject u = r.user();
            String id = r.p("categoryID");
            s.t("categoryRates").removeAll(s.where("categoryRates", x -> s(x, "userID").equals(s(u, "id"))
                    && (s(x, "categoryID").equals(id) || id.equals(s(s.get("categories", s(x, "categoryID")), "parentID")))));
            return null;
        });
    }

    /** The newest unused SMS code of the phone, checked against the typed one. */
    private static JsonObject code(Store s, String phone, String code) {
        List<JsonObject> sent = s.where("sms", x -> s(x, "phone").equals(phone) && !Store.yes(x, "used"));
        if (code.isEmpty() || sent.isEmpty() || !s(sent.get(sent.size() - 1), "code").equals(code)) throw new TeaServer.Fail("验证码错误");
        JsonObject sms = sent.get(sent.size() - 1);
        if (s(sms, "expireAt").compareTo(now()) < 0) throw new TeaServer.Fail("验证码已过期，请重新获取");
        return sms;
    }

    /** A markup percentage within 0..the user's inviteRate. */
    private static String rate(JsonObject u, String rate) {
        if (!rate.matches("\\d+(\\.\\d{1,2})?")) throw new TeaServer.Fail("请输入正确的加价比例");
        if (d(rate) > d(s(u, "inviteRate"))) throw new TeaServer.Fail("加价比例不能超过" + s(u, "inviteRate") + "%");
        return rate;
    }

    private static List<JsonObject> invitees(Store s, JsonObject u) {
        List<JsonObject> list = s.where("users", x -> s(x, "inviterID").equals(s(u, "id")));
        list.sort((a, b) -> s(b, "addTime").compareTo(s(a, "addTime")));
        return list;
    }

    private static JsonObject codeJson(Store s, JsonObject c) {
        String id = s(c, "id");
        return o("id", id, "rate", s(c, "rate"), "addTime", s(c, "addTime"), "shareTitle", s(s.cfg, "shareTitle"),
                "shareUrl", s.url("/h5/invite?code=" + id), "shareDesc", s(s.cfg, "shareDesc"), "shareCover", s.url("/img/share.png"));
    }
}
