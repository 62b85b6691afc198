/*
 * Shows one audio-on-demand column: it fetches the column's header (name, description, image) and
 * its program list from the data API, and controls playback by sending intents to AudioService
 * through a Handler keyed by four state codes. The string field play tracks the player state and
 * decides what the play button does. The Handler and several broadcast receivers update it,
 * reacting to completion, progress, media state and telephone events. Shared preferences keep the
 * playing item id, column id, column name and program text between visits, so setData can
 * re-select or restart the program that was playing. When the quick-entry attribute is "1",
 * leaving through back or the menu saves the current and listed items to a second preference file
 * for the floating window.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.VodAudioAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses fields inherited from BaseSimpleActivity, among them sign, bundle, mContext,
 * mSharedPreferenceService, mDataRequestUtil, api_data, fdb and the request and loading-failure
 * layouts.
 */
public class VodAudioDetailsActivity extends BaseSimpleActivity {
    private LinearLayout mLayout;
    private XListView mListView;
    private ImageView mPreview;
    private TextView mDescription, mProgramText;
    private VodAudioAdapter adapter;
    private String vod_id;
    /**
     * Programs shown in the list, in the same order as the adapter; its size is the offset for the
     * next page in getMoreData.
     */
    private ArrayList<VodBean> items = new ArrayList<VodBean>();
    /**
     * Index in items of the selected program, -1 until one is chosen; the completion receiver
     * plays the entry after it.
     */
    private int nowPosition = -1;
    private TelephoneBroadcastReceiver telReceiver;//电话监听
    private PlayCompletionBroadCastReceiver playreceiver;//播放结束后，自动播放下一条
    private MyProgressBroadCastReceiver progressreceiver;//进度条广播
    private MediaStateBroadcastReceiver stateReceiver;//状态广播
    /**
     * The first page parsed by the last successful setData.
     */
    private ArrayList<VodBean> refreshItems = new ArrayList<>();

    private ImageView mPlayBtn;
    private SeekBar mSeekBar;
    /**
     * play is empty until a state is known, and then the play button only shows a toast; name is
     * the column name; id_2 is the column id used in every request and in the outLink extra.
     */
    private String play, name, id_2;
    /**
     * Message codes for the handler below; they are not the state strings sent to AudioService.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int NO_STATE_PAUSE = 3;

    /**
     * Space-joined ids of the current items, rebuilt in setData.
     */
    String net_listString = "";
    /**
     * Playback position as a percentage, set by the progress receiver and reset to 0 on item
     * clicks and on completion.
     */
    private int progress;
    /**
     * Read from "is_quick_close"; when it is "1", setData restarts the remembered program instead
     * of only selecting it.
     */
    private String isClose;

    VodBean vodbean;
    private String content;
    /**
     * Id of the program last marked by playPreStart; STATE_PLAY saves it as vod_play_id.
     */
    private String currentId;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    mSharedPreferenceService.put("vod_play_id", currentId);
                    mSharedPreferenceService.put("vod_play_name", name);
                    mSharedPreferenceService.put("vod_play_fid", id_2);
                    AudioService.MODE = "vod";
                    Intent intent1 = new Intent(VodAudioDetailsActivity.this, AudioService.class);
                    intent1.putExtra("state", "play");
                    // loadVideoHandler only posts this message with a non-empty url, so the string
                    // conversion yields that url.
                    intent1.putExtra("url", msg.obj + "");
                    Map<String, String> param = new HashMap<>();
                    param.put("id", id_2);
                    intent1.putExtra("outLink", Go2Util.join(sign, "VodAudioDetails", param));
                    startService(intent1);
                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                    play = "play";
                    break;
                case STATE_PLAYING:
                    Intent intent2 = new Intent(VodAudioDetailsActivity.this, AudioService.class);
                    intent2.putExtra("state", "playing");
                    Map<String, String> param2 = new HashMap<>();
                    param2.put("id", id_2);
                    intent2.putExtra("outLink", Go2Util.join(sign, "VodAudioDetails", param2));
                    startService(intent2);
                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                    play = "playing";
                    break;
                case STATE_PAUSE:
                    Intent intent3 = new Intent(VodAudioDetailsActivity.this, AudioService.class);
                    intent3.putExtra("state", "pause");
                    Map<String, String> param3 = new HashMap<>();
                    param3.put("id", id_2);
                    intent3.putExtra("outLink", Go2Util.join(sign, "VodAudioDetails", param3));
                    startService(intent3);
                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
                    play = "pause";
                    break;
                // Clearing vod_play_id means a later setData finds no saved program to restore.
                // Unlike STATE_PAUSE, this case leaves the button icon as it is.
                case NO_STATE_PAUSE:
                    mSharedPreferenceService.put("vod_play_id", "");
                    Intent intent4 = new Intent(VodAudioDetailsActivity.this, AudioService.class);
                    intent4.putExtra("state", "pause");
                    Map<String, String> param4 = new HashMap<>();
                    param4.put("id", id_2);
                    intent4.putExtra("outLink", Go2Util.join(sign, "VodAudioDetails", param4));
                    startService(intent4);
                    play = "pause";
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private SharedPreferences mSharedPreferenceService2;

