/*
 * Removes image files together with their MediaStore records and tells the media scanner about
 * files. deleteRecursively walks a file or folder, acts only on paths with a known image
 * extension, deletes the file and calls deleteMediaEntry. deleteMediaEntry deletes the MediaStore
 * row that matches the path or, when there is none, deletes the file and calls notifyMediaScanner.
 * notifyMediaScanner chooses between a per-file scan and a whole-storage broadcast by the version
 * number passed in.
 */
package garbeza.livmage.photo_editor.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public final class MediaFileManager {

    private String baseDir = AppPaths.appDir;
    private Context context;

    public MediaFileManager(Context context) {
        this.context = context;
    }

    /**
     * The version is compared as an SDK level, and only an existing path triggers anything; for a
     * missing file the call does nothing.
     */
    public final void notifyMediaScanner(String path, int version) {
        File file = new File(path);
        if (file.exists()) {
            // Above 18, e.g. 19, the file is both queued with MediaScannerConnection, with
            // MediaScanListener as callback, and announced by a scan-file broadcast.
            if (version > 18) {
                MediaScannerConnection.scanFile(context, new String[]{
                        file.toString()}, null, new MediaScanListener(this));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
            // At 18 or below, the whole external storage root is announced as mounted instead of
            // the single file.
            if (version <= 18)
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse((new StringBuilder()).append("file://")
                                .append(Environment.getExternalStorageDirectory())
                                .toString())));
        }
    }

    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            // A directory that cannot be listed gives null and is treated as empty.
            int fileCount = subFiles == null ? 0 : subFiles.length;

            for (int i = 0; i < fileCount; i++) {
                File subFile = subFiles[i];

                // Subfolders must also end in an image extension to be entered, so a plainly named
                // folder is skipped, and the starting folder itself is never deleted.
                if (isImageFile(subFile.getAbsolutePath())) {
                    deleteRecursively(subFile);
                    deleteMediaEntry(subFile.getPath());
                }
            }
        } else {
            if (isImageFile(file.getAbsolutePath())) {
                file.delete();
                deleteMediaEntry(file.getPath());
            }
        }
    }

    /**
     * Matching is by suffix in all-lowercase or all-uppercase only, so photo.Jpg or image.gif is
     * not treated as an image.
     */
    private static boolean isImageFile(String s) {
        return s.endsWith(".jpeg") || s.endsWith(".jpg") || s.endsWith(".JPEG") || s.endsWith(".JPG") || s.endsWith(".BMP") || s.endsWith(".bmp") || s.endsWith(".png") || s.endsWith(".PNG");
    }

    private void deleteMediaEntry(String path) {
        String[] projection = {"_id"};
        String[] selectionArgs = {path};
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        // Looks up image rows whose _data column equals the given path.
        Cursor cursor = resolver.query(uri, projection, "_data = ?", selectionArgs, null);

        if (cursor.moveToFirst()) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            long mediaId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            resolver.delete(ContentUris.withAppendedId(uri, mediaId), null, null);
        } else {
            // With no matching row, the file is deleted directly and the scanner is notified using
            // the running SDK level.
            new File(path).delete();
            notifyMediaScanner(path, Build.VERSION.SDK_INT);
        }
        cursor.close();
    }
}
