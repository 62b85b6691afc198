/*
 * Base for video detail screens: a video header sits above the web body and bottom bar, and the
 * action bar is turned off. initView creates the player hidden inside video_layout.
 * showSuccessPage fills the index image and play button once detail data arrives, and playVideo
 * swaps the image for the player and hands it the detail's video. headPlayListener routes the
 * player's callbacks to orientation changes, comment, share and back. onConfigurationChangedAction
 * switches the header between full screen and a 16:9 strip.
 */
package com.zenbefen.android.factory;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

/**
 * 视频详情基类: 顶部是视频 (索引图和播放按钮, 点播放后在原处播放详情的视频地址), 下面是网页正文和底部栏
 */
public abstract class VideoAudioDetailBaseActivity extends NewsDetailSimpleBaseActivity {
    protected ImageView video_back;
    protected ImageView video_more;
    protected ImageView video_play_img;
    protected ImageView video_img;
    protected ViewGroup video_layout;

    @Override
    protected void getBundleData() {
        // Set before the base method runs, so the flag is already true throughout it.
        ofVod = true;
        super.getBundleData();
    }

    /**
     * 播放器放在 video_layout 里, 点播放前不显示; 导航栏隐藏, 顶部用视频上的返回和更多按钮
     */
    @Override
    protected void initView() {
        enabledActionBar(false);
        video_layout = (ViewGroup) findViewById(R.id.video_layout);
        // The player is sized for 16:9 at the screen width and stays hidden until Play is tapped.
        mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, 16, 9, Variable.WIDTH)
                .setOnVideoPlayListener(headPlayListener);
        mVideoViewLayout.setVisibility(View.GONE);
        // Inserted at index 0, ahead of any children video_layout already holds, and fills the
        // layout.
        video_layout.addView(mVideoViewLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setView() {
        super.setView();
        setListener();
    }

    protected void setListener() {
        // video_back and video_play_img are not assigned in this class. A subclass must set them
        // before setView runs, or these calls throw.
        video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        video_play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
    }

    @Override
    public void showSuccessPage(JSONObject result, com.zenbefen.android.factory.bean.NewsDetailBean bean, boolean isNet) {
        super.showSuccessPage(result, bean, isNet);
        // The header is filled only when detail data exists.
        if (bean == null) return;
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), video_img, R.drawable.transparent_pic);
        Util.setVisibility(video_img, View.VISIBLE);
        // The play button shows only when the detail has a video address.
        Util.setVisibility(video_play_img, TextUtils.isEmpty(bean.getVideo()) ? View.GONE : View.VISIBLE);
        mVideoViewLayout.setProgramName(bean.getTitle());
    }

    /**
     * 在索引图的位置播放详情的视频
     */
    protected void playVideo() {
        // Returns when no detail has been loaded yet or the player was not created.
        if (bean == null || mVideoViewLayout == null) return;
        Util.setVisibility(video_img, View.GONE);
        Util.setVisibility(video_play_img, View.GONE);
        Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(bean.getVideo());
        playBean.setId(bean.getId());
        playBean.setTitle(bean.getTitle());
        playBean.setColumnName(bean.getColumn_name());
        // An is_svideo of "1" marks a vertical video; any other value, including null, gives
        // false.
        playBean.setVertical(TextUtils.equals("1", bean.getIs_svideo()));
        mVideoViewLayout.setUploadData(false, bean.getVideo(), bean.getId(), bean.getTitle(), bean.getColumn_name());
        mVideoViewLayout.initAdData(adBaseBean, playBean);
    }

    /**
     * Made as a field initializer, so it already exists when initView hands it to the player.
     */
    private final VideoPlayListener headPlayListener = new VideoPlayListener() {
        @Override
        public void loadVideoUrl(String url) {
            mVideoViewLayout.setVideoUrl(url);
        }

        @Override
        public void finish() {
        }

        @Override
        public void fullScreen() {
            // Full screen only forces landscape; the layout change follows in
            // onConfigurationChangedAction.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void comment() {
            mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, null, true);
        }

        @Override
        public void share() {
            mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, true, getShareBundle());
        }

        @Override
        public void back() {
            // In landscape, back returns to portrait first; only in portrait does it leave the
            // page.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                goBack();
            }
        }
    };

    /**
     * 横屏时视频占满屏幕, 竖屏时回到顶部
     */
    @Override
    protected void onConfigurationChangedAction(Configuration newConfig) {
        if (mVideoViewLayout == null) return;
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The portrait height is width*9/16 with integer division, e.g. a width of 1080 gives 607.
        video_layout.getLayoutParams().height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : Variable.WIDTH * 9 / 16;
        video_layout.requestLayout();
        Util.setVisibility(mWebView, landscape ? View.GONE : View.VISIBLE);
        // The bottom bar shows only in portrait, with a loaded bean whose isComment is anything
        // other than "0".
        boolean comment = bean != null && !TextUtils.equals("0", bean.getIsComment());
        Util.setVisibility(detailBottomView, !landscape && comment ? View.VISIBLE : View.GONE);
        if (landscape) {
            mVideoViewLayout.onOrientationLandscape();
        } else {
            mVideoViewLayout.onOrientationPortrait();
        }
    }
}
