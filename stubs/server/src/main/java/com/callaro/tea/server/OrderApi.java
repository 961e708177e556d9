/*
 * Stand-in backend of the tea shop app (com.callaro.tea): checkout, orders, reviews, wallet,
 * VIP and coupons. WeChat/Alipay answers are plain stand-in signing data and stay unpaid.
 */
package com.callaro.tea.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.callaro.tea.server.Store.copy;
import static com.callaro.tea.server.Store.d;
import static com.callaro.tea.server.Store.i;
import static com.callaro.tea.server.Store.m;
import static com.callaro.tea.server.Store.now;
import static com.callaro.tea.server.Store.o;
import static com.callaro.tea.server.Store.r2;
import static com.callaro.tea.server.Store.s;
import static com.callaro.tea.server.Store.yes;

final class OrderApi {
    private static final String MONEY = "\\d+(\\.\\d{1,2})?";
    private static final Map<String, String[]> STATUS = new java.util.HashMap<>();

    static {
        String[][] st = {{"1", "待付款", "#ff6600"}, {"2", "待发货", "#ff9800"}, {"4", "待收货", "#2196f3"},
                {"5", "已完成", "#4caf50"}, {"7", "已取消", "#9e9e9e"}, {"8", "退款中", "#9e9e9e"}};
        for (String[] x : st) STATUS.put(x[0], x);
    }

