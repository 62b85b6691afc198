/*
 * Navigates from the live activity screens. User-centre, detail and create pages open through
 * Go2Util by module key with Bundle extras, and the record page opens by a joined path. It also
 * starts sharing and the gift panel, and shows gift-trend, anchor-info, more-lives and shopping
 * dialog fragments. Each dialog fragment gets a Bundle carrying sign and is shown on the supplied
 * FragmentManager under one of the TAG constants, which callers can pass to findFragmentByTag to
 * locate it.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.fragment.AnchorMoreLiveFragment;
import com.zenbefen.android.factory.fragment.AnchorSimpleInfoFragment;
import com.zenbefen.android.factory.fragment.GiftTrendFragment;
import com.zenbefen.android.factory.fragment.ShoppingWebFragment;
import com.zenbefen.android.factory.utils.ShareUtils;

/**
 * <p>文件描述：视频活动模块跳转工具类</p>
 */
public class AnchorShow1GotoUtil extends AnchorShowGotoUtil {

    /**
     * Tags under which the dialog fragments below are added to the FragmentManager.
     */
    public static final String TAG_GIFT_TREND = "giftTrend";
    public static final String TAG_ANCHOR_INFO = "anchoInfo";
    public static final String TAG_MORE_ACTIVITIES = "moreActivity";
    public static final String TAG_SHOPPING_MALL = "shoppingMall";

    /**
     * Opens the same user-centre page as goToUserPage; the two differ only in the extra key,
     * "anchorID" here and "userID" there.
     */
    public static void goToAnchorCenter(Context context, String sign, String anchorID) {
        Bundle bundle = new Bundle();
        bundle.putString("anchorID", anchorID);
        Go2Util.startDetailActivity(context, sign, "ModAnchorShowStyle1UserCenter", null, bundle);
    }

    public static void goToUserPage(Context context, String sign, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userID", userId);
        Go2Util.startDetailActivity(context, sign, "ModAnchorShowStyle1UserCenter", null, bundle);
    }

    /**
     * The detail page receives the activity id under the key "id".
     */
    public static void goToDetail(Context context, String sign, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Go2Util.startDetailActivity(context, sign, "ModAnchorShowStyle1Detail", null, bundle);
    }

    public static void goToCreate(Context context, String sign) {
        Go2Util.startDetailActivity(context, sign, "ModAnchorShowStyle1Create", null, null);
    }

    /**
     * Unlike the others, this uses Go2Util.goTo with a path joined from sign and the record module
     * key.
     */
    public static void goToHistory(Context context, String sign) {
        Go2Util.goTo(context, Go2Util.join(sign, "ModAnchorShowStyle1Record", null), "", "", null);
    }

    public static void sharePage(Context context, String sign, AnchorShowBean activity) {
        Bundle bundle = new Bundle();
        String shareTitle = "";
        // Status 0 prefixes the title with a preview label, 1 with a live-now label and 2 with a
        // replay label. Any other value leaves the title bare, so status 3 with title "X" gives
        // "X".
        switch (activity.getTime_status()) {
            case 0:
                shareTitle = "直播预告：";
                break;
            case 1:
                shareTitle = "正在直播：";
                break;
            case 2:
                shareTitle = "直播回顾：";
                break;
            default:
                break;
        }
        bundle.putString("title", shareTitle + activity.getTitle());
        // The brief passes through ShareUtils.getShareContent before it becomes the share text.
        bundle.putString("content", ShareUtils.getShareContent(activity.getBrief()));
        bundle.putString("content_url", activity.getShare_url());
        bundle.putString("pic_url", activity.getIndexpic());
        bundle.putString("from_full_video", "0");
        bundle.putBoolean("showCopyLink", true);

        Go2Util.goShareActivity(context, sign, bundle, null);
    }

    /**
     * Same as the overload with isShowRecharge, called with false.
     */
    public static void goGift(Context context, String sign, FragmentManager fm, AnchorShowBean activity) {
        Bundle presentOptions = new Bundle();
        presentOptions.putString("sign", sign);
        presentOptions.putBoolean("isShowRecharge", false);
        presentOptions.putString("type", "cloud_live");
        presentOptions.putString("origin_id", activity.getId());
        presentOptions.putString("origin_title", activity.getTitle());
        presentOptions.putString("origin_user_id", activity.getAnchorId());
        // The anchor id goes both into the options as origin_user_id and as the last argument.
        Go2Util.goToPresent(sign, presentOptions, fm, activity.getAnchorId());
    }

    public static void goGift(Context context, String sign, FragmentManager fm, AnchorShowBean activity, boolean isShowRecharge) {
        Bundle presentOptions = new Bundle();
        presentOptions.putString("sign", sign);
        presentOptions.putBoolean("isShowRecharge", isShowRecharge);
        presentOptions.putString("type", "cloud_live");
        presentOptions.putString("origin_id", activity.getId());
        presentOptions.putString("origin_title", activity.getTitle());
        presentOptions.putString("origin_user_id", activity.getAnchorId());
        Go2Util.goToPresent(sign, presentOptions, fm, activity.getAnchorId());
    }

    public static void showGiftTrendDialog(String sign, FragmentManager fm, AnchorShowBean activity) {
        GiftTrendFragment fragment = new GiftTrendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        // The whole activity bean is passed as a Serializable under "activityInfo".
        bundle.putSerializable("activityInfo", activity);
        fragment.setArguments(bundle);
        fragment.show(fm, TAG_GIFT_TREND);
    }

    public static void showAnchorInfoDialog(String sign, FragmentManager fm, String anchorID, AnchorShowUserDetail userDetail) {
        AnchorSimpleInfoFragment fragment = new AnchorSimpleInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("anchorID", anchorID);
        // The user detail travels as a Serializable under "userInfo" beside the anchor id.
        bundle.putSerializable("userInfo", userDetail);
        fragment.setArguments(bundle);
        fragment.show(fm, TAG_ANCHOR_INFO);
    }

    public static AnchorMoreLiveFragment showMoreActivities(String sign, FragmentManager fm, String anchorID) {
        AnchorMoreLiveFragment fragment = new AnchorMoreLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("anchorID", anchorID);
        fragment.setArguments(bundle);
        fragment.show(fm, TAG_MORE_ACTIVITIES);
        // Returned so the caller can keep a handle on the shown fragment.
        return fragment;
    }

    public static void showShoppingDialog(String sign, FragmentManager fm, String url) {
        ShoppingWebFragment fragment = new ShoppingWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        // The URL string is stored with putSerializable under "url".
        bundle.putSerializable("url", url);
        fragment.setArguments(bundle);
        fragment.show(fm, TAG_SHOPPING_MALL);
    }
}
