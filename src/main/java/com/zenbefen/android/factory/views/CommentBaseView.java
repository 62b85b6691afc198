/*
 * Renders one comment row in a list and handles its like, reply and report actions. setModuleData
 * reads the feature flags from the global config, and it has to run before initView, because
 * assignViews reads showCommentFloor. initView binds the child views and then runs the size, icon
 * and like-color hooks, which are empty here. setData fills the row for one CommentBean and
 * setListener wires its clicks. A like updates the count on screen before the vote request is
 * sent, and a report goes through a reason dialog; each prompts login when no user token is set
 * and the flags call for it.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.CommentListActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * Base row view whose layout comes from a subclass or inflater. The empty hooks setSize,
 * setZanNumColor and setItemIcons and the protected view fields let subclasses restyle the row
 * without changing the click and network flow here.
 */
public class CommentBaseView extends FrameLayout implements ICommentBaseView {
    /**
     * Flags filled by setModuleData from the global config map, not from its argument;
     * isOpenReport is compared to 1 in the item click handler.
     */
    protected boolean showZan;
    protected boolean zanNeedLogin;
    protected boolean isCloseReply;
    protected boolean showCommentFloor;
    protected boolean showDelete;
    protected int isOpenReport;

    /**
     * Drawable ids for the idle and liked thumb icon; zan_pressed is applied in goZanAction once a
     * like is made.
     */
    protected int zan_common = R.drawable.comment_base_like;
    protected int zan_pressed = R.drawable.comment_base_like_active;
    protected int zanNumPressColor = 0xffef4850;
    protected int zanNumColor = 0xff999999;

    /**
     * sign is passed to the login, event and comment screens; fdb stores the like records through
     * SupportUtil.
     */
    protected Context mContext;
    protected Bundle bundle;
    /**
     * Report reasons shown by showReportDailog; a list that is null or empty turns reporting into
     * a no-op.
     */
    private ArrayList<ReasonBean> report_list;
    public String platformType;// 当platformType为“plus”时，获取getApi数据时需要用plus的接口
    protected String sign;
    protected FinalDb fdb;
    /**
     * Reason labels built once from report_list on the first report dialog and reused after that,
     * so a later setReportList call only changes which ReasonBean an index maps to.
     */
    private String[] items;
    private Animation zanAnimation;
    /**
     * Per-detail API map; when set and platformType is not "plus", its vote and report URLs are
     * used instead of the global ones.
     */
    private Map<String, String> detailApiData;
    protected int headSize;

    // item view
    protected CircleImageView commentAvatar;
    protected RoundedImageView comment0Header;
    protected RelativeLayout comment0Rl;
    protected RoundedImageView comment2Header;
    protected RelativeLayout comment2Rl;
    protected RelativeLayout comment_item1_main_rl;


    protected View commentTitleView;
    private View viewLine;
    private RelativeLayout commentNewViewLayout;
    private TextView commentNewTitleView;
    private View newView;
    protected TextView commentItemName;
    protected TextView commentItemTime;
    protected View commentBottomLine;
    protected RelativeLayout commentContentLayout;
    protected TextView commentItemContent;
    protected LinearLayout commentBottomLayout;
    protected LinearLayout comment4_content_layout;
    protected LinearLayout commentZanLl;
    protected ImageView commentZanImg;
    protected LinearLayout commentItemLayout;
    protected TextView commentZanNum;
    protected ImageView commentCommentImg;
    protected TextView commentCommentNum;
    protected ImageView commentItemPreArrow;
    protected LinearLayout commentItemPreLl;
    protected TextView commentItemPreName;
    protected TextView commentItemPreTime;
    protected TextView commentItemPreContent;
    protected TextView comment_item_floor;
    protected TextView commentDetele;
    protected TextView comment_item_link_text;
    protected TextView comment_item_reply;
    protected LinearLayout comment_item_link;
    protected TextView commentItemAddress;


