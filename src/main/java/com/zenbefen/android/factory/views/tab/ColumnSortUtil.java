/*
 * Merges the columns sent by the server with what the user saved for one module sign, and keeps
 * keyword subscriptions as extra columns. getComparedList2 can append subscribed keyword columns
 * the user has not removed and can reorder by the saved rows when sorting is on. It then puts the
 * fixed columns first and drops repeated ids. saveColumnSort rewrites every row for the sign, and
 * getSaved reads the rows back ordered by position. Queries are scoped by sign with single quotes
 * doubled.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.util.LogUtil;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 模块 sign 的栏目排序和关键词订阅, 存在 FinalDb:
 * <ul>
 * <li>排序: ColumnSortBean 表, 每个栏目一行 (顺序、是否在"我的栏目"里);</li>
 * <li>关键词订阅 (搜索结果页 "+ 订阅"): TagBean 表, keyword 为关键词、sign 为订阅所在模块.</li>
 * </ul>
 * 合成显示的栏目时: 用户保存的顺序优先; 接口新出现的栏目 (没保存过的) 加在后面;
 * 用户移除的和接口已没有的栏目不显示.
 */
public class ColumnSortUtil implements IColumnSortUtil {
    private static final String TAG = "ColumnSortUtil";
    /** 关键词栏目的 id 前缀 */
    public static final String KEYWORD_ID_PREFIX = "keyword_";

