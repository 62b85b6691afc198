/*
 * Downloads a configuration package into the cache, installs it into a target folder on a worker
 * thread, and then notifies the listener on the main thread. getDownloadUrl accepts a direct
 * http(s) address, or in debug mode a key of the current config whose value is such an address;
 * with no address the listener is called at once. installConfigures treats the file as a zip if it
 * starts with "PK" and as JSON otherwise, requires a folder holding main.json, then deletes the
 * old target and moves or copies the new folder in. The listener is called on success and on
 * failure, so callers must check the installed files themselves.
 */
package com.zenbefen.android.factory.util.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileHelper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * 下载配置包写到本地配置目录
 * <p>
 * 本地配置目录里有 main.json 时 ConfigureUtils 从这里读配置（文件内容与 assets/android/ 下一样，都经过 DES3 编码），
 * 否则读 apk 里的配置。下载的配置包可以是：
 * <ul>
 * <li>zip：包里某一层目录下有 main.json 和各模块的 module_xxx.json</li>
 * <li>json 对象：键为文件名（如 "main.json"），值为编码后的文件内容；值是 json 对象时按明文处理，写入前编码</li>
 * </ul>
 * 配置包里必须有 main.json，装好后整体替换原配置目录，下次启动生效。
 */
public class WriteConfigures {

    private static final String TAG = "TAG-CONFIG";
    private static final String CONFIG_DIR = "mxuconfig";
    private static final String MAIN_FILE = "main.json";

    public interface DownloadConfiguresListener {
        /** 下载结束（不论成败都会回调，在主线程） */
        void downloadsuccess();
    }

    /**
     * 本地配置目录，以 "/" 结尾
     */
    public static String getConfigDir(Context context) {
        return new File(context.getFilesDir(), CONFIG_DIR).getAbsolutePath() + "/";
    }

    /**
     * 下载配置包并替换本地配置
     *
     * @param isDebug 调试模式时 params 为 main.json 里 config_download 的值：地址，或 main.json 中地址的键
     * @param params  配置包地址（正式包为应用接口 m_configs 里的 url）
     */
    public static void downloadConfigures(final Context context, boolean isDebug, String params,
                                          final DownloadConfiguresListener listener) {
        downloadConfigures(context, isDebug, params, getConfigDir(context), listener);
    }

