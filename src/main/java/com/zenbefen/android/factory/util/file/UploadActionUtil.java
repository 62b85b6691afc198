/*
 * Offers a choice of capture or gallery for images and videos. The chosen Intent and request code
 * go back to the page, which launches it. The page later passes its activity result to
 * onUploadResult, which maps the request code to a file path and calls the matching
 * OnSaveResultListener method. takeImagePath and needBitmap are set when the action starts and
 * read when the result comes in, so the same instance must get both calls. getFilePath is static
 * and public, and MediaSelectorUtil uses it too, to turn a result Uri into a readable local file.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 发布页 (爆料、求助、社区发帖) 添加图片和视频: 弹出 "拍照/从相册选择" 或 "录像/从相册选择",
 * 把要启动的 Intent 和请求码交给页面 (OnUploadActionListener) 去 startActivityForResult;
 * 页面的 onActivityResult 再交给 onUploadResult, 这里取出文件路径 (和缩略图) 回调 OnSaveResultListener.
 * 拍的照片存在应用的文件目录 (Util.getPath) 下. 文件本身由页面在发布时上传.
 */
public class UploadActionUtil {
    /**
     * onUploadResult reacts only to these four codes. Any other request code is ignored.
     */
    public static final int IMAGE_CAPTURE_CODE = 201;// 拍照
    public static final int IMAGE_PICK_CODE = 202;// 相册选图
    public static final int VIDEO_CAPTURE_CODE = 203;// 录像
    public static final int VIDEO_PICK_CODE = 204;// 相册选视频

    private Context mContext;
    // 拍照时照片的保存路径
    private String takeImagePath;
    // 图片结果是否带解码后的图
    private boolean needBitmap;

    /**
     * 选择动作开始前回调: 页面用 intent 和 requestCode 调 startActivityForResult
     */
    public interface OnUploadActionListener {
        /**
         * @param path    拍照时照片将存的路径, 其他为 null
         * @param isVideo 是视频动作
         */
        void onUploadAction(String path, Intent intent, int requestCode, Boolean isVideo);
    }

    /**
     * 选择结果
     */
    public interface OnSaveResultListener {
        /**
         * @param bitmap  视频缩略图, 取不到时为 null
         * @param isVideo 是刚录的视频 (相册选的为 false)
         */
        void onSaveVideoResult(String path, Bitmap bitmap, Boolean isVideo);

        /**
         * 录音结果 (本类的动作不录音, 录音由页面自己的录音控件处理)
         */
        void onSaveRecordResult(String path, Bitmap bitmap);

        /**
         * @param bitmap  onUploadImageAction 要了图时为解码后的图 (按屏宽缩小), 否则为 null
         * @param isVideo 图片结果总为 false
         */
        void onSaveImageResult(String path, Bitmap bitmap, Boolean isVideo);
    }

    /**
     * 录像改用应用自己的相机时回调
     */
    public interface VideoUploadListener {
        void videoUpload();
    }

