package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPusherCallback;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorLiveGoodsBean;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowGiftContentBean;
import com.zenbefen.android.factory.bean.AnchorShowNotice;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.dialog.AnchorShow1Dialog;
import com.zenbefen.android.factory.dialog.AnchorShow1TipDialog;
import com.zenbefen.android.factory.engine.AnchorShowLiveEngine;
import com.zenbefen.android.factory.engine.AnchorShowWSManager;
import com.zenbefen.android.factory.fragment.AnchorMoreLiveFragment;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1FinishFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1FunctionPop;
import com.zenbefen.android.factory.popupwindow.AnchorShow1LiveMenuPop;
import com.zenbefen.android.factory.popupwindow.AnchorShow1LiveRecommendList;
import com.zenbefen.android.factory.popupwindow.AnchorShow1NoticeHistoryPop;
import com.zenbefen.android.factory.popupwindow.AnchorShow1NoticeInput;
import com.zenbefen.android.factory.popupwindow.AnchorShow1NoticePop;
import com.zenbefen.android.factory.util.AnchorAdFactory;
import com.zenbefen.android.factory.util.AnchorAuthorizeUtil;
import com.zenbefen.android.factory.util.AnchorShow1Counter;
import com.zenbefen.android.factory.util.AnchorShow1DataUtil;
import com.zenbefen.android.factory.util.AnchorShow1DlgManager;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShow1ListenerManager;
import com.zenbefen.android.factory.util.AnchorShow1SendGiftAnim;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FloatingPlayViewHelper;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.AnchorShow1ChatEditBox;
import com.zenbefen.android.factory.view.AnchorShow1DetailAnchorLiveTopView;
import com.zenbefen.android.factory.view.AnchorShow1DetailAnchorTopView;
import com.zenbefen.android.factory.view.AnchorShow1DetailAudienceTopView;
import com.zenbefen.android.factory.view.AnchorShow1DetailBottomView;
import com.zenbefen.android.factory.view.AnchorShow1DetailChatView;
import com.zenbefen.android.factory.view.AnchorShow1DetailControlView;
import com.zenbefen.android.factory.view.AnchorShowFavorView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.security.EncodeUtils;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ChatMessageSendListener so the chat edit box, wired up in initListener, delivers
 * typed text to sendMessage.
 */
public class ModAnchorShowStyle1DetailActivity extends BaseSimpleActivity implements AnchorShow1ChatEditBox.ChatMessageSendListener {

    private static final String TAG = "ModAnchorShowStyle1DetailActivity";

    /**
     * Outer container: the keyboard watcher scrolls it to lift the chat input, it is the parent
     * for the notice, history and input pops, and it is the target for the loading and failure
     * containers.
     */
    private FrameLayout root;
    //video
    private FrameLayout videoLayout;
    /**
     * One SurfaceView that both the engine player and the live pusher render into; onResume calls
     * changeSurface to hand it back to the player after the floating window used it.
     */
    private SurfaceView playerView;
    /**
     * Loading cover shown by showVideoData and hidden only when the player reports onPlayStart.
     */
    private ConstraintLayout waitingLayout;
    private ImageView detail_bg;
    //播放模式  true 表示 点播回看    false 表示直播，默认为直播
    protected boolean mIsLivePlay = true;

    /**
     * Goods list pop for the new live-delivery mode. It is created once, by showLiveDeliveryEnter
     * or setGoodsCount, and reloaded on later calls; onPause, onResume and onDestroy are forwarded
     * to it.
     */
    private AnchorShow1LiveRecommendList goodsListPop;
    /**
     * Single callback shared by every authorize and goods-count request. recommendInfo passes
     * false for isReloadCount, so a recommendation that arrives here does not start yet another
     * count request.
     */
    AnchorAuthorizeUtil.AuthorizeCallBack authorizeCallBack = new AnchorAuthorizeUtil.AuthorizeCallBack() {
        @Override
        public void recommendInfo(AnchorLiveGoodsBean recommend) {
            setRecommendInfo(recommend, false);
        }

        @Override
        public void goodsCount(int count) {
            setGoodsCount(count);
        }
    };
    /**
     * The three stubs hold the viewer, anchor and live-anchor top bars. The first two are inflated
     * only once, guarded by the flags their inflate listeners set.
     */
    private ViewStub detail_topview;
    private ViewStub detail_topview_anchor;
    private ViewStub detail_topview_anchor_live;
    private AnchorShow1DetailChatView chat_view;
    private AnchorShow1ChatEditBox detail_chatedit_view;
    private AnchorShow1DetailControlView detail_control_view;
    private AnchorShow1DetailBottomView detail_bottom_view;
    private AnchorShowFavorView detail_favor_view;
    /**
     * Gift animation driver bound to rl_view_gift_anim; showGiftAnim feeds it both socket gifts
     * and historical gifts.
     */
    protected AnchorShow1SendGiftAnim mSendGiftAnim;

    protected View rl_view_gift_anim;
    protected View view_gift_anim_b;
    protected View view_gift_anim_a;
    private TextView chat_warning;

    private AnchorShow1LiveMenuPop liveMenuPop;
    /**
     * Current detail model, replaced by setData2View and sellStateChange. Most handlers assume it
     * is set, and the sell checks treat null as "no shopping".
     */
    private AnchorShowBean detailBean;
    private TextView tvMoreLive;
    private ImageView ivGiftTrend, ivNoticeHistory;
    private FrameLayout logoLayout;
    private ImageView ivLogoPic;

    /**
     * One dialog instance, created on the first back press and reused afterwards; which factory
     * builds it depends on whether a pusher exists at that moment.
     */
    private AnchorShow1Dialog closeDialog;
    private AnchorShowUserInfo currentUserInfo;
    private String detailId;
    private View inflate_topview_anchor;
    private View inflate_topview_anchor_live;
    private View inflate_topview_audience;
    private AnchorShow1DetailAnchorTopView anchor_topview;
    private AnchorShow1DetailAnchorLiveTopView anchor_live_topview;
    private AnchorShow1DetailAudienceTopView audience_topview;
    private ImageView ivShoppingIcon, ivMyOrders;
    private TextView ivShoppingCount;
    private View ivShoppingRoot;
    private View liveGoodsRoot;
    private RoundedImageView liveGoodsIv;
    private TextView liveGoodsTitle;
    private TextView liveGoodsPrice;
    private TextView liveGoodsPrice2;
    private ImageView liveGoodsClose;

    /**
     * Guards initIM so the socket registration happens only once. onOpen sets it after the enter
     * notification is sent; the login callback and finish reset it so the next initIM registers
     * again.
     */
    private boolean isEnterRoom = false;
    private boolean isCurrentAnchor = false;
    /**
     * Time status of the previous render, -1 before the first one. A refresh that sees the same
     * status shows the "already latest" toast and skips re-rendering.
     */
    private int lastTimeStatus = -1;
    /**
     * True when the stream has ended but no play URL exists yet (for viewers, only if the live was
     * not closed by a socket message). It triggers the anchor tip dialog and suppresses new notice
     * pops.
     */
    private boolean isTranscoding = false;
    /**
     * Set by LIVE_CLOSE or MANAGER_STOP_LIVE. Once true, showNormalData shows the finish page
     * instead of playing, and notice pops are suppressed.
     */
    private boolean isLiveClose = false;
    private boolean isTopViewInflate = false;
    private boolean isTopAnchorInflate = false;
    private boolean isShowMirrorTip = false;
    private boolean isAllowReward = false;
    /**
     * Clear-screen toggle; the bottom menu and the live menu pop both flip it through
     * showOrHideChatView.
     */
    private boolean clearScreen = false;
    private AnchorShow1FunctionPop anchorShow1FunctionPop;
    /**
     * Set only in onPushStarted; passed to the host function pop each time it opens.
     */
    private boolean livePushStarted = false;
    private AnchorMoreLiveFragment moreLiveFragment;
    private AnchorShow1TipDialog transcodeTipDlg;
    /**
     * Mirrors the detail's auto-audit setting and the AUTO_CHECK_COMMENT notice. When true, sent
     * comments also go out over the socket and incoming text messages are shown; when false,
     * incoming text is filtered out and the chat is refreshed by the message timer instead.
     */
    private boolean isCommentDirctShow = true;
    /**
     * Starts from allow_comment; each CLOSE_COMMENT notice flips it, and button 0 checks it before
     * opening the chat input.
     */
    private boolean isAllowComment = true;
    private boolean newLiveDelivery = false;
    /**
     * Set before share, goBack and finish so leaving the page does not open the floating player;
     * onResume clears it. In onPause, a true value also leaves the player running rather than
     * pausing it.
     */
    private boolean notShowFloat = false;
    /**
     * Latest app foreground state from AppStateChangeReceiver; the floating player is shown only
     * while this is true.
     */
    private boolean foreground = true;
    private boolean needShowFloatVideo = true;
    private boolean openUnionPay = false;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private AppStateChangeReceiver receiver;

    private HgAliPlayer videoPlayer;
    private HgAliLivePusher livePusher;
    private FloatingPlayViewHelper floatingPlayView;

    /**
     * Created in onCreate with detailId. It drives the heart counter and the comment-poll timer,
     * which are stopped in onPause and onStop and restarted in onResume.
     */
    private AnchorShow1Counter counterManager;
    private AnchorShow1ListenerManager listenerManager;
    private ArrayList<AnchorShowNotice> mNoticeList;

    /**
     * Recomputed on every layout pass as a quarter of the screen height and used as the threshold
     * for "keyboard is up".
     */
    protected int keyBoardHeight = 0;
    /**
     * One-shot flag set by showChatView; the first layout pass with the keyboard up consumes it
     * and scrolls root once.
     */
    protected boolean shouldAdjustKeyboard = false;

