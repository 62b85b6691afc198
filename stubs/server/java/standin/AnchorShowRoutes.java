/*
 * Stand-in server routes of the anchor show ("视频活动") community: the home columns and their pages
 * (lives, popular and recommended anchors), live types, search, creating a live, the anchor's
 * permission, anchor and user profiles, follows (fans and cared lists) and the community posts and their comments.
 * Members and their tokens are those of LoginRoutes (users.json); anchors, lives, follows and posts
 * are in anchorshow_*.json and the in-memory store, where new lives, follows and posts are kept.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AnchorShowRoutes {

    static final String[] TIME_STATUS_TEXT = {"预告", "直播中", "回看"};

    static void register(StandInServer s) {
        // zbx_sort: the home columns; getSortList: the same columns as live types
        s.route("GET", "/anchorshow/sorts", r -> s.records("anchorshow_sorts"));
        s.route("GET", "/anchorshow/types", r -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> sort : s.records("anchorshow_sorts")) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("id", sort.get("id"));
                type.put("title", sort.get("name"));
                types.add(type);
            }
            return types;
        });
        // activityList_new: one column's lives (a recommending column shows all); the first page
        // also gives the popular anchors and, for a recommending column, the recommended anchors
        s.route("GET", "/anchorshow/home", r -> {
            String sortId = r.param("sort_id", "");
            boolean recommend = "1".equals(r.param("is_recommend", "0"));
            Map<String, Object> user = LoginRoutes.userOf(s, r);
            List<Map<String, Object>> lives = new ArrayList<>();
            for (Map<String, Object> live : newestFirst(s)) {
                if (recommend || sortId.equals(live.get("sort_id"))) {
                    lives.add(live(s, live));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("activity", StandInServer.page(lives, r));
            if (r.intParam("offset", 0) == 0) {
                List<Map<String, Object>> popular = new ArrayList<>();
                List<Map<String, Object>> anchors = new ArrayList<>();
                for (Map<String, Object> anchor : s.records("anchorshow_anchors")) {
                    if (Integer.valueOf(1).equals(anchor.get("popular"))) {
                        popular.add(anchorItem(s, anchor, user));
                    }
                    if (recommend) {
                        anchors.add(anchorItem(s, anchor, user));
                    }
                }
                out.put("popularAnchor", popular);
                out.put("anchor", anchors);
            }
            return out;
        });
        // activityList: the lives of one anchor, or of the anchor a member is
        s.route("GET", "/anchorshow/activities", r -> {
            String anchorId = r.param("anchor_id", "");
            if (anchorId.isEmpty()) {
                Map<String, Object> anchor = anchorOfMember(s, r.param("user_id", ""));
                anchorId = anchor == null ? "" : String.valueOf(anchor.get("anchor_id"));
            }
            List<Map<String, Object>> lives = new ArrayList<>();
            for (Map<String, Object> live : newestFirst(s)) {
                if (anchorId.equals(live.get("anchor_id"))) {
                    lives.add(live(s, live));
                }
            }
            return StandInServer.page(lives, r);
        });
        // verifyAnchor / check_anchor_apply_status: whether the logged-in member is an anchor
        s.route("GET", "/anchorshow/verify", r -> anchorStatus(s, r));
        s.route("GET", "/anchorshow/apply_status", r -> anchorStatus(s, r));
        // zbx_search: anchors by name and lives by title containing the key
        s.route("GET", "/anchorshow/search", r -> {
            String key = r.require("key").trim();
            Map<String, Object> user = LoginRoutes.userOf(s, r);
            List<Map<String, Object>> anchors = new ArrayList<>();
            List<Map<String, Object>> lives = new ArrayList<>();
            if (r.intParam("offset", 0) == 0) {
                for (Map<String, Object> anchor : s.records("anchorshow_anchors")) {
                    if (String.valueOf(anchor.get("name")).contains(key)) {
                        anchors.add(anchorItem(s, anchor, user));
                    }
                }
            }
            for (Map<String, Object> live : newestFirst(s)) {
                if (String.valueOf(live.get("title")).contains(key)) {
                    lives.add(live(s, live));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("anchor", anchors);
            out.put("activity", StandInServer.page(lives, r));
            return out;
        });
        // createActivity: a new live (a forecast) of the logged-in anchor
        s.route("POST", "/anchorshow/create", r -> {
            Map<String, Object> anchor = requireAnchor(s, r);
            Map<String, Object> live = new LinkedHashMap<>();
            live.put("id", s.nextId());
            live.put("title", r.require("title"));
            live.put("brief", r.param("brief", ""));
            live.put("anchor_id", anchor.get("anchor_id"));
            live.put("sort_id", r.require("sort_id"));
            live.put("time_status", 0);
            live.put("watch_num", "0");
            // the form sends the picked "yyyy-MM-dd HH:mm" (the device's time); the lives keep Unix seconds
            live.put("start_time", String.valueOf(java.time.LocalDateTime.parse(r.require("start_time"),
                    java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).atZone(java.time.ZoneId.systemDefault()).toEpochSecond()));
            live.put("indexpic", r.require("indexpic"));
            s.records("anchorshow_lives").add(live);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("ErrorCode", "0");
            out.put("id", live.get("id"));
            return out;
        });
        // AnchorInfo / getUserInfo: the profile of an anchor or of a member
        s.route("GET", "/anchorshow/anchor_info", r -> {
            Map<String, Object> anchor = find(s.records("anchorshow_anchors"), "anchor_id", r.require("anchor_id"));
            if (anchor == null) {
                throw new StandInServer.HttpError(404, "NOT_FOUND", "no anchor");
            }
            return profile(s, anchor, String.valueOf(anchor.get("member_id")), LoginRoutes.userOf(s, r));
        });
        s.route("GET", "/anchorshow/user_info", r -> {
            String memberId = r.require("user_id");
            return profile(s, anchorOfMember(s, memberId), memberId, LoginRoutes.userOf(s, r));
        });
        // anchor_care / anchor_cancelCare: the logged-in member follows or leaves an anchor
        s.route("GET", "/anchorshow/care", r -> follow(s, r, true));
        s.route("GET", "/anchorshow/cancel_care", r -> follow(s, r, false));
        // anchor_fans_list: the members following an anchor; anchor_idols_list: the anchors a member follows
        s.route("GET", "/anchorshow/fans", r -> {
            String anchorId = r.require("anchor_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : s.records("anchorshow_follows")) {
                if (anchorId.equals(f.get("anchor_id"))) {
                    String memberId = String.valueOf(f.get("member_id"));
                    out.add(profile(s, anchorOfMember(s, memberId), memberId, null));
                }
            }
            return StandInServer.page(out, r);
        });
        s.route("GET", "/anchorshow/idols", r -> {
            String memberId = r.require("user_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : s.records("anchorshow_follows")) {
                if (memberId.equals(f.get("member_id"))) {
                    Map<String, Object> anchor = find(s.records("anchorshow_anchors"), "anchor_id", String.valueOf(f.get("anchor_id")));
                    Map<String, Object> p = profile(s, anchor, String.valueOf(anchor.get("member_id")), null);
                    p.put("is_care", 1);
                    out.add(p);
                }
            }
            return StandInServer.page(out, r);
        });
        // get_community_post_list: a member's posts (showMy 0) or every anchor's posts (showMy 1), newest first
        s.route("GET", "/anchorshow/posts", r -> {
            String memberId = r.param("user_id", "");
            boolean circle = "1".equals(r.param("showMy", "0"));
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> posts = new ArrayList<>(s.records("anchorshow_posts"));
            for (int i = posts.size() - 1; i >= 0; i--) {
                Map<String, Object> post = posts.get(i);
                if (circle ? post.get("anchor_id") != null : memberId.equals(post.get("member_id"))) {
                    out.add(post(s, post));
                }
            }
            return StandInServer.page(out, r);
        });
        // get_community_post_detail: one post; get_comment_list_in_community_detail: its comments, oldest first
        s.route("GET", "/anchorshow/post_detail", r -> post(s, requirePost(s, r)));
        s.route("GET", "/anchorshow/post_comments", r -> StandInServer.page((List<?>) post(s, requirePost(s, r)).get("commentInfos"), r));
        // create_comment_to_community_post: the logged-in member comments on a post
        s.route("POST", "/anchorshow/post_comment", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            Map<String, Object> post = requirePost(s, r);
            String content = r.require("content").trim();
            if (content.isEmpty()) {
                throw new StandInServer.HttpError(400, "CONTENT_EMPTY", "评论内容不能为空");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", s.nextId());
            comment.put("member_id", user.get("member_id"));
            comment.put("content", content);
            comment.put("createTimeStamp", System.currentTimeMillis() / 1000);
            synchronized (post) {
                ((List<Object>) post.get("comments")).add(comment);
            }
            return comment;
        });
        // upload_post_in_community_post_create: a post of the logged-in member, with its pictures
        s.route("POST", "/anchorshow/post_create", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            String memberId = String.valueOf(user.get("member_id"));
            Map<String, Object> anchor = anchorOfMember(s, memberId);
            List<String> pics = new ArrayList<>();
            for (int i = 0; r.params.containsKey("pics[" + i + "]"); i++) {
                pics.add(r.params.get("pics[" + i + "]"));
            }
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("id", s.nextId());
            post.put("member_id", memberId);
            post.put("anchor_id", anchor == null ? null : anchor.get("anchor_id"));
            post.put("content", r.require("content"));
            post.put("pics", pics);
            post.put("createTimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            post.put("status", 0);
            post.put("comments", new ArrayList<>());
            s.records("anchorshow_posts").add(post);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", post.get("id"));
            return out;
        });
    }

    /** Lives, the last added first. */
    private static List<Map<String, Object>> newestFirst(StandInServer s) {
        List<Map<String, Object>> lives = new ArrayList<>(s.records("anchorshow_lives"));
        java.util.Collections.reverse(lives);
        return lives;
    }

    /** A live as the app reads it: with its anchor, column name, status text and picture url. */
    static Map<String, Object> live(StandInServer s, Map<String, Object> live) {
        Map<String, Object> out = new LinkedHashMap<>(live);
        Map<String, Object> anchor = find(s.records("anchorshow_anchors"), "anchor_id", String.valueOf(live.get("anchor_id")));
        Map<String, Object> sort = find(s.records("anchorshow_sorts"), "id", String.valueOf(live.get("sort_id")));
        out.put("anchorId", live.get("anchor_id"));
        out.put("anchorName", anchor == null ? "" : anchor.get("name"));
        out.put("anchorAvatar", StandInServer.BASE + "/img?name=" + live.get("anchor_id"));
        out.put("sort_name", sort == null ? "" : sort.get("name"));
        out.put("time_status_text", TIME_STATUS_TEXT[(Integer) live.get("time_status")]);
        out.put("indexpic", StandInServer.BASE + "/img?name=" + live.get("indexpic"));
        return out;
    }

    static Map<String, Object> anchorItem(StandInServer s, Map<String, Object> anchor, Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("anchorId", anchor.get("anchor_id"));
        out.put("anchorName", anchor.get("name"));
        out.put("anchorAvatar", StandInServer.BASE + "/img?name=" + anchor.get("anchor_id"));
        out.put("anchorAuthentication", anchor.get("authentication"));
        out.put("fansNum", String.valueOf(fans(s, String.valueOf(anchor.get("anchor_id")))));
        out.put("is_care", user != null && follows(s, String.valueOf(user.get("member_id")), String.valueOf(anchor.get("anchor_id"))) ? 1 : 0);
        return out;
    }

    /** The profile of a member, who may be an anchor (anchor null when not). */
    private static Map<String, Object> profile(StandInServer s, Map<String, Object> anchor, String memberId, Map<String, Object> viewer) {
        Map<String, Object> member = find(s.records("users"), "member_id", memberId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("amiId", memberId);
        out.put("user_id", memberId);
        out.put("user_name", member != null ? member.get("member_name") : anchor != null ? anchor.get("name") : memberId);
        out.put("nickname", anchor != null ? anchor.get("name") : member != null ? member.get("nick_name") : "");
        out.put("avatar", StandInServer.BASE + "/img?name=" + memberId);
        int care = 0;
        for (Map<String, Object> f : s.records("anchorshow_follows")) {
            if (memberId.equals(f.get("member_id"))) {
                care++;
            }
        }
        out.put("care_num", String.valueOf(care));
        if (anchor != null) {
            String anchorId = String.valueOf(anchor.get("anchor_id"));
            out.put("anchor_id", anchorId);
            out.put("is_anchor", 1);
            out.put("status", anchor.get("status"));
            out.put("anchor_brief", anchor.get("brief"));
            out.put("authentication", anchor.get("authentication"));
            out.put("fans_num", String.valueOf(fans(s, anchorId)));
            out.put("is_care", viewer != null && follows(s, String.valueOf(viewer.get("member_id")), anchorId) ? 1 : 0);
        } else {
            out.put("is_anchor", 0);
            out.put("fans_num", "0");
        }
        return out;
    }

    private static Map<String, Object> post(StandInServer s, Map<String, Object> post) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", post.get("id"));
        out.put("anchorId", post.get("anchor_id"));
        out.put("content", post.get("content"));
        out.put("createTimeStamp", post.get("createTimeStamp"));
        out.put("status", post.get("status"));
        out.put("statusText", Integer.valueOf(0).equals(post.get("status")) ? "待审核" : "审核通过");
        List<String> pics = new ArrayList<>();
        for (Object pic : (List<?>) post.get("pics")) {
            pics.add(StandInServer.BASE + "/img?name=" + pic);
        }
        out.put("pics", pics);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Object o : (List<?>) post.get("comments")) {
            Map<?, ?> c = (Map<?, ?>) o;
            Map<String, Object> member = find(s.records("users"), "member_id", String.valueOf(c.get("member_id")));
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", c.get("id"));
            comment.put("username", member == null ? "" : member.get("nick_name"));
            comment.put("content", c.get("content"));
            comment.put("avatar", StandInServer.BASE + "/img?name=" + c.get("member_id"));
            comment.put("createTimeStamp", c.get("createTimeStamp"));
            comments.add(comment);
        }
        out.put("commentInfos", comments);
        return out;
    }

    private static Map<String, Object> anchorStatus(StandInServer s, StandInServer.Request r) throws StandInServer.HttpError {
        Map<String, Object> user = LoginRoutes.requireUser(s, r);
        Map<String, Object> anchor = anchorOfMember(s, String.valueOf(user.get("member_id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_anchor", anchor == null ? 0 : 1);
        data.put("status", anchor == null ? 0 : anchor.get("status"));
        data.put("anchor_id", anchor == null ? "" : anchor.get("anchor_id"));
        data.put("user_id", user.get("member_id"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return out;
    }

    private static Map<String, Object> requireAnchor(StandInServer s, StandInServer.Request r) throws StandInServer.HttpError {
        Map<String, Object> user = LoginRoutes.requireUser(s, r);
        Map<String, Object> anchor = anchorOfMember(s, String.valueOf(user.get("member_id")));
        if (anchor == null || !Integer.valueOf(1).equals(anchor.get("status"))) {
            throw new StandInServer.HttpError(200, "NOT_ANCHOR", "您还不是主播");
        }
        return anchor;
    }

    private static Map<String, Object> follow(StandInServer s, StandInServer.Request r, boolean on) throws StandInServer.HttpError {
        Map<String, Object> user = LoginRoutes.requireUser(s, r);
        String memberId = String.valueOf(user.get("member_id"));
        String anchorId = r.require("anchor_id");
        if (find(s.records("anchorshow_anchors"), "anchor_id", anchorId) == null) {
            throw new StandInServer.HttpError(404, "NOT_FOUND", "no anchor");
        }
        List<Map<String, Object>> follows = s.records("anchorshow_follows");
        synchronized (follows) {
            follows.removeIf(f -> memberId.equals(f.get("member_id")) && anchorId.equals(f.get("anchor_id")));
            if (on) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("member_id", memberId);
                f.put("anchor_id", anchorId);
                follows.add(f);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("is_care", on ? 1 : 0);
        out.put("fans_num", String.valueOf(fans(s, anchorId)));
        return out;
    }

    private static Map<String, Object> requirePost(StandInServer s, StandInServer.Request r) throws StandInServer.HttpError {
        Map<String, Object> post = find(s.records("anchorshow_posts"), "id", r.require("id"));
        if (post == null) {
            throw new StandInServer.HttpError(404, "NOT_FOUND", "no post " + r.require("id"));
        }
        return post;
    }

    static int fans(StandInServer s, String anchorId) {
        int n = 0;
        for (Map<String, Object> f : s.records("anchorshow_follows")) {
            if (anchorId.equals(f.get("anchor_id"))) {
                n++;
            }
        }
        return n;
    }

    static boolean follows(StandInServer s, String memberId, String anchorId) {
        for (Map<String, Object> f : s.records("anchorshow_follows")) {
            if (memberId.equals(f.get("member_id")) && anchorId.equals(f.get("anchor_id"))) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> anchorOfMember(StandInServer s, String memberId) {
        return find(s.records("anchorshow_anchors"), "member_id", memberId);
    }

    static Map<String, Object> find(List<Map<String, Object>> records, String key, String value) {
        synchronized (records) {
            for (Map<String, Object> rec : records) {
                if (value.equals(String.valueOf(rec.get(key)))) {
                    return rec;
                }
            }
        }
        return null;
    }
}
