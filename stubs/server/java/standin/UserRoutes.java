/*
 * Stand-in server routes of the user centre, the credits and the gold mall: the user-centre menu,
 * the daily sign-in and the credit records (kept per member in the "signins" and "credit_logs"
 * records; a member's credit1 is the sum of their records, isSign tells whether they signed in
 * today), and the gold mall's slides, home page, categories and goods (by category, by keyword).
 * Members and their access tokens are those of LoginRoutes (users.json).
 * Data: standin/data/usercenter_menu.json, credit_rules.json, credit_logs.json, goldmall_nodes.json,
 * goldmall_goods.json, goldmall_slides.json, goldmall_exchanges.json.
 * Refusals the app shows (not logged in, already signed in today) come as HTTP 200 with
 * {"ErrorCode","ErrorText"}, as in LoginRoutes.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONAware;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

class UserRoutes {
    /** Goods on a category's row of the mall's home page. */
    static final int HOME_GOODS = 4;
    /** Goods in the home page's header. */
    static final int HOME_RECOMMENDATIONS = 3;

    static void register(StandInServer s) {
        for (Map<String, Object> user : new ArrayList<>(s.records("users"))) {
            attach(s, user);
        }
        // userInfo/rmenu: the user-centre menu, in its order
        s.route("GET", "/userInfo/rmenu", r -> {
            List<Map<String, Object>> menu = new ArrayList<>(s.records("usercenter_menu"));
            menu.sort(Comparator.comparingInt(m -> Integer.parseInt(String.valueOf(m.getOrDefault("order", "0")))));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("list", menu);
            return out;
        });
        // userInfo/m_membersign: today's sign-in of the logged-in member, once a day
        s.route("GET", "/userInfo/m_membersign", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            String memberId = String.valueOf(user.get("member_id"));
            LocalDate today = LocalDate.now();
            if (signedOn(s, memberId, today)) {
                throw fail("SIGNED_TODAY", "今天已经签到过了");
            }
            int lasted = 1;
            for (LocalDate day = today.minusDays(1); signedOn(s, memberId, day); day = day.minusDays(1)) {
                lasted++;
            }
            Map<String, Object> rule = rule(s, "sign");
            int credit = Integer.parseInt(String.valueOf(rule.get("credit")));
            Map<String, Object> signin = new LinkedHashMap<>();
            signin.put("member_id", memberId);
            signin.put("day", today.toString());
            signin.put("lasted", lasted);
            s.records("signins").add(signin);
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("member_id", memberId);
            log.put("title", rule.get("title"));
            log.put("remark", "已连续签到" + lasted + "天");
            log.put("credit1", "+" + credit);
            log.put("time", System.currentTimeMillis() / 1000);
            s.records("credit_logs").add(log);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", "1");
            out.put("credit1", String.valueOf(credit));
            out.put("lasted", String.valueOf(lasted));
            out.put("copywriting_credit", rule.get("title") + " 积分+" + credit);
            return out;
        });
        // userInfo/m_credit_log: the member's credit records, newest first, paged by record
        // (offset/count), each page grouped by day
        s.route("GET", "/userInfo/m_credit_log", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            List<Map<String, Object>> logs = logsOf(s, String.valueOf(user.get("member_id")));
            logs.sort(Comparator.comparingLong((Map<String, Object> m) -> seconds(m)).reversed());
            r.params.putIfAbsent("count", "10");
            List<Map<String, Object>> days = new ArrayList<>();
            Map<String, Object> day = null;
            for (Map<String, Object> log : StandInServer.page(logs, r)) {
                LocalDate date = date(seconds(log));
                String dateline = String.valueOf(date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
                if (day == null || !dateline.equals(day.get("dateline"))) {
                    day = new LinkedHashMap<>();
                    day.put("dateline", dateline);
                    day.put("lists", new ArrayList<Map<String, Object>>());
                    days.add(day);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", log.get("title"));
                item.put("remark", log.get("remark"));
                item.put("credit1", log.get("credit1"));
                item.put("dateline", String.valueOf(seconds(log)));
                item.put("operation_time", DateTimeFormatter.ofPattern("HH:mm")
                        .format(java.time.Instant.ofEpochSecond(seconds(log)).atZone(ZoneId.systemDefault())));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> lists = (List<Map<String, Object>>) day.get("lists");
                lists.add(item);
            }
            return days;
        });

        // gold mall: jfmall_index_slide
        s.route("GET", "/goldmall/slide", r -> s.records("goldmall_slides"));
        // gold mall: goldMall_nodeList, the categories
        s.route("GET", "/goldmall/nodes", r -> s.records("goldmall_nodes"));
        // gold mall: jfmallsc_apijfmall_activity_show, the home page
        s.route("GET", "/goldmall/home", r -> {
            List<Map<String, Object>> goods = s.records("goldmall_goods");
            // the recommended goods (recommend: their rank, 0 for none), by rank
            List<Map<String, Object>> recommendations = new ArrayList<>();
            for (Map<String, Object> g : goods) {
                if (rank(g) > 0) {
                    recommendations.add(g);
                }
            }
            recommendations.sort(Comparator.comparingInt(UserRoutes::rank));
            recommendations = new ArrayList<>(recommendations.subList(0, Math.min(HOME_RECOMMENDATIONS, recommendations.size())));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> node : s.records("goldmall_nodes")) {
                List<Map<String, Object>> inNode = goodsOf(s, String.valueOf(node.get("id")), "");
                if (inNode.isEmpty()) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>(node);
                row.put("total", String.valueOf(inNode.size()));
                row.put("goods", inNode.subList(0, Math.min(HOME_GOODS, inNode.size())));
                list.add(row);
            }
            List<Map<String, Object>> exchanging = new ArrayList<>();
            for (Map<String, Object> e : s.records("goldmall_exchanges")) {
                Map<String, Object> g = goodsById(s, String.valueOf(e.get("goods_id")));
                if (g == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", g.get("id"));
                item.put("title", g.get("title"));
                item.put("indexpic", g.get("indexpic"));
                item.put("userName", nickOf(s, String.valueOf(e.get("member_id"))));
                item.put("exchangeTime", String.valueOf(e.get("time")));
                exchanging.add(item);
            }
            exchanging.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong(String.valueOf(m.get("exchangeTime")))).reversed());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("recommendations", recommendations);
            out.put("list", list);
            out.put("exchanging", exchanging);
            return out;
        });
        // gold mall: goldMall_goodsList, by category (node_id) and/or keyword (key), paged
        s.route("GET", "/goldmall/goods", r -> {
            String nodeId = r.param("node_id", "");
            if (!nodeId.isEmpty() && nodeById(s, nodeId) == null) {
                throw new StandInServer.HttpError(404, "NODE_NOT_FOUND", "no category " + nodeId);
            }
            r.params.putIfAbsent("count", "10");
            return StandInServer.page(goodsOf(s, nodeId, r.param("key", "").trim()), r);
        });
    }

    /**
     * Gives a member record its credit1 (the sum of their credit records) and isSign (signed in
     * today: "1"/"0"), worked out whenever the record is sent, so m_member shows them as they are.
     */
    static void attach(StandInServer s, Map<String, Object> user) {
        if (user.get("credit1") instanceof Live) {
            return;
        }
        String memberId = String.valueOf(user.get("member_id"));
        Object seed = user.get("credit1");
        int base = seed == null ? 0 : Integer.parseInt(String.valueOf(seed));
        user.put("credit1", new Live(() -> String.valueOf(base + total(s, memberId))));
        user.put("isSign", new Live(() -> signedOn(s, memberId, LocalDate.now()) ? "1" : "0"));
    }

    /** A value of a record that is worked out when the record is written out. */
    static final class Live implements JSONAware {
        private final Supplier<String> value;

        Live(Supplier<String> value) {
            this.value = value;
        }

        @Override
        public String toJSONString() {
            return JSON.toJSONString(value.get());
        }

        @Override
        public String toString() {
            return value.get();
        }
    }

    static int total(StandInServer s, String memberId) {
        int sum = 0;
        for (Map<String, Object> log : logsOf(s, memberId)) {
            sum += Integer.parseInt(String.valueOf(log.get("credit1")).replace("+", ""));
        }
        return sum;
    }

    static boolean signedOn(StandInServer s, String memberId, LocalDate day) {
        synchronized (s.records("signins")) {
            for (Map<String, Object> signin : s.records("signins")) {
                if (memberId.equals(signin.get("member_id")) && day.toString().equals(signin.get("day"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Map<String, Object>> logsOf(StandInServer s, String memberId) {
        List<Map<String, Object>> logs = new ArrayList<>();
        synchronized (s.records("credit_logs")) {
            for (Map<String, Object> log : s.records("credit_logs")) {
                if (memberId.equals(String.valueOf(log.get("member_id")))) {
                    logs.add(log);
                }
            }
        }
        return logs;
    }

    private static Map<String, Object> rule(StandInServer s, String action) {
        for (Map<String, Object> rule : s.records("credit_rules")) {
            if (action.equals(rule.get("action"))) {
                return rule;
            }
        }
        throw new IllegalStateException("no credit rule " + action);
    }

    /** Goods of a category (all when empty) whose title holds the keyword (any when empty). */
    private static List<Map<String, Object>> goodsOf(StandInServer s, String nodeId, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        String k = key.toLowerCase();
        for (Map<String, Object> g : s.records("goldmall_goods")) {
            if (!nodeId.isEmpty() && !nodeId.equals(String.valueOf(g.get("node_id")))) {
                continue;
            }
            if (!k.isEmpty() && !String.valueOf(g.get("title")).toLowerCase().contains(k)) {
                continue;
            }
            out.add(g);
        }
        return out;
    }

    private static int rank(Map<String, Object> goods) {
        try {
            return Integer.parseInt(String.valueOf(goods.getOrDefault("recommend", "0")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> goodsById(StandInServer s, String id) {
        for (Map<String, Object> g : s.records("goldmall_goods")) {
            if (id.equals(String.valueOf(g.get("id")))) {
                return g;
            }
        }
        return null;
    }

    private static Map<String, Object> nodeById(StandInServer s, String id) {
        for (Map<String, Object> n : s.records("goldmall_nodes")) {
            if (id.equals(String.valueOf(n.get("id")))) {
                return n;
            }
        }
        return null;
    }

    private static String nickOf(StandInServer s, String memberId) {
        synchronized (s.records("users")) {
            for (Map<String, Object> user : s.records("users")) {
                if (memberId.equals(String.valueOf(user.get("member_id")))) {
                    String nick = String.valueOf(user.get("nick_name"));
                    // the mall shows other members' names half hidden
                    return nick.length() <= 1 ? nick + "*" : nick.charAt(0) + "**";
                }
            }
        }
        return "***";
    }

    private static long seconds(Map<String, Object> log) {
        return Long.parseLong(String.valueOf(log.get("time")));
    }

    private static LocalDate date(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static StandInServer.HttpError fail(String code, String text) {
        return new StandInServer.HttpError(200, code, text);
    }
}
