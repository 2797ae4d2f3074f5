package com.melnemex.pipcameraphotoeditor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * File helpers for ShapeMainActivity: finds the file behind a Uri and asks the media scanner to
 * scan the app's folder.
 */
public class FileUtils {
    /**
     * A file:// Uri gives the file at its path. A content:// Uri gives the file named by the row's
     * MediaStore.Images.Media.DATA column, or null when there is no such row.
     */
    public static File getFile(Context context, Uri uri) {
        // Any scheme other than content, file or none alike, is read as a plain path; only content
        // Uris go through the resolver.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
            return new File(uri.getPath());
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null)
            return null;
        try {
            return cursor.moveToFirst()
                    ? new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)))
                    : null;
        } finally {
            // Closed in finally, so the cursor is released even when the DATA column is missing
            // and getColumnIndexOrThrow throws.
            cursor.close();
        }
    }

    /** Broadcasts a media scan of Global's folder, so that photos saved there show in the gallery. */
    public static void refreshGallery(Context context) {
        Global global = (Global) context.getApplicationContext();
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(global.getFilePath()))));
    }
}