    public UploadActionUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 添加图片: 拍照或从相册选择
     *
     * @param needBitmap 结果里要不要解码后的图 (只要路径时为 false)
     */
    public void onUploadImageAction(final OnUploadActionListener listener, boolean needBitmap) {
        // This value holds until the next image action, and the image result reads it.
        this.needBitmap = needBitmap;
        MMAlert.showAlert(mContext, null, mContext.getResources().getStringArray(R.array.upload_image_items), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int which) {
                        // Index 0 and 1 are the first and second entries of upload_image_items.
                        // Any other index does nothing.
                        if (which == 0) {
                            // The file name is the current time down to the second plus ".jpg",
                            // appended to the app's file path.
                            takeImagePath = Util.getPath(mContext) + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the photo to the Uri from getOutputUri. The result
                            // then uses the stored path rather than the returned data.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri(new File(takeImagePath)));
                            listener.onUploadAction(takeImagePath, intent, IMAGE_CAPTURE_CODE, false);
                        } else if (which == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            listener.onUploadAction(null, intent, IMAGE_PICK_CODE, false);
                        }
                    }
                });
    }

    /**
     * 添加视频: 录像或从相册选择 (录像用系统相机)
     */
    public void onUploadVideoAction(OnUploadActionListener listener) {
        onUploadVideoAction(listener, null);
    }

    /**
     * 添加视频: 录像或从相册选择
     *
     * @param videoUploadListener 不为空时录像交给它 (应用自己的相机), 否则用系统相机
     */
    public void onUploadVideoAction(final OnUploadActionListener listener, final VideoUploadListener videoUploadListener) {
        MMAlert.showAlert(mContext, null, mContext.getResources().getStringArray(R.array.upload_video_items), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int which) {
                        if (which == 0) {
                            // With a listener given, recording goes to it and no Intent or request
                            // code is handed out, so onUploadResult is not involved.
                            if (videoUploadListener != null) {
                                videoUploadListener.videoUpload();
                            } else {
                                // The system camera gets no output location, so the recorded
                                // video's Uri comes back in the result data.
                                listener.onUploadAction(null, new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO_CAPTURE_CODE, true);
                            }
                        } else if (which == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                            listener.onUploadAction(null, intent, VIDEO_PICK_CODE, true);
                        }
                    }
                });
    }

    /**
     * 页面 onActivityResult 时调用; 不是本类发出的请求或未成功时不回调
     */
    public void onUploadResult(int requestCode, int resultCode, Intent data, OnSaveResultListener listener) {
        // Cancelled or failed results, and calls without a listener, return with no callback.
        if (resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        switch (requestCode) {
            case IMAGE_CAPTURE_CODE:
            case IMAGE_PICK_CODE:
                // A capture uses the path saved when the camera started. A gallery pick resolves
                // the returned Uri, and if it has to copy the file, the copy gets a ".jpg" name.
                String imagePath = requestCode == IMAGE_CAPTURE_CODE ? takeImagePath : getFilePath(mContext, data == null ? null : data.getData(), ".jpg");
                // Nothing is reported if the path is null or no file exists there.
                if (imagePath != null && new File(imagePath).exists()) {
                    // The bitmap is scaled toward the screen width in Variable.WIDTH, and only
                    // when the image action asked for it.
                    listener.onSaveImageResult(imagePath, needBitmap ? decodeBitmap(imagePath, Variable.WIDTH) : null, false);
                }
                break;
            case VIDEO_CAPTURE_CODE:
            case VIDEO_PICK_CODE:
                String videoPath = getFilePath(mContext, data == null ? null : data.getData(), ".mp4");
                if (videoPath != null) {
                    // A MINI_KIND frame is scaled and cropped to 200 by 200, and the full frame is
                    // recycled. If no frame is read, the thumbnail is null.
                    Bitmap thumb = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(videoPath,
                            MediaStore.Video.Thumbnails.MINI_KIND), 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    // isVideo is true only for a fresh recording, and false for a video picked
                    // from the gallery.
                    listener.onSaveVideoResult(videoPath, thumb, requestCode == VIDEO_CAPTURE_CODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 相机写照片的地址: 7.0 起经媒体库登记, 之前直接用文件
     */
    private Uri getOutputUri(File file) {
        // On Android 7 and later, the file path is registered with MediaStore and its content Uri
        // is returned. If the insert returns null, the code falls back to a plain file Uri, which
        // is also the path on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                return uri;
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * 结果 Uri 对应的本地文件: file 直接用; content 先查媒体库路径, 查不到时复制到应用文件目录
     */
    public static String getFilePath(Context context, Uri uri, String suffix) {
        // A null Uri, such as a result with no data, gives null.
        if (uri == null) {
            return null;
        }
        // A file Uri already names a local path, so it is returned as is.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // For a content Uri, the MediaStore DATA column is tried first. The path is used only if
        // it is non-null and readable. Query errors are logged and fall through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtil.e("UploadActionUtil query " + uri + ": " + e.getMessage());
        }
        // The copy is named by the current milliseconds plus the suffix. MediaSelectorUtil passes
        // an empty suffix, so its copies have no extension.
        File file = new File(Util.getPath(context), System.currentTimeMillis() + suffix);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the len bytes just read from the 8 KB buffer.
            while (in != null && (len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("UploadActionUtil copy " + uri + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 按 2 的倍数缩小解码, 宽不小于 maxWidth (maxWidth 不大于 0 时原图)
     */
    private static Bitmap decodeBitmap(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size into outWidth, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles while the halved width would still reach maxWidth. With outWidth
        // 4000 and maxWidth 1080: 4000/2 = 2000 is 1080 or more, so the size becomes 2. Then
        // 4000/4 = 1000 is below 1080, so it stays 2 and the image decodes at 2000 wide.
        while (maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second decode returns the scaled bitmap, or null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }
}