    protected boolean isShowLink;
    /**
     * Last value read from "attrs/commentStyle" in setData, defaulting to "default".
     */
    private String commentStyle;

    /**
     * Set from the bundle in setBundle; it switches the quoted-comment, divider, header and dialog
     * colors to night resources.
     */
    protected boolean isNight;


    public CommentBaseView(Context context) {
        super(context);
    }


    /**
     * Stores the collaborators used by the click paths; mContext is needed for dialogs, requests
     * and toasts, so this runs before setListener.
     */
    @Override
    public void init(Context context, String sign, FinalDb db) {
        this.mContext = context;
        this.sign = sign;
        this.fdb = db;
    }

    /**
     * A null map keeps the global API map in use for vote and report URLs.
     */
    public void initParams(Map<String, String> _detailApiData) {
        this.detailApiData = _detailApiData;
    }

    /**
     * assignViews must come first, since subclass hooks that style views rely on the fields it
     * fills.
     */
    @Override
    public void initView() {
        assignViews();
        setSize();
        setItemIcons();
        setZanNumColor();
    }


    /**
     * The plain findViewById lookups return null for ids the current layout lacks, which is why
     * later code null-checks several of these fields. The floor label is shown or hidden from
     * showCommentFloor as it stands now, so the flag must already be loaded. commentItemLayout is
     * always hidden at bind time.
     */
    private void assignViews() {
        commentTitleView = findViewById(R.id.comment_title_layout);
        viewLine = findViewById(R.id.view);
        commentNewViewLayout = findViewById(R.id.comment_new_view_layout);
        newView = findViewById(R.id.comment_new_view);
        commentNewTitleView = findViewById(R.id.comment_new_title);
        commentItemName = (TextView) findViewById(R.id.comment_item_name);
        commentItemTime = (TextView) findViewById(R.id.comment_item_time);
        commentContentLayout = (RelativeLayout) findViewById(R.id.comment_content_layout);
        comment4_content_layout = findViewById(R.id.comment4_content_layout);
        commentItemContent = (TextView) findViewById(R.id.comment_item_content);
        commentBottomLayout = (LinearLayout) findViewById(R.id.comment_bottom_layout);
        commentBottomLine = findViewById(R.id.comment_bottom_line);
        commentZanLl = (LinearLayout) findViewById(R.id.comment_zan_ll);
        commentZanImg = (ImageView) findViewById(R.id.comment_zan_img);
        commentItemLayout = (LinearLayout) findViewById(R.id.comment_item_layout);
        commentZanNum = (TextView) findViewById(R.id.comment_zan_num);
        commentCommentImg = (ImageView) findViewById(R.id.comment_comment_img);
        commentCommentNum = (TextView) findViewById(R.id.comment_comment_num);
        commentItemPreArrow = (ImageView) findViewById(R.id.comment_item_pre_arrow);
        commentItemPreLl = (LinearLayout) findViewById(R.id.comment_item_pre_ll);
        commentItemPreName = (TextView) findViewById(R.id.comment_item_pre_name);
        commentItemPreTime = (TextView) findViewById(R.id.comment_item_pre_time);
        commentItemPreContent = (TextView) findViewById(R.id.comment_item_pre_content);
        comment_item_floor = (TextView) findViewById(R.id.comment_item_floor);
        commentDetele = (TextView) findViewById(R.id.comment_detele);
        Util.setVisibility(comment_item_floor, showCommentFloor ? View.VISIBLE : View.GONE);
        Util.setVisibility(commentItemLayout, View.GONE);
    }


