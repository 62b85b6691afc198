/*
 * Copies share settings from Variable, the configuration map and resources into the static fields
 * of ShareVariable, and offers small helpers that read those fields. init has to run before
 * getShareClientName, which uses APP_NAME, and initScreenSize has to run before toDip, which uses
 * DENSITY. saveResToPath turns a drawable resource into a PNG file path for share calls that need
 * a path.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.File;

public class ShareCommonUtil {

    public static void init() {
        ShareVariable.SHARE_URL_DEFAULT = Variable.SHARE_URL_DEFAULT;
        ShareVariable.SHARE_PLATS = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_plant", "");
        ShareVariable.APP_NAME = ConfigureUtils.config_map.get("app_name");
        // A result of 0 means the configuration has no share_default_logo drawable, so the
        // built-in app_logo is used instead.
        int logoDrawaleId = Util.getConfigDrawable(BaseApplication.getInstance(), "share_default_logo");
        if (logoDrawaleId != 0) {
            ShareVariable.APP_LOGO = logoDrawaleId;
        } else {
            ShareVariable.APP_LOGO = R.drawable.app_logo;
        }
        ShareVariable.SINA_SUNSUMER_KEY = Variable.SINA_SUNSUMER_KEY;
        ShareVariable.SINA_REDIRECT_URL = Variable.SINA_REDIRECT_URL;
        ShareVariable.SINA_APP_SECRET = Variable.SINA_APP_SECRET;
        ShareVariable.WEIXIN_APP_ID = Variable.WEIXIN_APP_ID;
        ShareVariable.WEIXIN_SECRET = Variable.WEIXIN_SECRET;
        ShareVariable.TENCENT_ZONE_APP_ID = Variable.TENCENT_ZONE_APP_ID;
        ShareVariable.TENCENT_ZONE_APP_KEY = Variable.TENCENT_ZONE_APP_KEY;
        ShareVariable.SHARE_PREIX_CONMENT = Variable.SharePrefixforContent;
        ShareVariable.share_url_prefix = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_url_prefix", "");
    }

    /**
     * 分享平台下方 “来自app的分享”
     */
    public static String getShareClientName() {
        // A non-empty configured label wins; otherwise the text is built as share_from + APP_NAME
        // + share_client.
        String shareLabel = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareLabel", "");
        if (!TextUtils.isEmpty(shareLabel)) {
            return shareLabel;
        } else {
            return ResourceUtils.getString(R.string.share_from) + ShareVariable.APP_NAME + ResourceUtils.getString(R.string.share_client);
        }
    }

    public static void initScreenSize() {

        ShareVariable.DENSITY = Variable.DESITY;
        ShareVariable.WIDTH = Variable.WIDTH;
        ShareVariable.HEIGHT = Variable.HEIGHT;

    }

    public static void setVisibility(View v, int visibility) {
        // A null view is ignored, and the call is skipped when the visibility already matches.
        if (null != v && v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    public static int toDip(float px) {
        // Multiplies by density and truncates toward zero, so 10 at density 1.75 gives 17, not 18.
        return (int) (px * ShareVariable.DENSITY);
    }


    /**
     * id转存path 用于分享传参为path的
     */
    public static void saveResToPath(Context cx, int resId, final BitmapCompressUtil.ISaveImageListener isaveImageListener) {
        // The file name comes only from the resource id, so a PNG saved earlier is reused. In that
        // case the listener is called at once on the caller's thread, and the listener must not be
        // null.
        final String savePath = Util.getPath() + "/" + resId + ".png";
        File file = new File(savePath);
        if (file.exists()) {
            isaveImageListener.success(savePath);
            return;
        }
        // Only reached when no cached file exists; saving and reporting back to the listener are
        // left to saveBitmapToSD.
        BitmapCompressUtil.saveBitmapToSD(Util.getPath() + "/" + resId + ".png", ImageUtils.drawable2Bitmap(ThemeUtil.getDrawable(resId)), isaveImageListener);
    }
}
