/*
 * Unpacks zip archives into a folder, keeping their folder layout, and tells zips apart from other
 * files by their first two bytes. UnZipFolder opens the file and hands the stream to unZip,
 * closing it afterwards.
 */
package com.zenbefen.android.factory.util.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip 解压
 */
public class ZipUtils {

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * 解压 zip 文件到指定目录（保留包内目录结构）
     *
     * @param zipFileString zip 文件路径
     * @param outPathString 解压到的目录
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        InputStream in = new BufferedInputStream(new FileInputStream(zipFileString));
        try {
            unZip(in, new File(outPathString));
        } finally {
            in.close();
        }
    }

    /**
     * 解压 zip 数据流到目录
     */
    public static void unZip(InputStream input, File outDir) throws IOException {
        if (!outDir.exists() && !outDir.mkdirs()) {
            throw new IOException("can not create " + outDir);
        }
        // The trailing separator makes the prefix test exact: with an output folder "/a/out", an
        // entry that resolves to "/a/out2/x" does not match "/a/out/".
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(input);
        byte[] buffer = new byte[BUFFER_SIZE];
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            String name = entry.getName();
            // 跳过 mac 打包时带的元数据目录
            if (name.startsWith("__MACOSX")) {
                continue;
            }
            File target = new File(outDir, name);
            // 防止 "../" 写到目录外面
            if (!target.getCanonicalPath().startsWith(outCanonical)) {
                // One bad entry stops the whole unzip by throwing; files already written stay in
                // outDir.
                throw new IOException("bad zip entry: " + name);
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            File parent = target.getParentFile();
            // Parent folders are created on demand because a zip may list a file before its folder
            // entry, or without one.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream out = new FileOutputStream(target);
            try {
                int len;
                while ((len = zis.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
            zis.closeEntry();
        }
    }

    /**
     * 是否 zip 文件（以 "PK" 开头）
     */
    public static boolean isZipFile(File file) {
        // Files under four bytes are never treated as zips; otherwise only the first two bytes,
        // 'P' then 'K', are compared, and a read error also gives false.
        if (file == null || !file.isFile() || file.length() < 4) {
            return false;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                return in.read() == 'P' && in.read() == 'K';
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
