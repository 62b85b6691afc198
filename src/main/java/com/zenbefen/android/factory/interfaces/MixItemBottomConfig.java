/*
 * Each method is an independent yes/no switch for one layout block or label of a mixed-list item's
 * bottom bar, answered per item style. The interface holds no state and sets no order between the
 * queries.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * 混排列表条目底部栏的显示配置: 每种条目样式回答底部各元素要不要显示.
 */
public interface MixItemBottomConfig {

    boolean isNewBottomLayout();

    boolean isShowBottomLayout2();

    boolean isShowBottomMarkLayout();

    boolean isShowBottomReadLayout();

    boolean isShowBottomRightLayout();

    boolean showTagTv();

    boolean showDingMarkTv();

    boolean showSourceTv();

    boolean showAdMarkTv();

    boolean showTvMark();

    boolean showLocationCityTv();

    boolean showRightClickNum();

    boolean showRightCommentNum();

    boolean showTimeTv();

    boolean showActionPriseNUm();

    boolean showActionMoreIcon();

    boolean showMarkMoreIcon();

    boolean showRightMarkIcon();

    boolean showMixListenerMark();

    boolean showMixDeleteLikeIcon();

    boolean showLeftItemTagTv();

    boolean showLeftClickNum();

    boolean showLeftCommentNum();

    boolean showLeftMarkIcon();

    boolean showLikeNum();
}
