/*
 * Adds four getters that give the text's edges in the title's own coordinates, so indicators can
 * be sized to the text.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * 能给出文字内容边界的标题 (相对标题自身), 指示器按内容宽度画线时用
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
