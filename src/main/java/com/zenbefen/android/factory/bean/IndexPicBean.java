/*
 * Turns an indexpic JSON object into a bean and hands out its image address. parse(String) checks
 * for empty text and bad JSON, then defers to parse(JSONObject), which copies the pieces and
 * stores a ready url; getUrl prefers that url and builds one from the pieces only when it is
 * empty, as for a bean filled through setters.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 索引图 (indexpic): 接口以 host + dir + filepath + filename 给出图片地址, 另有宽高.
 */
public class IndexPicBean implements Serializable {
    private String host;
    private String dir;
    private String filepath;
    private String filename;
    private String imgwidth;
    private String imgheight;
    private String url;

    /**
     * 解析一个索引图 json; 为空或不是 json 对象时返回 null.
     * 有 url 字段时直接使用, 否则由 host + dir + filepath + filename 拼出.
     */
    public static IndexPicBean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return parse(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static IndexPicBean parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        IndexPicBean bean = new IndexPicBean();
        bean.host = json.optString("host");
        bean.dir = json.optString("dir");
        bean.filepath = json.optString("filepath");
        bean.filename = json.optString("filename");
        // optString with a fallback reads width only when imgwidth is missing, e.g.
        // {"width":"640"} stores "640"; if both keys are missing it stores "".
        bean.imgwidth = json.optString("imgwidth", json.optString("width"));
        bean.imgheight = json.optString("imgheight", json.optString("height"));
        String url = json.optString("url");
        if (TextUtils.isEmpty(url)) {
            // optString returns "" for missing keys, so absent parts add nothing, e.g. "h/" + "" +
            // "p/" + "f.jpg" gives "h/p/f.jpg".
            url = bean.host + bean.dir + bean.filepath + bean.filename;
        }
        bean.url = url;
        return bean;
    }

    /**
     * 图片地址: 设置过 url 时用它, 否则由各部分拼出
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // With neither host nor filename there is nothing usable to build, so "" is returned even
        // if dir or filepath are set.
        if (TextUtils.isEmpty(host) && TextUtils.isEmpty(filename)) {
            return "";
        }
        return nonNull(host) + nonNull(dir) + nonNull(filepath) + nonNull(filename);
    }

    /**
     * Plain concatenation would write the text "null" for a null part, so each part goes through
     * here first.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * A non-empty value here overrides the pieces in getUrl; null or "" makes getUrl build from
     * them again.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }
}
