/*
 * Stand-in server routes of the information containers (the child modules a container embeds), the
 * mix-list style 3 news list, the hot line ("问政热线": questions, departments with their phone
 * numbers, asking a question, my questions and my notices) and the specials (list, one special,
 * its contents grouped by special column, one column's contents). All answers are computed from
 * the data files (info_heads, mix3_news, hotline_*, specials, special_columns, special_contents),
 * the app's module configs and the request.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InfoRoutes {

    /** How many contents of one special column the special's content list shows at most. */
    static final int SPECIAL_COLUMN_LIMIT = 4;

    static void register(StandInServer s) {
        // app_head: the modules a container (information / ModInformationStyle1) embeds, by its sign.
        // Only modules the config holds are listed, with their configured names.
        s.route("GET", "/info/app_head", r -> {
            String sign = r.require("sign");
            Map<String, Object> head = find(s.records("info_heads"), "sign", sign);
            if (head == null) {
                throw new StandInServer.HttpError(404, "NOT_FOUND", "no container " + sign);
            }
            Map<String, JSONObject> configs = new LinkedHashMap<>();
            for (JSONObject module : s.configModules()) {
                configs.put(module.getString("module_id"), module);
            }
            List<Map<String, Object>> modules = new ArrayList<>();
            for (Object child : (List<?>) head.get("modules")) {
                JSONObject config = configs.get(String.valueOf(child));
                if (config == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", config.getString("module_id"));
                item.put("module_id", config.getString("module_id"));
                item.put("name", config.getString("name"));
                item.put("outlink", "");
                modules.add(item);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("list", modules);
            return out;
        });

        // mix type 3 content_url: the first page (offset 0) also gives the slides; later pages are bare arrays
        s.route("GET", "/info/mix3/list", r -> {
            List<Map<String, Object>> slides = new ArrayList<>();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> n : s.records("mix3_news")) {
                Map<String, Object> item = newsItem(n);
                if ("1".equals(n.get("is_slide"))) {
                    slides.add(item);
                } else {
                    items.add(item);
                }
            }
            List<Map<String, Object>> page = StandInServer.page(items, r);
            if (r.intParam("offset", 0) > 0) {
                return page;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("slide", slides);
            out.put("list", page);
            return out;
        });

        registerHotLine(s);
        registerSpecials(s);
    }

    // ------------------------------------------------------------------ hot line

    private static void registerHotLine(StandInServer s) {
        // ghl_index_module: the ways to ask (the post category menu) and the module's switches
        s.route("GET", "/hotline/index_module", r -> {
            Map<String, Object> out = new LinkedHashMap<>(s.records("hotline_settings").get(0));
            out.put("module", s.records("hotline_entries"));
            return out;
        });
        // ghl_department: the departments, each with its phone number and how many questions it has
        s.route("GET", "/hotline/department", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : s.records("hotline_departments")) {
                Map<String, Object> item = new LinkedHashMap<>(d);
                item.put("icon", picture((String) d.get("icon")));
                item.put("count", String.valueOf(postsOf(s, "department_id", String.valueOf(d.get("id"))).size()));
                list.add(item);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("list", list);
            return out;
        });
        // ghl_list: everybody's questions, newest first, optionally of one department
        s.route("GET", "/hotline/list", r -> {
            String department = r.param("department_id", "");
            List<Map<String, Object>> posts = department.isEmpty() ? newestFirst(s.records("hotline_posts"))
                    : postsOf(s, "department_id", department);
            return listOf(StandInServer.page(shownPosts(s, posts), r));
        });
        // ghl_my_list: the signed-in member's questions
        s.route("GET", "/hotline/my_list", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            List<Map<String, Object>> posts = postsOf(s, "member_id", String.valueOf(user.get("member_id")));
            return listOf(StandInServer.page(shownPosts(s, posts), r));
        });
        // ghl_create: the signed-in member asks a question; it shows up in the lists at once
        s.route("POST", "/hotline/create", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            String title = r.require("title").trim();
            String content = r.require("content").trim();
            String department = r.param("department_id", "");
            if (!department.isEmpty() && find(s.records("hotline_departments"), "id", department) == null) {
                throw new StandInServer.HttpError(400, "DEPARTMENT_NOT_FOUND", "no department " + department);
            }
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("id", s.nextId());
            post.put("title", title);
            post.put("content", content);
            post.put("type", r.param("type", "consult"));
            post.put("department_id", department);
            post.put("member_id", String.valueOf(user.get("member_id")));
            post.put("user_name", user.get("nick_name"));
            post.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            post.put("status", "0");
            post.put("reply", "");
            s.records("hotline_posts").add(post);
            return shownPosts(s, List.of(post)).get(0);
        });
        // bbs_notice_allcount: how many of the member's notices are unread (0 when not signed in)
        s.route("GET", "/hotline/notice_count", r -> {
            Map<String, Object> user = LoginRoutes.userOf(s, r);
            int unread = 0;
            if (user != null) {
                for (Map<String, Object> n : noticesOf(s, user)) {
                    if (!"1".equals(n.get("read"))) {
                        unread++;
                    }
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("total", unread);
            return out;
        });
        // bbs_notice_list: the member's notices, newest first
        s.route("GET", "/hotline/notice_list", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            return listOf(StandInServer.page(noticesOf(s, user), r));
        });
    }

    private static List<Map<String, Object>> postsOf(StandInServer s, String key, String value) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> p : newestFirst(s.records("hotline_posts"))) {
            if (value.equals(String.valueOf(p.get(key)))) {
                posts.add(p);
            }
        }
        return posts;
    }

    private static List<Map<String, Object>> noticesOf(StandInServer s, Map<String, Object> user) {
        List<Map<String, Object>> notices = new ArrayList<>();
        for (Map<String, Object> n : newestFirst(s.records("hotline_notices"))) {
            if (String.valueOf(user.get("member_id")).equals(String.valueOf(n.get("member_id")))) {
                notices.add(n);
            }
        }
        return notices;
    }

    /** Questions as the app lists them: with the department's name and the state as text. */
    private static List<Map<String, Object>> shownPosts(StandInServer s, List<Map<String, Object>> posts) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> p : posts) {
            Map<String, Object> item = new LinkedHashMap<>(p);
            item.remove("member_id");
            Map<String, Object> department = find(s.records("hotline_departments"), "id", String.valueOf(p.get("department_id")));
            item.put("department_name", department == null ? "" : department.get("name"));
            item.put("status_text", "1".equals(p.get("status")) ? "已回复" : "待回复");
            item.put("reply_num", "1".equals(p.get("status")) ? "1" : "0");
            shown.add(item);
        }
        return shown;
    }

    // ------------------------------------------------------------------ specials

    private static void registerSpecials(StandInServer s) {
        // special_list: the specials, newest first; the first page also gives the slide specials
        s.route("GET", "/special/list", r -> {
            List<Map<String, Object>> slides = new ArrayList<>();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> sp : s.records("specials")) {
                list.add(special(sp));
                if ("1".equals(sp.get("is_slide"))) {
                    Map<String, Object> slide = new LinkedHashMap<>();
                    slide.put("id", sp.get("id"));
                    slide.put("title", sp.get("name"));
                    slide.put("indexpic", picture((String) sp.get("pic")));
                    slides.add(slide);
                }
            }
            list.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("create_time"))).reversed());
            List<Map<String, Object>> page = StandInServer.page(list, r);
            if (r.intParam("offset", 0) > 0 || slides.isEmpty() || page.isEmpty()) {
                return page;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("slide", slides);
            out.put("list", page);
            return out;
        });
        // special_detail: one special (its top picture, summary) with its link back in the slides
        s.route("GET", "/special/detail", r -> {
            Map<String, Object> sp = requireSpecial(s, r.require("id"));
            Map<String, Object> detail = special(sp);
            String top = String.valueOf(sp.get("top_pic"));
            if (!top.isEmpty()) {
                detail.put("top_pic", picture(top));
            }
            detail.put("pub_time", sp.get("update_time"));
            detail.put("summary", sp.get("summary"));
            List<Object> details = new ArrayList<>();
            details.add(detail);
            return details;
        });
        // special_content: the special's contents by special column (in column order, contents
        // without a column first); each column gives at most SPECIAL_COLUMN_LIMIT contents and says
        // how many it holds (column_num)
        s.route("GET", "/special/content", r -> {
            String id = r.require("id");
            requireSpecial(s, id);
            int limit = Math.max(1, r.intParam("limit", SPECIAL_COLUMN_LIMIT));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : contentsOf(s, id, "")) {
                out.add(content(c, null, 0));
            }
            for (Map<String, Object> column : s.records("special_columns")) {
                if (!id.equals(String.valueOf(column.get("special_id")))) {
                    continue;
                }
                List<Map<String, Object>> inColumn = contentsOf(s, id, String.valueOf(column.get("id")));
                for (int i = 0; i < inColumn.size() && i < limit; i++) {
                    out.add(content(inColumn.get(i), column, inColumn.size()));
                }
            }
            return out;
        });
        // special_column_content: all contents of one special column, paged
        s.route("GET", "/special/column_content", r -> {
            String columnId = r.require("column_id");
            Map<String, Object> column = find(s.records("special_columns"), "id", columnId);
            if (column == null) {
                throw new StandInServer.HttpError(404, "NOT_FOUND", "no special column " + columnId);
            }
            List<Map<String, Object>> inColumn = contentsOf(s, String.valueOf(column.get("special_id")), columnId);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : StandInServer.page(inColumn, r)) {
                out.add(content(c, column, inColumn.size()));
            }
            return out;
        });
    }

    private static Map<String, Object> requireSpecial(StandInServer s, String id) throws StandInServer.HttpError {
        Map<String, Object> sp = find(s.records("specials"), "id", id);
        if (sp == null) {
            throw new StandInServer.HttpError(404, "NOT_FOUND", "no special " + id);
        }
        return sp;
    }

    /** A special as the special apis give it. */
    private static Map<String, Object> special(Map<String, Object> sp) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", sp.get("id"));
        item.put("name", sp.get("name"));
        item.put("brief", sp.get("brief"));
        item.put("indexpic", picture((String) sp.get("pic")));
        item.put("linkurl", "special/ModSpecialStyle1Detail?id=" + sp.get("id"));
        item.put("create_time", sp.get("create_time"));
        item.put("update_time", sp.get("update_time"));
        item.put("click_num", sp.get("click_num"));
        return item;
    }

    /** The contents of a special in one special column ("" = without a column), newest first. */
    private static List<Map<String, Object>> contentsOf(StandInServer s, String specialId, String columnId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(s.records("special_contents"), "publish_time")) {
            if (specialId.equals(String.valueOf(c.get("special_id"))) && columnId.equals(String.valueOf(c.get("column_id")))) {
                list.add(c);
            }
        }
        return list;
    }

    /** A special content as the app parses it (SpecialListJsonUtil.getSpecialContent). */
    private static Map<String, Object> content(Map<String, Object> c, Map<String, Object> column, int columnNum) {
        Map<String, Object> item = new LinkedHashMap<>(c);
        item.remove("pic");
        item.remove("special_id");
        item.put("indexpic", picture((String) c.get("pic")));
        if (column != null) {
            item.put("topic_column_id", column.get("id"));
            item.put("special_content_column", column.get("name"));
            item.put("column_num", String.valueOf(columnNum));
            item.put("special_column_url", StandInServer.BASE + "/special/column_content?column_id=" + column.get("id"));
        }
        return item;
    }

    // ------------------------------------------------------------------ common

    private static Map<String, Object> newsItem(Map<String, Object> n) {
        Map<String, Object> item = new LinkedHashMap<>(n);
        item.remove("pic");
        item.remove("is_slide");
        item.put("indexpic", picture((String) n.get("pic")));
        return item;
    }

    /** A picture as the apis give pictures (host + dir + filepath + filename), served by NewsRoutes' /img. */
    private static Map<String, Object> picture(String file) {
        Map<String, Object> pic = new LinkedHashMap<>();
        pic.put("host", StandInServer.BASE + "/img?name=");
        pic.put("dir", "");
        pic.put("filepath", "");
        pic.put("filename", file);
        return pic;
    }

    static Map<String, Object> find(List<Map<String, Object>> records, String key, String value) {
        synchronized (records) {
            for (Map<String, Object> m : records) {
                if (value.equals(String.valueOf(m.get(key)))) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Newest first: by id, as ids are given out in the order records are made. */
    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records) {
        List<Map<String, Object>> list;
        synchronized (records) {
            list = new ArrayList<>(records);
        }
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong(String.valueOf(m.get("id")))).reversed());
        return list;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records, String timeKey) {
        List<Map<String, Object>> list;
        synchronized (records) {
            list = new ArrayList<>(records);
        }
        list.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get(timeKey))).reversed());
        return list;
    }

    private static Map<String, Object> listOf(List<Map<String, Object>> list) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }
}
