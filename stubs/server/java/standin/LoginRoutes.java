/*
 * Stand-in server routes of login and the account: account/password (or phone/code) sign-in with
 * access tokens, the current member by token, the sign-in platforms, phone verification codes (kept
 * per phone; the SMS is not sent, the code stays in the "sms_codes" records), registering a phone account, resetting a
 * password, binding a phone, and the about/agreement pages (the report page too, as a web page).
 * Data: standin/data/users.json, login_plats.json, login_config.json, about_pages.json.
 * Errors the app shows to the user (wrong password, wrong code, ...) come as HTTP 200 with
 * {"ErrorCode","ErrorText"}, which the app's ValidateHelper turns into a toast of ErrorText.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

class LoginRoutes {
    /** A verification code is good for this long after it was asked for. */
    static final long CODE_TTL_MS = 10 * 60 * 1000L;

    static void register(StandInServer s) {
        // userInfo/m_login: account (or phone) and password, or a phone and the code sent to it (type
        // shouji without password); other platforms are not served here. The login screen posts
        // them; a phone's quick login and the login after setting a password ask by GET
        StandInServer.Route login = r -> {
            String type = r.param("type", "m2o");
            if (!"m2o".equals(type) && !"shouji".equals(type)) {
                throw fail("PLAT_NOT_AVAILABLE", "该登录方式暂不可用");
            }
            String name = r.param("member_name", "").trim();
            String password = r.param("password", "");
            boolean byCode = "shouji".equals(type) && password.isEmpty();
            if (name.isEmpty() || (password.isEmpty() && !byCode)) {
                throw fail("PARAM_EMPTY", "用户名和密码不能为空");
            }
            Map<String, Object> user = findUser(s, name);
            if (user == null) {
                throw fail("USER_NOT_EXIST", "用户不存在");
            }
            if (byCode) {
                useCode(s, name, r.param("mobile_verifycode", ""));
            } else if (!password.equals(user.get("password"))) {
                throw fail("PASSWORD_ERROR", "用户名或密码错误");
            }
            return list(login(s, user));
        };
        s.route("GET", "/userInfo/m_login", login);
        s.route("POST", "/userInfo/m_login", login);
        // userInfo/m_member: the member that the access token belongs to
        s.route("GET", "/userInfo/m_member", r -> list(shown(requireUser(s, r))));
        // userInfo/m_plant: the sign-in platforms and their settings
        s.route("GET", "/userInfo/m_plant", r -> {
            List<Map<String, Object>> plats = new ArrayList<>();
            for (Map<String, Object> plat : s.records("login_plats")) {
                if (!"0".equals(String.valueOf(plat.getOrDefault("status", "1")))) {
                    plats.add(plat);
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("list", plats);
            out.put("config", s.records("login_config"));
            return out;
        });
        // userInfo/m_sendcode: a new code for the phone (the newest one is the one that counts)
        s.route("GET", "/userInfo/m_sendcode", r -> {
            String mobile = requireMobile(r.param("mobile", ""));
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("mobile", mobile);
            sms.put("code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
            sms.put("time", System.currentTimeMillis());
            sms.put("used", false);
            s.records("sms_codes").add(sms);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("mobile", mobile);
            out.put("expire", CODE_TTL_MS / 1000);
            return out;
        });
        // userInfo/m_register: a phone account with a password, and the code sent to that phone when a
        // sign-in platform asks for it (is_register_verifycode "1")
        s.route("GET", "/userInfo/m_register", r -> {
            String mobile = requireMobile(r.param("member_name", ""));
            String password = requirePassword(r);
            if (findUser(s, mobile) != null) {
                throw fail("MOBILE_REGISTERED", "该手机号已注册");
            }
            if (s.records("login_plats").stream().anyMatch(p -> "1".equals(p.get("is_register_verifycode")))) {
                useCode(s, mobile, r.param("mobile_verifycode", ""));
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("member_id", s.nextId());
            user.put("member_name", mobile);
            user.put("nick_name", mobile.substring(0, 3) + "****" + mobile.substring(7));
            user.put("mobile", mobile);
            user.put("password", password);
            user.put("type", "shouji");
            user.put("is_bind_mobile", "1");
            user.put("avatar", "");
            s.records("users").add(user);
            // points and today's sign-in state from the start, as for the members in users.json
            UserRoutes.attach(s, user);
            return list(login(s, user));
        });
        // userInfo/m_reset_password: a new password for the phone's account, with the code
        s.route("GET", "/userInfo/m_reset_password", r -> {
            String mobile = requireMobile(r.param("member_name", ""));
            String password = requirePassword(r);
            Map<String, Object> user = findUser(s, mobile);
            if (user == null) {
                throw fail("USER_NOT_EXIST", "该手机号未注册");
            }
            useCode(s, mobile, r.param("verifycode", ""));
            user.put("password", password);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("member_id", user.get("member_id"));
            out.put("mobile", mobile);
            return list(out);
        });
        // userInfo/m_bind: binds a phone (with its code) and a password to the logged-in member
        s.route("GET", "/userInfo/m_bind", r -> {
            Map<String, Object> user = requireUser(s, r);
            String mobile = requireMobile(r.param("platform_id", ""));
            String password = requirePassword(r);
            Map<String, Object> owner = findUser(s, mobile);
            if (owner != null && owner != user) {
                throw fail("MOBILE_BINDED", "该手机号已绑定其它帐号");
            }
            useCode(s, mobile, r.param("mobile_verifycode", ""));
            user.put("mobile", mobile);
            user.put("password", password);
            user.put("is_bind_mobile", "1");
            return list(shown(user));
        });
        // about pages: userInfo/aboutplant, aboutprivacy, about_credits_rules, ... by kind
        s.route("GET", "/userInfo/about", r -> list(aboutPage(s, r.require("kind"))));
        // the report page (attrs/newReportLink, opened from a detail's share panel): about page "report" as a web page
        s.route("GET", "/web/report", r -> {
            Map<String, Object> page = aboutPage(s, "report");
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get("title")
                    + "</title></head><body><h1>" + page.get("title") + "</h1>" + page.get("about") + "</body></html>";
        });
    }

    private static Map<String, Object> aboutPage(StandInServer s, String kind) throws StandInServer.HttpError {
        for (Map<String, Object> page : s.records("about_pages")) {
            if (kind.equals(page.get("kind"))) {
                return page;
            }
        }
        throw new StandInServer.HttpError(404, "NOT_FOUND", "no about page " + kind);
    }

    /** The member that the request's access_token belongs to, or null. Other routes may use it. */
    static Map<String, Object> userOf(StandInServer s, StandInServer.Request r) {
        String token = r.param("access_token", "");
        if (token.isEmpty()) {
            return null;
        }
        synchronized (s.records("tokens")) {
            for (Map<String, Object> t : s.records("tokens")) {
                if (token.equals(t.get("access_token"))) {
                    return findById(s, String.valueOf(t.get("member_id")));
                }
            }
        }
        return null;
    }

    static Map<String, Object> requireUser(StandInServer s, StandInServer.Request r) throws StandInServer.HttpError {
        Map<String, Object> user = userOf(s, r);
        if (user == null) {
            throw fail("USER_NOT_LOGIN", "请先登录");
        }
        return user;
    }

    /** A new token for the member; answers the member as the app stores it. */
    private static Map<String, Object> login(StandInServer s, Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("access_token", token);
        t.put("member_id", user.get("member_id"));
        s.records("tokens").add(t);
        Map<String, Object> out = shown(user);
        out.put("access_token", token);
        // the previous login time, then this one is remembered
        user.put("lastLoginTime", String.valueOf(System.currentTimeMillis() / 1000));
        return out;
    }

    /** The member's fields without the password. */
    private static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>(user);
        Object password = out.remove("password");
        out.put("is_exist_password", password != null && !String.valueOf(password).isEmpty() ? "1" : "0");
        return out;
    }

    /** By account name or bound phone. */
    private static Map<String, Object> findUser(StandInServer s, String name) {
        synchronized (s.records("users")) {
            for (Map<String, Object> user : s.records("users")) {
                if (name.equals(user.get("member_name")) || name.equals(user.get("mobile"))) {
                    return user;
                }
            }
        }
        return null;
    }

    static Map<String, Object> findById(StandInServer s, String id) {
        synchronized (s.records("users")) {
            for (Map<String, Object> user : s.records("users")) {
                if (id.equals(String.valueOf(user.get("member_id")))) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The newest unused code asked for this phone must match and be fresh; it is used up. */
    private static void useCode(StandInServer s, String mobile, String code) throws StandInServer.HttpError {
        if (code.isEmpty()) {
            throw fail("VERIFYCODE_EMPTY", "请输入验证码");
        }
        Map<String, Object> latest = null;
        synchronized (s.records("sms_codes")) {
            for (Map<String, Object> sms : s.records("sms_codes")) {
                if (mobile.equals(sms.get("mobile"))) {
                    latest = sms;
                }
            }
        }
        if (latest == null || Boolean.TRUE.equals(latest.get("used")) || !code.equals(latest.get("code"))) {
            throw fail("VERIFYCODE_ERROR", "验证码错误");
        }
        if (System.currentTimeMillis() - ((Number) latest.get("time")).longValue() > CODE_TTL_MS) {
            throw fail("VERIFYCODE_EXPIRED", "验证码已过期");
        }
        latest.put("used", true);
    }

    private static String requireMobile(String mobile) throws StandInServer.HttpError {
        if (!mobile.matches("1\\d{10}")) {
            throw fail("MOBILE_ERROR", "手机号格式不正确");
        }
        return mobile;
    }

    private static String requirePassword(StandInServer.Request r) throws StandInServer.HttpError {
        String password = r.param("password", "");
        if (password.length() < 6) {
            throw fail("PASSWORD_SHORT", "密码至少6位");
        }
        return password;
    }

    /** An answer the app shows: HTTP 200 with ErrorCode/ErrorText. */
    private static StandInServer.HttpError fail(String code, String text) {
        return new StandInServer.HttpError(200, code, text);
    }

    private static List<Object> list(Object item) {
        List<Object> out = new ArrayList<>();
        out.add(item);
        return out;
    }
}
