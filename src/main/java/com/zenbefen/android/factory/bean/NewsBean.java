/*
 * Models one news list item on top of ItemBaseBean and lets it be passed through an Android
 * Parcel. Most members are plain accessors; several override the base class's accessors for fields
 * that the base class declares. writeToParcel writes a fixed sequence of base and local fields,
 * and CREATOR rebuilds a bean by reading that sequence back in the same order. Any field that
 * writeToParcel does not write is absent from the rebuilt copy. Those fields keep their Java
 * default value instead.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewsBean extends ItemBaseBean implements Parcelable {
    /**
     * Of the fields declared in this class, only isComment, sub_title and share_num are written by
     * writeToParcel. The rest, including every boolean flag and rollList, come back as null or
     * false after a parcel round trip.
     */
    private String avatar;//条目头像
    private String isComment;
    private String publish_user;
    /**
     * Set only through setModule and read through isModule(). No other member of this class
     * derives or checks it.
     */
    private boolean isModule;

    private String is_praise;

    private boolean isCDSPAd;//是否为首页流动广告

    /**
     * publish_time is a base-class field that writeToParcel does not write, so an unparcelled copy
     * has it null.
     */
    @Override
    public String getPublish_time() {
        return publish_time;
    }

    @Override
    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    /**
     * Stored as a separate string from publish_time. Nothing in this class converts between the
     * two or keeps them consistent.
     */
    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    private String publish_time_stamp;
    private String sub_title;//当自办频道为媒体号类型时，返回副标题

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    public String getPublish_user() {
        return publish_user;
    }

    public void setPublish_user(String publish_user) {
        this.publish_user = publish_user;
    }

    @Override
    public String getColumn_name() {
        return column_name;
    }

    @Override
    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    /**
     * 是否为数模块来源 true:数模块来源
     */
    public boolean isModule() {
        return isModule;
    }

    public void setModule(boolean isModule) {
        this.isModule = isModule;
    }


    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getBundle_id() {
        return bundle_id;
    }

    @Override
    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    @Override
    public String getTuji_num() {
        return tuji_num;
    }

    @Override
    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    private String share_num;

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    private boolean isTurn;

    public boolean isTurn() {
        return isTurn;
    }

    public void setTurn(boolean turn) {
        isTurn = turn;
    }

    private boolean isSlide;

    public boolean isSlide() {
        return isSlide;
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    //滚动条新闻
    private boolean isRoll;
    /**
     * setRollList keeps the caller's list reference and getRollList returns that same list. Edits
     * through either side are therefore seen by the bean and by the caller.
     */
    private ArrayList<NewsRollBean> rollList;

    public boolean isRoll() {
        return isRoll;
    }

    public void setRoll(boolean roll) {
        isRoll = roll;
    }

    public ArrayList<NewsRollBean> getRollList() {
        return rollList;
    }

    public void setRollList(ArrayList<NewsRollBean> rollList) {
        this.rollList = rollList;
    }

    private boolean cycle;

    public boolean isCycle() {
        return cycle;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    private String sunroof_image;

    public String getSunroof_image() {
        return sunroof_image;
    }

    public void setSunroof_image(String sunroof_image) {
        this.sunroof_image = sunroof_image;
    }

    private boolean is_sunroof;

    public boolean isIs_sunroof() {
        return is_sunroof;
    }

    public void setIs_sunroof(boolean is_sunroof) {
        this.is_sunroof = is_sunroof;
    }

    public boolean isCDSPAd() {
        return isCDSPAd;
    }

    public void setCDSPAd(boolean isCDSPAd) {
        this.isCDSPAd = isCDSPAd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeString(module_id);
        dest.writeString(outlink);
        // child_datas is written as a generic list, so each element must be a type
        // Parcel.writeList can handle.
        dest.writeList(child_datas);
        dest.writeString(keywords);
        dest.writeString(sub_title);
        dest.writeString(create_user);
        dest.writeString(comment_num);
        dest.writeString(click_num);
        dest.writeString(is_have_content_tuji);
        dest.writeString(is_have_content_video);
        dest.writeString(is_have_content_audio);
        dest.writeString(author);
        dest.writeString(video);
        dest.writeString(duration);
        dest.writeString(content_url);
        dest.writeString(imgUrl);
        dest.writeString(column_name);
        dest.writeString(isComment);
        dest.writeString(bundle_id);
        dest.writeString(column_id);
        dest.writeString(praise_num);
        dest.writeString(tuji_num);
        dest.writeString(content_id);
        dest.writeString(share_num);
    }

    /**
     * Builds the bean with the no-argument constructor and assigns base-class fields directly.
     * Those fields must stay accessible from this class for the reads to compile.
     */
    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel source) {
            NewsBean newsBean = new NewsBean();
            newsBean.id = source.readString();
            newsBean.title = source.readString();
            newsBean.brief = source.readString();
            newsBean.module_id = source.readString();
            newsBean.outlink = source.readString();
            // The list is read back with String's class loader. Elements of types that loader
            // cannot resolve would fail to unparcel.
            newsBean.child_datas = source.readArrayList(String.class.getClassLoader());
            newsBean.keywords = source.readString();
            newsBean.sub_title = source.readString();
            newsBean.create_user = source.readString();
            newsBean.comment_num = source.readString();
            newsBean.click_num = source.readString();
            newsBean.is_have_content_tuji = source.readString();
            newsBean.is_have_content_video = source.readString();
            newsBean.is_have_content_audio = source.readString();
            newsBean.author = source.readString();
            newsBean.video = source.readString();
            newsBean.duration = source.readString();
            newsBean.content_url = source.readString();
            newsBean.imgUrl = source.readString();
            newsBean.column_name = source.readString();
            newsBean.isComment = source.readString();
            newsBean.bundle_id = source.readString();
            newsBean.column_id = source.readString();
            newsBean.praise_num = source.readString();
            newsBean.tuji_num = source.readString();
            newsBean.content_id = source.readString();
            newsBean.share_num = source.readString();
            return newsBean;
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };

}