    private final FinalDb fdb;
    private final String sign;

    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        // A null sign becomes empty, so queries and keyword ids do not contain the text null.
        this.sign = sign == null ? "" : sign;
    }

    @Override
    public List<TagBean> getComparedList2(List<TagBean> netList, int openColumnSort, List<TagBean> fixedList, String subscribeSign) {
        ArrayList<TagBean> result = new ArrayList<>();
        if (netList == null) {
            netList = new ArrayList<>();
        }
        // Keyword columns are added only for the module named by subscribeSign. A copy is made, so
        // the caller's list is not changed.
        if (!TextUtils.isEmpty(subscribeSign) && TextUtils.equals(subscribeSign, sign)) {
            netList = new ArrayList<>(netList);
            Set<String> removed = getRemovedIds();
            for (TagBean bean : getKeywordColumns()) {
                // Ids saved with mine 0 were moved out by the user, so those keyword columns stay
                // hidden.
                if (!removed.contains(bean.getId())) {
                    netList.add(bean);
                }
            }
        }
        // Fixed columns go in first and addIfAbsent keeps the first occurrence, so a server column
        // with a fixed column's id is dropped.
        List<TagBean> sorted = openColumnSort == 1 ? applySavedOrder(netList) : netList;
        if (fixedList != null) {
            for (TagBean bean : fixedList) {
                addIfAbsent(result, bean);
            }
        }
        for (TagBean bean : sorted) {
            addIfAbsent(result, bean);
        }
        return result;
    }

    /**
     * 按保存的顺序排接口栏目; 没保存过时原样返回. 保存的栏目一个都不在接口里时也原样返回 (不显示空栏目条).
     */
    private List<TagBean> applySavedOrder(List<TagBean> netList) {
        List<ColumnSortBean> saved = getSaved();
        if (saved.isEmpty()) {
            return netList;
        }
        Map<String, TagBean> netMap = new HashMap<>();
        for (TagBean bean : netList) {
            if (bean != null && bean.getId() != null) {
                netMap.put(bean.getId(), bean);
            }
        }
        Set<String> known = new HashSet<>();
        List<TagBean> result = new ArrayList<>();
        // Saved rows arrive in position order. A mine row goes into the result only if the server
        // still sends that id, and every saved id, mine or not, is marked known.
        for (ColumnSortBean row : saved) {
            known.add(row.getColumn_id());
            if (row.getMine() == 1 && netMap.containsKey(row.getColumn_id())) {
                result.add(netMap.get(row.getColumn_id()));
            }
        }
        // Server columns that were never saved are new and follow the saved ones in server order.
        // Example: with a and b saved as mine, c saved as removed, and the server sending c, b, d,
        // a, the result is a, b, d.
        for (TagBean bean : netList) {
            if (bean != null && !known.contains(bean.getId())) {
                result.add(bean);
            }
        }
        // An empty result falls back to the full server list, including columns the user removed.
        // This happens when no saved mine column is still sent and nothing new arrived.
        return result.isEmpty() ? netList : result;
    }

    @Override
    public void saveColumnSort(List<TagBean> mine, List<TagBean> all) {
        if (fdb == null || mine == null) {
            return;
        }
        try {
            // Old rows for this sign are deleted first, so a save replaces the whole order instead
            // of merging. If a later save throws, the catch leaves only the rows written so far.
            fdb.deleteByWhere(ColumnSortBean.class, "sign='" + escape(sign) + "'");
            Set<String> mineIds = new HashSet<>();
            int position = 0;
            for (TagBean bean : mine) {
                // Null, id-less and repeated entries are skipped, and a repeated id keeps its
                // first position.
                if (bean == null || bean.getId() == null || !mineIds.add(bean.getId())) {
                    continue;
                }
                fdb.save(newRow(bean.getId(), position++, 1));
            }
            if (all != null) {
                for (TagBean bean : all) {
                    // Columns in all that are not already in mine are saved with mine 0, which
                    // getRemovedIds treats as removed. Positions continue, so with 3 mine columns
                    // the first of these gets position 3.
                    if (bean == null || bean.getId() == null || mineIds.contains(bean.getId())) {
                        continue;
                    }
                    mineIds.add(bean.getId());
                    fdb.save(newRow(bean.getId(), position++, 0));
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG + " save: " + e.getMessage());
        }
    }

    private ColumnSortBean newRow(String columnId, int position, int mine) {
        ColumnSortBean row = new ColumnSortBean();
        row.setSign(sign);
        row.setColumn_id(columnId);
        row.setPosition(position);
        row.setMine(mine);
        return row;
    }

    private List<ColumnSortBean> getSaved() {
        if (fdb == null) {
            return new ArrayList<>();
        }
        try {
            List<ColumnSortBean> list = fdb.findAllByWhere(ColumnSortBean.class, "sign='" + escape(sign) + "'", "position");
            return list == null ? new ArrayList<ColumnSortBean>() : list;
        } catch (Exception e) {
            LogUtil.e(TAG + " read: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    private Set<String> getRemovedIds() {
        Set<String> removed = new HashSet<>();
        for (ColumnSortBean row : getSaved()) {
            if (row.getMine() == 0) {
                removed.add(row.getColumn_id());
            }
        }
        return removed;
    }

    // ------------------------------------------------------------ 关键词订阅

    /**
     * 本模块订阅的关键词栏目
     */
    public List<TagBean> getKeywordColumns() {
        if (fdb == null) {
            return new ArrayList<>();
        }
        try {
            List<TagBean> list = fdb.findAllByWhere(TagBean.class, "sign='" + escape(sign) + "' and keyword is not null and keyword != ''");
            return list == null ? new ArrayList<TagBean>() : list;
        } catch (Exception e) {
            LogUtil.e(TAG + " keywords: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * 已订阅的关键词栏目, 没订阅时为 null
     */
    public TagBean getColumnByKeyword(String keyword) {
        if (fdb == null || TextUtils.isEmpty(keyword)) {
            return null;
        }
        // Unlike the list reads, errors here are not caught and reach the caller, including
        // saveSearcheColumn.
        List<TagBean> list = fdb.findAllByWhere(TagBean.class, "sign='" + escape(sign) + "' and keyword='" + escape(keyword) + "'");
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * 订阅关键词: 存成一个栏目 (名字即关键词), 已订阅时不重复存
     */
    public void saveSearcheColumn(String keyword) {
        if (fdb == null || TextUtils.isEmpty(keyword) || getColumnByKeyword(keyword) != null) {
            return;
        }
        TagBean bean = new TagBean();
        // The id combines the prefix, sign and keyword, so the same keyword in two modules gives
        // two ids. For example, sign news with keyword rain gives keyword_news_rain.
        bean.setId(KEYWORD_ID_PREFIX + sign + "_" + keyword);
        bean.setName(keyword);
        bean.setTitle(keyword);
        bean.setKeyword(keyword);
        bean.setSign(sign);
        if (!fdb.save(bean)) {
            // 同 id 的旧记录 (别的模块名下或残留) 先删掉再存
            fdb.deleteById(TagBean.class, bean.getId());
            fdb.save(bean);
        }
    }

    /**
     * 取消订阅关键词
     */
    public void deleteSearchColumn(String keyword) {
        if (fdb == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        // Deletes by keyword within this sign only. Any sort row saved for that column id is kept.
        fdb.deleteByWhere(TagBean.class, "sign='" + escape(sign) + "' and keyword='" + escape(keyword) + "'");
    }

    /**
     * A linear scan by id, so merging n columns takes about n squared comparisons. Null beans are
     * dropped, and two null ids count as equal.
     */
    private static void addIfAbsent(List<TagBean> list, TagBean bean) {
        if (bean == null) {
            return;
        }
        for (TagBean b : list) {
            if (TextUtils.equals(b.getId(), bean.getId())) {
                return;
            }
        }
        list.add(bean);
    }

    private static String escape(String value) {
        // Doubles single quotes so the value stays inside the quoted SQL literal: it's becomes
        // it''s, and null becomes empty.
        return value == null ? "" : value.replace("'", "''");
    }
}
