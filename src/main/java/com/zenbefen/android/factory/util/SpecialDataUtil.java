/*
 * Prepares topic-page content for lists and statistics. addColumnHeaders groups items by column
 * name, keeping first-seen order through a LinkedHashMap. It emits items without a column first,
 * then each column's header row followed by that column's items. getCloudShareBean copies the
 * identifiers and metadata of one content or header row into a statistics share record.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.statistics.bean.StatsContentType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 专题数据的整理: 把专题内容按专题栏目分组并加上栏目标题行, 统计用的数据.
 */
public class SpecialDataUtil {

    /**
     * 按专题栏目分组 (栏目按第一次出现的顺序, 栏目内保持原顺序). 有名称的栏目前加一行标题
     * (cssid "special_header"): column_name 为栏目名, columnId 为栏目 id (topic_column_id),
     * column_num 为该栏目的内容总数 (内容的 column_num, 没有时为列出的条数), list_num 为列出的条数.
     * 名称为 "null" (没有栏目或隐藏的默认栏目) 的内容不加标题, 排在最前面.
     */
    public static ArrayList<SpecialContent> addColumnHeaders(List<SpecialContent> contents) {
        Map<String, List<SpecialContent>> columns = new LinkedHashMap<>();
        List<SpecialContent> noColumn = new ArrayList<>();
        if (contents != null) {
            for (SpecialContent content : contents) {
                String column = content.getSpecialContentColumn();
                // An empty name and the literal string "null" both count as no column.
                if (TextUtils.isEmpty(column) || TextUtils.equals("null", column)) {
                    noColumn.add(content);
                    continue;
                }
                List<SpecialContent> list = columns.get(column);
                if (list == null) {
                    list = new ArrayList<>();
                    columns.put(column, list);
                }
                list.add(content);
            }
        }
        // Items without a column keep their original order and come first, with no header.
        ArrayList<SpecialContent> rows = new ArrayList<>(noColumn);
        for (Map.Entry<String, List<SpecialContent>> entry : columns.entrySet()) {
            List<SpecialContent> list = entry.getValue();
            // A list is created only when an item is added to it, so every list holds at least one
            // item here.
            SpecialContent first = list.get(0);
            SpecialContent header = new SpecialContent();
            header.setCssid(SpecialContent.CSSID_HEADER);
            header.setColumn_name(entry.getKey());
            header.setColumnId(first.getTopic_column_id());
            header.setList_num(list.size());
            // A column with 3 listed items and column_num "12" gets list_num 3 and column_num
            // "12"; with no column_num it gets "3".
            header.setColumn_num(TextUtils.isEmpty(first.getColumn_num()) ? String.valueOf(list.size()) : first.getColumn_num());
            // The header's content_url is the column's link, taken from the first item.
            header.setContent_url(first.getSpecial_column_url());
            rows.add(header);
            rows.addAll(list);
        }
        return rows;
    }

    /**
     * 统计用的数据; url 为分享链接 (栏目标题行是栏目的链接)
     */
    public static CloudStatisticsShareBean getCloudShareBean(SpecialContent content, String url) {
        if (content == null) {
            return null;
        }
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        bean.setSite_id(content.getSite_id());
        bean.setBundle_id(content.getBundle_id());
        bean.setModule_id(content.getModule_id());
        // Header rows carry columnId (the topic column id); ordinary items fall back to column_id.
        bean.setColumn_id(TextUtils.isEmpty(content.getColumnId()) ? content.getColumn_id() : content.getColumnId());
        bean.setColumn_name(content.getColumn_name());
        bean.setContent_id(content.getId());
        bean.setContent_fromid(content.getContent_fromid());
        bean.setTitle(content.getTitle());
        bean.setPublish_time(content.getPublish_time());
        bean.setTrsThirdId(content.getTrsThirdId());
        bean.setShareUrl(url);
        bean.setContent_type(String.valueOf(StatsContentType.content));
        return bean;
    }
}
