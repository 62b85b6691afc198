/*
 * Shows a live-feed detail list in which each row has an avatar, name, time, collapsible text, an
 * optional audio clip and an optional picture grid, and one shared MediaPlayer plays the audio.
 * New data is split by reSort into pinned and normal beans and added to the shown items. Binding
 * reads and writes two per-position maps: spreadMap holds whether a row is collapsed, and states
 * holds whether its audio is playing. A tap on an audio row goes through playAudio, which updates
 * states and posts a code to record_handler. The handler pauses, rewinds or resumes the player, or
 * builds a new one in playRecord, which prepares it on a pool thread.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotAudioPlayBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CustomUrlSpan;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ModSpotStyle14DetailLiveAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * These values match the message codes record_handler handles: 0 builds a new player, 1
     * resumes, 2 pauses, 3 pauses and rewinds.
     */
    public static final int STATE_PLAY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    /**
     * Keyed by the adapter position as a string, so state follows the row index, not the bean.
     */
    private Map<String, SpotAudioPlayBean> states = new HashMap<>();
    /**
     * Position whose audio was last toggled; -1 means nothing has been played since creation or
     * the last clearData.
     */
    private int play_position = -1;

    /**
     * Every bean in arrival order, kept apart from the shown items, which reSort orders as pinned
     * first then normal.
     */
    protected ArrayList realItems = new ArrayList();
    /**
     * Every player action goes through this handler so that it runs on the handler's thread. Codes
     * 0 and 1 also pause the video player so the two never sound together.
     */
    private Handler record_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    videoPlayer.onPause();
                    String yss = msg.obj + "";
                    int position_write = msg.arg1;
                    playRecord(yss, position_write);
                    break;
                case 1:
                    videoPlayer.onPause();
                    // Resuming only works if a player exists; otherwise it falls back to building
                    // one from the URL in obj.
                    if (null != player) {
                        player.start();
                    } else {
                        String ys = msg.obj + "";
                        int position_write1 = msg.arg1;
                        playRecord(ys, position_write1);
                    }
                    break;
                case 2:
                    if (null != player) {
                        player.pause();
                    }
                    break;
                case 3:
                    if (null != player) {
                        player.pause();
                        player.seekTo(0);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Both lists hold only the most recent batch, because reSort clears them before it splits
     * newData.
     */
    private ArrayList<SpotBean> toplist = new ArrayList<>();
    private ArrayList<SpotBean> contentlist = new ArrayList<>();
    private MediaPlayer player = null;

    protected Map<String, String> api_data;

    public ModSpotStyle14DetailLiveAdapter(Context context, String sign, Map<String, String> api_data, FinalDb fdb, String detail_id, VideoPlayerBase videoPlayer) {
        super(context);
        this.sign = sign;
        this.api_data = api_data;
        this.detailId = detail_id;
        this.fdb = fdb;
        this.videoPlayer = videoPlayer;
        spreadMap = new SparseArray<>();
    }

    /**
     * Walks newData from the end and inserts at index 0, so the batch keeps its order at the
     * front: [a,b] onto [c] gives [a,b,c].
     */
    public void appendNewData(ArrayList newData) {
        for (int i = newData.size() - 1; i >= 0; i--) {
            realItems.add(0, newData.get(i));
        }
        reSort(newData, true);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Runs before the maps are cleared so any playing row is stopped through the handler while
        // its state can still be found.
        resetState();
        super.clearData();
        toplist.clear();
        contentlist.clear();
        spreadMap.clear();
        realItems.clear();
        states.clear();
        play_position = -1;
    }

    @Override
    public void appendData(ArrayList newData) {
        if (newData == null) {
            return;
        }
        realItems.addAll(newData);
        reSort(newData, false);
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return realItems.size();
    }

    public ArrayList<SpotBean> getTopList() {
        return toplist;
    }

    public ArrayList<SpotBean> getContentList() {
        return contentlist;
    }

    /**
     * Beans whose getTop is "1" go to toplist and the rest to contentlist. With append true each
     * is inserted at the front, which reverses the batch order inside each group.
     */
    private void reSort(ArrayList newData, boolean append) {
        contentlist.clear();
        toplist.clear();
        for (int position = 0; position < newData.size(); position++) {
            SpotBean bean = (SpotBean) newData.get(position);
            if (TextUtils.equals("1", bean.getTop())) {
                if (append) {
                    toplist.add(0, bean);
                } else {
                    toplist.add(bean);
                }

            } else {
                if (append) {
                    contentlist.add(0, bean);
                } else {
                    contentlist.add(bean);
                }
            }
        }

        // Pinned beans of the batch come before normal ones in what is shown.
        items.addAll(toplist);
        items.addAll(contentlist);
        if (items != null && items.size() > 0) {
            // Gives a collapsed (true) flag only to indices past the map's current size, so rows
            // already toggled keep their state: with 5 entries and 8 items, only 5 to 7 are added.
            for (int i = 0; i < items.size(); i++) {
                if (spreadMap == null || spreadMap.size() <= 0) {
                    spreadMap.put(i, true);
                } else {
                    if (i >= spreadMap.size()) {
                        spreadMap.put(i, true);
                    }
                }
            }
        }
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_detail1_live_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Row data comes from items, the list reSort fills, not from realItems.
        final SpotBean itemBean = (SpotBean) items.get(position);
        if (null == itemBean) {
            return;
        }
        CircleImageView head = (CircleImageView) holder.retrieveView(R.id.spot11_detail_live_item_avatar);
        TextView times = (TextView) holder.retrieveView(R.id.spot11_detail_live_item_times);
        final TextView spot11_detail_live_item_content_brief = (TextView) holder.retrieveView(R.id.spot11_detail_live_item_content_brief);
        TextView name = (TextView) holder.retrieveView(R.id.spot11_detail_live_item_name);
        LinearLayout spot11_detail_live_item_content_view = (LinearLayout) holder.retrieveView(R.id.spot11_detail_live_item_content_view);
        LinearLayout spot11_detail_live_item_audio_layout = (LinearLayout) holder.retrieveView(R.id.spot11_detail_live_item_audio_layout);
        ImageView spot11_detail_live_item_audio_img = (ImageView) holder.retrieveView(R.id.spot11_detail_live_item_audio_img);
        final ImageView spot11_detail_live_item_audio_icon = (ImageView) holder.retrieveView(R.id.spot11_detail_live_item_audio_icon);
        TextView spot11_detail_live_item_audio_time = (TextView) holder.retrieveView(R.id.spot11_detail_live_item_audio_time);
        NoScrollGridView spot11_detail_live_item_content_gridview = (NoScrollGridView) holder.retrieveView(R.id.spot11_detail_live_item_content_gridview);
        final LinearLayout spot14_spread_layout = (LinearLayout) holder.retrieveView(R.id.spot14_spread_layout);

        SpotUtil.loadImage(mContext, itemBean.getAvatar(), head, Util.dip2px(23), Util.dip2px(23), R.drawable.spot14_user_icon_2x);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the last row gets a 75dp bottom margin, which leaves room below the end of the
        // list.
        if (position != items.size() - 1) {
            lp.setMargins(Util.dip2px(51), Util.dip2px(8), Util.dip2px(15), 0);
        } else {
            lp.setMargins(Util.dip2px(51), Util.dip2px(8), Util.dip2px(15), Util.dip2px(75));
        }
        lp.addRule(RelativeLayout.BELOW, R.id.spot11_detail_live_item_name);
        spot11_detail_live_item_content_view.setLayoutParams(lp);
        spot11_detail_live_item_content_view.setOrientation(LinearLayout.VERTICAL);
        String time = "";
        try {
            if (!Util.isEmpty(itemBean.getCreate_time())) {
                // create_time is taken as seconds and turned into milliseconds, so "60" becomes
                // 60000. A non-numeric value leaves the time text empty.
                long longTime = Long.parseLong(itemBean.getCreate_time()) * 1000;
                time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(longTime));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Util.setText(times, time);
        Util.setText(name, itemBean.getUsername());
        Util.setText(spot11_detail_live_item_content_brief, itemBean.getContent());
        // Must run after the text is set, because it rewrites the spans of the text now in the
        // view.
        interceptHyperLink(spot11_detail_live_item_content_brief, itemBean);

        final ImageView spread_iv = (ImageView) holder.retrieveView(R.id.spot14_spread_iv);
        final TextView spread_tv = (TextView) holder.retrieveView(R.id.spot14_spread_tv);
        // Posted so the text has been laid out and getLineCount is real. With more than three
        // lines a true flag clamps to three and shows the expand label; false shows all lines and
        // the collapse label.
        spot11_detail_live_item_content_brief.post(new Runnable() {
            @Override
            public void run() {
                if (spot11_detail_live_item_content_brief.getLineCount() > 3) {
                    if (spreadMap.get(position) != null && spreadMap.get(position)) {
                        spot11_detail_live_item_content_brief.setMaxLines(3);
                        spread_tv.setText("展开");
                        ThemeUtil.setImageResource(spread_iv, R.drawable.spot14_row);
                    } else {
                        spot11_detail_live_item_content_brief.setMaxLines(Integer.MAX_VALUE);
                        spread_tv.setText("收起");
                        ThemeUtil.setImageResource(spread_iv, R.drawable.spot14_up);
                    }
                    spot14_spread_layout.setVisibility(View.VISIBLE);
                } else {
                    spot11_detail_live_item_content_brief.setMaxLines(3);
                    spot14_spread_layout.setVisibility(View.GONE);
                }
            }
        });


        final ArrayList<ImageData> material = itemBean.getMaterial();
        if (null != material && material.size() > 0) {
            final ImageData finalAudio_imageDate = material.get(0);
            // Only the first material item decides whether the row shows audio and whether it
            // shows a grid.
            if (TextUtils.equals(finalAudio_imageDate.getTitle(), "audio")) {// 判断时候有音频
                Util.setVisibility(spot11_detail_live_item_audio_layout, View.VISIBLE);

                // The audio icon is 16% of the screen width and 40% as tall: at 1080 px that is
                // 172 by 68.
                int width = (int) (Variable.WIDTH * 0.16);
                int height = (int) (width * 0.4);
                LinearLayout.LayoutParams lll = new LinearLayout.LayoutParams(width, height);
                spot11_detail_live_item_audio_img.setLayoutParams(lll);

                ThemeUtil.setImageResource(mContext, spot11_detail_live_item_audio_img, R.drawable.audio_player_icon1);
                final SpotAudioPlayBean spotAudioPlayBean;
                // Makes a stopped state entry on first bind of a position and reuses it
                // afterwards, so playAudio always finds one for a row with audio.
                if (states.size() > 0) {
                    if (states.containsKey(position + "")) {
                        spotAudioPlayBean = states.get(position + "");
                    } else {
                        spotAudioPlayBean = new SpotAudioPlayBean();
                        spotAudioPlayBean.setPlay_state(false);
                        states.put(position + "", spotAudioPlayBean);
                    }
                } else {
                    spotAudioPlayBean = new SpotAudioPlayBean();
                    spotAudioPlayBean.setPlay_state(false);
                    states.put(position + "", spotAudioPlayBean);
                }

                final String audio_url = finalAudio_imageDate.getContent();

                // A saved support record for this aid hides the icon. A tap saves one record if
                // none exists and hides the icon right away.
                ArrayList<SpotPraiseBean> listPraise = SpotPraiseDataUtil.getSupportDate(fdb, sign, finalAudio_imageDate.getAid(), "1");
                if (null != listPraise && listPraise.size() > 0) {
                    Util.setVisibility(spot11_detail_live_item_audio_icon, View.GONE);
                } else {
                    Util.setVisibility(spot11_detail_live_item_audio_icon, View.VISIBLE);
                }

                if (!Util.isEmpty(finalAudio_imageDate.getDuration())) {
                    try {
                        // Duration is parsed as a double and rounded, so "12.6" gives 13. Zero,
                        // empty or unparsable values clear the label.
                        long duration = Math.round(Double.parseDouble(finalAudio_imageDate.getDuration()));
                        if (duration == 0) {
                            spot11_detail_live_item_audio_time.setText("");
                        } else {
                            spot11_detail_live_item_audio_time.setText(DataConvertUtil.getAudioTime(duration));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        spot11_detail_live_item_audio_time.setText("");
                    }
                } else {
                    spot11_detail_live_item_audio_time.setText("");
                }

                // Rebinding after notifyDataSetChanged is what starts or stops the wave animation
                // to match states.
                if (null != spotAudioPlayBean && spotAudioPlayBean.isPlay_state()) {
                    startAnim(spot11_detail_live_item_audio_img);
                } else {
                    spot11_detail_live_item_audio_img.clearAnimation();
                    ThemeUtil.setImageResource(spot11_detail_live_item_audio_img, R.drawable.audio_player_icon1);
                }
                spot11_detail_live_item_audio_img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        try {
                            ArrayList<SpotPraiseBean> listPraise = SpotPraiseDataUtil.getSupportDate(fdb, sign, finalAudio_imageDate.getAid(), "1");
                            if (null == listPraise || listPraise.size() <= 0) {
                                SpotPraiseDataUtil.saveSupportDate(fdb, sign, finalAudio_imageDate.getAid(), "1");
                            }

                            Util.setVisibility(spot11_detail_live_item_audio_icon, View.GONE);
                            playAudio(audio_url, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                Util.setVisibility(spot11_detail_live_item_audio_layout, View.GONE);
            }

            final ArrayList<String> detail_imgList = itemBean.getPicsUrlList();
            if (TextUtils.equals(finalAudio_imageDate.getTitle(), "image") || TextUtils.equals(finalAudio_imageDate.getTitle(), "video")) {
                Util.setVisibility(spot11_detail_live_item_content_gridview, View.VISIBLE);
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) spot11_detail_live_item_content_gridview.getLayoutParams();
                // The grid spans the screen width minus 65dp. One item is a single column 0.524
                // times as tall as wide (1000 px gives 524). Two or four items use two square
                // columns with 7dp of gaps; any other count uses three with 14dp. If dp2px(7) is
                // 21, a 1000 px width gives cells of 489.
                int total_width = Variable.WIDTH - Util.dip2px(65);
                int mapWidth;
                int mapHeight;
                if (material.size() == 1) {
                    int oneWidth = total_width;
                    double oneHeight = 0.524 * oneWidth;
                    spot11_detail_live_item_content_gridview.setNumColumns(1);
                    mapWidth = oneWidth;
                    mapHeight = (int) oneHeight;
                } else if (material.size() == 2 || material.size() == 4) {
                    spot11_detail_live_item_content_gridview.setNumColumns(2);
                    mapWidth = (int) ((total_width - SizeUtils.dp2px(7)) / 2f);
                    mapHeight = mapWidth;
                } else {
                    spot11_detail_live_item_content_gridview.setNumColumns(3);
                    mapWidth = (int) ((total_width - SizeUtils.dp2px(14)) / 3f);
                    mapHeight = mapWidth;
                }

                ll.width = total_width;
                spot11_detail_live_item_content_gridview.setLayoutParams(ll);
                spot11_detail_live_item_content_gridview.setAdapter(new ModSpotStyle14DetailLivePicGridAdapter(mContext, sign, detail_imgList, material, mapWidth, mapHeight));
            } else {
                Util.setVisibility(spot11_detail_live_item_content_gridview, View.GONE);
            }
        } else {
            Util.setVisibility(spot11_detail_live_item_audio_layout, View.GONE);
            Util.setVisibility(spot11_detail_live_item_content_gridview, View.GONE);
        }

        spot14_spread_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // A true flag means collapsed, so a tap shows every line and stores false, and the
                // next tap restores three lines and stores true.
                if (spreadMap != null && spreadMap.size() > 0) {
                    if (spreadMap.get(position)) {
                        spot11_detail_live_item_content_brief.setMaxLines(Integer.MAX_VALUE);
                        spreadMap.put(position, false);
                        spread_tv.setText("收起");
                        ThemeUtil.setImageResource(spread_iv, R.drawable.spot14_up);
                    } else {
                        spot11_detail_live_item_content_brief.setMaxLines(3);
                        spreadMap.put(position, true);
                        spread_tv.setText("展开");
                        ThemeUtil.setImageResource(spread_iv, R.drawable.spot14_row);
                    }
                }
            }
        });

        // Opens the comment detail page with the topic title, this detail id as topic_id and the
        // bean id as thread_id.
        spot11_detail_live_item_content_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", itemBean.getTopic_title());
                bundle.putString("topic_id", detailId);
                bundle.putString("thread_id", itemBean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCommentStyle14Detail", null), itemBean.getOutlink(), "", bundle);
            }
        });
    }

    /**
     * Works only when the text is a Spannable that already holds URL spans; otherwise the text is
     * left as is.
     */
    private void interceptHyperLink(TextView tv, SpotBean spotBean) {
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            try {
                int end = text.length();
                Spannable sp = (Spannable) tv.getText();
                URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                if (urlSpans.length == 0) {
                    return;
                }
                //for ClickableSpan
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                for (URLSpan urlSpan : urlSpans) {
                    String url = urlSpan.getURL();
                    // Only http and https links get a CustomUrlSpan laid over their range; other
                    // schemes keep their original span.
                    if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                        CustomUrlSpan customUrlSpan = new CustomUrlSpan(mContext, url);
                        ssb.setSpan(customUrlSpan,
                                sp.getSpanStart(urlSpan),
                                sp.getSpanEnd(urlSpan),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                // A span over the whole text opens the same comment page as a row tap, and drops
                // the underline it would draw.
                ssb.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", spotBean.getTopic_title());
                        bundle.putString("topic_id", detailId);
                        bundle.putString("thread_id", spotBean.getId());
                        Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCommentStyle14Detail", null), spotBean.getOutlink(), "", bundle);
                    }
                }, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Sets one text colour over the whole text.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(ssb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String sign;
    private String detailId;
    /**
     * Loops four frames of 100 ms each, a 400 ms cycle, until the row is rebound with a stopped
     * state.
     */
    public void startAnim(ImageView imageview) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(ThemeUtil.getDrawable(R.drawable.audio_player_icon1), 100);// 图片路径，持续时间
        animationDrawable.addFrame(ThemeUtil.getDrawable(R.drawable.audio_player_icon2), 100);// 图片路径，持续时间
        animationDrawable.addFrame(ThemeUtil.getDrawable(R.drawable.audio_player_icon3), 100);// 图片路径，持续时间
        animationDrawable.addFrame(ThemeUtil.getDrawable(R.drawable.audio_player_icon4), 100);// 图片路径，持续时间
        animationDrawable.setOneShot(false);
        imageview.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    /**
     * A row with no entry in states is ignored. A playing row is set stopped and paused with code
     * 2. A stopped row is set playing: code 1 resumes when it is the last played row, and code 0
     * builds a new player otherwise, first marking the previous row stopped. From play_position
     * -1, tapping row 2 sends 0, tapping again sends 2, and a third tap sends 1.
     */
    private void playAudio(String yss, int position) {
        SpotAudioPlayBean spotAudioPlayBean = states.get(position + "");
        if (null != spotAudioPlayBean) {
            if (spotAudioPlayBean.isPlay_state()) {
                spotAudioPlayBean.setPlay_state(false);

                // AudioService is sent state "playing" when this row stops and "pause" when it
                // starts, always with mode "live".
                Intent audio = new Intent(mContext, AudioService.class);
                audio.putExtra("state", "playing");
                audio.putExtra("mode", "live");
                mContext.startService(audio);

                record_handler.sendEmptyMessage(2);
            } else {
                spotAudioPlayBean.setPlay_state(true);

                Intent audio = new Intent(mContext, AudioService.class);
                audio.putExtra("state", "pause");
                audio.putExtra("mode", "live");
                mContext.startService(audio);

                if (play_position == position || play_position <= -1) {
                    Message msg = new Message();
                    msg.what = play_position == position ? 1 : 0;
                    msg.obj = yss;
                    msg.arg1 = position;
                    record_handler.sendMessage(msg);
                } else {
                    SpotAudioPlayBean spotAudioPlayBean_b = states.get(play_position + "");
                    spotAudioPlayBean_b.setPlay_state(false);

                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = yss;
                    msg.arg1 = position;
                    record_handler.sendMessage(msg);
                }
            }
            // Recorded after the branch so the next tap can tell a resume from a switch, and the
            // rebind redraws every row's animation.
            play_position = position;
            notifyDataSetChanged();
        }
    }

    /**
     * An empty URL does nothing and leaves any current player in place.
     */
    private void playRecord(String yss, int position) {
        if (Util.isEmpty(yss)) {
            return;
        }
        // The old player is released under the lock that the background start check also takes.
        synchronized (this) {
            if (player != null) {
                player.release();
                player = null;
            }
        }
        try {
            player = new MediaPlayer();
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(yss);
            final MediaPlayer mp = player;
            // prepare() blocks on network sources, so it runs off the main thread; start() sits in
            // finally and runs only if prepare succeeded, this player is still current and its row
            // still wants to play.
            ThreadPoolUtil.executeCachedThread(new Runnable() {

                @Override
                public void run() {
                    boolean prepared = false;
                    try {
                        mp.prepare();
                        prepared = true;

                        // When playback ends, the service is sent state "playing" and the row is
                        // marked stopped, then all rows are redrawn.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Intent audio = new Intent(mContext, AudioService.class);
                                audio.putExtra("state", "playing");
                                audio.putExtra("mode", "live");
                                mContext.startService(audio);

                                SpotAudioPlayBean spotAudioPlayBean = states.get(position + "");
                                spotAudioPlayBean.setPlay_state(false);
                                notifyDataSetChanged();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        synchronized (ModSpotStyle14DetailLiveAdapter.this) {
                            SpotAudioPlayBean playBean = states.get(position + "");
                            if (prepared && mp == player && null != playBean && playBean.isPlay_state()) {
                                mp.start();
                            }
                        }
                    }
                }

            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the entry at play_position is checked. If it is playing, it is marked stopped and code
     * 3 pauses and rewinds the player. A play_position below zero returns without redrawing.
     */
    public void resetState() {
        if (null != states && states.size() > 0) {
            if (play_position < 0) {
                return;
            }
            int length = states.size();
            for (int i = 0; i < length; i++) {
                if (null != states.get(play_position + "") && states.get(play_position + "").isPlay_state()) {
                    states.get(play_position + "").setPlay_state(false);

                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = play_position;
                    record_handler.sendMessage(msg);

                    break;
                }
            }
            notifyDataSetChanged();
        }
    }


    private FinalDb fdb;
    private VideoPlayerBase videoPlayer;
    private SparseArray<Boolean> spreadMap;

    /**
     * Pauses the player at once with code 2, then resetState marks the playing row stopped and
     * rewinds it.
     */
    public void onPause() {
        if (record_handler != null) {
            record_handler.sendEmptyMessage(2);
            this.resetState();
        }
    }

    /**
     * Stops the player and drops the reference, so a later playAudio builds a new one.
     */
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    /**
     * Takes a time in seconds and formats it as year-month-day. An empty value or one that does
     * not parse gives "".
     */
    public static String getReleaseDate(String releaseDate) {
        if (Util.isEmpty(releaseDate)) {
            return "";
        }
        String date = "";
        try {
            long times = Long.parseLong(releaseDate) * 1000;
            date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(times));
        } catch (Exception e) {
        }
        return date;
    }

}
