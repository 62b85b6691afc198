/*
 * Tags entries of the show list with a view type. Titles, single anchors and anchor lists are
 * wrapped in TypedItem, a subclass of the show bean carrying a fixed type, and getItemType reads
 * it back. Any bean that is not a TypedItem counts as a live show, so parsed show items need no
 * wrapping.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.AnchorShowBean;

import java.util.ArrayList;

/**
 * <p>文件描述：视频活动列表的条目类型。标题、主播和主播列表条目用子类包装，其余都是直播</p>
 */
public class AnchorShowItemType {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_ANCHOR = 2;
    public static final int TYPE_ANCHOR_LIST = 3;
    public static final int TYPE_POPULAR_ANCHOR_LIST = 4;

    /**
     * 带类型的条目
     */
    public static class TypedItem extends AnchorShowBean {
        /**
         * Fixed at construction, so an item's type never changes.
         */
        private final int itemType;

        public TypedItem(int itemType) {
            this.itemType = itemType;
        }
    }

    public static int getItemType(AnchorShowBean bean) {
        // Plain beans, including ones parsed straight from JSON, count as TYPE_ACTIVITY.
        return bean instanceof TypedItem ? ((TypedItem) bean).itemType : TYPE_ACTIVITY;
    }

    public static AnchorShowBean wrapTitleData(String title) {
        TypedItem item = new TypedItem(TYPE_TITLE);
        item.setTitle(title);
        return item;
    }

    /**
     * 搜索结果里的一个主播
     */
    public static AnchorShowBean wrapAnchor(AnchorShowBean anchor) {
        // Only id, name, avatar and authentication are copied from the anchor; other fields of the
        // new item stay at their defaults.
        TypedItem item = new TypedItem(TYPE_ANCHOR);
        item.setAnchorId(anchor.getAnchorId());
        item.setAnchorName(anchor.getAnchorName());
        item.setAnchorAvatar(anchor.getAnchorAvatar());
        item.setAnchorAuthentication(anchor.getAnchorAuthentication());
        return item;
    }

    public static AnchorShowBean wrapAnchorList(ArrayList<AnchorShowBean> anchors) {
        TypedItem item = new TypedItem(TYPE_ANCHOR_LIST);
        // The anchors ride in the item's child list, so a whole row of anchors is one list entry.
        item.setChilds(anchors);
        return item;
    }

    public static AnchorShowBean wrapPopularAnchorList(ArrayList<AnchorShowBean> anchors) {
        TypedItem item = new TypedItem(TYPE_POPULAR_ANCHOR_LIST);
        item.setChilds(anchors);
        return item;
    }
}
