/*
 * Backs a news or photo-gallery detail screen, bound to one Activity and a module sign. It loads
 * an HTML template from assets and fills its placeholders, builds share bundles and opens the
 * share screen or a single share platform, and toggles favorites either over the network (config
 * attrs/cloudCollection is "1") or in a local FinalDb. It also posts quick comments, raises praise
 * counts, opens and downloads images, and sends statistics reports. The fields isFavor,
 * isNightMode, fontSize, moduleId, hgOutlink and itemBaseBean are shared across these paths. Call
 * setParams, setItemBaseBean and checkFavorite before store or share actions, because every
 * favorite toggle chooses add or remove from the current isFavor.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.QuickCommentBean;
import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.CommentJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.ThirdStatisticsReflectUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.cert.AuthenticationUtil;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailSimpleUtil {
    /**
     * Activity used for toasts, navigation, share platform objects, request singletons and
     * favorite helpers.
     */
    private Activity mContext;
    /**
     * Font level from 0 to 3, set by getTextSize or setAdjustFontSize and copied into share
     * bundles as share_font_size.
     */
    private int fontSize;
    /**
     * Current favorite state. checkFavorite seeds it, each store path passes it to the favorite
     * helpers to pick add or remove, and only the success callbacks change it.
     */
    private boolean isFavor;
    /**
     * Set by getNightStyle or setNightMode; copied into share and comment bundles as
     * is_night_mode.
     */
    private boolean isNightMode;
    /**
     * Set through setParams. Used as both app and mod unique id for network favorites and as
     * module_id for local news favorites.
     */
    private String moduleId;
    private String sign;
    /**
     * Page path appended to share links. getShareBundle fills it when empty with "vod/VideoDetail"
     * or "news/NewsDetail" and writes the choice back, so later calls reuse it until setParams
     * replaces it.
     */
    private String hgOutlink;
    /**
     * When non-null and cloud collection is on, every store action goes through the JSON favorite
     * path, which sends this bean serialized; it is also passed to the news comment screen.
     */
    private ItemBaseBean itemBaseBean;
    /**
     * Null until a getQuickCommentList response arrives; each successful response replaces it with
     * a new list.
     */
    private List<QuickCommentBean> quickCommentBeanList;
    /**
     * Passed into every statistics bean and every third-party action report made here.
     */
    private String statiticsPreAction;
    /**
     * Read once in the constructor from config attrs/cloudCollection with default "0"; "1" selects
     * network favorites in checkFavorite and the store actions.
     */
    private String isCloudCollection;
    /**
     * String flag pair; HOGE_FALSE compared against a bean's isComment value marks commenting as
     * closed.
     */
    public static final String HOGE_TRUE = "1";
    public static final String HOGE_FALSE = "0";
    /**
     * Optional hook that startShare calls once per direct platform share.
     */
    private IShareCallBack iShareCallBack;

    /**
     * next() runs after a platform is chosen and the share statistic is sent, before the share
     * image loads and the share starts.
     */
    public interface IShareCallBack {
        public void next();
    }

    /**
     * Stores the outlink page path, the module id used by favorites, and the statistics
     * pre-action; a null or empty outlink is later replaced by a default in getShareBundle.
     */
    public void setParams(String hginclude_url, String moduleId, String statiticsPreAction) {
        this.hgOutlink = hginclude_url;
        this.moduleId = moduleId;
        this.statiticsPreAction = statiticsPreAction;
    }

    public void setItemBaseBean(ItemBaseBean itemBaseBean) {
        this.itemBaseBean = itemBaseBean;
    }

    /**
     * Keeps the Activity and sign for navigation and network calls, and reads the cloud-collection
     * switch once, so later config changes do not affect this instance.
     */
    public NewsDetailSimpleUtil(Activity mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
    }

    /**
     * 从assets读取html模板，并替换模板中的占位内容
     *
     * @param html
     */
    public String getHtmlUrl(String html) {
        // Returns the filled template, or "" when the asset cannot be opened or read; the stream
        // is closed in finally on both outcomes.
        InputStream in = null;
        try {
            // 这里使用的是本地路径
            in = CoreUtils.getContext().getResources().getAssets().open(html);
            // Sizes the buffer from available() and relies on one read() filling it with the whole
            // asset, then decodes the bytes as UTF-8, so the template file must be UTF-8.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            String str = new String(buffer, "UTF-8");
            // Localized labels are filled first, then the config-driven script removal runs on the
            // result.
            str = replaceChineseInTemplate(str);
            str = replaceInTemplate(str);
            return str;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {// 关闭资源文件
            try {
                if (in != null)
                    in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 正文部分的国际化
     * <p>
     * 使用 replace() 做精确匹配替换，而不是基于正则的 replaceAll
     *
     * @param str
     * @return
     */
    public String replaceChineseInTemplate(String str) {
        // Each {##key##} placeholder is swapped for the string resource with the same key;
        // replace() is literal and swaps every occurrence, so the braces and hashes need no
        // escaping. A placeholder missing from this chain stays in the page text unchanged.
        return str.replace("{##newspage_pengyouquan##}", ResourceUtils.getString(R.string.newspage_pengyouquan))
                .replace("{##newspage_weixinfriend##}", ResourceUtils.getString(R.string.newspage_weixinfriend))
                .replace("{##newspage_sina##}", ResourceUtils.getString(R.string.newspage_sina))
                .replace("{##newspage_qq##}", ResourceUtils.getString(R.string.newspage_qq))
                .replace("{##newspage_dingtalk##}", ResourceUtils.getString(R.string.newspage_dingtalk))
                .replace("{##newspage_qzone##}", ResourceUtils.getString(R.string.newspage_qzone))
                .replace("{##newspage_shareto##}", ResourceUtils.getString(R.string.newspage_shareto))
                .replace("{##newspage_aboutnews##}", ResourceUtils.getString(R.string.newspage_aboutnews))
                .replace("{##newspage_source##}", ResourceUtils.getString(R.string.newspage_source))
                .replace("{##newspage_qqfriend##}", ResourceUtils.getString(R.string.newspage_qqfriend))
                .replace("{##newspage_more##}", ResourceUtils.getString(R.string.newspage_more))
                .replace("{##newspage_hot_recommend##}", ResourceUtils.getString(R.string.newspage_hot_recommend));
    }

    /**
     * 按条件去掉模板中移除文章底部的脚本
     *
     * @param str
     * @return
     */
    public String replaceInTemplate(String str) {
        // When config attrs/daftDigg is "1", the statement that would remove the .article_footer
        // element is deleted, so the footer stays in the page. The match is exact text, so a
        // template written with other spacing or quotes keeps the statement.
        if (TextUtils.equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0"), "1")) {
            str = str.replace("MC.find('.article_footer').remove();", "");
        }
        return str;
    }

    /**
     * 跳转到分享界面
     *
     * @param sign
     * @param newsDetailBean
     * @param id
     * @param is_from_full_screen
     */
    public void goShareActivity(String sign, NewsDetailBean newsDetailBean, String id, boolean is_from_full_screen) {
        // Delegates with no caller bundle, so the share screen gets show_other_menu "0" and fields
        // built only from the bean.
        goShareActivity(sign, newsDetailBean, id, is_from_full_screen, null);
    }

    /**
     * 跳转到分享界面
     *
     * @param sign
     * @param newsDetailBean
     * @param id
     * @param is_from_full_screen
     * @param data
     */
    public void goShareActivity(String sign, NewsDetailBean newsDetailBean, String id, boolean is_from_full_screen, Bundle data) {
        // getShareBundle returns null for a null bean or an empty title, and then no share screen
        // is opened.
        Bundle bundle = getShareBundle(newsDetailBean, id, data);
        if (bundle == null) return;
        // show_other_menu is copied from the caller's bundle, with "0" when absent; since
        // getShareBundle reuses that bundle, putting the value again leaves it unchanged.
        String mShowOtherMenu = "0";
        if (data != null) {
            mShowOtherMenu = data.getString("show_other_menu", "0");
        }
        bundle.putString("show_other_menu", mShowOtherMenu);
        // The share screen receives the current favorite state as "1" or "0", and from_full_video
        // is "1" only when opened from full-screen video, otherwise an empty string.
        bundle.putString("share_collect_state", isFavor ? "1" : "0");
        bundle.putString("from_full_video", is_from_full_screen ? "1" : "");
        // share_brightness carries the Activity's toString(), a text identifying the calling
        // instance.
        bundle.putString("share_brightness", mContext.toString());
        // The app, mod and content ids and the link are added only when config attrs/newReportLink
        // is non-empty.
        String simpleAuto = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", "");
        if (!TextUtils.isEmpty(simpleAuto)) {
            bundle.putString("app_uniqueid", newsDetailBean.getBundle_id());
            bundle.putString("mod_uniqueid", newsDetailBean.getModule_id());
            bundle.putString("content_id", newsDetailBean.getContent_fromid());
            bundle.putString("newReportLink", simpleAuto);
        }
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(newsDetailBean));
        // Statistics extras are merged yichun extras first, then TRS extras, so a key present in
        // both ends with the TRS value. The page label is the video detail label when module_id is
        // "vod", otherwise the normal article label.
        HashMap<String, Object> Statitics_data_extras = new HashMap<>();
        HashMap<String, Object> yichun_news_extras = NewsReportExtraUtil.getYiChunNewsExtras(newsDetailBean.getSite_id(), "yichun_news_action", "sw_forward", "");
        if (yichun_news_extras != null && yichun_news_extras.size() > 0) {
            Statitics_data_extras.putAll(yichun_news_extras);
        }
        HashMap<String, Object> trs_parem_data = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(newsDetailBean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "点击分享标识", "", "C01");
        if (trs_parem_data != null && trs_parem_data.size() > 0) {
            Statitics_data_extras.putAll(trs_parem_data);
        }
        bundle.putSerializable("Statitics_data_extras", Statitics_data_extras);
        // Opens the share screen under this sign with the bundle and the bean's share map.
        Go2Util.goShareActivity(mContext, sign, bundle, newsDetailBean.getShareMap());
    }


    /**
     * Same flow as the five-argument overload, but a non-null bitmap is also attached as JPEG
     * bytes under "bitmap", shrunk by bitmapToByte.
     */
    public void goShareActivity(String sign, NewsDetailBean newsDetailBean, String id, boolean is_from_full_screen, Bundle data, Bitmap bitmap) {
        Bundle bundle = getShareBundle(newsDetailBean, id, data);
        if (bundle == null) return;
        if (bitmap != null) {
            byte[] bitmapBytes = bitmapToByte(bitmap);
            bundle.putByteArray("bitmap", bitmapBytes);
        }
        String mShowOtherMenu = "0";
        if (data != null) {
            mShowOtherMenu = data.getString("show_other_menu", "0");
        }
        bundle.putString("show_other_menu", mShowOtherMenu);
        bundle.putString("share_collect_state", isFavor ? "1" : "0");
        bundle.putString("from_full_video", is_from_full_screen ? "1" : "");
        bundle.putString("share_brightness", mContext.toString());
        String simpleAuto = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", "");
        if (!TextUtils.isEmpty(simpleAuto)) {
            bundle.putString("app_uniqueid", newsDetailBean.getBundle_id());
            bundle.putString("mod_uniqueid", newsDetailBean.getModule_id());
            bundle.putString("content_id", newsDetailBean.getContent_fromid());
            bundle.putString("newReportLink", simpleAuto);
        }
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(newsDetailBean));
        HashMap<String, Object> Statitics_data_extras = new HashMap<>();
        HashMap<String, Object> yichun_news_extras = NewsReportExtraUtil.getYiChunNewsExtras(newsDetailBean.getSite_id(), "yichun_news_action", "sw_forward", "");
        if (yichun_news_extras != null && yichun_news_extras.size() > 0) {
            Statitics_data_extras.putAll(yichun_news_extras);
        }
        HashMap<String, Object> trs_parem_data = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(newsDetailBean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "点击分享标识", "", "C01");
        if (trs_parem_data != null && trs_parem_data.size() > 0) {
            Statitics_data_extras.putAll(trs_parem_data);
        }
        bundle.putSerializable("Statitics_data_extras", Statitics_data_extras);
        Go2Util.goShareActivity(mContext, sign, bundle, newsDetailBean.getShareMap());
    }

    /**
     * bitmap转byte
     *
     * @param bitmap
     * @return
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        // Shrinks the bitmap toward a JPEG of at most about 100 KB for the share bundle, stopping at quality 0. The check
        // uses integer division by 1024, so any size below 103424 bytes passes. Example: 150000
        // bytes gives 146, which is over 100, so it recompresses; 103000 bytes gives 100, which is
        // accepted.
        ByteArrayOutputStream baso = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baso);
        // The first loop pass compresses at quality 100 again before the value drops, so the first
        // smaller attempt uses quality 90, then 80 and onward down to 0.
        int options = 100;
        while (baso.toByteArray().length / 1024 > 100 && options >= 0) {
            baso.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baso);
            options -= 10;
        }
        return baso.toByteArray();
    }

    /**
     * Builds the share bundle for a news bean, or returns null when the bean is null or has an
     * empty title. The share URL comes first from ShareUtils.getShareLink when a share prefix is
     * configured. When that yields nothing, it falls back to the share bean's content URL, then
     * the bean's own content URL, and adds outlink and id parameters or the default share link.
     */
    public Bundle getShareBundle(NewsDetailBean newsDetailBean, String id, Bundle data) {
        if (newsDetailBean == null || TextUtils.isEmpty(newsDetailBean.getTitle())) {
            return null;
        }

        String share_url = "";

        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            share_url = ShareUtils.getShareLink(newsDetailBean.getModule_id(), newsDetailBean.getId(), newsDetailBean.getInfoId(), newsDetailBean.getInfoType());
        }

        // A literal "null" counts as empty. Example: content_url "a.html?b=1", id "5", module
        // "news", no default link and no outlink set gives
        // "a.html?b=1&_hgOutLink=news/NewsDetail&id=5"; without "?" in the URL, the parameters
        // start with "?" instead.
        if (TextUtils.isEmpty(share_url) || "null".equals(share_url)) {
            if (newsDetailBean.getShareBean() != null && !TextUtils.isEmpty(newsDetailBean.getShareBean().getContent_url())) {
                share_url = newsDetailBean.getShareBean().getContent_url();
            } else if (!Util.isEmpty(newsDetailBean.getContent_url())) {
                share_url = newsDetailBean.getContent_url();
            }
            // The default outlink is written to the field, so a later call on this instance keeps
            // the first value even for a bean from another module, until setParams sets it again.
            if (Util.isEmpty(hgOutlink)) {
                if (TextUtils.equals("vod", newsDetailBean.getModule_id())) {
                    hgOutlink = "vod/VideoDetail";
                } else {
                    hgOutlink = "news/NewsDetail";
                }
            }
            // When a default share link is configured, the content URL is discarded and the result
            // is that link plus "pages/news/index.html?id=" and the id.
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (share_url.contains("?"))
                    share_url += "&_hgOutLink=" + hgOutlink + "&id=" + id;
                else
                    share_url += "?_hgOutLink=" + hgOutlink + "&id=" + id;
            } else {
                share_url = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + id;
            }
        }
        String titleImage = newsDetailBean.getIndexpic();

        Bundle bundle;
        // A caller's bundle is filled in place and returned, so the caller sees every value
        // written here in its own Bundle.
        if (data != null) {
            bundle = data;
        } else {
            bundle = new Bundle();
        }
        bundle.putString("id", id);
        bundle.putString("content_id", id);
        // content, title and sub_title are set only when the caller's bundle leaves them empty,
        // while id, content_id and content_url are always overwritten.
        if (TextUtils.isEmpty(bundle.getString("content"))) {
            bundle.putString("content", ShareUtils.getShareContent(newsDetailBean.getBrief()));
        }
        if (TextUtils.isEmpty(bundle.getString("title"))) {
            bundle.putString("title", newsDetailBean.getTitle());
        }
        if (TextUtils.isEmpty(bundle.getString("sub_title"))) {
            bundle.putString("sub_title", newsDetailBean.getBrief());
        }
        bundle.putString("content_url", share_url);
        if (!Util.isEmpty(newsDetailBean.getContent_urls_www())) {
            bundle.putString("content_url_weibo", newsDetailBean.getContent_urls_www());
        }
        // pic_url is a 200 by 200 variant of the index picture, and card_url is the original index
        // picture URL.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(titleImage, 200, 200));
        bundle.putString("card_url", titleImage);
        // Night mode and font level come from this helper's state, so they reflect the last
        // getNightStyle, setNightMode, getTextSize or setAdjustFontSize call.
        bundle.putBoolean("is_night_mode", isNightMode);
        bundle.putInt("share_font_size", fontSize);
        if (newsDetailBean.getShareBean() != null) {
            bundle.putSerializable("mxushare_bean", newsDetailBean.getShareBean());
        }
        return bundle;
    }

    /**
     * Gallery share; unlike the news path it builds its bundle here rather than through
     * getShareBundle, and a null bean returns without opening anything.
     */
    public void goShareActivity(PhotosBean photosBean, String id, String pic, String content, boolean is_from_full_screen, Bundle data) {
        if (photosBean == null) {
            return;
        }

        String share_url = "";

        // getShareLink is used only when the configured prefix contains "share_pics_url_prefix",
        // and that branch applies no fallback to the bean's URLs. Otherwise the bean URLs are used
        // with the outlink "tuji/PhotosDetail" and the id, or the default link with
        // "pages/tuji/index.html?id=".
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix) && ShareVariable.share_url_prefix.contains("share_pics_url_prefix")) {
            share_url = ShareUtils.getShareLink(photosBean.getModule_id(), photosBean.getId(), photosBean.getInfoId(), photosBean.getInfoType());
        } else {
            if (photosBean.getShareBean() != null && !TextUtils.isEmpty(photosBean.getShareBean().getContent_url())) {
                share_url = photosBean.getShareBean().getContent_url();
            } else if (!Util.isEmpty(photosBean.getContent_url())) {
                share_url = photosBean.getContent_url();
            }

            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (share_url.contains("?"))
                    share_url += "&_hgOutLink=tuji/PhotosDetail&id=" + id;
                else
                    share_url += "?_hgOutLink=tuji/PhotosDetail&id=" + id;
            } else {
                share_url = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + id;
            }
        }

        Bundle bundle = null;
        if (data != null) {
            bundle = data;
        } else {
            bundle = new Bundle();
        }
        // content, content_url and title are always overwritten here, even in a caller's bundle.
        bundle.putString("content", ShareUtils.getShareContent(content));
        bundle.putString("content_url", share_url);
        if (!Util.isEmpty(photosBean.getContent_urls_www())) {
            bundle.putString("content_url_weibo", photosBean.getContent_urls_www());
        }
        bundle.putString("title", photosBean.getTitle());
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic, 200, 200));
        // Outside full screen, the extra menu and the favorite state are added; from full screen
        // those keys keep whatever the caller's bundle held.
        if (!is_from_full_screen) {
            bundle.putString("show_other_menu", "1");
            bundle.putString("share_collect_state", isFavor ? "1" : "0");
        }
        bundle.putString("id", id);
        // from_full_photo is set to "1" on every call.
        bundle.putString("from_full_photo", "1");
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(photosBean));
        if (photosBean.getShareBean() != null) {
            bundle.putSerializable("mxushare_bean", photosBean.getShareBean());
        }
        // Only the TRS extras for the normal article page are sent as statistics extras here;
        // yichun extras are not merged.
        bundle.putSerializable("Statitics_data_extras", NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "点击分享标识", "", "C01"));
        Go2Util.goShareActivity(mContext, sign, bundle, photosBean.getShareMap());
    }


    /**
     * Direct share to one platform. A null bean returns at once, and "more" opens the full share
     * screen instead. Any other type string maps to one share class, and an unknown type returns
     * before any statistics are sent. Otherwise the share statistic and the callback run first,
     * then the share starts, with or without the index picture.
     */
    public void startShare(final String type, final NewsDetailBean bean, final String id) {
        if (bean == null) {
            return;
        }

        if (TextUtils.equals(type, "more")) {
            goShareActivity(sign, bean, id, false);
            return;
        }

        IShare share = null;
        String share_pic_url;

        // The boolean passed to the two WeiXin share classes is false for both the friend and the
        // timeline targets.
        if (TextUtils.equals("weiXinFriend", type)) {
            share = new WeiXin(mContext, false);
        } else if (TextUtils.equals("weiXinTimeline", type)) {
            share = new WeiXinMoments(mContext, false);
        } else if (TextUtils.equals("sina", type)) {
            share = new SinaWeibo(mContext);
        } else if (TextUtils.equals("qq", type)) {
            share = new QQ(mContext);
        } else if (TextUtils.equals("qzone", type)) {
            share = new QQZone(mContext);
        } else if (TextUtils.equals("facebook", type)) {
            share = new FaceBook(mContext);
        } else if (TextUtils.equals("dingtalk", type)) {
            share = new DingTalk(mContext);
        }

        if (share == null) {
            return;
        }
        final IShare finalIShare = share;

        // 统计
        onStatiticsShareAction(bean, type);
        if (iShareCallBack != null) {
            iShareCallBack.next();
        }

        String url = bean.getIndexpic();
        share_pic_url = Util.getImageUrlByWidthHeight(url, 200, 200);

        // With no index picture URL the share starts at once without image bytes; otherwise the
        // picture loads asynchronously and the bundle is built inside the callback, so the share
        // starts only after loading finishes.
        if (TextUtils.isEmpty(share_pic_url)) {
            Bundle bundle = getShareBundle(bean, id, null);
            ShareUtils.startShare(mContext, sign, share, bundle, null, false);
        } else {
            ShareUtils.displayImg(mContext, share_pic_url,
                    new ShareUtils.IDisplayImgListener() {
                        @Override
                        public void displayListener(Bitmap bitmap) {
                            // A null bitmap from the loader still starts the share, just without
                            // the "bitmap" bytes.
                            Bundle bundle = getShareBundle(bean, id, null);
                            if (bitmap != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // PNG encoding ignores the quality value and is not size-capped
                                // like bitmapToByte, so large pictures give larger byte arrays.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                bundle.putByteArray("bitmap", baos.toByteArray());
                            }
                            ShareUtils.startShare(mContext, sign, finalIShare, bundle, null, false);
                        }
                    });
        }
    }

    /*************************************
     * 设置分享回调
     *************************************/
    public void setiShareCallBack(IShareCallBack iShareCallBack) {
        // Replaces any earlier hook; pass null to stop the callback.
        this.iShareCallBack = iShareCallBack;
    }

    /**
     * Reads the saved font level from the FinalDb record keyed "myFontUrl". Data "0", "2" or "3"
     * gives that level; "1", any other value or a missing record gives level 1. The level is
     * reported to the callback when present, stored in fontSize and returned.
     */
    public int getTextSize(SharedPreferenceService preferences, INewsDetailCallBack iCallBack) {
        int fontSizeType = 1;
        DBDetailBean dbFontSizeBean = (DBDetailBean) Util.find(Util.getFinalDb(), DBDetailBean.class, "myFontUrl");
        if (dbFontSizeBean != null && !dbFontSizeBean.getData().equals("1")) {
            if (dbFontSizeBean.getData().equals("0")) {
                fontSizeType = 0;
            } else if (dbFontSizeBean.getData().equals("2")) {
                fontSizeType = 2;
            } else if (dbFontSizeBean.getData().equals("3")) {
                fontSizeType = 3;
            }
        }
        if(iCallBack != null){
            iCallBack.setFontSize(fontSizeType);
        }
        fontSize = fontSizeType;
        return fontSizeType;
    }

    /**
     * Stores the level and calls the matching JavaScript function in the loaded page, so the
     * template must define showSmallSize, showMidSize, showBigSize and showMostBigSize. Any value
     * other than 0, 2 or 3 is treated as level 1.
     */
    public void setAdjustFontSize(WebView webView, int fontSize) {
        switch (fontSize) {
            case 0:
                this.fontSize = 0;
                webView.loadUrl("javascript:showSmallSize()");
                break;

            case 2:
                this.fontSize = 2;
                webView.loadUrl("javascript:showBigSize()");
                break;

            case 3:
                this.fontSize = 3;
                webView.loadUrl("javascript:showMostBigSize()");
                break;

            case 1:
            default:
                this.fontSize = 1;
                webView.loadUrl("javascript:showMidSize()");
                break;
        }

    }

    /**
     * Reads the FinalDb record keyed "myStyleUrl"; data "1" means night mode, while any other
     * value or a missing record means day mode. The result is stored in isNightMode, reported to
     * the callback with isNightModeCheck passed through unchanged, and returned.
     */
    public boolean getNightStyle(FinalDb fb, boolean isNightModeCheck, INewsDetailCallBack iCallBack) {
        DBDetailBean dbStyleBean = (DBDetailBean) Util.find(fb, DBDetailBean.class, "myStyleUrl");
        if (dbStyleBean != null && dbStyleBean.getData().equals("1")) {//夜间模式
            isNightMode = true;
            if (iCallBack != null) {
                iCallBack.changeStyle(true, isNightModeCheck);
            }
            return true;
        } else {
            isNightMode = false;
            if (iCallBack != null) {
                iCallBack.changeStyle(false, isNightModeCheck);
            }
            return false;
        }
    }

    /**
     * Only switches the page style through JavaScript changeStyle with 'nightStyle' or 'dayStyle';
     * it does not update isNightMode, which setNightMode or getNightStyle must do.
     */
    public void setNightStyle(WebView webView, boolean isNightMode) {
        if (isNightMode) {
            webView.loadUrl("javascript:changeStyle('nightStyle')");
        } else {
            webView.loadUrl("javascript:changeStyle('dayStyle')");
        }
    }

    public void setNightMode(boolean simpleAutor) {
        this.isNightMode = simpleAutor;
    }

    /**
     * Seeds isFavor for this content id. In cloud mode it queries the server with the id and
     * moduleId and converts the result string with ConvertUtils.toBoolean. A query error leaves
     * isFavor unchanged and skips the listener. In local mode the FinalDb lookup runs inside the
     * FavoriteUtil.isFavor callback, keyed by id and moduleId.
     */
    public void checkFavorite(final String id, final FinalDb db, final INewsDetailCallBack listener) {
        if (TextUtils.equals(isCloudCollection, "1")) {
            FavorBean bean = new FavorBean();
            bean.setContent_id(id);
            bean.setMod_uniqueid(moduleId);
            FavoriteUtil.queryNetFavor(mContext, sign, bean, new FavoriteUtil.FavorListener() {

                @Override
                public void success(String result) {
                    if (ConvertUtils.toBoolean(result)) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                    if (listener != null) {
                        listener.setFavor(isFavor);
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
                    if (FavoriteUtil.isFavor(db, id, moduleId)) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                    if (listener != null) {
                        listener.setFavor(isFavor);
                    }
                }
            });
        }
    }

    /*************************************
     * 收藏相关
     *************************************/
    public void onStoreAction(final FinalDb db, final NewsDetailBean bean, final String from_id, final String from, final INewsDetailCallBack listener) {
        if (bean == null) return;
        String temp = from_id;
        if (TextUtils.equals(isCloudCollection, "1")) {
            if (itemBaseBean != null) {
                // The id sent is itemBaseBean's info id when non-empty, otherwise from_id; the
                // null check inside the condition always passes at this point.
                onStoreAction(itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId()) ? itemBaseBean.getInfoId() : from_id, bean, listener);
                return;
            }
            FavorBean favorBean = new FavorBean();
            // Both app and mod unique ids come from moduleId set by setParams, so a null moduleId
            // is sent as null.
            favorBean.setApp_uniqueid(moduleId);
            favorBean.setMod_uniqueid(moduleId);
            favorBean.setContent_id(from_id);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            favorBean.setModule_id(bean.getModule_id());

            // The first listener handles a successful add and the second a successful remove; the
            // helper picks which from isFavor. Success reports the action, flips isFavor, shows a
            // toast, sends collect statistics and notifies the listener. An error only shows a
            // toast and leaves isFavor unchanged.
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign,
                    favorBean, from,
                    new FavoriteUtil.FavorListener() {
                        @Override
                        public void success(String result) {
                            /* 统计集成 */
                            ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                                    statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                            isFavor = true;
                            CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                            onCollectAction(bean);
                            if (listener != null) {
                                listener.setFavor(isFavor);
                            }
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                        }
                    }, new FavoriteUtil.FavorListener() {
                        @Override
                        public void success(String result) {
                            /* 统计集成 */
                            ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                                    statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");
                            isFavor = false;
                            CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                            onCollectCancel(bean);
                            if (listener != null) {
                                listener.setFavor(isFavor);
                            }
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                        }
                    });
        } else {
            localCollocate(db, bean, temp, listener);
        }
    }

    /**
     * 收藏相关
     * 新闻类
     *
     * @param db
     * @param bean
     * @param id
     * @param listener
     */
    public void onStoreAction(final FinalDb db, final NewsDetailBean bean, final String id, final INewsDetailCallBack listener) {
        // Same toggle as the overload with a source tag, minus the tag. A successful add here also
        // triggers the "collect" credit operation for the id, and the listener is told before the
        // collect statistics are sent.
        if (bean == null) return;
        String temp = id;
        if (TextUtils.equals(isCloudCollection, "1")) {
            if (itemBaseBean != null) {
                onStoreAction(itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId()) ? itemBaseBean.getInfoId() : id, bean, listener);
                return;
            }
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid(moduleId);
            favorBean.setMod_uniqueid(moduleId);
            favorBean.setContent_id(id);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            favorBean.setModule_id(bean.getModule_id());

            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign,
                    favorBean,
                    new FavoriteUtil.FavorListener() {
                        @Override
                        public void success(String result) {
                            /* 统计集成 */
                            ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                                    statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                            isFavor = true;
                            CCMemberCreditUtil.creditOprationWithParam("collect", id, null);
                            CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                            if (listener != null) {
                                listener.setFavor(isFavor);
                            }
                            onCollectAction(bean);
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                        }
                    }, new FavoriteUtil.FavorListener() {
                        @Override
                        public void success(String result) {
                            /* 统计集成 */
                            ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                                    statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");
                            isFavor = false;
                            CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                            if (listener != null) {
                                listener.setFavor(isFavor);
                            }
                            onCollectCancel(bean);
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                        }
                    });
        } else {
            localCollocate(db, bean, id, listener);
        }
    }

    /**
     * 收藏相关
     * 本地收藏
     *
     * @param db
     * @param bean
     * @param id
     * @param listener
     */
    public void localCollocate(final FinalDb db, final NewsDetailBean bean, final String id, final INewsDetailCallBack listener) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("module_id", moduleId);
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            map.put("title", bean.getTitle());
            map.put("pic1", bean.getIndexpic());
            map.put("comment_count", TextUtils.isEmpty(bean.getComm_num()) ? "0" : bean.getComm_num());
            FavoriteUtil.handlerFavor(isFavor, db, map, new FavoriteUtil.HandleFavor() {
                @Override
                public void removeFavorite() {
                    isFavor = false;
                    /* 统计集成 */
                    ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                            statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    if (listener != null) {
                        listener.setFavor(isFavor);
                    }
                    onCollectCancel(bean);
                }

                @Override
                public void addFavorite() {
                    /* 统计集成 */
                    ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                            statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                    isFavor = true;
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    if (listener != null) {
                        listener.setFavor(isFavor);
                    }
                    onCollectAction(bean);
                }
            });
        } else {
            CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
        }
    }

    /**
     * 收藏相关
     *
     * @param id
     * @param bean
     * @param listener
     */
    private void onStoreAction(String id, final NewsDetailBean bean, final INewsDetailCallBack listener) {
        FavoriteJsonUtil.handlerNetFavor(isFavor, mContext, sign, id,
                moduleId, moduleId,
                JsonUtil.getJsonString(itemBaseBean),
                new FavoriteUtil.FavorListener() {
                    @Override
                    public void success(String result) {
                        /* 统计集成 */
                        ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                                statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                        isFavor = true;
                        CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                        onCollectAction(bean);
                        if (listener != null) {
                            listener.setFavor(isFavor);
                        }
                    }

                    @Override
                    public void error() {
                        CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                    }
                }, new FavoriteUtil.FavorListener() {
                    @Override
                    public void success(String result) {
                        /* 统计集成 */
                        ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                                statiticsPreAction, bean.getId(), TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");
                        isFavor = false;
                        CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                        onCollectCancel(bean);
                        if (listener != null) {
                            listener.setFavor(isFavor);
                        }
                    }

                    @Override
                    public void error() {
                        CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                    }
                });
    }

    /**
     * JSON favorite path for galleries. Add success also sends the "shoucang" event, and both
     * outcomes send photo collect statistics. The reported content label is always the text-news
     * label, whatever the gallery's module.
     */
    private void onStoreAction(String id, final PhotosBean bean, final INewsDetailCallBack listener) {
        FavoriteJsonUtil.handlerNetFavor(isFavor, mContext, sign, id,
                moduleId, moduleId,
                JsonUtil.getJsonString(itemBaseBean),
                new FavoriteUtil.FavorListener() {
                    @Override
                    public void success(String result) {
                        /* 统计集成 */
                        ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(), statiticsPreAction, bean.getId(), "文字新闻", "收藏");
                        ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                        isFavor = true;
                        CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                        if (listener != null) {
                            listener.setFavor(isFavor);
                        }
                        onPhotoCollect(bean);
                    }

                    @Override
                    public void error() {
                        CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                    }
                }, new FavoriteUtil.FavorListener() {
                    @Override
                    public void success(String result) {
                        isFavor = false;
                        /* 统计集成 */
                        ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                                statiticsPreAction, bean.getId(), "文字新闻", "取消收藏");
                        CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                        if (listener != null) {
                            listener.setFavor(isFavor);
                        }
                        onPhotoCollectCancel(bean);
                    }

                    @Override
                    public void error() {
                        CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                    }
                });
    }

    /**
     * Toggles a gallery favorite; a null bean returns at once. In cloud mode with itemBaseBean
     * set, the id is itemBaseBean's info id when non-empty, otherwise temp. Otherwise a FavorBean
     * with "tuji" app and mod ids is sent, and add success also runs the "collect" credit
     * operation. Local mode writes a "tuji" map to FinalDb.
     */
    public void onStoreAction(final FinalDb db, final PhotosBean bean, final String temp, final INewsDetailCallBack listener) {
        if (bean == null) return;
        final String id = temp;
        if (TextUtils.equals(isCloudCollection, "1")) {
            if (itemBaseBean != null) {
                onStoreAction(itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId()) ? itemBaseBean.getInfoId() : temp, bean, listener);
                return;
            }
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("tuji");
            favorBean.setMod_uniqueid("tuji");
            favorBean.setContent_id(temp);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            // child_num is the image count when the list is non-empty, otherwise the bean's own
            // child_num. Example: 5 images gives "5".
            if (bean.getImgs() != null && bean.getImgs().size() > 0)
                favorBean.setChild_num(bean.getImgs().size() + "");
            else
                favorBean.setChild_num(bean.getChild_num());
            favorBean.setModule_id(bean.getModule_id());
            favorBean.setBrief(bean.getBrief());
            favorBean.setContent_url(bean.getContent_url());

            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign,
                    favorBean,
                    new FavoriteUtil.FavorListener() {
                        @Override
                        public void success(String result) {
                            /* 统计集成 */
                            ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                                    statiticsPreAction, bean.getId(), "文字新闻", "收藏");
                            ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                            isFavor = true;
                            CCMemberCreditUtil.creditOprationWithParam("collect", id, null);
                            CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                            onPhotoCollect(bean);
                            if (listener != null) {
                                listener.setFavor(isFavor);
                            }
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                        }
                    }, new FavoriteUtil.FavorListener() {
                        @Override
                        public void success(String result) {
                            isFavor = false;
                            /* 统计集成 */
                            ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                                    statiticsPreAction, bean.getId(), "文字新闻", "取消收藏");
                            CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                            onPhotoCollectCancel(bean);
                            if (listener != null) {
                                listener.setFavor(isFavor);
                            }
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                        }
                    });
        } else {
            // The local map uses module_id "tuji" rather than moduleId. comment_count defaults to
            // "0", and the write needs a non-null image list and a non-empty title, otherwise the
            // add-failure toast is shown.
            Map<String, String> map = new HashMap<>();
            map.put("id", temp);
            map.put("module_id", "tuji");
            map.put("comment_count", TextUtils.isEmpty(bean.getComment_num()) ? "0" : bean.getComment_num());
            if (bean.getImgs() != null && !TextUtils.isEmpty(bean.getTitle())) {
                map.put("title", bean.getTitle());
                if (bean.getImgs() != null && bean.getImgs().size() > 0 && !TextUtils.isEmpty(bean.getTitle())) {
                    // count is the full list size, including entries that hold no URL.
                    map.put("count", bean.getImgs().size() + "");
                    int size = bean.getImgs().size();
                    // Up to three URLs go into pic1 to pic3 by list position, and entries without
                    // a URL are skipped without shifting later ones up. Example: images [null, a,
                    // b, c] give pic2=a and pic3=b and then stop, with no pic1 and count "4".
                    for (int i = 0; i < size; i++) {
                        ImageData img = bean.getImgs().get(i);
                        if (img == null || TextUtils.isEmpty(img.url)) {
                            continue;
                        } else if (i == 0) {
                            map.put("pic1", img.url);
                        } else if (i == 1) {
                            map.put("pic2", img.url);
                        } else if (i == 2) {
                            map.put("pic3", img.url);
                            break;
                        }
                    }
                }
                FavoriteUtil.handlerFavor(isFavor, db, map, new FavoriteUtil.HandleFavor() {
                    @Override
                    public void removeFavorite() {
                        isFavor = false;
                        /* 统计集成 */
                        ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                                statiticsPreAction, bean.getId(), "文字新闻", "取消收藏");
                        CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                        onPhotoCollectCancel(bean);
                        if (listener != null) {
                            listener.setFavor(isFavor);
                        }
                    }

                    @Override
                    public void addFavorite() {
                        /* 统计集成 */
                        ThirdStatisticsUtil.onNormalAction(mContext, bean.getTitle(),
                                statiticsPreAction, bean.getId(), "文字新闻", "收藏");
                        ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                        isFavor = true;
                        CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                        onPhotoCollect(bean);
                        if (listener != null) {
                            listener.setFavor(isFavor);
                        }
                    }
                });
            } else {
                CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
            }
        }
    }


    /*************************************
     * 评论相关
     *
     * @param cmid       评论id
     * @param showInput  是否直接显示输入框
     *************************************/
    public void goCommentActivity(String sign, NewsDetailBean detailBean, String cmid, String moduleSign, boolean showInput) {
        // Opens the comment screen for a news bean. A null bean returns at once, and an isComment
        // value of HOGE_FALSE shows the comments-closed toast instead.
        if (detailBean == null) return;
        if (TextUtils.equals(HOGE_FALSE, detailBean.getIsComment())) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_uncomment), 0);
        } else {
            Bundle bundle = new Bundle();

            bundle.putString("cmid", cmid);
            bundle.putString("app_uniqueid", detailBean.getBundle_id());
            bundle.putString("mod_uniqueid", detailBean.getModule_id());
            bundle.putString("content_id", detailBean.getContent_fromid());
            bundle.putString("contentid", detailBean.getContent_id());
            bundle.putString("column_id", detailBean.getColumn_id());
            bundle.putString("column_name", detailBean.getColumn_name());
            bundle.putString("content_title", detailBean.getTitle());
            bundle.putBoolean("is_night_mode", isNightMode);
            bundle.putString("comment_content_url", detailBean.getContent_url());
            bundle.putString("moduleSignForApi", moduleSign);
            bundle.putSerializable("itemBaseBean", itemBaseBean);
            bundle.putString("site_id", detailBean.getSite_id());
            bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(detailBean));
            // praise_comment is "0" for normal comments here, while quick comments send 1.
            bundle.putString("praise_comment", "0");
            // For bundle id "youliao", the third-party ids are added and both unique ids are
            // overwritten with "youliao".
            if (TextUtils.equals("youliao", detailBean.getBundle_id())) {
                bundle.putString("third_sec_id", detailBean.getThird_sec_id());
                bundle.putString("third_id", detailBean.getThird_id());
                bundle.putString("third_type", detailBean.getInfoType());
                bundle.putString("app_uniqueid", "youliao");
                bundle.putString("mod_uniqueid", "youliao");
            }
            bundle.putString("trs_third_id", detailBean.getTrsThirdId());
            Go2Util.goToComment(mContext, sign, showInput, bundle);
        }
    }

    /*************************************
     * 快速评论相关
     *************************************/
    public void getQuickCommentList(NewsDetailBean detailBean) {
        // Fetches quick-comment phrases unless commenting is closed; the bean is dereferenced, so
        // it must be non-null. The response must be a JSON array of objects with id, name,
        // created_at and updated_at. The list is replaced before parsing, so a parse error midway
        // keeps only the entries read so far. A request error shows a failure message and keeps
        // the previous list.
        if (!TextUtils.equals(HOGE_FALSE, detailBean.getIsComment())) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/comment_praise_bords");

            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    quickCommentBeanList = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        int count = jsonArray.length();
                        for (int i = 0; i < count; i++) {
                            QuickCommentBean quickCommentBean = new QuickCommentBean();
                            JSONObject obj = jsonArray.getJSONObject(i);
                            quickCommentBean.setId(JsonUtil.parseIntJsonBykey(obj, "id"));
                            quickCommentBean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                            quickCommentBean.setCreated_at(JsonUtil.parseJsonBykey(obj, "created_at"));
                            quickCommentBean.setUpdated_at(JsonUtil.parseJsonBykey(obj, "updated_at"));
                            quickCommentBeanList.add(quickCommentBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    ValidateHelper.showFailureError(mContext, error);
                }
            });
        }
    }

    public void getQuickCommentList(PhotosBean photoBean) {
        // Same as the news overload, for a gallery bean, and it also needs a non-null bean.
        if (!TextUtils.equals(HOGE_FALSE, photoBean.getIsComment())) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/comment_praise_bords");

            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    quickCommentBeanList = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        int count = jsonArray.length();
                        for (int i = 0; i < count; i++) {
                            QuickCommentBean quickCommentBean = new QuickCommentBean();
                            JSONObject obj = jsonArray.getJSONObject(i);
                            quickCommentBean.setId(JsonUtil.parseIntJsonBykey(obj, "id"));
                            quickCommentBean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                            quickCommentBean.setCreated_at(JsonUtil.parseJsonBykey(obj, "created_at"));
                            quickCommentBean.setUpdated_at(JsonUtil.parseJsonBykey(obj, "updated_at"));
                            quickCommentBeanList.add(quickCommentBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    ValidateHelper.showFailureError(mContext, error);
                }
            });
        }
    }

    /**
     * Returns the name of a random loaded phrase, or "" when none are loaded. Example: with 4
     * phrases, nextInt(4) picks index 0 to 3.
     */
    public String getQuickCommentContext() {
        if (quickCommentBeanList != null && quickCommentBeanList.size() > 0) {
            return quickCommentBeanList.get(new Random().nextInt(quickCommentBeanList.size())).getName();
        }
        return "";
    }

    /**
     * Posts a quick comment with location, third-party ids and praise_comment 1. Without a
     * connection it only shows a toast. Ids are added only when non-empty, mod and app unique ids
     * default to "news", and the access token is sent only when set. platform_type "plus" picks
     * the comment_plus endpoint, and any other value picks the regular one.
     */
    public void goQuickComment(final NewsDetailBean detailBean, final String cmid, final String context, final String platform_type) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();

        params.put("content", context);
        params.put("baidu_latitude", Variable.LAT);
        params.put("baidu_longitude", Variable.LNG);
        params.put("address", Variable.LOCATION_CITY_NAME);

        params.put("third_sec_id", detailBean.getThird_sec_id());
        params.put("third_id", detailBean.getThird_id());
        params.put("third_type", detailBean.getInfoType());
        params.put("praise_comment", 1);

        if (!TextUtils.isEmpty(detailBean.getContent_fromid())) {
            params.put("content_id", detailBean.getContent_fromid());
        }

        if (!TextUtils.isEmpty(detailBean.getModule_id())) {
            params.put("mod_uniqueid", detailBean.getModule_id());
        } else {
            params.put("mod_uniqueid", "news");
        }

        if (!TextUtils.isEmpty(detailBean.getBundle_id())) {
            params.put("app_uniqueid", detailBean.getBundle_id());
        } else {
            params.put("app_uniqueid", "news");
        }

        if (!TextUtils.isEmpty(detailBean.getTitle())) {
            params.put("content_title", detailBean.getTitle());
        }
        if (!TextUtils.isEmpty(cmid)) {
            params.put("cmid", cmid);
        }

        if (!TextUtils.isEmpty(detailBean.getColumn_id())) {
            params.put("column_id", detailBean.getColumn_id());
        }

        if (!TextUtils.isEmpty(detailBean.getSite_id())) {
            params.put("site_id", detailBean.getSite_id());
        }

        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(detailBean.getTitle())) {
            params.put("content_title", detailBean.getTitle());
        }

        if (!TextUtils.isEmpty(detailBean.getSite_id())) {
            params.put("site_id", detailBean.getSite_id());
        }

        String url = "";
        if ("plus".equals(platform_type)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/addComment_url");
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
        }
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // On valid data the "comment" event fires, and only the first score entry is read.
                // State "0" gives the pending-review message and "1" the success message; any
                // other state leaves the message empty. The animation shows message plus score,
                // e.g. the success message followed by "5", and is skipped when the score is
                // empty, "false" or "0".
                if (ValidateHelper.isHogeValidData(mContext, result)) {
                    /* 统计集成 */
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);
                    List<ScoreBean> list_data = CommentJsonUtil.getScore(result);
                    String message = "";
                    if (list_data != null && list_data.size() > 0) {
                        if (list_data.get(0) == null) {
                            return;
                        }
                        String score = list_data.get(0).getCopywriting_credit();
                        String state = list_data.get(0).getState();
                        if (TextUtils.equals("0", state)) {
                            message = "评论成功，等待审核！";
                        } else if (TextUtils.equals("1", state)) {
                            message = "评论成功！";
                        }
                        if (!Util.isEmpty(score) && !TextUtils.equals("false", score) && !TextUtils.equals("0", score)) {
                            if (mContext != null) {
                                ShareCallBack.showScoreAnimofCenterText(mContext, message + score, "", 0, true);
                            }
                        }
                    }
                } else {
                    // Invalid data with a login marker triggers a toast unless the marker is
                    // NO_ACCESS_TOKEN. After a 1000 ms delay the login screen opens, and a
                    // successful login repeats this same call with the same arguments. Other
                    // invalid data goes to AuthenticationUtil.
                    if (result.contains("USER_NOT_LOGIN") || result.contains("NOTLOGIN")
                            || result.contains("NO_ACCESS_TOKEN")) {
                        if (!result.contains("NO_ACCESS_TOKEN")) {
                            CustomToast.showToast(mContext, "需登录后才可评论", 100);
                        }
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                    @Override
                                    public void onLoginSuccess(Context loginContext) {
                                        goQuickComment(detailBean, cmid, context, platform_type);
                                    }
                                });
                            }
                        }, 1 * 1000);
                    } else {
                        AuthenticationUtil.goAuthentication(mContext, result);
                    }
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            // Network errors from the post are ignored here, with no toast and no retry.
            @Override
            public void errorResponse(String error) {
            }
        }, params);
    }


    /**
     * Same flow as the overload with a platform type, but always posts to the regular comment
     * endpoint, and a retry after login uses this overload.
     */
    public void goQuickComment(final NewsDetailBean detailBean, final String cmid, final String context) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();

        params.put("content", context);
        params.put("baidu_latitude", Variable.LAT);
        params.put("baidu_longitude", Variable.LNG);
        params.put("address", Variable.LOCATION_CITY_NAME);

        params.put("third_sec_id", detailBean.getThird_sec_id());
        params.put("third_id", detailBean.getThird_id());
        params.put("third_type", detailBean.getInfoType());
        params.put("praise_comment", 1);

        if (!TextUtils.isEmpty(detailBean.getContent_fromid())) {
            params.put("content_id", detailBean.getContent_fromid());
        }

        if (!TextUtils.isEmpty(detailBean.getModule_id())) {
            params.put("mod_uniqueid", detailBean.getModule_id());
        } else {
            params.put("mod_uniqueid", "news");
        }

        if (!TextUtils.isEmpty(detailBean.getBundle_id())) {
            params.put("app_uniqueid", detailBean.getBundle_id());
        } else {
            params.put("app_uniqueid", "news");
        }

        if (!TextUtils.isEmpty(detailBean.getTitle())) {
            params.put("content_title", detailBean.getTitle());
        }
        if (!TextUtils.isEmpty(cmid)) {
            params.put("cmid", cmid);
        }

        if (!TextUtils.isEmpty(detailBean.getColumn_id())) {
            params.put("column_id", detailBean.getColumn_id());
        }

        if (!TextUtils.isEmpty(detailBean.getSite_id())) {
            params.put("site_id", detailBean.getSite_id());
        }

        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(detailBean.getTitle())) {
            params.put("content_title", detailBean.getTitle());
        }

        if (!TextUtils.isEmpty(detailBean.getSite_id())) {
            params.put("site_id", detailBean.getSite_id());
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (ValidateHelper.isHogeValidData(mContext, result)) {
                    /* 统计集成 */
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);
                    List<ScoreBean> list_data = CommentJsonUtil.getScore(result);
                    String message = "";
                    if (list_data != null && list_data.size() > 0) {
                        if (list_data.get(0) == null) {
                            return;
                        }
                        String score = list_data.get(0).getCopywriting_credit();
                        String state = list_data.get(0).getState();

                        if (TextUtils.equals("0", state)) {
                            message = "评论成功，等待审核！";
                        } else if (TextUtils.equals("1", state)) {
                            message = "评论成功！";
                        }
                        if (!Util.isEmpty(score) && !TextUtils.equals("false", score) && !TextUtils.equals("0", score)) {
                            if (mContext != null) {
                                ShareCallBack.showScoreAnimofCenterText(mContext, message + score, "", 0, true);
                            }
                        }
                    }
                } else {
                    if (result.contains("USER_NOT_LOGIN") || result.contains("NOTLOGIN")
                            || result.contains("NO_ACCESS_TOKEN")) {
                        if (!result.contains("NO_ACCESS_TOKEN")) {
                            CustomToast.showToast(mContext, "需登录后才可评论", 100);
                        }

                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                    @Override
                                    public void onLoginSuccess(Context loginContext) {
                                        goQuickComment(detailBean, cmid, context);
                                    }
                                });
                            }
                        }, 1 * 1000);
                    } else {
                        AuthenticationUtil.goAuthentication(mContext, result);
                    }
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        }, params);

    }

    /**
     * Gallery version of the quick comment with a platform type. The parameters, the "news"
     * defaults and the response handling match the news version.
     */
    public void goQuickComment(final PhotosBean detailBean, final String cmid, final String context, final String platform_type) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();

        params.put("content", context);
        params.put("baidu_latitude", Variable.LAT);
        params.put("baidu_longitude", Variable.LNG);
        params.put("address", Variable.LOCATION_CITY_NAME);

        params.put("third_sec_id", detailBean.getThird_sec_id());
        params.put("third_id", detailBean.getThird_id());
        params.put("third_type", detailBean.getInfoType());
        params.put("praise_comment", 1);

        if (!TextUtils.isEmpty(detailBean.getContent_fromid())) {
            params.put("content_id", detailBean.getContent_fromid());
        }

        if (!TextUtils.isEmpty(detailBean.getModule_id())) {
            params.put("mod_uniqueid", detailBean.getModule_id());
        } else {
            params.put("mod_uniqueid", "news");
        }

        if (!TextUtils.isEmpty(detailBean.getBundle_id())) {
            params.put("app_uniqueid", detailBean.getBundle_id());
        } else {
            params.put("app_uniqueid", "news");
        }

        if (!TextUtils.isEmpty(detailBean.getTitle())) {
            params.put("content_title", detailBean.getTitle());
        }
        if (!TextUtils.isEmpty(cmid)) {
            params.put("cmid", cmid);
        }

        if (!TextUtils.isEmpty(detailBean.getColumn_id())) {
            params.put("column_id", detailBean.getColumn_id());
        }

        if (!TextUtils.isEmpty(detailBean.getSite_id())) {
            params.put("site_id", detailBean.getSite_id());
        }

        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(detailBean.getTitle())) {
            params.put("content_title", detailBean.getTitle());
        }

        if (!TextUtils.isEmpty(detailBean.getSite_id())) {
            params.put("site_id", detailBean.getSite_id());
        }
        String url = "";
        if ("plus".equals(platform_type)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/addComment_url");
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
        }
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (ValidateHelper.isHogeValidData(mContext, result)) {
                    /* 统计集成 */
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);
                    List<ScoreBean> list_data = CommentJsonUtil.getScore(result);
                    String message = "";
                    if (list_data != null && list_data.size() > 0) {
                        if (list_data.get(0) == null) {
                            return;
                        }
                        String score = list_data.get(0).getCopywriting_credit();
                        String state = list_data.get(0).getState();
                        if (TextUtils.equals("0", state)) {
                            message = "评论成功，等待审核！";
                        } else if (TextUtils.equals("1", state)) {
                            message = "评论成功！";
                        }
                        if (!Util.isEmpty(score) && !TextUtils.equals("false", score) && !TextUtils.equals("0", score)) {
                            if (mContext != null) {
                                ShareCallBack.showScoreAnimofCenterText(mContext, message + score, "", 0, true);
                            }
                        }
                    }
                } else {
                    if (result.contains("USER_NOT_LOGIN") || result.contains("NOTLOGIN")
                            || result.contains("NO_ACCESS_TOKEN")) {
                        if (!result.contains("NO_ACCESS_TOKEN")) {

                            CustomToast.showToast(mContext, "需登录后才可评论", 100);
                        }

                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                    @Override
                                    public void onLoginSuccess(Context loginContext) {
                                        goQuickComment(detailBean, cmid, context, platform_type);
                                    }
                                });
                            }
                        }, 1 * 1000);
                    } else {
                        AuthenticationUtil.goAuthentication(mContext, result);
                    }
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        }, params);

    }

    /**
     * Gallery version that always posts to the regular comment endpoint.
     */
    public void goQuickComment(final PhotosBean detailBean, final String cmid, final String context) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();

        params.put("content", context);
        params.put("baidu_latitude", Variable.LAT);
        params.put("baidu_longitude", Variable.LNG);
        params.put("address", Variable.LOCATION_CITY_NAME);

        params.put("third_sec_id", detailBean.getThird_sec_id());
        params.put("third_id", detailBean.getThird_id());
        params.put("third_type", detailBean.getInfoType());
        params.put("praise_comment", 1);

        if (!TextUtils.isEmpty(detailBean.getContent_fromid())) {
            params.put("content_id", detailBean.getContent_fromid());
        }

        if (!TextUtils.isEmpty(detailBean.getModule_id())) {
            params.put("mod_uniqueid", detailBean.getModule_id());
        } else {
            params.put("mod_uniqueid", "news");
        }

        if (!TextUtils.isEmpty(detailBean.getBundle_id())) {
            params.put("app_uniqueid", detailBean.getBundle_id());
        } else {
            params.put("app_uniqueid", "news");
        }

        if (!TextUtils.isEmpty(detailBean.getTitle())) {
            params.put("content_title", detailBean.getTitle());
        }
        if (!TextUtils.isEmpty(cmid)) {
            params.put("cmid", cmid);
        }

        if (!TextUtils.isEmpty(detailBean.getColumn_id())) {
            params.put("column_id", detailBean.getColumn_id());
        }

        if (!TextUtils.isEmpty(detailBean.getSite_id())) {
            params.put("site_id", detailBean.getSite_id());
        }

        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(detailBean.getTitle())) {
            params.put("content_title", detailBean.getTitle());
        }

        if (!TextUtils.isEmpty(detailBean.getSite_id())) {
            params.put("site_id", detailBean.getSite_id());
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (ValidateHelper.isHogeValidData(mContext, result)) {
                    /* 统计集成 */
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);
                    List<ScoreBean> list_data = CommentJsonUtil.getScore(result);
                    String message = "";
                    if (list_data != null && list_data.size() > 0) {
                        if (list_data.get(0) == null) {
                            return;
                        }
                        String score = list_data.get(0).getCopywriting_credit();
                        String state = list_data.get(0).getState();
                        if (TextUtils.equals("0", state)) {
                            message = "评论成功，等待审核！";
                        } else if (TextUtils.equals("1", state)) {
                            message = "评论成功！";
                        }
                        if (!Util.isEmpty(score) && !TextUtils.equals("false", score) && !TextUtils.equals("0", score)) {
                            if (mContext != null) {
                                ShareCallBack.showScoreAnimofCenterText(mContext, message + score, "", 0, true);
                            }
                        }
                    }
                } else {
                    if (result.contains("USER_NOT_LOGIN") || result.contains("NOTLOGIN")
                            || result.contains("NO_ACCESS_TOKEN")) {
                        if (!result.contains("NO_ACCESS_TOKEN")) {

                            CustomToast.showToast(mContext, "需登录后才可评论", 100);
                        }

                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                    @Override
                                    public void onLoginSuccess(Context loginContext) {
                                        goQuickComment(detailBean, cmid, context);
                                    }
                                });
                            }
                        }, 1 * 1000);
                    } else {
                        AuthenticationUtil.goAuthentication(mContext, result);
                    }
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        }, params);

    }

    /**
     * Raises the praise count on the bean first: the larger of the server count and the local
     * praise record, plus 1. Example: server "10" and local "12" give "13". A conversion failure
     * is swallowed and the count stays unchanged. The statistics bean is built afterwards, so it
     * carries the new count into onPraiseAction.
     */
    public void goPraise(NewsDetailBean newsDetailBean) {
        try {
            int praiseNumFact = ConvertUtils.toInt(newsDetailBean.getPraiseCount());
            DBPraiseBean dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), newsDetailBean.getId(), newsDetailBean.getModule_id());
            if (dbPraiseBean != null) {
                //本地已有点赞记录
                int localPraiseNum = ConvertUtils.toInt(dbPraiseBean.getPraiseNum());
                praiseNumFact = Math.max(praiseNumFact, localPraiseNum);
            }
            praiseNumFact = praiseNumFact + 1;
            newsDetailBean.setPraiseCount(String.valueOf(praiseNumFact));
        } catch (Exception e) {

        }
        CloudStatisticsShareBean contentBean = getCloudStatiticsBean(newsDetailBean);
        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), contentBean);
    }

    /**
     * Same count update for a gallery bean, but its statistics bean does not carry praise_num, so
     * the new count is not forwarded in that bean.
     */
    public void goPraise(PhotosBean newsDetailBean) {
        try {
            int praiseNumFact = ConvertUtils.toInt(newsDetailBean.getPraiseCount());
            DBPraiseBean dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), newsDetailBean.getId(), newsDetailBean.getModule_id());
            if (dbPraiseBean != null) {
                //本地已有点赞记录
                int localPraiseNum = ConvertUtils.toInt(dbPraiseBean.getPraiseNum());
                praiseNumFact = Math.max(praiseNumFact, localPraiseNum);
            }
            praiseNumFact = praiseNumFact + 1;
            newsDetailBean.setPraiseCount(String.valueOf(praiseNumFact));
        } catch (Exception e) {

        }
        CloudStatisticsShareBean contentBean = getCloudStatiticsBean(newsDetailBean);
        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), contentBean);
    }

    /*************************************
     * 评论相关
     *
     * @param bean
     * @param cmid       评论id，为空时不跳转
     * @param moduleSign
     *************************************/
    public void goCommentActivity(String sign, PhotosBean bean, String cmid, String moduleSign, boolean showInput) {
        // The gallery comment bundle holds fewer fields than the news one: no titles, night mode
        // or itemBaseBean. A null bean also returns, and "youliao" handling is the same as for
        // news.
        if (bean == null || TextUtils.isEmpty(cmid)) return;
        Bundle bundle = new Bundle();
        bundle.putString("cmid", cmid);
        bundle.putString("app_uniqueid", bean.getBundle_id());
        bundle.putString("content_id", bean.getContent_fromid());
        bundle.putString("column_id", bean.getColumn_id());
        bundle.putString("mod_uniqueid", bean.getModule_id());
        bundle.putString("moduleSignForApi", moduleSign);
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(bean));
        bundle.putString("praise_comment", "0");
        if (TextUtils.equals("youliao", bean.getBundle_id())) {
            bundle.putString("third_sec_id", bean.getThird_sec_id());
            bundle.putString("third_type", bean.getInfoType());
            bundle.putString("third_id", bean.getThird_id());
            bundle.putString("mod_uniqueid", "youliao");
            bundle.putString("app_uniqueid", "youliao");
        }

        Go2Util.goToComment(mContext, sign, showInput, bundle);
    }


    /*************************************
     * 下载相关
     *************************************/
    public void downloadTujiPic(final String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) return;

        final String save_path = Util.getPicSavePath();

        File dirFile = new File(save_path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File file = new File(save_path + EncodeUtils.md5(downloadUrl) + ".png");
        if (file.exists()) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_saved_as) + file.getAbsolutePath(), 0);
        } else {
            CustomToast.showToast(mContext, R.string.news_detail_downloading, 0);

            DataRequestUtil.getInstance(mContext).downLoad(downloadUrl, save_path, EncodeUtils.md5(downloadUrl) + ".png", new HGLNet.FileResponseListener() {
                @Override
                public void successResponse(File file) {

                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_saved_as) + file.getAbsolutePath(), 0);

                    /*将图片添加到系统相册中*/
                    Util.updateGallery(mContext, save_path + EncodeUtils.md5(downloadUrl) + ".png");
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {

                    CustomToast.showToast(mContext, R.string.download_fail, 0);
                }
            }, null);
        }
    }

    /**
     * Opens the ImageViewer module, joined with this sign, with the URL array and the start index;
     * noWifiShowPic is always true.
     */
    public void openImageUrl(String detailUrl, String[] urls, int position) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("urls", urls);
        bundle.putInt("position", position);
        bundle.putBoolean("noWifiShowPic", true);
        String module = Go2Util.join(sign, "ImageViewer", null);
        Go2Util.goTo(mContext, module, null, null, bundle);
    }

    /**
     * Opens the ImageViewer module with a single URL instead of an array.
     */
    public void openImageUrl(String detailUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", detailUrl);
        bundle.putBoolean("noWifiShowPic", true);
        String module = Go2Util.join(sign, "ImageViewer", null);
        Go2Util.goTo(mContext, module, null, null, bundle);
    }


    /**
     * urls is a JSON object keyed by image URL, and the key's img_src array lists the parts of
     * each source. Example: host "h/", dir "d/", filepath "p/", filename "f.jpg" give
     * "h/d/p/f.jpg". A missing key returns without opening the viewer, and JSON errors are printed
     * and swallowed.
     */
    public void openImageUrls(String urls, String imgUrl) {
        try {
            JSONObject json = new JSONObject(urls);
            json = json.optJSONObject(imgUrl);
            if (json == null) return;
            JSONArray jsonArr = json.optJSONArray("img_src");

            String[] sources = new String[jsonArr.length()];

            int num = jsonArr.length();
            for (int i = 0; i < num; i++) {
                JSONObject obj = jsonArr.getJSONObject(i);
                sources[i] = obj.optString("host") + obj.optString("dir") +
                        obj.optString("filepath") + obj.optString("filename");
            }

            Bundle bundle = new Bundle();
            bundle.putStringArray("urls", sources);
            bundle.putBoolean("noWifiShowPic", true);
            String module = Go2Util.join(sign, "ImageViewer", null);
            Go2Util.goTo(mContext, module, null, null, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes content to a log file under Variable.LOG_PATH, named by source as API data or local
     * database data plus the 正文.log suffix. It writes only when the external storage state is
     * "mounted", and replaces earlier content because the stream is not in append mode. The file
     * name is returned even when nothing is written, and errors are swallowed.
     */
    public static String save(String content, boolean isApi) {
        String fileName = null;
        try {
            fileName = isApi ? "接口数据 " : "本地数据库数据 ";
            fileName += "正文.log";
            if (Environment.getExternalStorageState().equals("mounted")) {
                if (!FileHelper.fileExist(Variable.LOG_PATH, fileName)) {
                    FileHelper.createFile(Variable.LOG_PATH, fileName);
                }
                FileOutputStream fos = new FileOutputStream(Variable.LOG_PATH + fileName);
                fos.write(content.getBytes());
                fos.close();
            }
        } catch (Exception e) {

        }
        return fileName;
    }


    /**************************************
     * 统计相关
     **************************************/
    public void onStatiticsAction(NewsDetailBean bean, String op_type) {
        if (bean == null) {
            return;
        }
        CloudStatisticsShareBean cloudStatisticsShareBean = getCloudStatiticsBean(bean);
        Bundle bundle = getShareBundle(bean, bean.getId(), new Bundle());
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("content_url"))) {
            cloudStatisticsShareBean.setShareUrl(bundle.getString("content_url"));
        }
        HashMap<String, Object> params = NewsReportDataUtil.getContentDataParams(mContext, cloudStatisticsShareBean, op_type);
        HGLNewsReport.sendNewsReportWithDict(params);


    }

    /**
     * Same as the two-argument overload, but the width value is stored as the enter/exit type on
     * the statistics bean.
     */
    public void onStatiticsAction(NewsDetailBean bean, String op_type, String width) {
        if (bean == null) {
            return;
        }
        CloudStatisticsShareBean cloudStatisticsShareBean = getCloudStatiticsBean(bean, width);
        Bundle bundle = getShareBundle(bean, bean.getId(), new Bundle());
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("content_url"))) {
            cloudStatisticsShareBean.setShareUrl(bundle.getString("content_url"));
        }
        HashMap<String, Object> params = NewsReportDataUtil.getContentDataParams(mContext, cloudStatisticsShareBean, op_type);
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    /**************************************
     * 分享统计
     **************************************/
    public void onStatiticsShareAction(NewsDetailBean bean, String op_type) {
        if (bean == null) {
            return;
        }
        CloudStatisticsShareBean cloudStatisticsShareBean = getCloudStatiticsBean(bean);
        HashMap<String, Object> params = NewsReportDataUtil.getContentShareParams(mContext, cloudStatisticsShareBean, op_type);
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    /**
     * A gallery content statistic, sent with the bean's fields as they are, without the computed
     * share URL.
     */
    public void onStatiticsAction(PhotosBean bean, String op_type) {
        if (bean == null) {
            return;
        }
        HashMap<String, Object> params = NewsReportDataUtil.getContentDataParams(mContext, getCloudStatiticsBean(bean), op_type);
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    /**
     * 功能：
     * 按平台上報閱讀時長統計
     *
     * @param plat  统计平台
     * @param data  阅读时长
     * @param bean  NewsDetailBean
     */
    public void onDurationStatisticByPlatForm(String plat, NewsDetailBean bean, long data) {
        // Sends the duration as data_num through the given platform only, with the application
        // context and the duration op type.
        if (bean == null) {
            return;
        }
        CloudStatisticsShareBean cloudStatisticsShareBean = getCloudStatiticsBean(bean);
        HashMap<String, Object> params = NewsReportDataUtil.getContentDataParams(BaseApplication.getInstance(),
                cloudStatisticsShareBean, String.valueOf(StatsEventType.duration));
        params.put("data_num", String.valueOf(data));
        HGLNewsReport.sendNewsReportByPlat(plat, params);

    }

    /**
     * Copies the news bean's ids, titles, authors and keywords into a new statistics bean, or
     * returns null for a null bean. content_type is always the content type, and the share URL
     * defaults to the bean's content_url.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(NewsDetailBean bean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = null;
        if (bean != null) {
            cloudStatisticsShareBean = new CloudStatisticsShareBean();
            cloudStatisticsShareBean.setSite_id(bean.getSite_id());
            cloudStatisticsShareBean.setBundle_id(bean.getBundle_id());
            cloudStatisticsShareBean.setColumn_id(bean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(bean.getColumn_name());
            cloudStatisticsShareBean.setContent_fromid(bean.getContent_fromid());
            cloudStatisticsShareBean.setContent_id(bean.getContent_id());
            cloudStatisticsShareBean.setPublish_time(bean.getPublish_time());

            cloudStatisticsShareBean.setTitle(bean.getTitle());
            cloudStatisticsShareBean.setModule_id(bean.getModule_id());
            cloudStatisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
            cloudStatisticsShareBean.setId(bean.getId());
            cloudStatisticsShareBean.setStatiticsPreAction(statiticsPreAction);

            cloudStatisticsShareBean.setShareUrl(bean.getContent_url());
            cloudStatisticsShareBean.setPraise_num(bean.getPraiseCount());
            cloudStatisticsShareBean.setTrsThirdId(bean.getTrsThirdId());
            cloudStatisticsShareBean.setInfo_author(bean.getAuthorInfo());
            cloudStatisticsShareBean.setInfo_editor(bean.getEditor());
            cloudStatisticsShareBean.setOrigin_id(bean.getOrigin_id());
            cloudStatisticsShareBean.setKeywords(bean.getKeywords());
        }
        return cloudStatisticsShareBean;
    }

    /**
     * Wraps the single-argument builder and adds the enter/exit type, which stays null when the
     * bean is null.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(NewsDetailBean bean, String width) {
        CloudStatisticsShareBean cloudStatisticsShareBean = getCloudStatiticsBean(bean);
        if (cloudStatisticsShareBean != null) {

            cloudStatisticsShareBean.setEnterExitType(width);
        }
        return cloudStatisticsShareBean;
    }

    /**
     * Gallery statistics bean without a share URL or praise count; it is used for gallery praise,
     * share and comment bundles.
     */
    private CloudStatisticsShareBean getCloudStatiticsBean(PhotosBean bean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = null;
        if (bean != null) {
            cloudStatisticsShareBean = new CloudStatisticsShareBean();
            cloudStatisticsShareBean.setSite_id(bean.getSite_id());
            cloudStatisticsShareBean.setBundle_id(bean.getBundle_id());
            cloudStatisticsShareBean.setColumn_id(bean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(bean.getColumn_name());
            cloudStatisticsShareBean.setContent_fromid(bean.getContent_fromid());
            cloudStatisticsShareBean.setContent_id(bean.getContent_id());
            cloudStatisticsShareBean.setPublish_time(bean.getPublish_time());

            cloudStatisticsShareBean.setTitle(bean.getTitle());
            cloudStatisticsShareBean.setModule_id(bean.getModule_id());
            cloudStatisticsShareBean.setId(bean.getId());
            cloudStatisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
            cloudStatisticsShareBean.setStatiticsPreAction(statiticsPreAction);

            cloudStatisticsShareBean.setTrsThirdId(bean.getTrsThirdId());
            cloudStatisticsShareBean.setInfo_editor(bean.getEditor());
            cloudStatisticsShareBean.setInfo_author(bean.getAuthor_info());
            cloudStatisticsShareBean.setOrigin_id(bean.getOrigin_id());
            cloudStatisticsShareBean.setKeywords(bean.getKeywords());
        }
        return cloudStatisticsShareBean;
    }

    /**
     * Same as the private gallery builder, but it also sets the share URL and praise count; the
     * gallery collect statistics use it.
     */
    public CloudStatisticsShareBean getPhotosBean(PhotosBean bean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = null;
        if (bean != null) {
            cloudStatisticsShareBean = new CloudStatisticsShareBean();
            cloudStatisticsShareBean.setSite_id(bean.getSite_id());
            cloudStatisticsShareBean.setBundle_id(bean.getBundle_id());
            cloudStatisticsShareBean.setColumn_id(bean.getColumn_id());
            cloudStatisticsShareBean.setColumn_name(bean.getColumn_name());
            cloudStatisticsShareBean.setContent_fromid(bean.getContent_fromid());
            cloudStatisticsShareBean.setContent_id(bean.getContent_id());
            cloudStatisticsShareBean.setPublish_time(bean.getPublish_time());

            cloudStatisticsShareBean.setTitle(bean.getTitle());
            cloudStatisticsShareBean.setModule_id(bean.getModule_id());
            cloudStatisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
            cloudStatisticsShareBean.setId(bean.getId());
            cloudStatisticsShareBean.setStatiticsPreAction(statiticsPreAction);

            cloudStatisticsShareBean.setShareUrl(bean.getContent_url());
            cloudStatisticsShareBean.setPraise_num(bean.getPraiseCount());
            cloudStatisticsShareBean.setTrsThirdId(bean.getTrsThirdId());
            cloudStatisticsShareBean.setInfo_author(bean.getAuthor_info());
            cloudStatisticsShareBean.setInfo_editor(bean.getEditor());
            cloudStatisticsShareBean.setOrigin_id(bean.getOrigin_id());
            cloudStatisticsShareBean.setKeywords(bean.getKeywords());
        }
        return cloudStatisticsShareBean;
    }

    /**
     * A click sends the article-click action, otherwise the article-finish action, each with only
     * the id in the Bundle.
     */
    public void recordEvent(String id, boolean isClickNotScroll) {
        Bundle data = new Bundle();
        data.putString("id", id);
        if (isClickNotScroll) {
            ThirdStatisticsUtil.onArticalClickAction(data);
        } else {
            ThirdStatisticsUtil.onArticalFinishAction(data);
        }
    }

    /**
     * Merges the yichun extras, then the TRS extras, and sets them as extra data before sending
     * collect report "A0024". The extras must be set first for that report to carry them.
     */
    public void onCollectAction(NewsDetailBean detailBean) {

        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> yichun_news_extras = NewsReportExtraUtil.getYiChunNewsExtras(detailBean.getSite_id(), "yichun_news_action", "sw_collect", "");
        if (yichun_news_extras != null && yichun_news_extras.size() > 0) {
            params.putAll(yichun_news_extras);
        }
        HashMap<String, Object> trs_parem_data = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(detailBean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "收藏成功", TextUtils.equals(detailBean.getModule_id(), "vod") ? "视频" : "稿件", "C01");
        if (trs_parem_data.size() > 0) {
            params.putAll(trs_parem_data);
        }
        HGLNewsReport.setExtraDatas(params);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataByCode(mContext, "A0024", getCloudStatiticsBean(detailBean), String.valueOf(StatsEventType.collect)));
    }

    /**
     * The cancel report map is built once with the collect op_type and sent without a platform
     * under "Event_statistics". Its op_type is then changed to collect_cancel and it is sent by
     * platform. The extras are set again before the second send.
     */
    public void onCollectCancel(NewsDetailBean detailBean) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> yichun_news_extras = NewsReportExtraUtil.getYiChunNewsExtras(detailBean.getSite_id(), "yichun_news_action", "sw_cancel_collect", "");
        if (yichun_news_extras.size() > 0) {
            params.putAll(yichun_news_extras);
        }
        HashMap<String, Object> trs_parem_data = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(detailBean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "取消收藏成功", TextUtils.equals(detailBean.getModule_id(), "vod") ? "视频" : "稿件", "C01");
        if (trs_parem_data.size() > 0) {
            params.putAll(trs_parem_data);
        }
        HashMap<String, Object> param_collect_cancel = NewsReportDataUtil.getContentDataByCode(mContext, "A0124", getCloudStatiticsBean(detailBean), String.valueOf(StatsEventType.collect));
        HGLNewsReport.setExtraDatas(params);
        HGLNewsReport.sendNewsReportWithoutPlat(param_collect_cancel, "Event_statistics");
        param_collect_cancel.put("op_type", String.valueOf(StatsEventType.collect_cancel));
        HGLNewsReport.setExtraDatas(params);
        HGLNewsReport.sendNewsReportByPlat(param_collect_cancel, "Event_statistics");

    }

    /**
     * TRS extras are set only when non-empty, then collect report "A0024" is sent with the fuller
     * gallery bean; a null bean sends nothing.
     */
    public void onPhotoCollect(PhotosBean photosBean) {
        if (photosBean != null) {
            HashMap<String, Object> trs_parem_data = NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "收藏成功", "稿件", "C01");
            if (trs_parem_data.size() > 0) {
                HGLNewsReport.setExtraDatas(trs_parem_data);
            }

            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataByCode(mContext, "A0024", getPhotosBean(photosBean), String.valueOf(StatsEventType.collect)));
        }

    }

    /**
     * Same two-step send as onCollectCancel: the first send carries the collect op_type, and the
     * second, after op_type becomes collect_cancel, goes by platform. The TRS extras are set
     * before each send.
     */
    public void onPhotoCollectCancel(PhotosBean photosBean) {
        if (photosBean != null) {
            HashMap<String, Object> trs_parem_data = NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "取消收藏成功", "稿件", "C01");
            HashMap<String, Object> param_collect_cancel = NewsReportDataUtil.getContentDataByCode(mContext, "A0124", getPhotosBean(photosBean), String.valueOf(StatsEventType.collect));

            HGLNewsReport.setExtraDatas(trs_parem_data);
            HGLNewsReport.sendNewsReportWithoutPlat(param_collect_cancel, "Event_statistics");
            param_collect_cancel.put("op_type", String.valueOf(StatsEventType.collect_cancel));
            HGLNewsReport.setExtraDatas(trs_parem_data);
            HGLNewsReport.sendNewsReportByPlat(param_collect_cancel, "Event_statistics");
        }
    }

    /**
     * Static and independent of instance state. The yichun extras are set only when non-empty,
     * then a column menu-click report with the current tab name, site, id, title and content URL
     * is sent to the "YiChun_statistics" platform.
     */
    public static void sendStatisticsEventToYichun(NewsDetailBean newsDetailBean, String eventName, String eventParams) {
        if (newsDetailBean == null) {
            return;
        }
        HashMap<String, Object> yichun_news_extras = NewsReportExtraUtil.getYiChunNewsExtras(newsDetailBean.getSite_id(), "yichun_news_action", eventName, eventParams);
        if (yichun_news_extras.size() > 0) {
            HGLNewsReport.setExtraDatas(yichun_news_extras);
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("op_type", String.valueOf(StatsEventType.click));
        param.put("content_type", String.valueOf(StatsContentType.column));
        param.put("event_type", String.valueOf(StatsActionType.menu_click));
        param.put("data_tab_name", NewsReportDataUtil.getCurrentTabName());
        param.put("site_id", newsDetailBean.getSite_id());
        param.put("data_content_id", newsDetailBean.getId());
        param.put("data_title", newsDetailBean.getTitle());
        param.put("share_url", newsDetailBean.getContent_url());
        HGLNewsReport.sendNewsReportByPlat("YiChun_statistics", param);
    }
}
