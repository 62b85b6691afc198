/*
 * Stand-in server routes of the subscriptions ("harvest", ModHarvestStyle1) and search (ModSearchStyle1)
 * modules: the cities, each city's subscription sources with their subscriber counts, a member's
 * subscriptions (publish/har_subscribe, kept in the store), the source search grouped by city, a
 * source's ID card, all sources; the search filters and a keyword search over the news the server
 * holds (NewsRoutes' news_items) and the sources.
 * The hot page (ModHarvestStyle6Hot): its slides, the sorts and the sources' items, each with its source.
 * Data: harvest_cities, harvest_sources, harvest_sorts, harvest_contents, search_types; store:
 * harvest_subscriptions.
 */
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the subscription and search routes from in-memory record lists. Each source goes out
 * through shown, which adds an indexpic url, the caller's is_subscribe flag and a subscriber
 * count: the record's base subscribers plus every stored subscription to that site. Each content
 * item goes out through items, which attaches its source in that same shape. Subscriptions live
 * only in the harvest_subscriptions list, which the subscribe route and the count both lock on.
 * Both searches match by plain substring. The keyword search also wraps the keyword in em tags and
 * sorts by the publish_time string, newest first.
 */
class HarvestRoutes {

    static void register(StandInServer s) {
        // har_subscribe_column: the cities
        s.route("GET", "/harvest/columns", r -> s.records("harvest_cities"));
        // har_subscribe: one page of a city's sources (sort_id, or fid in the grid layout)
        s.route("GET", "/harvest/sources", r -> {
            String city = r.param("sort_id", r.param("fid", ""));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> source : s.records("harvest_sources")) {
                if (city.equals(source.get("city_id"))) {
                    all.add(source);
                }
            }
            return shown(s, r, StandInServer.page(all, r));
        });
        // harvest_search: the sources whose name has the title, grouped by city
        s.route("GET", "/harvest/search", r -> {
            String title = r.require("title");
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> city : s.records("harvest_cities")) {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> source : s.records("harvest_sources")) {
                    if (city.get("id").equals(source.get("city_id")) && String.valueOf(source.get("name")).contains(title)) {
                        found.add(source);
                    }
                }
                if (!found.isEmpty()) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("id", city.get("id"));
                    group.put("name", city.get("title"));
                    group.put("data", shown(s, r, found));
                    groups.add(group);
                }
            }
            return groups;
        });
        // subscribe_detail_share_card: a source's ID card
        s.route("GET", "/harvest/card", r -> {
            Map<String, Object> source = source(s, r.require("site_id"));
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("site_id", source.get("id"));
            card.put("name", source.get("name"));
            card.put("brief", source.get("brief"));
            card.put("content_url", source.get("content_url"));
            card.put("indexpic", StandInServer.BASE + "/img?name=" + source.get("img"));
            // The card's qrcode is only a placeholder picture named after the source id, not a
            // code that encodes anything.
            card.put("qrcode", StandInServer.BASE + "/img?name=qrcode-" + source.get("id"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", card);
            return out;
        });
        // subscribe_index: all sources, paged
        s.route("GET", "/harvest/subscribe_index", r -> {
            List<Map<String, Object>> page = shown(s, r, StandInServer.page(s.records("harvest_sources"), r));
            for (Map<String, Object> item : page) {
                item.put("site_id", item.get("id"));
            }
            return page.isEmpty() ? "[]" : page;
        });
        // get_subscribe_hot_slide_pics: the hot page's slides (items marked slide)
        s.route("GET", "/harvest/hot_slides", r -> {
            List<Map<String, Object>> slides = new ArrayList<>();
            for (Map<String, Object> item : s.records("harvest_contents")) {
                if (Boolean.TRUE.equals(item.get("slide"))) {
                    slides.add(item);
                }
            }
            return items(s, r, slides);
        });
        // get_subscribe_sort_list: the sorts of sources
        s.route("GET", "/harvest/sorts", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> sort : s.records("harvest_sorts")) {
                Map<String, Object> item = new LinkedHashMap<>(sort);
                item.put("indexpic", StandInServer.BASE + "/img?name=" + item.remove("img"));
                out.add(item);
            }
            return out;
        });
        // get_subscribe_hot_content_list: one page of the sources' items, newest first
        s.route("GET", "/harvest/hot_contents", r -> {
            List<Map<String, Object>> all = new ArrayList<>(s.records("harvest_contents"));
            all.sort((a, b) -> String.valueOf(b.get("publish_time")).compareTo(String.valueOf(a.get("publish_time"))));
            return items(s, r, StandInServer.page(all, r));
        });
        // publish/har_subscribe: the member subscribes (type=add) to a source or cancels; once is enough
        s.route("POST", "/publish/har_subscribe", r -> {
            Object member = LoginRoutes.requireUser(s, r).get("member_id");
            String site = String.valueOf(source(s, r.require("site_id")).get("id"));
            boolean add = "add".equals(r.require("type"));
            synchronized (s.records("harvest_subscriptions")) {
                Map<String, Object> had = subscription(s, member, site);
                if (add && had != null) {
                    throw new StandInServer.HttpError(200, "repeat", "repeat");
                }
                if (add) {
                    Map<String, Object> sub = new LinkedHashMap<>();
                    sub.put("member_id", member);
                    sub.put("site_id", site);
                    s.records("harvest_subscriptions").add(sub);
                } else if (had != null) {
                    s.records("harvest_subscriptions").remove(had);
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("site_id", site);
            out.put("is_subscribe", add ? "1" : "0");
            return out;
        });
        // search_type: the search's type and time filters
        s.route("GET", "/search/types", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("type", new ArrayList<>());
            out.put("time", new ArrayList<>());
            for (Map<String, Object> f : s.records("search_types")) {
                Map<String, Object> item = new LinkedHashMap<>(f);
                ((List<Object>) out.get(item.remove("group"))).add(item);
            }
            return out;
        });
        // search_list: news and sources whose title has the keyword, newest first, by type and days
        s.route("GET", "/search/list", r -> {
            String text = r.require("search_text");
            String type = r.param("bundle_id", "");
            int days = r.intParam("time", 0);
            LocalDateTime since = LocalDateTime.now().minusDays(days);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> news : s.records("news_items")) {
                all.add(result(news, "news", "news", String.valueOf(news.get("title")), null));
            }
            for (Map<String, Object> source : s.records("harvest_sources")) {
                all.add(result(source, "harvest", "harvest", String.valueOf(source.get("name")), String.valueOf(source.get("linkurl"))));
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> item : all) {
                String title = String.valueOf(item.get("title"));
                if (!title.contains(text) || (!type.isEmpty() && !type.equals(item.get("bundle_id")))
                        || (days > 0 && LocalDateTime.parse(String.valueOf(item.get("publish_time")), TIME).isBefore(since))) {
                    continue;
                }
                item.put("title", title.replace(text, "<em>" + text + "</em>"));
                found.add(item);
            }
            found.sort((a, b) -> String.valueOf(b.get("publish_time")).compareTo(String.valueOf(a.get("publish_time"))));
            List<Map<String, Object>> page = StandInServer.page(found, r);
            return page.isEmpty() ? "[]" : page;
        });
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static Map<String, Object> result(Map<String, Object> rec, String module, String bundle, String title, String outlink) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", rec.get("id"));
        item.put("title", title);
        item.put("brief", rec.get("brief"));
        item.put("module_id", module);
        item.put("bundle_id", bundle);
        item.put("content_fromid", rec.get("id"));
        item.put("outlink", outlink == null ? "" : outlink);
        item.put("column_name", "harvest".equals(bundle) ? "订阅号" : "新闻");
        item.put("click_num", rec.getOrDefault("click_num", "0"));
        item.put("publish_time", rec.get("publish_time"));
        item.put("indexpic", StandInServer.BASE + "/img?name=" + rec.get("img"));
        return item;
    }

    /** Items as the app reads them: the picture, and their source (site) as the member sees it. */
    private static List<Map<String, Object>> items(StandInServer s, StandInServer.Request r, List<Map<String, Object>> records) throws StandInServer.HttpError {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : records) {
            Map<String, Object> item = new LinkedHashMap<>(rec);
            item.remove("slide");
            item.put("indexpic", StandInServer.BASE + "/img?name=" + item.remove("img"));
            Map<String, Object> site = shown(s, r, List.of(source(s, String.valueOf(rec.get("site_id"))))).get(0);
            site.put("site_id", site.get("id"));
            item.put("site", site);
            out.add(item);
        }
        return out;
    }

    private static Map<String, Object> source(StandInServer s, String id) throws StandInServer.HttpError {
        for (Map<String, Object> source : s.records("harvest_sources")) {
            if (id.equals(source.get("id"))) {
                return source;
            }
        }
        throw new StandInServer.HttpError(404, "NOT_FOUND", "no source " + id);
    }

    private static Map<String, Object> subscription(StandInServer s, Object member, String site) {
        for (Map<String, Object> sub : s.records("harvest_subscriptions")) {
            if (member.equals(sub.get("member_id")) && site.equals(sub.get("site_id"))) {
                return sub;
            }
        }
        return null;
    }

    /** Sources as the app reads them: the picture, the subscriber count and whether the member has subscribed. */
    private static List<Map<String, Object>> shown(StandInServer s, StandInServer.Request r, List<Map<String, Object>> sources) {
        Map<String, Object> user = LoginRoutes.userOf(s, r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> source : sources) {
            Map<String, Object> item = new LinkedHashMap<>(source);
            String site = String.valueOf(source.get("id"));
            int count = ((Number) source.get("subscribers")).intValue();
            synchronized (s.records("harvest_subscriptions")) {
                for (Map<String, Object> sub : s.records("harvest_subscriptions")) {
                    count += site.equals(sub.get("site_id")) ? 1 : 0;
                }
            }
            item.remove("subscribers");
            item.put("current_num", String.valueOf(count));
            item.put("is_subscribe", user != null && subscription(s, user.get("member_id"), site) != null ? "1" : "0");
            item.put("indexpic", StandInServer.BASE + "/img?name=" + item.remove("img"));
            out.add(item);
        }
        return out;
    }
}
