/*
 * Plays either a single video or a playlist full screen, using a player view picked by the
 * videotype extra, and answers the player's callbacks for URL loading, share, comment and back.
 * onCreate builds the player, reads the launch extras in initDate, configures the player with the
 * values read, attaches it and then calls loadData. On the playlist path, loadData requests item
 * details and ad data for the selected entry, and the parsed VodBean feeds the click and
 * watch-duration statistics. The single-video path plays the passed URL directly, with no request
 * and no statistics. onStop and onStart tie the duration report and the repeated click report to
 * the activity's visibility.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频播放
 *
 */
@SuppressLint("NewApi")
public class VideoPlayerActivity extends BaseSimpleActivity implements VideoPlayListener {

    /**
     * Stream address for the single-video path; it is only read from the extras when no vodlist
     * was passed.
     */
    private String url;
    private String logo_url;
    private long duration;
    private String title;
    private String id_2;
    private String bundle_id;
    private String module_id;
    private String content_id;
    private String pic_url;
    private String content_url;
    /**
     * Extra share settings forwarded unchanged to the share screen.
     */
    private Map<String, String> share_map;
    private VideoPlayerBase mVideoViewLayout;
    private LinearLayout container;
    private String column_id;
    private String column_name;
    private String timestamp;
    /**
     * Aspect ratio handed to the player; initDate resets both values to 4:3 whatever the extras
     * hold.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;
    /**
     * Item details parsed from the item response; only parseVodBean sets it, so on the
     * single-video path it stays null and duration reporting is skipped.
     */
    private VodBean mVodBean;
    private ArrayList<VodBean> vodlist;
    /**
     * Built in initDate with one entry per vodlist element, in the same order, so an index is
     * valid for both lists; empty means single-video mode.
     */
    private List<PlayBean> playBeans = new ArrayList<PlayBean>();
    private VideoDetailDramatAdapter dramaadapter;
    /**
     * Index of the entry to play, from the playIndex extra; it selects both the adapter row and
     * the PlayBean given to the player.
     */
    private int playIndex = 0;
    /**
     * Built from mVodBean; null until the item response has been parsed.
     */
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * onStart reads it to tell a return after onStop from the first start.
     */
    private int videoState = 0; //视频的状态，-1 stop ， 0 初始化 ，
    /**
     * Created by the first downloadVideo call and reused afterwards.
     */
    private DownloadManager downloadmanager; //下载
    /**
     * The value "1" makes loadVideoUrl show the audio cover image over the player.
     */
    private String is_audio;
    private String audio_pic_url;

    /**
     * Picks the player variant; 11 when the extra is missing.
     */
    private int videotype;


    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View convertView = LayoutInflater.from(VideoPlayerActivity.this).inflate(R.layout.player_activity, null);
        container = (LinearLayout) convertView.findViewById(R.id.container);
        setContentView(convertView, false);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        videotype = bundle.getInt("videotype", 11);

