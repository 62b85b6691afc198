/*
 * Keeps one shared video player floating above a RecyclerView list and moves its container view so
 * that it sits over the item being played. The call order matters: initVideoView creates the
 * player, setParams adds it to the container, and setPlayInfo loads an item.
 * startMoveFloatContainer with goScroll true then pins the container over that item and records a
 * vertical baseline. After that, the scroll, header and refresh listeners feed offsets through
 * mMoveDeltaY relative to that baseline. When the item leaves the visible range, or on completion,
 * back or refresh finish, onDestroy saves the playback position by URL in seekMap and releases the
 * player. Orientation callbacks switch the container between its fixed list size and full screen.
 */
package com.zenbefen.android.factory.list.recycler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayerOfRecyclerView implements IVideoPlayerOfRecyclerView {

    private Context mContext;
    /**
     * Container that holds the player; it is moved only through translationX/translationY, never
     * re-parented.
     */
    private ViewGroup mVideoFloatContainer;//播放器所在容器
    private View mCurrentPlayArea;// 当前播放器所在列表的item container
    private View rootView;
    /**
     * 方便计算剩余的，上移的high
     */
    private float mOriginalHeight; // moveFloatContainer时的原始y
    /**
     * Last translationY applied; moveFloatContainer adds to it incrementally, while
     * startMoveFloatContainer recomputes it from scratch.
     */
    private float mCurrentY; // moveFloatContainer， 改变view的Y的当前状态

    /**
     * Listener-supplied vertical offset, always measured from mOriginalHeight rather than from the
     * current position.
     */
    private float mMoveDeltaY;//move产生的偏移量
    /**
     * Screen x of the played item, applied as translationX and reapplied when returning to
     * portrait.
     */
    private int mCurrentPlayAreaX;//当前播放器所在列表的左边位置

    /**
     * Adapter position of the played item, as given by the bean; -1 means nothing is playing, and
     * the visibility check in onScrolled then never destroys.
     */
    private int mCurrentActiveVideoItem = -1;//记录当前播放视频的itempostion值
    private LinearLayoutManager mLayoutManager;
    private VideoPlayerBase mVideoPlayer;
    /**
     * Enables the live-status prefix that getShareText adds to shared titles.
     */
    private boolean needShareState;
    private Map<String, String> module_data;
    private String sign;
    private SystemBarTintManager tintManager;
    private ListVideoBean bean;
    private int videoHeight;
    private int videoWidth;
    private OnDestoryListener destoryListener;
    /**
     * When true, a finished SmartRefresh refresh destroys the player.
     */
    private boolean refreshIsDestory;
    /**
     * Set on playback completion and consumed by portraitDestory once the forced rotation back to
     * portrait has arrived.
     */
    private boolean isPlayComplete;
    /**
     * True while a share screen launched from the player is open; onDestroy does nothing until
     * onResume clears it.
     */
    private boolean isShare;
    /**
     * Remembered so updatePortraitVideo can hide the close/back buttons again after a rotation.
     */
    private boolean hideAll;
    /**
     * Playback positions keyed by video URL, written in onDestroy and read in setPlayInfo, so
     * replaying the same URL resumes where it stopped.
     */
    private Map<String, Long> seekMap = new HashMap<>();
    /**
     * Absolute screen y of the item at the last goScroll call.
     */
    private int scrolledY;

    public void setOnDestoryListener(OnDestoryListener destoryListener) {
        this.destoryListener = destoryListener;
    }

    /**
     * 播放器是否可以移出去
     */
    private boolean mCanMoveVideoContainer = true;

    /**
     * Builds a new player at the given fixed size for list mode and wires up the play,
     * vertical-full and completion listeners; it must run before setParams and setPlayInfo.
     */
    @Override
    public void initVideoView(final Context mContext, Map<String, String> module_data, int viewWidth, int viewHeight) {
        this.mContext = mContext;
        this.module_data = module_data;
        videoHeight = viewHeight;
        videoWidth = viewWidth;
        mVideoPlayer = VideoPlayer.createVideoPlayer(mContext, false);
        mVideoPlayer.setFixSize(viewWidth, viewHeight);
        mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"), module_data, 4, 3, Variable.WIDTH)
                .setOnVideoPlayListener(videoPlayListener)
                .setVideoVerticalFullListener(verticalFullListener)
                .onOrientationPortrait();
        mVideoPlayer.setCanOffline(false);
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onComplement() {
                // Read later by portraitDestory, because in landscape the destroy has to wait for
                // the rotation to finish.
                isPlayComplete = true;
                // In landscape, forcing portrait triggers onConfigurationChanged, which reaches
                // portraitDestory and destroys there; in plain list mode the player is destroyed
                // at once.
                if (mVideoPlayer.isFull()) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    if (mVideoPlayer.isVerticalFull()) {
                        mVideoPlayer.updateOrientationPortraitFull();
                    } else {
                        onDestroy();
                    }
                }
            }
        });
        mVideoPlayer.showVideoCloseBtn();
    }

    public void setForceHideTipBackBtn(boolean forceHideTipBackBtn) {
        if(mVideoPlayer !=null) {
            mVideoPlayer.setForceHideTipBackBtn(forceHideTipBackBtn);
        }
    }

    /**
     * Unlike the guarded setters around it, this one needs a live player, meaning after
     * initVideoView and before onDestroy.
     */
    public void setShowQuiet(boolean isShowQuiet){
        mVideoPlayer.setShowQuiet(isShowQuiet);
    }

    public void setMuteIsTop(boolean muteIsTop){
        if(mVideoPlayer != null){
            mVideoPlayer.setMuteIsTop(muteIsTop);
        }

    }
    public void setShowDetailBtn(String isShowDetailBtn){
        if(mVideoPlayer != null){
            mVideoPlayer.setShowDetailBtn(isShowDetailBtn);
        }
    }
    public void setIsAudio(String isAudio){
        mVideoPlayer.setIs_audio(isAudio);
    }
    public boolean isPlaying(){
        if(mVideoPlayer != null){
            return mVideoPlayer.isPlaying();
        }
        return false;
    }
    public void setPlayPosition(long position){
        if(mVideoPlayer != null){
            mVideoPlayer.setPlay_position(position);
        }
    }
    /**
     * Returns 0 once the player has been destroyed.
     */
    public long getPlayPosition(){
        if(mVideoPlayer != null)
        return mVideoPlayer.getCurrentPosition();
        return 0;
    }
    public void setAudioLogo(String url) {
        ImageLoaderUtil.loadingImg(mContext,url,mVideoPlayer.getAudioLogo() );
    }

    public void setVolumeState(){
        mVideoPlayer.quiet();
    }

    public void needShareState(boolean needShareState) {
        this.needShareState = needShareState;
    }
    /**
     * Hiding is applied at once; showing is left to the next updatePortraitVideo, which reads
     * hideAll.
     */
    public void hideCloseBackBtn(boolean hide){
        hideAll = hide;
        if(hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        }
    }

    public void hideLoadingColor (boolean isHide){
        mVideoPlayer.hideLoadingColor(isHide);
    }

    public void hideFullScreenBtn(){
        mVideoPlayer.hideFullScreenBtn();
    }

    /**
     * The player reports vertical full screen toggling; true expands the container to the whole
     * screen, and false restores its list size and position.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean isFull) {
            if (mVideoPlayer == null) {
                return;
            }
            if (isFull) {
                updateVericalFull();
            } else {
                updatePortraitVideo();
            }
        }
    };

    /**
     * Of these callbacks only share and back act; the others are left empty.
     */
    private VideoPlayListener videoPlayListener = new VideoPlayListener() {

        @Override
        public void loadVideoUrl(String url) {

        }

        @Override
        public void finish() {
        }

        @Override
        public void fullScreen() {
        }

        @Override
        public void comment() {

        }

        @Override
        public void share() {
            // Without a bean nothing is shared; note that getShareBundle may still return null
            // when the title is empty.
            if (bean == null) {
                return;
            }
            // Set before launching so that a destroy caused by leaving the screen is ignored until
            // onResume.
            isShare = true;
            Go2Util.goShareActivity(mContext, sign, getShareBundle(bean), null);
        }

        @Override
        public void back() {
            onDestroy();//退出播放
        }
    };

    /**
     * 开始移动conver view
     *
     * @param currentPlayArea
     */
    @Override
    public void startMoveFloatContainer(View currentPlayArea, boolean goScroll) {
        // A hidden container is left where it is, so offsets that arrive while it is invisible are
        // dropped.
        if (mVideoFloatContainer.getVisibility() != View.VISIBLE)
            return;

        float offsetY;
        if (goScroll) {
            // Translation is reset first so the container's on-screen location is its untranslated
            // position, which keeps the offset below absolute rather than cumulative.
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0f);
            int[] currentPlayAreaLocation = new int[2];
            int[] vfLocation = new int[2];
            mCurrentPlayArea = currentPlayArea;
            mCurrentPlayArea.getLocationOnScreen(currentPlayAreaLocation);
            mVideoFloatContainer.getLocationOnScreen(vfLocation);
            // Example: item top at screen y 800 and container at y 200 give an offset and baseline
            // of 600.
            offsetY = currentPlayAreaLocation[1] - vfLocation[1];
            mOriginalHeight = offsetY;
            scrolledY = currentPlayAreaLocation[1];
            mCurrentPlayAreaX = currentPlayAreaLocation[0];
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
        } else {
            // Listener path: the offset is relative to the baseline, so with a baseline of 600 and
            // mMoveDeltaY of -150 the container lands at 450.
            offsetY = mMoveDeltaY;
        }
        mCurrentY = offsetY + (goScroll ? 0 : mOriginalHeight);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    public int getScrolledY(){
        return scrolledY;
    }

    /**
     * Incremental move; any later startMoveFloatContainer call overwrites mCurrentY from the
     * baseline.
     */
    @Override
    public void moveFloatContainer(int scrollY) {
        mCurrentY += scrollY;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    @Override
    public VideoPlayerBase getVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public void onStop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
    }

    @Override
    public void onResume() {
        isShare = false;
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }

    /**
     * Does nothing while a share screen is open or after the player is already gone, so repeated
     * calls from several listeners are harmless.
     */
    @Override
    public void onDestroy() {
        if(mVideoPlayer != null && !isShare) {
            if (destoryListener != null) {
                destoryListener.destory();
            }
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The position is saved before the player is released, since it can no longer be read
            // afterwards.
            seekMap.put(mVideoPlayer.getVideoUrl(), mVideoPlayer.getCurrentPosition());
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
            if (mVideoFloatContainer != null) {
                mVideoFloatContainer.removeAllViews();
            }
        }
    }

    public boolean getShare(){
        return isShare;
    }

    /**
     * 设置播放器容器和列表布局管理器，并把播放器加入容器
     *
     * @param mVideoFloatContainer
     */
    @Override
    public void setParams(ViewGroup mVideoFloatContainer, LinearLayoutManager mLayoutManager) {
        this.mVideoFloatContainer = mVideoFloatContainer;
        this.mLayoutManager = mLayoutManager;
        mVideoFloatContainer.addView(mVideoPlayer);
    }

    /**
     * 关闭时的状态栏色值变化
     *
     * @param tintManager
     * @param rootView
     */
    @Override
    public void setFragmentParent(SystemBarTintManager tintManager, View rootView) {
        this.tintManager = tintManager;
        this.rootView = rootView;
    }

    /**
     * 设置播放信息
     *
     * @param bean
     */
    @Override
    public void setPlayInfo(ListVideoBean bean, String sign) {
        this.sign = sign;
        this.bean = bean;
        PlayBean videoBean = new PlayBean();
        videoBean.setId(bean.getId());
        videoBean.setM3u8(bean.getUrl());
        videoBean.setTitle(bean.getTitle());
        // A non-empty is_svideo value wins: only "1" means vertical, and any other value means
        // horizontal; an empty value falls back to getIsVertical.
        if (!TextUtils.isEmpty(bean.getIs_svideo())) {
            videoBean.setVertical(TextUtils.equals("1", bean.getIs_svideo()));
        } else {
            videoBean.setVertical(bean.getIsVertical());
        }
        // Resumes from the position saved when this URL was last destroyed.
        if (seekMap.get(bean.getUrl()) != null) {
            videoBean.setSeekTime(seekMap.get(bean.getUrl()));
        }
        mVideoPlayer.setPlayBean(videoBean);
        mCurrentActiveVideoItem = bean.getPosition();
    }

    public void setShowTitle(boolean show){
        if(mVideoPlayer != null){
            mVideoPlayer.setShowTitle(false);
        }
    }

    public void setVideoTitle(String title) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVideoTitle(title);
        }

    }

    @Override
    public void showLoading() {
        mVideoPlayer.showLoading();
    }

    public interface IListScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState);

        public void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * The dy field accumulates scroll distance since the list was last idle; the onScrolled
     * parameter of the same name is one step of it.
     */
    private IListScrollListener scrollListener = new IListScrollListener() {
        int dy = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // At idle the current translation becomes the new baseline and the sum restarts, so
            // the next gesture continues from where the container stopped.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                dy = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Content scrolling up (positive dy) moves the container up: a baseline of 600 with
            // steps of 100 and 50 gives a sum of 150, mMoveDeltaY of -150 and a translation of
            // 450.
            this.dy = this.dy + dy;
            mMoveDeltaY = -this.dy;
            startMoveFloatContainer(null, false);
            // start is the adapter's leading offset, subtracted so layout positions line up with
            // bean positions.
            int start = 0;
            if (recyclerView.getAdapter() instanceof BaseSimpleRecycleAdapter) {
                BaseSimpleRecycleAdapter adapter = (BaseSimpleRecycleAdapter) recyclerView.getAdapter();
                start = adapter.getStart();
            } else if (recyclerView.getAdapter() instanceof BaseSimpleSmartRecyclerAdapter){
                BaseSimpleSmartRecyclerAdapter adapter = (BaseSimpleSmartRecyclerAdapter) recyclerView.getAdapter();
                start = adapter.getStart();
            }

            int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

            if (start > 0) {
                firstVisibleItem = firstVisibleItem - start;
                lastVisibleItem = lastVisibleItem - start;
            }
            // Example: start 2 with visible layout positions 5 to 9 gives 3 to 7, so an active
            // item 8 destroys the player.
            if ((mCurrentActiveVideoItem < firstVisibleItem || mCurrentActiveVideoItem > lastVisibleItem)
                    && mCurrentActiveVideoItem != -1) {
                onDestroy();
            }
        }
    };

    /**
     * Each header move rebases on the current translation and then adds the given height.
     */
    private RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onHeaderMove(double offset, int flag, int height) {

            mOriginalHeight = mVideoFloatContainer.getTranslationY();

            mMoveDeltaY = height;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onStateFinish() {
            onDestroy();
        }
    };

    /**
     * Needs a non-null bean; with needShareState off, or a status other than 0, 1 or 2, there is
     * no prefix. The three prefixes mean live preview, live now and live replay.
     */
    protected String getShareText(){
        if(!needShareState) return "";
        return TextUtils.equals("0",bean.getStatus()) ? "直播预告:":
                TextUtils.equals("1", bean.getStatus()) ? "正在直播:":
                        TextUtils.equals("2", bean.getStatus()) ? "直播回顾:":"";
    }

    @Override
    public IListScrollListener getScrollListener() {
        return scrollListener;
    }

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    public SmartRecycleMoveListener getSmartRecycleMoveListener(){
        return smartRecycleMoveListener;
    }

    /**
     * Header offsets push the container down and footer offsets pull it up, both from
     * mOriginalHeight, which these callbacks never rebase.
     */
    private SmartRecycleMoveListener smartRecycleMoveListener = new SmartRecycleMoveListener() {
        @Override
        public void onHeaderMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            mMoveDeltaY = offset;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onFooterMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
            LogUtil.i("offset:"+offset);
            mMoveDeltaY = -offset;
            startMoveFloatContainer(null, false);
        }

        // Refresh completion destroys only when enabled through setRefreshIsDestory.
        @Override
        public void onFinish(RefreshLayout refreshLayout, boolean success) {
            if(refreshIsDestory){
                onDestroy();
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 1 is Configuration.ORIENTATION_PORTRAIT; every other orientation is treated as
        // landscape.
        if (newConfig.orientation == 1) {
            portraitDestory();
        } else {
            updateLandScapeVideo();
        }
    }

    /**
     * The portrait layout is restored first; the destroy then runs only when completion caused the
     * rotation, and the flag is cleared so that later rotations keep playing.
     */
    public void portraitDestory(){
        updatePortraitVideo();
        if (isPlayComplete) {
            onDestroy();
            isPlayComplete = false;
        }
    }

    /**
     * Hides the main tab bar unless isMoreModule(sign) is true, notifies listeners for this sign
     * with action value 2, and fills the screen from the container's untranslated origin.
     */
    public void updateLandScapeVideo(){
        ViewGroup.LayoutParams viewParams = mVideoFloatContainer.getLayoutParams();
        if(!ConfigureUtils.isMoreModule(sign)){
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        // 横向时充满整个布局
        viewParams.height = Variable.WIDTH;
        viewParams.width = Variable.HEIGHT;

        mVideoPlayer.onOrientationLandscape();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    /**
     * Reverses the full-screen states: it posts value 1, resets the status bar colour (black when
     * unconfigured) and returns the container to its fixed size over the played item.
     */
    public void updatePortraitVideo(){
        ViewGroup.LayoutParams viewParams = mVideoFloatContainer.getLayoutParams();
        if(!ConfigureUtils.isMoreModule(sign)){
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000");
            SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, color);
        }

        // 纵向时还原播放器的宽高
        viewParams.height = videoHeight;
        viewParams.width = videoWidth;
        if (mVideoPlayer != null) {
            mVideoPlayer.onOrientationPortrait();
        }
        // 取原始高度和已经移动距离的差值
        ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
        // The size and position above are restored even after onDestroy, but the button state
        // needs a live player.
        if (mVideoPlayer == null) {
            return;
        }
        if(hideAll){
            mVideoPlayer.hideCloseBackBtn();
        }else {
            mVideoPlayer.showVideoCloseBtn();
        }
    }

    /**
     * Like landscape mode, except that width and height keep their portrait order and the player
     * enters its vertical full-screen mode.
     */
    public void updateVericalFull(){
        ViewGroup.LayoutParams viewParams = mVideoFloatContainer.getLayoutParams();
        if(!ConfigureUtils.isMoreModule(sign)){
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        viewParams.height = Variable.HEIGHT;
        viewParams.width = Variable.WIDTH;

        mVideoPlayer.onOrientationPortraitFull();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    public void setRefreshIsDestory(boolean isDestory){
        refreshIsDestory = isDestory;
    }

    /**
     * Returns null when the bean or its title is missing; otherwise it builds the share extras.
     */
    public Bundle getShareBundle(ListVideoBean videoBean) {
        Bundle bundle = new Bundle();

        if (videoBean == null || TextUtils.isEmpty(videoBean.getTitle())) {
            return null;
        }
        String outLink;

        // Only module ids "vod" and "news" get an app route; every other module shares its content
        // URL directly, with the status prefix on the title.
        if (!TextUtils.isEmpty(videoBean.getModule_id()) && TextUtils.equals("vod", videoBean.getModule_id())) {
            outLink = "vod/VideoDetail";
        } else if (!TextUtils.isEmpty(videoBean.getModule_id()) && TextUtils.equals("news", videoBean.getModule_id())) {
            outLink = "news/NewsDetail";
        } else {
            // 其他模块直接使用内容链接分享
            bundle.putString("content", ShareUtils.getShareContent(videoBean.getBrief()));
            bundle.putString("title", getShareText() + videoBean.getTitle());
            bundle.putString("content_url", videoBean.getContent_url());
            if (videoBean.getIndexPicBean() != null && !Util.isEmpty(videoBean.getIndexPicBean().getUrl())) {
                String value = Util.getImageUrlByWidthHeight(videoBean.getIndexPicBean().getUrl(), Util.toDip(640), Util.toDip(480));
                bundle.putString("pic_url", value);
            }
            return bundle;
        }

        // Without a default share link, the route and id are appended to the content URL using '&'
        // if it already has a query and '?' otherwise; with an empty content URL an empty bundle,
        // not null, is returned.
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            if (TextUtils.isEmpty(videoBean.getContent_url())) {
                return bundle;
            }
            if (!TextUtils.isEmpty(videoBean.getContent_url()) && videoBean.getContent_url().contains("?")) {
                outLink = videoBean.getContent_url() + "&_hgOutLink=" + outLink + "&id=" + videoBean.getId();
            } else {
                outLink = videoBean.getContent_url() + "?_hgOutLink=" + outLink + "&id=" + videoBean.getId();
            }

        } else {
            // With a default share link, the URL is built from that link plus the item id, and the
            // module route is dropped.
            outLink = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + videoBean.getId();
        }

        final String contentUrl = outLink;

        if (videoBean.getIndexPicBean() != null && !Util.isEmpty(videoBean.getIndexPicBean().getUrl())) {
            String value = Util.getImageUrlByWidthHeight(videoBean.getIndexPicBean().getUrl(), Util.toDip(640), Util.toDip(480));
            bundle.putString("pic_url", value);
        }
        bundle.putString("content", videoBean.getBrief());
        bundle.putString("content_url", contentUrl);
        bundle.putString("title",videoBean.getTitle());
        bundle.putString("pic_url",videoBean.getImg_url());
        return bundle;
    }
}
