/*
 * Reads whole text files from assets or a file path as UTF-8, creates files together with their
 * folders, deletes files or whole directory trees, and writes a Bitmap to a file. Both readers
 * share readStream and the private close helper. They turn a missing file or an IOException into
 * null plus a log warning. savBitmap builds on createFile and reports bad input as an IOException.
 */
package com.zenbefen.android.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenbefen.android.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写：读 assets / 存储卡上的文本文件，建文件，删文件或目录，保存图片。
 */
public class FileHelper {

    private static final String TAG = "FileHelper";

    /**
     * Copies the stream into memory in 8 KB chunks until read returns -1, then decodes all bytes
     * as UTF-8 at once, so a multi-byte character split across chunks still decodes correctly. The
     * caller owns the stream and closes it.
     */
    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * 读取 assets 下的文本文件，读不到时返回 null
     */
    public static String readAssetFile(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // in is declared outside the try so finally can close it. It stays null when open throws,
        // and close skips null.
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return readStream(in);
        } catch (IOException e) {
            LogUtil.w(TAG, "no asset " + fileName);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 读取文件内容，文件不存在或读失败时返回 null
     */
    public static String readFromSDCard(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // isFile is false both for missing paths and for directories, so both return null without
        // an exception.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in);
        } catch (IOException e) {
            LogUtil.w(TAG, "read failed " + path + ": " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean fileExist(String dir, String fileName) {
        // Either part being null gives false; otherwise new File(dir, fileName) joins the two with
        // the path separator.
        if (dir == null || fileName == null) {
            return false;
        }
        return new File(dir, fileName).exists();
    }

    /**
     * 在目录下新建空文件（目录不存在时先建目录），返回这个文件
     */
    public static File createFile(String dir, String fileName) throws IOException {
        File folder = new File(dir);
        // The mkdirs and createNewFile results are ignored. If the folder could not be made,
        // createNewFile throws an IOException to the caller.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        // An existing file is returned as it is, not truncated.
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * 删除文件；目录连同里面的内容一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first, depth first, because File.delete fails on a non-empty
        // directory. listFiles returns null on an I/O error or denied access; then only the final
        // delete is tried, and a failure is logged.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        if (!file.delete()) {
            LogUtil.w(TAG, "delete failed " + file.getAbsolutePath());
        }
    }

    /**
     * 把图片保存为 path/fileName（.png 结尾存 PNG，其他存 JPEG）
     */
    public static File savBitmap(Bitmap bitmap, String fileName, String path) throws IOException {
        // Missing bitmap, name or folder is reported as an IOException, the same type as a write
        // failure, so callers handle one exception.
        if (bitmap == null || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(path)) {
            throw new IOException("nothing to save");
        }
        File file = createFile(path, fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The extension check ignores case: "A.PNG" is saved as PNG, while "a.jpg" or "a" is
            // saved as JPEG. Quality 90 only affects JPEG; PNG is lossless and ignores it.
            Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 90, out);
            out.flush();
        } finally {
            // The stream is closed even when compress throws. The exception still reaches the
            // caller, since there is no catch.
            close(out);
        }
        return file;
    }

    /**
     * Close errors are swallowed so that cleanup in a finally block never replaces the method's
     * result or exception.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