    /**
     * Detects the soft keyboard by comparing the root view height with the bottom of the visible
     * frame. Example: height 2000 and visible bottom 1200 give keypadHeight 800; with
     * Variable.HEIGHT 2000 the threshold is 500, so the keyboard counts as up and the input
     * replaces the bottom bar.
     */
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);

            int screenHeight = root.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;
            if (detail_chatedit_view != null) {
                keyBoardHeight = Variable.HEIGHT / 4;
                if (keypadHeight > keyBoardHeight) { //键盘弹起
                    detail_chatedit_view.setVisibility(View.VISIBLE);
                    detail_bottom_view.setVisibility(View.GONE);

                    if (shouldAdjustKeyboard) {
                        // Flipped back to false so only the first layout pass after opening the
                        // input scrolls; later passes would otherwise keep adding to the scroll.
                        shouldAdjustKeyboard = !shouldAdjustKeyboard;
                        int[] location = new int[2];
                        detail_chatedit_view.getLocationInWindow(location);

                        // Distance the input's bottom edge sits below the visible frame. Example:
                        // input top 1700 and height 100 with visible bottom 1200 give 600, and
                        // root scrolls up by 600.
                        int position = location[1] + detail_chatedit_view.getHeight() - r.bottom;
                        root.scrollTo(0, position);
                    }
                } else {
                    detail_chatedit_view.setVisibility(View.GONE);
                    detail_bottom_view.setVisibility(View.VISIBLE);
                    // Undo any lift when the keyboard hides, so the page sits at its normal
                    // position again.
                    root.scrollTo(0, 0);
                }
            }
        }
    };
    /**
     * Heart poll period in ms; getModuleData replaces it with setHeartRequest_time seconds × 1000
     * when that value is positive.
     */
    private int heartInterval = 2000;
    /**
     * Running total from the counter's onUpdate; heartBubbles shows it on the bottom bar.
     */
    private int totalHeartNum = 0;
    /**
     * Comment-poll period in ms; defaults to 60 s and is overridden by refreshCommentList seconds
     * × 1000 when positive.
     */
    private int msgUpdateInterval = 60000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while watching or pushing a stream.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.anchorshow1_detail_layout);
        if (tintManager != null)
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));

        // These flags must be read before initViews, which picks icons, margins and the shopping
        // view from newLiveDelivery.
        newLiveDelivery = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/live_delivery_new", "0"), false);
        needShowFloatVideo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/allowSmallWindowPlayer", "1"), true);
        openUnionPay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/AnchorShow_Pay", "0"), false);
        // Order matters: the views must exist before initListener attaches handlers to them and
        // before getDetailData shows the loading layer and later renders into them.
        initBaseViews();
        initViews();
        initListener();
        getDetailData(false);

        // The saved mobile-data preference is passed to the network-change receiver.
        boolean isUse4G = SharedPreferenceService.getInstance(mContext).get("IS_USE_4G", false);

        listenerManager = new AnchorShow1ListenerManager(mContext);
        listenerManager.registerNetChangeReceiver(isUse4G);

        // Depends on detailId, which getModuleData has already set from the bundle.
        counterManager = new AnchorShow1Counter(mContext, api_data, detailId);

        // Registering with LoginUtil and EventUtil is undone in finish and onDestroy respectively.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);

        floatingPlayView = new FloatingPlayViewHelper(this);

        receiver = new AppStateChangeReceiver();
        // Listens for app foreground/background broadcasts to pause playback and hide the floating
        // player.
        registerAppStateChangeReceiver(receiver);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The page draws its own top bars, so the base action bar is hidden.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Activity id used in every request URL on this page; it comes from the "id" bundle extra.
        detailId = bundle.getString("id");

        // Example: a configured value of 3 gives heartInterval 3000; 0 or a negative value keeps
        // the 2000 ms default.
        int number = ConfigureUtils.getMultiNum(module_data, "setHeartRequest_time", 2);
        if (number > 0)
            heartInterval = number * 1000;

        isShowMirrorTip = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowMirrorAlert", "0"), false);
        isAllowReward = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isAllowReward", "0"), false);

        // Example: "30" becomes 30000 ms; a value of 0 or one that fails to convert keeps 60000
        // only if toInt yields a non-positive result.
        int commentMsg = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/refreshCommentList", "60"));
        if (commentMsg > 0)
            msgUpdateInterval = commentMsg * 1000;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it never reaches onBackPressed. A pushing anchor must
        // confirm, which ends the push; a viewer on a live stream must confirm before finish;
        // every other case goes straight to goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (livePusher != null) {
                if (closeDialog == null) {
                    // Confirming stops the push, reports status 2 and sends the close
                    // notification, all through stopPushAndFinish(true).
                    closeDialog = AnchorShow1DlgManager.getInstance().getPusherCloseDialog(mContext, new AnchorShow1Dialog.DialogEventClickListener() {
                        @Override
                        public void onSubmit() {
                            stopPushAndFinish(true);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                closeDialog.show();
            } else {
                // is_anchor 0 together with mIsLivePlay means a viewer watching status 1; replay
                // and preview viewers leave without a prompt.
                if (detailBean != null && detailBean.getIs_anchor() == 0 && mIsLivePlay) { //直播中非主播退出
                    if (closeDialog == null) {
                        closeDialog = AnchorShow1DlgManager.getInstance().getPlayCloseDialog(mContext, new AnchorShow1Dialog.DialogEventClickListener() {
                            @Override
                            public void onSubmit() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                    closeDialog.show();
                } else {
                    goBack();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        root = (FrameLayout) findViewById(R.id.anchorshow1_detail_root);
        videoLayout = (FrameLayout) findViewById(R.id.anchorshow1_detail_video_layout);
        playerView = (SurfaceView) findViewById(R.id.anchorshow1_detail_player_view);
        waitingLayout = (ConstraintLayout) findViewById(R.id.anchorshow1_detail_waiting_layout);

        detail_bg = (ImageView) findViewById(R.id.anchorshow1_detail_bg);
        RelativeLayout playView = (RelativeLayout) findViewById(R.id.anchorshow1_detail_play_view);

        detail_topview = (ViewStub) findViewById(R.id.anchorshow1_detail_topview);
        detail_topview_anchor = (ViewStub) findViewById(R.id.anchorshow1_detail_topview_anchor);
        detail_topview_anchor_live = (ViewStub) findViewById(R.id.anchorshow1_detail_topview_anchor_live);

        logoLayout = (FrameLayout) findViewById(R.id.anchorshow1_detail_logo_layout);
        ivLogoPic = (ImageView) findViewById(R.id.anchorshow1_detail_logo_pic);

        ivGiftTrend = (ImageView) findViewById(R.id.anchorshow1_gift_trend);
        ivNoticeHistory = (ImageView) findViewById(R.id.anchorshow1_notice_history);

        tvMoreLive = (TextView) findViewById(R.id.anchorshow1_pull_more);
        // setCompoundDrawables does not size the drawable, so its 5×9 dp bounds are set explicitly
        // first.
        if (newLiveDelivery) {
            Drawable more = ThemeUtil.getDrawable(R.drawable.ach1_live_top_more_icon);
            more.setBounds(0, 0, SizeUtils.dp2px(5), SizeUtils.dp2px(9));
            tvMoreLive.setCompoundDrawables(null, null, more, null);
        }
        chat_warning = (TextView) findViewById(R.id.anchorshow1_chat_warning);
        // Caps the announcement width at 79% of the screen, e.g. 853 px on a 1080 px wide screen.
        chat_warning.setMaxWidth((int) (Variable.WIDTH * 0.79)); //供聊天区域使用的宽度

        chat_view = (AnchorShow1DetailChatView) findViewById(R.id.anchorshow1_chat_view);
        chat_view.setModuleData(sign, module_data, api_data);
        detail_chatedit_view = (AnchorShow1ChatEditBox) findViewById(R.id.anchorshow1_detail_chatedit_view);
        detail_control_view = (AnchorShow1DetailControlView) findViewById(R.id.anchorshow1_detail_control_view);
        detail_bottom_view = (AnchorShow1DetailBottomView) findViewById(R.id.anchorshow1_detail_bottom_view);
        detail_bottom_view.setNewLiveDelivery(newLiveDelivery);
        detail_bottom_view.setIsAllowReward(isAllowReward);
        detail_favor_view = (AnchorShowFavorView) findViewById(R.id.anchorshow1_detail_favor_view);
        // The new-delivery layout moves the gift-rank icon 32 dp from its start edge and uses a
        // different image.
        if (newLiveDelivery) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivGiftTrend.getLayoutParams();
            layoutParams.setMarginStart(SizeUtils.dp2px(32));

            ThemeUtil.setImageResource(mContext, ivGiftTrend, R.drawable.ach1_live_top_gift_rank);
        } else {
            ThemeUtil.setImageResource(mContext, ivGiftTrend, R.drawable.anchorshow1_icon_gift_trend);
        }
        // Hidden entirely when rewards are off, so the gift ranking cannot be opened.
        ivGiftTrend.setVisibility(isAllowReward ? View.VISIBLE : View.GONE);

        // On notched screens the whole root is padded below the status bar; otherwise only the
        // play area is padded, so the video can extend under the bar.
        int statusBarHeight = ScreenUtil.getStatusBarHeight((Activity) mContext);
        if (actionBar != null && NotchScreenUtil.hasNotch(mContext)) {
            root.setPadding(0, statusBarHeight, 0, 0);
        } else {
            playView.setPadding(0, statusBarHeight, 0, 0);
        }

        // These flags let showNormalData and showAnchorData inflate each stub only once, since a
        // ViewStub is removed from the layout after inflation.
        detail_topview.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub viewStub, View view) {
                isTopViewInflate = true;
            }
        });

        detail_topview_anchor.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub viewStub, View view) {
                isTopAnchorInflate = true;
            }
        });

        // Makes the base class's loading layer transparent so the video area shows through while
        // data loads.
        mRequestLayout.setBackgroundColor(0x0);
        root.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutWatcher);
        rl_view_gift_anim = findViewById(R.id.rl_view_gift_anim);
        view_gift_anim_b = findViewById(R.id.view_gift_anim_b);
        view_gift_anim_a = findViewById(R.id.view_gift_anim_a);
        mSendGiftAnim = new AnchorShow1SendGiftAnim(mContext, rl_view_gift_anim);

        ivShoppingRoot = findViewById(R.id.live_delivery_shopping_enter_root);
        ivShoppingCount = (TextView) findViewById(R.id.live_delivery_shopping_count);

        ivShoppingIcon = (ImageView) findViewById(R.id.anchorshow1_shopping_mall);
        ivMyOrders = (ImageView) findViewById(R.id.anchorshow1_my_orders);
        // In new-delivery mode the regular shopping icon and orders icon are hidden and the field
        // is rebound to the delivery-mode icon. Every later visibility change, image load and the
        // click listener set in initListener then act on that icon, which is why initListener must
        // run after initViews.
        if (newLiveDelivery) {
            ivShoppingIcon.setVisibility(View.GONE);
            ivShoppingIcon = (ImageView) findViewById(R.id.anchorshow1_shopping_mall_live_delivery);
            ivMyOrders.setVisibility(View.GONE);
        }
        initRecommendGoods();
    }

    /**
     * Sets up the floating "recommended goods" card. Its tag holds the AnchorLiveGoodsBean on
     * screen, which the click handler opens and setRecommendInfo compares to skip a repeated push
     * of the same goods.
     */
    private void initRecommendGoods() {
        liveGoodsRoot = findViewById(R.id.live_goods_root);
        liveGoodsIv = (RoundedImageView) findViewById(R.id.live_goods_icon);
        ThemeUtil.setImageResource(liveGoodsIv, R.drawable.anchorshow1_usercenter_header_bg);

        liveGoodsTitle = (TextView) findViewById(R.id.live_goods_title);
        liveGoodsPrice = (TextView) findViewById(R.id.live_goods_price);
        liveGoodsPrice2 = (TextView) findViewById(R.id.live_goods_price2);
        liveGoodsClose = (ImageView) findViewById(R.id.live_goods_close);

        liveGoodsClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Closing only hides the card; because the duplicate check runs only while it is
                // visible, any later goods push shows it again.
                liveGoodsRoot.setVisibility(View.GONE);
            }
        });

        liveGoodsRoot.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                AnchorLiveGoodsBean bean = (AnchorLiveGoodsBean) liveGoodsRoot.getTag();
                // Opens the promote link only when one exists; a card without a URL does nothing
                // on tap.
                if (bean != null && !TextUtils.isEmpty(bean.getPromote_url())) {
                    Go2Util.goTo(mContext, "", bean.getPromote_url(), "", null);
                }
            }
        });
    }

    private void initListener() {
        // Bottom bar indices: 0 opens the chat input (or a toast when comments are closed), 1
        // toggles clear screen, 2 shares, 3 re-fetches with refresh, 4 opens host functions, 5
        // opens gifts and 6 opens the live menu.
        detail_bottom_view.setOnBottomViewListener(new AnchorShow1DetailBottomView.OnBottomViewListener() {
            @Override
            public void onBottomView(int view) {
                switch (view) {
                    case 0:
                        if (isAllowComment)
                            showChatView();
                        else
                            showToast("该评论已关闭");
                        break;
                    case 1:
                        showOrHideChatView();
                        break;
                    case 2:
                        // Set before leaving for the share page so onPause does not turn the trip
                        // into a floating player.
                        notShowFloat = true;
                        AnchorShow1GotoUtil.sharePage(mContext, sign, detailBean);
                        break;
                    case 3:
                        getDetailData(true);
                        break;
                    case 4:
                        showHostFuncPop();
                        break;
                    case 5:
                        // Gifts need a login; after a successful login the panel opens with the
                        // context the login callback passes in.
                        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            CustomToast.showToast(mContext, mContext.getString(R.string.spot_live_gift_login), 100);
                            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    AnchorShow1GotoUtil.goGift(context, sign, getSupportFragmentManager(), detailBean, openUnionPay);
                                }
                            });
                        } else {
                            AnchorShow1GotoUtil.goGift(mContext, sign, getSupportFragmentManager(), detailBean, openUnionPay);
                        }
                        break;
                    case 6:
                        showLiveMenuFuncPop();
                        break;
                }
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap is counted for the heart counter and immediately shows one heart
                // locally.
                if (counterManager != null) {
                    counterManager.addClickNum();
                }
                heartBubbles(1);
            }
        });

        detail_chatedit_view.setChatMessageSendListener(this);

        ivGiftTrend.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (detailBean != null)
                    AnchorShow1GotoUtil.showGiftTrendDialog(sign, getSupportFragmentManager(), detailBean);
            }
        });

        ivNoticeHistory.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The history pop loads the notice list for this activity.
                String url = ConfigureUtils.getUrl(api_data, "getAnnouncementList") + "&activity_id=" + detailId;
                AnchorShow1NoticeHistoryPop historyPop = new AnchorShow1NoticeHistoryPop(mContext);
                historyPop.setApiUrl(url);
                historyPop.showAtLocation(root, Gravity.CENTER, 0, 0);
                historyPop.show();
            }
        });

        tvMoreLive.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (detailBean != null) {
                    showMoreActivitiesDialog();
                }
            }
        });

        ivShoppingIcon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                showLiveDeliveryEnter(detailBean.getGoodsLink());
            }
        });
        ivMyOrders.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Orders also need a login; the order link is read from detailBean at the moment
                // the callback runs.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            showMyOrder(detailBean.getMyOrderLink());
                        }
                    });
                } else {
                    showMyOrder(detailBean.getMyOrderLink());
                }
            }
        });
    }

    /**
     * New-delivery mode uses the goods list pop, built once from the authorize H5 URL and reloaded
     * on later opens, then scrolled to the top. Otherwise the classic shopping dialog opens with
     * the goods link.
     */
    private void showLiveDeliveryEnter(String url) {
        if (newLiveDelivery) {
            if (goodsListPop == null) {
                goodsListPop = new AnchorShow1LiveRecommendList(this, sign);
                String authorizeUrl = AnchorAuthorizeUtil.getH5Url(detailBean);
                goodsListPop.initData(authorizeUrl);
            } else {
                goodsListPop.reload();
            }
            goodsListPop.showAtLocation(detail_bottom_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            goodsListPop.scrollTop();
        } else {
            showShoppingDialog(detailBean, url);
        }

    }

    /**
     * 展示购物车
     */
    private void showShoppingDialog(AnchorShowBean bean, final String url) {
        // Returns silently when there is no detail or goods link. The link is final so the login
        // callback can still use it after a deferred login.
        if (bean == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    AnchorShow1GotoUtil.showShoppingDialog(sign, getSupportFragmentManager(), url);
                }
            });
            return;
        }
        AnchorShow1GotoUtil.showShoppingDialog(sign, getSupportFragmentManager(), url);
    }

    /**
     * 展示我的订单
     */
    private void showMyOrder(String url) {
        // No login check here, because the orders click handler already performs one before
        // calling this.
        if (detailBean == null || TextUtils.isEmpty(url)) {
            return;
        }
        AnchorShow1GotoUtil.showShoppingDialog(sign, getSupportFragmentManager(), url);
    }

    /**
     * Without a token this first asks the user to log in. After a successful login isEnterRoom is
     * cleared so initIM registers again under the logged-in identity, or the detail is re-fetched
     * when no id is known yet.
     */
    private void showChatView() {
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, mContext.getString(R.string.anchorshow1_login), 100);
            LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    isEnterRoom = false;
                    if (detailBean != null && !TextUtils.isEmpty(detailBean.getId())) {
                        initIM(detailBean.getId());
                    } else {
                        getDetailData(true);
                    }
                }
            });
            return;
        }
        // Arms the keyboard watcher to scroll root once, so the input shows above the keyboard.
        shouldAdjustKeyboard = true;
        detail_bottom_view.setVisibility(View.GONE);
        if (detail_chatedit_view != null) {
            detail_chatedit_view.setVisibility(View.VISIBLE);
        }
        AnchorShowUtil.showViewSoftkeyborad(mActivity);
        // Focus is requested 400 ms later, after the keyboard request and the visibility change
        // have settled.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (detail_chatedit_view != null) {
                    detail_chatedit_view.requestEditFocus();
                }
            }
        }, 400);
    }

    /**
     * Only views currently VISIBLE are made INVISIBLE, and only INVISIBLE ones are restored. Views
     * that are GONE for other reasons, such as no goods card, no announcement or no shopping
     * entry, stay GONE through both toggles.
     */
    private void showOrHideChatView() {
        //切换显示样式
        clearScreen = !clearScreen;
        detail_bottom_view.showOrHideChatView(clearScreen);
        if (liveMenuPop != null) {
            liveMenuPop.setClearScreen(clearScreen);
        }
        if (clearScreen) {
            chat_view.setVisibility(View.INVISIBLE);
            if (liveGoodsRoot.getVisibility() == View.VISIBLE)
                liveGoodsRoot.setVisibility(View.INVISIBLE);
            if (chat_warning.getVisibility() == View.VISIBLE)
                chat_warning.setVisibility(View.INVISIBLE);
            if (ivShoppingRoot.getVisibility() == View.VISIBLE)
                ivShoppingRoot.setVisibility(View.INVISIBLE);
        } else {
            chat_view.setVisibility(View.VISIBLE);
            if (liveGoodsRoot.getVisibility() == View.INVISIBLE)
                liveGoodsRoot.setVisibility(View.VISIBLE);
            if (chat_warning.getVisibility() == View.INVISIBLE)
                chat_warning.setVisibility(View.VISIBLE);
            if (ivShoppingRoot.getVisibility() == View.INVISIBLE)
                ivShoppingRoot.setVisibility(View.VISIBLE);
        }

        // The playback control bar exists only for status 2 (replay), so it is toggled only then.
        if (detailBean.getTime_status() == 2) {
            if (clearScreen) {
                if (detail_control_view.getVisibility() == View.VISIBLE)
                    detail_control_view.setVisibility(View.INVISIBLE);
            } else {
                if (detail_control_view.getVisibility() == View.INVISIBLE)
                    detail_control_view.setVisibility(View.VISIBLE);
            }
        }

        // Top bars receive the inverse flag: true means show their extra content.
        if (audience_topview != null)
            audience_topview.showOrHideChatView(!clearScreen);

        if (anchor_topview != null)
            anchor_topview.showOrHideChatView(!clearScreen);
        if (anchor_live_topview != null) {
            anchor_live_topview.showOrHideChatView(!clearScreen);
        }
    }


    /**
     * The pop is built once and reused. Function 11 shares (setting notShowFloat like the
     * bottom-bar share), and function 12 toggles clear screen.
     */
    private void showLiveMenuFuncPop() {
        if (liveMenuPop == null) {
            liveMenuPop = new AnchorShow1LiveMenuPop(mContext);

            liveMenuPop.setAnchorShow1LiveMenuPopListener(new AnchorShow1LiveMenuPop.AnchorShow1LiveMenuPopListener() {
                @Override
                public void onFunctionClick(int function) {
                    liveMenuPop.dismiss();
                    switch (function) {
                        case 11:
                            notShowFloat = true;
                            AnchorShow1GotoUtil.sharePage(mContext, sign, detailBean);
                            break;
                        case 12:
                            showOrHideChatView();
                            break;
                    }
                }
            });
        }

        int[] location = new int[2];
        View anchor = detail_bottom_view.getMenuMore();
        anchor.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];

        // Gravity 0 means x and y are absolute screen coordinates; the pop opens 100 dp above the
        // more button. Example: button at y 1800 px on a 3x density screen gives y 1500.
        liveMenuPop.showAtLocation(anchor, 0, x, y - Util.dip2px(100));
        liveMenuPop.show();
    }


    /**
     * The pusher and mirror tips are captured only when the pop is first built; the push state is
     * refreshed on every open.
     */
    private void showHostFuncPop() {
        if (anchorShow1FunctionPop == null) {
            anchorShow1FunctionPop = new AnchorShow1FunctionPop(mContext);
            anchorShow1FunctionPop.setVideoPlay(livePusher);
            if (isShowMirrorTip && detailBean != null) {
                anchorShow1FunctionPop.setMirrorTip(detailBean.getMirrorTips());
            }
            anchorShow1FunctionPop.setOnFunctionClickListener(new AnchorShow1FunctionPop.OnFunctionClickListener() {
                @Override
                public void onFunctionClick(int fun) {
                    switch (fun) {
                        case 0: {
                            // Function 0 opens the notice input, and the text typed there is sent
                            // through sendNoticeMsg.
                            AnchorShow1DlgManager.getInstance().showNoticeInput(mContext, root, new AnchorShow1NoticeInput.OnActionListener() {
                                @Override
                                public void onSendAction(String content) {
                                    sendNoticeMsg(content);
                                }
                            });
                        }
                        break;
                    }
                }
            });
        }
        anchorShow1FunctionPop.setPushState(livePushStarted);
        anchorShow1FunctionPop.showAtView(detail_bottom_view.getHostMenu());
        anchorShow1FunctionPop.show();
    }


    /**
     * Transcoding tip: the dialog's back button runs goBack, and its "more" entry is visible only
     * to the anchor. The top bar's own back view, plus the anchor's more menu, are made invisible
     * so the dialog supplies the only way out.
     */
    private void showTipDialog() {
        if (transcodeTipDlg == null) {
            transcodeTipDlg = new AnchorShow1TipDialog(mContext);
            transcodeTipDlg.setOnDialogBtnClick(new AnchorShow1TipDialog.OnDialogClickListener() {
                @Override
                public void onBackClick() {
                    goBack();
                    transcodeTipDlg.dismiss();
                }

                @Override
                public void onMoreClick() {
                    transcodeTipDlg.showMorePop(detailBean.getId(), ModAnchorShowStyle1DetailActivity.this, api_data);
                }
            });
        }
        if (isCurrentAnchor) {
            if (anchor_topview != null) {
                Util.setVisibility(anchor_topview.getBackView(), View.INVISIBLE);
                Util.setVisibility(anchor_topview.getMoreMenu(), View.INVISIBLE);
            }
        } else {
            if (audience_topview != null) {
                Util.setVisibility(audience_topview.getBackView(), View.INVISIBLE);
            }
        }
        transcodeTipDlg.setMoreVisible(isCurrentAnchor);
        transcodeTipDlg.show();
    }

    /**
     * commitAllowingStateLoss lets the replace go through even if the state has already been
     * saved, where commit() would throw; this page can be reached from a delayed socket-triggered
     * refresh.
     */
    private void showFinishPage() {
        AnchorShowStyle1FinishFragment finishFragment = new AnchorShowStyle1FinishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("activityID", detailId);
        finishFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.anchorshow1_detail_extra_layout, finishFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * The cache key is the full URL, so refresh and non-refresh requests keep separate cached
     * copies. A valid response is saved under that key and rendered. An invalid token response
     * shows the failure container, and a network error renders the cached copy when one exists.
     */
    private void getDetailData(final boolean isRefresh) {
        mRequestLayout.setVisibility(View.VISIBLE);
        StringBuilder url = new StringBuilder(ConfigureUtils.getUrl(api_data, "getActivityDetail"));
        url.append("&id=").append(detailId);
        url.append("&client_sign=").append(Util.getDeviceToken(mContext));
        if (isRefresh) {
            url.append("&refresh=1");
        }
        final String detailUrl = url.toString();
        // Looked up before the request so the error path has a fallback; this local bean shadows
        // the field of the same name.
        final DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, detailUrl);

        LogUtil.i(TAG, "detailUrl -- " + detailUrl);

        mDataRequestUtil.request(detailUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!AnchorShowJsonUtil.dataTokenValid(mActivity, result, true)) {
                    showLoadingFailureContainer(false, root);
                    return;
                }
                LogUtil.i(TAG, result);
                Util.save(fdb, DBDetailBean.class, result, detailUrl);
                showContentView(false, root);
                setData2View(result, isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (detailBean != null) {
                    setData2View(detailBean.getData(), isRefresh);
                    showContentView(false, root);
                } else {
                    showLoadingFailureContainer(false, root);
                }
            }
        });
    }

    /**
     * Re-fetches the detail with refresh=1 after the seller turns live selling on or off. A
     * successful parse replaces detailBean and updates the shopping entry; on open, it also
     * re-runs the authorize flow that loads the goods card and count. Errors are ignored.
     */
    private void sellStateChange(final boolean isClose) {
        StringBuilder url = new StringBuilder(ConfigureUtils.getUrl(api_data, "getActivityDetail"));
        url.append("&id=").append(detailId);
        url.append("&client_sign=").append(Util.getDeviceToken(mContext));
        url.append("&refresh=1");
        mDataRequestUtil.request(url.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!AnchorShowJsonUtil.dataTokenValid(mActivity, result, true)) {
                    return;
                }
                AnchorShowBean tempDetailBean = AnchorShowJsonUtil.getAnchorShowDetail(result);
                if (tempDetailBean == null) {
                    return;
                }
                detailBean = tempDetailBean;
                sellEnterCheck();
                if (!isClose) {
                    sellContentCheck();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    /**
     * Loads the 10 newest notices; only the first one is considered for a pop, and parse failures
     * are only logged.
     */
    private void loadHistoryNotice() {
        StringBuilder url = new StringBuilder(ConfigureUtils.getUrl(api_data, "getAnnouncementList"));
        url.append("&activity_id=").append(detailId);
        url.append("&offset=0").append("&count=10");
        mDataRequestUtil.request(url.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    if (!AnchorShowJsonUtil.dataTokenValid(mActivity, result, false)) {
                        return;
                    }
                    mNoticeList = AnchorShowJsonUtil.getNoticeList(result);
                    showNotice(mNoticeList);
                } catch (Exception e) {
                    Util.logt(TAG, "loadHistoryNotice 失败：");
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Util.logt(TAG, "loadHistoryNotice 失败：" + error);
            }
        });
    }

    /**
     * The newest notice pops only once per identity: extra is the device token when logged out or
     * the user id when logged in. A local row with the same notice id, activity id and extra means
     * it was already shown (or recorded by filterMessage), so the pop is skipped; otherwise it
     * pops and a row is saved.
     */
    private void showNotice(ArrayList<AnchorShowNotice> list) {
        if (list != null && list.size() > 0) {
            AnchorShowNotice notice = list.get(0);
            String extra;
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                extra = Variable.DEVICE_TOKEN;
            } else {
                extra = Variable.SETTING_USER_ID;
            }

            String where = "id='" + escapeSqlValue(notice.getId()) + "'";
            where += " AND activity_id='" + escapeSqlValue(notice.getActivity_id()) + "'";
            where += " AND extra='" + escapeSqlValue(extra) + "'";
            List<AnchorShowNotice> e = fdb.findAllByWhere(AnchorShowNotice.class, where);

            if (e != null && e.size() > 0) {
                return;
            }

            AnchorShow1DlgManager.getInstance().showNoticePop(mContext, root, notice.getContent());
            notice.setExtra(extra);
            fdb.save(notice);
        }
    }

    // 为 SQL 字符串字面量转义单引号
    private static String escapeSqlValue(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Does nothing when no advertisement API is configured; otherwise requests the ad for this
     * page's placement key into the given root.
     */
    private void showAdView(String api, View root) {
        if(TextUtils.isEmpty(api)){
            return;
        }
        AnchorAdFactory.request(mContext, api, "zbxlivepage",root);
    }

    /**
     * 页面渲染工作
     */
    private void setData2View(String detail, boolean isRefresh) {
        //逻辑处理
        detailBean = AnchorShowJsonUtil.getAnchorShowDetail(detail);
        // An unparsable detail shows the failure container and leaves every other piece of state
        // as it was.
        if (detailBean == null) {
            showLoadingFailureContainer(false, root);
            return;
        }
        //执行IM登录
        initIM(detailBean.getId());

        isCurrentAnchor = detailBean.getIs_anchor() == 1;
        int timeStatus = detailBean.getTime_status();
        isCommentDirctShow = detailBean.isCommentAutoAudit();
        isAllowComment = ConvertUtils.toBoolean(detailBean.getAllow_comment(), true);
        // Runs before the refresh short-circuit below, so the shopping entry is updated even when
        // the status has not changed.
        sellEnterCheck();
        // Example: a refresh while status is still 1 after an earlier status-1 render only shows
        // the "already latest" toast; a refresh that finds status 2 goes on to re-render.
        if (isRefresh && lastTimeStatus != -1 && lastTimeStatus == timeStatus) {
            lastTimeStatus = timeStatus;
            CustomToast.showToast(mContext, mContext.getString(R.string.anchorshow1_is_lastest), 100);
            return;
        }

        detail_bottom_view.setTimeStatus(timeStatus).setIsAnchor(isCurrentAnchor);

        LogUtil.i(TAG, "isCurrentAnchor is " + isCurrentAnchor);

        //区分主播与观众
        if (isCurrentAnchor) {
            LogUtil.i(TAG, "showAnchorData 1");
            showAnchorData(timeStatus);
            //主播不能打赏
            if (detail_bottom_view != null) {
                detail_bottom_view.setIsAllowReward(false);
            }
        } else {
            LogUtil.i(TAG, "showAnchorData 0");
            showNormalData(timeStatus);
        }

        lastTimeStatus = timeStatus;
        setAnnouncement();
        chat_view.setData(detailBean);
        loadHistoryPresents();

        if (isTranscoding && isCurrentAnchor) {
            showTipDialog();
        }
        showLogoView();

        // A live anchor does not get the "more live" entry; every other role and status does.
        if (isCurrentAnchor && timeStatus == 1) {
            tvMoreLive.setVisibility(View.GONE);
        } else {
            tvMoreLive.setVisibility(View.VISIBLE);
        }

        // Timers, notice loading, pushing and ads run only on the first load; refreshes stop here
        // so they do not start them twice.
        if (isRefresh)
            return;

        startHeartCount();
        if (isCommentDirctShow) {
            stopMsgTimer();
        } else {
            startMsgTimer();
        }

        //加载公告
        if (timeStatus == 1) {
            if (!isCurrentAnchor) {
                loadHistoryNotice();
            }
        } else if (timeStatus == 2) {
            if (checkPlayUrl(detailBean.getPlay_stream_url())) {
                loadHistoryNotice();
            }
        } else {
            loadHistoryNotice();
        }

        // An anchor whose activity is live starts pushing straight away; showAnchorData has
        // already inflated the anchor top bar that startPush hides.
        if (detailBean.getIs_anchor() == 1 && detailBean.getTime_status() == 1) {
            startPush();
        }
        String api = ConfigureUtils.getUrl(api_data, "anchor_advertisement");
        showAdView(api,root);
    }

    /**
     * 主播数据展现
     *
     * @param timeStatus 直播时段状态
     */
    private void showAnchorData(int timeStatus) {
        // Status 1 is not handled here, because for an anchor startPush takes over. For status 2
        // with no play URL the replay is still transcoding, so the player is stopped and the cover
        // image shown instead.
        switch (timeStatus) {
            case 0:
                //直播预约
                showLiveParadeBg(detailBean, detail_bg);
                break;
            case 2:
                //直播结束， 点播
                mIsLivePlay = false;
                //视频转码中逻辑处理
                if (!checkPlayUrl(detailBean.getPlay_stream_url())) {
                    isTranscoding = true;
                    stopPlay();
                    Util.setVisibility(detail_bg, View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexpic(), detail_bg,
                            R.drawable.anchorshow_default_img, Variable.WIDTH, Variable.HEIGHT);
                } else {
                    //允许播放状态进入
                    isTranscoding = false;
                    showVideoData(mIsLivePlay);
                    Util.setVisibility(detail_bg, View.GONE);
                }
                break;
        }

        //顶部主播区域
        if (!isTopAnchorInflate) {
            LogUtil.i(TAG, "inflate anchor_topview");
            inflate_topview_anchor = detail_topview_anchor.inflate();
            anchor_topview = inflate_topview_anchor.findViewById(R.id.anchorshow1_detail_anchor_topview);
        }
        anchor_topview.setModuleData(sign, module_data, api_data).setActivity(this).setData(detailBean);
        inflate_topview_anchor.setVisibility(View.VISIBLE);
    }

    /**
     * 非主播数据展现
     *
     * @param timeStatus 直播时段状态
     */
    private void showNormalData(int timeStatus) {
        // For status 1 the cover is hidden first and shown again only when there is no play URL.
        // Status 2 with isLiveClose set shows the finish page and never starts playback.
        switch (timeStatus) {
            case 1: //直播中
                //允许播放状态进入
                mIsLivePlay = true;
                Util.setVisibility(detail_bg, View.GONE);

                if (!checkPlayUrl(detailBean.getPlay_stream_url())) {
                    Util.setVisibility(detail_bg, View.VISIBLE);
                    //视频转码中逻辑处理
                    ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexpic(), detail_bg,
                            R.drawable.anchorshow_default_img, Variable.WIDTH, Variable.HEIGHT);
                } else {
                    showVideoData(mIsLivePlay);
                }
                break;
            case 0:
                mIsLivePlay = false;
                //直播预约
                showLiveParadeBg(detailBean, detail_bg);
                break;
            case 2:
                //直播结束， 点播
                mIsLivePlay = false;
                if (isLiveClose) {
                    showFinishPage();
                }
                if (!checkPlayUrl(detailBean.getPlay_stream_url())) {
                    // A viewer whose live was closed by a socket message is not considered
                    // transcoding, so no tip dialog or notice suppression follows.
                    isTranscoding = !isLiveClose;
                    stopPlay();
                    Util.setVisibility(detail_bg, View.VISIBLE);
                    //视频转码中逻辑处理
                    ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexpic(), detail_bg,
                            R.drawable.anchorshow_default_img, Variable.WIDTH, Variable.HEIGHT);
                } else {
                    //允许播放状态进入
                    isTranscoding = false;
                    if (!isLiveClose) {
                        showVideoData(mIsLivePlay);
                    }
                    Util.setVisibility(detail_bg, View.GONE);
                }
                break;
        }
        //顶部观众区域
        if (!isTopViewInflate) {
            inflate_topview_audience = detail_topview.inflate();
            audience_topview = inflate_topview_audience.findViewById(R.id.anchorshow1_detail_audience_topview);
        }
        audience_topview.setModuleData(sign, module_data, api_data).setActivity(this).setData(detailBean);
        inflate_topview_audience.setVisibility(View.VISIBLE);
    }

    /**
     * 展示视频区域
     */
    private void showVideoData(boolean isPlayTime) {
        // The waiting cover stays until startPlay's onPlayStart. The player is created once and
        // reused for later URLs.
        waitingLayout.setVisibility(View.VISIBLE);
        if (videoPlayer == null) {
            initTencentLivePlayer(isPlayTime);
        }

        String playUrl = detailBean.getPlay_stream_url();
        if (videoPlayer != null) {
            startPlay(playUrl);
        }

        // Live playback has no seek bar; replay binds the control view to the player.
        if (isPlayTime) {
            detail_control_view.setVisibility(View.GONE);
        } else {
            detail_control_view.setVideoPlay(videoPlayer);
            detail_control_view.setVisibility(View.VISIBLE);
        }

        // Playback start is also the moment to load the goods card and count in new-delivery mode.
        sellContentCheck();
    }


    /**
     * The shopping icon follows the live-sell switch. Its root, which carries the count badge, is
     * shown only in new-delivery mode, and the orders icon is shown only when an order link
     * exists.
     */
    private void sellEnterCheck() {
        if (showLiveSellEnter()) {
            ivShoppingIcon.setVisibility(View.VISIBLE);
            ivShoppingRoot.setVisibility(newLiveDelivery ? View.VISIBLE : View.GONE);
            ImageLoaderUtil.loadingImg(mContext, detailBean.getGoodsPicUrl(), ivShoppingIcon, R.drawable.anchorshow1_icon_shopping);
        } else {
            ivShoppingIcon.setVisibility(View.GONE);
            ivShoppingRoot.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(detailBean.getMyOrderLink())) {
            Util.setVisibility(ivMyOrders, View.GONE);
        } else {
            Util.setVisibility(ivMyOrders, View.VISIBLE);
        }
    }

    /**
     * Only new-delivery mode fetches the authorization, recommendation and goods count; its
     * results come back through authorizeCallBack.
     */
    private void sellContentCheck() {
        if (newLiveDelivery && showLiveSellEnter()) {
            AnchorAuthorizeUtil.authorize(mContext, detailBean, authorizeCallBack);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setRecommendInfo(AnchorLiveGoodsBean recommend, boolean isReloadCount) {
        if (!showLiveSellEnter())
            return;
        if (isReloadCount) {
            AnchorAuthorizeUtil.getGoodsCount(mContext, detailBean, authorizeCallBack);
        }
        if (recommend == null) {
            liveGoodsRoot.setVisibility(View.GONE);
            return;
        }
        if (detailBean != null) {
            if (!detailBean.isOpenLiveSell()) {
                liveGoodsRoot.setVisibility(View.GONE);
                return;
            }
            if (detailBean.getTime_status() != 1) {
                liveGoodsRoot.setVisibility(View.GONE);
                return;
            }
        }
        if (TextUtils.equals(recommend.getOn_screen(), "0")) {
            liveGoodsRoot.setVisibility(View.GONE);
            return;
        }

        // When a card with the same goods id is already visible nothing changes. A different goods
        // id hides the card and shows it again 500 ms later with the new content.
        boolean wasDisplay = false;
        if (liveGoodsRoot.getVisibility() == View.VISIBLE) {
            AnchorLiveGoodsBean lastBean = (AnchorLiveGoodsBean) liveGoodsRoot.getTag();
            if (lastBean != null && TextUtils.equals(lastBean.getGoods_id(), recommend.getGoods_id())) {
                return;
            }
            wasDisplay = true;
            liveGoodsRoot.setVisibility(View.GONE);
        }

        String goods_price = recommend.getPrice();
        // A goods item without a price is not shown.
        if (TextUtils.isEmpty(goods_price)) {
            liveGoodsRoot.setVisibility(View.GONE);
            return;
        }

        liveGoodsTitle.setText(recommend.getGoods_name());
        String goods_image = recommend.getGoods_image();
        if (!TextUtils.isEmpty(goods_image)) {
            ImageLoaderUtil.loadingImg(mContext, goods_image, liveGoodsIv);
            liveGoodsIv.setVisibility(View.VISIBLE);
        } else {
            liveGoodsIv.setVisibility(View.GONE);
        }
        String price1 = goods_price;
        String price2 = "00";
        liveGoodsPrice2.setVisibility(View.VISIBLE);
        // The price splits into whole and fraction parts: "129.9" shows 129 and .9, while "99"
        // hides the fraction part. For "5." the split yields one element, so reading split[1]
        // throws, the fraction is hidden, and price1 keeps "5.".
        if (goods_price.contains(".")) {
            try {
                String[] split = goods_price.split("\\.");
                price2 = split[1];
                price1 = split[0];
            } catch (Exception e) {
                liveGoodsPrice2.setVisibility(View.GONE);
            }
        } else {
            liveGoodsPrice2.setVisibility(View.GONE);
        }
        liveGoodsPrice.setText(price1);
        liveGoodsPrice2.setText("." + price2);

        liveGoodsRoot.setTag(recommend);
        if (!wasDisplay) {
            liveGoodsRoot.setVisibility(View.VISIBLE);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveGoodsRoot.setVisibility(View.VISIBLE);
                }
            }, 500);
        }

    }

    /**
     * A count of 0 hides the shopping root and orders icon. A positive count shows the badge
     * number, and a negative count shows the root with no badge. Any non-zero count also prepares
     * or reloads the goods list pop.
     */
    private void setGoodsCount(final int count) {
        if (!showLiveSellEnter())
            return;
        if (detailBean != null) {
            if (count == 0) {
                ivShoppingRoot.setVisibility(View.GONE);
                Util.setVisibility(ivMyOrders, View.GONE);
            } else {
                ivShoppingRoot.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(detailBean.getMyOrderLink())) {
                    Util.setVisibility(ivMyOrders, View.GONE);
                } else {
                    Util.setVisibility(ivMyOrders, View.VISIBLE);
                }
                if (count > 0) {
                    ivShoppingCount.setText(String.valueOf(count));
                    ivShoppingCount.setVisibility(View.VISIBLE);
                } else {
                    ivShoppingCount.setVisibility(View.GONE);
                }
                if (goodsListPop == null) {
                    goodsListPop = new AnchorShow1LiveRecommendList(this, sign);
                    String authorizeUrl = AnchorAuthorizeUtil.getH5Url(detailBean);
                    goodsListPop.initData(authorizeUrl);
                } else {
                    goodsListPop.reload();
                }
            }

        } else {
            ivShoppingCount.setVisibility(View.GONE);
            ivShoppingRoot.setVisibility(View.GONE);
            Util.setVisibility(ivMyOrders, View.GONE);
        }

    }

    /**
     * The first call builds the fragment through the util and keeps it; later calls show that same
     * fragment again under the "moreActivity" tag.
     */
    private void showMoreActivitiesDialog() {
        if (moreLiveFragment == null) {
            moreLiveFragment = AnchorShow1GotoUtil.showMoreActivities(sign, getSupportFragmentManager(), detailBean.getAnchorId());
        } else {
            moreLiveFragment.show(getSupportFragmentManager(), "moreActivity");
        }
    }

    /**
     * Positions 1–4 place the logo in the top-left, top-right, bottom-left or bottom-right corner.
     * Any other value keeps the existing gravity, and when no layout params exist a 110×50 dp
     * default is used.
     */
    private void showLogoView() {
        if (detailBean.isOpenLogo()) {
            if (detailBean != null && detailBean.getLiveLogo() != null) {
                logoLayout.setVisibility(View.VISIBLE);
                int logoPosition = detailBean.getLogoPosition();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivLogoPic.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(Util.dip2px(110), Util.dip2px(50));
                }
                switch (logoPosition) {
                    case 1:
                        params.gravity = Gravity.START | Gravity.TOP;
                        ivLogoPic.setScaleType(ImageView.ScaleType.FIT_START);
                        break;
                    case 2:
                        params.gravity = Gravity.END | Gravity.TOP;
                        ivLogoPic.setScaleType(ImageView.ScaleType.FIT_END);
                        break;
                    case 3:
                        params.gravity = Gravity.START | Gravity.BOTTOM;
                        ivLogoPic.setScaleType(ImageView.ScaleType.FIT_START);
                        break;
                    case 4:
                        params.gravity = Gravity.END | Gravity.BOTTOM;
                        ivLogoPic.setScaleType(ImageView.ScaleType.FIT_END);
                        break;
                }
                ivLogoPic.setLayoutParams(params);
                ImageLoaderUtil.loadingImg(mContext, detailBean.getLiveLogo().getUrl(), ivLogoPic);
            }
        } else {
            logoLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 历史礼物展示
     */
    private void loadHistoryPresents() {
        // Fetches the last 5 entries of type "3" for the chat room and replays each one as a gift
        // animation; failures have no listener and are dropped.
        String url = ConfigureUtils.getUrl(api_data, "CommentList");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", detailBean.getChatroom_id());
        params.put("count", 5);
        params.put("type", "3");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                //处理数据
                ArrayList<AnchorShowGiftContentBean> giftContentBeans = AnchorShowJsonUtil.getGiftList(result);
                if (giftContentBeans != null && giftContentBeans.size() > 0) {
                    for (AnchorShowGiftContentBean bean : giftContentBeans) {
                        showGiftAnim(bean);
                    }
                }
            }
        }, null, params);
    }

    /******************    视频播放相关     ************************/

    private void initTencentLivePlayer(boolean mIsLivePlay) {
        // Updates the field from the parameter. Scale mode 1 is chosen when the detail's scaleMode
        // converts to a non-zero int, otherwise 0.
        this.mIsLivePlay = mIsLivePlay;
        videoPlayer = AnchorShowLiveEngine.getLivePlayer(mContext, playerView, mIsLivePlay);
        if (detailBean != null && ConvertUtils.toInt(detailBean.getScaleMode(), 0) != 0) {
            videoPlayer.setScaleMode(1);
        } else {
            videoPlayer.setScaleMode(0);
        }
        videoPlayer.setPlayListener(new HgAliPlayListener() {
            @Override
            public void onPlay(HgAliPlayerInfo player) {
                Util.logt(TAG, "onPlay:" + (player != null ? player.getTitle() : ""));
            }

            @Override
            public void onPause(HgAliPlayerInfo player) {
                Util.logt(TAG, "onPause:" + (player != null ? player.getTitle() : ""));
            }

            @Override
            public void onStop(HgAliPlayerInfo player) {
                Util.logt(TAG, "onStop:" + (player != null ? player.getTitle() : ""));
            }

            @Override
            public void onUpdateProgress(HgAliPlayerInfo player) {
                // Progress and completion go to the replay control view, which is bound to this
                // player only in replay mode.
                detail_control_view.onUpdateProgress(player);
            }

            @Override
            public void onCompletion(HgAliPlayerInfo player) {
                detail_control_view.onCompletion(player);
            }

            @Override
            public void onError(HgAliPlayerError error) {
                if (error != null) {
                    // Only error code 0 opens the disconnect dialog: its confirm button retries
                    // with tryPlay and its cancel button finishes the page. All other codes are
                    // ignored here.
                    if (error.getCode() == 0) {
                        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.anchorshow1_live_disconnect_remind_title), ResourceUtils.getString(R.string.anchorshow1_live_disconnect_remind_message), ResourceUtils.getString(R.string.anchorshow1_live_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                videoPlayer.tryPlay();
                            }
                        }, true, ResourceUtils.getString(R.string.anchorshow1_live_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        }, 0);
                    }
                }
            }
        });
    }


    /******************    即时通信相关     ************************/

    private HGIMCallback imCallback = new HGIMCallback() {
        // Drops messages once the activity is finishing, as well as empty messages and anything
        // filterMessage rejects. The sender is copied into an AnchorShowUserInfo, with id
        // defaulting to "0" and name and portrait to "", before dispatching on type.
        @Override
        public void onReceiveMessage(HGWsMessage message) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            if (message == null || message.getContent() == null)
                return;
            if (filterMessage(message))
                return;
            AnchorShowUserInfo userInfo = new AnchorShowUserInfo();
            HGWsUserInfo wsUserInfo = message.getContent().getUserInfo();
            if (wsUserInfo != null) {
                // When the message has no user info, the id is never set, which later makes
                // enter-room text fall back to the guest wording and skips leave-room handling.
                userInfo.setId(!Util.isEmpty(wsUserInfo.getUserId()) ? wsUserInfo.getUserId() : "0");
                userInfo.setName(!Util.isEmpty(wsUserInfo.getName()) ? wsUserInfo.getName() : "");
                userInfo.setPortrait(!Util.isEmpty(wsUserInfo.getPortrait()) ? wsUserInfo.getPortrait() : "");
            }

            HGWsMessageType type = message.getContent().getType();
            if (type == HGWsMessageType.TEXT) {
                chat_view.updateMessage(message);
            } else if (type == HGWsMessageType.NOTIFY) {
                HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage) message.getContent();
                HGWsMessageNotifyType notifyType = notifyMessage.getNotifyType();
                if (notifyType == HGWsMessageNotifyType.LIKE) {
                    //点赞
                } else if (notifyType == HGWsMessageNotifyType.SCENE_EFFECT) {
                    //礼物购买
                } else if (notifyType == HGWsMessageNotifyType.ENTER_ROOM) {
                    //进入直播间
                    if (!Util.isEmpty(userInfo.getId())) {
                        notifyMessage.setMessage(userInfo.getName() + " 进入直播间");
                    } else {
                        notifyMessage.setMessage("游客 进入直播间");
                    }
                    message.setContent(notifyMessage);
                    setEnterRoomData(message, userInfo);
                } else if (notifyType == HGWsMessageNotifyType.ROOM_FOLLOW) {
                    //关注主播
                    chat_view.updateMessage(message);
                } else if (notifyType == HGWsMessageNotifyType.ROOM_PRESENT) {
                    //直播间礼物
                    chat_view.updateMessage(message);
                } else if (notifyType == HGWsMessageNotifyType.LEAVE_ROOM) {
                    //离开直播间
                    if (!Util.isEmpty(userInfo.getId())) {
                        notifyMessage.setMessage(userInfo.getName() + " 退出直播间");
                        message.setContent(notifyMessage);
                        setLeaveRoomData(message, userInfo);
                    }
                } else if (notifyType == HGWsMessageNotifyType.CLOSE_COMMENT) {
                    // Each CLOSE_COMMENT notice flips the flag rather than setting it, so two
                    // notices restore the original state.
                    isAllowComment = !isAllowComment;
                } else if (notifyType == HGWsMessageNotifyType.LIVE_CLOSE) {
                    //直播结束
                    isLiveClose = true;
                    if (TextUtils.isEmpty(notifyMessage.getMessage())) {
                        notifyMessage.setMessage(getString(R.string.anchor_live_close));
                    }
                    message.setContent(notifyMessage);
                    chat_view.updateMessage(message);
                    // Viewers re-fetch after 1 s; by then isLiveClose is set, so showNormalData
                    // shows the finish page.
                    if (!isCurrentAnchor) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getDetailData(true);
                            }
                        }, 1000);
                    }
                } else if (notifyType == HGWsMessageNotifyType.HOST_PAUSE) {
                    //主播暂停 仅观众
                } else if (notifyType == HGWsMessageNotifyType.HOST_RESUME) {
                    //主播恢复 仅观众
                } else if (notifyType == HGWsMessageNotifyType.FORCE_CLOSE) {
                    //强制退出
                } else if (notifyType == HGWsMessageNotifyType.PUBLISH_NOTICE) {
                    //发布公告
                    if (!isTranscoding && !isLiveClose)
                        AnchorShow1DlgManager.getInstance().showNoticePop(mContext, root, notifyMessage.getMessage());
                } else if (notifyType == HGWsMessageNotifyType.SEND_GIFT) {
                    // Only gifts from a known sender are shown: the chat gets "<name> sent
                    // <gift>", and the animation gets the raw gift text with the sender's
                    // portrait.
                    if (!Util.isEmpty(userInfo.getId())) {
                        String msgStr = notifyMessage.getMessage();
                        String str = userInfo.getName() + "送出" + msgStr;
                        notifyMessage.setMessage(str);
                        message.setContent(notifyMessage);
                        setSendGiftMsgData(message, userInfo);
                        AnchorShowGiftContentBean gift = AnchorShow1DataUtil.getAnchorShowGiftContentBean(userInfo.getPortrait(), msgStr, notifyMessage.getGoodIcon(), notifyMessage.getGoodId(), userInfo.getId(), userInfo.getName());
                        showGiftAnim(gift);
                    }
                } else if (notifyType == HGWsMessageNotifyType.AUTO_CHECK_COMMENT) {
                    //直接显示
                    if (notifyMessage.isAutoAuditOpen()) {
                        isCommentDirctShow = true;
                        stopMsgTimer();
                    } else {
                        isCommentDirctShow = false;
                        startMsgTimer();
                    }
                } else if (notifyType == HGWsMessageNotifyType.MANAGER_STOP_LIVE) {
                    // A manager stop ends the anchor's push without finishing the page. Everyone
                    // then re-fetches after 1 s to render the closed state.
                    isLiveClose = true;
                    stopPushAndFinish(false);

                    //禁止直播
                    if (TextUtils.isEmpty(notifyMessage.getMessage())) {
                        notifyMessage.setMessage(getString(R.string.anchor_live_close));
                    }
                    message.setContent(notifyMessage);
                    chat_view.updateMessage(message);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getDetailData(true);
                        }
                    }, 1000);
                } else if (notifyType == HGWsMessageNotifyType.LIVE_OPEN) {
                    //开始直播
                    if (!isCurrentAnchor && message.getContent() != null) {
                        HGWsNotifyMessage message1 = (HGWsNotifyMessage) message.getContent();
                        AnchorShow1DlgManager.getInstance().showNoticePop(mContext, root, message1.getMessage(), "确认", new AnchorShow1NoticePop.OnNoticePopClickListener() {
                            @Override
                            public void onNoticePopClick() {
                                getDetailData(true);
                            }
                        });
                    }
                } else if (notifyType == HGWsMessageNotifyType.LIVE_GOODS_STATE_CHANGE) {
                    HGWsNotifyMessage message1 = (HGWsNotifyMessage) message.getContent();
                    AnchorLiveGoodsBean bean = new AnchorLiveGoodsBean();
                    bean.setGoods_image(message1.getGoods_image());
                    bean.setGoods_id(message1.getGoodId());
                    bean.setGoods_name(message1.getGoods_name());
                    bean.setPrice(message1.getGoods_price());
                    bean.setPromote_url(message1.getPromote_url());
                    String status = message1.getStatus();
                    // Statuses 0/1 show or hide the goods card, 2/3 clear it, 4/5 re-fetch the
                    // sell state, and 6 re-fetches the goods count. Every path asks for a fresh
                    // count except 4/5, which go through sellStateChange instead.
                    switch (status) {
                        case statusDismiss:
                        case statusOnScreen:
                            bean.setOn_screen(status);
                            setRecommendInfo(bean, true);
                            break;
                        case statusSoldOut:
                        case statusFromTheShelves:
                            setRecommendInfo(null, true);
                            break;
                        case statusClose:
                        case statusOpen:
                            sellStateChange(status.equals(statusClose));
                            break;
                        case statusAddNewGoods:
                            AnchorAuthorizeUtil.getGoodsCount(mContext, detailBean, authorizeCallBack);
                            break;
                    }
                }
            } else if (type == HGWsMessageType.GIFT) {
            }
        }

        @Override
        public void onOpen() {
            // The enter notification is sent once per registration. If sending fails the flag
            // stays false, so the next onOpen tries again.
            if (!isEnterRoom) {
                boolean enterRoom = AnchorShowWSManager.get().sendEnterRoomNotify();
                if (enterRoom) {
                    isEnterRoom = true;
                    Util.logt(TAG, "sendEnterRoomNotify 成功");
                } else {
                    Util.logt(TAG, "sendEnterRoomNotify 失败");
                }
            }
        }

        @Override
        public void onReconnect() {
            Util.logt(TAG, "==============onReconnect==============");
        }

        @Override
        public void onClosing(int code, String message) {
            Util.logt(TAG, "==============onClosing:" + message);
        }

        @Override
        public void onClosed(int code, String message) {
            Util.logt(TAG, "==============onClosed:" + message);
        }

        @Override
        public void onFailure(String error) {
            Util.logt(TAG, "==============onFailure:" + error);
        }
    };
    /**
     * These must stay final with literal initializers, because the goods status switch uses them
     * as case labels and that requires compile-time constants.
     */
    private final String statusDismiss = "0";
    private final String statusOnScreen = "1";
    private final String statusSoldOut = "2";
    private final String statusFromTheShelves = "3";
    private final String statusClose = "4";
    private final String statusOpen = "5";
    private final String statusAddNewGoods = "6";


    /**
     * Needs detailBean to be set, since it reads the room token from it. Logged-out users join as
     * id "-1" with the default guest name; the socket host comes from the api_data setting
     * "cloud_live_socket".
     */
    private void initIM(String activityId) {
        if (isEnterRoom) {
            return;
        }

        AnchorShowWSManager.get().init(mContext);
        AnchorShowWSManager.get().setEventListener(imCallback);
        String socket = ConfigureUtils.getMultiValue(api_data, "cloud_live_socket", "");
        AnchorShowWSManager.get().setWssServerHost(socket);

        currentUserInfo = new AnchorShowUserInfo();
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            currentUserInfo.setId("-1");
            currentUserInfo.setName(ResourceUtils.getString(R.string.anchorshow1_im_no_login_username));
            currentUserInfo.setPortrait("");
        } else {
            currentUserInfo.setId(Variable.SETTING_USER_ID);
            currentUserInfo.setName(Variable.SETTING_USER_NAME);
            if (Util.isEmpty(Variable.SETTING_USER_AVATAR)) {
                currentUserInfo.setPortrait("");
            } else {
                currentUserInfo.setPortrait(Variable.SETTING_USER_AVATAR);
            }
        }
        currentUserInfo.setToken(detailBean.getRongyun_token());
        AnchorShowWSManager.get().register(mContext, currentUserInfo, activityId);
    }

    /**
     * The announcement shows for 5 s and is then hidden on the UI thread.
     */
    private void setAnnouncement() {
        if (Util.isEmpty(detailBean.getAnnouncement_text())) {
            chat_warning.setVisibility(View.GONE);
        } else {
            chat_warning.setText(detailBean.getAnnouncement_text());
            chat_warning.setVisibility(View.VISIBLE);
            //倒计时关闭
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chat_warning.setVisibility(View.GONE);
                        }
                    });
                }
            }, 1000 * 5);
        }
    }

    /**
     * 展示礼物动效
     */
    private void showGiftAnim(AnchorShowGiftContentBean content) {
        // Gift animations are skipped entirely when rewards are disabled.
        if (content == null || !isAllowReward)
            return;
        mSendGiftAnim.addGift(true, null, content, 1);
    }


    /**
     * Returns true to drop a message. Text with user info is dropped while comments are moderated.
     * A PUBLISH_NOTICE carrying notice_id in its extra JSON is recorded locally for this identity,
     * so showNotice will not pop it again; one marked is_client_edit is dropped for the anchor. A
     * JSON error keeps the message.
     */
    private boolean filterMessage(HGWsMessage message) {
        HGWsMessageType type = message.getContent().getType();
        HGWsUserInfo userInfo = message.getContent().getUserInfo();
        if (userInfo != null) {
            if (type == HGWsMessageType.TEXT) {
                return !isCommentDirctShow;
            }
            if (type == HGWsMessageType.NOTIFY) {
                HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage) message.getContent();
                if (notifyMessage.getNotifyType() == HGWsMessageNotifyType.PUBLISH_NOTICE) {
                    String extra = notifyMessage.getExtra();
                    if (!Util.isEmpty(extra)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            String id = JsonUtil.parseJsonBykey(jsonObject, "notice_id");
                            if (!Util.isEmpty(id)) {
                                AnchorShowNotice notice = new AnchorShowNotice();
                                notice.setId(id);
                                notice.setActivity_id(detailId);
                                notice.setUser_id(userInfo.getUserId());
                                String extraInfo;
                                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                                    extraInfo = Variable.DEVICE_TOKEN;
                                } else {
                                    extraInfo = Variable.SETTING_USER_ID;
                                }
                                notice.setExtra(extraInfo);
                                fdb.save(notice);
                            }
                            boolean isClientEdit = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "is_client_edit"), false);
                            if (isClientEdit) {
                                if (isCurrentAnchor) {
                                    return true;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The content is URL-encoded into the query string; the response is ignored and failures are
     * only logged.
     */
    private void sendNoticeMsg(String title) {
        StringBuilder url = new StringBuilder(ConfigureUtils.getUrl(api_data, "createAnnouncement"));
        url.append("&activity_id=").append(detailId);
        url.append("&content=").append(EncodeUtils.urlEncode(title));
        mDataRequestUtil.request(url.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Util.logt(TAG, "sendNoticeMsg 失败：" + error);
            }
        });
    }

    private void setLeaveRoomData(HGWsMessage message, AnchorShowUserInfo user) {
        chat_view.updateMessage(message);
        // Audience lists change only while live (status 1), in the anchor live bar for the anchor
        // and in the viewer bar otherwise.
        if (detailBean.getTime_status() == 1) {
            if (isCurrentAnchor) {
                anchor_live_topview.updateAudience(false, user);
            } else {
                audience_topview.updateAudience(false, user);
            }
        }
    }

    /**
     * The live anchor bar takes priority over the anchor bar; the viewer bar is updated whenever
     * it exists.
     */
    private void setEnterRoomData(HGWsMessage message, AnchorShowUserInfo userInfo) {
        chat_view.updateMessage(message);
        if (audience_topview != null)
            audience_topview.updateAudience(true, userInfo);
        //当前是直播
        if (anchor_live_topview != null) {
            anchor_live_topview.updateAudience(true, userInfo);
        } else if (anchor_topview != null) {
            anchor_topview.updateAudience(true, userInfo);
        }
    }

    private void setSendGiftMsgData(HGWsMessage message, AnchorShowUserInfo userInfo) {
        chat_view.updateMessage(message);
    }


    /**
     * onPlayStart removes the waiting cover. Plain errors are only logged, while stream errors
     * open the retry/finish dialog.
     */
    private void startPlay(String url) {
        videoPlayer.onStartPlay(url, new HgAliPlayerCallback() {
            @Override
            public void onPlayStart() {
                waitingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(HgAliPlayerError error) {
                Util.logt(TAG, error.getMessage());
            }

            @Override
            public void onStreamError(HgAliPlayerError error) {
                Util.logt(TAG, error.getMessage());
                showPlayErrorDialog();
            }
        });
    }

    /**
     * Stops and releases the player but keeps the reference, so the null checks elsewhere still
     * see a player object.
     */
    private void stopPlay() {
        if (videoPlayer != null) {
            videoPlayer.onStopPlay();
            videoPlayer.releasePlay();
        }
    }

    private boolean checkPlayUrl(String url) {
        return !Util.isEmpty(url);
    }

    /**
     * Every counter update stores the running sum and plays the new hearts.
     */
    private void startHeartCount() {
        if (counterManager != null) {
            counterManager.startCount(heartInterval, new AnchorShow1Counter.OnHeartCountUpdate() {
                @Override
                public void onUpdate(int num, int sum) {
                    totalHeartNum = sum;
                    heartBubbles(num);
                }
            });
        }
    }

    /**
     * Clamps to 1–10 hearts, each posted after a random 0–999 ms delay so they do not all appear
     * at once. Example: 25 new likes show 10 hearts, and 0 shows none.
     */
    private void heartBubbles(int heartNum) {
        if (heartNum <= 0) return;
        if (heartNum > 10) heartNum = 10;
        if (detail_bottom_view == null || detail_favor_view == null) return;
        for (int i = 0; i < heartNum; i++) {
            double random = Math.random();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    detail_favor_view.addHeart();
                }
            }, (long) (random * 1000));
        }
        detail_bottom_view.setHeartNum(totalHeartNum);
    }

    /**
     * Each tick asks the chat view for newer messages of the current detail; it runs only while
     * comments are moderated.
     */
    private void startMsgTimer() {
        if (counterManager != null) {
            counterManager.startMsgTimer(msgUpdateInterval, new AnchorShow1Counter.OnMsgUpdateTrigger() {
                @Override
                public void onTrigger() {
                    if (chat_view != null)
                        chat_view.getNewMessage(detailBean);
                }
            });
        }
    }

    private void stopMsgTimer() {
        if (counterManager != null) {
            counterManager.stopMsgTimer();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
        super.onBackPressed();
    }

    /**
     * Sets notShowFloat and removes any floating window before leaving, so pausing on the way out
     * does not start a floating player.
     */
    @Override
    public void goBack() {
        notShowFloat = true;
        if (floatingPlayView != null)
            floatingPlayView.remove();
        super.goBack();
    }

    @Override
    protected void left2Right() {
    }

    /**
     * A right-to-left swipe opens the "more live" list unless it is already visible.
     */
    @Override
    protected void right2Left() {
        if (detailBean != null) {
            if (moreLiveFragment == null || !moreLiveFragment.isVisible()) {
                showMoreActivitiesDialog();
            }
        }
    }

    /**
     * The floating player is used only for a non-anchor viewer in new-delivery mode, with a player
     * and a non-preview status, when small-window play is allowed, notShowFloat is clear and live
     * selling is open.
     */
    private boolean showFloatPlayer() {
        if (videoPlayer == null)
            return false;
        if (!needShowFloatVideo)
            return false;
        if (notShowFloat)
            return false;
        if (!newLiveDelivery)
            return false;
        if (detailBean == null)
            return false;
        if (detailBean.getIs_anchor() == 1)
            return false;
        if (detailBean.getTime_status() == 0)
            return false;
        return showLiveSellEnter();
    }

    private boolean showLiveSellEnter() {
        if (detailBean == null)
            return false;
        if (!detailBean.isOpenLiveSell())
            return false;
        return true;
    }

    /**
     * The counters are stopped again here as well as in onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (counterManager != null) {
            counterManager.endCount();
            stopMsgTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (goodsListPop != null) {
            goodsListPop.onPause();
        }
        // When floating is allowed, the player keeps running and moves to the floating window.
        // Otherwise it is paused, unless notShowFloat is set. The pusher and counters pause in
        // both cases.
        if (showFloatPlayer()) {
            pauseToShowFloatPlayer();
        } else {
            if (videoPlayer != null && !notShowFloat) {
                videoPlayer.onPausePlay();
            }
        }
        if (livePusher != null) {
            livePusher.onPausePush();
        }
        if (counterManager != null) {
            counterManager.endCount();
            stopMsgTimer();
        }
    }

    /**
     * Runs 500 ms later and does nothing if this page is again on top. With overlay permission it
     * shows the floating player only if it is playing and the app is in the foreground. Without
     * it, it asks the new top activity for permission, floating and resuming on grant or pausing
     * on denial.
     */
    private void pauseToShowFloatPlayer() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity topActivity = BaseApplication.getInstance().getTopActivity();
                if (topActivity == mActivity)
                    return;
                if (PermissionUtils.checkPermission(mActivity)) {
                    if (videoPlayer.isPlaying() && foreground) {
                        floatingPlayView.show(videoPlayer, detailBean.getTime_status_text());
                    }
                } else {
                    PermissionUtils.requestPermission(topActivity, new OnPermissionResult() {
                        @Override
                        public void permissionResult(boolean isOpen) {
                            if (isOpen) {
                                if (foreground) {
                                    floatingPlayView.show(videoPlayer, detailBean.getTime_status_text());
                                    if (!videoPlayer.isPlaying()) {
                                        videoPlayer.onResumePlay();
                                    }
                                }
                            } else {
                                if (videoPlayer != null) {
                                    videoPlayer.onPausePlay();
                                }
                            }
                        }
                    });
                }
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (goodsListPop != null) {
            goodsListPop.onResume();
        }
        // Returning from the floating window rebinds the player to this page's surface, resumes it
        // and hides the window.
        if (showFloatPlayer()) {
            videoPlayer.changeSurface(playerView);
            if (!videoPlayer.isPlaying()) {
                videoPlayer.onResumePlay();
            }
            floatingPlayView.hide();
        } else {
            if (videoPlayer != null && !videoPlayer.isPlaying()) {
                videoPlayer.onResumePlay();
            }
        }
        notShowFloat = false;
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
        // With the replay control bar visible and its control selected, everything below is
        // skipped: the pusher resume, the counters and notice loading.
        if (detail_control_view.getVisibility() == View.VISIBLE && detail_control_view.detail_video_control.isSelected()) {
            return;
        } else {
            if (livePusher != null) {
                livePusher.onResumePush();
            }
        }
        // Counters, polling and notice loading restart here with the same rules as the first
        // render in setData2View.
        if (detailBean != null) {
            startHeartCount();
            if (isCommentDirctShow) {
                stopMsgTimer();
            } else {
                startMsgTimer();
            }
        }

        //加载公告
        if (detailBean != null) {
            if (detailBean.getTime_status() == 1) {
                if (!isCurrentAnchor) {
                    loadHistoryNotice();
                }
            } else if (detailBean.getTime_status() == 2) {
                if (checkPlayUrl(detailBean.getPlay_stream_url())) {
                    loadHistoryNotice();
                }
            } else {
                loadHistoryNotice();
            }
        }
    }

    /**
     * Must run after showAnchorData, which inflated the anchor top bar hidden here. The status is
     * forced to 1 locally. If no pusher can be created, the method returns after swapping the top
     * bars; otherwise it stops any player, shows the shopping entry and starts pushing to the push
     * URL.
     */
    public void startPush() {
        inflate_topview_anchor.setVisibility(View.GONE);
        inflate_topview_anchor_live = detail_topview_anchor_live.inflate();
        anchor_live_topview = inflate_topview_anchor_live.findViewById(R.id.anchorshow1_detail_topview_anchor_live_topview);
        anchor_live_topview.setActivity(this).setData(detailBean, 0);
        inflate_topview_anchor_live.setVisibility(View.VISIBLE);

        detailBean.setTime_status(1);

        livePusher = AnchorShowLiveEngine.getLivePusher(mContext, playerView);
        if (livePusher == null) {
            return;
        }

        if (videoPlayer != null) {
            videoPlayer.onStopPlay();
            videoPlayer.releasePlay();
        }

        Util.setVisibility(detail_bg, View.GONE);

        if (detailBean.isOpenLiveSell()) {
            if (newLiveDelivery) {
                ivShoppingIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, detailBean.getGoodsPicUrl(), ivShoppingIcon, R.drawable.anchorshow1_icon_shopping);
                AnchorAuthorizeUtil.authorize(mContext, detailBean, authorizeCallBack);
            } else {
                ivShoppingIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, detailBean.getGoodsPicUrl(), ivShoppingIcon, R.drawable.anchorshow1_icon_shopping);
            }
        } else {
            ivShoppingIcon.setVisibility(View.GONE);
            Util.setVisibility(ivMyOrders, View.GONE);
        }

        //播放推流视频
        livePusher.onStartPush(detailBean.getPush_stream_url(), new HgAliPusherCallback() {

            @Override
            public void onPushStarted() {
                // Once the push is running, status 1 is reported to the server; only after that
                // succeeds does the room get the live-open notice.
                livePushStarted = true;
                String url = ConfigureUtils.getUrl(api_data, "setActivityTimeStatus");
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity_id", detailId);
                params.put("time_status", "1");
                mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        sendStartMessage();
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {

                    }
                }, params);
            }

            // Push errors and connection failures both lead to the reconnect dialog.
            @Override
            public void onError(HgAliPlayerError error) {
                showDisconnectDialog();
            }

            @Override
            public void onConnectFail() {
                showDisconnectDialog();
            }

        });
    }


    /**
     * With no detail yet it can only finish. A live anchor reports status 2 without waiting for
     * the reply and stops and releases the pusher. When isClose is true, the live-close notice
     * goes out before finish; the local status is not changed, so the second check sees the same
     * value.
     */
    public void stopPushAndFinish(boolean isClose) {
        if (detailBean == null) {
            if (isClose)
                finish();
            return;
        }
        //结束推流，刷新页面状态
        if (isCurrentAnchor && detailBean.getTime_status() == 1) {
            String url = ConfigureUtils.getUrl(api_data, "setActivityTimeStatus");
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity_id", detailId);
            params.put("time_status", "2");
            mDataRequestUtil.post(url, null, null, params);
            livePusher.onStopPush();
            livePusher.releasePush();
        }
        if (isClose) {
            if (isCurrentAnchor && detailBean.getTime_status() == 1) { //主播主动关闭时才发送
                AnchorShowWSManager.get().sendLiveCloseNotify();
            }
            finish();
        }
    }


    /**
     * Confirming restarts recording on the same pusher; cancelling finishes the page.
     */
    public void showDisconnectDialog() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_title), ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_title), ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                livePusher.startRecord();
            }
        }, ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Confirming retries the player with tryPlay; cancelling finishes the page.
     */
    public void showPlayErrorDialog() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_title), ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_title), ResourceUtils.getString(R.string.dialog_ok), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                videoPlayer.tryPlay();
            }
        }, ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Same retry/finish pattern as the disconnect dialog, with the video-encode title.
     */
    public void showVideoEncodeDialog() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.anchorshow1_push_video_encode_remind_title), ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_message), ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                livePusher.startRecord();
            }
        }, ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Same retry/finish pattern as the disconnect dialog, with the audio-encode title.
     */
    public void showAudioEncodeDialog() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.anchorshow1_push_audio_encode_remind_title), ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_message), ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                livePusher.startRecord();
            }
        }, ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * With live_notice_show on, the preview image is used first, then the cover, then the default
     * drawable; with it off, the cover and then the default.
     */
    private void showLiveParadeBg(AnchorShowBean detailBean, ImageView bgView) {
        Util.setVisibility(bgView, View.VISIBLE);
        boolean live_notice_show = ConvertUtils.toBoolean(detailBean.getLive_notice_show());
        if (live_notice_show) {
            if (!Util.isEmpty(detailBean.getLive_notice_image())) {
                ImageLoaderUtil.loadingImg(mContext, detailBean.getLive_notice_image(), bgView,
                        R.drawable.anchorshow_default_img, Variable.WIDTH, Variable.HEIGHT);
            } else if (!Util.isEmpty(detailBean.getIndexpic())) {
                ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexpic(), bgView, R.drawable.anchorshow_default_img);
            } else {
                ImageLoaderUtil.loadingImg(mContext, R.drawable.anchorshow_default_img, bgView, R.drawable.anchorshow_default_img);
            }
        } else {
            if (!Util.isEmpty(detailBean.getIndexpic())) {
                ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexpic(), bgView, R.drawable.anchorshow_default_img);
            } else {
                ImageLoaderUtil.loadingImg(mContext, R.drawable.anchorshow_default_img, bgView, R.drawable.anchorshow_default_img);
            }
        }
    }

    /**
     * In direct-show mode the comment is also broadcast over the socket for instant display. It is
     * always posted to the server; in moderated mode the server's status_msg, if any, is shown as
     * a toast. An empty avatar is normalized to "" on the shared Variable first.
     */
    @Override
    public void sendMessage(String msg) {
        if (isCommentDirctShow) {
            HGWsMessage message = new HGWsMessage();
            HGWsTextMessage text = new HGWsTextMessage();
            text.setContent(msg);
            text.setChat(true);
            if (Util.isEmpty(Variable.SETTING_USER_AVATAR)) {
                Variable.SETTING_USER_AVATAR = "";
            }
            HGWsUserInfo userInfo = new HGWsUserInfo(Variable.SETTING_USER_ID, Variable.SETTING_USER_NAME, Variable.SETTING_USER_AVATAR);
            text.setUserInfo(userInfo);
            message.setContent(text);
            AnchorShowWSManager.get().sendGroupMessage(message);
        }

        String url = ConfigureUtils.getUrl(api_data, "CreateComment");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", detailId);
        params.put("content", msg);
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!isCommentDirctShow) {
                    if (ValidateHelper.isHogeValidData(mContext, result, false)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            if (jsonObject1 != null && jsonObject1.has("status_msg")) {
                                String status = JsonUtil.parseJsonBykey(jsonObject1, "status_msg");
                                if (!TextUtils.isEmpty(status)) {
                                    ToastUtil.showToast(mContext, status);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, null, params);
    }


    @Override
    public void finish() {
        // Set before super.finish so the pause that follows does not open the floating player.
        notShowFloat = true;
        super.finish();
        if (floatingPlayView != null)
            floatingPlayView.remove();
        listenerManager.unregisterNetChangeReceiver();
        LoginUtil.getInstance(mContext).unregister(this);
        stopPlay();
        // The leave notice is sent and isEnterRoom cleared at once, while unregister runs 100 ms
        // later, after the leave notice call.
        AnchorShowWSManager.get().sendLeaveRoomNotify();
        isEnterRoom = false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnchorShowWSManager.get().unregister();
            }
        }, 100);
    }

    /**
     * Releases the goods pop, the app-state receiver and the event-bus registration made in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        if (goodsListPop != null) {
            goodsListPop.onDestroy();
        }
        unRegisterAppStateChangeReceiver(receiver);
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // A gift bought elsewhere arrives as a Bundle and is relayed to the room through the
        // socket manager.
        if (EventUtil.isEvent(event, sign, "send_gift_msg")) {
            //增加礼物的消息
            Bundle bundle = (Bundle) event.object;

            String good_name = bundle.getString("goods_name");
            String goods_icon = bundle.getString("goods_icon");
            String goods_id = bundle.getString("goods_id");
            String goods_icon_host = bundle.getString("goods_icon_host");
            String goods_icon_dir = bundle.getString("goods_icon_dir");
            String goods_icon_filepath = bundle.getString("goods_icon_filepath");
            String goods_icon_filename = bundle.getString("goods_icon_filename");
            String goods_icon_imgwidth = bundle.getString("goods_icon_imgwidth");
            String goods_icon_imgheight = bundle.getString("goods_icon_imgheight");
            AnchorShowWSManager.get().sendGIftMsgNotify(good_name, goods_icon, goods_id, goods_icon_host, goods_icon_dir, goods_icon_filepath, goods_icon_filename, goods_icon_imgwidth, goods_icon_imgheight);
        }
        if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action)) {

        } else if (TextUtils.equals("event_follow_anchor", event.action)) {
            //已关注
            int is_care = ((Boolean) event.object) ? 1 : 0;
            if (detailBean != null) {
                detailBean.setIs_care(is_care);
            }
            if (audience_topview != null)
                audience_topview.setData(detailBean);
        }
    }


    /**
     * Reads "foreground", defaulting to false. On going to the background it pauses a playing
     * player and hides the floating window if floating applies.
     */
    public class AppStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            foreground = intent.getBooleanExtra("foreground", false);
            if (!foreground) {
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    videoPlayer.onPausePlay();
                }
                if (showFloatPlayer()) {
                    floatingPlayView.hide();
                }
            }
        }
    }

    /**
     * Builds the LIVE_OPEN notice with the anchor's identity, which viewers receive in imCallback
     * as a refresh prompt.
     */
    private void sendStartMessage() {
        HGWsMessage message = new HGWsMessage();
        HGWsNotifyMessage notifyMessage = new HGWsNotifyMessage();
        notifyMessage.setNotifyType(HGWsMessageNotifyType.LIVE_OPEN);
        notifyMessage.setMessage("直播开始啦，请刷新~");
        if (Util.isEmpty(Variable.SETTING_USER_AVATAR)) {
            Variable.SETTING_USER_AVATAR = "";
        }
        HGWsUserInfo userInfo = new HGWsUserInfo(Variable.SETTING_USER_ID, Variable.SETTING_USER_NAME, Variable.SETTING_USER_AVATAR);
        notifyMessage.setUserInfo(userInfo);
        message.setContent(notifyMessage);
        AnchorShowWSManager.get().sendLiveOpenNotify(message);
    }
}
