/*
 * Resolves a picked image Uri to a file path. A file Uri returns its own path, a document Uri is
 * looked up by its media id, and any other content Uri is queried directly for its data column.
 * The id taken from a document Uri is kept in static state that getSelectionId reads, so read it
 * right after the getPath call it belongs to.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册返回的 Uri 转成文件路径；文档 Uri 记下它的媒体 id
 */
public class ImagePathUtil {
    /**
     * Cleared at the start of every getPath call, so it holds an id only when the most recent Uri
     * was a document.
     */
    private static String selectionId;

    public static String getPath(Context context, Uri uri) {
        selectionId = null;
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Uri queryUri = uri;
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // The id is the text after the last colon, so "image:42" gives "42"; an id with no
            // colon is used whole.
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            selectionId = parts[parts.length - 1];
            queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.MediaColumns._ID + "=?";
            args = new String[]{selectionId};
        }
        Cursor cursor = context.getContentResolver().query(queryUri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and an empty result gives null; the finally block closes
            // the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 最近一次 getPath 的文档媒体 id，不是文档 Uri 时为 null
     */
    public static String getSelectionId() {
        return selectionId;
    }
}
