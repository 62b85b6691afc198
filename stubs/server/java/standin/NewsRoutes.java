/*
 * Stand-in server routes of the news tab (module "news", ModListContainerStyle1 with a
 * ModMixListStyle12Sub list per column): the columns, each column's items paged by offset/count
 * (first page also with its slides and scrolling headlines), the list ads and the placeholder images.
 * Data: news_columns, news_items, news_slides, news_headlines, news_ads.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class NewsRoutes {

    static void register(StandInServer s) {
        // api/column_url: the columns; fid picks a column's sub columns (none by default)
        s.route("GET", "/news/columns", r -> {
            String fid = r.param("fid", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.records("news_columns")) {
                if (fid.equals(String.valueOf(c.getOrDefault("fid", "")))) {
                    out.add(c);
                }
            }
            return out;
        });
        // api/content_url: one page of a column; [] when the page is empty
        s.route("GET", "/news/contents", r -> {
            String column = r.require("column_id");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> item : s.records("news_items")) {
                if (column.equals(item.get("column_id"))) {
                    all.add(item);
                }
            }
            int offset = Math.max(0, r.intParam("offset", 0));
            List<Map<String, Object>> page = StandInServer.page(all, r);
            if (page.isEmpty()) {
                return "[]";
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("list", shape(page));
            out.put("total", all.size());
            if (offset == 0) {
                out.put("slide", shape(ofColumn(s.records("news_slides"), column)));
                out.put("toutiao", shape(ofColumn(s.records("news_headlines"), column)));
                out.put("message", "为您推荐" + page.size() + "条新内容");
            }
            return out;
        });
        // api/ad_news: the list ads of a column (colid)
        s.route("GET", "/news/ads", r -> {
            List<Map<String, Object>> ads = ofColumn(s.records("news_ads"), r.param("colid", ""));
            return ads.isEmpty() ? "[]" : shape(ads);
        });
        // placeholder images named by the data (img?name=...): a small solid PNG
        s.route("GET", "/img", r -> png(r.require("name")));
    }

    private static List<Map<String, Object>> ofColumn(List<Map<String, Object>> records, String column) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : records) {
            if (column.equals(String.valueOf(rec.get("column_id")))) {
                out.add(rec);
            }
        }
        return out;
    }

    /** Records as the app reads them: "img" becomes an indexpic object, a video file a full url. */
    private static List<Map<String, Object>> shape(List<Map<String, Object>> records) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : records) {
            Map<String, Object> item = new LinkedHashMap<>(rec);
            Object img = item.remove("img");
            if (img != null) {
                Map<String, Object> pic = new LinkedHashMap<>();
                pic.put("host", StandInServer.BASE + "/img?name=");
                pic.put("dir", "");
                pic.put("filepath", "");
                pic.put("filename", img);
                item.put("indexpic", pic);
            }
            Object video = item.get("video");
            if (video instanceof Map) {
                Map<String, Object> v = new LinkedHashMap<>((Map<String, Object>) video);
                v.put("url", StandInServer.BASE + "/video?name=" + v.get("url"));
                item.put("video", v);
            }
            out.add(item);
        }
        return out;
    }

    /** A 16x9 PNG in a colour taken from the name, so different images look different. */
    static byte[] png(String name) {
        int w = 16, h = 9;
        int hash = name.hashCode();
        byte[] rgb = {(byte) (0x60 + (hash & 0x7f)), (byte) (0x60 + ((hash >> 8) & 0x7f)), (byte) (0x60 + ((hash >> 16) & 0x7f))};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb, 0, 3);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[1024];
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        while (!deflater.finished()) {
            zipped.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
