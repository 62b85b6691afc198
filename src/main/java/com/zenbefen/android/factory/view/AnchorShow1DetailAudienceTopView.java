/*
 * Builds the top overlay of an anchor show detail screen: anchor avatar and name, a status badge,
 * an audience count, an optional start time and reminder button, a follow icon and, for live
 * shows, a horizontal row of audience avatars. Callers configure it with setModuleData and
 * setActivity, then pass the show bean to setData; the click handlers read the bean, the activity
 * and the api map, so these calls must come first. The bean's time status (0 notice, 1 live, 2
 * recording) decides which widgets show and whether the audience list is fetched. Reminder and
 * follow clicks need a user token, go through login otherwise, post to URLs looked up in the api
 * map, and restyle their buttons from the response. updateAudience keeps the count and list in
 * step with room join and leave events.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.ModAnchorShowStyle1DetailActivity;
import com.zenbefen.android.factory.adapter.AnchorShow1DetailAudienceAdapter;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.dialog.AnchorShow1Dialog;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the inflated layout as its only child and drives every widget from one AnchorShowBean,
 * keeping follow state and the reminder dialog as fields.
 */
public class AnchorShow1DetailAudienceTopView extends FrameLayout {

    private static final String TAG = "AnchorShow1DetailAudienceTopView";
    /**
     * Key looked up in api_data to find the endpoint that switches the show reminder on or off.
     */
    private static final String KEY_REMIND = "anchorShowRemind";

    protected Context mContext;
    protected View root_view;

    /**
     * Module configuration map; showOrder(boolean) reads attrs/openRemind from it to decide
     * whether the reminder button may appear.
     */
    private Map<String,String> module_data;
    /**
     * Maps endpoint keys such as ChatroomInfo, anchor_care and anchor_cancelCare to URLs through
     * ConfigureUtils.getUrl.
     */
    private Map<String,String> api_data;
    /**
     * Passed to the login flow and the anchor info dialog.
     */
    private String sign;

    private AnchorShowBean detailBean;
    /**
     * Pixel sizes from 7 dp and 9 dp, computed in init before initView uses them for the two count
     * labels.
     */
    private int iconWidth,iconHeight;
    /**
     * Local follow state, set from the bean's is_care in setData and flipped after each successful
     * follow or unfollow response.
     */
    private boolean isFollowed = false;
    //主播信息
    private ImageView detail_back;
    private RelativeLayout anchorshow1_detail_anchor_view;
    private CircleImageView detail_anchor_avatar;
    private View detail_anchor_member_sign;
    private TextView detail_anchor_name;
    //status view
    private LinearLayout detail_video_status_view;
    private View detail_video_status_sign;
    private TextView detail_video_status_tv;
    private LinearLayout detail_audience_time_view;
    private TextView detail_audience_time_num;
    private TextView detail_audience_time_data;
    //预约
    private TextView tvOrder;
    private ImageView ivFollow;

    private TextView audience_num;
    //观众列表
    private RecyclerView detail_audience_rv;
    /**
     * Created only by initAudienceView, which runs for status 1, so it stays null for other
     * statuses and updateAudience checks for that.
     */
    private AnchorShow1DetailAudienceAdapter audienceAdapter;
    //Activity ref
    protected ModAnchorShowStyle1DetailActivity mActivity;
    /**
     * Built on the first back click while live and reused after that.
     */
    private AnchorShow1Dialog closeDialog;

    public AnchorShow1DetailAudienceTopView(@NonNull Context context) {
        this(context,null);
    }

