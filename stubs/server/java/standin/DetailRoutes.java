/*
 * Stand-in server routes of the news detail (NewsDetail1Activity) and the actions around it: the
 * article by id (a news list item with its body from detail_contents), its click and comment
 * counts, the quick-comment phrases. Data: news_items, detail_contents, detail_quick_comments.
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
