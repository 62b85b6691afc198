/*
 * Holds an account's help-related data: id, name, avatar, two count strings, a permission list and
 * a show flag. All setters come first and all getters after, and each one only stores or returns
 * its field.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 求助账号及权限配置：authority_prms 含 seekhelp 时显示求助入口。
 */
public class SeekHelpBean implements Serializable {
    private String seekhelp_account_id;
    /**
     * The list is stored as the reference passed in and may be null. Check for null before calling
     * contains on it.
     */
    private List<String> authority_prms;
    /**
     * A primitive boolean, so it reads false when it is never set.
     */
    private boolean is_seekhelp_show;
    private String seekhelp_name;
    private String seekhelp_avatar;
    private String seekhelp_reply_num; // 未评论数
    private String seekhelp_unreply_num; // 未回复数

    public void setSeekhelp_account_id(String seekhelp_account_id) {
        this.seekhelp_account_id = seekhelp_account_id;
    }

    public void setAuthority_prms(List<String> authority_prms) {
        this.authority_prms = authority_prms;
    }

    public void setIs_seekhelp_show(boolean is_seekhelp_show) {
        this.is_seekhelp_show = is_seekhelp_show;
    }

    public void setSeekhelp_name(String seekhelp_name) {
        this.seekhelp_name = seekhelp_name;
    }

    public void setSeekhelp_avatar(String seekhelp_avatar) {
        this.seekhelp_avatar = seekhelp_avatar;
    }

    public void setSeekhelp_reply_num(String seekhelp_reply_num) {
        this.seekhelp_reply_num = seekhelp_reply_num;
    }

    public void setSeekhelp_unreply_num(String seekhelp_unreply_num) {
        this.seekhelp_unreply_num = seekhelp_unreply_num;
    }

    public String getSeekhelp_account_id() {
        return seekhelp_account_id;
    }

    public List<String> getAuthority_prms() {
        return authority_prms;
    }

    /**
     * The isIs_ name follows bean naming for a boolean field called is_seekhelp_show. Renaming it
     * changes the property name that bean-style tools see.
     */
    public boolean isIs_seekhelp_show() {
        return is_seekhelp_show;
    }

    public String getSeekhelp_name() {
        return seekhelp_name;
    }

    public String getSeekhelp_avatar() {
        return seekhelp_avatar;
    }

    /**
     * Both count getters return raw strings. Parse them before comparing or adding, and allow for
     * null.
     */
    public String getSeekhelp_reply_num() {
        return seekhelp_reply_num;
    }

    public String getSeekhelp_unreply_num() {
        return seekhelp_unreply_num;
    }
}