    public AnchorShow1DetailAudienceTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so every instance stores its context and inflates its
     * layout.
     */
    public AnchorShow1DetailAudienceTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        init();
    }

    /**
     * Returns this for chaining; call it before setData, because showOrder reads module_data and
     * the network calls read api_data.
     */
    public AnchorShow1DetailAudienceTopView setModuleData(String sign, Map<String, String> module_data,Map<String,String> api_data) {
        this.sign = sign;
        this.module_data = module_data;
        this.api_data=api_data;
        return this;
    }

    /**
     * The activity supplies the fragment manager for the anchor dialog and goBack for leaving, so
     * it must be set before any click.
     */
    public AnchorShow1DetailAudienceTopView setActivity(ModAnchorShowStyle1DetailActivity mActivity) {
        this.mActivity = mActivity;
        return this;
    }

    protected void init(){
        // Inflated with a null parent, so the root's own layout attributes are not applied;
        // addView then gives it this frame's default layout params.
        root_view= LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_detail_video_topview,null);
        iconWidth = SizeUtils.dp2px(7);
        iconHeight = SizeUtils.dp2px(9);
        addView(root_view);
        // Views must be found before initListener attaches handlers to them.
        initView();
        initListener();
    }

    private void initView(){
        detail_back=(ImageView)root_view.findViewById(R.id.anchorshow1_detail_back);
        anchorshow1_detail_anchor_view = root_view.findViewById(R.id.anchorshow1_detail_anchor_view);
        detail_anchor_avatar=(CircleImageView) root_view.findViewById(R.id.anchorshow1_detail_anchor_avatar);
        detail_anchor_member_sign=root_view.findViewById(R.id.anchorshow1_detail_anchor_member_sign);
        detail_anchor_name=(TextView)root_view.findViewById(R.id.anchorshow1_detail_anchor_name);
        detail_video_status_view = root_view.findViewById(R.id.anchorshow1_detail_video_status_view);
        detail_video_status_sign = root_view.findViewById(R.id.anchorshow1_detail_video_status_sign);
        detail_video_status_tv=(TextView)root_view.findViewById(R.id.anchorshow1_detail_video_status_tv);

        detail_audience_time_view = root_view.findViewById(R.id.anchorshow1_audience_time_view);
        detail_audience_time_num=(TextView)root_view.findViewById(R.id.anchorshow1_audience_time_num);
        detail_audience_time_data=(TextView)root_view.findViewById(R.id.anchorshow1_audience_time_data);
        tvOrder = root_view.findViewById(R.id.tv_order);
        ivFollow = root_view.findViewById(R.id.anchorshow1_detail_anchor_follow);

        audience_num=(TextView)root_view.findViewById(R.id.anchorshow1_audience_num);
        detail_audience_rv=(RecyclerView) root_view.findViewById(R.id.anchorshow1_detail_audience_rv);

        // Both count labels get the same iconWidth and iconHeight, so their icons stay the same
        // size.
        Util.setCompoundDrawables(detail_audience_time_num,iconWidth,iconHeight,0);
        Util.setCompoundDrawables(audience_num,iconWidth,iconHeight,0);
    }

    private void initListener(){
        anchorshow1_detail_anchor_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens the anchor info dialog using the bean's anchor id and the user detail that
                // AnchorShowDataUtil builds from the bean; it needs setActivity and setData first.
                AnchorShow1GotoUtil.showAnchorInfoDialog(sign,mActivity.getSupportFragmentManager(),detailBean.getAnchorId(),AnchorShowDataUtil.loadUserDetail(detailBean));
            }
        });
        detail_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //如果正在直播则弹框显示提示
                if(detailBean.getTime_status()==1){
                    // Creating the dialog once means its show listener is attached once and
                    // repeated back taps reuse it.
                    if(closeDialog==null){
                        closeDialog = getPlayCloseDialog(mContext);
                    }
                    closeDialog.show();
                }else{
                    mActivity.goBack();
                }
            }
        });

        tvOrder.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // An empty token means nobody is logged in; the login callback here does nothing,
                // so the user has to tap again after logging in.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                        }
                    });
                } else {
                    orderAnchorShow(detailBean);
                }
            }
        });
        ivFollow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Two login checks: with no token the user logs in and nothing else happens, and
                // with a token but no member info the follow runs from the login success callback.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    //未登录先登录
                    LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                        }
                    });
                } else {
                    if (!MemberManager.isUserLogin()) {
                        //没有会员信息
                        LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                followAction();
                            }
                        });
                    } else {
                        followAction();
                    }
                }
            }
        });
    }

    /**
     * Uses INVISIBLE rather than GONE so hidden widgets keep their space and the layout does not
     * shift; for each status it toggles only the widgets that setData made visible.
     */
    public void showOrHideChatView(boolean isShow){
        if(isShow){
            Util.setVisibility(anchorshow1_detail_anchor_view, VISIBLE);
        }else{
            Util.setVisibility(anchorshow1_detail_anchor_view, INVISIBLE);
        }
        switch (detailBean.getTime_status()) {
            case 0:
                if(isShow){
                    Util.setVisibility(detail_audience_time_view, VISIBLE);
                }else{
                    Util.setVisibility(detail_audience_time_view, INVISIBLE);
                }
                break;
            case 1:
                if(isShow){
                    Util.setVisibility(audience_num, VISIBLE);
                    Util.setVisibility(detail_audience_rv, VISIBLE);
                }else{
                    Util.setVisibility(audience_num, INVISIBLE);
                    Util.setVisibility(detail_audience_rv, INVISIBLE);
                }
                break;
            // Recordings have no audience row, since setData leaves it GONE for status 2, so only
            // the count is toggled.
            case 2:
                if(isShow){
                    Util.setVisibility(audience_num, VISIBLE);
                }else{
                    Util.setVisibility(audience_num, INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the bean, then fills the header, badge, status-specific widgets and follow icon from
     * it; call it after setModuleData and setActivity.
     */
    public void setData(AnchorShowBean detailBean) {
        this.detailBean = detailBean;
        ImageLoaderUtil.loadingImg(mContext, this.detailBean.getAnchorAvatar(),
                detail_anchor_avatar, R.drawable.anchorshow1_header_icon, Util.dip2px(25), Util.dip2px(25));
        Util.setTextView(detail_anchor_name, this.detailBean.getAnchorName());
        //member sign
        Util.setVisibility(detail_anchor_member_sign, View.VISIBLE);
        // Picks the badge icon by status: notice sign for 0, live sign for 1, record sign for 2;
        // any other value hides the badge with GONE.
        if (this.detailBean.getTime_status() == 0) {
            //notice
            AnchorShowUtil.setItemStatus(detail_video_status_view,
                    detail_video_status_sign,
                    detail_video_status_tv,
                    this.detailBean.getTime_status_text(), R.drawable.anchorshow1_notice_sign);
        } else if (this.detailBean.getTime_status() == 1) {
            //play
            AnchorShowUtil.setItemStatus(detail_video_status_view,
                    detail_video_status_sign,
                    detail_video_status_tv,
                    this.detailBean.getTime_status_text(), R.drawable.anchorshow1_live_sign);
        } else if (this.detailBean.getTime_status() == 2) {
            //rec
            AnchorShowUtil.setItemStatus(detail_video_status_view,
                    detail_video_status_sign,
                    detail_video_status_tv,
                    this.detailBean.getTime_status_text(), R.drawable.anchorshow1_record_sign);
        } else {
            Util.setVisibility(detail_video_status_view, View.GONE);
        }

        switch (this.detailBean.getTime_status()) {
            case 0:
                Util.setVisibility(detail_audience_time_view, View.VISIBLE);
                Util.setVisibility(audience_num, View.GONE);
                Util.setVisibility(detail_audience_rv, View.GONE);
                // Passing true only lets the button show; it still stays hidden unless the module
                // config enables openRemind.
                showOrder(true);
                setAudienceNum(detail_audience_time_num);
                // start_time is taken as seconds and multiplied by 1000 for milliseconds, so a
                // value of 60 becomes 60000 before formatting as yyyy-MM-dd HH:mm.
                Util.setTextView(detail_audience_time_data, String.format(ResourceUtils.getString(R.string.anchorshow1_start_time),
                        DataConvertUtil.timestampToString(ConvertUtils.toLong(this.detailBean.getStart_time())*1000,"yyyy-MM-dd HH:mm")));
                // The button's text and background follow the bean's current reminder flag.
                if (this.detailBean.isRemind()) {
                    showCancleOrder();
                } else {
                    showOrder();
                }
                break;
            case 1:
                Util.setVisibility(detail_audience_time_view, View.GONE);
                Util.setVisibility(audience_num, View.VISIBLE);
                Util.setVisibility(detail_audience_rv, View.VISIBLE);
                showOrder(false);
                setAudienceNum(audience_num);
                // The adapter is created before the list request, because the response callback
                // writes into it.
                initAudienceView();
                getAudienceList();
                break;
            case 2:
                Util.setVisibility(detail_audience_time_view, View.GONE);
                Util.setVisibility(audience_num, View.VISIBLE);
                Util.setVisibility(detail_audience_rv, View.GONE);
                showOrder(false);
                setAudienceNum(audience_num);
                break;
            default:
                break;
        }
        // Only an is_care of exactly 1 counts as followed; any other value starts as not followed.
        isFollowed = this.detailBean.getIs_care() == 1 ? true : false;
        updateFollowState();
    }

    private void initAudienceView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                mContext, LinearLayoutManager.HORIZONTAL, false);
        // Items fill from the start edge, and the decoration below adds a right offset of
        // Util.toDip(6) after every avatar.
        linearLayoutManager.setStackFromEnd(false);
        detail_audience_rv.setLayoutManager(linearLayoutManager);
        audienceAdapter = new AnchorShow1DetailAudienceAdapter(mContext);
        detail_audience_rv.setAdapter(audienceAdapter);
        detail_audience_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect,view,parent, state);
                outRect.right = Util.toDip(6);
            }
        });
    }

    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal: a watch_num of 25300
     * gives 2.53, rounded to 2.5, shown as 2.5万. Exactly 10000 stays 10000, and a negative count
     * keeps the default 0.
     */
    private void setAudienceNum(TextView audienceNumView) {
        int count = ConvertUtils.toInt(detailBean.getWatch_num());
        String num = "0";
        if (count> 10000) {
            num = ConvertUtils.round((float) (count * 1.0 / 10000), 1) + "万";
        } else if (count >= 0) {
            num = count + "";
        }
        Util.setTextView(audienceNumView, num);
    }

    /**
     * Asks the ChatroomInfo endpoint for up to 6 users of the bean's chat room with order 2; the
     * error listener is null, so failures change nothing.
     */
    private void getAudienceList(){
        String url = ConfigureUtils.getUrl(api_data,"ChatroomInfo");
        HashMap<String, Object> params = new HashMap<>();
        params.put("chatroom_id", detailBean.getChatroom_id());
        params.put("count", "6");
        params.put("order","2");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                ArrayList<AnchorShowUserInfo> audienceList = AnchorShowJsonUtil.getRoomAudienceList(s);
                // The adapter is cleared and refilled only when the parsed list has entries, so an
                // empty or unparsable response keeps the current avatars.
                if(audienceList != null && audienceList.size() > 0){
                    audienceAdapter.clearData();
                    audienceAdapter.appendData(audienceList);
                }
            }
        }, null, params);
    }

    /**
     * 观众进出房间时更新观众数和观众列表
     */
    public void updateAudience(boolean inRoom,AnchorShowUserInfo anchorShowUserInfo){
        // Only joins change the count; leaves leave it as it is. The new count goes back into the
        // bean as a string so later updates build on it: 9999 plus a join shows 10000, and the
        // next join shows 1.0万.
        if(inRoom){
            int count = ConvertUtils.toInt(detailBean.getWatch_num());
            detailBean.setWatch_num((count+1)+"");
            switch (detailBean.getTime_status()) {
                case 0:
                    this.setAudienceNum(detail_audience_time_num);
                    break;
                case 1:
                    this.setAudienceNum(audience_num);
                    break;
                case 2:
                    this.setAudienceNum(audience_num);
                    break;
                default:
                    break;
            }
        }
        // A count-only event passes a null user and stops once the number is updated.
        if(anchorShowUserInfo == null){
            return;
        }
        // The adapter exists only after setData with status 1, so for other statuses only the
        // count changes.
        if(audienceAdapter == null){
            return;
        }
        // Joining users are added through appendNewData and leaving users removed through
        // deleteData.
        if(inRoom){
            audienceAdapter.appendNewData(anchorShowUserInfo);
        }else{
            audienceAdapter.deleteData(anchorShowUserInfo);
        }
    }

    /**
     * 退出直播确认弹框
     */
    public AnchorShow1Dialog getPlayCloseDialog(final Context mContext) {
        // The title and button texts are set in the show listener, so they are applied each time
        // the dialog opens; confirming calls the activity's goBack.
        AnchorShow1Dialog mCloseDialog = new AnchorShow1Dialog(mContext);
        mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.anchorshow1_play_close);
                String leftbtn = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_cancel);
                String rightbtn = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_submit);
                mCloseDialog.initDialog(title, leftbtn, rightbtn, new AnchorShow1Dialog.DialogEventClickListener() {
                    @Override
                    public void onSubmit() {
                        mActivity.goBack();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        return mCloseDialog;
    }

    /**
     * Exposes the back button so other code can reach it directly.
     */
    public ImageView getBackView() {
        return detail_back;
    }

    /**
     * Sends op close when the bean already has a reminder and op open otherwise, posting through
     * the application context.
     */
    private void orderAnchorShow(final AnchorShowBean anchorShowBean) {
        String url = ConfigureUtils.getUrl(api_data, KEY_REMIND);
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("id", anchorShowBean.getId());
        params.put("activity_id", anchorShowBean.getId());
        if (anchorShowBean.isRemind()) {
            params.put("op", "close");
        } else {
            params.put("op", "open");
        }

        DataRequestUtil.getInstance(ContextUtils.getApplicationContext()).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ErrorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                    String ErrorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                    // ErrorCode 0 means success; the server's ErrorText is preferred for the
                    // toast, and 102 and 101 are passed for the success and failure toasts.
                    if (TextUtils.equals(ErrorCode,"0")) {
                        if(!Util.isEmpty(ErrorText)){
                            CustomToast.showToast(mContext, ErrorText, 102);
                        }else{
                            CustomToast.showToast(mContext, "预约成功", 102);
                        }
                        // On success the bean's reminder flag and the button look are flipped
                        // together, so the next tap sends the opposite op.
                        if (anchorShowBean.isRemind()) {
                            anchorShowBean.setRemind(false);
                            showOrder();
                        } else {
                            anchorShowBean.setRemind(true);
                            showCancleOrder();
                        }
                        LogUtil.i(TAG, "order vr success");
                    } else {
                        if(!Util.isEmpty(ErrorText)){
                            CustomToast.showToast(mContext, ErrorText, 101);
                        }else{
                            CustomToast.showToast(mContext, "预约失败，请重试", 101);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "预约失败，请重试", 101);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            // Network errors show nothing and leave the button and bean unchanged.
            @Override
            public void errorResponse(String s) {

            }
        }, params);
    }

    /**
     * Look for a show without a reminder: the button offers to book one.
     */
    private void showOrder() {
        tvOrder.setText("预约");
        tvOrder.setBackgroundResource(R.drawable.anchorshow1_order_item_bg);
    }

    /**
     * Look for a show with a reminder: the button offers to cancel it.
     */
    private void showCancleOrder() {
        tvOrder.setText("取消");
        tvOrder.setBackgroundResource(R.drawable.anchorshow1_cancle_order_item_bg);
    }

    /**
     * openRemind 0-不开启 1-开启
     */
    private void showOrder(boolean isStartOrder) {
        // Guards against being called before initView has found the button.
        if (tvOrder == null) {
            return;
        }

        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openRemind", "0"), false)) {
            Util.setVisibility(tvOrder, View.GONE);
        } else {
            if (isStartOrder) {
                Util.setVisibility(tvOrder, View.VISIBLE);
            } else {
                Util.setVisibility(tvOrder, View.GONE);
            }
        }
    }

    /**
     * Chooses the cancel or care endpoint from isFollowed and appends anchor_id and the user token
     * as query parameters; the reply goes to dataResponse, and nothing happens while no bean is
     * set.
     */
    private void followAction() {
        if(detailBean != null){
            if (isFollowed) {
                // 取消关注
                String cancelCare_url = ConfigureUtils.getUrl(api_data, "anchor_cancelCare");
                String cancelCare_data = "&anchor_id=" + detailBean.getAnchorId() + "&access_token=" + Variable.SETTING_USER_TOKEN;
                AnchorShowDataUtil.userFollowAction(mContext, cancelCare_url + cancelCare_data, dataResponse);
            } else {
                // 关注
                String care_url = ConfigureUtils.getUrl(api_data, "anchor_care");
                String care_data = "&anchor_id=" + detailBean.getAnchorId() + "&access_token=" + Variable.SETTING_USER_TOKEN;
                AnchorShowDataUtil.userFollowAction(mContext, care_url + care_data, dataResponse);
            }
        }
    }

    /**
     * Handles follow replies: the toast is picked before isFollowed flips, so it describes the
     * action just done, then the new state is posted as event_follow_anchor and the icon
     * refreshed; failures toast the server message and empty replies are ignored.
     */
    private AnchorShowDataUtil.OnDataResponse dataResponse = new AnchorShowDataUtil.OnDataResponse() {
        @Override
        public void onResponse(Object t) {
            // 关注操作成功
            if (isFollowed) {
                ToastUtil.showToast(mContext, "取消关注");
            } else {
                ToastUtil.showToast(mContext, "关注成功");
            }
            // 改变关注状态并通知出去
            isFollowed = !isFollowed;
            EventUtil.getInstance().post("event_follow_anchor", isFollowed);
            updateFollowState();
        }

        @Override
        public void onFail(int status, String msg) {
            ToastUtil.showToast(mContext, msg);
        }

        @Override
        public void onEmpty() {

        }
    };

    /**
     * The icon is redrawn from isFollowed alone, so it must run after each change to that flag.
     */
    private void updateFollowState() {
        if (isFollowed) {
            ThemeUtil.setImageResource(ivFollow, R.drawable.anchorshow1_icon_followed);
        } else {
            ThemeUtil.setImageResource(ivFollow, R.drawable.anchorshow1_icon_follow);
        }
    }
}
