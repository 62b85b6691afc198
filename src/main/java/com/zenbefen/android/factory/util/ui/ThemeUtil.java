/*
 * Applies and manages app skins on top of the skin-support library, and offers helpers that build
 * drawables, color selectors and text styling from theme files, packaged resources or assets.
 * initTheme sets up the skin manager and then calls notifyUpdateSkin, which maps each image in the
 * active theme's android/images folder onto a drawable id. checkTheme reads the pending theme JSON
 * in Variable.THEME_DATA and then downloads and unpacks a theme zip, restores the default skin, or
 * just posts MAINACTIVITY_DO_NEXT. After a successful skin load, the configuration is re-read and
 * the main activity is restarted with delayed posts. The current skin name from SkinPreference
 * decides which theme folder and file-name suffix are used, and resource ids go through
 * SkinCompatResources so returned images follow the active skin.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FilePathUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.ZipUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatUserThemeManager;
import skin.support.design.app.SkinMaterialViewInflater;
import skin.support.utils.SkinPreference;

public class ThemeUtil {

    public static final String TAG = "Theme";

    /**
     * Suffixes stripped from image names before resource or file lookup; .png is also appended to
     * asset names that lack it.
     */
    public static final String ZIP = ".zip";
    public static final String IMAGE_PNG = ".png";
    public static final String IMAGE_JPG = ".jpg";

    /**
     * Skin name of the built-in dark theme; comparing getThemeName() or a theme mark with it picks
     * the dark folder over the custom one.
     */
    public static final String THEME_DARK = "dark";
    public static final String THEME_CUSTOM = "THEME_CUSTOM";

    /**
     * 初始化主题
     */
    public static void initTheme() {
        // The extra inflaters make material, ConstraintLayout and CardView widgets follow skin
        // changes; loadSkin() without arguments asks the library to load the skin it has saved.
        SkinCompatManager.withoutActivity(BaseApplication.getInstance())                         // 基础控件换肤初始化
                .addInflater(new SkinMaterialViewInflater())           // material design 控件换肤初始化[可选]
                .addInflater(new SkinConstraintViewInflater())         // ConstraintLayout 控件换肤初始化[可选]
                .addInflater(new SkinCardViewInflater())               // CardView v7 控件换肤初始化[可选]
                .setSkinStatusBarColorEnable(true)
                .loadSkin();
        // Called after loadSkin so that image overrides from an already unpacked theme folder are
        // registered at startup too; it returns early when that folder is missing or empty.
        notifyUpdateSkin();
    }

    /**
     * 检测是否有自定义主题配置
     *
     * @param context
     */
    public static void checkTheme(Context context) {
        // Nothing is pending when THEME_DATA is empty; because the field is cleared after a
        // successful parse, a second call also returns here.
        if (TextUtils.isEmpty(Variable.THEME_DATA)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(Variable.THEME_DATA);
            // The unique id is stored before any branching, so it is kept even when no download
            // happens; restoreDefaultTheme later blanks it.
            SharedPreferenceService.getInstance(context).put("theme_uniqueid", JsonUtil.parseJsonBykey(jsonObject, "theme_uniqueid"));
            String theme_mark = JsonUtil.parseJsonBykey(jsonObject, "theme_mark");
            String url = JsonUtil.parseJsonBykey(jsonObject, "url");
            boolean is_show = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "is_show"));
            // Three outcomes: need_download true with a non-empty url downloads the package;
            // otherwise is_show false while a named skin is active restores the default; anything
            // else lets the main activity continue. Example: need_download=false, is_show=false
            // and current skin "dark" restores the default.
            if (ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "need_download")) && !TextUtils.isEmpty(url)) {
                downloadTheme(context, theme_mark, url, is_show);       //下载新的主题包
            } else if (!is_show && !TextUtils.isEmpty(getThemeName())) {   //不显示主题包，并且当前不是默认主题
                restoreDefaultTheme(context);
            } else {
                // Lets the main activity continue its start flow when no theme change happens; in
                // the download branch the same event is only posted through reStartMainActivity
                // after a skin loads.
                EventUtil.getInstance().post("MAINACTIVITY_DO_NEXT", "MAINACTIVITY_DO_NEXT", null);
            }
            // Reached only after a successful parse, so a JSONException leaves THEME_DATA set.
            Variable.THEME_DATA = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到当前主题名
     *
     * @return
     */
    public static String getThemeName() {
        // An empty name means the built-in default skin; checkTheme and getImagePath rely on that
        // to tell default from themed.
        return SkinPreference.getInstance().getSkinName();
    }

    /**
     * 获取主题包存放路径
     *
     * @return
     */
    public static String getThemeDir() {
        // Folder for custom theme packages; the downloaded zip and its unpacked android/ tree both
        // land here.
        return FilePathUtil.getBaseAppPath() + "/mxutheme/";
    }

    /**
     * Dark-theme counterpart of getThemeDir, chosen whenever the mark or the current skin name
     * equals THEME_DARK.
     */
    public static String getDarkThemeDir() {
        return FilePathUtil.getBaseAppPath() + "/mxudarktheme/";
    }

    /**
     * 下载新的主题包
     *
     * @param mContext
     * @param theme_mark dark(自带黑色主题)，custom（用户自定义主题）
     * @param url
     */
    public static void downloadTheme(final Context mContext, final String theme_mark, final String url, final boolean is_show) {

        // The mark picks both the folder and the zip name: mark "dark" saves to getDarkThemeDir()
        // + "dark.zip", any other mark such as "blue" saves "blue.zip" under getThemeDir().
        final boolean isDark = TextUtils.equals(theme_mark, THEME_DARK);
        File themeDir = new File(isDark ? getDarkThemeDir() : getThemeDir());
        // The folder has to exist before isInsideDir canonicalises it and before the download
        // writes into it.
        if (!themeDir.exists()) {
            themeDir.mkdirs();
        }
        String mDir = isDark ? getDarkThemeDir() : getThemeDir();
        // Refuses a mark whose zip name would resolve outside the theme folder, for example one
        // containing "../", before any request is made.
        if (!isInsideDir(themeDir, theme_mark + ZIP)) {
            LogUtil.d(TAG, "下载主题配置包失败：" + theme_mark);
            return;
        }
        // The success listener receives the saved zip file; the error listener only logs, so the
        // current skin stays as it is.
        DataRequestUtil.getInstance(mContext).downLoad(url, mDir, theme_mark + ZIP, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File response) {
                //------------------------删除老主体包--------------------------------
                File file = new File((isDark ? getDarkThemeDir() : getThemeDir()) + "android/");
                LogUtil.d(TAG, "删除老的主体包↓↓↓:" + file.getAbsolutePath());
                if (file.exists()) {
                    FileHelper.deleteFile(file);
                }
                LogUtil.d(TAG, "当前主题是：" + theme_mark);
                LogUtil.d(TAG, "主题包保存在：" + response.getAbsolutePath());
                try {
                    // Unpacks next to the zip, which recreates the android/images folder that
                    // notifyUpdateSkin and getImagePath read.
                    ZipUtils.UnZipFolder(response.getPath(), response.getParent()); //解压下载下来，下载回来的服务器压缩出来的文件就是压缩前的文件名
                    //不需要显示，并且当前主题不是暗黑主题时，不应用主题包
                    if (is_show || TextUtils.equals(THEME_DARK, getThemeName())) {
                        LogUtil.d(TAG, "应用主题成功" + theme_mark);
                        if (!TextUtils.equals(theme_mark, THEME_DARK)) {
                            // For non-dark packages a DBDetailBean record keyed myStyleUrl is
                            // saved with value "0" before the skin switch.
                            Util.save(Util.getFinalDb(), DBDetailBean.class, "0", "myStyleUrl");
                        }
                        // Loads the unpacked skin by its mark name with strategy 1, the same value
                        // darkTheme passes; restoreDefaultTheme passes -1.
                        SkinCompatManager.getInstance().loadSkin(theme_mark, new SkinCompatManager.SkinLoaderListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess() {
                                // Success order: re-read configuration, register the new theme
                                // images, then schedule the main activity restart; darkTheme
                                // follows the same sequence.
                                ConfigureUtils.init(mContext, null);
                                notifyUpdateSkin();
                                reStartMainActivity(mContext);
                            }

                            @Override
                            public void onFailed(String errMsg) {
                                LogUtil.d(TAG, "主题包切换失败：" + errMsg);
                            }
                        }, 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(TAG, "下载主题配置包失败：" + e.getMessage());
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.d(TAG, "下载主题配置包失败：" + error);
            }
        }, null);
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so the check compares where the file would
     * really be; the trailing separator stops a sibling such as mxutheme2 from counting as inside
     * mxutheme. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, String name) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(dir, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 延时1秒，重新打开MainActivity
     *
     * @param context
     */
    private static void reStartMainActivity(Context context) {
        //延时1秒，重新打开MainActivity
        Util.getHandler(context).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after the post; the restart itself is delegated to
                // BaseApplication.
                LogUtil.d(TAG, "重启MainActivity");
                BaseApplication.getInstance().reStartMainActivity();
            }
        }, 1000);
        //延时1500毫秒，等待MainActivity启动后接收该消息
        Util.getHandler(context).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same event checkTheme posts when nothing changes, so the restarted main activity
                // resumes its normal start flow.
                EventUtil.getInstance().post("MAINACTIVITY_DO_NEXT", "MAINACTIVITY_DO_NEXT", null);
            }
        }, 1500);
    }

    /**
     * 自定义替换资源
     */
    public static void notifyUpdateSkin() {
        // Reads the dark folder only when the active skin is dark; any other name, including the
        // empty default, reads the custom folder.
        String mImgPath1 = (TextUtils.equals(THEME_DARK, getThemeName()) ? getDarkThemeDir() : getThemeDir()) + "android/images/";
        File imgFiles = new File(mImgPath1);
        File[] files = imgFiles.listFiles();
        // listFiles gives null for a missing folder, so with no unpacked package this returns
        // without notifying the skin manager.
        if (files == null || files.length == 0) return;
        for (File file : files) {
            // Files without an extension are skipped; names[0] below is the part before the first
            // dot.
            if (!file.getName().contains(".")) {
                continue;
            }
            String resName = file.getName();
            String[] names = resName.split("\\.");
            if (names.length <= 0) {
                continue;
            }
            // A name starting with a dot, such as ".nomedia", splits into an empty first part and
            // is skipped.
            if (TextUtils.isEmpty(names[0])) {
                continue;
            }

            // 如果直接查找没找到，就替换名字之后再找
            int resid = ReflectResourceUtil.getDrawableId(BaseApplication.getInstance(), resName);
            // Fallback example: with skin "dark", file "icon_dark.png" first fails as is, then
            // names[0] "icon_dark" loses "_dark" and "icon" is looked up.
            if (resid == 0) {//如果找不到相应的资源id
                resName = names[0].replace("_" + getThemeName(), "");
                resid = ReflectResourceUtil.getDrawableId(BaseApplication.getInstance(), resName);
            }

            // Files that match no drawable id are ignored; each match registers the file path as
            // the user-theme drawable for that id.
            if (resid != 0) {
                LogUtil.d(TAG, "素材文件：" + resName);
                LogUtil.d(TAG, "素材文件resid：" + resid);
                SkinCompatUserThemeManager.get().addDrawablePath(resid, file.getPath());
            }
        }
        // One notify after the loop refreshes skinned views with every path registered above.
        SkinCompatManager.getInstance().notifyUpdateSkin();
    }

    /**
     * 切换暗黑模式
     */
    public static void darkTheme(final Context mContext) {
        // Loads the skin named "dark" from its already unpacked package and, on success, runs the
        // same refresh-and-restart sequence as a downloaded package.
        SkinCompatManager.getInstance().loadSkin(THEME_DARK, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                ConfigureUtils.init(mContext, null);
                notifyUpdateSkin();
                reStartMainActivity(mContext);
            }

            @Override
            public void onFailed(String errMsg) {
                LogUtil.d(TAG, "主题包切换失败：" + errMsg);
            }
        }, 1);
    }

    /**
     * The empty skin name selects the default skin; onStart wipes both theme folders, the
     * registered image overrides and the stored unique id before the load completes.
     */
    public static void restoreDefaultTheme(final Context mContext) {
        SkinCompatManager.getInstance().loadSkin("", new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
                FileHelper.deleteFile(new File(getThemeDir()));
                FileHelper.deleteFile(new File(getDarkThemeDir()));
                // Drops the id-to-file mappings added by notifyUpdateSkin, whose files were just
                // deleted above.
                SkinCompatUserThemeManager.get().clearDrawables();
                SharedPreferenceService.getInstance(mContext).put("theme_uniqueid", "");
            }

            @Override
            public void onSuccess() {
                // notifyUpdateSkin is not called here since the folders it scans were deleted in
                // onStart; the event is posted once immediately and again 1.5 seconds later
                // through reStartMainActivity.
                ConfigureUtils.init(mContext, null);
                reStartMainActivity(mContext);
                EventUtil.getInstance().post("MAINACTIVITY_DO_NEXT", "MAINACTIVITY_DO_NEXT");
            }

            @Override
            public void onFailed(String errMsg) {
                LogUtil.d(TAG, "主题包还原失败：" + errMsg);
            }
        }, -1);
    }

    /**
     * Loads the named asset (".png" appended when missing) and sets it as the image of an
     * ImageView or the background of any other view; a missing asset gets the fallback chosen by
     * getDrawableFromAssets.
     */
    public static void setAssetsDrawable(Context context, View view, String resName, int defaultResid) {
        if (!resName.endsWith(".png")) {
            resName += ".png";
        }
        Drawable drawable = getDrawableFromAssets(resName);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Builds a selector from two assets, e.g. nameUrl "home" reads module_home_press.png for
     * pressed, selected, focused and checked states and module_home.png for all others.
     */
    public static void setTabSelector(Context context, ImageView imageView, String nameUrl) {
        Drawable drawable = getSelecorDrawableByAssets("module_" + nameUrl + "_press", "module_" + nameUrl);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Only ImageView targets are loaded; other views are left unchanged.
     */
    public static void setGifResource(Context context, View view, int resid) {
        if (view instanceof ImageView) {
            ImageLoaderUtil.loadingImg(context, resid, (ImageView) view, 0);
        }
    }

    public static void loadGif(Context context, View view, int raw) {
        if (view instanceof ImageView) {
            HGLImageLoader.loadingGifImg(context, raw, (ImageView) view);
            return;
        }
    }

    /***
     * <p>
     * setImageResource(R.drawable.xx)替换
     * </p>
     *
     * @param view
     * @Deprecated 请用 ThemeUtil.setImageResource(ImageView view, int resid)替换,不需要传context
     */
    @Deprecated
    public static void setImageResource(Context context, ImageView view, int resid) {
        if (view == null)
            return;
        view.setImageDrawable(getDrawable(resid));
    }

    /**
     * Going through getDrawable makes the image follow the active skin, and an id of 0 shows
     * ImageLoaderUtil.loading_50 instead of clearing the image.
     */
    public static void setImageResource(ImageView view, int resid) {
        if (view == null)
            return;
        view.setImageDrawable(getDrawable(resid));
    }


    /***
     * <p>
     * setBackgroundResource(R.drawable.xx)替换
     * </p>
     *
     * @param view
     * @Deprecated 请用 ThemeUtil.setBackground(View view, int resid)替换,不需要传context
     */
    @Deprecated
    public static void setBackground(Context context, View view, int resid) {
        if (view == null)
            return;
        view.setBackground(getDrawable(resid));
    }

    /**
     * Same skin-aware lookup and id-0 placeholder as setImageResource, applied as the background.
     */
    public static void setBackground(View view, int resid) {
        if (view == null)
            return;
        view.setBackground(getDrawable(resid));
    }

    /***
     * <p>
     * getResources().getDrawable(R.drawable.xx)替换
     * </p>
     *
     * @param resid
     */
    public static Drawable getDrawable(int resid) {
        // An id of 0 is replaced with a placeholder; SkinCompatResources then returns the active
        // skin's version of the id when one exists.
        if (resid == 0) {
            resid = ImageLoaderUtil.loading_50;
        }
        return SkinCompatResources.getInstance().getDrawable(resid);
    }

    /**
     * Resolution order: packaged drawable of the same name through the skin, then a file in the
     * custom theme folder, then null. Example: "banner.png" first looks up drawable "banner".
     */
    public static Drawable getDrawable(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (getImageRid(url) != 0) {
            return getDrawable(getImageRid(url));
        } else if (!TextUtils.isEmpty(getImagePath(url))) {
            // Reached only when a non-default skin is active and banner_<skin>.png exists in the
            // custom images folder.
            return new BitmapDrawable(ImageUtils.getBitMapFromFile(getImagePath(url)));
        }
        return null;
    }

    /**
     * 获取.9drawable
     *
     * @param context
     * @param url
     * @return
     */
    public static Drawable getNinePathDrawable(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        //优先查找.9并且存在的路径，如果没有，就返回映射到apk内部找drawable里的.9图片

        NinePatchDrawable ninePatchDrawable = getNinePatch(context, BitmapFactory.decodeFile(getImagePath(url, true)));
        if (ninePatchDrawable != null) {
            return ninePatchDrawable;
        } else {
            int rid = getImageRid(url);
            // Falls back to the drawable of the same name; a NinePatchDrawable is built only if
            // its bitmap carries a nine-patch chunk, otherwise getDrawable(rid) handles it, which
            // turns id 0 into the placeholder.
            ninePatchDrawable = getNinePatch(context, BitmapFactory.decodeResource(context.getResources(), rid));
            if (ninePatchDrawable != null) {
                return ninePatchDrawable;
            }
            return getDrawable(rid);
        }
    }

    private static NinePatchDrawable getNinePatch(Context context, Bitmap bitmap) {
        // A bitmap counts as nine-patch only when its chunk passes isNinePatchChunk; plain bitmaps
        // and null return null so callers fall back.
        if (bitmap != null && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
            return new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
        }
        return null;
    }

    /**
     * 返回不带.9符的路径
     *
     * @param url
     * @return
     */
    private static String getImagePath(String url) {
        return getImagePath(url, false);
    }

    /**
     * 获取图片所在路径
     *
     * @param url 为源文件名，不论是否包含后缀
     * @return
     */
    private static String getImagePath(String url, boolean isNinePatch) {

        // With the default skin no file override exists, so null is returned before any file
        // check.
        if (TextUtils.isEmpty(getThemeName())) {
            return null;
        }
        if (url.contains(IMAGE_PNG)) {
            url = url.replace(IMAGE_PNG, "");
        } else if (url.contains(IMAGE_JPG)) {
            url = url.replace(IMAGE_JPG, "");
        }

        // Example: url "logo.jpg" with skin "blue" becomes getThemeDir() +
        // "android/images/logo_blue.png", or logo_blue.9.png when isNinePatch; a path to a missing
        // file gives null.
        String mImgPath2 = getThemeDir() + "android/images/" + url + "_" + getThemeName() + (isNinePatch ? ".9.png" : ".png");
        File imgFile = new File(mImgPath2);
        if (!imgFile.exists()) {
            return null;
        }
        return mImgPath2;
    }

    /**
     * 根据给定的图片名，返回R.java对应ID,如果图片不存在就返回0
     *
     * @param url 为源文件名，包含后缀
     * @return
     */
    public static int getImageRid(String url) {
        // Strips .png or .jpg so "logo.png" and "logo" resolve the same drawable name; a name with
        // any other extension is looked up with the dot included.
        if (url.contains(IMAGE_PNG)) {
            url = url.replace(IMAGE_PNG, "");
        } else if (url.contains(IMAGE_JPG)) {
            url = url.replace(IMAGE_JPG, "");
        }
        return ReflectResourceUtil.getDrawableId(BaseApplication.getInstance(), url);
    }

    /**
     * <p>
     * （通用）setTextColor(getResources().getColor(R.color.xxx));替换
     * </p>
     *
     * @param textView
     * @param resid
     */
    public static void setTextColor(Context context, TextView textView, int resid) {
        if (textView == null)
            return;
        // Reads the color through SkinCompatResources so the active skin's value for the id is
        // used.
        textView.setTextColor(SkinCompatResources.getInstance().getColor(resid));
    }

    /**
     * 左侧
     *
     * @param tv
     * @param res
     */
    public static void setDrawableLeft(Context context, TextView tv, int res) {
        // Uses getDrawable, so id 0 gives the placeholder; the other three compound drawables are
        // kept, in the order left, top, right, bottom.
        Drawable drawable = getDrawable(res);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] d = tv.getCompoundDrawables();
        tv.setCompoundDrawables(drawable, d[1], d[2], d[3]);
    }

    /**
     * Unlike the int version, a url that resolves to nothing leaves the TextView unchanged.
     */
    public static void setDrawableLeft(Context context, TextView tv, String url) {
        Drawable drawable = getDrawable(url);
        if (drawable != null) {
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable[] d = tv.getCompoundDrawables();
            tv.setCompoundDrawables(drawable, d[1], d[2], d[3]);
        }
    }

    /**
     * 上选
     *
     * @param tv
     * @param res
     */
    public static void setDrawableTop(Context context, TextView tv, int res) {
        // Replaces only the top slot, index 1, and keeps the other three.
        Drawable drawable = getDrawable(res);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] d = tv.getCompoundDrawables();
        tv.setCompoundDrawables(d[0], drawable, d[2], d[3]);
    }

    /**
     * 右侧
     *
     * @param tv
     * @param res
     */
    public static void setDrawableRight(Context context, TextView tv, int res) {
        // Replaces only the right slot, index 2.
        Drawable drawable = getDrawable(res);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] d = tv.getCompoundDrawables();
        tv.setCompoundDrawables(d[0], d[1], drawable, d[3]);
    }

    /**
     * 下面
     *
     * @param tv
     * @param res
     */
    public static void setDrawableBottom(Context context, TextView tv, int res) {
        // Replaces only the bottom slot, index 3.
        Drawable drawable = getDrawable(res);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] d = tv.getCompoundDrawables();
        tv.setCompoundDrawables(d[0], d[1], d[2], drawable);
    }

    /***
     * <p>
     * 根据传入的默认颜色和按压颜色生成文字颜色选择器
     * </p>
     *
     * @param color     默认颜色
     * @param selecocor 按压效果颜色 此夹带透明度
     */
    public static ColorStateList getTextColorSelector(int color, int selecocor) {
        // Each color matches the state set at the same index. The first matching set wins, so
        // pressed gets the press color, plain enabled gets the default color, and the final empty
        // set is the catch-all that gets the press color.
        int[] colors = new int[]{selecocor, color, color, color, selecocor,
                selecocor};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused};
        // Example: an enabled view that is neither pressed nor focused fails states[0] and [1] and
        // matches [2], getting color; a disabled, unfocused view in a focused window reaches [4]
        // and gets selecocor.
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * <p>
     * 获取点击选择器(Button/ImageButton)
     * </p>
     *
     * @param selectDrawable 选中模式下的背景图片
     * @param normalDrawable 未选中背景图片
     */
    public static StateListDrawable getButtonSelector(Drawable selectDrawable,
                                                      Drawable normalDrawable) {
        return getButtonSelector(selectDrawable, normalDrawable, false);
    }

    public static StateListDrawable getButtonSelector(int selectDrawableId,
                                                      int normalDrawableId, boolean checksEnabled) {
        return getButtonSelector(getDrawable(selectDrawableId),
                getDrawable(normalDrawableId), checksEnabled);
    }

    /**
     * StateListDrawable uses the first matching entry, so order matters: pressed or selected (plus
     * focused or checked when checksEnabled) show selectDrawable, and the empty set added last
     * catches every other state with normalDrawable.
     */
    public static StateListDrawable getButtonSelector(Drawable selectDrawable,
                                                      Drawable normalDrawable, boolean checksEnabled) {
        StateListDrawable drawable = new StateListDrawable();
        try {
            if (checksEnabled) {
                drawable.addState(new int[]{android.R.attr.state_focused},
                        selectDrawable);
                drawable.addState(new int[]{android.R.attr.state_checked},
                        selectDrawable);
            }
            drawable.addState(new int[]{android.R.attr.state_pressed},
                    selectDrawable);
            drawable.addState(new int[]{android.R.attr.state_selected},
                    selectDrawable);
            drawable.addState(new int[]{}, normalDrawable);
        } catch (Exception e) {
            // If adding states throws, the asset default_pic is tried as a single catch-all; a
            // second failure is ignored and the selector is returned as it stands.
            try {

                drawable.addState(new int[]{},
                        ThemeUtil.getDrawableFromAssets("default_pic"));
            } catch (Exception e2) {
            }
        }
        return drawable;
    }


    /**
     * Passes checksEnabled=true so focused and checked states also show the selected asset.
     */
    public static StateListDrawable getSelecorDrawableByAssets(String selectResName, String normalResName) {
        return getButtonSelector(getDrawableFromAssets(selectResName),
                getDrawableFromAssets(normalResName), true);
    }

    /****
     * <P>
     * 根据assets中图片名获取Drawable
     * </P>
     *
     * @param fileName
     * @return
     */
    public static Drawable getDrawableFromAssets(String fileName) {
        // Bitmaps carrying a nine-patch chunk become stretchable NinePatchDrawables and others
        // plain BitmapDrawables; a missing or unreadable asset yields the loading_50 resource
        // instead.
        Drawable drawable;
        Bitmap bitmap = getBitmapFromAssets(fileName);
        if (bitmap != null) {
            byte[] chunk = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunk)) {
                drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            } else {
                drawable = new BitmapDrawable(bitmap);
            }
            return drawable;
        } else {
            return BaseApplication.getInstance().getResources().getDrawable(ImageLoaderUtil.loading_50);
        }
    }

    /**
     * Appends ".png" when absent, so "icon" opens icon.png; open or decode failures are swallowed
     * and give null, and the stream is closed in finally either way.
     */
    public static Bitmap getBitmapFromAssets(String fileName) {
        InputStream mInputStream = null;
        Bitmap bitmap = null;
        if (!fileName.endsWith(IMAGE_PNG)) {
            fileName = fileName + IMAGE_PNG;
        }
        try {
            mInputStream = BaseApplication.getInstance().getResources()
                    .getAssets().open(fileName);
            bitmap = ImageUtils.getBitMapFromInputStream(mInputStream);
        } catch (Exception e) {
        } finally {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /***
     * <p>
     * 回收Assets中读取的Bitmap
     * </p>
     *
     * @param bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // Null is accepted; a recycled bitmap must not be drawn or reused afterwards.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }


    public static void setTextFont(Context context, TextView tv) {

        // Returns unless Variable.HAS_NEW_FONT is set and a TextView was given; a bad font path is
        // only printed.
        if (!(Variable.HAS_NEW_FONT && tv != null)) {
            return;
        }

        try {
            // Creates a new Typeface from the asset path in R.string.font_path on every call.
            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_path));
            tv.setTypeface(mTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****
     * <P>
     * ColorDrawable封装
     * </P>
     *
     * @param color
     * @return
     */
    public static ColorDrawable getColorDrawable(int color) {
        return new ColorDrawable(color);
    }

    /****
     * <P>
     * ClipDrawable封装
     * </P>
     *
     * @param drawable
     * @param gravity
     * @param orientation
     * @return
     */
    public static ClipDrawable getClipDrawable(Drawable drawable, int gravity, int orientation) {
        return new ClipDrawable(drawable, gravity, orientation);
    }

    /****
     * <P>
     * ScaleDrawable封装
     * </P>
     *
     * @param drawable
     * @param gravity
     * @param scaleWidth
     * @param scaleHeight
     * @return
     */
    public static ScaleDrawable getScaleDrawable(Drawable drawable, int gravity, int scaleWidth, int scaleHeight) {
        return new ScaleDrawable(drawable, gravity, scaleWidth, scaleHeight);
    }

    /***
     * <P>
     * progress
     * </P>
     * totalColor 总颜色
     *
     * @param progressColor
     * @return
     */
    public static LayerDrawable getLayerDrawable(ProgressBar progressBar, int progressColor, int totalColor) {
        // Requires the bar's progress drawable to be a LayerDrawable whose progress layer is a
        // ScaleDrawable; another type throws ClassCastException.
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable[] drawables = new Drawable[layerDrawable.getNumberOfLayers()];
        // Rebuilds each layer: background becomes a plain totalColor, progress a left-anchored
        // horizontal clip of progressColor copying the current level, so level 5000 of 10000 shows
        // the left half.
        for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
            int id = layerDrawable.getId(i);
            switch (id) {
                case android.R.id.background:
                    drawables[i] = getColorDrawable(totalColor);
                    break;
                case android.R.id.progress:
                    ScaleDrawable progress = (ScaleDrawable) layerDrawable.getDrawable(i);
                    ColorDrawable colorDrawable = getColorDrawable(progressColor);
                    ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    clipDrawable.setLevel(progress.getLevel());
                    drawables[i] = clipDrawable;
                    break;
            }
        }
        // The new LayerDrawable is only returned, not set on the bar; callers apply it themselves.
        return new LayerDrawable(drawables);
    }


    /**
     * 纯色
     *
     * @param v
     * @param color
     * @param radius
     */
    public static void setSolideBgWithoutPush(View v, int color, int radius) {
        v.setBackgroundDrawable(getDrawableOfSolide2(color, radius));
    }

    /**
     * All eight corner radii equal radius in pixels; no pressed state is added, unlike
     * getDrawableOfSolide.
     */
    public static Drawable getDrawableOfSolide2(int color, int radius) {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(color);
        normalDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return normalDrawable;
    }

    /**
     * 纯色
     *
     * @param v
     * @param color
     * @param radius
     */
    public static void setSolideBg(View v, int color, int radius) {
        v.setBackgroundDrawable(getDrawableOfSolide(color, radius));
    }

    /**
     * Builds a selector whose pressed and selected states use a fixed fill with the same corners,
     * and every other state uses color.
     */
    public static Drawable getDrawableOfSolide(int color, int radius) {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(color);
        normalDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(0xffC6C6C6);
        pressedDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return getButtonSelector(pressedDrawable, normalDrawable);
    }

    /**
     * 描边
     *
     * @param v
     * @param color
     * @param radius
     */
    public static void setStrokeBg(View v, int color, int radius) {
        v.setBackgroundDrawable(getDrawableOfStroke(color, radius));
    }

    /**
     * Transparent fill with an outline in color whose width comes from Util.toDip(1.0F).
     */
    public static Drawable getDrawableOfStroke(int color, int radius) {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.TRANSPARENT);
        normalDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        normalDrawable.setStroke(Util.toDip(1.0F), color);
        return normalDrawable;
    }

    /**
     * 纯色加描边
     *
     * @param v
     * @param color
     * @param radius
     */
    public static void setSolideAndStrokeBg(View v, int color, int radius, int stroke) {
        v.setBackgroundDrawable(getDrawableOfSolideAndStroke(color, radius, stroke));
    }

    /**
     * Only the normal drawable gets the stroke; the pressed and selected states use the fixed fill
     * without an outline.
     */
    public static Drawable getDrawableOfSolideAndStroke(int backgroud, int radius, int stroke) {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(backgroud);
        normalDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(0xffC6C6C6);
        pressedDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        normalDrawable.setStroke(Util.toDip(1.0F), stroke);
        return getButtonSelector(pressedDrawable, normalDrawable);
    }

}
