/*
 * Stand-in server routes of the players' danmaku (baseset/comment_get_barrage, comment_barrage_create):
 * the danmaku of one content (original_content_id), in play-time order, and a new one that is stored
 * and then listed. Data: video_barrage.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BarrageRoutes {

    private static final String[] FIELDS = {"content", "color", "fontsize", "model", "playtime", "createtime",
            "bundle_id", "original_content_id", "original_content_title", "source_bundle", "source_id", "source_title"};

    static void register(StandInServer s) {
        s.route("GET", "/comment/barrage", r -> {
            String content = r.require("original_content_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : s.records("video_barrage")) {
                if (content.equals(b.get("original_content_id"))) {
                    out.add(b);
                }
            }
            out.sort((a, b) -> Long.compare(Long.parseLong(String.valueOf(a.get("playtime"))), Long.parseLong(String.valueOf(b.get("playtime")))));
            return out;
        });
        s.route("GET", "/comment/barrage_create", r -> {
            r.require("original_content_id");
            if (r.require("content").trim().isEmpty()) {
                throw new StandInServer.HttpError(400, "CONTENT_EMPTY", "弹幕内容不能为空");
            }
            Map<String, Object> barrage = new LinkedHashMap<>();
            barrage.put("id", s.nextId());
            for (String field : FIELDS) {
                barrage.put(field, r.param(field, field.equals("playtime") ? "0" : ""));
            }
            s.records("video_barrage").add(barrage);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", barrage.get("id"));
            return out;
        });
    }
}
