/*
 * Keeps OkHttp cookies in one process-wide in-memory jar. Responses feed saveFromResponse,
 * requests read loadForRequest, and the static helpers expose the same jar for clearing and for
 * listing live cookies. Entries are keyed by name, domain and path, and every method that touches
 * the map is synchronized on the jar.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 网络请求的 cookie 管理 (保存在内存中, 进程结束即清空)
 */
public class HogeCookieUtil {

    /**
     * One shared instance: every caller of getCookieJar gets this same jar, whatever context it
     * passes.
     */
    private static final MemoryCookieJar sCookieJar = new MemoryCookieJar();

    /**
     * 网络请求共用的 CookieJar
     */
    public static CookieJar getCookieJar(Context context) {
        return sCookieJar;
    }

    /**
     * 清除 cookieJar 中保存的所有 cookie
     */
    public static void clearCookie(CookieJar cookieJar) {
        // A jar of any other type is left untouched.
        if (cookieJar instanceof MemoryCookieJar) {
            ((MemoryCookieJar) cookieJar).clear();
        }
    }

    /**
     * 当前保存的所有未过期 cookie (副本)
     */
    public static Iterable<Cookie> getCookieCatch() {
        return sCookieJar.getAll();
    }

    /** 按 name + domain + path 保存, 新的替换旧的 */
    static class MemoryCookieJar implements CookieJar {
        private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

        private static String key(Cookie cookie) {
            // Two cookies with the same name but different paths, e.g. "sid" on "/" and on "/api",
            // get different keys and are stored side by side.
            return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : cookies) {
                // An expiry at or before now is how a server deletes a cookie, so the stored entry
                // with that key is dropped instead of saved.
                if (cookie.expiresAt() <= now) {
                    // 服务器要求删除
                    mCookies.remove(key(cookie));
                } else {
                    // Replacing an existing key keeps its original place in the LinkedHashMap
                    // order.
                    mCookies.put(key(cookie), cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = mCookies.values().iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Expired entries are pruned during the walk, through the iterator so the map is
                // not modified under the loop.
                if (cookie.expiresAt() <= now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    // Cookie.matches checks domain, path and the secure flag against the request
                    // URL, so only cookies for this URL are returned.
                    result.add(cookie);
                }
            }
            return result;
        }

        /**
         * Returns a new list, so callers iterate it outside the lock; expired entries are skipped
         * here but not removed.
         */
        synchronized List<Cookie> getAll() {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Cookie cookie : mCookies.values()) {
                if (cookie.expiresAt() > now) {
                    result.add(cookie);
                }
            }
            return result;
        }

        synchronized void clear() {
            mCookies.clear();
        }
    }
}
