/*
 * Holds the signed-in user's profile, account flags, point balances and login token, and is also
 * reused to describe a login option. Every field is a String, even counts, times and yes-or-no
 * flags, so nothing is parsed or checked here; callers must null-check and convert each value. An
 * object built as a login option may carry only mark and a few other fields, leaving the profile
 * fields null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 登录用户的信息 (FinalDb 表, 只存当前用户一行); 登录方式列表 (mark: sina/qq/weixin/shouji) 也用它承载
 */
public class UserBean implements Serializable {
    private String id; // 用户 id (字符串主键)
    /**
     * member_id is a separate value from id; neither is filled in from the other.
     */
    private String member_id;
    private String nick_name;
    private String access_token;
    /**
     * password and access_token are stored as given, so serializing or persisting this object
     * writes them with it.
     */
    private String password;
    private String avatar;
    private String avatar_status;
    private String avatar_check;
    private String mobile;
    /**
     * type and mark can both hold platform words; code that chooses a login path must read the
     * field the caller actually filled.
     */
    private String type; // 登录方式: m2o, sina, qq, weixin, shouji ...
    private String mark; // 登录平台标识
    private String auth_id;
    /**
     * sex and birthday are Strings in whatever format they were set in; no date or code conversion
     * happens here.
     */
    private String sex;
    private String birthday;
    private String address;
    private String ip;
    private String site_id;
    private String workplace;
    private String about;
    /**
     * A balance held as a String: Integer.parseInt("120") gives 120, while null or non-numeric
     * text throws NumberFormatException.
     */
    private String credit1; // 积分
    private String gold; // 金币
    /**
     * The monthly totals are stored apart from credit1 and gold; updating one never changes the
     * others.
     */
    private String current_month_credits;
    private String current_month_share_credits;
    /**
     * The flags from here on are Strings, so an unset flag is null rather than false; test for
     * null before comparing the text.
     */
    private String isSign; // 今日是否已签到
    private String isVerify; // 是否已实名认证
    private String is_bind_mobile;
    private String is_force_mobile_bind;
    private String is_exist_password;
    private String is_register_verifycode;
    /**
     * Because the value is in seconds, multiply it by 1000 before passing it to millisecond APIs;
     * for example "120" parses to 120 and becomes 120000 ms.
     */
    private String lastLoginTime; // 上次登录时间 (秒)
    private String tuwenol_sort_id;
    private String subcribe_is_broadcast;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAccess_token() {
        return access_token;
    }

    /**
     * Replaces the token in place, so every holder of this object sees the new value at once.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_status() {
        return avatar_status;
    }

    public void setAvatar_status(String avatar_status) {
        this.avatar_status = avatar_status;
    }

    public String getAvatar_check() {
        return avatar_check;
    }

    public void setAvatar_check(String avatar_check) {
        this.avatar_check = avatar_check;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getCurrent_month_credits() {
        return current_month_credits;
    }

    public void setCurrent_month_credits(String current_month_credits) {
        this.current_month_credits = current_month_credits;
    }

    public String getCurrent_month_share_credits() {
        return current_month_share_credits;
    }

    public void setCurrent_month_share_credits(String current_month_share_credits) {
        this.current_month_share_credits = current_month_share_credits;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getIs_force_mobile_bind() {
        return is_force_mobile_bind;
    }

    public void setIs_force_mobile_bind(String is_force_mobile_bind) {
        this.is_force_mobile_bind = is_force_mobile_bind;
    }

    public String getIs_exist_password() {
        return is_exist_password;
    }

    public void setIs_exist_password(String is_exist_password) {
        this.is_exist_password = is_exist_password;
    }

    public String getIs_register_verifycode() {
        return is_register_verifycode;
    }

    public void setIs_register_verifycode(String is_register_verifycode) {
        this.is_register_verifycode = is_register_verifycode;
    }

    /**
     * Returns the raw String; null here means no time was recorded.
     */
    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getTuwenol_sort_id() {
        return tuwenol_sort_id;
    }

    public void setTuwenol_sort_id(String tuwenol_sort_id) {
        this.tuwenol_sort_id = tuwenol_sort_id;
    }

    public String getSubcribe_is_broadcast() {
        return subcribe_is_broadcast;
    }

    public void setSubcribe_is_broadcast(String subcribe_is_broadcast) {
        this.subcribe_is_broadcast = subcribe_is_broadcast;
    }
}
