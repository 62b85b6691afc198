/*
 * Stand-in server routes of the help (Q&A) module: questions filtered and paged (pushed/hot,
 * published, by expert account, asked, followed or answered by the signed-in member), a question's
 * detail, its comments and followers, asking (multipart: text, photos, a video or a recording),
 * commenting, following, and the expert accounts with their sorts, profiles and answers.
 * A comment that an expert's member writes on a question asked to that expert is the expert's answer.
 * Data: standin/data/help_questions.json, help_comments.json, help_accounts.json, help_sorts.json;
 * members come from users.json (see LoginRoutes). Pictures are the placeholder images (/img?name=).
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the help module from in-memory lists of questions, comments, accounts and sorts. Follows
 * are kept inside each question as a joints list of member id strings. Every question goes out
 * through shown, which drops joints, pics and tel, derives the comment and follower counts and the
 * status name, and turns pictures and avatars into image objects pointing at placeholder images. A
 * comment by the member tied to the question's own expert account is not stored as a comment; it
 * sets the question's reply fields, which is what account_reply lists. Filters compare a given
 * request param to the record's value as a string, and an empty param matches every record.
 */
class HelpRoutes {

    static void register(StandInServer s) {
        // seekhelp: questions, newest first; is_push, status, account_id and member_id filter them,
        // joint=1 keeps the ones the signed-in member follows
        s.route("GET", "/help/seekhelp", r -> {
            Map<String, Object> user = "1".equals(r.param("joint", "")) ? LoginRoutes.requireUser(s, r) : null;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : newestFirst(s.records("help_questions"))) {
                if (matches(q, r, "is_push") && matches(q, r, "status") && matches(q, r, "account_id")
                        && matches(q, r, "member_id") && (user == null || joints(q).contains(memberId(user)))) {
                    out.add(shown(s, q, null));
                }
            }
            return StandInServer.page(out, r);
        });
        // seekhelp_selfcomment: the questions the signed-in member has commented on
        s.route("GET", "/help/selfcomment", r -> {
            String member = memberId(LoginRoutes.requireUser(s, r));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : newestFirst(s.records("help_questions"))) {
                for (Map<String, Object> c : s.records("help_comments")) {
                    if (member.equals(c.get("member_id")) && q.get("id").equals(c.get("cid"))) {
                        out.add(shown(s, q, null));
                        break;
                    }
                }
            }
            return StandInServer.page(out, r);
        });
        // seekhelp_detail: one question, with is_joint for the signed-in member
        s.route("GET", "/help/detail", r -> list(shown(s, question(s, r.require("id")), LoginRoutes.userOf(s, r))));
        // seekhelp_comment: the published comments of a question, oldest first
        s.route("GET", "/help/comment", r -> {
            String cid = question(s, r.require("cid")).get("id").toString();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : comments(s, cid)) {
                if (matches(c, r, "status")) {
                    Map<String, Object> shown = new LinkedHashMap<>(c);
                    shown.put("avatar", image("help_member_" + c.get("member_id")));
                    out.add(shown);
                }
            }
            return StandInServer.page(out, r);
        });
        // seekhelp_comment_create: the signed-in member comments; the expert asked answers instead
        s.route("GET", "/help/comment_create", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            Map<String, Object> q = question(s, r.require("cid"));
            String content = r.require("content").trim();
            Map<String, Object> account = find(s.records("help_accounts"), "id", String.valueOf(q.get("account_id")));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("cid", q.get("id"));
            out.put("status", "1");
            if (account != null && memberId(user).equals(account.get("member_id"))) {
                q.put("is_reply", "1");
                q.put("reply", content);
                q.put("reply_time", System.currentTimeMillis() / 1000);
                out.put("id", q.get("id"));
                return out;
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", s.nextId());
            c.put("cid", q.get("id"));
            c.put("member_id", memberId(user));
            c.put("member_name", user.get("nick_name"));
            c.put("content", content);
            c.put("create_time", System.currentTimeMillis() / 1000);
            c.put("status", "1");
            s.records("help_comments").add(c);
            out.put("id", c.get("id"));
            return out;
        });
        // seekhelp_joint: the members who follow a question
        s.route("GET", "/help/joint", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String member : joints(question(s, r.require("cid")))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", member);
                m.put("member_avatar", image("help_member_" + member));
                out.add(m);
            }
            return out;
        });
        // seekhelp_joint_create / seekhelp_joint_delete: the signed-in member follows or leaves a question
        s.route("GET", "/help/joint_create", r -> follow(s, r, true));
        s.route("GET", "/help/joint_delete", r -> follow(s, r, false));
        // seekhelp_create: the signed-in member asks (multipart); the question is published at once
        s.route("POST", "/help/create", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            String title = r.require("title").trim();
            String account = r.param("account_id", "0");
            if (!"0".equals(account) && find(s.records("help_accounts"), "id", account) == null) {
                throw fail("ACCOUNT_NOT_EXIST", "该专家不存在");
            }
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("id", s.nextId());
            q.put("title", title.replace("&nbsp;", " "));
            q.put("content", r.param("content", title).replace("&nbsp;", " "));
            q.put("member_id", memberId(user));
            q.put("member_name", user.get("nick_name"));
            q.put("account_id", "0".equals(account) ? "" : account);
            q.put("sort_id", r.param("sort_id", "0"));
            q.put("tel", r.param("tel", ""));
            q.put("baidu_latitude", r.param("baidu_latitude", ""));
            q.put("baidu_longitude", r.param("baidu_longitude", ""));
            q.put("create_time", System.currentTimeMillis() / 1000);
            q.put("is_push", "0");
            q.put("status", "1");
            q.put("is_reply", "0");
            List<String> pics = new ArrayList<>();
            for (int i = 0; r.params.containsKey("photos[" + i + "]"); i++) {
                pics.add(r.params.get("photos[" + i + "]"));
            }
            q.put("pics", pics);
            String media = r.param("video[]", "");
            if (!media.isEmpty()) {
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("m3u8", StandInServer.BASE + "/help/files/" + media);
                file.put("is_audio", media.matches(".*\\.(amr|aac|mp3|m4a)$") ? "1" : "0");
                file.put("size", r.param("video[].length", "0"));
                q.put("1".equals(file.get("is_audio")) ? "vodeo_audio" : "video", list(file));
            }
            q.put("joints", new ArrayList<>());
            s.records("help_questions").add(q);
            return shown(s, q, user);
        });
        // seekhelp_account: the expert accounts, optionally of one sort
        s.route("GET", "/help/account", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : s.records("help_accounts")) {
                if (matches(a, r, "sort_id")) {
                    out.add(account(s, a));
                }
            }
            return StandInServer.page(out, r);
        });
        // account_sort: the sorts the expert accounts are grouped in
        s.route("GET", "/help/account_sort", r -> s.records("help_sorts"));
        // seekhelp_account_detail: one expert account and how many questions were asked to it
        s.route("GET", "/help/account_detail", r -> {
            Map<String, Object> a = find(s.records("help_accounts"), "id", r.require("id"));
            if (a == null) {
                throw fail("ACCOUNT_NOT_EXIST", "该专家不存在");
            }
            return list(account(s, a));
        });
        // seekhelp_account_show_reply: the questions an expert account has answered
        s.route("GET", "/help/account_reply", r -> {
            Map<String, Object> a = find(s.records("help_accounts"), "id", r.require("account_id"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : newestFirst(s.records("help_questions"))) {
                if (a != null && a.get("id").equals(q.get("account_id")) && "1".equals(q.get("is_reply"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", q.get("id"));
                    row.put("name", a.get("name"));
                    row.put("title", q.get("title"));
                    row.put("reply_content", q.get("reply"));
                    row.put("avatar", image(String.valueOf(a.get("avatar"))));
                    out.add(row);
                }
            }
            return StandInServer.page(out, r);
        });
    }

    /** A question as the app reads it: names, avatars, counts, pictures and media as image objects. */
    private static Map<String, Object> shown(StandInServer s, Map<String, Object> q, Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>(q);
        out.remove("joints");
        out.remove("pics");
        out.remove("tel");
        String id = String.valueOf(q.get("id"));
        out.put("member_avatar", image("help_member_" + q.get("member_id")));
        out.put("comment_num", String.valueOf(comments(s, id).size()));
        out.put("joint_num", String.valueOf(joints(q).size()));
        out.put("is_joint", user != null && joints(q).contains(memberId(user)) ? "1" : "0");
        out.put("is_recommend", "0");
        out.put("state", q.get("status"));
        out.put("status_name", "1".equals(q.get("is_reply")) ? "已回复" : "1".equals(q.get("status")) ? "待回复" : "待审核");
        Map<String, Object> account = find(s.records("help_accounts"), "id", String.valueOf(q.get("account_id")));
        if (account != null) {
            out.put("account_name", account.get("name"));
            out.put("account_avatar", image(String.valueOf(account.get("avatar"))));
        }
        List<Object> pics = new ArrayList<>();
        for (Object pic : (List<?>) q.getOrDefault("pics", Collections.emptyList())) {
            pics.add(image(String.valueOf(pic)));
        }
        out.put("pic", pics);
        // like the app's server, both media arrays are always there, empty when there is none
        out.putIfAbsent("video", new ArrayList<>());
        out.putIfAbsent("vodeo_audio", new ArrayList<>());
        return out;
    }

    private static Map<String, Object> account(StandInServer s, Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<>(a);
        out.remove("member_id");
        out.put("avatar", image(String.valueOf(a.get("avatar"))));
        int asked = 0;
        for (Map<String, Object> q : s.records("help_questions")) {
            if (a.get("id").equals(q.get("account_id"))) {
                asked++;
            }
        }
        out.put("help_count", String.valueOf(asked));
        return out;
    }

    private static Object follow(StandInServer s, StandInServer.Request r, boolean on) throws StandInServer.HttpError {
        String member = memberId(LoginRoutes.requireUser(s, r));
        Map<String, Object> q = question(s, r.require("cid"));
        List<String> joints = joints(q);
        if (on && !joints.contains(member)) {
            joints.add(member);
        } else if (!on) {
            joints.remove(member);
        }
        q.put("joints", joints);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cid", q.get("id"));
        out.put("member_id", member);
        return list(out);
    }

    private static Map<String, Object> question(StandInServer s, String id) throws StandInServer.HttpError {
        Map<String, Object> q = find(s.records("help_questions"), "id", id);
        if (q == null) {
            throw fail("QUESTION_NOT_EXIST", "该问题不存在");
        }
        return q;
    }

    private static List<Map<String, Object>> comments(StandInServer s, String cid) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (s.records("help_comments")) {
            for (Map<String, Object> c : s.records("help_comments")) {
                if (cid.equals(String.valueOf(c.get("cid")))) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> joints(Map<String, Object> q) {
        List<String> out = new ArrayList<>();
        for (Object member : (List<Object>) q.getOrDefault("joints", Collections.emptyList())) {
            out.add(String.valueOf(member));
        }
        return out;
    }

    /** A request param that is given must equal the record's value. */
    private static boolean matches(Map<String, Object> record, StandInServer.Request r, String key) {
        String want = r.param(key, "");
        return want.isEmpty() || want.equals(String.valueOf(record.get(key)));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> all) {
        List<Map<String, Object>> out;
        synchronized (all) {
            out = new ArrayList<>(all);
        }
        out.sort((a, b) -> Long.compare(((Number) b.get("create_time")).longValue(), ((Number) a.get("create_time")).longValue()));
        return out;
    }

    private static Map<String, Object> find(List<Map<String, Object>> records, String key, String value) {
        synchronized (records) {
            for (Map<String, Object> record : records) {
                if (value.equals(String.valueOf(record.get(key)))) {
                    return record;
                }
            }
        }
        return null;
    }

    private static String memberId(Map<String, Object> user) {
        return String.valueOf(user.get("member_id"));
    }

    /** An image object whose host + dir + filepath + filename is a placeholder image url. */
    private static Map<String, Object> image(String name) {
        Map<String, Object> img = new LinkedHashMap<>();
        img.put("host", StandInServer.BASE + "/");
        img.put("dir", "img?name=");
        img.put("filepath", "");
        img.put("filename", name);
        return img;
    }

    private static StandInServer.HttpError fail(String code, String text) {
        return new StandInServer.HttpError(200, code, text);
    }

    private static List<Object> list(Object item) {
        List<Object> out = new ArrayList<>();
        out.add(item);
        return out;
    }
}