    /**
     * Falls back to the user name when the nickname is empty.
     */
    @Override
    public void setData(CommentBean bean, int firstPosition, int lastPosition, int curPosition, boolean isLastInList) {
        if (!Util.isEmpty(bean.getNickName())) {
            Util.setText(commentItemName, bean.getNickName());
        } else {
            Util.setText(commentItemName, bean.getUserName());
        }
        // pubTime holds seconds, and appending "000" turns it into milliseconds before formatting,
        // so "1700000000" is parsed as 1700000000000. A non-numeric value makes Long.parseLong
        // throw.
        String time = Util.isEmpty(bean.getPubTime()) ? "" : DataConvertUtil.getRefrshTime(Long.parseLong(bean.getPubTime()
                + "000"), "yyyy-MM-dd HH:mm");
        Util.setText(commentItemTime, time);

        Util.setText(commentItemContent, Util.isEmpty(bean.getContent()) ? "" : bean.getContent());

        // The quoted original comment block and its arrow are shown only when the original content
        // is non-empty. The original author name is hidden when it is empty.
        if (!Util.isEmpty(bean.getOri_content())) {
            Util.setText(commentItemPreContent, bean.getOri_content());
            if (!TextUtils.isEmpty(bean.getOri_username())) {
                Util.setText(commentItemPreName, bean.getOri_username());
                Util.setVisibility(commentItemPreName, View.VISIBLE);
            } else {
                Util.setVisibility(commentItemPreName, View.GONE);
            }
            Util.setVisibility(commentItemPreLl, View.VISIBLE);
            Util.setVisibility(commentItemPreArrow, View.VISIBLE);
            if (commentItemPreLl != null) {
                if (isNight) {
                    commentItemPreLl.setBackgroundResource(R.drawable.comment_item_bg_night);
                } else {
                    commentItemPreLl.setBackgroundResource(R.drawable.comment_item_bg);
                }
            }
        } else {
            Util.setVisibility(commentItemPreLl, View.GONE);
            Util.setVisibility(commentItemPreArrow, View.GONE);
        }
        if (comment_item_floor != null) {
            // Floor number with the Chinese floor suffix, for example floor 3 gives "3楼". It is
            // set even when the label is hidden.
            comment_item_floor.setText(bean.getFloor() + "楼");
        }
        // The comment style is read from config on every bind. Style 2 makes the header background
        // transparent. Style 3 appends a count to the "new comments" title, so firstPosition 2 and
        // lastPosition 12 give "(10)".
        commentStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/commentStyle", "default");
        if (TextUtils.equals("CompCommentStyle2", commentStyle)) {
            commentNewViewLayout.setBackgroundColor(Color.TRANSPARENT);
            commentNewTitleView.setTextColor(Color.BLACK);
        } else if (TextUtils.equals("CompCommentStyle3", commentStyle)) {
            commentNewTitleView.setTextColor(Color.BLACK);
            Util.setText(commentNewTitleView, Util.getString(R.string.comment_list_new) + "(" + (lastPosition - firstPosition) + ")");
        }
        // Runs after the style branches, so in night mode its colors replace the style 2 and 3
        // header colors.
        setCommonStyle(firstPosition, curPosition, isLastInList);
    }


