/*
 * Shows one help request in detail: the asker's post with text, pictures and video or audio, an
 * optional recommended answer and an optional reply, avatars of the accounts that follow it, and a
 * paged comment list. onCreate wires the views, reads the request id from the launch bundle and
 * fires three independent requests: getData for the post, getJointData for followers and
 * getComments for the first comment page. The same three rerun on pull-to-refresh, on the retry
 * tap and on result code 100, and a follow change reruns the first two. getData caches each
 * response under its URL and falls back to that cache on failure, while parseData fills string
 * fields that setData renders into the list header. Header audio plays through one MediaPlayer
 * whose position a self-rescheduling Handler mirrors onto a SeekBar.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.HelpDetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.HelpAccountBean;
import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HelpUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ModHelpStyle1DetailActivity extends BaseSimpleActivity {

    /**
     * Hosts both the inflated header view, which holds the post, recommendation and reply, and the
     * comment rows supplied by the adapter.
     */
    private XListView mListView;

    /**
     * Replaced by setComments whenever a non-empty first page arrives; getMoreComments appends to
     * it and uses its count as the paging offset.
     */
    private HelpDetailAdapter adapter;

    /**
     * Full picture URLs, each built as host + dir + filepath + filename. Null until a "pic" array
     * parses; the header shows at most four, but the image viewer receives the whole list.
     */
    private ArrayList<String> pics;
    /**
     * Reply picture URLs built the same way from "reply_pic"; null when that array never parsed,
     * which the reply icon code guards against.
     */
    private ArrayList<String> reply_pics;
    private LinearLayout mAttentionBtn, mCommentsBtn;
    private LinearLayout mHeaderContainer;
    private View item_container_line;
    private View mHeader, mReplyLine, mRecommenedLine;
    private ImageView mHeaderImg, mHeaderPic1, mHeaderPic2, mHeaderPic3, mHeaderPic4;
    private TextView mHeaderName, mHeaderTime, mHeaderTitle;
    private TextView mHeaderAttention, mHeaderMessage;
    private LinearLayout mHeaderAudioLayout;
    private RelativeLayout mHeaderVideoLayout;
    private ImageView mHeaderVideoPic;
    private LinearLayout mRecommenedLayout, mReplyLayout;
    private ImageView mRecommenedImg;

    private TextView mRecommenedName;

    private TextView mRecommenedAnswer;

    private TextView mRecommenedTime;

    private TextView mReplyName;

    private TextView mReplyTitle;

    private TextView mReplyTime;

    private ImageView mReplyImg;

    private LinearLayout mReplyIconLayout;

    private RelativeLayout mReplyIconLayout1;
    private RelativeLayout mReplyIconLayout2;
    private RelativeLayout mReplyIconLayout3;

    private ImageView mReplyIcon1;
    private ImageView mReplyIcon2;
    private ImageView mReplyIcon3;

    private ImageView mReplyPlayIcon;

    /**
     * Request id taken from the launch bundle. getData sends it as "id"; the comment, follower,
     * follow and unfollow endpoints send it as "cid".
     */
    private String id_2;

    /**
     * All start as empty strings, so the equals calls in setData and in the attention click
     * handler work before the first parse. is_joint equal to "1" marks the current user as a
     * follower, and is_reply or is_recommend equal to "1" turns on the matching header block.
     */
    private String member_avatar = "", member_name = "", account_name = "", title = "", content = "", time = "", is_reply = "", is_recommend = "", joint_num = "", comment_num = "", is_joint = "";
    /**
     * is_audio starts at "-1", which matches neither "0" nor "1", so setData hides both the video
     * and the audio rows until a parse sets it.
     */
    private String video_pic = "", video_url = "", is_audio = "-1", audio_url = "";
    /**
     * Reply media state mirrors the post's media fields; reply_is_audio equal to "0" makes the
     * first reply icon a video thumbnail with a play overlay.
     */
    private String reply = "", reply_avatar = "", reply_pass_time = "", reply_video_pic = "", reply_video_url = "", reply_is_audio = "-1", reply_audio_url = "";
    private String recommend_user_name = "", recommend_avatar = "", recommend_time = "", recommend_answer = "";
    private String account_id = "";

    /**
     * Null until setComments assigns a parsed page, so the adapter built in getViews receives
     * null.
     */
    private List<HelpListBean> items;

    /**
     * Null whenever nothing is loaded. play creates it, and both completion and onDestroy release
     * it and set it back to null; the play button treats null as "start from the beginning".
     */
    private MediaPlayer mPlayer;
    private ImageView mPlayBtn;
    private SeekBar mSeekBar;
    /**
     * Track length in milliseconds, stored once the player is prepared. It stays 0 before that,
     * and setProgress skips the seek bar update while it is 0 to avoid dividing by zero.
     */
    private long duration = 0;
    /**
     * The only message code this handler reacts to; removeMessages with it stops the progress
     * loop.
     */
    private static final int PROGRESS_CHANGED = 0;

    /**
     * Runs a progress tick: it moves the seek bar to the player position, schedules the next tick
     * and syncs the play or pause icon. The chain keeps going until removeMessages is called in
     * onPrepared, on completion or in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_CHANGED) {
                long pos = setProgress();
                msg = obtainMessage(PROGRESS_CHANGED);
                // The delay lines the next tick up with the next whole second of playback. For
                // example, at position 2350 ms the delay is 1000 - 350 = 650 ms, so the next tick
                // lands near 3000 ms.
                sendMessageDelayed(msg, 1000 - (pos % 1000));

                updatePausePlay();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Footer eye icon. setData sets it from is_joint, and it is also set right after a successful
     * follow or unfollow, before the reload has finished.
     */
    private ImageView mAttentionIcon;

    /**
     * getViews must run before setListeners, because the listeners attach to the views it finds.
     * id_2 is read after that, which works because the listeners only read it at click time; it
     * must be set before the three requests, since each URL embeds it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar.setBackView(R.drawable.nav_back_selector);
        // Colours come from the shared config map, with the given hex strings as fallbacks when a
        // key is absent.
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
        actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        View view = mLayoutInflater.inflate(R.layout.help_detail, null);
        setContentView(view);
        view.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#eeeeee"));
        getViews();
        setListeners();
        // The title is the module's navBarTitle, falling back to its name and then to an empty
        // string, followed by the help_detail2 string.
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ConfigureUtils.getMultiValue(module_data, "name", "")) + Util.getString(R.string.help_detail2));

        id_2 = bundle.getString("id");

        getData();
        getJointData();
        getComments();

        // Registers with the login and event singletons for the life of the screen; onDestroy
        // removes both registrations.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);

    }

    /**
     * Any result code other than 100 is ignored, and the request code is not checked, so any
     * started screen that returns 100 reloads the post, the followers and the first comment page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (100 == resultCode) {
            getData();
            getJointData();
            getComments();
        }
    }


    /**
     * Removing pending ticks ends the self-rescheduling Handler chain; without it, the Handler
     * would keep posting ticks after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mHandler.removeMessages(PROGRESS_CHANGED);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Finds the footer and header views, adds the header to the list and sizes the media views
     * from Variable.WIDTH before attaching the first adapter.
     */
    private void getViews() {
        mListView = (XListView) findViewById(R.id.list_view);
        mListView.init(Util.toDip(5), Util.toDip(50));

        initBaseViews();
        mAttentionBtn = (LinearLayout) findViewById(R.id.footer_attention_btn);
        mCommentsBtn = (LinearLayout) findViewById(R.id.footer_comment_btn);

        mAttentionIcon = (ImageView) findViewById(R.id.footer_attention_icon);

        mHeader = mLayoutInflater.inflate(R.layout.help_detial_list_header, null);
        mHeaderImg = (ImageView) mHeader.findViewById(R.id.item_header);
        mHeaderName = (TextView) mHeader.findViewById(R.id.item_name);
        mHeaderTime = (TextView) mHeader.findViewById(R.id.item_time);
        mHeaderTitle = (TextView) mHeader.findViewById(R.id.item_title);
        mHeaderVideoLayout = (RelativeLayout) mHeader.findViewById(R.id.item_video_layout);
        mHeaderAudioLayout = (LinearLayout) mHeader.findViewById(R.id.item_audio_layout);
        mHeaderVideoPic = (ImageView) mHeader.findViewById(R.id.item_video_pic);
        mHeaderPic1 = (ImageView) mHeader.findViewById(R.id.item_pic_1);
        mHeaderPic2 = (ImageView) mHeader.findViewById(R.id.item_pic_2);
        mHeaderPic3 = (ImageView) mHeader.findViewById(R.id.item_pic_3);
        mHeaderPic4 = (ImageView) mHeader.findViewById(R.id.item_pic_4);
        mHeaderAttention = (TextView) mHeader.findViewById(R.id.item_attention);
        mHeaderMessage = (TextView) mHeader.findViewById(R.id.item_msg);
        item_container_line = mHeader.findViewById(R.id.item_container_line);
        mHeaderContainer = (LinearLayout) mHeader.findViewById(R.id.item_container);
        mPlayBtn = (ImageView) mHeader.findViewById(R.id.footer_left_btn);
        mSeekBar = (SeekBar) mHeader.findViewById(R.id.footer_seekbar);

        mRecommenedLayout = (LinearLayout) mHeader.findViewById(R.id.recommened_layout);
        mRecommenedName = (TextView) mHeader.findViewById(R.id.recommened_name);
        mRecommenedAnswer = (TextView) mHeader.findViewById(R.id.recommened_title);
        mRecommenedTime = (TextView) mHeader.findViewById(R.id.recommened_time);
        mRecommenedImg = (ImageView) mHeader.findViewById(R.id.recommened_header);
        mRecommenedLine = mHeader.findViewById(R.id.recommened_line);

        mReplyLayout = (LinearLayout) mHeader.findViewById(R.id.reply_layout);
        mReplyName = (TextView) mHeader.findViewById(R.id.reply_name);
        mReplyTitle = (TextView) mHeader.findViewById(R.id.reply_title);
        mReplyTime = (TextView) mHeader.findViewById(R.id.reply_time);
        mReplyImg = (ImageView) mHeader.findViewById(R.id.reply_header);
        mReplyIconLayout = (LinearLayout) mHeader.findViewById(R.id.reply_icon_layout);
        mReplyIconLayout1 = (RelativeLayout) mHeader.findViewById(R.id.reply_icon_layout_1);
        mReplyIconLayout2 = (RelativeLayout) mHeader.findViewById(R.id.reply_icon_layout_2);
        mReplyIconLayout3 = (RelativeLayout) mHeader.findViewById(R.id.reply_icon_layout_3);
        mReplyIcon1 = (ImageView) mHeader.findViewById(R.id.reply_icon_1);
        mReplyIcon2 = (ImageView) mHeader.findViewById(R.id.reply_icon_2);
        mReplyIcon3 = (ImageView) mHeader.findViewById(R.id.reply_icon_3);
        mReplyPlayIcon = (ImageView) mHeader.findViewById(R.id.reply_play_icon);
        mReplyLine = mHeader.findViewById(R.id.reply_line);

        mListView.addHeaderView(mHeader);

        // The video area and the four picture slots share one params object: its width is
        // Variable.WIDTH minus dip2px(30), and its height is 0.52 of that. For example, if WIDTH
        // is 1080 and dip2px(30) is 90, each is 990 by 514 px. Because they share one instance,
        // changing lp later would resize all five views.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Variable.WIDTH - Util.dip2px(30), (int) ((Variable.WIDTH - Util.dip2px(30)) * 0.52));
        lp.topMargin = Util.dip2px(5);
        mHeaderVideoLayout.setLayoutParams(lp);
        mHeaderPic1.setLayoutParams(lp);
        mHeaderPic2.setLayoutParams(lp);
        mHeaderPic3.setLayoutParams(lp);
        mHeaderPic4.setLayoutParams(lp);

        // Three square reply icons fill the width left after dip2px(50). For example, if WIDTH is
        // 1080 and dip2px(50) is 150, each side is (1080 - 150) / 3 = 310 px.
        int width = (Variable.WIDTH - Util.dip2px(50)) / 3;
        LinearLayout.LayoutParams icon_lp = new LinearLayout.LayoutParams(width, width);
        mReplyIconLayout1.setLayoutParams(icon_lp);
        mReplyIconLayout2.setLayoutParams(icon_lp);
        mReplyIconLayout3.setLayoutParams(icon_lp);

        adapter = new HelpDetailAdapter(mContext, module_data, items);
        mListView.setAdapter(adapter);
        // Loading more stays off until setComments or getMoreComments sees a full page of five
        // comments.
        mListView.setPullLoadEnable(false);
    }

    private void setListeners() {

        // Pull-to-refresh reloads all three sources, while pulling past the end only appends the
        // next comment page.
        mListView.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                getData();
                getJointData();
                getComments();
            }

            @Override
            public void onLoadMore() {
                getMoreComments();
            }
        });

        // Shows the request layout and hides the failure layout before retrying, so the user sees
        // loading again instead of the error.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
                getData();
                getJointData();
                getComments();
            }
        });

        mAttentionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a token the tap only opens login, and its success callback is empty, so
                // the user has to tap again after signing in to follow.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {

                        @Override
                        public void onLoginSuccess(Context context) {

                        }

                    });
                } else {
                    // Toggles the follow state: a current follower unfollows, and anyone else
                    // follows.
                    if (is_joint.equals("1")) {
                        joint_cancel();
                    } else {
                        joint();
                    }
                }
            }
        });

        mCommentsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {

                        @Override
                        public void onLoginSuccess(Context context) {

                        }

                    });
                } else {
                    // Passes the request id to the comment creation screen; a result code of 100
                    // is what reloads this screen in onActivityResult.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id_2);
                    Go2Util.startDetailActivityForResult(mContext, sign, "HelpCommentCreate", null, bundle, 0);
                }
            }
        });

        mPlayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first tap, or the first tap after playback finished and released the player,
                // builds a new player. Later taps toggle pause and resume. With no audio URL and
                // no player, doPauseResume returns at once.
                if (mPlayer == null && !TextUtils.isEmpty(audio_url)) {
                    play(audio_url);
                } else {
                    doPauseResume();
                }
            }
        });

        mHeaderVideoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty video URL shows an invalid address toast instead of opening the player.
                if (!TextUtils.isEmpty(video_url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", video_url);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "", bundle);
                } else {
                    showToast(Util.getString(R.string.help_invalid_address), 100);
                }
            }
        });

        // Each slot passes its own index, so the viewer opens on the tapped picture within the
        // full pics list.
        mHeaderPic1.setOnClickListener(new HeaderPicClickListener(0));
        mHeaderPic2.setOnClickListener(new HeaderPicClickListener(1));
        mHeaderPic3.setOnClickListener(new HeaderPicClickListener(2));
        mHeaderPic4.setOnClickListener(new HeaderPicClickListener(3));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from the Handler also reach this listener with fromUser false.
                // Ignoring them stops each tick from seeking the player back to its own position.
                if (!fromUser) {
                    return;
                }

                if (mPlayer == null) {
                    return;
                }

                // Maps the 0 to 1000 progress scale back to milliseconds. For example, with a
                // duration of 180000 ms and progress 250, it seeks to 180000 * 250 / 1000 = 45000
                // ms.
                long newposition = (duration * progress) / 1000;
                mPlayer.seekTo((int) newposition);
            }
        });

        mReplyIcon1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The first slot shows the reply's video or audio when either is present, so both
                // open the VideoPlayer route, with video taking priority. Only when the reply has
                // no media does the slot hold picture 0.
                if (!TextUtils.isEmpty(reply_video_url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", reply_video_url);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "", bundle);
                } else if (!TextUtils.isEmpty(reply_audio_url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", reply_audio_url);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "", bundle);
                } else if (reply_pics != null && reply_pics.size() > 0) {
                    String[] mediaUrls = new String[reply_pics.size()];
                    reply_pics.toArray(mediaUrls);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", mediaUrls);
                    bundle.putInt("position", 0);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            }
        });

        mReplyIcon2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Icons 2 and 3 open the viewer at positions 1 and 2. When media fills slot 1, the
                // pictures shift by one slot, so positions 0 and 1 are passed instead.
                if (reply_pics != null && reply_pics.size() > 0) {
                    String[] mediaUrls = new String[reply_pics.size()];
                    reply_pics.toArray(mediaUrls);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", mediaUrls);
                    bundle.putInt("position", TextUtils.isEmpty(reply_video_url) && TextUtils.isEmpty(reply_audio_url) ? 1 : 0);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            }
        });

        mReplyIcon3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (reply_pics != null && reply_pics.size() > 0) {
                    String[] mediaUrls = new String[reply_pics.size()];
                    reply_pics.toArray(mediaUrls);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", mediaUrls);
                    bundle.putInt("position", TextUtils.isEmpty(reply_video_url) && TextUtils.isEmpty(reply_audio_url) ? 2 : 1);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            }
        });
    }

    /**
     * Loads the post detail, adding the access token only when the user is logged in. A success
     * saves the raw response under the request URL; a failure falls back to the saved copy, so
     * guest and logged-in views are cached under different keys.
     */
    private void getData() {
        // The offline toast does not stop the request. It still goes out, so the error path can
        // fall back to the cached copy.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        }
        String url = "";
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            url = ConfigureUtils.getUrl(api_data, "seekhelp_detail") + "&id=" + id_2;
        } else {
            url = ConfigureUtils.getUrl(api_data, "seekhelp_detail") + "&id=" + id_2 + "&access_token=" + Variable.SETTING_USER_TOKEN;
        }
        // url is reassigned above, so Java will not let the anonymous listeners capture it; this
        // final copy lets them use the same key for saving and for the cache lookup.
        final String finalUrl = url;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String tag) {
                mRequestLayout.setVisibility(View.GONE);
                mListView.stopRefresh();

                if (tag != null) {
                    Util.save(fdb, DBListBean.class, tag, finalUrl);
                    // A fresh response is stamped with the current time in milliseconds, as a
                    // string, for the list's refresh label.
                    setData(tag, "" + System.currentTimeMillis());
                }
            }

        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                mRequestLayout.setVisibility(View.GONE);
                mListView.stopRefresh();
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }

                // Only when nothing was cached under this URL does the failure layout appear.
                // Otherwise the stored data and its original save time are shown.
                DBListBean mDBListBean = (DBListBean) Util.find(fdb, DBListBean.class, finalUrl);
                if (mDBListBean == null) {
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                } else {
                    setData(mDBListBean.getData(), mDBListBean.getSave_time());
                }

                // Runs on both branches, so the failure message appears even when cached data is
                // being displayed.
                ValidateHelper.showFailureError(mActivity, error);
            }

        });
    }

    /**
     * Parses first, then renders every header block from the fields parseData just set. Several
     * texts change only when the new value is non-empty, so an empty value leaves whatever an
     * earlier render showed.
     */
    private void setData(String values, String refresh_time) {
        mListView.setVisibility(View.VISIBLE);
        mListView.setRefreshTime(refresh_time);
        parseData(values);
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, member_avatar, mHeaderImg, R.drawable.help_info_user_avatar, Util.toDip(30), Util.toDip(30));
        // Both names are HTML-encoded before being wrapped in font markup, so characters such as <
        // or & in a name show literally instead of breaking the markup.
        if (!Util.isEmpty(account_name)) {
            String str1 = TextUtils.htmlEncode(String.valueOf(member_name));
            String str2 = Util.getString(R.string.help_towards);
            String str3 = TextUtils.htmlEncode(String.valueOf(account_name));
            String str4 = Util.getString(R.string.help_ask);
            mHeaderName.setText(Html.fromHtml("<font color='#000000'>" + str1 + str2 + "</font>" + "<font color='#3b9ac6'>" + str3 + "</font>" + "<font color='#000000'> " + str4 + "</font>"));

            // Only attached when an account is named; tapping the name opens HelpExpertDetail for
            // account_id.
            mHeaderName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", account_id);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "HelpExpertDetail", null), "", "", bundle);
                }
            });

        } else {
            mHeaderName.setText(member_name);
        }

        // A missing or non-numeric time makes parseLong throw, and the exception is swallowed, so
        // the previous time text stays.
        try {
            mHeaderTime.setText(DataConvertUtil.getRefrshTime(Long.parseLong(time)));
        } catch (Exception e) {
        }

        // Counts are shown as received, followed by a label string; an empty count leaves only the
        // label.
        mHeaderAttention.setText(joint_num + Util.getString(R.string.help_people_attention));
        mHeaderMessage.setText(comment_num + Util.getString(R.string.help_people_reply));

        if (TextUtils.equals(is_joint, "1")) {
            ThemeUtil.setImageResource(mContext, mAttentionIcon, R.drawable.help_eye_click);
        } else {
            ThemeUtil.setImageResource(mContext, mAttentionIcon, R.drawable.help_eye);
        }

        // The body text prefers content and falls back to title. If both are empty, the earlier
        // text remains.
        if (!Util.isEmpty(content)) {
            mHeaderTitle.setText(content);
        } else if (!Util.isEmpty(title)) {
            mHeaderTitle.setText(title);
        }

        // Shows video only when is_audio is "0" and a video URL exists, and the audio row only
        // when it is "1" and an audio URL exists; any other combination, including the initial
        // "-1", hides both.
        if (is_audio.equals("0") && !TextUtils.isEmpty(video_url)) {
            mHeaderVideoLayout.setVisibility(View.VISIBLE);
            mHeaderAudioLayout.setVisibility(View.GONE);
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, video_pic, mHeaderVideoPic);
        } else if (is_audio.equals("1") && !TextUtils.isEmpty(audio_url)) {
            mHeaderVideoLayout.setVisibility(View.GONE);
            mHeaderAudioLayout.setVisibility(View.VISIBLE);
        } else {
            mHeaderVideoLayout.setVisibility(View.GONE);
            mHeaderAudioLayout.setVisibility(View.GONE);
        }

        // Shows one picture slot per picture, up to four. With five or more, the first four show,
        // but tapping any of them still passes every URL to the viewer.
        if (pics != null && pics.size() > 0) {
            int size = pics.size();
            if (size == 1) {
                mHeaderPic1.setVisibility(View.VISIBLE);
                mHeaderPic2.setVisibility(View.GONE);
                mHeaderPic3.setVisibility(View.GONE);
                mHeaderPic4.setVisibility(View.GONE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, pics.get(0), mHeaderPic1);
            } else if (size == 2) {
                mHeaderPic1.setVisibility(View.VISIBLE);
                mHeaderPic2.setVisibility(View.VISIBLE);
                mHeaderPic3.setVisibility(View.GONE);
                mHeaderPic4.setVisibility(View.GONE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, pics.get(0), mHeaderPic1);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, pics.get(1), mHeaderPic2);
            } else if (size == 3) {
                mHeaderPic1.setVisibility(View.VISIBLE);
                mHeaderPic2.setVisibility(View.VISIBLE);
                mHeaderPic3.setVisibility(View.VISIBLE);
                mHeaderPic4.setVisibility(View.GONE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, pics.get(0), mHeaderPic1);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, pics.get(1), mHeaderPic2);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, pics.get(2), mHeaderPic3);
            } else if (size > 3) {
                mHeaderPic1.setVisibility(View.VISIBLE);
                mHeaderPic2.setVisibility(View.VISIBLE);
                mHeaderPic3.setVisibility(View.VISIBLE);
                mHeaderPic4.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, pics.get(0), mHeaderPic1);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, pics.get(1), mHeaderPic2);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, pics.get(2), mHeaderPic3);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, pics.get(3), mHeaderPic4);
            }
        } else {
            mHeaderPic1.setVisibility(View.GONE);
            mHeaderPic2.setVisibility(View.GONE);
            mHeaderPic3.setVisibility(View.GONE);
            mHeaderPic4.setVisibility(View.GONE);
        }

        // The recommendation block appears only when is_recommend is "1"; otherwise both it and
        // its divider are hidden.
        if (is_recommend.equals("1")) {
            mRecommenedLayout.setVisibility(View.VISIBLE);
            mRecommenedLine.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, recommend_avatar, mRecommenedImg, R.drawable.help_info_user_avatar);
            if (!Util.isEmpty(recommend_user_name)) {
                mRecommenedName.setText(recommend_user_name);
            }
            try {
                mRecommenedTime.setText(HelpUtil.getRefrshTime(Long.parseLong(recommend_time)));
            } catch (Exception e) {
            }
            if (!Util.isEmpty(recommend_answer)) {
                mRecommenedAnswer.setText(recommend_answer);
            }

        } else {
            mRecommenedLayout.setVisibility(View.GONE);
            mRecommenedLine.setVisibility(View.GONE);
        }

        // The reply block and its divider appear only when is_reply is "1". Its avatar and account
        // name open the same expert screen as the asker line.
        if (is_reply.equals("1")) {
            mReplyLayout.setVisibility(View.VISIBLE);
            mReplyLine.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, reply_avatar, mReplyImg, R.drawable.help_info_user_avatar);
            mReplyImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", account_id);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "HelpExpertDetail", null), "", "", bundle);
                }
            });
            if (!Util.isEmpty(account_name)) {
                mReplyName.setText(account_name);
                mReplyName.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", account_id);
                        Go2Util.goTo(mContext, Go2Util.join(sign, "HelpExpertDetail", null), "", "", bundle);
                    }
                });
            }
            try {
                mReplyTime.setText(HelpUtil.getRefrshTime(Long.parseLong(reply_pass_time)));
            } catch (Exception e) {
            }
            if (!Util.isEmpty(reply)) {
                mReplyTitle.setText(reply);
            }

            // && binds tighter than ||, so the row shows when there are reply pictures or a reply
            // video or audio URL.
            if (reply_pics != null && reply_pics.size() > 0 || !TextUtils.isEmpty(reply_video_url) || !TextUtils.isEmpty(reply_audio_url)) {
                mReplyIconLayout.setVisibility(View.VISIBLE);
                int size = 0;
                // reply_pics stays null when only media was sent. The exception is caught and size
                // stays 0, so the media branch below shows media alone.
                try {
                    size = reply_pics.size();
                } catch (Exception e) {

                }

                // The play overlay is hidden first, and only the video branch turns it back on, so
                // stale state from an earlier render cannot linger.
                mReplyPlayIcon.setVisibility(View.GONE);
                // Without media, pictures take the slots from the first one on. The final else
                // covers three or more pictures and shows only the first three; size 0 cannot
                // reach it, because the outer check then needs pictures.
                if (TextUtils.isEmpty(reply_video_url) && TextUtils.isEmpty(reply_audio_url)) {
                    if (size == 1) {
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, reply_pics.get(0), mReplyIcon1);
                        mReplyIcon2.setVisibility(View.INVISIBLE);
                        mReplyIcon3.setVisibility(View.INVISIBLE);
                    } else if (size == 2) {
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, reply_pics.get(0), mReplyIcon1);
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, reply_pics.get(1), mReplyIcon2);
                        mReplyIcon2.setVisibility(View.VISIBLE);
                        mReplyIcon3.setVisibility(View.INVISIBLE);
                    } else {
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, reply_pics.get(0), mReplyIcon1);
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, reply_pics.get(1), mReplyIcon2);
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, reply_pics.get(2), mReplyIcon3);
                        mReplyIcon2.setVisibility(View.VISIBLE);
                        mReplyIcon3.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With media, slot 1 shows the video thumbnail plus the play overlay when
                    // reply_is_audio is "0", and the audio icon otherwise. Pictures then shift to
                    // slots 2 and 3, which matches the positions the icon 2 and icon 3 handlers
                    // pass.
                    if (TextUtils.equals(reply_is_audio, "0")) {
                        mReplyPlayIcon.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, reply_video_pic, mReplyIcon1);
                    } else {
                        ThemeUtil.setImageResource(mContext, mReplyIcon1, R.drawable.help_help_audio_icon);
                    }
                    if (size == 1) {
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, reply_pics.get(0), mReplyIcon2);
                        mReplyIcon2.setVisibility(View.VISIBLE);
                        mReplyIcon3.setVisibility(View.INVISIBLE);
                    } else if (size > 1) {
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, reply_pics.get(0), mReplyIcon2);
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, reply_pics.get(1), mReplyIcon3);
                        mReplyIcon2.setVisibility(View.VISIBLE);
                        mReplyIcon3.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mReplyIconLayout.setVisibility(View.GONE);
            }

        } else {
            mReplyLayout.setVisibility(View.GONE);
            mReplyLine.setVisibility(View.GONE);
        }

    }

    /**
     * Reads only the first object of the response array. Each optional section sits in its own
     * try, so one missing key or array does not stop the others. A field keeps its previous value
     * when its key fails to parse, and a top-level failure changes nothing further.
     */
    private void parseData(String values) {
        try {
            JSONArray array = new JSONArray(values);
            JSONObject obj = array.getJSONObject(0);
            try {
                JSONObject member_avatarObj = obj.getJSONObject("member_avatar");
                // Avatar URLs, like every media URL here, are the plain concatenation of host,
                // dir, filepath and filename.
                member_avatar = JsonUtil.parseJsonBykey(member_avatarObj, "host") + JsonUtil.parseJsonBykey(member_avatarObj, "dir") + JsonUtil.parseJsonBykey(member_avatarObj, "filepath") + JsonUtil.parseJsonBykey(member_avatarObj, "filename");
            } catch (Exception e) {
            }
            member_name = JsonUtil.parseJsonBykey(obj, "member_name");
            account_name = JsonUtil.parseJsonBykey(obj, "account_name");
            title = JsonUtil.parseJsonBykey(obj, "title");
            content = JsonUtil.parseJsonBykey(obj, "content");
            // Appending "000" turns the seconds value into milliseconds for parseLong in setData;
            // for example, "86400" becomes "86400000".
            time = JsonUtil.parseJsonBykey(obj, "create_time") + "000";
            joint_num = JsonUtil.parseJsonBykey(obj, "joint_num");
            comment_num = JsonUtil.parseJsonBykey(obj, "comment_num");
            is_joint = JsonUtil.parseJsonBykey(obj, "is_joint");
            is_reply = JsonUtil.parseJsonBykey(obj, "is_reply");
            account_id = JsonUtil.parseJsonBykey(obj, "account_id");
            try {
                // The list is rebuilt only after the "pic" array is found; if it is missing, pics
                // keeps the list from the previous parse.
                JSONArray pic = obj.getJSONArray("pic");
                pics = new ArrayList<>();
                int length = pic.length();
                for (int i = 0; i < length; i++) {
                    JSONObject image = pic.getJSONObject(i);
                    String host = JsonUtil.parseJsonBykey(image, "host");
                    String dir = JsonUtil.parseJsonBykey(image, "dir");
                    String filepath = JsonUtil.parseJsonBykey(image, "filepath");
                    String filename = JsonUtil.parseJsonBykey(image, "filename");
                    pics.add(host + dir + filepath + filename);
                }
            } catch (Exception e) {
            }
            try {
                JSONArray video = obj.getJSONArray("video");
                JSONObject videoObj = video.getJSONObject(0);
                try {
                    JSONObject imgObj = videoObj.getJSONObject("img");
                    video_pic = JsonUtil.parseJsonBykey(imgObj, "host") + JsonUtil.parseJsonBykey(imgObj, "dir") + JsonUtil.parseJsonBykey(imgObj, "filepath") + JsonUtil.parseJsonBykey(imgObj, "filename");
                } catch (Exception e) {
                }
                video_url = JsonUtil.parseJsonBykey(videoObj, "m3u8");
                // is_audio is read from the video entry first, and the audio block below
                // overwrites it when its array also parses, so the audio entry wins when both
                // exist.
                is_audio = JsonUtil.parseJsonBykey(videoObj, "is_audio");
            } catch (Exception e) {
            }
            try {
                JSONArray vodeo_audio = obj.getJSONArray("vodeo_audio");
                JSONObject audioObj = vodeo_audio.getJSONObject(0);
                audio_url = JsonUtil.parseJsonBykey(audioObj, "m3u8");
                is_audio = JsonUtil.parseJsonBykey(audioObj, "is_audio");
            } catch (Exception e) {
            }
            is_recommend = JsonUtil.parseJsonBykey(obj, "is_recommend");
            // The recommendation fields are read only when the flag is "1"; otherwise they keep
            // their earlier values, which setData does not show.
            if (is_recommend.equals("1")) {
                recommend_user_name = JsonUtil.parseJsonBykey(obj, "recommend_user_name");
                recommend_time = JsonUtil.parseJsonBykey(obj, "recommend_time") + "000";
                recommend_answer = JsonUtil.parseJsonBykey(obj, "recommend_answer");
                try {
                    JSONObject recommend_avatarObj = obj.getJSONObject("recommend_avatar");
                    recommend_avatar = JsonUtil.parseJsonBykey(recommend_avatarObj, "host") + JsonUtil.parseJsonBykey(recommend_avatarObj, "dir") + JsonUtil.parseJsonBykey(recommend_avatarObj, "filepath") + JsonUtil.parseJsonBykey(recommend_avatarObj, "filename");
                } catch (Exception e) {
                }

            }
            // The reply fields follow the same pattern, with reply_is_audio also taken last from
            // the audio entry when both reply arrays are present.
            if (is_reply.equals("1")) {
                reply = JsonUtil.parseJsonBykey(obj, "reply");
                reply_pass_time = JsonUtil.parseJsonBykey(obj, "reply_time") + "000";
                try {
                    JSONObject avatarObj = obj.getJSONObject("account_avatar");
                    reply_avatar = JsonUtil.parseJsonBykey(avatarObj, "host") + JsonUtil.parseJsonBykey(avatarObj, "dir") + JsonUtil.parseJsonBykey(avatarObj, "filepath") + JsonUtil.parseJsonBykey(avatarObj, "filename");
                } catch (Exception e) {
                }
                try {
                    JSONArray pic = obj.getJSONArray("reply_pic");
                    reply_pics = new ArrayList<>();
                    int length = pic.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject image = pic.getJSONObject(i);
                        String host = JsonUtil.parseJsonBykey(image, "host");
                        String dir = JsonUtil.parseJsonBykey(image, "dir");
                        String filepath = JsonUtil.parseJsonBykey(image, "filepath");
                        String filename = JsonUtil.parseJsonBykey(image, "filename");
                        reply_pics.add(host + dir + filepath + filename);
                    }
                } catch (Exception e) {
                }
                try {
                    JSONArray video = obj.getJSONArray("reply_video");
                    JSONObject videoObj = video.getJSONObject(0);
                    try {
                        JSONObject imgObj = videoObj.getJSONObject("img");
                        reply_video_pic = JsonUtil.parseJsonBykey(imgObj, "host") + JsonUtil.parseJsonBykey(imgObj, "dir") + JsonUtil.parseJsonBykey(imgObj, "filepath") + JsonUtil.parseJsonBykey(imgObj, "filename");
                    } catch (Exception e) {
                    }
                    reply_video_url = JsonUtil.parseJsonBykey(videoObj, "m3u8");
                    reply_is_audio = JsonUtil.parseJsonBykey(videoObj, "is_audio");
                } catch (Exception e) {
                }
                try {
                    JSONArray vodeo_audio = obj.getJSONArray("reply_video_audio");
                    JSONObject audioObj = vodeo_audio.getJSONObject(0);
                    reply_audio_url = JsonUtil.parseJsonBykey(audioObj, "m3u8");
                    reply_is_audio = JsonUtil.parseJsonBykey(audioObj, "is_audio");
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests the first page of five comments for this request, filtered with is_recommend=0 and
     * status=1. Errors are ignored, so the list keeps what it showed before.
     */
    private void getComments() {
        String url = ConfigureUtils.getUrl(api_data, "seekhelp_comment") + "&count=5&is_recommend=0&status=1&cid=" + id_2;
        Log.d("wuxi", "url = " + url);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String tag) {
                if (tag != null) {
                    setComments(tag);
                }
            }

        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {

            }

        });
    }

    /**
     * A non-empty page replaces the adapter outright, which drops comments loaded earlier. An
     * empty or unparsable page leaves the old adapter and the old load-more state in place.
     */
    private void setComments(String values) {
        items = parseComments(values);

        if (items != null && items.size() > 0) {
            adapter = new HelpDetailAdapter(mContext, module_data, items);
            mListView.setAdapter(adapter);
            // A page shorter than the requested five means there are no more comments, so
            // pull-to-load is switched off; exactly five keeps it on.
            if (items.size() < 5) {
                mListView.setPullLoadEnable(false);
            } else {
                mListView.setPullLoadEnable(true);
            }
        }
    }

    /**
     * Fetches the next page, using the adapter's current count as the offset. The offline toast
     * does not stop the request.
     */
    private void getMoreComments() {
        if (adapter == null) {
            return;
        }
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        }

        // For example, after two full pages the adapter holds 10 comments, so this asks for
        // offset=10 with count=5.
        String url = ConfigureUtils.getUrl(api_data, "seekhelp_comment") + "&count=5&is_recommend=0&status=1&cid=" + id_2 + "&offset=" + adapter.getCount();
        Log.d("wuxi", "url = " + url);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String tag) {
                if (tag != null) {
                    List<HelpListBean> moreItems = parseComments(tag);
                    if (moreItems != null && moreItems.size() > 0) {
                        adapter.addAll(moreItems);

                        // The same five-item rule as setComments decides whether another page may
                        // exist; an empty page, a null response or an error all turn loading off.
                        if (moreItems.size() < 5) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                    } else {
                        mListView.setPullLoadEnable(false);
                    }

                } else {
                    mListView.setPullLoadEnable(false);
                }
            }

        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                mListView.setPullLoadEnable(false);
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }

        });
    }

    /**
     * Always returns a list, never null. If parsing stops partway, the items built before the
     * failure are kept; a comment's "content" goes into the bean's title.
     */
    private List<HelpListBean> parseComments(String values) {
        List<HelpListBean> dataList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(values);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = array.getJSONObject(i);
                HelpListBean item = new HelpListBean();
                item.setId(JsonUtil.parseJsonBykey(obj, "id"));
                item.setTitle(JsonUtil.parseJsonBykey(obj, "content"));
                item.setMember_name(JsonUtil.parseJsonBykey(obj, "member_name"));
                item.setPass_time(JsonUtil.parseJsonBykey(obj, "pass_time"));
                item.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                try {
                    JSONObject avatarObj = obj.getJSONObject("avatar");
                    item.setMember_avatar(JsonUtil.parseJsonBykey(avatarObj, "host") + JsonUtil.parseJsonBykey(avatarObj, "dir") + JsonUtil.parseJsonBykey(avatarObj, "filepath") + JsonUtil.parseJsonBykey(avatarObj, "filename"));
                } catch (Exception e) {
                }
                dataList.add(item);
            }
        } catch (Exception e) {

        }
        return dataList;
    }

    /**
     * Hides the follower row and its divider before the request. They only reappear when
     * setJointData receives at least one follower, so an error leaves them hidden.
     */
    private void getJointData() {
        String url = ConfigureUtils.getUrl(api_data, "seekhelp_joint") + "&cid=" + id_2;
        Log.d("wuxi", "url = " + url);
        mHeaderContainer.setVisibility(View.GONE);
        item_container_line.setVisibility(View.GONE);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                if (result != null) {
                    setJointData(result);
                } else {
                    mHeaderContainer.removeAllViews();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {

            }
        });
    }

    /**
     * Clears the container and inflates one circle per follower, loading each avatar at 28 dip
     * with the default avatar as placeholder. An empty or unparsable list just empties the
     * container.
     */
    private void setJointData(String values) {
        List<HelpAccountBean> dataList = HelpUtil.getJointCountListData(values);
        if (dataList != null && dataList.size() > 0) {
            mHeaderContainer.setVisibility(View.VISIBLE);
            item_container_line.setVisibility(View.VISIBLE);
            mHeaderContainer.removeAllViews();
            int length = dataList.size();
            for (int i = 0; i < length; i++) {
                View item = mLayoutInflater.inflate(R.layout.help_circle, null);
                CircleImageView mHeaderCircle = (CircleImageView) item.findViewById(R.id.circle);
                mHeaderContainer.addView(item);
                HelpAccountBean jointBean = dataList.get(i);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, jointBean.getAvatar(), mHeaderCircle, R.drawable.help_info_user_avatar, Util.toDip(28), Util.toDip(28));
            }
        } else {
            mHeaderContainer.removeAllViews();
        }
    }

    /**
     * Unlike getData, an offline tap returns before sending. Any non-null response counts as a
     * successful follow, which reloads the post and the followers and posts a "joint" event under
     * this module's sign.
     */
    private void joint() {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "seekhelp_joint_create") + "&cid=" + id_2 + "&" + "access_token=" + Variable.SETTING_USER_TOKEN;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                if (result != null) {
                    showToast(R.string.help_attention_success, 102);
                    getData();
                    getJointData();
                    EventUtil.getInstance().post(sign, "joint", null);
                    // The icon switches at once, and the reload started above later re-renders it
                    // from the server's is_joint.
                    ThemeUtil.setImageResource(mContext, mAttentionIcon, R.drawable.help_eye_click);
                } else {
                    showToast(R.string.help_attention_fail, 101);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                showToast(R.string.help_attention_fail, 101);
            }
        });
    }

    /**
     * Unfollowing needs a stricter success check: the first object of the response must have a
     * non-empty "cid". Anything else, including a parse error, shows the failure toast.
     */
    private void joint_cancel() {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "seekhelp_joint_delete") + "&cid=" + id_2 + "&" + "access_token=" + Variable.SETTING_USER_TOKEN;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                if (result != null) {
                    try {
                        JSONArray array = new JSONArray(result);
                        JSONObject obj = array.getJSONObject(0);
                        String cid = JsonUtil.parseJsonBykey(obj, "cid");
                        if (!TextUtils.isEmpty(cid)) {
                            showToast(R.string.help_cancle_attention_success, 102);
                            getData();
                            getJointData();
                            EventUtil.getInstance().post(sign, "joint", null);
                            ThemeUtil.setImageResource(mContext, mAttentionIcon, R.drawable.help_eye);
                        } else {
                            showToast(R.string.help_cancle_attention_fail, 101);
                        }
                    } catch (Exception e) {
                        showToast(R.string.help_cancle_attention_fail, 101);
                    }
                } else {
                    showToast(R.string.help_cancle_attention_fail, 101);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                showToast(R.string.help_cancle_attention_fail, 101);
            }
        });
    }

    /**
     * Binds a fixed slot index, from 0 to 3, to the shared pics list, so one class serves all four
     * header picture views.
     */
    private class HeaderPicClickListener implements View.OnClickListener {
        private int index;

        public HeaderPicClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            if (pics != null && pics.size() > 0) {
                String[] mediaUrls = new String[pics.size()];
                pics.toArray(mediaUrls);

                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", mediaUrls);
                bundle.putInt("position", index);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
            }
        }
    }

    /**
     * An empty URL does nothing. A player already in use is released first, because only one
     * player is tracked in mPlayer.
     */
    private void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        mPlayer = new MediaPlayer();
        mPlayer.reset();
        try {
            mPlayer.setDataSource(url);
            // prepareAsync returns straight away. Playback, the pause icon, duration and the first
            // tick all start in onPrepared once the stream is ready.
            mPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                mPlayer.start();
                if (mPlayBtn != null) {
                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                }
                duration = mPlayer.getDuration();
                Log.d("wuxi", "duration = " + duration);
                // Removing pending ticks before sending a new one keeps a single tick chain, even
                // when play is called again while a chain is running.
                mHandler.removeMessages(PROGRESS_CHANGED);
                mHandler.sendEmptyMessage(PROGRESS_CHANGED);
            }
        });

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Releasing and setting mPlayer to null on completion means the next play button
                // tap calls play, which restarts from the beginning.
                if (mPlayer != null) {
                    mPlayer.release();
                    mPlayer = null;
                }
                if (mPlayBtn != null) {
                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
                }
                mHandler.removeMessages(PROGRESS_CHANGED);
            }
        });

    }

    /**
     * Syncs the button image with the player's actual state; the Handler calls it on every tick,
     * so it also corrects the icon after external pauses.
     */
    private void updatePausePlay() {
        if (mPlayBtn == null || mPlayer == null) {
            return;
        }

        if (mPlayer.isPlaying()) {
            ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
        } else {
            ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
        }
    }

    /**
     * With no player this does nothing; otherwise it flips between pause and start and refreshes
     * the icon.
     */
    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        } else if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    /**
     * 按当前播放位置更新进度条，返回当前位置
     */
    private long setProgress() {
        if (mPlayer == null) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        if (duration > 0) {
            // Maps the position onto the 0 to 1000 scale; for example, 45000 ms into a 180000 ms
            // track gives 1000 * 45000 / 180000 = 250.
            long pos = 1000L * position / duration;
            mSeekBar.setProgress((int) pos);
        }

        return position;
    }

}
