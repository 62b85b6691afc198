/*
 * Builds the share grid and the share payloads for a video item. initShare fills a grid with up to
 * three available platforms plus a more cell. goToShare starts a share on one named platform or
 * opens the full share screen. Both goToShare and the goShare methods build their Bundle through
 * getShareBundle, which derives the outgoing link and attaches a cloud statistics bean. The
 * goShare methods act only when the module's isOpenShare attribute is 1.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 分享使用的iShare
 *
 */
public class VodShareUtil {
    /**
     * Holds the platform picked by the latest goToShare call; it is reassigned on each call and
     * read inside the image callback.
     */
    private IShare iShare = null;
    private Activity mActivity;
    private Context mContext;
    private Map<String, String> module_data;
    private Map<String, String> api_data;
    protected LayoutInflater mLayoutInflater;
    private FinalDb fdb;
    private String sign;
    /**
     * Set by initShare and null until initShare has run.
     */
    private ArrayList<IShare> sharePlatsList = null;
    /**
     * The map field initializer below reassigns this list during construction. Right after
     * construction, getKeys returns the eight-entry list built there, not this empty one.
     */
    protected ArrayList<String> keys = new ArrayList<>();;//分享平台的从左到右的顺序
    /**
     * Read from the module's attrs/isOpenShare with 0 as the fallback; only the exact string 1
     * enables the goShare methods.
     */
    private String isOpenShare = "";//是否开启分享

    public VodShareUtil(Activity mActivity, Context mContext, String sign, Map<String, String> module_data,Map<String, String> api_data,LayoutInflater mLayoutInflater, FinalDb fdb) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.sign = sign;
        this.module_data = module_data;
        this.api_data = api_data;
        this.mLayoutInflater = mLayoutInflater;
        this.fdb = fdb;

