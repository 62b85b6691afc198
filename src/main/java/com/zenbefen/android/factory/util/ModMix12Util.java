/*
 * Builds Bundles from a Mix12Bean for the share and comment screens. getShareBundle resolves a
 * share link from several sources in turn and decorates the title and brief. The column-share
 * methods pass raw item fields straight to Go2Util.goShareActivity. The comment bundle carries the
 * item's ids plus a serializable statistics bean built from the same item.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;

public class ModMix12Util {
    public static Bundle getShareBundle(Mix12Bean item) {
        // A null item or empty title yields null rather than a bundle.
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return null;
        }

        String ShareLink = "";
        // The generated link is tried only when a share URL prefix is configured; if the link is
        // still empty, content_url is used instead.
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            ShareLink = ShareUtils.getShareLink(item.getModule_id(), item.getId(), item.getInfoId(), item.getInfoType());
        }
        if (Util.isEmpty(ShareLink)) {
            ShareLink = item.getContent_url();
            String hg_content_out_link = "";
            // The link is decorated only when module_id is set; otherwise content_url is shared as
            // is.
            if (!TextUtils.isEmpty(item.getModule_id())) {
                if (TextUtils.equals(item.getModule_id(), "vod")) {
                    hg_content_out_link = "vod/VideoDetail";
                } else if (TextUtils.equals(item.getModule_id(), "news")) {
                    hg_content_out_link = "news/NewsDetail";
                } else if (TextUtils.equals(item.getModule_id(), "tuji")) {
                    hg_content_out_link = "tuji/PhotosDetail";
                }
                // Without a default link, the out-link path and id are appended after ? or &,
                // whichever fits. For example, content_url "a?b=1", module news and id 7 give
                // "a?b=1&_hgOutLink=news/NewsDetail&id=7". An unlisted module leaves _hgOutLink
                // empty.
                if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                    if (ShareLink.contains("?")) {
                        ShareLink = ShareLink + "&_hgOutLink=" + hg_content_out_link + "&id=" + item.getId();
                    } else {
                        ShareLink = ShareLink + "?_hgOutLink=" + hg_content_out_link + "&id=" + item.getId();
                    }
                } else {
                    // With a default link, the choice switches to bundle_id: vod and news both use
                    // the news page, tuji uses the tuji page, and any other bundle keeps
                    // content_url.
                    if (TextUtils.equals(item.getBundle_id(), "vod")) {
                        ShareLink = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + item.getId();
                    } else if (TextUtils.equals(item.getBundle_id(), "news")) {
                        ShareLink = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + item.getId();
                    } else if (TextUtils.equals(item.getBundle_id(), "tuji")) {
                        ShareLink = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + item.getId();
                    }
                }
            }
        }

        Bundle b = new Bundle();
        b.putString("id", item.getId());
        // Only this bundle adds briefPrefix and titlePostfix. The picture is requested at 640 by
        // 480, each passed through Util.toDip.
        b.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(item.getBrief()));
        b.putString("title", item.getTitle() + Variable.titlePostfix);
        b.putString("content_url", ShareLink);
        b.putString("pic_url", Util.getImageUrlByWidthHeight(item.getImgUrl(), Util.toDip(640), Util.toDip(480)));
        b.putBoolean("showCopyLink", true);
        return b;
    }

    public static void goColumnShareBundle(Context context, String moduleId, Mix12Bean item) {
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("id", item.getId());
        // Unlike getShareBundle, the brief, title, link and image go out unchanged, and the share
        // screen is opened directly for moduleId.
        b.putString("content", ShareUtils.getShareContent(item.getBrief()));
        b.putString("content_url", item.getContent_url());
        b.putString("title", item.getTitle());
        b.putString("pic_url", item.getImgUrl());
        b.putBoolean("showCopyLink", true);
        Go2Util.goShareActivity(context, moduleId, b, null);
    }

    public static void goColumnShareBundle(Context context, String moduleId, Mix12Bean item, int img_res) {
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("id", item.getId());
        b.putString("content", ShareUtils.getShareContent(item.getBrief()));
        b.putString("content_url", item.getContent_url());
        b.putString("title", item.getTitle());
        // Sends a drawable resource id under img_res in place of pic_url.
        b.putInt("img_res", img_res);
        b.putBoolean("showCopyLink", true);
        Go2Util.goShareActivity(context, moduleId, b, null);
    }

    public static Bundle getCommentBundle(Mix12Bean data) {
        // data must not be null. The keys rename bean fields, for example bundle_id becomes
        // app_uniqueid and module_id becomes mod_uniqueid.
        Bundle b = new Bundle();
        b.putString("cmid", data.getId());
        b.putString("app_uniqueid", data.getBundle_id());
        b.putString("mod_uniqueid", data.getModule_id());
        b.putString("content_id", data.getContent_fromid());
        b.putString("column_id", data.getColumn_id());
        b.putString("column_name", data.getColumn_name());
        b.putString("content_title", data.getTitle());
        b.putString("third_type", data.getInfoType());
        b.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(data));
        return b;
    }

    private static CloudStatisticsShareBean getCloudStatiticsBean(Mix12Bean data) {
        // Returns null for null data. content_type is fixed to CloudContentType.content, and the
        // other fields are copied one by one.
        CloudStatisticsShareBean bean = null;
        if (data != null) {
            bean = new CloudStatisticsShareBean();
            bean.setSite_id(data.getSite_id());
            bean.setBundle_id(data.getBundle_id());
            bean.setColumn_id(data.getColumn_id());
            bean.setColumn_name(data.getColumn_name());
            bean.setContent_fromid(data.getContent_fromid());
            bean.setContent_id(data.getContent_id());
            bean.setPublish_time(data.getPublish_time());
            bean.setTitle(data.getTitle());
            bean.setModule_id(data.getModule_id());
            bean.setContent_type(String.valueOf(CloudContentType.content));
            bean.setId(data.getId());
        }
        return bean;
    }
}
