/*
 * Stand-in server routes of the contributions ("爆料": categories, the list by category, one
 * contribution, sending one, likes, comments) and of the politicians ("议政员": workers grouped by
 * duty, areas and their sub-areas or workers, one politician with the news about him, his résumé).
 * All answers are computed from the data files (contribute_*, politicians_*, the news_items that
 * politicians_news links), the member of the request's access_token and the request.
 */
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ContributeRoutes {

    /** Contributions per page when the app asks for no count (the list pages by 10). */
    static final int CONTRIBUTE_PAGE = 10;

    static void register(StandInServer s) {
        // contribute_column: the list's categories, "全部" first
        s.route("GET", "/contribute/column", r -> {
            List<Map<String, Object>> sorts = new ArrayList<>();
            Map<String, Object> all = new LinkedHashMap<>();
            all.put("id", "0");
            all.put("name", "全部");
            sorts.add(all);
            sorts.addAll(s.records("contribute_sorts"));
            return sorts;
        });
        // contribute_sort: the categories one can send to
        s.route("GET", "/contribute/sort", r -> s.records("contribute_sorts"));
        // contribute_show: newest first, of one category unless sort_id is empty or 0
        s.route("GET", "/contribute/list", r -> {
            String sort = r.param("sort_id", "0");
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> item : newestFirst(s.records("contribute_items"))) {
                if ("0".equals(sort) || sort.equals(item.get("sort_id"))) {
                    shown.add(shownItem(s, r, item));
                }
            }
            if (!r.params.containsKey("count")) {
                r.params.put("count", String.valueOf(CONTRIBUTE_PAGE));
            }
            return StandInServer.page(shown, r);
        });
        s.route("GET", "/contribute/detail", r -> List.of(shownItem(s, r, item(s, r.require("id")))));
        // contribute_verifycode: no picture code is asked for
        s.route("POST", "/contribute/verifycode", r -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("is_verifycode", "0");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("config", List.of(config));
            return out;
        });
        // contribute: the signed-in member sends text, category, pictures and a voice or video clip
        s.route("POST", "/contribute/create", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            String content = r.require("content").trim();
            String sort = r.require("sort_id");
            if (find(s.records("contribute_sorts"), "id", sort) == null) {
                throw new StandInServer.HttpError(400, "SORT_NOT_FOUND", "no category " + sort);
            }
            List<String> pics = new ArrayList<>();
            for (int i = 0; r.params.containsKey("photos[" + i + "]"); i++) {
                pics.add("contribute/" + r.params.get("photos[" + i + "]"));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", s.nextId());
            item.put("sort_id", sort);
            // the form has no title: the first line of the text, cut to 30 characters
            String title = content.split("\n")[0];
            item.put("title", title.length() > 30 ? title.substring(0, 30) : title);
            item.put("brief", content);
            item.put("opinion", "");
            item.put("member_id", String.valueOf(user.get("member_id")));
            item.put("tel", r.param("tel", ""));
            item.put("appname", "Android客户端");
            item.put("addr", r.param("addr", ""));
            item.put("device_name", "");
            item.put("update_time", String.valueOf(System.currentTimeMillis() / 1000));
            item.put("is_accept", "0");
            item.put("click_num", "0");
            item.put("videolog", "0");
            item.put("pics", pics);
            item.put("clip", r.param("videofile", ""));
            item.put("supporters", new ArrayList<String>());
            s.records("contribute_items").add(item);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", item.get("id"));
            out.put("msg", "提交成功");
            out.put("copywriting_credit", "0");
            return List.of(out);
        });
        // contribute_support: the signed-in member likes a contribution, or takes the like back
        s.route("GET", "/contribute/support", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            @SuppressWarnings("unchecked")
            List<Object> supporters = (List<Object>) item(s, r.require("content_id")).get("supporters");
            String member = String.valueOf(user.get("member_id"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", supporters.remove(member) ? "canceled" : "liked");
            if ("liked".equals(out.get("data"))) {
                supporters.add(member);
            }
            return out;
        });
        // comment_url: the comments on one contribution (cid), oldest first
        s.route("GET", "/comment/list", r -> {
            if (r.param("cid", "").isEmpty() && !r.param("content_id", "").isEmpty()) {
                return DetailRoutes.comments(s, r); // an article's or a video's comments
            }
            String cid = r.require("cid");
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> c : s.records("contribute_comments")) {
                if (cid.equals(c.get("cid"))) {
                    comments.add(c);
                }
            }
            return StandInServer.page(comments, r);
        });

        // politics_column: workers grouped by duty, of one area (column_id) or of all
        s.route("GET", "/politicians/workers", r -> {
            String area = r.param("column_id", "");
            Map<String, List<Map<String, Object>>> byDuty = new LinkedHashMap<>();
            for (Map<String, Object> w : s.records("politicians_workers")) {
                if (area.isEmpty() || area.equals(w.get("area_id"))) {
                    byDuty.computeIfAbsent(String.valueOf(w.get("duty")), k -> new ArrayList<>()).add(worker(w));
                }
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            byDuty.forEach((duty, workers) -> {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("name", duty);
                group.put("childs_column_data", workers);
                groups.add(group);
            });
            return StandInServer.page(groups, r);
        });
        // local_politics_column: the areas under column_id (the city, 924, by default) with their sub-areas
        s.route("GET", "/politicians/areas", r -> {
            List<Map<String, Object>> areas = new ArrayList<>();
            for (Map<String, Object> a : childAreas(s, r.param("column_id", "924"))) {
                Map<String, Object> area = new LinkedHashMap<>(a);
                area.put("childs_column_data", childAreas(s, String.valueOf(a.get("id"))));
                areas.add(area);
            }
            return areas;
        });
        // politics_column_2: the areas under the city with the workers of each
        s.route("GET", "/politicians/areas2", r -> {
            List<Map<String, Object>> areas = new ArrayList<>();
            for (Map<String, Object> a : childAreas(s, "924")) {
                List<Map<String, Object>> workers = new ArrayList<>();
                for (Map<String, Object> w : s.records("politicians_workers")) {
                    Map<String, Object> place = find(s.records("politicians_areas"), "id", String.valueOf(w.get("area_id")));
                    if (place != null && a.get("id").equals(place.get("fid"))) {
                        workers.add(worker(w));
                    }
                }
                Map<String, Object> area = new LinkedHashMap<>(a);
                area.put("childs_column_data", workers);
                areas.add(area);
            }
            return areas;
        });
        // politics: one politician (column_id) as "brief", and one page of the news about him as "list"
        s.route("GET", "/politicians/detail", r -> {
            Map<String, Object> w = find(s.records("politicians_workers"), "id", r.require("column_id"));
            if (w == null) {
                throw new StandInServer.HttpError(404, "NOT_FOUND", "no politician " + r.params.get("column_id"));
            }
            Map<String, Object> area = find(s.records("politicians_areas"), "id", String.valueOf(w.get("area_id")));
            Map<String, Object> brief = new LinkedHashMap<>();
            brief.put("id", w.get("id"));
            brief.put("title", w.get("name"));
            brief.put("brief", w.get("duty"));
            brief.put("subtitle", area == null ? "" : area.get("name"));
            brief.put("indexpic", picture(String.valueOf(w.get("pic"))));
            List<Map<String, Object>> news = new ArrayList<>();
            for (Map<String, Object> link : s.records("politicians_news")) {
                Map<String, Object> n = find(s.records("news_items"), "id", String.valueOf(link.get("news_id")));
                if (n != null && w.get("id").equals(link.get("politician_id"))) {
                    Map<String, Object> item = new LinkedHashMap<>(n);
                    item.put("indexpic", picture(String.valueOf(item.remove("img"))));
                    item.put("publish_time_stamp", String.valueOf(java.sql.Timestamp.valueOf(String.valueOf(n.get("publish_time"))).getTime() / 1000));
                    news.add(item);
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("brief", List.of(brief));
            out.put("list", StandInServer.page(news, r));
            return out;
        });
        // publish detail_url: a politician's résumé; other contents go to the route registered before
        StandInServer.Route contents = s.route("GET", "/publish/detail");
        s.route("GET", "/publish/detail", r -> {
            Map<String, Object> w = find(s.records("politicians_workers"), "id", r.require("id"));
            if (w == null) {
                if (contents != null) {
                    return contents.handle(r);
                }
                throw new StandInServer.HttpError(404, "NOT_FOUND", "no content " + r.params.get("id"));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", w.get("id"));
            out.put("title", w.get("name"));
            out.put("content", w.get("intro"));
            return out;
        });
    }

    private static Map<String, Object> item(StandInServer s, String id) throws StandInServer.HttpError {
        Map<String, Object> item = find(s.records("contribute_items"), "id", id);
        if (item == null) {
            throw new StandInServer.HttpError(404, "NOT_FOUND", "no contribution " + id);
        }
        return item;
    }

    /** A contribution as the app shows it: category name, sender, pictures, counts, the caller's like. */
    private static Map<String, Object> shownItem(StandInServer s, StandInServer.Request r, Map<String, Object> item) {
        Map<String, Object> out = new LinkedHashMap<>(item);
        Map<String, Object> sort = find(s.records("contribute_sorts"), "id", String.valueOf(item.get("sort_id")));
        out.put("sort_name", sort == null ? "" : sort.get("name"));
        Map<String, Object> sender = find(s.records("users"), "member_id", String.valueOf(item.get("member_id")));
        out.put("nick_name", sender == null ? "" : sender.get("nick_name"));
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Object pic : (List<?>) item.get("pics")) {
            pics.add(picture(String.valueOf(pic)));
        }
        out.put("pics", pics);
        int comments = 0;
        for (Map<String, Object> c : s.records("contribute_comments")) {
            comments += item.get("id").equals(c.get("cid")) ? 1 : 0;
        }
        out.put("comment_num", String.valueOf(comments));
        List<?> supporters = (List<?>) item.get("supporters");
        out.put("support_num", String.valueOf(supporters.size()));
        Map<String, Object> user = LoginRoutes.userOf(s, r);
        out.put("is_support", user != null && supporters.contains(String.valueOf(user.get("member_id"))) ? "1" : "0");
        out.remove("supporters");
        return out;
    }

    private static Map<String, Object> worker(Map<String, Object> w) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", w.get("id"));
        out.put("fid", w.get("area_id"));
        out.put("name", w.get("name"));
        out.put("keywords", w.get("keywords"));
        out.put("indexpic", picture(String.valueOf(w.get("pic"))));
        return out;
    }

    private static List<Map<String, Object>> childAreas(StandInServer s, String fid) {
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Map<String, Object> a : s.records("politicians_areas")) {
            if (fid.equals(a.get("fid"))) {
                areas.add(a);
            }
        }
        return areas;
    }

    private static Map<String, Object> picture(String file) {
        Map<String, Object> pic = new LinkedHashMap<>();
        pic.put("host", StandInServer.BASE + "/img?name=");
        pic.put("dir", "");
        pic.put("filepath", "");
        pic.put("filename", file);
        return pic;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items) {
        List<Map<String, Object>> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing((Map<String, Object> m) -> Long.parseLong(String.valueOf(m.get("update_time")))).reversed());
        return sorted;
    }

    private static Map<String, Object> find(List<Map<String, Object>> records, String key, String value) {
        synchronized (records) {
            for (Map<String, Object> m : records) {
                if (value.equals(String.valueOf(m.get(key)))) {
                    return m;
                }
            }
        }
        return null;
    }
}
