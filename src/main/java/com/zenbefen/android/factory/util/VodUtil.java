/*
 * Static helpers for video-on-demand items. They pick the detail page name from configuration and
 * pack a VodBean into Bundles and PlayBeans for the detail, list, share and comment screens. They
 * also store and look up local "support" rows in a FinalDb table and send statistics events.
 * getCloudBean turns a VodBean into the statistics bean that the collect statistic and the share
 * screen use. Favorite handling branches on the isNetFavorite flag: "1" goes through server calls
 * in FavoriteUtil, anything else through the local database, and both report the result through
 * VodFavoriteCallBack.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDataBean;
import com.zenbefen.android.factory.interfaces.VodFavoriteCallBack;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class VodUtil {

    /**
     * Returns the detail page name for the configured attrs/vod_detail_type: values 1 and 2 select
     * ModVodStyle4Detail1, while 0 (the default when the key is absent) or any other value falls
     * back to VodDetails.
     */
    public static String getDetailName(Map<String, String> variableMap) {
        int detailStyle = ConfigureUtils.getMultiNum(variableMap, "attrs/vod_detail_type", 0);
        if (detailStyle == 1 || detailStyle == 2) {
            return "ModVodStyle4Detail1";
        }
        return "VodDetails";
    }

    /**
     * 通过variableMap拿到对应当前mod的样式以及跳转到对应的详情页
     */
    public static String getVod13DetailName(Map<String, String> variableMap) {
        // Same rule as getDetailName but with ModVodStyle13Detail as the styled page; e.g. a
        // configured type of 2 gives ModVodStyle13Detail, while type 3 gives VodDetails.
        int detailStyle = ConfigureUtils.getMultiNum(variableMap, "attrs/vod_detail_type", 0);
        if (detailStyle == 1 || detailStyle == 2) {
            return "ModVodStyle13Detail";
        }
        return "VodDetails";
    }

    /**
     * Packs every field a detail page reads into one Bundle and returns null for a null bean, so
     * callers must check the result before starting a page.
     */
    public static Bundle getBundle(VodBean bean) {
        if (bean == null) {
            return null;
        }
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("share_map", (Serializable) bean.getShareMap());
        mBundle.putSerializable("vod_bean", bean);
        mBundle.putString("id", bean.getId());
        mBundle.putString("url", bean.getVideo());
        mBundle.putString("title", bean.getTitle());
        mBundle.putString("pic_url", bean.getIndexpic());
        // The marker query is appended with '?' unless the content URL already has a query string,
        // in which case '&' is used; e.g. id 42 with a URL ending "page?x=1" becomes
        // "page?x=1&_hgOutLink=vod/newsDetail&id=42", and a URL with no '?' gets
        // "?_hgOutLink=vod/newsDetail&id=42".
        String divideStr = "?_hgOutLink=vod/newsDetail" + "&id=" + bean.getId();
        if (!TextUtils.isEmpty(bean.getContent_url()) && bean.getContent_url().contains("?")) {
            divideStr = "&_hgOutLink=vod/newsDetail" + "&id=" + bean.getId();
        }
        mBundle.putString("content_url", bean.getContent_url() + divideStr);
        mBundle.putString("is_audio", bean.getIs_audio());
        // Concatenating with an empty string turns each value into text, so a null reference here
        // arrives in the bundle as the text "null".
        mBundle.putString("ratio_width", "" + bean.getRatioWidth());
        mBundle.putString("ratio_height", "" + bean.getRatioHeight());
        mBundle.putString("column_id", "" + bean.getColumn_id());
        mBundle.putString("column_name", "" + bean.getColumn_name());
        mBundle.putString("publish_time", "" + bean.getPublish_time());
        mBundle.putString("logo_url", bean.getLogo());
        mBundle.putString("bundle_id", bean.getBundle_id());
        mBundle.putString("module_id", bean.getModule_id());
        mBundle.putString("content_fromid", bean.getContent_fromid());
        return mBundle;
    }

    /**
     * Builds the bundle for list playback, with the whole list under "vodlist" and the start index
     * under "playIndex". The index is not range-checked here, and a null list yields null.
     */
    public static Bundle getListBundle(List<VodBean> dataList, int currentPosition) {
        if (dataList == null) {
            return null;
        }
        Bundle mBundle = new Bundle();
        mBundle.putInt("playIndex", currentPosition);
        mBundle.putSerializable("vodlist", (Serializable) dataList);
        return mBundle;
    }


    /**
     * Returns the keys of the "programs" preferences file in no defined order; any exception while
     * reading is caught and yields an empty list rather than null.
     */
    public static List<String> getAllPrograms() {
        try {
            return new ArrayList<>(getProgramsPreferences().getAll().keySet());

        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Reads through the application singleton, so it needs no caller Context but does need
     * BaseApplication to be initialised.
     */
    private static SharedPreferences getProgramsPreferences() {
        return BaseApplication.getInstance().getSharedPreferences("programs", Context.MODE_PRIVATE);
    }


    /**
     * 保存本地“支持”数据
     */
    public static void saveSupportDate(FinalDb fd, String table, String contentId, String userId) {
        // Records one support row stamped with the current time in milliseconds and the global
        // user token; the table argument is stored in the sign column, which getSupportDate later
        // filters on.
        VodDataBean mVodDataBean = new VodDataBean();
        mVodDataBean.setSavetime("" + System.currentTimeMillis());
        mVodDataBean.setSign(table);
        mVodDataBean.setContentId(contentId);
        mVodDataBean.setUserId(userId);
        mVodDataBean.setAccess_token(Variable.SETTING_USER_TOKEN);
        fd.save(mVodDataBean);
    }


    public static void deleteSupportDate(FinalDb fd, String table, String contentId, String userId) {
        // Removes every row for the global user id and the given content id, whatever its sign, so
        // one call clears that content's support rows across all tables for that user.
        fd.deleteByWhere(VodDataBean.class, "userId=" + "'" + escapeSql(Variable.SETTING_USER_ID) + "'" + " and " + "contentId=" + "'" + escapeSql(contentId) + "'");
    }


    public static ArrayList<VodDataBean> getSupportDate(FinalDb fd, String table, String contentId, String userId) {
        // Returns null, not an empty list, when the content id or user id is empty or the user id
        // is "0"; otherwise it returns the rows matching sign, content id and user id, which may
        // be an empty list.
        if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(userId) && !userId.equals("0")) {
            ArrayList<VodDataBean> dataList = new ArrayList<>();
            // Each value goes through escapeSql because the where clause is built as a string of
            // quoted SQL literals.
            dataList.addAll(fd.findAllByWhere(VodDataBean.class, "sign=" + "'" + escapeSql(table) + "'" + " and " + "contentId=" + "'" + escapeSql(contentId) + "'" + " and " + "userId=" + "'" + escapeSql(userId) + "'"));
            return dataList;
        } else {
            return null;
        }

    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside its quoted literal, e.g. it's
        // becomes it''s; String.valueOf turns a null value into the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Maps a VodBean to the player's model: the video URL goes into the m3u8 field, and canplay is
     * always set to true.
     */
    public static PlayBean getPlaybean(VodBean bean) {
        PlayBean mPlayBean = new PlayBean();
        mPlayBean.setId(bean.getId());
        mPlayBean.setImg(bean.getIndexpic());
        mPlayBean.setCanplay(true);
        mPlayBean.setTitle(bean.getTitle());
        mPlayBean.setM3u8(bean.getVideo());
        mPlayBean.setIs_audio(bean.getIs_audio());
        mPlayBean.setPublishtime(bean.getPublish_time());
        mPlayBean.setBundle_id(bean.getBundle_id());
        return mPlayBean;
    }

    /**
     * Converts items one by one in list order, so index i in the result matches index i in the
     * input.
     */
    public static ArrayList<PlayBean> getPlayList(List<VodBean> dataList) {
        ArrayList<PlayBean> mDataList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            mDataList.add(getPlaybean(dataList.get(i)));
        }
        return mDataList;
    }

    /*统计*/

    /**
     * 页面统计
     */
    public static void vodPageFinished(Context context, CloudStatisticsShareBean bean) {
        // Sends a click event built from the statistics bean; a null bean sends nothing, and
        // getCloudBean returns null for a null VodBean.
        if (bean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(context, bean, String.valueOf(StatsEventType.click)));
        }
    }


    /**
     * 收藏统计
     */
    public static void vodCollectAction(Context context, CloudStatisticsShareBean bean) {
        // Sends a collect event; onFavorAction calls it only after a favorite is added, not when
        // one is removed.
        if (bean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(context, bean, String.valueOf(StatsEventType.collect)));
        }
    }


    /**
     * 内容统计
     */
    public static void onVodStatisticAction(Context context, CloudStatisticsShareBean bean, String dataNum) {
        if (bean != null) {
            // Writes dataNum into the caller's bean before building the duration event, so the
            // bean keeps that value afterwards; the parameters come from getLiveContentParams
            // rather than getContentDataParams.
            bean.setData_num(dataNum);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(context, bean, String.valueOf(StatsEventType.duration)));
        }
    }


    /**
     * Copies the identifying and column fields of a VodBean into a statistics bean with content
     * type "content"; the bundle id defaults to "vod" when empty, and a null input gives null.
     */
    public static CloudStatisticsShareBean getCloudBean(VodBean bean) {
        CloudStatisticsShareBean mCloudStatisticsShareBean = null;
        if (bean != null) {
            mCloudStatisticsShareBean = new CloudStatisticsShareBean();

            mCloudStatisticsShareBean.setSite_id(bean.getSite_id());
            if (TextUtils.isEmpty(bean.getBundle_id())) {
                mCloudStatisticsShareBean.setBundle_id("vod");
            } else {
                mCloudStatisticsShareBean.setBundle_id(bean.getBundle_id());
            }
            mCloudStatisticsShareBean.setColumn_id(bean.getColumn_id());
            mCloudStatisticsShareBean.setColumn_name(bean.getColumn_name());
            mCloudStatisticsShareBean.setContent_fromid(bean.getContent_fromid());
            mCloudStatisticsShareBean.setContent_id(bean.getId());
            mCloudStatisticsShareBean.setPublish_time(bean.getPublish_time());
            mCloudStatisticsShareBean.setTitle(bean.getTitle());
            mCloudStatisticsShareBean.setModule_id(bean.getModule_id());
            mCloudStatisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
            mCloudStatisticsShareBean.setShareUrl(bean.getContent_url());
            mCloudStatisticsShareBean.setTrsThirdId(bean.getTrsThirdId());
        }
        return mCloudStatisticsShareBean;
    }


    public static void checkFavor(Context mContext, String sign, String isNetFavorite, String id, final VodFavoriteCallBack callBack) {
        // The flag must be exactly "1" to query the server; null, empty or any other value uses
        // the local database instead.
        if (!Util.isEmpty(isNetFavorite) && isNetFavorite.equals("1")) {
            FavorBean bean = new FavorBean();
            bean.setContent_id(id);
            bean.setMod_uniqueid("video");
            FavoriteUtil.queryNetFavor(mContext, sign, bean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String dataJson) {
                    // The server reply is converted to a boolean and reported; on error the
                    // callback is never called, so callers keep their previous favorite state.
                    if (ConvertUtils.toBoolean(dataJson)) {
                        if (callBack != null) {
                            callBack.onFavor(true);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFavor(false);
                        }
                    }
                }

                @Override
                public void error() {

                }
            });
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {

                @Override
                public void isFavorite() {
                    // The local lookup runs inside the IsFavor callback and checks the FinalDb for
                    // this id under the "video" module.
                    if (FavoriteUtil.isFavor(Util.getFinalDb(), id, "video")) {
                        if (callBack != null) {
                            callBack.onFavor(true);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFavor(false);
                        }
                    }
                }
            });

        }
    }


    /**
     * 处理收藏
     */
    public static void onFavorAction(final Context mContext, final VodBean bean, String sign, String isNetFavorite, boolean currentIsFavor, String column_id, final String detail, final VodFavoriteCallBack callBack) {

        // Built before branching so that both add paths can send the collect statistic from their
        // callbacks.
        final CloudStatisticsShareBean mCloudStatisticsShareBean = getCloudBean(bean);

        if (!Util.isEmpty(isNetFavorite) && isNetFavorite.equals("1")) {
            FavorBean mFavorBean = new FavorBean();
            mFavorBean.setApp_uniqueid("video");
            mFavorBean.setMod_uniqueid("video");
            mFavorBean.setContent_id(bean.getId());
            mFavorBean.setTitle(bean.getTitle());
            mFavorBean.setIndexpic(bean.getIndexpicBean());
            mFavorBean.setModule_id(bean.getModule_id());
            // The outlink has the form sign/detail?column_id=column; e.g. sign vod, detail
            // VodDetails and column 7 give vod/VodDetails?column_id=7.
            mFavorBean.setOutlink(sign + "/" + detail + "?column_id=" + column_id);
            // The first listener handles an add result (collect statistic, callback true, add
            // toast) and the second a remove result (callback false, remove toast); a failure in
            // either only shows a toast and leaves the callback uncalled.
            FavoriteUtil.handlerNetFavor(currentIsFavor, mContext, sign, mFavorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String dataJson) {
                    vodCollectAction(mContext, mCloudStatisticsShareBean);
                    if (callBack != null) {
                        callBack.onFavor(true);
                    }
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String dataJson) {
                    if (callBack != null) {
                        callBack.onFavor(false);
                    }
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", bean.getId());
            params.put("module_id", "video");
            params.put("outlink", sign + "/" + detail + "?column_id=" + column_id);
            // Local favorites need a non-empty title; without one nothing is saved and the
            // add-failure toast is shown, whatever currentIsFavor says.
            if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                params.put("title", bean.getTitle());
                params.put("pic1", bean.getIndexpic());
                // The local handler reports back through removeFavorite or addFavorite, and only
                // the add path sends the collect statistic.
                FavoriteUtil.handlerFavor(currentIsFavor, Util.getFinalDb(), params, new FavoriteUtil.HandleFavor() {
                    @Override
                    public void removeFavorite() {
                        if (callBack != null) {
                            callBack.onFavor(false);
                        }
                        CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    }

                    @Override
                    public void addFavorite() {
                        vodCollectAction(mContext, mCloudStatisticsShareBean);
                        if (callBack != null) {
                            callBack.onFavor(true);
                        }
                        CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    }
                });
            } else {
                CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
            }
        }


    }


    /**
     * Picks the share URL in this order: a configured default share link wins, then the item's
     * content URL with the outlink marker, then the global default share URL.
     */
    public static void goShare(Context mContext, String sign, VodBean bean, String isFullVideo) {

        String shareUrl = "";
        String vodLink = bean.getContent_url();

        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            if (!TextUtils.isEmpty(vodLink)) {
                // Same '?' or '&' choice as in getBundle, but the marker here is written
                // vod/NewsDetail.
                String divideStr = "?_hgOutLink=vod/NewsDetail" + "&id=" + bean.getId();
                if (vodLink.contains("?")) {
                    divideStr = "&_hgOutLink=vod/NewsDetail" + "&id=" + bean.getId();
                }
                shareUrl = vodLink + divideStr;
            } else {
                shareUrl = Variable.SHARE_URL_DEFAULT;
            }
        } else {
            String url = "pages/dianbo/index.html";
            // With a default link configured, the URL is that link plus
            // pages/dianbo/index.html?id= and the item id, e.g. id 42 ends in index.html?id=42.
            shareUrl = Variable.SHARE_Default_Link + url + "?id=" + bean.getId();
        }
        // from_full_video is put only when non-empty, so the share screen sees the key absent
        // rather than empty.
        if (!TextUtils.isEmpty(isFullVideo)) {
            bundle.putString("from_full_video", isFullVideo);
        }
        bundle.putString("content", bean.getBrief());
        bundle.putString("pic_url", bean.getIndexpic());
        bundle.putString("title", bean.getTitle());
        bundle.putString("content_url", shareUrl);
        // The statistics bean travels with the share request so the share screen can report on
        // this item.
        bundle.putSerializable("CloudStatisticsbean", getCloudBean(bean));
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    /**
     * Opens the comment page; the source id goes under content_id, the content id under contentid,
     * and praise_comment is fixed to "0".
     */
    public static void goToComment(Context mContext, String sign, VodBean mVodBean, boolean openGroup) {
        Bundle bundle = new Bundle();
        bundle.putString("cmid", mVodBean.getId());
        bundle.putString("app_uniqueid", mVodBean.getBundle_id());
        bundle.putString("mod_uniqueid", mVodBean.getModule_id());
        bundle.putString("content_id", mVodBean.getContent_fromid());
        bundle.putString("contentid", mVodBean.getContent_id());
        bundle.putString("column_id", mVodBean.getColumn_id());
        bundle.putString("column_name", mVodBean.getColumn_name());
        bundle.putString("content_title", mVodBean.getTitle());
        bundle.putString("comment_content_url", mVodBean.getContent_url());
        bundle.putString("site_id", mVodBean.getSite_id() + "");
        bundle.putString("praise_comment", "0");
        Go2Util.goToComment(mContext, sign, openGroup, bundle);
    }

}
