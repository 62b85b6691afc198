/*
 * Starts the system camera or the system content picker for a result, using request codes 76 to
 * 78. The caller's onActivityResult reads the photo with handleTakeResult on the same instance,
 * because takeFile is kept there. It reads picks with the static getResult, which turns each
 * returned Uri into a local path through UploadActionUtil.getFilePath. Instances come from
 * Builder, which supplies the Activity that every start call uses.
 */
package com.zenbefen.android.library;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.UploadActionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图片、视频和拍照：用系统的相册和相机，结果在 onActivityResult 里用 getResult / handleTakeResult 取
 */
public class MediaSelectorUtil {
    /** 拍照 */
    public static final int REQUEST_TAKE_PHOTO = 76;
    /** 选图片 */
    public static final int REQUEST_PICK_PHOTO = 77;
    /** 选视频 */
    public static final int REQUEST_PICK_VIDEO = 78;

    /**
     * This is set only by Builder.build, so an instance built without with() has no Activity to
     * start anything from.
     */
    private Activity activity;
    /**
     * takePhotoWithSyetemCamera sets this and handleTakeResult reads it. It keeps the last photo's
     * file until the next capture.
     */
    private File takeFile;

    public static class Builder {
        private Activity activity;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public MediaSelectorUtil build() {
            MediaSelectorUtil util = new MediaSelectorUtil();
            util.activity = activity;
            return util;
        }
    }

    public void takePhotoWithSyetemCamera(Context context) {
        File dir = new File(Util.getPath(context));
        // Creates the app's file directory if it is missing, so the camera has somewhere to write.
        dir.mkdirs();
        takeFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is another app: it gets a content Uri of the app's file provider, as a file
        // Uri may not leave the app (Android 7 and newer).
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", takeFile));
        // Without the write grant, the camera app could not write through the provider Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 拍好的照片，没拍时为 null
     */
    public Uri handleTakeResult() {
        // The app reads its own file through a plain file Uri. Null means no capture has started,
        // or the camera wrote nothing.
        return takeFile != null && takeFile.exists() ? Uri.fromFile(takeFile) : null;
    }

    public void pickOnePhtot() {
        pick("image/*", false, REQUEST_PICK_PHOTO);
    }

    /**
     * 选多张图片；相册不能预选，已选的由调用方和结果合并
     */
    public void pickMultiplePhoto(int maxCount, List<MediaEntity> selected, boolean showCamera) {
        // Only whether more than one item may be picked reaches the picker. The count itself is
        // not passed on.
        pick("image/*", maxCount > 1, REQUEST_PICK_PHOTO);
    }

    public void pickOneVideo() {
        pick("video/*", false, REQUEST_PICK_VIDEO);
    }

    private void pick(String type, boolean multiple, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        // Single picks pass false explicitly, so a picker never offers multiple selection for
        // them.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册返回的文件（一个或多个）
     */
    public static List<MediaEntity> getResult(Intent data) {
        List<MediaEntity> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        // A multi-select answer lists its items in ClipData. A single pick uses the data Uri.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addUri(result, clipData.getItemAt(i).getUri());
            }
        } else {
            addUri(result, data.getData());
        }
        return result;
    }

    private static void addUri(List<MediaEntity> result, Uri uri) {
        // A Uri with no path is skipped.
        if (uri != null && uri.getPath() != null) {
            // A static call has no Activity, so the application context resolves the file. Any
            // copy made has no extension.
            String path = UploadActionUtil.getFilePath(ContextUtils.getApplicationContext(), uri, "");
            // Uris that cannot be resolved are dropped, so the list can be shorter than the
            // selection.
            if (path != null) {
                result.add(MediaEntity.newBuilder().localPath(path).fileType(MimeType.ofImage()).build());
            }
        }
    }
}