        isOpenShare = ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0");

    }

    public ArrayList<String> getKeys() {
        return keys;
    }

    public void setKeys(ArrayList<String> keys) {
        this.keys = keys;
    }

    public void initShare(NoScrollGridView shareChoose){
        //分享平台
        sharePlatsList = ShareUtils.getSharePlats((Activity) mContext);
        final ArrayList<IShare> shareThreePlatsList = new ArrayList<>();
        // Example: five available platforms give four entries, the first three platforms followed
        // by null. Two platforms give a two-entry list and no more cell.
        if (sharePlatsList.size()>=3){//当可用的分享平台大于等于3是，特殊处理
            for (int i = 0; i <3; i++) {//取前三个平台
                shareThreePlatsList.add(sharePlatsList.get(i));
            }
            // This null slot is never read as a platform, because getView draws position 3 as the
            // more cell.
            shareThreePlatsList.add(3,null);//第四个为更多
        }else{//当可用的分享平台小于三个时，显示真实存在的平台，不显示更多
            shareThreePlatsList.addAll(sharePlatsList);
        }

        // The 47 dip square is applied only to platform icons, not to the more icon.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(47), Util.dip2px(47));//设置图标在gridview里面所占的空间宽高
        //分享
        shareChoose.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return shareThreePlatsList.size();
            }

            @Override
            public Object getItem(int arg0) {
                return null;
            }

            @Override
            public long getItemId(int arg0) {
                return 0;
            }

            @Override
            public View getView(int position, View conView, ViewGroup loot) {
                // A recycled row view is reused as it is, and both branches below overwrite its
                // icon and text.
                if (conView == null) {
                    conView = mLayoutInflater.inflate(R.layout.vod_detail_typethree_share_item, null);
                }
                ImageView iv = (ImageView) conView.findViewById(R.id.item_img);
                TextView tv = (TextView) conView.findViewById(R.id.item_name);
                if (position == 3){
                    ThemeUtil.setImageResource(mContext,iv,R.drawable.vod_more_share);
                    tv.setText(mContext.getString(R.string.vod_more));
                } else{
                    IShare iShare = shareThreePlatsList.get(position);
                    iv.setLayoutParams(params);
                    // The platform-to-drawable map field declared below is handed to getIcon to
                    // choose the icon.
                    iv.setImageResource(iShare.getIcon(map));
                    tv.setText(iShare.getName());
                }
                return conView;
            }
        });
    }

    /**
     * Anonymous HashMap subclass whose instance initializer maps each platform key to a drawable.
     * It also rebuilds the outer keys list in the same left-to-right order, with more in sixth
     * place. This runs as a field initializer, before the constructor body.
     */
    Map<String, Integer> map = new HashMap<String, Integer>() {
        {
            put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_common_weixin);
            put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_common_pyq);
            put(SharePlatform.SHARE_SINA, R.drawable.share_common_weibo);
            put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
            put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
            put("more", R.drawable.vod_more_share);
            put(SharePlatform.SHARE_QQ, R.drawable.share_common_qq);
            put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
            keys = new ArrayList<>();
            keys.add(SharePlatform.SHARE_WEIXINFRIEND);
            keys.add(SharePlatform.SHARE_WEIXINTIMELINE);
            keys.add(SharePlatform.SHARE_SINA);
            keys.add(SharePlatform.SHARE_MESSAGE);
            keys.add(SharePlatform.SHARE_EMAIL);
            keys.add("more");
            keys.add(SharePlatform.SHARE_QQ);
            keys.add(SharePlatform.SHARE_QQZONE);
        }
    };

    /**
     * Methods exposed to page JavaScript are invoked off the main thread, so the work is posted to
     * the UI thread.
     */
    @JavascriptInterface
    public void goToShare(final String plat_name, final VodBean bean) {
        if (bean==null)return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The string more opens the full share screen with the bean's share map. Nothing
                // opens if the bean has no title, because getShareBundle then returns null.
                if (TextUtils.equals(plat_name, "more")) {
                    Bundle bundle = getShareBundle(bean);
                    if (bundle != null) {
                        Go2Util.goShareActivity(mActivity, sign,bundle, bean.getShareMap());
                    }
                } else {
                    iShare = null;
                    // Only these five names map to a platform. Any other name leaves iShare null,
                    // and nothing is shared.
                    if (TextUtils.equals("weiXinFriend", plat_name)) {
                        iShare = new WeiXin(mActivity,false);
                    } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
                        iShare = new WeiXinMoments(mActivity,false);
                    } else if (TextUtils.equals("sina", plat_name)) {
                        iShare = new SinaWeibo(mActivity);
                    } else if (TextUtils.equals("qq", plat_name)){
                        iShare = new QQ(mActivity);
                    } else if (TextUtils.equals("qzone", plat_name)){
                        iShare = new QQZone(mActivity);
                    }
                    if (null != iShare &&null!=bean) {
                        // The picture URL is sized through Util.toDip(640) and Util.toDip(480). An
                        // empty result skips image loading, and the share starts at once with the
                        // text bundle.
                        final String pic_url = Util.getImageUrlByWidthHeight(bean.getIndexpic(), Util.toDip(640), Util.toDip(480));
                        if(!TextUtils.isEmpty(pic_url)) {
                            ShareUtils.displayImg(mActivity, pic_url, new ShareUtils.IDisplayImgListener() {
                                @Override
                                public void displayListener(final Bitmap bmp) {
                                    // The bundle is built only after the image callback fires. A
                                    // loaded bitmap is encoded as PNG and stored under the bitmap
                                    // key, and the share starts whether or not an image was
                                    // loaded.
                                    final Bundle bd = getShareBundle(bean);
                                    if (bmp != null && bd != null) {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        bd.putByteArray("bitmap", baos.toByteArray());
                                    }
                                    ShareUtils.startShare(mActivity, sign, iShare, bd, null, false);
                                }
                            });
                        }else{
                            ShareUtils.startShare(mActivity, sign, iShare, getShareBundle(bean), null, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * This public form passes no full-video marker and no link override, so the link uses the
     * bean's own id.
     */
    public Bundle getShareBundle(VodBean bean) {
        return getShareBundle(bean,"", null);
    }

    /**
     * @param bean
     * @param fullvideo_info
     * @param goLink 分享链接中使用的id，为空时使用bean的id
     * @return
     */
    private Bundle getShareBundle(VodBean bean, String fullvideo_info, String goLink) {
        // A missing bean or an empty title yields null instead of a bundle.
        if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
            return null;
        }
        String vod_id = "";
        if (TextUtils.isEmpty(goLink)) {
            vod_id = bean.getId();
        } else {
            vod_id = goLink;
        }
        String content_url;
        // A configured default share link wins and gets the dianbo page path plus the id.
        // Otherwise the bean's content_url gets _hgOutLink and the id, joined with & if the URL
        // already has a query string and with ? if not. Example: id 42 and a content_url without ?
        // give content_url?_hgOutLink=vod/videoDetail&id=42.
        if(!Util.isEmpty(Variable.SHARE_Default_Link)) {
            content_url = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + vod_id;
        }else if(bean.getContent_url().contains("?")) {
            content_url = bean.getContent_url() + "&_hgOutLink=vod/videoDetail&id="+vod_id;
        }else{
            content_url = bean.getContent_url() + "?_hgOutLink=vod/videoDetail&id="+vod_id;//针对用户没有配置域名默认分享出去的连接加上hgOutlink=vod/videoDetail&id参数
        }

        String pic_url = bean.getIndexpic();
        Bundle bd = new Bundle();
        bd.putString("content", ShareUtils.getShareContent(bean.getBrief()));
        bd.putString("content_url", content_url);
        bd.putString("title", bean.getTitle());
        // pic_url stores the resized image address, not the raw index picture.
        bd.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
        // from_full_video is added only when a non-empty marker is given, which only goShare(bean,
        // from_fullVideo) can do.
        if (!TextUtils.isEmpty(fullvideo_info)){
            bd.putString("from_full_video", fullvideo_info);
        }

        // The statistics bean travels in the bundle under the CloudStatisticsbean key.
        bd.putSerializable("CloudStatisticsbean", getCloudShareBean(bean));
        return bd;
    }

    /**
     * @param bean
     * @param goLink
     * @return
     */
    public Bundle getShareBundleById(VodBean bean, String goLink) {
        return getShareBundle(bean,"",goLink);
    }

    /**
     * 构造分享统计Bean
     * @param bean
     * @return
     */
    private CloudStatisticsShareBean getCloudShareBean(VodBean bean) {
        // Returns null only for a null bean, and an empty bundle_id is reported as vod.
        CloudStatisticsShareBean cloudBean = null;
        if (bean != null) {
            cloudBean = new CloudStatisticsShareBean();
            cloudBean.setSite_id(bean.getSite_id());
            if (TextUtils.isEmpty(bean.getBundle_id())){
                cloudBean.setBundle_id("vod");
            } else {
                cloudBean.setBundle_id(bean.getBundle_id());
            }
            cloudBean.setColumn_id(bean.getColumn_id());
            cloudBean.setColumn_name(bean.getColumn_name());
            cloudBean.setContent_fromid(bean.getContent_fromid());
            cloudBean.setContent_id(bean.getContent_id());
            cloudBean.setPublish_time(bean.getPublish_time());
            cloudBean.setTitle(bean.getTitle());
            cloudBean.setModule_id(bean.getModule_id());
        }
        return cloudBean;
    }

    /**
     * 跳转到分享
     *
     * @param bean
     */
    public void goShare(VodBean bean) {
        // Nothing happens unless sharing is enabled for the module. Unlike the more path in
        // goToShare, no extra share map is passed to the share screen.
        if (TextUtils.equals("1", isOpenShare)) {
            if (bean != null) {
                Go2Util.goShareActivity(mContext, sign, getShareBundle(bean), null);
            }
        }
    }

    /**
     * 跳转到分享
     *
     * @param bean
     */
    public void goShare(VodBean bean,String from_fullVideo) {
        if (TextUtils.equals("1", isOpenShare)) {
            if (bean != null) {
                // An empty link override is passed, so the link still uses the bean's id.
                Go2Util.goShareActivity(mContext, sign, getShareBundle(bean,from_fullVideo,""), null);
            }
        }
    }
}
