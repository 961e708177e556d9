/*
 * Stand-in backend of the tea shop app (com.callaro.tea): the HTML pages the app opens in its web views
 * (content pages by category id, news articles, shop, points, invitation landing, logistics).
 */
package com.callaro.tea.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.callaro.tea.server.Store.s;

final class Pages {
    static String content(Store s, String kind, String id) {
        JsonObject row = s.get("showcategory".equals(kind) ? "categories" : "news", id);
        if (row == null) return html("页面不存在", "<p>页面不存在</p>");
        if ("news".equals(kind)) {
            return html(s(row, "title"), "<p style='color:#999'>" + s(row, "addTime") + "</p>" + s(row, "contents"));
        }
        return html(s(row, "categoryName"), s(row, "contents"));
    }

    static String h5(Store s, String page, Map<String, String> q) {
        switch (page) {
            case "shop": {
                JsonObject u = s.get("users", q.get("id"));
                if (u == null) return html("微店", "<p>店铺不存在</p>");
                StringBuilder b = new StringBuilder("<ul>");
                for (JsonObject p : s.t("products")) {
                    b.append("<li><img src='").append(s.url(s(p, "cover"))).append("' width='60'> ").append(esc(s(p, "title")))
                            .append(" ¥").append(s(p, "price")).append("</li>");
                }
                return html(s.shopName(u), "<p><img src='" + s.avatar(u) + "' width='60'></p>" + b + "</ul>");
            }
            case "product": {
                JsonObject p = s.get("products", q.get("id"));
                if (p == null) return html("商品详情", "<p>商品不存在</p>");
                return html(s(p, "title"), "<p><img src='" + s.url(s(p, "cover")) + "' width='200'></p><p>¥" + s(p, "price") + " "
                        + esc(s(p, "specification")) + "</p>" + s(p, "contents"));
            }
            case "score": {
                JsonObject u = s.get("users", q.get("id"));
                return html("积分商城", "<p>当前积分：" + (u == null ? "0" : s(u, "point")) + "</p><p>积分可在下单时抵扣，敬请期待更多兑换商品。</p>");
            }
            case "invite": {
                String code = q.get("code") == null ? "" : q.get("code");
                return html("邀请注册", "<p>下载茶叶商城App，注册时填写邀请码：<b>" + esc(code) + "</b></p><p><img src='"
                        + s.url("/img/qr-" + esc(code) + ".png") + "' width='160'></p>");
            }
            case "logistics": {
                JsonObject o = s.get("orders", q.get("id"));
                if (o == null) return html("物流信息", "<p>订单不存在</p>");
                JsonObject a = o.getAsJsonObject("address");
                StringBuilder b = new StringBuilder("<p>订单号：" + s(o, "orderNo") + "</p><p>收货人：" + esc(s(a, "realName")) + " "
                        + esc(s(a, "province") + s(a, "city") + s(a, "area") + s(a, "address")) + "</p><ul>");
                for (JsonElement e : o.getAsJsonArray("lines")) b.append("<li>").append(esc(s(e.getAsJsonObject(), "productTitle"))).append("</li>");
                return html("物流信息", b + "</ul><p>" + ("5".equals(s(o, "status")) ? "已签收" : "运输中，由" + s(s.cfg, "sendLinkName") + "发出") + "</p>");
            }
            default:
                return html("页面不存在", "<p>页面不存在</p>");
        }
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,initial-scale=1'>"
                + "<title>" + esc(title) + "</title></head><body style='font-family:sans-serif;padding:12px'><h3>" + esc(title) + "</h3>"
                + body + "</body></html>";
    }
}
