/*
 * Holds String names for the harvest6 ranking grid: some lowercase snake_case names, one attrs/
 * path, and a set of camelCase item names for font sizes, distances and index picture size.
 */
package com.zenbefen.android.factory.constants;

public class Harvest6Constants {

    public static final String IS_SUBSCRIBE = "is_subscribe";
    public static final String SITE_ID = "site_id";
    public static final String COLUMN_ID = "column_id";
    public static final String SORT_ID = "sort_id";
    public static final String TYPE_ID = "type_id";
    /**
     * The field harvestCurrentPosition holds the shorter text harvest6_cur_pos.
     */
    public static final String harvestCurrentPosition = "harvest6_cur_pos";
    public static final String HARVEST6_RANK_GRID_STYLE = "attrs/harvest6_rank_grid_style";
    /**
     * These item names carry no attrs/ prefix, unlike the grid style key above.
     */
    public static final String     HARVEST6_RANK_ITEM_TITLE_FONT_SIZE = "titleFontSize";
    public static final String     HARVEST6_RANK_ITEM_SUB_TITLE_FONT_SIZE = "subTitleFontSize";
    public static final String     HARVEST6_RANK_ITEM_CONTENT_TOP_DISTANCE = "contentTopDistance";
    public static final String     HARVEST6_RANK_ITEM_CONTENT_BOTTOM_DISTANCE = "contentBottomDistance";
    public static final String     HARVEST6_RANK_ITEM_INDEX_PIC_WIDTH = "indexPicWidth";
    public static final String     HARVEST6_RANK_ITEM_INDEX_PIC_HEIGHT = "indexPicHeight";
    public static final String     HARVEST6_RANK_ITEM_INDEX_PIC_BOTTOM_MARGIN = "indexPicBottomMargin";

}
