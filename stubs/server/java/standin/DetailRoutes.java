/*
 * Stand-in server routes of the news detail (NewsDetail1Activity) and the actions around it: the
 * article by id (a news list item with its body from detail_contents), its click and comment
 * counts, the quick-comment phrases, and the article as a plain web page (its content_url, opened
 * by the web screens), and the pay sign of an order (pay is a stand-in: every order is still
 * unpaid, its sign is not one the pay service accepts). Data: news_items, detail_contents,
 * detail_quick_comments, detail_orders.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

class DetailRoutes {

    static void register(StandInServer s) {
        // api publish/detail_url: one article; 404 for an unknown id
        s.route("GET", "/publish/detail", r -> {
            Map<String, Object> item = article(s, r.require("id"));
            Map<String, Object> out = new LinkedHashMap<>(item);
            Object img = out.remove("img");
            if (img != null) {
                Map<String, Object> pic = new LinkedHashMap<>();
                pic.put("url", StandInServer.BASE + "/img?name=" + img);
                out.put("indexpic", pic);
            }
            out.put("content_id", item.get("id"));
            out.put("column_name", "新闻");
            out.put("isComment", "1");
            out.put("content_url", StandInServer.BASE + "/web/page?id=" + item.get("id"));
            for (Map<String, Object> c : s.records("detail_contents")) {
                if (item.get("id").equals(c.get("id"))) {
                    out.put("content", c.get("content"));
                }
            }
            if (!out.containsKey("content")) {
                out.put("content", "<p>" + item.get("brief") + "</p>");
            }
            // the body as plain text, for reading aloud
            out.put("content_read", String.valueOf(out.get("content")).replaceAll("<[^>]*>", ""));
            return out;
        });
        // api publish/click_url: counts one click, answers the new count
        s.route("GET", "/publish/click", r -> {
            Map<String, Object> item = article(s, r.require("id"));
            int clicks = Integer.parseInt(String.valueOf(item.getOrDefault("click_num", "0"))) + 1;
            item.put("click_num", String.valueOf(clicks));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("click_num", clicks);
            return out;
        });
        // api publish/comment_count_url: the article's comment count
        s.route("GET", "/publish/comment_count", r -> {
            Map<String, Object> item = article(s, r.require("content_id"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("comment_num", item.getOrDefault("comment_num", "0"));
            return out;
        });
        // an article's web page (content_url, share links, http links in the app)
        s.route("GET", "/web/page", r -> {
            Map<String, Object> item = article(s, r.require("id"));
            Object content = "<p>" + item.get("brief") + "</p>";
            for (Map<String, Object> c : s.records("detail_contents")) {
                if (item.get("id").equals(c.get("id"))) {
                    content = c.get("content");
                }
            }
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + item.get("title")
                    + "</title></head><body><h1>" + item.get("title") + "</h1>" + content + "</body></html>";
        });
        // api payOrder/get_pay_sign: the order string to hand to the pay SDK; 404 for an unknown order
        s.route("GET", "/payOrder/get_pay_sign", r -> {
            String number = r.require("order_number");
            for (Map<String, Object> order : s.records("detail_orders")) {
                if (number.equals(order.get("order_number"))) {
                    Map<String, Object> out = new LinkedHashMap<>();
                    out.put("data", "out_trade_no=" + number + "&total_amount=" + order.get("price")
                            + "&subject=" + order.get("title") + "&pay_type=" + r.param("pay_type", "") + "&status=unpaid");
                    return out;
                }
            }
            throw new StandInServer.HttpError(404, "NO_ORDER", "no order " + number);
        });
        // api publish/comment_praise_bords: the quick-comment phrases
        s.route("GET", "/publish/comment_praise_bords", r -> s.records("detail_quick_comments"));
    }

    static Map<String, Object> article(StandInServer s, String id) throws StandInServer.HttpError {
        for (Map<String, Object> item : s.records("news_items")) {
            if (id.equals(item.get("id"))) {
                return item;
            }
        }
        throw new StandInServer.HttpError(404, "NO_CONTENT", "no article " + id);
    }
}
