package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.util.ArrayList;

/**
 * 分享用的文字和链接, 配置的分享平台, 发起分享.
 */
public class ShareUtils {

    /** 分享摘要的最大字数 */
    private static final int MAX_CONTENT_LENGTH = 60;

    private static final int SHARE_IMG_SIZE = 200;

    /** 分享时用的图片 (分享面板在发起前设好) */
    public static Bitmap loadBitmap;

    public interface IDisplayImgListener {
        void displayListener(Bitmap loadBitmap);
    }

    /**
     * 配置 (ShareVariable.SHARE_PLATS) 里的分享平台, 按配置顺序; 不认识的标识跳过
     */
    public static ArrayList<IShare> getSharePlats(Activity activity) {
        ArrayList<IShare> plats = new ArrayList<>();
        if (TextUtils.isEmpty(ShareVariable.SHARE_PLATS)) {
            return plats;
        }
        for (String plat : ShareVariable.SHARE_PLATS.split(",")) {
            IShare share = null;
            switch (plat.trim()) {
                case SharePlatform.SHARE_WEIXINFRIEND:
                    share = new WeiXin(activity);
                    break;
                case SharePlatform.SHARE_WEIXINTIMELINE:
                    share = new WeiXinMoments(activity);
                    break;
                case SharePlatform.SHARE_QQ:
                    share = new QQ(activity);
                    break;
                case SharePlatform.SHARE_QQZONE:
                    share = new QQZone(activity);
                    break;
                case SharePlatform.SHARE_SINA:
                    share = new SinaWeibo(activity);
                    break;
                case SharePlatform.SHARE_DINGTALK:
                    share = new DingTalk(activity);
                    break;
                case SharePlatform.SHARE_FACEBOOK:
                    share = new FaceBook(activity);
                    break;
                default:
                    break;
            }
            if (share != null) {
                plats.add(share);
            }
        }
        return plats;
    }

    /**
     * 加载分享图片 (缩略图大小), 完成后回调 (失败时 bitmap 为 null)
     */
    public static void displayImg(Activity activity, String url, final IDisplayImgListener listener) {
        ImageLoaderUtil.loadingImg(activity, url, new ImageView(activity), 0, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                loadBitmap = resource instanceof Drawable ? ImageUtils.drawable2Bitmap((Drawable) resource) : null;
                listener.displayListener(loadBitmap);
            }

            @Override
            public void onLoadFailed() {
                loadBitmap = null;
                listener.displayListener(null);
            }
        }, false, SHARE_IMG_SIZE, SHARE_IMG_SIZE);
    }

    /**
     * 发起分享后关闭分享界面
     */
    public static void startShare(Activity activity, String sign, IShare share, Bundle bundle, IShare.AuthListener authListener) {
        startShare(activity, sign, share, bundle, authListener, true);
    }

    /**
     * 发起分享: 需要授权的先授权, 再交给平台发送
     *
     * @param finish 发送后是否关闭当前界面
     */
    public static void startShare(Activity activity, String sign, IShare share, Bundle bundle, IShare.AuthListener authListener, boolean finish) {
        if (share == null || bundle == null) {
            return;
        }
        bundle.putString("sign", sign);
        if (authListener != null) {
            share.auth(authListener, false);
        }
        share.send(bundle);
        if (finish && activity != null) {
            activity.finish();
        }
    }

    /**
     * 分享链接: ShareVariable.share_url_prefix 加内容的类型和 id; 没设前缀或缺 id 时为空串,
     * 调用方再用内容自己的地址.
     */
    public static String getShareLink(String moduleId, String id, String infoId, String infoType) {
        String prefix = ShareVariable.share_url_prefix;
        String contentId = !TextUtils.isEmpty(infoId) ? infoId : id;
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(contentId)) {
            return "";
        }
        StringBuilder link = new StringBuilder(prefix);
        link.append(prefix.contains("?") ? "&" : "?");
        if (!TextUtils.isEmpty(moduleId)) {
            link.append("module_id=").append(moduleId).append("&");
        }
        if (!TextUtils.isEmpty(infoType)) {
            link.append("info_type=").append(infoType).append("&");
        }
        link.append("id=").append(contentId);
        return link.toString();
    }

    /**
     * 分享摘要: 去掉 html 标签和多余空白, 过长时截断加省略号
     */
    public static String getShareContent(String brief) {
        if (TextUtils.isEmpty(brief)) {
            return "";
        }
        String text = brief.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replaceAll("\\s+", " ").trim();
        if (text.length() > MAX_CONTENT_LENGTH) {
            text = text.substring(0, MAX_CONTENT_LENGTH) + "...";
        }
        return text;
    }
}
