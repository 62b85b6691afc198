/*
 * Stand-in server routes of the hot shot ("随手拍") module: the posts list (latest, recommended by
 * weight, or the signed-in member's own), a post's detail, creating a post and then uploading its
 * pictures and video, the member's header, the module's switches, and comments with their replies.
 * Answers are computed from the data files (hotshot_posts, hotshot_comments, hotshot_config, users)
 * and the request; new posts and comments are kept in the server's store.
 */
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HotShotRoutes {

    static void register(StandInServer s) {
        // hotShot_readily_take: published posts newest first; weight=N keeps posts of at least that
        // weight, heaviest first; show_my=1 lists the signed-in member's own posts in any state
        s.route("GET", "/hotshot/list", r -> {
            List<Map<String, Object>> posts = new ArrayList<>();
            String mine = r.param("show_my", "0");
            Map<String, Object> user = "1".equals(mine) ? LoginRoutes.requireUser(s, r) : null;
            int weight = r.intParam("weight", -1);
            synchronized (s.records("hotshot_posts")) {
                for (Map<String, Object> p : s.records("hotshot_posts")) {
                    if (user != null ? String.valueOf(user.get("member_id")).equals(p.get("member_id"))
                            : "1".equals(p.get("status")) && "1".equals(p.get("complete")) && num(p.get("weight")) >= weight) {
                        posts.add(p);
                    }
                }
            }
            Comparator<Map<String, Object>> newest = Comparator.comparingLong(p -> -num(p.get("create_time")));
            posts.sort(weight >= 0 ? Comparator.<Map<String, Object>>comparingLong(p -> -num(p.get("weight"))).thenComparing(newest) : newest);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : StandInServer.page(posts, r)) {
                out.add(listItem(s, p));
            }
            return out;
        });
        // hotShot_post_detail: one post with all its pictures; each view counts
        s.route("GET", "/hotshot/detail", r -> {
            Map<String, Object> p = post(s, r.require("id"));
            p.put("click_num", String.valueOf(num(p.get("click_num")) + 1));
            Map<String, Object> out = listItem(s, p);
            List<Map<String, Object>> pics = new ArrayList<>();
            for (Object pic : (List<?>) p.get("pics")) {
                pics.add(picture((Map<?, ?>) pic));
            }
            out.put("pics", pics);
            out.put("pics_num", String.valueOf(pics.size()));
            if (p.get("video") instanceof Map) {
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("m3u8", StandInServer.BASE + "/video?name=" + ((Map<?, ?>) p.get("video")).get("name"));
                video.put("img", out.get("indexpic"));
                List<Map<String, Object>> videos = new ArrayList<>();
                videos.add(video);
                out.put("videofile", videos);
            }
            return out;
        });
        // hotShot_post_create: the text of a new post; complete_status=0 means its files follow
        s.route("POST", "/hotshot/create", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            boolean complete = "1".equals(r.param("complete_status", "1"));
            String content = r.param("content", "").trim();
            if (complete && content.isEmpty()) {
                throw new StandInServer.HttpError(400, "CONTENT_EMPTY", "内容不能为空");
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", s.nextId());
            p.put("title", content.length() > 20 ? content.substring(0, 20) : content);
            p.put("content", content);
            p.put("member_id", String.valueOf(user.get("member_id")));
            p.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("address", r.param("address", ""));
            p.put("pics", new ArrayList<>());
            p.put("status", "1");
            p.put("complete", complete ? "1" : "0");
            p.put("weight", "0");
            s.records("hotshot_posts").add(p);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("order_id", p.get("id"));
            out.put("user_name", userName(user));
            out.put("create_time", p.get("create_time"));
            out.put("content", content);
            out.put("status", p.get("status"));
            out.put("user_info", userInfo(user));
            return out;
        });
        // hotShot_post_update: the pictures (photos[i]) and video (videofiles[], videoimages[]) of
        // the member's own post; the post then shows in the lists
        s.route("POST", "/hotshot/update", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            Map<String, Object> p = post(s, r.require("post_id"));
            if (!String.valueOf(user.get("member_id")).equals(p.get("member_id"))) {
                throw new StandInServer.HttpError(403, "NOT_OWNER", "不能修改别人的帖子");
            }
            List<Object> pics = new ArrayList<>();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (e.getKey().startsWith("photos[") && !e.getKey().endsWith(".length")) {
                    Map<String, Object> pic = new LinkedHashMap<>();
                    pic.put("name", e.getValue());
                    pics.add(pic);
                }
            }
            String video = r.param("videofiles[]", "");
            if (pics.isEmpty() && video.isEmpty()) {
                throw new StandInServer.HttpError(400, "FILE_MISSING", "没有上传文件");
            }
            if (!video.isEmpty()) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("name", video);
                p.put("video", v);
                Map<String, Object> cover = new LinkedHashMap<>();
                cover.put("name", r.param("videoimages[]", video));
                pics.add(0, cover);
            }
            p.put("pics", pics);
            p.put("complete", "1");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", p.get("status"));
            return out;
        });
        // hotShot_get_user: the signed-in member's name and avatar
        s.route("GET", "/hotshot/user", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            Map<String, Object> out = userInfo(user);
            out.put("user_name", userName(user));
            return out;
        });
        // hotShot_configSet: whether members may delete their own posts and comments
        s.route("GET", "/hotshot/config", r -> s.records("hotshot_config").get(0));
        // hotShot_comment_list: a post's comments (replies included), oldest first
        s.route("GET", "/hotshot/comments", r -> {
            String postId = r.require("post_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : StandInServer.page(commentsWhere(s, "post_id", postId), r)) {
                out.add(comment(s, c));
            }
            return out;
        });
        // hotShot_comment_replies: the replies to one comment
        s.route("GET", "/hotshot/replies", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : commentsWhere(s, "reply_id", r.require("id"))) {
                out.add(comment(s, c));
            }
            return out;
        });
        // hotShot_comment_create: a comment on a post, or a reply to one of its comments (reply_id)
        s.route("POST", "/hotshot/comment_create", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            Map<String, Object> p = post(s, r.require("post_id"));
            String content = r.require("content").trim();
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", s.nextId());
            c.put("post_id", p.get("id"));
            c.put("member_id", String.valueOf(user.get("member_id")));
            c.put("content", content);
            c.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            String replyId = r.param("reply_id", "");
            if (!replyId.isEmpty()) {
                List<Map<String, Object>> replied = commentsWhere(s, "id", replyId);
                if (replied.isEmpty() || !p.get("id").equals(replied.get(0).get("post_id"))) {
                    throw new StandInServer.HttpError(404, "NOT_FOUND", "评论不存在");
                }
                c.put("reply_id", replyId);
            }
            s.records("hotshot_comments").add(c);
            return comment(s, c);
        });
        // hotShot_post_delete_comment: the member deletes a comment of their own
        s.route("GET", "/hotshot/comment_delete", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            List<Map<String, Object>> found = commentsWhere(s, "id", r.require("id"));
            if (found.isEmpty() || !String.valueOf(user.get("member_id")).equals(found.get(0).get("member_id"))) {
                throw new StandInServer.HttpError(403, "NOT_OWNER", "只能删除自己的评论");
            }
            s.records("hotshot_comments").remove(found.get(0));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("error", "0");
            out.put("message", "删除成功");
            return out;
        });
    }

    private static long num(Object v) {
        try {
            return Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> post(StandInServer s, String id) throws StandInServer.HttpError {
        synchronized (s.records("hotshot_posts")) {
            for (Map<String, Object> p : s.records("hotshot_posts")) {
                if (id.equals(p.get("id"))) {
                    return p;
                }
            }
        }
        throw new StandInServer.HttpError(404, "NOT_FOUND", "帖子不存在");
    }

    private static List<Map<String, Object>> commentsWhere(StandInServer s, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (s.records("hotshot_comments")) {
            for (Map<String, Object> c : s.records("hotshot_comments")) {
                if (value.equals(c.get(key))) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    private static Map<String, Object> member(StandInServer s, Object memberId) {
        for (Map<String, Object> u : s.records("users")) {
            if (String.valueOf(memberId).equals(u.get("member_id"))) {
                return u;
            }
        }
        return new LinkedHashMap<>();
    }

    private static String userName(Map<String, Object> user) {
        Object nick = user.get("nick_name");
        return nick == null || String.valueOf(nick).isEmpty() ? String.valueOf(user.get("member_name")) : String.valueOf(nick);
    }

    /** The member as a post or the header shows them: ids, name and, when set, the avatar. */
    private static Map<String, Object> userInfo(Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.get("member_id"));
        info.put("user_id", user.get("member_id"));
        info.put("user_name", userName(user));
        Object avatar = user.get("avatar");
        if (avatar != null && !String.valueOf(avatar).isEmpty()) {
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("name", avatar);
            info.put("avatar", picture(pic));
        }
        return info;
    }

    /** A stored picture {name, w, h} as the app reads images: host + dir + filepath + filename. */
    private static Map<String, Object> picture(Map<?, ?> pic) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("host", StandInServer.BASE + "/img?name=");
        out.put("dir", "");
        out.put("filepath", "");
        out.put("filename", pic.get("name"));
        if (pic.get("w") != null) {
            out.put("imgwidth", pic.get("w"));
            out.put("imgheight", pic.get("h"));
        }
        return out;
    }

    private static Map<String, Object> listItem(StandInServer s, Map<String, Object> p) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[]{"id", "title", "content", "create_time", "address", "click_num", "praise_num", "status"}) {
            item.put(key, p.get(key) == null ? "" : p.get(key));
        }
        item.put("post_id", p.get("id"));
        item.put("brief", p.get("content"));
        item.put("forum_title", "随手拍");
        item.put("status_show", "1".equals(p.get("status")) ? "已审核" : "待审核");
        item.put("comment_num", String.valueOf(commentsWhere(s, "post_id", String.valueOf(p.get("id"))).size()));
        item.put("user_info", userInfo(member(s, p.get("member_id"))));
        List<?> pics = (List<?>) p.get("pics");
        if (pics != null && !pics.isEmpty()) {
            item.put("indexpic", picture((Map<?, ?>) pics.get(0)));
        }
        if (p.get("video") instanceof Map && item.get("indexpic") != null) {
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("img", item.get("indexpic"));
            item.put("videofile", video);
        }
        return item;
    }

    private static Map<String, Object> comment(StandInServer s, Map<String, Object> c) {
        Map<String, Object> user = member(s, c.get("member_id"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", c.get("id"));
        out.put("post_id", c.get("post_id"));
        out.put("content", c.get("content"));
        out.put("user_id", user.get("member_id"));
        out.put("user_name", userName(user));
        out.put("create_time", c.get("create_time"));
        Object replyId = c.get("reply_id");
        if (replyId != null) {
            List<Map<String, Object>> replied = commentsWhere(s, "id", String.valueOf(replyId));
            if (!replied.isEmpty()) {
                Map<String, Object> to = member(s, replied.get(0).get("member_id"));
                out.put("reply_uid", to.get("member_id"));
                out.put("reply_uname", userName(to));
            }
        }
        Map<String, Object> info = userInfo(user);
        if (info.containsKey("avatar")) {
            out.put("avatar", info.get("avatar"));
        }
        return out;
    }
}
