/*
 * One saved row of a module's column order. ColumnSortUtil writes and reads these rows, and on
 * each save it deletes and rewrites every row for the sign.
 */
package com.zenbefen.android.factory.views.tab;

/**
 * 用户调整过的栏目顺序 (FinalDb 表): 每个模块 (sign) 每个栏目一行.
 * mine=1 的按 position 排成"我的栏目", mine=0 是用户移到"更多栏目"里的.
 */
public class ColumnSortBean {
    private int id; // 主键, 自增
    private String sign;
    private String column_id;
    /**
     * Running index across both groups: mine rows start from 0, and the other rows continue the
     * count after them.
     */
    private int position;
    /**
     * 1 or 0, as written by ColumnSortUtil.
     */
    private int mine;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMine() {
        return mine;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }
}
