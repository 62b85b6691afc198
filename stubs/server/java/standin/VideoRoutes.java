/*
 * Stand-in server routes of the video tab (module "video", ModVodStyle1): the programme columns
 * (the header's slides, one column by id, the sub columns of a parent fid), each column's videos
 * paged by offset/count, and the media files they name, news and hot shot streams too (a few bytes each; nothing decodes them here).
 * Data: video_columns, video_items.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VideoRoutes {

    static void register(StandInServer s) {
        // api/column: one column by id, else the columns shown in the header's slider
        s.route("GET", "/vod/column", r -> {
            String id = r.param("id", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.records("video_columns")) {
                if (id.isEmpty() ? "1".equals(c.get("slide")) : id.equals(c.get("id"))) {
                    out.add(c);
                }
            }
            return shape(out);
        });
        // api/ccolumn: the columns under fid (the top ones, fid 0, by default), paged
        s.route("GET", "/vod/ccolumn", r -> {
            String fid = r.param("fid", "0");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.records("video_columns")) {
                if (fid.equals(c.get("fid"))) {
                    out.add(c);
                }
            }
            return shape(StandInServer.page(out, r));
        });
        // api/vod: one page of a column's videos, newest first as stored
        s.route("GET", "/vod/vod", r -> {
            String column = r.require("column_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : s.records("video_items")) {
                if (column.equals(v.get("column_id"))) {
                    out.add(v);
                }
            }
            return shape(StandInServer.page(out, r));
        });
        // api/item: one video by id (its details for the full-screen player)
        s.route("GET", "/vod/item", r -> {
            String id = r.require("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : s.records("video_items")) {
                if (id.equals(v.get("id"))) {
                    out.add(v);
                }
            }
            return shape(out);
        });
        // the media files the videos name, and the streams that news and hot shot videos name (video?name=...)
        StandInServer.Route media = r -> ("stand-in media " + r.require("name")).getBytes(StandardCharsets.UTF_8);
        s.route("GET", "/vod/file", media);
        s.route("GET", "/video", media);
    }

    /** Records as the app reads them: "img" becomes an indexpic object, "file" a video object; content_id is the id. */
    static List<Map<String, Object>> shape(List<Map<String, Object>> records) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : records) {
            Map<String, Object> item = new LinkedHashMap<>(rec);
            item.putIfAbsent("content_id", item.get("id")); // the published content's id (danmaku and comments hang on it)
            Object img = item.remove("img");
            if (img != null) {
                item.put("indexpic", file(StandInServer.BASE + "/img?name=", img));
            }
            Object media = item.remove("file");
            if (media != null) {
                Map<String, Object> video = file(StandInServer.BASE, "vod/file?name=" + media);
                video.put("duration", item.remove("duration"));
                video.put("aspect", item.remove("aspect"));
                video.put("is_audio", item.getOrDefault("is_audio", "0"));
                item.put("video", video);
            }
            out.add(item);
        }
        return out;
    }

    private static Map<String, Object> file(String host, Object name) {
        Map<String, Object> pic = new LinkedHashMap<>();
        pic.put("host", host);
        pic.put("dir", "");
        pic.put("filepath", "");
        pic.put("filename", name);
        return pic;
    }
}
