/*
 * Stand-in server routes of the news detail (NewsDetail1Activity) and the actions around it: the
 * article by id (a news list item with its body from detail_contents), its click and comment
 * counts, the quick-comment phrases, and the article as a plain web page (its content_url, opened
 * by the web screens), and the pay sign of an order (pay is a stand-in: every order is still
 * unpaid, its sign is not one the pay service accepts), and a member's comments (counted with the
 * item's own), listed by content after the comments the item already has (detail_item_comments, as many
 * as its comment_num). A video (video_items) is an article too: its detail names its media file as "video";
 * a news item's video object goes out as its stream url.
 * Data: news_items, video_items, detail_contents, detail_quick_comments, detail_orders, detail_item_comments.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
            out.putIfAbsent("content_fromid", item.get("id")); // the published content's id (comments hang on it)
            out.put("column_name", item.getOrDefault("column_name", "新闻"));
            Object media = out.remove("file");
            if (media != null) {
                out.put("video", StandInServer.BASE + "/vod/file?name=" + media);
            }
            if (out.get("video") instanceof Map) { // a news item's video: its stream url, as in the news list
                out.put("video", StandInServer.BASE + "/video?name=" + ((Map<?, ?>) out.get("video")).get("url"));
            }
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
            int count = Integer.parseInt(String.valueOf(item.getOrDefault("comment_num", "0")));
            for (Map<String, Object> c : s.records("detail_comments")) {
                count += item.get("id").equals(c.get("content_id")) ? 1 : 0;
            }
            out.put("comment_num", String.valueOf(count));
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
        // api comment/addComment_url: a signed-in member's comment on an article or video, stored and counted
        s.route("POST", "/comment/add", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", String.valueOf(s.records("detail_comments").size() + 1));
            comment.put("content_id", article(s, r.require("content_id")).get("id"));
            comment.put("content", r.require("content"));
            comment.put("member_id", user.get("member_id"));
            comment.put("user_name", user.get("member_name"));
            comment.put("nick_name", user.get("nick_name"));
            comment.put("pub_time", String.valueOf(System.currentTimeMillis() / 1000));
            comment.put("state", "1");
            comment.put("copywriting_credit", "0");
            s.records("detail_comments").add(comment);
            return List.of(comment);
        });
        // api publish/comment_praise_bords: the quick-comment phrases
        s.route("GET", "/publish/comment_praise_bords", r -> s.records("detail_quick_comments"));
    }

    /** api comment/comment_url for an article or video (content_id): its comments, oldest first, paged */
    static Object comments(StandInServer s, StandInServer.Request r) throws StandInServer.HttpError {
        Object id = article(s, r.require("content_id")).get("id");
        List<Map<String, Object>> comments = new ArrayList<>();
        for (String kind : new String[]{"detail_item_comments", "detail_comments"}) {
            for (Map<String, Object> c : s.records(kind)) {
                if (id.equals(c.get("content_id"))) {
                    comments.add(c);
                }
            }
        }
        return StandInServer.page(comments, r);
    }

    static Map<String, Object> article(StandInServer s, String id) throws StandInServer.HttpError {
        for (Map<String, Object> item : s.records("news_items")) {
            if (id.equals(item.get("id"))) {
                return item;
            }
        }
        for (Map<String, Object> item : s.records("video_items")) {
            if (id.equals(item.get("id"))) {
                return item;
            }
        }
        throw new StandInServer.HttpError(404, "NO_CONTENT", "no article " + id);
    }
}
