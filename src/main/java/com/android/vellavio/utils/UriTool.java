package com.android.vellavio.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片 Uri 转文件路径
 */
public class UriTool {

    /**
     * Turns a documents-provider image Uri ("…media.documents/document/image:42") into the
     * MediaStore Uri of the same image; any other Uri is returned as it is.
     */
    public static Uri parsePath(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] typeAndId = DocumentsContract.getDocumentId(uri).split(":");
            if (typeAndId.length == 2 && "image".equals(typeAndId[0])) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(typeAndId[1]));
            }
        }
        return uri;
    }

    /**
     * The file path behind a file:// Uri, or the one MediaStore keeps for a content:// Uri.
     * Null when there is none.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (column >= 0 && cursor.moveToFirst()) {
                        return cursor.getString(column);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
