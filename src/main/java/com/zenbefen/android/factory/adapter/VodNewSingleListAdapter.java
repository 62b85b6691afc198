/*
 * Binds VodBean entries into RecyclerView rows with a thumbnail, title, publish time and optional
 * play and comment counts, and decides where a tap on a row leads. Display switches come from
 * module_data: the two count switches are read once in the constructor, while showTime and
 * isShowProgramIntro are read on each bind. The tap handler reads isRefreshData and className when
 * it runs, so setRefreshData and setClassName also take effect on rows already bound.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ant.liao.GifView;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.HashMap;
import java.util.Map;

public class VodNewSingleListAdapter extends BaseSimpleRecycleAdapter {
    private Context mContext;
    private Map<String, String> module_data;

    private String className;
    private boolean isRefreshData = false;
    /**
     * Count switches read from attrs/showVodCommentNum and attrs/showVodPayNum; each defaults to
     * "0" when its key is absent.
     */
    private boolean showVodCommentNum, showVodPayNum;

    public VodNewSingleListAdapter(Context context, Map<String, String> module_data) {
        super(context);
        mContext = context;
        this.module_data = module_data;

        showVodCommentNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVodCommentNum", "0"));
        showVodPayNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVodPayNum", "0"));
    }

    public void setRefreshData(boolean isRefreshData) {
        this.isRefreshData = isRefreshData;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Rows are inflated without a parent, so the row layout's own root layout_* attributes are
        // not applied.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.vod_detail_typetwo_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final View view = holder.itemView;

        // showTime defaults to "1". When it is off, the time is made INVISIBLE, which keeps its
        // space in the row.
        boolean showTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTime", "1"));
        Util.setVisibility(holder.vod_newdetail_list_item_time, showTime ? View.VISIBLE : View.INVISIBLE);
        // On every bind, the GIF view is sized to 36 dip square and set to cover mode.
        holder.vod_newdetail_list_right_image.setShowDimension(Util.dip2px(36), Util.dip2px(36));
        holder.vod_newdetail_list_right_image.setGifImageType(GifView.GifImageType.COVER);

        final VodBean bean = (VodBean) items.get(position);
        if (bean != null) {
            holder.vod_newdetail_list_item_title.setText(bean.getTitle());
            holder.vod_newdetail_list_item_time.setText(bean.getPublish_time());

            //展示评论数与播放数
            Util.setVisibility(holder.vod_newdetail_list_item_commentnum_img, showVodCommentNum && !TextUtils.isEmpty(bean.getComment_num()) && !TextUtils.equals("0", bean.getComment_num()) ? View.VISIBLE : View.GONE);
            // A count and its icon show only when its switch is on and the value is neither empty
            // nor "0". For example, with showVodPayNum on and a click_num of "0", both play views
            // are GONE.
            Util.setVisibility(holder.vod_newdetail_list_item_commentnum, showVodCommentNum && !TextUtils.isEmpty(bean.getComment_num()) && !TextUtils.equals("0", bean.getComment_num()) ? View.VISIBLE : View.GONE);
            Util.setVisibility(holder.vod_newdetail_list_item_playnum_img, showVodPayNum && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals("0", bean.getClick_num()) ? View.VISIBLE : View.GONE);
            Util.setVisibility(holder.vod_newdetail_list_item_playnum, showVodPayNum && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals("0", bean.getClick_num()) ? View.VISIBLE : View.GONE);

            // Text is set only for counts that are shown, so a hidden count keeps whatever text
            // the recycled view already had.
            if (showVodPayNum && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals("0", bean.getClick_num())) {
                holder.vod_newdetail_list_item_playnum.setText(bean.getClick_num());
            }
            if (showVodCommentNum && !TextUtils.isEmpty(bean.getComment_num()) && !TextUtils.equals("0", bean.getComment_num())) {
                holder.vod_newdetail_list_item_commentnum.setText(bean.getComment_num());
            }
            // The thumbnail is requested at 78 by 58 dip.
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), holder.vod_newdetail_list_item_image, Util.toDip(78), Util.toDip(58));
            SharedPreferenceService.getInstance(mContext).get("vod_play_program", "");
            // The brief is shown only when isShowProgramIntro is exactly "1"; otherwise the
            // sub-title's visibility is left as it was.
            if (TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "isShowProgramIntro", "0"))) {
                holder.vod_newdetail_list_item_sub_title.setText(bean.getBrief());
                holder.vod_newdetail_list_item_sub_title.setVisibility(View.VISIBLE);
            }
        }

        // The listener captures this bind's bean and position, and a null bean makes the tap do
        // nothing.
        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                String sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
                if (bean == null) {
                    return;
                }
                // In refresh mode, the tapped bean is posted as a "video_change" event keyed by
                // the module's uniqueid, and no page is opened.
                if (isRefreshData) {
                    EventUtil.getInstance().post(sign, "video_change", bean);
                } else if (TextUtils.equals("ModVodStyle7Detail1", className)) {
                    Map<String, String> intentMap = new HashMap<String, String>();
                    intentMap.put("id", bean.getId());
                    intentMap.put("title", bean.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", intentMap), bean.getOutlink(), "", null);
                } else if (TextUtils.equals("ModVodStyle8Detail1", className)) {
                    // Styles 8, 9 and 13 open a fixed page under this module's uniqueid with the
                    // bean packed by VodUtil.getBundle; only style 9 also passes its
                    // go/ModVodStyle9Detail2 value from module_data.
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle8Detail2", null), bean.getOutlink(), "", VodUtil.getBundle(bean));
                } else if (TextUtils.equals("ModVodStyle9", className)) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle9Detail2", null), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle9Detail2", ""), VodUtil.getBundle(bean));
                } else if (TextUtils.equals("ModVodStyle13",className)) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle13Detail1Player", null), bean.getOutlink(), "", VodUtil.getBundle(bean));
                } else {
                    // Any other class name falls back to ModVodStyle4Detail1Player. It also adds
                    // the tapped row's position as vod_play_position and passes the
                    // go/ModVodStyle4Detail1Player value from module_data.
                    Bundle bundle = VodUtil.getBundle(bean);
                    bundle.putInt("vod_play_position", position);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle4Detail1Player", null), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle4Detail1Player", ""), bundle);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps an existing view in this adapter's holder without inflating anything.
        return new ViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once when the holder is built.
     */
    static class ViewHolder extends RVBaseViewHolder {
        private ImageView vod_newdetail_list_item_image;
        private GifView vod_newdetail_list_right_image;
        private TextView vod_newdetail_list_item_title;
        private TextView vod_newdetail_list_item_playnum;
        private TextView vod_newdetail_list_item_commentnum;
        private ImageView vod_newdetail_list_item_commentnum_img;
        private ImageView vod_newdetail_list_item_playnum_img;
        private TextView vod_newdetail_list_item_time;
        private TextView vod_newdetail_list_item_sub_title;

        public ViewHolder(View view) {
            super(view);
            this.itemView = view;
            vod_newdetail_list_item_image = (ImageView) view.findViewById(R.id.vod_newdetail_list_item_image);
            vod_newdetail_list_right_image = (GifView) view.findViewById(R.id.vod_newdetail_list_right_image);
            vod_newdetail_list_item_title = (TextView) view.findViewById(R.id.vod_newdetail_list_item_title);
            vod_newdetail_list_item_playnum = (TextView) view.findViewById(R.id.vod_newdetail_list_item_playnum);
            vod_newdetail_list_item_commentnum = (TextView) view.findViewById(R.id.vod_newdetail_list_item_commentnum);
            vod_newdetail_list_item_commentnum_img = (ImageView) view.findViewById(R.id.vod_newdetail_list_item_commentnum_img);
            vod_newdetail_list_item_playnum_img = (ImageView) view.findViewById(R.id.vod_newdetail_list_item_playnum_img);
            vod_newdetail_list_item_time = (TextView) view.findViewById(R.id.vod_newdetail_list_item_time);
            vod_newdetail_list_item_sub_title = (TextView) view.findViewById(R.id.vod_newdetail_list_item_sub_title);
        }
    }
}
