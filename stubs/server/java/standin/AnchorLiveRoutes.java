/*
 * Stand-in server routes of the anchor show live room: a live's detail for the viewer (anchor or audience),
 * its stream (a placeholder media file), the room's comments and gift records, the module's ads, the gifts to send and
 * sending one, the ranks built from the gift records (a live's senders, an anchor's lives, anchors by fans and by
 * gifts), the anchor's notices, hearts, the live's state (going live, ending) and deleting it, and the room's
 * chat (LiveChatServer, a websocket room per live). Lives and anchors are those of AnchorShowRoutes
 * (anchorshow_*.json); gifts to send, comments, gift records, notices and hearts are in anchorlive_*.json and
 * the in-memory store.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AnchorLiveRoutes {

    /** The live rooms' chat server (started with the stand-in server). */
    static LiveChatServer chat;

    static void register(StandInServer s) {
        chat = LiveChatServer.start(s);
        // getActivityDetail: the live as its viewer sees it
        s.route("GET", "/anchorlive/detail", r -> {
            Map<String, Object> live = requireLive(s, r.require("id"));
            Map<String, Object> anchor = AnchorShowRoutes.find(s.records("anchorshow_anchors"), "anchor_id", String.valueOf(live.get("anchor_id")));
            Map<String, Object> user = LoginRoutes.userOf(s, r);
            String memberId = user == null ? "" : String.valueOf(user.get("member_id"));
            String anchorMember = anchor == null ? "" : String.valueOf(anchor.get("member_id"));
            int timeStatus = (Integer) live.get("time_status");
            Map<String, Object> out = AnchorShowRoutes.live(s, live);
            out.put("user_id", anchorMember);
            out.put("chatroom_id", live.get("id"));
            out.put("is_anchor", memberId.equals(anchorMember) ? 1 : 0);
            out.put("is_care", user != null && AnchorShowRoutes.follows(s, memberId, String.valueOf(live.get("anchor_id"))) ? 1 : 0);
            // a live not started, or ended with its replay still being made (transcoding), has no stream
            out.put("play_stream_url", timeStatus == 0 || Boolean.TRUE.equals(live.get("transcoding")) ? "" : StandInServer.BASE + "/anchorlive/stream?id=" + live.get("id"));
            out.put("push_stream_url", memberId.equals(anchorMember) ? StandInServer.BASE + "/anchorlive/push?id=" + live.get("id") : "");
            out.put("allow_comment", "1");
            out.put("isCommentAutoAudit", true);
            return out;
        });
        // the live's stream: a placeholder media file (the stand-in player only opens it)
        s.route("GET", "/anchorlive/stream", r -> {
            Map<String, Object> live = requireLive(s, r.require("id"));
            if (Integer.valueOf(0).equals(live.get("time_status"))) {
                throw new StandInServer.HttpError(404, "NOT_STARTED", "live not started");
            }
            return NewsRoutes.png("live-" + live.get("id"));
        });
        // ChatroomInfo: the logged-in members in a live's chat room
        s.route("POST", "/anchorlive/audience", r -> {
            List<Map<String, Object>> audience = new ArrayList<>();
            for (String memberId : chat.memberIdsOf("_" + r.require("chatroom_id"))) {
                Map<String, Object> user = LoginRoutes.findById(s, memberId);
                if (user != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", memberId);
                    item.put("name", user.get("nick_name"));
                    item.put("portrait", user.get("avatar"));
                    audience.add(item);
                }
            }
            return StandInServer.page(audience, r);
        });
        // CreateComment: a viewer's comment
        s.route("POST", "/anchorlive/comment_create", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            requireLive(s, r.require("activity_id"));
            String content = r.require("content").trim();
            if (content.isEmpty()) {
                throw new StandInServer.HttpError(400, "CONTENT_EMPTY", "评论内容不能为空");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", s.nextId());
            comment.put("activity_id", r.require("activity_id"));
            comment.put("user_id", user.get("member_id"));
            comment.put("username", user.get("nick_name"));
            comment.put("avatar", user.get("avatar"));
            comment.put("content", content);
            s.records("anchorlive_comments").add(comment);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", comment.get("id"));
            data.put("status_msg", "");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", data);
            return out;
        });
        // CommentList: a live's comments (type 1) or gift records (type 3), newest first
        s.route("POST", "/anchorlive/comments", r -> {
            String activityId = r.require("activity_id");
            String kind = "3".equals(r.param("type", "1")) ? "anchorlive_gifts" : "anchorlive_comments";
            List<Map<String, Object>> list = newestFirst(s.records(kind), activityId);
            int count = r.intParam("count", 20);
            return list.size() > count ? new ArrayList<>(list.subList(0, count)) : list;
        });
        // createAnnouncement: the anchor's notice on its live
        s.route("GET", "/anchorlive/notice_create", r -> {
            Map<String, Object> live = requireOwnLive(s, r);
            String content = r.require("content").trim();
            if (content.isEmpty()) {
                throw new StandInServer.HttpError(400, "CONTENT_EMPTY", "公告内容不能为空");
            }
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("id", s.nextId());
            notice.put("activity_id", live.get("id"));
            notice.put("content", content);
            s.records("anchorlive_notices").add(notice);
            // the push server tells the room
            com.alibaba.fastjson.JSONObject event = new com.alibaba.fastjson.JSONObject();
            event.put("event", "publish_notice");
            event.put("message", content);
            event.put("notice_id", notice.get("id"));
            com.alibaba.fastjson.JSONObject sender = new com.alibaba.fastjson.JSONObject();
            sender.put("user_id", LoginRoutes.requireUser(s, r).get("member_id"));
            event.put("user_info", sender);
            chat.tell("_" + live.get("id"), event);
            return notice;
        });
        // getAnnouncementList: a live's notices, newest first
        s.route("GET", "/anchorlive/notices", r -> StandInServer.page(newestFirst(s.records("anchorlive_notices"), r.require("activity_id")), r));
        // setActivityTimeStatus: the anchor goes live (1) or ends (2)
        s.route("POST", "/anchorlive/time_status", r -> {
            Map<String, Object> live = requireOwnLive(s, r);
            int status = r.intParam("time_status", -1);
            if (status != 1 && status != 2) {
                throw new StandInServer.HttpError(400, "BAD_STATUS", "time_status is 1 or 2");
            }
            live.put("time_status", status);
            return AnchorShowRoutes.live(s, live);
        });
        // deleteActivity: the anchor deletes its live
        s.route("POST", "/anchorlive/delete", r -> {
            Map<String, Object> live = requireOwnLive(s, r);
            s.records("anchorshow_lives").remove(live);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("ErrorCode", "0");
            return out;
        });
        // updateHeartCount: adds xin_num hearts to a live and answers its total
        s.route("GET", "/anchorlive/heart", r -> {
            Map<String, Object> live = requireLive(s, r.require("activity_id"));
            synchronized (live) {
                int num = Integer.parseInt(String.valueOf(live.getOrDefault("heart_num", "0"))) + Math.max(0, r.intParam("xin_num", 0));
                live.put("heart_num", String.valueOf(num));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("num", num);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("data", data);
                return out;
            }
        });
        // anchor_advertisement: the module's ads, each for a page (zbxhome, zbxlivepage), with its picture
        s.route("GET", "/anchorlive/ads", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> ad : s.records("anchorshow_ads")) {
                Map<String, Object> item = new LinkedHashMap<>(ad);
                item.put("imgUrl", StandInServer.BASE + "/img?name=" + ad.get("img"));
                out.add(item);
            }
            return out;
        });
        // present_list: the gifts a viewer can send
        s.route("GET", "/anchorlive/presents", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> present : s.records("anchorlive_presents")) {
                Map<String, Object> item = new LinkedHashMap<>(present);
                item.put("icon", StandInServer.BASE + "/img?name=" + present.get("icon"));
                out.add(item);
            }
            return out;
        });
        // present_send: the logged-in member sends a gift to a live's anchor, paid from his balance; kept as a gift record of the live
        s.route("POST", "/anchorlive/present_send", r -> {
            Map<String, Object> user = LoginRoutes.requireUser(s, r);
            Map<String, Object> live = requireLive(s, r.require("origin_id"));
            Map<String, Object> present = AnchorShowRoutes.find(s.records("anchorlive_presents"), "id", r.require("goods_id"));
            if (present == null) {
                throw new StandInServer.HttpError(404, "NOT_FOUND", "no gift " + r.require("goods_id"));
            }
            // a gift is paid from the member's balance; nobody has one unless a test's own call gives it
            Map<String, Object> wallet = AnchorShowRoutes.find(s.records("anchorlive_balance"), "member_id", String.valueOf(user.get("member_id")));
            int price = Integer.parseInt(String.valueOf(present.get("price")));
            if (wallet == null || ((Number) wallet.get("balance")).intValue() < price) {
                // shown to the user, so it comes as HTTP 200 with the error in the body
                throw new StandInServer.HttpError(200, "BALANCE_NOT_ENOUGH", "余额不足");
            }
            wallet.put("balance", ((Number) wallet.get("balance")).intValue() - price);
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("id", s.nextId());
            gift.put("activity_id", live.get("id"));
            gift.put("anchor_id", live.get("anchor_id"));
            gift.put("send_user_id", user.get("member_id"));
            gift.put("send_user_name", user.get("nick_name"));
            gift.put("goods_id", present.get("id"));
            gift.put("goods_title", present.get("title"));
            gift.put("goods_img", StandInServer.BASE + "/img?name=" + present.get("icon"));
            gift.put("price", present.get("price"));
            s.records("anchorlive_gifts").add(gift);
            return gift;
        });
        // getRewardRecord: a live's senders by the worth of their gifts
        s.route("GET", "/anchorlive/reward_record", r -> {
            String activityId = r.require("activity_id");
            return totals(s, g -> activityId.equals(String.valueOf(g.get("activity_id"))), "send_user_id", g -> {
                Map<String, Object> row = new LinkedHashMap<>();
                String memberId = String.valueOf(g.get("send_user_id"));
                Map<String, Object> anchor = AnchorShowRoutes.anchorOfMember(s, memberId);
                row.put("user_id", memberId);
                row.put("anchor_id", anchor == null ? "" : anchor.get("anchor_id"));
                row.put("user_name", g.get("send_user_name"));
                row.put("avatar", avatar(memberId));
                row.put("activity_id", activityId);
                return row;
            }, "reward_total");
        });
        // received_gift_list_in_live: the gifts of one live by sender and gift
        s.route("GET", "/anchorlive/live_gifts", r -> {
            String activityId = r.require("id");
            return totals(s, g -> activityId.equals(String.valueOf(g.get("activity_id"))), null, g -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_name", g.get("send_user_name"));
                row.put("avatar", StandInServer.BASE + "/img?name=" + g.get("send_user_id"));
                row.put("rewardGiftName", g.get("goods_title"));
                return row;
            }, "reward_total");
        });
        // my_received_reward_rank_per_live: an anchor's lives with their senders and gifts' worth
        s.route("GET", "/anchorlive/income_per_live", r -> {
            String anchorId = r.require("anchor_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> live : s.records("anchorshow_lives")) {
                if (anchorId.equals(String.valueOf(live.get("anchor_id")))) {
                    java.util.Set<Object> senders = new java.util.HashSet<>();
                    int worth = 0;
                    for (Map<String, Object> g : newestFirst(s.records("anchorlive_gifts"), String.valueOf(live.get("id")))) {
                        senders.add(g.get("send_user_id"));
                        worth += Integer.parseInt(String.valueOf(g.get("price")));
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", live.get("id"));
                    row.put("title", live.get("title"));
                    row.put("rewardUserNum", String.valueOf(senders.size()));
                    row.put("rewardNum", String.valueOf(worth));
                    out.add(row);
                }
            }
            return StandInServer.page(out, r);
        });
        // anchor_popularity_rank_list: anchors by fans; anchor_received_reward_rank_list: anchors by gifts' worth
        s.route("GET", "/anchorlive/popularity_rank", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> anchor : s.records("anchorshow_anchors")) {
                out.add(AnchorShowRoutes.anchorItem(s, anchor, LoginRoutes.userOf(s, r)));
            }
            out.sort((a, b) -> Integer.parseInt(String.valueOf(b.get("fansNum"))) - Integer.parseInt(String.valueOf(a.get("fansNum"))));
            return StandInServer.page(out, r);
        });
        s.route("GET", "/anchorlive/income_rank", r -> StandInServer.page(totals(s, g -> true, "anchor_id", g -> {
            Map<String, Object> anchor = AnchorShowRoutes.find(s.records("anchorshow_anchors"), "anchor_id", String.valueOf(g.get("anchor_id")));
            return AnchorShowRoutes.anchorItem(s, anchor, null);
        }, "reward_num"), r));
    }

    /**
     * Gift records summed by a key (or by sender and gift when key is null): each group's first row (from row)
     * with the worth of its gifts under total, the largest first.
     */
    private static List<Map<String, Object>> totals(StandInServer s, java.util.function.Predicate<Map<String, Object>> which, String key,
                                                    java.util.function.Function<Map<String, Object>, Map<String, Object>> row, String total) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        synchronized (s.records("anchorlive_gifts")) {
            for (Map<String, Object> g : s.records("anchorlive_gifts")) {
                if (which.test(g)) {
                    String k = key == null ? g.get("send_user_id") + "/" + g.get("goods_id") : String.valueOf(g.get(key));
                    Map<String, Object> group = groups.computeIfAbsent(k, x -> row.apply(g));
                    group.put(total, String.valueOf(Integer.parseInt(String.valueOf(group.getOrDefault(total, "0"))) + Integer.parseInt(String.valueOf(g.get("price")))));
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>(groups.values());
        out.sort((a, b) -> Integer.parseInt(String.valueOf(b.get(total))) - Integer.parseInt(String.valueOf(a.get(total))));
        return out;
    }

    /** A member's avatar as a picture object (host, dir, filepath, filename). */
    private static Map<String, Object> avatar(String memberId) {
        Map<String, Object> pic = new LinkedHashMap<>();
        pic.put("host", StandInServer.BASE);
        pic.put("dir", "/img?name=");
        pic.put("filepath", "");
        pic.put("filename", memberId);
        return pic;
    }

    static Map<String, Object> requireLive(StandInServer s, String id) throws StandInServer.HttpError {
        Map<String, Object> live = AnchorShowRoutes.find(s.records("anchorshow_lives"), "id", id);
        if (live == null) {
            throw new StandInServer.HttpError(404, "NOT_FOUND", "no live " + id);
        }
        return live;
    }

    /** The live of the request's activity_id, which the logged-in member must be the anchor of. */
    static Map<String, Object> requireOwnLive(StandInServer s, StandInServer.Request r) throws StandInServer.HttpError {
        Map<String, Object> user = LoginRoutes.requireUser(s, r);
        Map<String, Object> live = requireLive(s, r.require("activity_id"));
        Map<String, Object> anchor = AnchorShowRoutes.find(s.records("anchorshow_anchors"), "anchor_id", String.valueOf(live.get("anchor_id")));
        if (anchor == null || !String.valueOf(anchor.get("member_id")).equals(String.valueOf(user.get("member_id")))) {
            throw new StandInServer.HttpError(403, "NOT_ANCHOR", "不是该直播的主播");
        }
        return live;
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records, String activityId) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (records) {
            for (Map<String, Object> rec : records) {
                if (activityId.equals(String.valueOf(rec.get("activity_id")))) {
                    out.add(0, rec);
                }
            }
        }
        return out;
    }
}
