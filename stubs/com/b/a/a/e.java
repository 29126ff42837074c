// Stand-in for the gallery chooser library's manager (com.b.a.a.e): starts the system image
// picker and turns the picked Uri into a local file. A file: Uri is used as it is; a content: Uri
// is copied through the ContentResolver into the app's chooser folder, keeping its extension.
// Results are delivered synchronously, on the calling thread.
package com.b.a.a;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class e {

    private final Activity activity;
    private final int requestCode;
    private d listener;
    /** The folder picked images are copied into. */
    private String folder;

    /** The flag asks the library for thumbnails; no caller reads them, so it is ignored. */
    public e(Activity activity, int requestCode, boolean flag) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.folder = new File(activity.getExternalFilesDir(null), "chooser").getPath();
    }

    public void a(d listener) {
        this.listener = listener;
    }

    /**
     * Deletes the files copied by earlier picks.
     */
    public void c() {
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Starts the system picker for an image and returns the folder a pick will be copied into.
     */
    public String d() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
        return folder;
    }

    /**
     * Restores the folder returned by d() after the activity was recreated.
     */
    public void a(String path) {
        if (path != null) {
            folder = path;
        }
    }

    /**
     * Takes the picker's result and reports the local file, or the reason it failed.
     */
    public void a(int requestCode, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            listener.a("No image was picked.");
            return;
        }
        if (!"content".equals(uri.getScheme())) {
            listener.a(new c(uri.getPath()));
            return;
        }
        File out = new File(folder, "img" + System.currentTimeMillis() + extensionOf(uri));
        try {
            out.getParentFile().mkdirs();
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new java.io.FileNotFoundException("No stream for " + uri);
            }
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            } finally {
                in.close();
                os.close();
            }
        } catch (Exception ex) {
            out.delete();
            listener.a("Could not read " + uri + ": " + ex);
            return;
        }
        listener.a(new c(out.getPath()));
    }

    /**
     * ".ext" from the display name, else the Uri's path, else the MIME subtype; ".jpg" if none.
     */
    private String extensionOf(Uri uri) {
        String name = null;
        try {
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex("_display_name") >= 0) {
                    name = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
                cursor.close();
            }
        } catch (Exception ex) {
            // No name to be had; the path and type are tried next.
        }
        String ext = dotExtension(name);
        if (ext == null) {
            ext = dotExtension(uri.getLastPathSegment());
        }
        if (ext == null) {
            String type = activity.getContentResolver().getType(uri);
            if (type != null && type.indexOf('/') >= 0) {
                ext = "." + type.substring(type.indexOf('/') + 1);
            }
        }
        return ext == null ? ".jpg" : ext;
    }

    private static String dotExtension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot) : null;
    }
}