    /**
     * 下载配置包并装到 targetDir
     */
    public static void downloadConfigures(final Context context, boolean isDebug, String params, final String targetDir,
                                          final DownloadConfiguresListener listener) {
        String url = getDownloadUrl(isDebug, params);
        Log.i(TAG, "download configures (" + (isDebug ? "debug" : "release") + "): " + url);
        if (TextUtils.isEmpty(url)) {
            finish(listener);
            return;
        }
        // A timestamped name keeps a new download from reusing a leftover file in the shared cache
        // folder.
        final File tmpDir = new File(context.getCacheDir(), "config_download");
        tmpDir.mkdirs();
        final String fileName = "config_" + System.currentTimeMillis() + ".pkg";
        DataRequestUtil.getInstance(context).downLoad(url, tmpDir.getAbsolutePath() + "/", fileName,
                new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(final File file) {
                        // Unzipping and copying run on a pool thread; finally removes the
                        // downloaded file and calls finish even when the install throws.
                        ThreadPoolUtil.executeCachedThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    boolean ok = installConfigures(context, file, new File(targetDir));
                                    Log.i(TAG, "install configures " + (ok ? "done" : "skipped") + ": " + targetDir);
                                } catch (Exception e) {
                                    Log.e(TAG, "install configures failed: " + e);
                                } finally {
                                    FileHelper.deleteFile(file);
                                    finish(listener);
                                }
                            }
                        });
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        Log.e(TAG, "download configures failed: " + error);
                        finish(listener);
                    }
                }, null);
    }

    private static String getDownloadUrl(boolean isDebug, String params) {
        if (TextUtils.isEmpty(params)) {
            return "";
        }
        String value = params.trim();
        // Only http and https addresses are used as given; any other value is treated as a config
        // key, and only in debug mode.
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        if (isDebug && ConfigureUtils.config_map != null) {
            // 调试包：值是 main.json 中地址的键，如 "baseset/config_url"
            String url = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, value, "");
            // The looked-up value must itself be an http(s) address; otherwise the result is empty
            // and no download starts.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return url;
            }
        }
        return "";
    }

    /**
     * 把下载的配置包装到 targetDir
     *
     * @return 配置包有效并已替换时为 true
     */
    public static boolean installConfigures(Context context, File pkg, File targetDir) throws Exception {
        // A missing or empty file is rejected before any folder is touched, so the current config
        // stays in place.
        if (pkg == null || !pkg.isFile() || pkg.length() == 0) {
            return false;
        }
        // Unpacking happens in a separate timestamped cache folder, so a bad package never reaches
        // targetDir; finally deletes that folder in every case.
        File work = new File(context.getCacheDir(), "config_unpack_" + System.currentTimeMillis());
        try {
            File source;
            if (ZipUtils.isZipFile(pkg)) {
                ZipUtils.UnZipFolder(pkg.getAbsolutePath(), work.getAbsolutePath());
                // The zip may nest its files; the first folder found holding main.json, searched
                // depth first, becomes the source.
                source = findMainDir(work);
            } else {
                source = writeJsonPackage(FileHelper.readFromSDCard(pkg.getAbsolutePath()), work);
            }
            // Nothing in targetDir is deleted unless the unpacked source has main.json.
            if (source == null || !new File(source, MAIN_FILE).isFile()) {
                Log.w(TAG, "configure package has no " + MAIN_FILE);
                return false;
            }
            // The old target is removed first so that no file of the previous config survives, and
            // its parent is created so the rename has a place to go.
            FileHelper.deleteFile(targetDir);
            File parent = targetDir.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // A rename moves the whole folder at once; when it fails, only the top-level files are
            // copied, not subfolders.
            if (!source.renameTo(targetDir)) {
                copyJsonFiles(source, targetDir);
            }
            return true;
        } finally {
            FileHelper.deleteFile(work);
        }
    }

    /** 找到含有 main.json 的目录 */
    private static File findMainDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        // A main.json directly in dir wins over any in subfolders; after that, children are tried
        // in listFiles order.
        if (new File(dir, MAIN_FILE).isFile()) {
            return dir;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            File found = findMainDir(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** json 形式的配置包写成文件 */
    private static File writeJsonPackage(String text, File dir) throws Exception {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONObject json = new JSONObject(text.trim());
        // Files may sit at the top level or inside a "files" object, so both
        // {"files":{"main.json":...}} and {"main.json":...} work.
        if (json.has("files") && json.optJSONObject("files") != null) {
            json = json.getJSONObject("files");
        }
        dir.mkdirs();
        int count = 0;
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String name = it.next();
            // Only plain names ending in .json are written; names containing '/' or '\' are
            // skipped, so no entry can land outside dir.
            if (!name.endsWith(".json") || name.contains("/") || name.contains("\\")) {
                continue;
            }
            Object value = json.get(name);
            // A JSON object value is plain text and is passed through ConfigureUtils.encode; any
            // other value, such as an already encoded string, is written as is.
            String content = value instanceof JSONObject ? ConfigureUtils.encode(value.toString()) : String.valueOf(value);
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            writeFile(new File(dir, name), content);
            count++;
        }
        // Returns null when no file was written, and installConfigures then logs it as a package
        // without main.json.
        return count > 0 ? dir : null;
    }

    private static void copyJsonFiles(File from, File to) throws Exception {
        to.mkdirs();
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Only files at the top level of from are copied; a file whose content reads as null
            // is skipped.
            if (f.isFile()) {
                String content = FileHelper.readFromSDCard(f.getAbsolutePath());
                if (content != null) {
                    writeFile(new File(to, f.getName()), content);
                }
            }
        }
    }

    private static void writeFile(File file, String content) throws Exception {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    private static void finish(final DownloadConfiguresListener listener) {
        if (listener == null) {
            return;
        }
        // The callback runs directly when already on the main thread and is posted to it
        // otherwise, so the listener always runs on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.downloadsuccess();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.downloadsuccess();
                }
            });
        }
    }
}