    static void register(Map<String, TeaServer.Api> m, Store s) {
        m.put("getPayinfo", r -> {
            JsonObject u = r.user();
            JsonObject bill = bill(s, u, lines(s, r, u));
            double total = d(s(bill, "productTotalPrice"));
            JsonObject coupon = null;
            for (JsonObject c : s.mine("coupons", u)) {
                if (s.usable(c) && d(s(c, "minAmount")) <= total && (coupon == null || d(s(c, "price")) > d(s(coupon, "price")))) coupon = c;
            }
            JsonObject addr = null;
            for (JsonObject a : s.mine("addresses", u)) if (addr == null || yes(a, "isDefault")) addr = a;
            bill.addProperty("couponID", coupon == null ? "0" : s(coupon, "id"));
            bill.addProperty("couponPrice", coupon == null ? "0" : s(coupon, "price"));
            bill.addProperty("couponTitle", s(coupon, "couponTitle"));
            bill.addProperty("addressID", addr == null ? "0" : s(addr, "id"));
            for (String k : new String[]{"realName", "phone", "province", "city", "area", "address"}) bill.addProperty(k, s(addr, k));
            for (String k : new String[]{"sendLinkName", "sendLinkPhone", "sendLinkAddr", "receivingDays"}) bill.addProperty(k, s(s.cfg, k));
            bill.addProperty("userAmount", s(u, "amount"));
            bill.addProperty("issetPayPass", s(u, "payPassword").isEmpty() ? "0" : "1");
            bill.add("paylist", s.cfg.get("payList").deepCopy());
            return bill;
        });
        m.put("addTOrder", r -> {
            JsonObject u = r.user();
            List<JsonObject> lines = lines(s, r, u);
            JsonObject bill = bill(s, u, lines);
            JsonObject addr = s.owned("addresses", r.p("addressID"), u, "请选择收货地址");
            for (JsonObject l : lines) {
                JsonObject p = s.get("products", s(l, "productID"));
                if (i(s(l, "count")) > i(s(p, "quantity"))) throw new TeaServer.Fail(s(p, "title") + " 库存不足");
            }
            double goods = d(s(bill, "productTotalPrice")), couponPrice = 0;
            JsonObject coupon = null;
            if (!r.p("couponID").isEmpty() && !"0".equals(r.p("couponID"))) {
                coupon = s.owned("coupons", r.p("couponID"), u, "优惠券不可用");
                if (!s.usable(coupon) || d(s(coupon, "minAmount")) > goods) throw new TeaServer.Fail("优惠券不可用");
                couponPrice = d(s(coupon, "price"));
            }
            double total = Math.max(0, r2(goods + d(s(bill, "freight")) - couponPrice)), fromBalance = 0;
            if ("1".equals(r.p("useUserAmount"))) {
                s.checkPayPass(u, r.p("payPassword"));
                fromBalance = Math.min(d(s(u, "amount")), total);
            }
            JsonObject seller = s.get("users", s(u, "inviterID"));
            JsonArray orderLines = new JsonArray();
            double profit = 0;
            for (JsonElement e : bill.getAsJsonArray("dataList")) {
                JsonObject p = e.getAsJsonObject(), prod = s.get("products", s(p, "id"));
                int count = i(s(p, "count"));
                orderLines.add(o("productID", s(p, "id"), "productTitle", s(p, "title"), "cover", s(prod, "cover"),
                        "productAmount", s(p, "price"), "productCount", count, "serialNumber", s(p, "serialNumber"),
                        "tag_color", s(p, "tag_color"), "isComment", "0"));
                profit += Math.max(0, (d(s(p, "price")) - d(s(prod, "distributionPrice"))) * count);
                prod.addProperty("quantity", String.valueOf(i(s(prod, "quantity")) - count));
            }
            String id = s.nextId();
            JsonObject order = s.add("orders", o("id", id, "orderNo", Store.fmt(System.currentTimeMillis(), "yyyyMMddHHmmss") + id,
                    "userID", s(u, "id"), "sellerID", seller == null ? "" : s(seller, "id"), "status", "1", "addTime", now(),
                    "lines", orderLines, "productTotalPrice", m(goods), "freight", s(bill, "freight"),
                    "couponID", coupon == null ? "0" : s(coupon, "id"), "couponPrice", m(couponPrice), "totalAmount", m(total),
                    "fromBalance", m(fromBalance), "due", m(total - fromBalance), "profitPrice", m(seller == null ? 0 : profit),
                    "address", copy(addr, "realName", "phone", "province", "city", "area", "address"),
                    "receivingTime", r.p("receivingTime"), "remarks", r.p("remarks"), "paymentTerms", r.p("paymentTerms"), "deleted", "0"));
            if (fromBalance > 0) s.ledger(u, -fromBalance, "订单支付 " + s(order, "orderNo"));
            if (coupon != null) {
                coupon.addProperty("used", "1");
                coupon.addProperty("orderID", id);
            }
            for (JsonObject l : lines) s.t("carts").remove(s.get("carts", s(l, "cartID")));
            if (total - fromBalance <= 0) s.orderPaid(order);
            return payReply(s, id, d(s(order, "due")));
        });
        m.put("getOrderRepayData", r -> {
            JsonObject u = r.user(), order = s.owned("orders", r.p("id"), u, "订单不存在");
            if (!"1".equals(s(order, "status"))) throw new TeaServer.Fail("该订单已支付或已关闭");
            order.addProperty("paymentTerms", r.p("paymentTerms"));
            if ("1".equals(r.p("useUserAmount"))) {
                s.checkPayPass(u, r.p("payPassword"));
                double fromBalance = Math.min(d(s(u, "amount")), d(s(order, "due")));
                if (fromBalance > 0) s.ledger(u, -fromBalance, "订单支付 " + s(order, "orderNo"));
                order.addProperty("fromBalance", m(d(s(order, "fromBalance")) + fromBalance));
                order.addProperty("due", m(d(s(order, "due")) - fromBalance));
                if (d(s(order, "due")) <= 0) s.orderPaid(order);
            }
            return payReply(s, s(order, "id"), d(s(order, "due")));
        });
        m.put("getTOrderList", r -> {
            JsonObject u = r.user();
            String me = s(u, "id"), type = r.p("type"), status = r.p("status"), kw = r.p("keyword");
            List<JsonObject> list = s.where("orders", x -> ("1".equals(type) ? me.equals(s(x, "userID")) && !yes(x, "deleted") : me.equals(s(x, "sellerID")))
                    && (status.isEmpty() || "0".equals(status) || status.equals(s(x, "status")))
                    && (kw.isEmpty() || s(x, "orderNo").contains(kw) || titles(x).contains(kw)));
            java.util.Collections.reverse(list);
            return r.page(list, x -> orderJson(s, x, !"1".equals(type)));
        });
        m.put("getTOrderByID", r -> orderJson(s, s.owned("orders", r.p("id"), r.user(), "订单不存在"), false));
        m.put("cancelTOrder", r -> {
            JsonObject u = r.user(), order = status(s, r, u, "1", "只有待付款的订单可以取消");
            order.addProperty("status", "7");
            if (d(s(order, "fromBalance")) > 0) s.ledger(u, d(s(order, "fromBalance")), "订单取消退款 " + s(order, "orderNo"));
            JsonObject coupon = s.get("coupons", s(order, "couponID"));
            if (coupon != null) coupon.addProperty("used", "0");
            for (JsonElement e : order.getAsJsonArray("lines")) {
                JsonObject p = s.get("products", s(e.getAsJsonObject(), "productID"));
                p.addProperty("quantity", String.valueOf(i(s(p, "quantity")) + i(s(e.getAsJsonObject(), "productCount"))));
            }
            return null;
        });
        m.put("refundTOrder", r -> {
            status(s, r, r.user(), "2", "只有待发货的订单可以申请退款").addProperty("status", "8");
            return null;
        });
        m.put("confirmTOrder", r -> {
            JsonObject order = status(s, r, r.user(), "4", "只有待收货的订单可以确认收货");
            order.addProperty("status", "5");
            for (JsonElement e : order.getAsJsonArray("lines")) e.getAsJsonObject().addProperty("isComment", "1");
            JsonObject seller = s.get("users", s(order, "sellerID"));
            if (seller != null && d(s(order, "profitPrice")) > 0) s.ledger(seller, d(s(order, "profitPrice")), "分销收益 " + s(order, "orderNo"));
            return null;
        });
        m.put("delTOrder", r -> {
            JsonObject order = s.owned("orders", r.p("id"), r.user(), "订单不存在");
            if (!"5".equals(s(order, "status")) && !"7".equals(s(order, "status")) && !"8".equals(s(order, "status"))) {
                throw new TeaServer.Fail("该订单当前不能删除");
            }
            order.addProperty("deleted", "1");
            return null;
        });
        m.put("addTOrderComment", r -> {
            JsonObject u = r.user(), order = s.owned("orders", r.p("orderID"), u, "订单不存在"), line = null;
            for (JsonElement e : order.getAsJsonArray("lines")) if (s(e.getAsJsonObject(), "productID").equals(r.p("productID"))) line = e.getAsJsonObject();
            if (line == null) throw new TeaServer.Fail("订单中没有该商品");
            if (!"1".equals(s(line, "isComment"))) throw new TeaServer.Fail("5".equals(s(order, "status")) ? "该商品已评价" : "订单完成后才可以评价");
            if (r.p("contents").isEmpty()) throw new TeaServer.Fail("请输入评价内容");
            if (i(r.p("score")) < 1 || i(r.p("score")) > 5) throw new TeaServer.Fail("请选择评分");
            JsonArray pics = new JsonArray();
            for (String b64 : r.p("picUrl").split(",")) if (!b64.trim().isEmpty()) pics.add(s.url(s.saveImage(b64)));
            s.add("comments", o("userID", s(u, "id"), "orderID", s(order, "id"), "productID", r.p("productID"),
                    "contents", r.p("contents"), "score", r.p("score"), "pics", pics, "addTime", now()));
            line.addProperty("isComment", "2");
            return null;
        });

        // ---- wallet ----
        m.put("getRechargeInfo", r -> {
            JsonArray amounts = new JsonArray();
            for (JsonElement e : s.cfg.getAsJsonArray("rechargeAmounts")) amounts.add(o("amount", e.getAsString()));
            return o("amountList", amounts, "payList", s.cfg.get("payList").deepCopy());
        });
        m.put("doRecharge", r -> {
            JsonObject u = r.user();
            if (!r.p("amount").matches(MONEY) || d(r.p("amount")) <= 0) throw new TeaServer.Fail("请输入正确的充值金额");
            JsonObject pay = s.add("pays", o("id", "R" + s.nextId(), "kind", "recharge", "userID", s(u, "id"),
                    "amount", m(d(r.p("amount"))), "terms", r.p("payType"), "paid", "0", "addTime", now()));
            return payReply(s, s(pay, "id"), d(s(pay, "amount")));
        });
        m.put("addTPayment", r -> {
            JsonObject u = r.user();
            if (!r.p("amount").matches(MONEY) || d(r.p("amount")) <= 0) throw new TeaServer.Fail("请输入正确的付款金额");
            double amount = d(r.p("amount")), fromBalance = 0;
            if ("1".equals(r.p("useUserAmount"))) {
                s.checkPayPass(u, r.p("payPassword"));
                fromBalance = Math.min(d(s(u, "amount")), amount);
                if (fromBalance > 0) s.ledger(u, -fromBalance, "付款到平台" + (r.p("remarks").isEmpty() ? "" : " " + r.p("remarks")));
            }
            JsonObject pay = s.add("pays", o("id", "T" + s.nextId(), "kind", "payment", "userID", s(u, "id"), "amount", m(amount - fromBalance),
                    "remarks", r.p("remarks"), "terms", r.p("paymentTerms"), "paid", amount - fromBalance <= 0 ? "1" : "0", "addTime", now()));
            return payReply(s, s(pay, "id"), amount - fromBalance);
        });
        m.put("getTradeDetailsList", r -> {
            JsonObject u = r.user();
            String type = r.p("type");
            List<JsonObject> rows = s.where("ledger", x -> s(x, "userID").equals(s(u, "id"))
                    && (!"1".equals(type) || d(s(x, "amount")) > 0) && (!"2".equals(type) || d(s(x, "amount")) < 0));
            java.util.Collections.reverse(rows);
            JsonObject data = r.page(rows, x -> copy(x, "id", "title", "amount", "addTime"));
            data.addProperty("totalAmount", s(u, "amount"));
            return data;
        });

        m.put("getTBankCardList", r -> {
            List<JsonObject> cards = s.mine("bankCards", r.user());
            java.util.Collections.reverse(cards);
            return r.page(cards, c -> copy(c, "id", "bankName", "bankNo", "realName"));
        });
        m.put("addTBankCard", r -> {
            JsonObject u = r.user();
            if (r.p("bankName").isEmpty() || r.p("bankNo").isEmpty() || r.p("realName").isEmpty()) throw new TeaServer.Fail("请填写完整的银行卡信息");
            JsonObject c = r.p("id").isEmpty() || "0".equals(r.p("id")) ? s.add("bankCards", o("userID", s(u, "id")))
                    : s.owned("bankCards", r.p("id"), u, "银行卡不存在");
            for (String k : new String[]{"bankName", "bankNo", "realName"}) c.addProperty(k, r.p(k));
            return null;
        });
        m.put("delTBankCard", r -> {
            s.t("bankCards").remove(s.owned("bankCards", r.p("id"), r.user(), "银行卡不存在"));
            return null;
        });
        m.put("addTWithdraw", r -> {
            JsonObject u = r.user();
            if (!r.p("amount").matches(MONEY) || d(r.p("amount")) <= 0) throw new TeaServer.Fail("请输入正确的提现金额");
            if (d(r.p("amount")) > d(s(u, "amount"))) throw new TeaServer.Fail("提现金额不能大于可提现余额");
            JsonObject card = s.owned("bankCards", r.p("bankCardID"), u, "请选择银行卡");
            s.ledger(u, -d(r.p("amount")), "提现");
            s.add("withdrawals", o("userID", s(u, "id"), "amount", m(d(r.p("amount"))), "bankCardID", s(card, "id"), "status", "0", "addTime", now()));
            return null;
        });

        // ---- VIP and coupons ----
        m.put("getTVipRecordList", r -> {
            JsonObject u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : s.mine("vipPurchases", u)) rows.add(o("month", s(v, "month"), "addTime", s(v, "addTime"), "amount", s(v, "amount"), "verify_status_str", "已支付"));
            for (JsonObject p : s.where("pays", x -> "vip".equals(s(x, "kind")) && !yes(x, "paid") && s(x, "userID").equals(s(u, "id")))) {
                rows.add(o("month", s(p, "months") + "个月", "addTime", s(p, "addTime"), "amount", s(p, "amount"), "verify_status_str", "待支付"));
            }
            rows.sort((a, b) -> s(b, "addTime").compareTo(s(a, "addTime")));
            return r.page(rows, x -> x);
        });
        m.put("getVipDetail", r -> {
            JsonObject u = r.user();
            JsonObject j = o("vipTime", s.vipActive(u) ? s(u, "vipEnd").substring(0, 10) : "未开通",
                    "vipIntroduceUrl", s.url("/api/api/showcategory.html?id=" + s(s.vip, "introducePage")),
                    "isVerify", s(s.vip, "isVerify"), "vipCoupon", s(s.vip, "coupon"), "amount", s(u, "amount"),
                    "isInvite", s(u, "inviterID").isEmpty() ? "0" : "1");
            j.add("vipMonthPrice", s.vip.get("monthPrice"));
            j.add("vipYearPrice", s.vip.get("yearPrice"));
            return j;
        });
        m.put("buyUserVip", r -> {
            JsonObject u = r.user();
            boolean year = "2".equals(r.p("vipType"));
            if (!year && !"1".equals(r.p("vipType"))) throw new TeaServer.Fail("请选择会员类型");
            if (!year && !s(u, "inviterID").isEmpty()) throw new TeaServer.Fail("您只能开通年卡会员");
            int months = year ? 12 : i(r.p("month"));
            if (months < 1) throw new TeaServer.Fail("请选择购买月数");
            double price = r2(year ? s.vip.get("yearPrice").getAsDouble() : months * s.vip.get("monthPrice").getAsDouble());
            if ("1".equals(r.p("useUserAmount"))) {
                s.checkPayPass(u, r.p("payPassword"));
                if (d(s(u, "amount")) < price) throw new TeaServer.Fail("账户余额不足");
                s.ledger(u, -price, "购买VIP会员" + months + "个月");
                s.vipGrant(u, months, year ? "2" : "1", price);
                return payReply(s, "", 0);
            }
            JsonObject pay = s.add("pays", o("id", "V" + s.nextId(), "kind", "vip", "userID", s(u, "id"), "amount", m(price),
                    "months", months, "vipType", year ? "2" : "1", "terms", r.p("paymentTerms"), "paid", "0", "addTime", now()));
            return payReply(s, s(pay, "id"), price);
        });
        m.put("getTCouponList", r -> {
            JsonObject u = r.user();
            String type = r.p("type").isEmpty() ? "1" : r.p("type"), limit = r.p("amountLimit");
            List<JsonObject> list = s.where("coupons", c -> s(c, "userID").equals(s(u, "id"))
                    && type.equals(yes(c, "used") ? "2" : s.usable(c) ? "1" : "3")
                    && (limit.isEmpty() || !"1".equals(type) || d(s(c, "minAmount")) <= d(limit)));
            return r.page(list, c -> o("id", s(c, "id"), "couponTitle", s(c, "couponTitle"), "price", s(c, "price"),
                    "minAmount", s(c, "minAmount"), "validDate", s(c, "expireAt").substring(0, 10)));
        });
    }

    /** Checkout lines {cartID, productID, count}: the listed cart rows of the user, or a buy-now productID/count. */
    private static List<JsonObject> lines(Store s, TeaServer.Req r, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        if (r.p("shoppingbagIDList").isEmpty() && s.get("products", r.p("productID")) != null) {
            out.add(o("cartID", "", "productID", r.p("productID"), "count", Math.max(1, i(r.p("count")))));
        }
        for (String id : r.p("shoppingbagIDList").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject c = s.owned("carts", id.trim(), u, "购物车中的商品已变更，请刷新后重试");
            out.add(o("cartID", s(c, "id"), "productID", s(c, "productID"), "count", s(c, "count")));
        }
        if (out.isEmpty()) throw new TeaServer.Fail("请选择要结算的商品");
        return out;
    }

    /** Goods total, freight and the priced lines (dataList) of a checkout. */
    private static JsonObject bill(Store s, JsonObject u, List<JsonObject> lines) {
        JsonArray data = new JsonArray();
        double total = 0;
        for (JsonObject l : lines) {
            JsonObject p = s.get("products", s(l, "productID"));
            int count = i(s(l, "count"));
            double unit = s.unitPrice(u, p, count);
            total += unit * count;
            JsonObject j = s.productJson(p, u);
            j.addProperty("price", m(unit));
            j.addProperty("count", String.valueOf(count));
            data.add(j);
        }
        double freight = total >= d(s(s.cfg, "freeFreight")) ? 0 : d(s(s.cfg, "freight"));
        return o("productTotalPrice", m(total), "freight", freight == 0 ? "0" : m(freight), "dataList", data);
    }

    /** PayOrderEntity: amount "0" when nothing is left to pay, else the amount and stand-in signing data. */
    private static JsonObject payReply(Store s, String id, double due) {
        JsonObject out = o("orderID", id, "amount", due <= 0 ? "0" : m(due));
        if (due > 0) s.sign(out, id, m(due));
        return out;
    }

    private static String titles(JsonObject order) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : order.getAsJsonArray("lines")) b.append(s(e.getAsJsonObject(), "productTitle")).append('\n');
        return b.toString();
    }

    private static JsonObject status(Store s, TeaServer.Req r, JsonObject u, String need, String msg) {
        JsonObject order = s.owned("orders", r.p("id"), u, "订单不存在");
        if (!need.equals(s(order, "status"))) throw new TeaServer.Fail(msg);
        return order;
    }

    private static JsonObject orderJson(Store s, JsonObject x, boolean sales) {
        String[] st = STATUS.get(s(x, "status"));
        int count = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : x.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("cover", s.url(s(l, "cover")));
            count += i(s(l, "productCount"));
            lines.add(l);
        }
        boolean shipped = "4".equals(st[0]) || "5".equals(st[0]);
        JsonObject j = copy(x, "id", "orderNo", "addTime", "productTotalPrice", "freight", "couponPrice", "fromBalance",
                "receivingTime", "remarks", "due");
        j.addProperty("totalAmount", s(x, "1".equals(st[0]) ? "due" : "totalAmount"));
        for (Map.Entry<String, JsonElement> e : x.getAsJsonObject("address").entrySet()) j.add(e.getKey(), e.getValue());
        j.add("productList", lines);
        j.add("productCount", new com.google.gson.JsonPrimitive(String.valueOf(count)));
        j.addProperty("buyer", s.name(s.get("users", s(x, "userID"))));
        j.addProperty("status", st[0]);
        j.addProperty("statusName", st[1]);
        j.addProperty("statusColor", st[2]);
        j.addProperty("profitPrice", sales ? s(x, "profitPrice") : "0");
        j.addProperty("logisticsUrl", shipped ? s.url("/h5/logistics?id=" + s(x, "id")) : "");
        return j;
    }
}
