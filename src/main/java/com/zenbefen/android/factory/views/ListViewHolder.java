/*
 * Gives list adapters a single holder type whose public fields name the child views that list item
 * layouts may contain, so binding code reads and writes them directly. The constructor only passes
 * the item view to RVBaseViewHolder and looks nothing up, so each field stays null until other
 * code assigns it.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * 设置viewHolder
 *
 */
public class ListViewHolder extends RVBaseViewHolder {
    /**
     * The fields are grouped only by widget type, and nothing here ties a field to a particular
     * layout, so callers must check a field for null before using it.
     */
    public TextView title_tv, comment_tv, click_tv, tuji_num, time_tv, source_tv,
            item_duration, history_tuji_num, left_click_num_tv, left_comment_num_tv, vodtime_tv, item_tag_tv,
            item_spot_type, item_spot_time, location_city,
            mark_tv, column_tv, item_like_num_tv, list_item_bottom_source, mark_ding, mark_ad,
            header_txt_tag, author_tv, brief_tv, keywords_tv, header_left_title, action_prise_num;
    public ImageView index_img, item_spot_type_img, item_spot_time_img, history_play_img,
            header_left_icon, item_like_iv, mix_item_listen_mark, action_prise;
    public CircleImageView list_item_bottom_head_image;
    public LinearLayout item_title_layout, pics_layout1, pics_layout2, video_view,
            mix_bottom_left_container, mix_bottom_right_contianer, list_item_new_bottom_layout, list_item_comment_layout,
            list_item_bottom_layout, content_layout, pics_layout;
    public RelativeLayout indexPicLayout64, index_layout;
    public RecyclerView content_recyclerview;
    /**
     * NoScrollGridView is a view type of this project; like every other field here, it is never
     * assigned in this class.
     */
    public NoScrollGridView gridView;
    public TextView mix_is_top_tv, content_duanzi;
    public View top_line, bottom_line;
    public ImageView pic_1, pic_2, pic_3, play_img, mark_icon, action_more, mark_more_icon, left_mark_icon, dialog_show_img;
    public ImageView ivAvatar64;
    public TextView tvNickName64;
    public TextView tvBrief64;
    public TextView shareNum64;
    public TextView commentNum64;
    public TextView praiseNum64;
    public TextView tvSubscribe64;
    public LinearLayout shareLayout64;
    public LinearLayout commentLayout64;
    public ImageView praiseImg64;
    public LinearLayout praiseLayout64;
    public TextView title_tv1, title_tv2, img_type_tv;
    public ImageView mix_delete_like_iv;
    public TextView comment_num_tv, click_num_tv;

    /**
     * No findViewById calls happen here, so every field starts as null.
     */
    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