    /**
     * Controls the section header and divider. The header marker gets a rounded shape in the
     * configured scheme color, defaulting to "#ef4850".
     */
    @SuppressLint("NewApi")
    protected void setCommonStyle(int firstPosition, int changedPosition, boolean isLastInList) {
        if (newView != null) {
            newView.setBackground(ViewBackGroundUtil
                    .myCustomShape(Util.toDip(6), ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"), 0, 0));
        }

        if (isNight) {
            if (viewLine != null) {
                viewLine.setBackgroundColor(0xff555555);
            }
            commentNewViewLayout.setBackgroundColor(getResources().getColor(R.color.night_gloable_bg_color));
            commentNewTitleView.setTextColor(getResources().getColor(R.color.night_text_color));
        }
        // No divider above the first section when it starts at position 0.
        if (firstPosition == 0) {
            Util.setVisibility(viewLine, View.GONE);
        } else {
            Util.setVisibility(viewLine, View.VISIBLE);
        }
        // The header title shows only for the row at firstPosition, and only when the caller
        // reports it as last in the list.
        if (changedPosition == firstPosition && isLastInList) {
            Util.setVisibility(commentTitleView, View.VISIBLE);
        } else {
            Util.setVisibility(commentTitleView, View.GONE);
        }
    }


    /**
     * Defaults apply when a key is missing: likes shown and login needed to like ("1"), while
     * reply, floor number and delete are off ("0"). The report switch defaults to 0.
     */
    @Override
    public void setModuleData(Map<String, String> moduleData) {
        showZan = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_vote",
                "1"));
        zanNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/zanNeedLogin",
                "1"));
        isCloseReply = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_restore",
                "0"));
        showCommentFloor = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showCommentFloor",
                "0"));
        showDelete = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showDeleteFunction",
                "0"));
        isOpenReport = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/isExistReport", 0);
    }

    /**
     * The bundle must be non-null; it is kept and later changed by createComment and read by
     * sendReport and goZanAction.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        isNight = bundle.getBoolean("is_night_mode");
    }

    public void isShowLink(boolean isShowLink) {
        this.isShowLink = isShowLink;
    }

    public void setReportList(ArrayList<ReasonBean> report_list) {
        this.report_list = report_list;
    }


    @Override
    public void setSize() {

    }

    /**
     * Returns a fixed red rather than the zanNumPressColor field, so a subclass changes the liked
     * count color by overriding this method.
     */
    protected int getZanNumPressColor() {
        return 0xffef4850;
    }

    @Override
    public void setZanNumColor() {

    }

    /**
     * The like handler returns at once for a comment already liked, which blocks a second vote.
     * When there is no token and zanNeedLogin is set, the like runs only after login succeeds.
     * Otherwise it runs at once, and an anonymous like is then stored as an unlogged record.
     */
    @Override
    public void setListener(CommentBean bean) {
        if (commentZanLl != null) {
            commentZanLl.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (bean.isPraise()) {
                        //点过赞了
                        return;
                    }
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && zanNeedLogin) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                goZanAction(commentZanImg, bean);
                            }
                        });
                    } else {
                        goZanAction(commentZanImg, bean);
                    }
                }
            });
        }
        // A row tap does something only when isCloseReply is true. If reporting is also on
        // (isOpenReport == 1) it opens the reply/report chooser; otherwise it goes straight to the
        // reply screen.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (bean == null) {
                    return;
                }
                if (isOpenReport == 1 && isCloseReply) {
                    onCommentItemClick(bean);
                } else if (isCloseReply) {
                    createComment(bean.getId(), bean.getMemberId(), bean);
                }
            }
        });
    }

    /**
     * Shows a chooser dialog that is 90% of Variable.WIDTH wide; with a width of 1080 that is 972
     * px.
     */
    protected void onCommentItemClick(final CommentBean bean) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.comment_item_dialog, null);
        LinearLayout item_layout = dialogView.findViewById(R.id.comment_item_layout);
        LinearLayout comment_item_reply = dialogView.findViewById(R.id.replay_layout);
        LinearLayout comment_item_report = dialogView.findViewById(R.id.report_layout);
        TextView report_text = dialogView.findViewById(R.id.report_text);
        TextView replay_text = dialogView.findViewById(R.id.replay_text);
        final Dialog dlg = MMAlert.showAlert(mContext, dialogView, true, (int) (Variable.WIDTH * 0.9), 0);
        if (isNight) {
            item_layout.setBackgroundResource(R.color.night_bg_color);
            replay_text.setTextColor(getResources().getColor(R.color.night_text_color));
            report_text.setTextColor(getResources().getColor(R.color.night_text_color));
        }
        comment_item_reply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the static reply flag on CommentListActivity before opening the reply
                // screen, then closes the chooser.
                CommentListActivity.isReply = true;
                createComment(bean.getId(), bean.getMemberId(), bean);
                dlg.dismiss();
            }
        });
        comment_item_report.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reporting always requires a user token, whatever zanNeedLogin says. After login,
                // or at once when already logged in, the reason dialog opens and the chooser is
                // dismissed.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            showReportDailog(bean.getTablename(), bean.getMemberId(), bean.getId());
                            dlg.dismiss();
                        }
                    });

                } else {
                    showReportDailog(bean.getTablename(), bean.getMemberId(), bean.getId());
                    dlg.dismiss();
                }


            }
        });
    }


    /**
     * Shows the reason list and sends the chosen reason. Indices at or past the current
     * report_list size are ignored, which covers the cancel button and any list that shrank after
     * items was cached.
     */
    protected void showReportDailog(final String tableName, final String userId, final String commentId) {
        if (report_list == null || report_list.size() == 0) {
            return;
        }

        int len = report_list.size();
        if (items == null) {
            items = new String[len];
            for (int i = 0; i < len; i++) {
                items[i] = report_list.get(i).getReason();
            }
        }


        MMAlert.showAlert(mContext, "请选择举报理由", items, null, new MMAlert.OnAlertSelectId() {

            @Override
            public void onClick(int whichButton) {
                if (whichButton < report_list.size()) {
                    sendReport(tableName, userId, report_list.get(whichButton), commentId);
                }
            }
        }, null, isNight);

    }

    /**
     * Does nothing without a bundle. Otherwise it posts a CreateComment event, writes the reply
     * target (fid, uid_reply, f_name, content ids and url) into the shared bundle and opens the
     * comment editor with it. These keys stay in the bundle after the call.
     */
    public void createComment(String id, String userId, CommentBean bean) {
        if (bundle == null) {
            return;
        }

        EventUtil.getInstance().post(sign, "comment_action_comment", "CreateComment");

        bundle.putInt("is_reply", 1);
        bundle.putString("uid_reply", userId);
        bundle.putString("fid", id);
        bundle.putString("f_name", bean.getNickName());
        bundle.putString("content_title", bean.getTitle());
        bundle.putString("content_id", bean.getContentID());
        bundle.putString("app_uniqueid", bean.getApp_uniqueid());
        bundle.putString("mod_uniqueid", bean.getMod_uniqueid());
        bundle.putString("client_url", bean.getClient_url());

        Go2Util.goToComment(mContext, sign, true, bundle);
    }

    /**
     * Receives onReportAction after a report request succeeds and onPraiseAction after a valid
     * vote response; onReplyAction is not called anywhere here.
     */
    private ICommentItemClickListener listener;

    public void setCommentItemListner(ICommentItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the report query from the content ids in the bundle and from the comment, reason and
     * token passed in. cmid is added only when it is non-empty.
     */
    private void sendReport(String tableName, String commentUserId, ReasonBean reason, String commentId) {
        if (bundle == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cid", bundle.getString("cid"));
        map.put("contentid", bundle.getString("contentid"));
        map.put("content_id", bundle.getString("content_id"));
        map.put("mod_uniqueid", bundle.getString("mod_uniqueid"));
        map.put("app_uniqueid", bundle.getString("app_uniqueid"));
        if (!TextUtils.isEmpty(bundle.getString("cmid"))) {
            map.put("cmid", bundle.getString("cmid"));
        }
        if (!TextUtils.isEmpty(bundle.getString("cid"))) {
            map.put("cid", bundle.getString("cid"));
        }
        map.put("column_id", bundle.getString("column_id"));
        map.put("tablename", tableName);
        map.put("comment_id", commentId);
        map.put("user_id", commentUserId);
        map.put("reason_id", reason.getReason_id());
        map.put("reason", reason.getReason());
        map.put("access_token", Variable.SETTING_USER_TOKEN);
        map.put("content", bundle.getString("content_title"));
        map.put("content_title", bundle.getString("content_title"));


        String mUrl;

        // Endpoint choice: the "plus" platform uses the plus report API, a set detailApiData uses
        // its comment_report entry, and any other case uses the default comment API.
        if ("plus".equals(platformType)) {
            mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/report_create", map);
        } else if (detailApiData != null) {
            mUrl = ConfigureUtils.getUrl(detailApiData, "comment_report", map);
        } else {
            mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/report_create", map);
        }
        DataRequestUtil.getInstance(mContext).request(mUrl, new HGLNet.SuccessResponseListener() {


            // Any successful response counts as a report success; the body is not checked before
            // the listener call and the toast.
            @Override
            public void successResponse(String result) {
                if (listener != null) {
                    listener.onReportAction();
                }
                CustomToast.showToast(mContext, "举报成功", 0);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String url) {
                CustomToast.showToast(mContext, "举报失败", 0);
            }
        });
    }


    /**
     * Updates the UI and the local like record first and sends the vote afterwards; a failed
     * request is not rolled back, since no error listener is passed.
     */
    protected void goZanAction(ImageView zanImg, final CommentBean bean) {
        if (zanImg == null || bean == null) {
            return;
        }

        zanAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_click_scale);
        ThemeUtil.setImageResource(mContext, zanImg, zan_pressed);
        zanImg.startAnimation(zanAnimation);

        // Records the like locally under the user id, or as an unlogged like when there is no
        // token.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            SupportUtil.saveUnLoginSupportDate(fdb, sign, bean.getId());
        } else {
            SupportUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        }


        // An empty like count counts as 0 and the stored count goes up by one, so "5" becomes "6"
        // and "" becomes "1". Setting praise to true here makes later taps return early in
        // setListener.
        int useful = Util.isEmpty(bean.getUseful()) ? 0 : Integer.parseInt(bean.getUseful());
        bean.setUseful(useful + 1 + "");
        bean.setPraise(true);
        commentZanNum.setTextColor(getZanNumPressColor());
        commentZanNum.setText(Util.isEmpty(bean.getUseful()) ? "0" : bean.getUseful());

        // Picks the vote endpoint the same way as sendReport, then appends the comment's ids as
        // query parameters by string concatenation.
        String mUrl;
        if ("plus".equals(platformType)) {
            mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_vote_url");
        } else if (detailApiData != null) {
            mUrl = ConfigureUtils.getUrl(detailApiData, "comment_vote_url");
        } else {
            mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url");
        }

        mUrl = mUrl + "&app_uniqueid=" + bean.getApp_uniqueid() + "&mod_uniqueid=" + bean.getMod_uniqueid() + "&content_id=" + bean
                .getContentID() + "&id=" + bean.getId() + "&cmid=" + bean.getCmid();

        DataRequestUtil.getInstance(mContext).request(mUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // onPraiseAction fires only when ValidateHelper accepts the response body.
                if (ValidateHelper.isValidData(mContext, result, false)) {
                    if (listener != null) {
                        listener.onPraiseAction();
                    }
                }
            }
        }, null);

        // Sends the like statistics right after the request starts, whether or not it succeeds.
        // bundle is read without a null check, so setBundle must have run before a like.
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("评论页", "评论点赞成功", "评论", "C01"));

        CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
        shareBean.setTitle(bundle.getString("content_title"));
        shareBean.setColumn_id(bundle.getString("column_id"));
        shareBean.setColumn_name(bundle.getString("column_name"));
        shareBean.setContent_id(bundle.getString("content_id"));
        shareBean.setShareUrl(bundle.getString("comment_content_url"));
        shareBean.setTrsThirdId(bundle.getString("trs_third_id"));

        HGLNewsReport.sendNewsReportByPlat("TRS_statistics",
                NewsReportDataUtil.getContentDataByCode(mContext, "A0021", shareBean, String.valueOf(StatsEventType.comment)));
    }

    @Override
    public void setItemIcons() {

    }

    /**
     * Callbacks for the host list. Only onReportAction and onPraiseAction are triggered here.
     */
    public interface ICommentItemClickListener {
        void onReplyAction();

        void onReportAction();

        void onPraiseAction();
    }
}
