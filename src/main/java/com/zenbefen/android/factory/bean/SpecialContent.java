/*
 * Extends the shared item bean with topic-column data: the column an entry sits in, the column's
 * name, and how many entries the column has against how many are listed. A row whose cssid equals
 * CSSID_HEADER is a column title row, so code that walks the list must test for it before treating
 * a row as content.
 */
package com.zenbefen.android.factory.bean;

/**
 * 专题里的一条内容, 或 (cssid 为 "special_header" 时) 一个专题栏目的标题行.
 * columnId 是专题栏目 id; column_num 是该栏目的内容总数, list_num 是本次列出的条数.
 */
public class SpecialContent extends ItemBaseBean {
    /**
     * Match the row's cssid against this constant with equals, since == on Strings compares
     * references.
     */
    public static final String CSSID_HEADER = "special_header";

    private String columnId;
    /**
     * column_num is a String while list_num is an int, so parse column_num before comparing the
     * two, for example "12" against 5. list_num is 0 when it was never set.
     */
    private String column_num;
    private int list_num;
    private String topic_column_id;
    private String special_column_url;
    private String trsThirdId;
    private String specialContentColumn;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public String getTopic_column_id() {
        return topic_column_id;
    }

    public void setTopic_column_id(String topic_column_id) {
        this.topic_column_id = topic_column_id;
    }

    public String getSpecial_column_url() {
        return special_column_url;
    }

    public void setSpecial_column_url(String special_column_url) {
        this.special_column_url = special_column_url;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    /** 所属专题栏目的名称; 没有栏目 (或隐藏的默认栏目) 时是字符串 "null" */
    public String getSpecialContentColumn() {
        return specialContentColumn;
    }

    public void setSpecialContentColumn(String specialContentColumn) {
        this.specialContentColumn = specialContentColumn;
    }
}