        // The player must exist before initDate runs, because the playlist branch attaches its
        // adapter to it.
        mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext, videotype);

        // Runs before the chained setup so that title, id_2, column and logo fields are already
        // filled when passed to the player.
        initDate();
        mVideoViewLayout
                .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                .setUploadData(false, id_2, title, column_id, column_name)
                .setProgramName(title)
                .displayLogo(logo_url)
                .setOnVideoPlayListener(this)
                .onOrientationLandscape();
        container.addView(mVideoViewLayout);
        // Runs last because it hands the play bean to a player that is already configured and
        // attached.
        loadData();
    }

    /**
     * Reads the launch extras into fields, choosing playlist mode when a vodlist is present and
     * single-video mode otherwise.
     */
    private void initDate() {
        vodlist = (ArrayList<VodBean>) bundle.getSerializable("vodlist");
        if (vodlist != null) {
            playIndex = bundle.getInt("playIndex");
            VodBean vodbean;
            PlayBean bean;
            // Converts every VodBean to a PlayBean; all of them are marked playable, so the
            // adapter never shows them greyed out.
            for (int i = 0, len = vodlist.size(); i < len; i++) {
                vodbean = vodlist.get(i);
                bean = new PlayBean();
                bean.setId(vodbean.getContent_id());
                bean.setCanplay(true);
                bean.setImg(vodbean.getIndexpic());
                bean.setM3u8(vodbean.getVideo());
                bean.setTitle(vodbean.getTitle());
                bean.setDates(vodbean.getDuration());
                playBeans.add(bean);
                vodbean = null;
                bean = null;
            }
            dramaadapter = new VideoDetailDramatAdapter(mContext, module_data);
            dramaadapter.appendData((ArrayList) playBeans);
            mVideoViewLayout.setDramaAdapter(dramaadapter);
            dramaadapter.setSelected(playIndex);
            // Guards only the title lookup; with playIndex 3 and a two-entry list the title stays
            // null.
            if (vodlist.size() > playIndex) {
                title = vodlist.get(playIndex).getTitle();
            }
        } else {
            url = bundle.getString("url");
            logo_url = bundle.getString("logo_url");
            timestamp = bundle.getString("timestamp");
            duration = bundle.getLong("duration");
            title = bundle.getString("title");
            pic_url = bundle.getString("pic_url");
            content_url = bundle.getString("content_url");
        }
        share_map = (Map<String, String>) bundle.getSerializable("share_map");

        ratioWidth = 4;
        ratioHeight = 3;

        id_2 = bundle.getString("id");
        column_id = bundle.getString("column_id");
        column_name = bundle.getString("column_name");
        bundle_id = bundle.getString("bundle_id");
        module_id = bundle.getString("module_id");
        // The content id is taken from the content_fromid extra, not from an extra named
        // content_id.
        content_id = bundle.getString("content_fromid");
        is_audio = bundle.getString("is_audio");
        audio_pic_url = bundle.getString("audio_pic_url");
        // On the playlist path content_url is never read from the extras, so it always ends up
        // empty here.
        if (TextUtils.isEmpty(content_url)) {
            content_url = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoViewLayout.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoViewLayout.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A report is only repeated after a stop, and only once the item response has produced a
        // statistics bean.
        if (videoState == -1 && statisticsShareBean != null) {
            afterPageFinished();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoViewLayout.onStop();
        videoState = -1;
        // The player's current position is divided by 1000 with truncation, so 95500 becomes "95"
        // before being reported.
        onStatisticsAction(mContext, String.valueOf(mVideoViewLayout.getCurrentDuration() / 1000L));
    }

    /**
     * Sends a click event for the current item; parseVodBean calls it once and onStart calls it
     * again after each stop.
     */
    public void afterPageFinished() {
        if (statisticsShareBean != null) {
            HGLNewsReport.sendNewsReportWithDict(
                    NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean,
                            String.valueOf(StatsEventType.click)));
        }
    }

    @Override
    protected void onDestroy() {
        // The player is torn down before the base class finishes destroying the activity.
        mVideoViewLayout.onDestroy();
        super.onDestroy();
    }

    @Override
    public void fullScreen() {
    }

    @Override
    protected void right2Left() {
    }

    @Override
    protected void left2Right() {
    }

    /**
     * In playlist mode it requests item and ad data for the selected entry before playback starts;
     * in single-video mode it hands the URL to the player at once.
     */
    private void loadData() {
        if (playBeans != null && playBeans.size() > 0) {
            if (playBeans.size() > 0) {
                // The request identifies the item by the selected vodlist entry, overriding the id
                // and column read from the extras.
                id_2 = vodlist.get(playIndex).getId();
                column_id = vodlist.get(playIndex).getColumn_id();
            }
            String dramaurl = ConfigureUtils.getUrl(api_data, "item") + "&id=" + id_2 + "&column_id=" + column_id;
            mDataRequestUtil.request(dramaurl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String content) {
                    // An invalid response sets up ads with no ad data, using the single-video url
                    // field.
                    if (!ValidateHelper.isHogeValidData(VideoPlayerActivity.this, content)) {
                        mVideoViewLayout.initAdData(null, url);
                        return;
                    }
                    AdBaseBean bean = ADJsonUtil.parseAdData(content);
                    // Parsing the VodBean also sends the first click report.
                    parseVodBean(content);
                    // playBeans is non-empty on this path, so the selected entry is what gets
                    // played.
                    if (playBeans.size() > 0) {
                        mVideoViewLayout.setDramaDataList(playBeans);
                        mVideoViewLayout.initAdData(bean, playBeans.get(playIndex));
                        mVideoViewLayout.setPlayBean(playBeans.get(playIndex));
                    } else {
                        mVideoViewLayout.initAdData(bean, url);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String exception) {
                    // On a network error the selected playlist entry is played without ad data,
                    // since this request runs only on the playlist path.
                    mVideoViewLayout.setDramaDataList(playBeans);
                    mVideoViewLayout.initAdData(null, playBeans.get(playIndex));
                    mVideoViewLayout.setPlayBean(playBeans.get(playIndex));

                }
            });
        } else {
            // No request is made here, so no ad data, VodBean or statistics bean is set up.
            PlayBean playBean = new PlayBean();
            playBean.setId(id_2);
            playBean.setM3u8(url);
            mVideoViewLayout.setPlayBean(playBean);

        }

    }

    @Override
    public void loadVideoUrl(String url) {
        // Playlist mode plays through setPlayBean, so URL callbacks from the player are ignored.
        if (playBeans.size() > 0) return;
        mVideoViewLayout.setVideoUrl(url);
        if (TextUtils.equals("1", is_audio)) {
            ImageView imageOnVideoView = mVideoViewLayout.getImageOnVideoView();
            // The cover is hidden when there is no picture URL or the player has no image view for
            // it.
            if (TextUtils.isEmpty(audio_pic_url) || imageOnVideoView == null) {
                Util.setVisibility(imageOnVideoView, View.GONE);
            } else {
                Util.setVisibility(imageOnVideoView, View.VISIBLE);
                // Screen height is passed before width to size the cover image request.
                ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(audio_pic_url, Variable.HEIGHT, Variable.WIDTH), imageOnVideoView);
            }
        }

    }

    /**
     * Builds share extras from the selected playlist entry, or from the single-video fields, and
     * opens the share screen.
     */
    @Override
    public void share() {
        // This local bundle shadows the inherited launch-extras bundle for the rest of the method.
        Bundle bundle = new Bundle();
        if (vodlist != null && vodlist.size() > 0) {
            VodBean bean = vodlist.get(playIndex);
            // The local title shadows the field; the field is only reached as this.title in the
            // other branch.
            String title = "我正通过@" + Variable.APP_NAME + " 客户端观看《" + bean.getTitle() + "》 ";
            bundle.putString("title", bean.getTitle());
            bundle.putString("content", title);
            bundle.putString("module", sign);
            Map<String, String> map = ConfigureUtils.getModuleData(sign);
            // Only modules whose native_uniqueid is ModVod get the out-link query appended to the
            // content URL.
            if (map != null && TextUtils.equals("ModVod", ConfigureUtils.getMultiValue(map, "native_uniqueid", ""))) {
                String url = TextUtils.isEmpty(bean.getContent_url()) ? "" : bean.getContent_url();
                String join;
                // The separator depends on whether a query already exists: a URL without '?' gets
                // "?_hgOutLink=vod/newsDetail&id=7" for id 7, and one with '?' gets the same text
                // starting with '&'.
                if (url.contains("?")) {
                    join = "&_hgOutLink=vod/newsDetail&id=" + bean.getId();
                } else {
                    join = "?_hgOutLink=vod/newsDetail&id=" + bean.getId();
                }
                bundle.putString("content_url", bean.getContent_url() + join);
            } else {
                bundle.putString("content_url", bean.getContent_url());
            }
            bundle.putString("pic_url", bean.getIndexpic());
            bundle.putString("from_full_video", "1");
            bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(bean));
        } else {
            String title = "我正通过@" + Variable.APP_NAME + " 客户端观看《" + this.title + "》 ";
            bundle.putString("title", this.title);
            bundle.putString("content", title);
            bundle.putString("module", sign);
            bundle.putString("content_url", content_url);
            bundle.putString("pic_url", pic_url);
            bundle.putString("from_full_video", "1");
            // mVodBean is never set on the single-video path, so the statistics bean passed here
            // is null.
            bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(mVodBean));
        }
        Go2Util.goShareActivity(VideoPlayerActivity.this, sign, bundle, share_map);
    }

    @Override
    public void comment() {
        // Commenting needs both an item id and a module id; without either the tap does nothing.
        if (TextUtils.isEmpty(id_2) || TextUtils.isEmpty(module_id))
            return;
        Bundle cmBundle = new Bundle();
        cmBundle.putString("cmid", id_2);
        cmBundle.putString("app_uniqueid", bundle_id);
        cmBundle.putString("mod_uniqueid", module_id);
        cmBundle.putString("content_id", content_id);
        cmBundle.putString("column_id", column_id);
        Go2Util.goToComment(mContext, sign, false, cmBundle);

    }

    @Override
    public void back() {
        finish();
    }

    /**
     * 离线下载
     */
    public void downloadVideo(String in_url) {
        // Created with the application context so that the manager is not tied to this activity.
        if (downloadmanager == null) {
            downloadmanager = DownloadService.getDownloadManager(BaseApplication.getInstance(), fdb,
                    R.drawable.app_logo);
        }
        // Each URL maps to its own folder named by the MD5 hash of the URL, so the same video
        // always resolves to the same folder.
        String in_FileDir = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(in_url)
                + "/";
        File file = new File(in_FileDir);
        // The folder's existence marks the video as already queued; it is created before queueing,
        // so a second call takes the other branch even while the first download is still running.
        if (!file.exists()) {
            file.mkdirs();
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setDownloadUrl(in_url);
            downloadInfo.setAutoRename(true);
            downloadInfo.setFileName(title);
            downloadInfo.setFileSavePath(in_FileDir);
            // id_2 should be a decimal integer string. Null or non-numeric ids leave the video id
            // unset.
            try {
                downloadInfo.setVideo_id(Integer.parseInt(id_2));
            } catch (NumberFormatException e) {
            }
            downloadInfo.setIndexpic(pic_url);
            // Creation time is stored as the current epoch milliseconds in string form.
            downloadInfo.setCreate_time(System.currentTimeMillis() + "");
            downloadInfo.setIs_audio("");
            downloadmanager.addNewDownload(mContext, downloadInfo, new DownloadRequestCallBack());
        } else {
            // For an already queued video, shows a toast and opens the cache list instead of
            // queueing it again.
            CustomToast.showToast(mContext, "已在下载列表中", 0);
            Go2Util.goTo(mContext, Go2Util.join(sign, "MyCache", null), "", "", null);
        }
    }

    /**
     * Maps a VodBean to a statistics bean and returns null for a null input; unlike
     * getCloudShareBean it also sets the content type.
     */
    public CloudStatisticsShareBean getCloudBean(VodBean vodBean) {
        CloudStatisticsShareBean cloudStatisticsAppBean = null;
        if (vodBean != null) {
            cloudStatisticsAppBean = new CloudStatisticsShareBean();
            cloudStatisticsAppBean.setSite_id(vodBean.getSite_id());
            // An empty bundle id falls back to "vod".
            if (TextUtils.isEmpty(vodBean.getBundle_id())) {
                cloudStatisticsAppBean.setBundle_id("vod");
            } else {
                cloudStatisticsAppBean.setBundle_id(vodBean.getBundle_id());
            }
            cloudStatisticsAppBean.setColumn_id(vodBean.getColumn_id());
            cloudStatisticsAppBean.setColumn_name(vodBean.getColumn_name());
            cloudStatisticsAppBean.setContent_fromid(vodBean.getContent_fromid());
            cloudStatisticsAppBean.setContent_id(vodBean.getContent_id());
            cloudStatisticsAppBean.setPublish_time(vodBean.getPublish_time());
            cloudStatisticsAppBean.setTitle(vodBean.getTitle());
            cloudStatisticsAppBean.setModule_id(vodBean.getModule_id());
            cloudStatisticsAppBean.setContent_type(String.valueOf(StatsContentType.content));
        }
        return cloudStatisticsAppBean;

    }

    /**
     * Stores the parsed item, derives its statistics bean and reports the click at once, so the
     * bean is ready for later duration and repeat reports.
     */
    private void parseVodBean(String content) {
        mVodBean = JsonUtil.getVodBean(content);
        statisticsShareBean = getCloudBean(mVodBean);
        afterPageFinished();
    }

    /**
     * 日志上报
     */
    private void onStatisticsAction(Context context, String duration) {
        // Without parsed item details there is nothing to report, so single-video playback sends
        // no duration.
        if (mVodBean == null) {
            return;
        }
        if (statisticsShareBean != null) {
            // The duration in seconds goes into the data count field of the duration event.
            statisticsShareBean.setData_num(duration);
            HGLNewsReport.sendNewsReportWithDict(
                    NewsReportDataUtil.getLiveContentParams(context, statisticsShareBean,
                            String.valueOf(StatsEventType.duration)));
        }
    }

    /**
     * Same mapping as getCloudBean without the content type; used for the statistics bean attached
     * to share extras.
     */
    private CloudStatisticsShareBean getCloudShareBean(VodBean vodBean) {
        CloudStatisticsShareBean cloudStatisticsAppBean = null;
        if (vodBean != null) {
            cloudStatisticsAppBean = new CloudStatisticsShareBean();
            cloudStatisticsAppBean.setSite_id(vodBean.getSite_id());
            if (TextUtils.isEmpty(vodBean.getBundle_id())) {
                cloudStatisticsAppBean.setBundle_id("vod");
            } else {
                cloudStatisticsAppBean.setBundle_id(vodBean.getBundle_id());
            }
            cloudStatisticsAppBean.setColumn_id(vodBean.getColumn_id());
            cloudStatisticsAppBean.setColumn_name(vodBean.getColumn_name());
            cloudStatisticsAppBean.setContent_fromid(vodBean.getContent_fromid());
            cloudStatisticsAppBean.setContent_id(vodBean.getContent_id());
            cloudStatisticsAppBean.setPublish_time(vodBean.getPublish_time());
            cloudStatisticsAppBean.setTitle(vodBean.getTitle());
            cloudStatisticsAppBean.setModule_id(vodBean.getModule_id());
        }
        return cloudStatisticsAppBean;

    }


    //剧集列表适配器
    public class VideoDetailDramatAdapter extends DataListAdapter {
        private Context mContext;
        private Map<String, String> module_data;
        private int mainColor ;
        public VideoDetailDramatAdapter(Context context, Map<String, String> in_module_data) {
            this.mContext = context;
            // The scheme colour is read from the app configuration, with the given hex value as
            // the default.
            mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme","#FF148F50");
        }

        @Override
        public List getItems() {
            return super.getItems();
        }

        /**
         * Holds the row view from the most recent getView call; it is overwritten on every call,
         * so only the returned view is meaningful.
         */
        private View convertView;

        @SuppressLint("SimpleDateFormat")
        @Override
        public View getView(final int position, View in_convertView, ViewGroup parent) {
            convertView = in_convertView;
            // Rows are inflated only when no recycled view is passed in.
            if (convertView == null) {
                new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.video_typetwo_player_drama, null);
            }
            ImageView icon = (ImageView) ViewHolder.getView(convertView, R.id.player_drama_video_icon);
            TextView desc = (TextView) ViewHolder.getView(convertView, R.id.player_drama_video_title);
            TextView time = (TextView) ViewHolder.getView(convertView, R.id.player_drama_video_time);

            // Items hold the PlayBeans appended in initDate, so the row position indexes them
            // directly.
            PlayBean dramaBean = (PlayBean) items.get(position);
            desc.setText(dramaBean.getTitle());
            time.setText(dramaBean.getDates());
            ImageLoaderUtil.loadingImg(mContext,dramaBean.getImg(),icon,R.drawable.default_logo_50);
            // Playable rows use the scheme colour when selected and white otherwise; rows that
            // cannot be played are grey.
            if (dramaBean.isCanplay()) {
                if (selected == position) {
                    desc.setTextColor(mainColor);
                    time.setTextColor(mainColor);
                }else {
                    desc.setTextColor(Color.parseColor("#FFFFFF"));
                    time.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                desc.setTextColor(Color.parseColor("#666666"));
                time.setTextColor(Color.parseColor("#666666"));
            }

            return convertView;
        }

    }

}
