/*
 * FinalDb row for one locally liked item, written by CommomLocalPraiseUtil. contentId and moduleId
 * identify the item, and praiseNum is the count copied as text from the shared bean. save_time is
 * set in milliseconds on the first save only; updates leave it unchanged.
 */
package com.zenbefen.android.factory.util.praise;

/**
 * 本地点赞记录 (FinalDb 表): 一条内容 (contentId + moduleId) 一条, praiseNum 为点赞后的数目
 */
public class DBPraiseBean {
    private int id; // 主键, 自增
    private String contentId;
    /**
     * May be empty, and then checkPraise treats it as matching any module.
     */
    private String moduleId;
    private String praiseNum;
    private String save_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
