/*
 * Reference points a badge rule can measure from along one axis.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * 角标定位的参照: 标题文字的左边/上边, 或标题的垂直中线
 */
public enum BadgeAnchor {
    CONTENT_LEFT,
    CONTENT_TOP,
    CENTER_Y
}
