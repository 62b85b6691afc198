/*
 * A share bar built on a RecyclerView, showing one cell per IShare in a horizontal row, or in a
 * 4-column vertical grid when setData is asked for full-video mode. setData stores the activity,
 * icon map, platform list and a Bundle of share parameters, merges a ShareBean from that Bundle
 * into its text entries, and then installs a new adapter. The Bundle is shared, mutable state:
 * binding a cell may clear pic_url and set pic_path, and a click reads those entries to decide how
 * the share starts. A click starts the share, reports statistics through HGLNewsReport and
 * ThirdStatisticsUtil, and then tells the optional callback.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompShareView extends LinearLayout {

    /**
     * Optional listener; when set, it is called after every click except on a CopyLink platform.
     */
    private IShareCallBack iShareCallBack;
    private boolean isFullVideo;

    /**
     * Receives the platform the user tapped, once the share for it has been started.
     */
    public interface IShareCallBack {
        void next(IShare iShare);
    }

    private RecyclerView mRecyclerView;
    private ArrayList<IShare> mSharePlats;
    private HashMap<String, Integer> mShareImgRes;
    /**
     * Share parameters shared by every cell; binding and clicking both read and write entries in
     * it, so changes are seen by later clicks.
     */
    private Bundle mShareParams;
    private Activity mActivity;
    private Context mContext;
    /**
     * Cell width in pixels; 0 means a quarter of Variable.WIDTH.
     */
    private int itemWidth;
    /**
     * Applied to icon width and height with no fallback for 0.
     */
    private int iconWidth;
    private int fontSize;
    private int fontTextColor;
    private int itemPadding;
    private int itemTopPadding;
    private String sign;
    /**
     * Both come from the Bundle in setData; a null bean turns off the upload in
     * clickShareUploadStatitic, and null or empty extras turn off onClickStatistic.
     */
    private CloudStatisticsShareBean statisticsShareBean;
    private HashMap<String, Object> statisExtras;

    public CompShareView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        initView();
    }

    /**
     * Sets the default horizontal list; setData or changeRecyclerOrientation may swap the layout
     * manager later.
     */
    public void initView() {
        this.mRecyclerView = new RecyclerView(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        addView(this.mRecyclerView);
    }

    /**
     * Uses the platform list from ShareUtils.getSharePlats instead of one passed in by the caller.
     */
    public void setData(Activity activity, HashMap<String, Integer> shareImgRes, Bundle shareParams, boolean isFullVideo) {
        ArrayList<IShare> sharePlats = ShareUtils.getSharePlats(activity);
        setData(activity, shareImgRes, sharePlats, shareParams,isFullVideo);
    }

    /**
     * shareParams must not be null, because reSetBundleParam and the lookups below dereference it.
     */
    public void setData(Activity activity, HashMap<String, Integer> shareImgRes, ArrayList<IShare> sharePlats, Bundle shareParams,boolean isFullVideo) {
        this.mActivity = activity;
        this.mSharePlats = sharePlats;
        this.mShareImgRes = shareImgRes;
        this.mShareParams = shareParams;
        this.isFullVideo=isFullVideo;
        if (isFullVideo){
            // Four spans per row, stacked vertically, instead of the single horizontal row.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext,4);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        // Runs before the adapter is created so the cells and clicks see the merged title, content
        // and picture values.
        reSetBundleParam();
        statisticsShareBean = (CloudStatisticsShareBean) mShareParams.get("CloudStatisticsbean");
        statisExtras = (HashMap<String, Object>) mShareParams.get("Statitics_data_extras");
        this.mRecyclerView.setAdapter(new ShareAdapter());
    }

    /**
     * Leaves the layout manager and statisExtras untouched, so statisExtras keeps whatever an
     * earlier call set (null if none) and onClickStatistic then returns early.
     */
    public void setData(Activity activity, HashMap<String, Integer> shareImgRes, Bundle shareParams, ArrayList<IShare> sharePlats) {
        this.mActivity = activity;
        this.mSharePlats = sharePlats;
        this.mShareImgRes = shareImgRes;
        this.mShareParams = shareParams;
        reSetBundleParam();
        statisticsShareBean = (CloudStatisticsShareBean) mShareParams.get("CloudStatisticsbean");
        this.mRecyclerView.setAdapter(new ShareAdapter());
    }


    /**
     * Does nothing until setData has installed an adapter, so call it afterwards.
     */
    public void setAnimationToRecycleview(Context mContext) {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext,
                    R.anim.share_layout_animation_from_bottom);
            mRecyclerView.setLayoutAnimation(controller);
            // Rebinding every cell makes the layout animation play on all of them, not only on
            // newly added ones.
            mRecyclerView.getAdapter().notifyDataSetChanged();
            mRecyclerView.scheduleLayoutAnimation();
        }
    }

    public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            // mSharePlats is assigned by setData before any adapter exists.
            return mSharePlats.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.share_plat_item_view, parent, false);
            ViewHolder holder = new ViewHolder(view);

            holder.mImg = (ImageView) view.findViewById(R.id.share_plat_item_img);
            holder.mTxt = (TextView) view.findViewById(R.id.share_plat_item_text);
            // With Variable.WIDTH 1080 and itemWidth 0, each cell is 270 pixels wide, so four
            // cells fit across.
            view.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth == 0 ? Variable.WIDTH / 4 : itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final IShare iShare = mSharePlats.get(position);
            holder.mImg.setImageResource(iShare.getIcon(mShareImgRes));
            // Shows the function name when it is set, otherwise the platform name.
            String funcName = TextUtils.isEmpty(iShare.getFuncName()) ? iShare.getName() : iShare.getFuncName();
            holder.mTxt.setText(funcName);
            holder.mImg.getLayoutParams().width = iconWidth;
            holder.mImg.getLayoutParams().height = iconWidth;

            // A zero size or color keeps the value from the item layout.
            if (fontSize != 0) {
                holder.mTxt.setTextSize(fontSize);
            }
            if (fontTextColor != 0) {
                holder.mTxt.setTextColor(fontTextColor);
            }
            // The cast expects the icon and text to sit inside a LinearLayout; the icon gets side
            // margins of itemPadding and a top margin of itemTopPadding.
            LinearLayout.LayoutParams layoutParams1 = (LayoutParams) holder.mImg.getLayoutParams();
            if (layoutParams1 != null) {
                layoutParams1.setMargins(itemPadding, itemTopPadding, itemPadding, 0);
            }
            LinearLayout.LayoutParams layoutParams2 = (LayoutParams) holder.mTxt.getLayoutParams();
            if (layoutParams2 != null) {
                layoutParams2.setMargins(0, 0, 0, itemTopPadding);
            }

            // Unless pic_path is set and wx_share_is_bitmap is "1", pic_url is cleared and the app
            // logo is saved to a file whose path goes into pic_path on success; a failure leaves
            // pic_path as it was. This runs on every bind, so each cell repeats it.
            if (Variable.shareImageIsIcon) {
                if (TextUtils.isEmpty(mShareParams.getString("pic_path")) || !TextUtils.equals("1", mShareParams.getString("wx_share_is_bitmap"))) {
                    mShareParams.putString("pic_url", "");
                    ShareCommonUtil.saveResToPath(mActivity, ShareVariable.APP_LOGO, new BitmapCompressUtil.ISaveImageListener() {
                        @Override
                        public void success(String path) {
                            mShareParams.putString("pic_path", path);
                        }

                        @Override
                        public void failed() {

                        }
                    });
                }
            }

            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // A copy-link entry sends straight from the Bundle and skips the statistics
                    // and the callback.
                    if (iShare instanceof CopyLink) {
                        iShare.send(mShareParams);
                    } else {
                        // With a picture URL, the image is loaded first and the share starts in
                        // the load listener; this branch does not call onClickStatistic.
                        if (!TextUtils.isEmpty(mShareParams.getString("pic_url"))) {
                            ShareUtils.displayImg(mActivity, mShareParams.getString("pic_url"), new ShareUtils.IDisplayImgListener() {
                                @Override
                                public void displayListener(Bitmap loadBitmap) {
                                    ShareUtils.startShare(mActivity, sign, iShare, mShareParams, null);
                                }
                            });
                        } else {
                            // Uses the same test as the bind step to choose between the app logo
                            // and no bitmap in the static ShareUtils.loadBitmap before sharing.
                            if (TextUtils.isEmpty(mShareParams.getString("pic_path")) || !TextUtils.equals("1", mShareParams.getString("wx_share_is_bitmap"))) {
                                ShareUtils.loadBitmap = ImageUtils.getBitMapFromResource(mContext, ShareVariable.APP_LOGO);
                            } else {
                                ShareUtils.loadBitmap = null;
                            }
                            ShareUtils.startShare(mActivity, sign, iShare, mShareParams, null);
                            onClickStatistic(iShare);
                        }

                        // Runs in both branches, right after the share is started or the image
                        // load is requested.
                        String shareURL = mShareParams.getString("content_url");
                        clickShareUploadStatitic(shareURL, iShare.getPlatSign());
                        if (iShareCallBack != null) {
                            iShareCallBack.next(iShare);
                        }
                    }
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;
            TextView mTxt;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * iconPadding is stored as itemTopPadding, which sets both the icon's top margin and the
     * text's bottom margin; values are read only when cells are created and bound.
     */
    public void setIconSize(int itemWidth, int iconWidth, int fontSize, int fontTextColor, int itemPadding, int iconPadding) {
        this.itemWidth = itemWidth;
        this.iconWidth = iconWidth;
        this.fontSize = fontSize;
        this.fontTextColor = fontTextColor;
        this.itemPadding = itemPadding;
        this.itemTopPadding = iconPadding;
    }

    /**
     * Replaces whatever layout manager initView or setData chose.
     */
    public void changeRecyclerOrientation(LinearLayoutManager linearLayoutManager) {
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void reSetBundleParam() {

        // The bean overrides title, content and pic_url only where its own value is non-empty; for
        // example, an empty brief keeps the existing content. The mini program entries are always
        // copied, even when they are null.
        ShareBean bean = (ShareBean) mShareParams.get("mxushare_bean");
        if (bean != null) {
            mShareParams.putString("title", !TextUtils.isEmpty(bean.getTitle()) ?
                    bean.getTitle() : mShareParams.getString("title"));
            mShareParams.putString("content", !TextUtils.isEmpty(bean.getBrief()) ?
                    bean.getBrief() : mShareParams.getString("content"));
            mShareParams.putString("pic_url", !TextUtils.isEmpty(bean.getIndexpic()) ?
                    bean.getIndexpic() : mShareParams.getString("pic_url"));
            mShareParams.putString("miniProgram_id", bean.getMiniprogram_username());
            mShareParams.putString("miniProgram_path", bean.getMiniprogram_path());
        }

    }


    /**
     * 点击分享内容上传统计
     *
     * @param content_url 分享的链接
     * @param platSign    哪个平台
     */
    protected void clickShareUploadStatitic(String content_url, String platSign) {
        if (statisticsShareBean != null) {
            // Any module id other than vod is reported under the text-news name; the live case
            // below replaces it.
            String module_name = TextUtils.equals(statisticsShareBean.getModule_id(), "vod") ? "视频" : "文字新闻";
            String sign = "";
            // An empty sign falls back to content, which reaches the last branch of the switch.
            if (TextUtils.isEmpty(statisticsShareBean.getStsatis_sign())) {
                sign = "content";//默认是文章
            } else {
                sign = statisticsShareBean.getStsatis_sign();
            }
            // The shared URL is stored on the bean before any report builds its parameters from
            // it.
            statisticsShareBean.setShareUrl(content_url);
            switch (sign) {
                case "live"://直播
                    module_name = "直播";
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.share)));
                    break;
                // This matches the literal string "default"; every other sign goes to the last
                // branch, which alone passes the platform sign.
                case "default":
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDefaultContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.share)));
                    break;
                default://文字新闻，视频点播统一
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentShareParams(mContext, statisticsShareBean, platSign));
                    break;
            }
            // The third-party action is reported for every sign, using the module name chosen
            // above.
            ThirdStatisticsUtil.onNormalAction(mContext, statisticsShareBean.getTitle(), statisticsShareBean.getStatiticsPreAction(), statisticsShareBean.getId(), module_name, "分享");
        }
    }


    /**
     * Maps the platform sign to a display label and a platform name; an unknown platform leaves
     * both null. platSign must not be null because equals is called on it.
     */
    private void onClickStatistic(IShare iShare) {
        String platSign = iShare.getPlatSign();
        String name = null;
        String platName = null;
        if (platSign.equals(SharePlatform.SHARE_DINGTALK)) {
            name = "分享到钉钉";
            platName = "钉钉";
        } else if (platSign.equals(SharePlatform.SHARE_QQ)) {
            name = "分享到QQ";
            platName = "QQ";

        } else if (platSign.equals(SharePlatform.SHARE_QQZONE)) {
            name = "分享到QQ空间";
            platName = "QQ空间";
        } else if (platSign.equals(SharePlatform.SHARE_WEIXINFRIEND)) {
            name = "分享到微信好友";
            platName = "微信好友";
        } else if (platSign.equals(SharePlatform.SHARE_WEIXINTIMELINE)) {
            name = "分享到微信朋友圈";
            platName = "微信朋友圈";
        }
        // With no extras nothing is reported, so the labels above go unused.
        if (statisExtras==null||statisExtras.isEmpty()){
            return;
        }
        final HashMap ex_params = NewsReportExtraUtil.getTRSExtraParams(null, name, platName, null);
        // Keys whose template value is null are filled from statisExtras. Replacing the value of a
        // key that already exists does not change the map's structure, so the iteration can go on
        // while this happens.
        for (Map.Entry e : (Set<Map.Entry>) ex_params.entrySet()) {
            if (e.getValue()==null){
                String key = (String) e.getKey();
                ex_params.put(key, statisExtras.get(key));
            }
        }
        // The page type is copied even when the template has no such key.
        if (statisExtras.containsKey("se_pageType")) {
            ex_params.put("se_pageType", statisExtras.get("se_pageType"));
        }
        // The extra data is set before the report is sent so it goes along with it.
        HGLNewsReport.setExtraDatas(ex_params);

        HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(
                mContext,
                "A0022", statisticsShareBean, String.valueOf(StatsEventType.share)));
    }

    /**
     * Pass null to stop the callback.
     */
    public void setiShareCallBack(IShareCallBack iShareCallBack) {
        this.iShareCallBack = iShareCallBack;
    }
}
