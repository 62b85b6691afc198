/*
 * A RecyclerView adapter that renders spot list entries either as topic cards (type 2) or as live
 * cards, and lets each card expand or collapse its brief text. The constructor reads all layout
 * settings once from the module configuration selected by sign, and sizes every cover image from
 * the screen width and a configured scale. Expanded state lives in spreadMap, keyed by adapter
 * position: appendData seeds new positions as collapsed, clearData empties it, and bind and toggle
 * read and write it. A tap on a card goes to an outlink, a topic screen, a live player or the
 * configured detail screen, in that order of precedence.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Items are expected to be SpotBean instances, since onBindViewHolder casts each entry of items to
 * SpotBean.
 */
public class ModSpotStyle14Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    private String sign;
    /**
     * Expanded flag per adapter position, not per bean, so the entry for an index describes
     * whatever item currently sits at that index.
     */
    private SparseArray<Boolean> spreadMap;
    private Map<String, String> module_data;
    /**
     * Name of the detail screen opened for non-live, non-topic items; it falls back to
     * ModSpotStyle14LiveDetail when the module sets nothing.
     */
    private final String className;
    private final float leftRightSpace;
    private final float topBottomSpace;
    /**
     * Used raw as the image border radius and converted with dip2px for the mask corners; zero or
     * less selects the plain mask drawable.
     */
    private final float cellImgCornerRadius;
    private int imgWidth = 0;
    private int imgHeight = 0;

    public ModSpotStyle14Adapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        spreadMap = new SparseArray<>();
        module_data = ConfigureUtils.getModuleData(sign);
        // Each lookup supplies a default, so a module without these attrs still yields usable
        // values: scale 1, side margin 0, bottom margin 3, radius 0.
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle14LiveDetail");
        float spotListPicScale = ConfigureUtils.getMultiFloatNum(module_data, "attrs/spotListPicScale", 1);
        leftRightSpace = ConfigureUtils.getMultiFloatNum(module_data, "attrs/leftRightSpace", 0);
        topBottomSpace = ConfigureUtils.getMultiFloatNum(module_data, "attrs/topBottomSpace", 3);
        cellImgCornerRadius = ConfigureUtils.getMultiFloatNum(module_data, "attrs/cellImgCornerRadius", 0);
        imgWidth = Variable.WIDTH;
        // Height follows width times scale and is truncated, e.g. a width of 1080 with scale
        // 0.5625 gives 607; the default scale of 1 gives a square image.
        imgHeight = (int) (imgWidth * spotListPicScale);
    }

    @Override
    public void clearData() {
        super.clearData();
        // Expanded flags are positional, so they must be dropped with the data or a new list would
        // inherit old open states.
        spreadMap.clear();
    }

    @Override
    public void appendData(ArrayList list) {
        // The super call runs first so that items already holds the appended entries when the loop
        // below counts them.
        super.appendData(list);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // An empty map gets a false entry for every index; otherwise only indices at or
                // past the current map size are added, which keeps the flags of earlier items. For
                // example, 10 flags and 15 items adds collapsed entries for indices 10 to 14. This
                // relies on keys running from 0 without gaps, because size is used as the next
                // free index.
                if (spreadMap == null || spreadMap.size() <= 0) {
                    spreadMap.put(i, false);
                } else if (i >= spreadMap.size()) {
                    spreadMap.put(i, false);
                }
            }
        }
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean b) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_item_layout, viewGroup, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean b) {
        super.onBindViewHolder(holder, position, b);
        // A null entry leaves the holder exactly as it was last bound.
        final SpotBean bean = (SpotBean) items.get(position);
        if (bean == null) {
            return;
        }

        RoundImageView img = (RoundImageView) holder.retrieveView(R.id.spot11_subject_item_img);
        ImageView shake = (ImageView) holder.retrieveView(R.id.spot11_subject_item_shake);
        LinearLayout subLayout = (LinearLayout) holder.retrieveView(R.id.spot11_subject_item_subscription);
        CircleImageView subAvatar = (CircleImageView) holder.retrieveView(R.id.spot11_subject_item_subscription_avatar);
        TextView subName = (TextView) holder.retrieveView(R.id.spot11_subject_item_subscription_name);
        TextView title = (TextView) holder.retrieveView(R.id.spot11_subject_item_title);
        LinearLayout liveLayout = (LinearLayout) holder.retrieveView(R.id.spot11_subject_item_brief);
        ImageView recommond = (ImageView) holder.retrieveView(R.id.spot11_subject_item_status);
        TextView num = (TextView) holder.retrieveView(R.id.spot11_starshow_item_num);
        TextView time = (TextView) holder.retrieveView(R.id.spot11_subject_item_time);
        View bottomSpace = holder.retrieveView(R.id.spot11_subject_item_space);
        RelativeLayout subjectLayout = (RelativeLayout) holder.retrieveView(R.id.spot11_subject_item_view);
        TextView subjectTitle = (TextView) holder.retrieveView(R.id.spot11_subject_item_view_title);
        TextView subjectBrief = (TextView) holder.retrieveView(R.id.spot11_subject_item_view_brief);
        final ImageView expandIv = (ImageView) holder.retrieveView(R.id.spot14_expand_iv);
        final RelativeLayout spreadBriefLayout = (RelativeLayout) holder.retrieveView(R.id.spot14_brief_layout);
        final TextView spreadBriefTextView = (TextView) holder.retrieveView(R.id.spot14_brief_tv);

        // The expand toggle is only shown when there is a brief to reveal.
        if (!TextUtils.isEmpty(bean.getBrief())) {
            ResourceUtils.setVisibility(expandIv, View.VISIBLE);
            spreadBriefTextView.setText(bean.getBrief());
        } else {
            ResourceUtils.setVisibility(expandIv, View.GONE);
        }

        // Holders are recycled, so the icon and brief visibility must be restored from the stored
        // flag on every bind instead of trusting the view's previous state.
        if (spreadMap != null && spreadMap.get(position)) {
            ThemeUtil.setImageResource(expandIv, R.drawable.spot14_close);
            spreadBriefLayout.setVisibility(View.VISIBLE);
        } else {
            ThemeUtil.setImageResource(expandIv, R.drawable.spot14_expand);
            spreadBriefLayout.setVisibility(View.GONE);
        }

        ImageView closeIv = (ImageView) holder.retrieveView(R.id.spot14_collapse_iv);

        //调整图片尺寸与圆角
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        // Width and height were fixed in the constructor; only margins and corners are applied per
        // bind, with margins given in dp and converted to pixels.
        params.width = imgWidth;
        params.height = imgHeight;
        int left = Util.dip2px(leftRightSpace);
        int right = Util.dip2px(leftRightSpace);
        int bottom = Util.dip2px(topBottomSpace);
        params.setMargins(left, 0, right, bottom);
        img.setLayoutParams(params);
        img.setBorderRadius((int) cellImgCornerRadius);
        // With rounded corners the mask is a gradient from transparent to translucent black whose
        // corners match the image; without them a fixed mask drawable is used.
        if (cellImgCornerRadius > 0) {
            shake.setBackground(ShapeUtil.getRoundDrawable(2,
                    new int[]{Color.parseColor("#00000000"), Color.parseColor("#CC000000")}, Util.dip2px(cellImgCornerRadius),
                    Util.dip2px(cellImgCornerRadius), Util.dip2px(cellImgCornerRadius), Util.dip2px(cellImgCornerRadius)));
        } else {
            shake.setBackground(ThemeUtil.getDrawable(R.drawable.spot14_mask));
        }

        //设置底部留白
        if (position != items.size() - 1) {
            Util.setVisibility(bottomSpace, View.GONE);
        } else {
            Util.setVisibility(bottomSpace, View.VISIBLE);
        }

        // Loaded at the same size as the view so the image fits the computed bounds.
        SpotUtil.loadImage(mContext, bean.getIndexPic(), img, imgWidth, imgHeight, ImageLoaderUtil.loading_400);

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());

                // A non-empty outlink wins over every other route, and only this branch reports
                // the click through statisticsClick.
                if (!TextUtils.isEmpty(bean.getOutlink())) {
                    Go2Util.goTo(mContext, null, bean.getOutlink(), null, null);
                    statisticsClick(bean);
                } else {
                    // Topic items pass title and brief to the subject screen and skip the report
                    // and credit calls below.
                    if (bean.getType() == 2) {//专题样式
                        bundle.putString("title", bean.getTitle());
                        bundle.putString("extra", bean.getBrief());
                        Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle14Subject", null, bundle);
                    } else {
                        if (TextUtils.equals(bean.getStyle(), "2")) {//直播跳转视频页
                            // Status 0 means the live has not started: a toast is shown and the
                            // early return also skips the report and credit calls.
                            if (bean.getTime_status() == 0) {
                                ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                                return;
                            } else {
                                bundle.putString("openLiveType", "2");
                                Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle14LivePlay", null, bundle);
                            }
                        } else {
                            Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                        }

                        // Reached only by non-topic items without an outlink, after their detail
                        // or player screen has been started.
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.
                                getPageActionParams(mContext, "", bean.getTitle(), bean.getOutlink()));
                        CCMemberCreditUtil.creditOpration("twlive", null);
                    }
                }
            }
        });

        // The position is captured when the holder is bound; the toggle flips that entry and
        // updates the views directly without asking the adapter to rebind.
        expandIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // When no flags have been seeded the tap does nothing.
                if (spreadMap != null && spreadMap.size() > 0) {
                    if (spreadMap.get(position)) {
                        ResourceUtils.setVisibility(spreadBriefLayout, View.GONE);
                        spreadMap.put(position, false);
                        ThemeUtil.setImageResource(expandIv, R.drawable.spot14_expand);
                    } else {
                        ResourceUtils.setVisibility(spreadBriefLayout, View.VISIBLE);
                        spreadMap.put(position, true);
                        ThemeUtil.setImageResource(expandIv, R.drawable.spot14_close);
                    }
                }
            }
        });
        // Topic cards hide the live title, live info and subscription rows and show the title
        // wrapped as "# title #" with the brief under it.
        if (bean.getType() == 2) {//专题样式
            Util.setVisibility(title, View.GONE);
            Util.setVisibility(liveLayout, View.GONE);
            Util.setVisibility(subLayout, View.GONE);
            Util.setVisibility(subjectLayout, View.VISIBLE);
            Util.setText(subjectTitle, "# " + bean.getTitle() + " #");
            Util.setText(subjectBrief, bean.getBrief());
        } else {//直播样式
            Util.setVisibility(title, View.VISIBLE);
            Util.setVisibility(liveLayout, View.VISIBLE);
            Util.setVisibility(subjectLayout, View.GONE);

            // The badge reflects time_status: 0 preview, 1 live, 2 review; any other value hides
            // it.
            if (bean.getTime_status() == 0) {//即将直播 预览
                Util.setVisibility(recommond, View.VISIBLE);
                ThemeUtil.setImageResource(recommond, R.drawable.spot14_preview);
            } else if (bean.getTime_status() == 1) {//正在直播 直播
                Util.setVisibility(recommond, View.VISIBLE);
                ThemeUtil.setImageResource(recommond, R.drawable.spot14_live);
            } else if (bean.getTime_status() == 2) {//直播 回顾
                Util.setVisibility(recommond, View.VISIBLE);
                ThemeUtil.setImageResource(recommond, R.drawable.spot14_review);
            } else {
                Util.setVisibility(recommond, View.GONE);
            }

            Util.setText(title, bean.getTitle());
            String showStr = "";
            // Counts above 10000 are shown in units of 万 to one decimal, e.g. 12345 gives 1.2345
            // and then "1.2万"; exactly 10000 stays "10000" because the test is strict, and
            // negative counts show "0".
            int count = ConvertUtils.toInt(bean.getClickCount());
            if (count > 10000) {
                showStr = ConvertUtils.round((float) (count * 1.0 / 10000), 1) + "万";
            } else if (count >= 0) {
                showStr = "" + count;
            } else {
                showStr = "0";
            }
            Util.setText(num, showStr + "人参加");
            Util.setText(time, MXUTimeFormatUtil.getChangeChengSpotTime((bean.getStart_time())));

            // Without subscription data the row is hidden; otherwise a 17dp avatar and the name
            // are filled in.
            if (bean.getSubscribe() == null) {
                Util.setVisibility(subLayout, View.GONE);
            } else {
                Util.setVisibility(subLayout, View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getSubscribe().getIndexpic(), subAvatar, Util.dip2px(17), Util.dip2px(17));
                Util.setText(subName, bean.getSubscribe().getName());
            }
        }
    }

    /**
     * Records an outlink click by requesting the configured tuwenol_detail API with the item id
     * appended as an extra query parameter, passing null for both remaining request arguments;
     * items without an outlink send nothing.
     */
    protected void statisticsClick(SpotBean bean) {
        if (!TextUtils.isEmpty(bean.getOutlink())) {
            String recordApi = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(module_data, "api/tuwenol_detail", ""));
            // The configured URL is assumed to already hold a query string, since the id is
            // appended with "&" rather than "?".
            String url = recordApi + "&id=" + bean.getId();
            DataRequestUtil.getInstance(mContext).request(url, null, null);
        }
    }
}
