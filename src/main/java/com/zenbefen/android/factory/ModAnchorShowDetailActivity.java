/*
 * Shows one anchor-show live detail screen: a video player drawn into a SurfaceView, with a
 * swipeable menu pager laid over it. onCreate reads the id, binds the views, then getDetailData
 * parses the detail from a fixed AnchorShowBeanTest constant. showVideoData builds the player on
 * first use and starts the stream, and changeMenuViewPager picks the host or viewer menu fragment.
 * The activity is that fragment's AnchorStateChange callback, giving it the player and
 * pause/resume control. Taps on the video, the root and the pager share the show flag; onPause
 * pauses, onResume resumes only what playerPause paused, and onDestroy releases the player.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowBeanTest;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.detail.AnchorDetailEmptyFragment;
import com.zenbefen.android.factory.detail.AnchorDetailMenuHostFragment;
import com.zenbefen.android.factory.detail.AnchorDetailMenuUserFragment;
import com.zenbefen.android.factory.detail.callback.AnchorFuc;
import com.zenbefen.android.factory.detail.callback.AnchorStateChange;
import com.zenbefen.android.factory.detail.views.SimplePagerAdapter;
import com.zenbefen.android.factory.detail.views.SimpleViewPager;
import com.zenbefen.android.factory.engine.AnchorShowLiveEngine;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModAnchorShowDetailActivity extends BaseSimpleActivity implements AnchorStateChange, View.OnClickListener {
    private static final String TAG = "ModAnchorShowDetail";

    /**
     * Filled in onCreate from the inherited bundle under the key "id".
     */
    protected String id_2;
    /**
     * Assigned by getDetailData; showVideoData and changeMenuViewPager dereference it without a
     * null check, so it must be set before either runs.
     */
    protected AnchorShowBean detailBean;

    // view
    protected ImageView backView;
    protected View root;
    // video
    protected SurfaceView surfaceView;
    protected View videoContainerRoot;
    protected View loadingView;
    protected View logoRoot;
    protected ImageView logoIv;
    protected ImageView noStreamBg;

    protected SimpleViewPager viewPager;
    protected SimplePagerAdapter pagerAdapter;
    /**
     * Current menu fragment, replaced on every changeMenuViewPager call; it is cast to Fragment
     * there, so whatever is assigned must also be a Fragment.
     */
    private AnchorFuc child;

    /**
     * Whether the menu pager is visible and scrollable. It starts true, is flipped by
     * changeMenuState from root and video taps, and a pager click toggles it while changing only
     * scrolling.
     */
    private boolean show = true;

    private HgAliPlayer videoPlayer;
    private HgAliLivePusher hgAliLivePusher;
    /**
     * True only after playerPause paused a stream that was actually playing, so playerPlay resumes
     * just that case.
     */
    private boolean playerPaused;


    /**
     * Hides the base action bar completely (flag, GONE, divider) so the layout runs full screen
     * under the status bar.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        actionBar.hideDivider();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads the inherited bundle field, not the onCreate argument, which is the saved instance
        // state.
        id_2 = this.bundle.getString("id");

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With no window background, nothing is painted behind the full-screen layout.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.anchor_detail);

        // The tint manager may be absent; when present, the status bar is made transparent so the
        // layout shows through it.
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }


        // initView must come first: showVideoData hands surfaceView to the player, and
        // changeMenuViewPager sets up viewPager.
        initView();

        getDetailData(false);
        setListener();


    }

    @Override
    protected void onPause() {
        super.onPause();
        playerPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a player that was actually created is released.
        playerDestroy();
    }

    private void playerDestroy() {
        if (videoPlayer != null) {
            videoPlayer.releasePlay();
        }
    }

    private void initView() {
        root = findViewById(R.id.root);
        // back
        backView = (ImageView) findViewById(R.id.x_back_iv);
        //video container
        surfaceView = (SurfaceView) findViewById(R.id.x_player_surface);
        videoContainerRoot = findViewById(R.id.x_root);
        loadingView = findViewById(R.id.x_waiting_layout);
        logoRoot = findViewById(R.id.x_logo_layout);
        logoIv = (ImageView) findViewById(R.id.x_logo_pic);
        noStreamBg = (ImageView) findViewById(R.id.x_detail_bg);
        viewPager = (SimpleViewPager) findViewById(R.id.x_viewpager);


        // A tap on the video area goes to onClick, which flips the menu.
        videoContainerRoot.setOnClickListener(this);
        //状态栏高度
        int statusBarHeight = ScreenUtil.getStatusBarHeight((Activity) mContext);

        // Pushes the pager content below the status bar plus 10dp; for example, a 24px status bar
        // at density 2 gives a top padding of 24 + 20 = 44px.
        viewPager.setPadding(0, statusBarHeight + SizeUtils.dp2px(10f), 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backView.getLayoutParams();
        // The back button's top margin equals the status bar height, so it sits just below the
        // bar.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);

        findViewById(R.id.x_test_btn).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showToast("测试弹出框");
            }
        });

        // A tap on the root toggles the menu in the same way as a tap on the video container.
        root.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                changeMenuState(!show);
            }
        });

    }

    private void setListener() {
        backView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });


    }


    /**
     * The detail comes from parsing a fixed AnchorShowBeanTest constant, and playback then always
     * starts with stop set to true.
     */
    private void getDetailData(boolean stop) {

        AnchorShowBean anchorShowBean = AnchorShowJsonUtil.getAnchorShowDetail(AnchorShowBeanTest.观众直播端观看);
        detailBean = anchorShowBean;


        showVideoData(true);
    }

    /**
     * The player is created lazily, once; the stop flag reaches the engine only at creation. The
     * menu fragment is rebuilt on every call.
     */
    private void showVideoData(boolean stop) {
        String stream_source = detailBean.getPlay_stream_url();
        if (videoPlayer == null) initPlayer(stop);
        if (videoPlayer != null) {
            // Stream and player errors are only logged, and onPlayStart does nothing.
            videoPlayer.onStartPlay(stream_source, new HgAliPlayerCallback() {
                @Override
                public void onError(HgAliPlayerError errorInfo) {
                    Util.logt(TAG, errorInfo.getMessage());
                }

                @Override
                public void onStreamError(HgAliPlayerError errorInfo) {
                    Util.logt(TAG, errorInfo.getMessage());
                }

                @Override
                public void onPlayStart() {

                }
            });
        }

        changeMenuViewPager();

    }

    private void initPlayer(boolean stop) {
        // The engine builds a player bound to surfaceView; the calls below assume it returns
        // non-null.
        videoPlayer = AnchorShowLiveEngine.getLivePlayer(mContext, surfaceView, stop);

        // Any scale mode that converts to a nonzero int selects mode 1 (for example "2" gives 1);
        // "0", or a null bean, selects mode 0.
        if (detailBean != null && ConvertUtils.toInt(detailBean.getScaleMode(), 0) != 0) {
            videoPlayer.setScaleMode(1);
        } else {
            videoPlayer.setScaleMode(0);
        }

        // Only play, pause and stop are logged, with the title or an empty string when the info is
        // null.
        videoPlayer.setPlayListener(new HgAliPlayListener() {

            @Override
            public void onPlay(HgAliPlayerInfo aliyunPlayerInfo) {
                Util.logt(TAG, "onPlay:" + (aliyunPlayerInfo != null ? aliyunPlayerInfo.getTitle() : ""));
            }

            @Override
            public void onPause(HgAliPlayerInfo aliyunPlayerInfo) {
                Util.logt(TAG, "onPause:" + (aliyunPlayerInfo != null ? aliyunPlayerInfo.getTitle() : ""));
            }

            @Override
            public void onStop(HgAliPlayerInfo aliyunPlayerInfo) {
                Util.logt(TAG, "onStop:" + (aliyunPlayerInfo != null ? aliyunPlayerInfo.getTitle() : ""));
            }

            @Override
            public void onUpdateProgress(HgAliPlayerInfo aliyunPlayerInfo) {

            }

            @Override
            public void onCompletion(HgAliPlayerInfo aliyunPlayerInfo) {

            }

            @Override
            public void onError(HgAliPlayerError playError) {

            }
        });
    }

    /**
     * is_anchor equal to 1 selects the host menu; any other value selects the viewer menu. Both
     * receive the inherited sign and the serialized detail bean under Constants.DATA.
     */
    private void changeMenuViewPager() {
        if (detailBean.getIs_anchor() == 1) {
            child = new AnchorDetailMenuHostFragment();
        } else {
            child = new AnchorDetailMenuUserFragment();
        }
        Bundle res = new Bundle();
        res.putString("sign", sign);
        res.putSerializable(Constants.DATA, detailBean);
        ((Fragment) child).setArguments(res);
        // Registering this activity gives the menu access to the player and to menu-state changes.
        child.addCallBack(this);

        // On the first call the adapter is built with an empty page at index 0 and the menu at
        // index 1; later calls only swap the menu in through update.
        if (pagerAdapter != null) {
            pagerAdapter.update(child);
        } else {
            ArrayList<Object> fragments = new ArrayList<>();
            fragments.add(new AnchorDetailEmptyFragment());
            fragments.add(child);

            pagerAdapter = new SimplePagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // A pager click flips show and scrolling but, unlike changeMenuState, leaves
            // visibility untouched.
            viewPager.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    show = !show;
                    viewPager.setEnableScroll(show);
                }
            });
        }
        // Page 1 is selected so the menu shows first; swiping back reaches the
        // AnchorDetailEmptyFragment page.
        viewPager.setCurrentItem(1);
    }


    @Override
    public void onClick(View v) {
        changeMenuState(!show);
    }

    @Override
    public HgAliPlayer getPlayer() {
        return videoPlayer;
    }

    @Override
    public HgAliLivePusher getLivePusher() {
        return hgAliLivePusher;
    }

    /**
     * Pauses only a playing stream, so playerPaused records a pause this class made.
     */
    @Override
    public void playerPause() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.onPausePlay();
            playerPaused = true;
        }
    }

    @Override
    public void playerPlay() {
        // Resume only runs when playerPause has paused the player, so a player that was never
        // paused here is left as it is.
        if (videoPlayer != null && playerPaused) {
            playerPaused = false;
            videoPlayer.onResumePlay();
        }
    }

    @Override
    public void startPush() {

    }

    @Override
    public void stopPush(boolean destroy) {
    }

    @Override
    public void refresh(boolean stop) {

    }

    /**
     * Visibility (VISIBLE or GONE) and scrolling are set together, keeping both in step with the
     * flag.
     */
    @Override
    public void changeMenuState(boolean show) {
        this.show = show;
        viewPager.setEnableScroll(show);
        if (show) {
            viewPager.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.GONE);
        }
    }


}