    private String imgUrl;

    private static long lastClickTime;
    private String isOpenQuitEnter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.vod_bc_detail, null);
        setContentView(mLayout);
        sign = !Util.isEmpty(sign) ? sign : bundle.getString("sign");
        // While the service named FloatWindowService2 runs, the quick-entry flag is switched off
        // and FloatWindowService is stopped.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService2")){
            Variable.OPENSHOWQUICKENTRY = "0";
            mContext.stopService(new Intent(mContext, FloatWindowService.class));
        }
        isOpenQuitEnter = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/canShowQuickEntry", "0");
        // Restores the last player state, so the play button can pause or resume a session started
        // earlier.
        play = mSharedPreferenceService.get("audio_play_state", "");
        vod_id = mSharedPreferenceService.get("vod_play_id", "");
        mSharedPreferenceService2 = BaseApplication.getInstance().getSharedPreferences("audios", 0);
        isClose = mSharedPreferenceService.get("is_quick_close", "");
        // The column id comes from the launch bundle, or else from the id saved when something
        // last played.
        id_2 = bundle.getString("id");
        if (Util.isEmpty(id_2)) {
            id_2 = mSharedPreferenceService.get("vod_play_fid", "");
        }
        getViews();
        setListeners();
        getTitle(id_2);
        getData();
        // Registered once here and unregistered in onDestroy, unlike the three receivers that
        // onStart recreates.
        telReceiver = new TelephoneBroadcastReceiver();
        IntentFilter filter = new IntentFilter(getPackageName() + ".telephone");
        registerReceiver(telReceiver, filter);
        // Shows the last program text before the list arrives.
        String programName = mSharedPreferenceService.get("vod_play_program", "");
        mProgramText.setText(programName);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onMenuClick(int drawableId, View view) {
        super.onMenuClick(drawableId, view);
        if (!Util.isEmpty(isOpenQuitEnter) && TextUtils.equals("1", isOpenQuitEnter)) {
            saveSharePre();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These receivers are created on every onStart; the ones from an earlier onStart are
        // unregistered first, and the last ones are unregistered in onDestroy.
        if (playreceiver != null) {
            unregisterReceiver(playreceiver);
        }
        if (progressreceiver != null) {
            unregisterReceiver(progressreceiver);
        }
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
        playreceiver = new PlayCompletionBroadCastReceiver();
        IntentFilter filter2 = new IntentFilter(getPackageName() + ".complete");
        registerReceiver(playreceiver, filter2);
        progressreceiver = new MyProgressBroadCastReceiver();
        IntentFilter filter3 = new IntentFilter(getPackageName() + ".progress");
        registerReceiver(progressreceiver, filter3);
        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter filter4 = new IntentFilter(getPackageName() + ".media.state");
        registerReceiver(stateReceiver, filter4);
    }

    @Override
    protected void onDestroy() {
        if (playreceiver != null) {
            unregisterReceiver(playreceiver);
        }
        if (progressreceiver != null) {
            unregisterReceiver(progressreceiver);
        }
        if (telReceiver != null) {
            unregisterReceiver(telReceiver);
        }
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
        if (!Util.isWifiActive(mContext) && AudioService.playing) {
            showToast(mContext.getString(R.string.audio_playing_tip), 100);
        }
        super.onDestroy();
    }

    public void getViews() {
        initBaseViews();
        mPlayBtn = (ImageView) findViewById(R.id.footer_left_btn);
        mSeekBar = (SeekBar) findViewById(R.id.footer_seekbar);
        mProgramText = (TextView) findViewById(R.id.vod_bc_program_name);
        mListView = (XListView) findViewById(R.id.list_view);
        mListView.init(0, Util.toDip(30));
        mPreview = (ImageView) findViewById(R.id.vod_bc_detail_preview);
        mDescription = (TextView) findViewById(R.id.vod_bc_detail_description);
        adapter = new VodAudioAdapter(mContext);
        mListView.setAdapter(adapter);
    }

    public void setListeners() {
        mPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "play" and "playing" both send STATE_PAUSE, and "pause" sends STATE_PLAYING to
                // resume. Any other value, including an empty string or "stop" from the state
                // receiver, only shows the select-a-program toast.
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    showToast(getString(R.string.vod_select_program), 0);
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar value is broadcast when the drag ends. The progress receiver writes
                // the bar in percent of duration, so this value is on that same scale.
                mSeekBar.setProgress(seekBar.getProgress());
                Intent intent = new Intent(getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // After a user drag, play becomes "play" with the pause icon, so the next button
                // tap sends STATE_PAUSE.
                if (fromUser) {
                    if (!TextUtils.equals(play, "play")) {
                        ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                        play = "play";
                    }
                }
            }
        });
        mListView.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page through getData, which replaces items in
                // setData.
                getData();
            }

            @Override
            public void onLoadMore() {
                getMoreData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps arriving within 700 ms of the last accepted one are ignored, so one program
                // is not started twice.
                if (isFastDoubleClick()) {
                    return;
                }
                progress = 0;
                // Row positions include header rows. For example, with one header, row 3 maps to
                // items index 2, and the header itself maps to -1, which playAudio ignores.
                position = position - mListView.getHeaderViewsCount();
                playAudio(position);
            }
        });
        // Retry: hides the failure layout, shows the loading layout and requests the first page
        // again.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingFailureLayout.setVisibility(View.GONE);
                mRequestLayout.setVisibility(View.VISIBLE);
                getData();
            }
        });
    }

    private static boolean isFastDoubleClick() {
        // lastClickTime is static, so it is shared by every instance of this screen, and a
        // rejected click does not move it. For example, after an accepted click at 1000 ms, one at
        // 1500 is rejected and one at 1800 is accepted, because 800 is not below 700.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 700) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * description:头部
     *
     * @param id
     */
    private void getTitle(String id) {
        // Reads the first object of the returned array. The name and description are applied only
        // when they are neither empty nor the literal "null". The image url joins host, dir,
        // filepath and filename from icon.icon_1.default. The error callback does nothing.
        String url = ConfigureUtils.getUrl(api_data, "column") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONArray(json).getJSONObject(0);
                    name = JsonUtil.parseJsonBykey(jsonObject, "name");
                    if (!TextUtils.isEmpty(name) && !TextUtils.equals(name, "null")) {
                        actionBar.setTitle(name);
                        mSharedPreferenceService.put("vod_play_name", name);
                    }
                    content = JsonUtil.parseJsonBykey(jsonObject, "content");
                    if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, "null")) {
                        mDescription.setText(content);
                    }
                    // getJSONObject throws when any level of the icon path is missing. The catch
                    // then skips only the image, because the name and description were already
                    // applied.
                    JSONObject icon1 = jsonObject.getJSONObject("icon").getJSONObject("icon_1").getJSONObject("default");
                    imgUrl = JsonUtil.parseJsonBykey(icon1, "host") + JsonUtil.parseJsonBykey(icon1, "dir")
                            + JsonUtil.parseJsonBykey(icon1, "filepath") + JsonUtil.parseJsonBykey(icon1, "filename");
                    ImageLoaderUtil.loadingImg(mContext, imgUrl, mPreview, 90, 60);
                } catch (Exception e) {
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {

            }
        });
    }

    /**
     * description:获取数据
     */
    private void getData() {
        // Requests the first page with no offset or count. On success it hides the loading layout,
        // stores the raw json in fdb under the url, and hands it to setData with the current time
        // in milliseconds as the refresh time.
        String url = ConfigureUtils.getUrl(api_data, "vod") + "&column_id=" + id_2;
        // This check only warns; the request is still sent.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                mRequestLayout.setVisibility(View.GONE);
                mListView.stopRefresh();
                Util.save(fdb, DBListBean.class, json, url);
                setData(json, System.currentTimeMillis() + "");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mRequestLayout.setVisibility(View.GONE);
                mListView.stopRefresh();
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                // The failure layout appears only when there is no list to keep showing.
                if (items == null || items.size() <= 0) {
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
                // A failed load pauses the service and clears the saved playing id.
                Message msg = new Message();
                msg.what = NO_STATE_PAUSE;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * description:获取更多列表数据
     */
    private void getMoreData() {
        // Without a connection, the load-more spinner is stopped here, because no callback will
        // stop it.
        if (!Util.isConnected()) {
            mListView.stopLoadMore();
            showToast(R.string.no_connection, 100);
            return;
        }
        // The offset is the number of items already held. For example, with 20 items and a
        // DEFAULT_COUNT of 20, the request asks for offset=20&count=20.
        String url = ConfigureUtils.getUrl(api_data, "vod") + "&column_id=" + id_2 + "&offset=" + items.size() + "&count=" + Variable.DEFAULT_COUNT;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                mListView.stopLoadMore();
                ArrayList<VodBean> vodmorenews = null;
                try {
                    vodmorenews = VodJsonParse.parseJsonData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (vodmorenews != null && vodmorenews.size() > 0) {
                    items.addAll(vodmorenews);
                    adapter.appendData(vodmorenews);
                    // Load-more stays on while the total reaches DEFAULT_COUNT. An empty or
                    // unparsable page turns it off.
                    mListView.setPullLoadEnable(items.size() >= Variable.DEFAULT_COUNT);
                } else {
                    mListView.setPullLoadEnable(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mListView.stopLoadMore();
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * description:数据处理
     *
     * @param json
     * @param time
     */
    private void setData(String json, String time) {
        // If parsing throws, items has not yet been cleared, so the previous list stays and is
        // shown again below.
        if (!TextUtils.isEmpty(time)) {
            mListView.setRefreshTime(time);
        }
        if (json != null) {
            try {
                refreshItems = VodJsonParse.parseJsonData(json);
                items.clear();
                items.addAll(refreshItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter is cleared and refilled from items, so adapter.getCount matches
            // items.size.
            if (items != null && items.size() > 0) {
                adapter.clearData();
                adapter.appendData(items);
                mLoadingFailureLayout.setVisibility(View.GONE);
                mListView.setPullLoadEnable(items.size() >= Variable.DEFAULT_COUNT);
                net_listString = "";
                for (int i = 0, len = items.size(); i < len; i++) {
                    net_listString += items.get(i).getId() + " ";
                }
                // net_listString is a space-joined id list of the current items, rebuilt on every
                // refresh and tested for the whole id; the loop below then leaves nowPosition at
                // the last item whose id equals vod_id.
                vod_id = mSharedPreferenceService.get("vod_play_id", "");
                if (!TextUtils.isEmpty(vod_id)
                        && (" " + net_listString).contains(" " + vod_id + " ")) {
                    for (int i = 0, len = items.size(); i < len; i++) {
                        if (vod_id.equals(items.get(i).getId())) {
                            nowPosition = i;
                        }
                    }
                    // With no known player state, the saved program is only located, not shown.
                    // When isClose is "1", it is restarted from the beginning. Otherwise it is
                    // only marked as current, and the icon follows the restored state.
                    if (!TextUtils.isEmpty(play)) {
                        if (!Util.isEmpty(isClose) && "1".equals(isClose)) {
                            playAudio(nowPosition);
                        } else {
                            playPreStart(nowPosition);
                            if ("play".equals(play) || "playing".equals(play)) {
                                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                            } else if ("pause".equals(play)) {
                                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
                            }
                        }
                    }
                } else {
                    // When no program was saved, or the saved id is not in this page, the first
                    // item starts playing.
                    playAudio(0);
                }
            } else {
                // An empty list pauses the service and forgets the saved id.
                Message msg = new Message();
                msg.what = NO_STATE_PAUSE;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * description:显示当前节目并记录播放位置
     *
     * @param nowPosition
     */
    private void playPreStart(int nowPosition) {
        // Expects a valid index into items; playAudio checks its range, and setData calls this
        // only after finding the saved id in items.
        vodbean = items.get(nowPosition);
        currentId = vodbean.getId();
        // The text is the playing label, a colon, the title, a space and the publish time. It is
        // saved as vod_play_program, which onCreate shows on the next visit.
        mProgramText.setText(getString(R.string.vod_isplaying) + "：" + vodbean.getTitle() + " " + vodbean.getPublish_time());
        mSharedPreferenceService.put("vod_play_program", mProgramText.getText().toString());
        adapter.setSelectedItem(nowPosition);
        mListView.setSelection(nowPosition);
        this.nowPosition = nowPosition;
        // The index is kept in the field for the completion receiver and also saved to
        // preferences.
        mSharedPreferenceService.put("vod_play_position", this.nowPosition);
    }

    /**
     * description:
     *
     * @param position 播放语音
     */
    protected void playAudio(int position) {
        // Out-of-range positions, such as a header row or an empty list, are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        vodbean = items.get(position);
        // The bar is reset before the new program is marked and its url is sent.
        mSeekBar.setProgress(0);
        mSeekBar.invalidate();
        if (vodbean != null) {
            playPreStart(position);
            // The program's video field holds the audio url handed to the service.
            loadVideoHandler(vodbean.getVideo());
        }
    }

    /**
     * description:通知开始播放指定地址
     *
     * @param url
     */
    private void loadVideoHandler(String url) {
        // Without a connection, nothing is sent to the service, but playPreStart has already
        // marked the item as current.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Message msg = new Message();
        msg.what = STATE_PLAY;
        msg.obj = url;
        handler.sendMessage(msg);
    }

    /**
     * description:保存悬浮窗播放所需数据
     *
     */
    private void saveSharePre() {
        // Runs only after a program has been chosen. The permission toast only warns; the data is
        // saved anyway.
        if (vodbean != null) {
//                未开启Miui原生系统或未开启自定义系统悬浮窗权限
            if (!FloatViewUtil.isMiuiFloatWindowOpAllowed(mContext)) {
                CustomToast.showToast(mContext,
                        getString(R.string.vod_open_suspension_permission), 0);
            }
            // The "audios" file is cleared first, so only this screen's current program, list and
            // sign remain. Each value is written with its own commit.
            mSharedPreferenceService2.edit().clear().commit();
            mSharedPreferenceService2.edit().putString("vod_bean", JsonUtil.getJsonFromObject(vodbean)).commit();
            String content = "";
            for (VodBean bean : items) {
                String json = JsonUtil.getJsonFromObject(bean);
                // Each item is serialized to JSON and followed by ";". For example, two items give
                // "{...};{...};".
                content = content + json + ";";
            }
            mSharedPreferenceService2.edit().putString("vod_content", content).commit();
            mSharedPreferenceService2.edit().putString("sign", sign).commit();
            // Passes this screen's quick-entry setting on to the shared variable.
            Variable.OPENSHOWQUICKENTRY = isOpenQuitEnter;
        }
    }

    @Override
    protected void left2Right() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!Util.isEmpty(isOpenQuitEnter) && TextUtils.equals("1", isOpenQuitEnter)){
            saveSharePre();
        }
    }

    /**
     * description:来电广播类
     *
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
            play = "pause";
        }
    }

    /**
     * description:播放进度广播，更新进度条
     *
     */
    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Converts to a percentage in long arithmetic before the cast. For example, position
            // 30000 and total 120000 give 30000*100/120000 = 25. A zero duration is skipped, which
            // avoids dividing by zero.
            long position = intent.getLongExtra("position", 0);
            long duration = intent.getLongExtra("total", 0);
            if (duration > 0) {
                progress = (int) (position * 100 / duration);
                mSeekBar.setProgress(progress);
                mSeekBar.invalidate();
            }
        }
    }

    /**
     * description:自动播放下一段语音
     *
     */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            progress = 0;
            if (nowPosition + 1 >= adapter.getCount()) {
                playAudio(0);
            } else {
                LogUtil.d(">>>>>>>>>>");
                playAudio(nowPosition + 1);
            }
        }
    }

    /**
     * description:设置当前状态
     *
     */
    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The service's state string replaces play directly. "pause" and "stop" show the play
            // icon, "playing" shows the pause icon, and any other value leaves the icon unchanged.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
            }

        }
    }
}
