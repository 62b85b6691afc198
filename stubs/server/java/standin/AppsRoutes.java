/*
 * Stand-in server routes of the service grids (apps modules): the module groups of app_list, the
 * module pager and slider of the style 4 grid, and the fusion ("ronghe") categories and their apps of
 * the style 10 grid. Module entries are built from the app's own module configs, one per module.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AppsRoutes {

    /** Where the placeholder pictures of the data files would be served. */
    static final String MEDIA = StandInServer.BASE + "/media/";

    static void register(StandInServer s) {
        // app_list: every module the config holds, as one group
        s.route("GET", "/apps/app_list", r -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            Map<String, Object> all = new LinkedHashMap<>();
            all.put("id", "all");
            all.put("name", "全部服务");
            all.put("module", moduleEntries(s));
            groups.add(all);
            return groups;
        });
        // app_module_slide: the modules of the paged grid; a module is open when its config is there
        s.route("GET", "/apps/module_slide", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("module", moduleEntries(s));
            return out;
        });
        // news_top_pic_find: the slider; slides of modules the config no longer holds are left out
        s.route("GET", "/apps/slides", r -> {
            Set<String> known = moduleIds(s);
            List<Map<String, Object>> slides = new ArrayList<>();
            for (Map<String, Object> slide : s.records("apps_slides")) {
                if (!known.contains(String.valueOf(slide.get("module_id")))) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", slide.get("id"));
                item.put("title", slide.get("title"));
                item.put("module_id", slide.get("module_id"));
                item.put("outlink", slide.get("outlink"));
                Map<String, Object> pic = picture((String) slide.get("pic"));
                pic.put("imgwidth", slide.get("imgwidth"));
                pic.put("imgheight", slide.get("imgheight"));
                item.put("indexpic", pic);
                slides.add(item);
            }
            return slides;
        });
        // ronghe_module: the fusion categories that hold apps, each opening its app list
        s.route("GET", "/apps/ronghe", r -> {
            List<Map<String, Object>> tiles = new ArrayList<>();
            for (Map<String, Object> category : s.records("apps10_categories")) {
                String id = String.valueOf(category.get("id"));
                if (appsOf(s, id).isEmpty()) {
                    continue;
                }
                Map<String, Object> tile = new LinkedHashMap<>();
                tile.put("id", id);
                tile.put("module_id", "apps10");
                tile.put("name", category.get("name"));
                tile.put("icon1", MEDIA + category.get("icon"));
                tile.put("icon2", MEDIA + category.get("bg"));
                tile.put("outlink", "apps10/ModAppsStyle10Detail?id=" + id + "&name=" + category.get("name"));
                tile.put("is_open", "1");
                tiles.add(tile);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", "ronghe");
            group.put("name", "融合服务");
            group.put("module", tiles);
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(group);
            return groups;
        });
        // news_list_ribao: the apps of one category, paged by offset/count
        s.route("GET", "/apps/ronghe/apps", r -> {
            String id = r.require("id");
            boolean exists = false;
            for (Map<String, Object> category : s.records("apps10_categories")) {
                exists |= id.equals(String.valueOf(category.get("id")));
            }
            if (!exists) {
                throw new StandInServer.HttpError(404, "NO_CATEGORY", "no category " + id);
            }
            List<Map<String, Object>> apps = new ArrayList<>();
            for (Map<String, Object> app : StandInServer.page(appsOf(s, id), r)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", app.get("id"));
                item.put("title", app.get("title"));
                item.put("indexpic", picture((String) app.get("pic")));
                item.put("linkurl", app.get("linkurl"));
                apps.add(item);
            }
            return apps;
        });
    }

    /** One grid entry per module config: id, name, icons (when the config names them), link. */
    static List<Map<String, Object>> moduleEntries(StandInServer s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JSONObject m : s.configModules()) {
            String id = m.getString("module_id");
            if (id == null || id.isEmpty()) {
                id = m.getString("uniqueid");
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", id);
            entry.put("module_id", id);
            entry.put("name", m.getString("name"));
            entry.put("icon", text(m, "icon"));
            entry.put("icon1", text(m, "icon1"));
            entry.put("icon2", text(m, "icon2"));
            entry.put("outlink", text(m, "outlink"));
            entry.put("is_open", "1");
            list.add(entry);
        }
        return list;
    }

    private static Set<String> moduleIds(StandInServer s) {
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> entry : moduleEntries(s)) {
            ids.add(String.valueOf(entry.get("module_id")));
        }
        return ids;
    }

    private static List<Map<String, Object>> appsOf(StandInServer s, String categoryId) {
        List<Map<String, Object>> apps = new ArrayList<>();
        synchronized (s.records("apps10_apps")) {
            for (Map<String, Object> app : s.records("apps10_apps")) {
                if (categoryId.equals(String.valueOf(app.get("category_id")))) {
                    apps.add(app);
                }
            }
        }
        return apps;
    }

    /** A picture object as the app's api gives it (host + dir + filepath + filename). */
    private static Map<String, Object> picture(String file) {
        Map<String, Object> pic = new LinkedHashMap<>();
        int slash = file.lastIndexOf('/');
        pic.put("host", StandInServer.BASE);
        pic.put("dir", "/media/");
        pic.put("filepath", slash < 0 ? "" : file.substring(0, slash + 1));
        pic.put("filename", file.substring(slash + 1));
        return pic;
    }

    private static String text(JSONObject m, String key) {
        String v = m.getString(key);
        return v == null ? "" : v;
    }
}
