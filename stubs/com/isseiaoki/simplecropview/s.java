// Stand-in for the SimpleCropView library: its save request (SaveRequest), writing a bitmap to a Uri.
package com.isseiaoki.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.OutputStream;

public class s {
    private final CropImageView view;
    private final Bitmap bitmap;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

    public s(CropImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    public s a(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    /** Writes the bitmap, compressed at quality 100, to the Uri, then reports the Uri. */
    public void a(Uri uri, com.isseiaoki.simplecropview.b.d callback) {
        try {
            if (uri == null) {
                throw new IllegalArgumentException("No Uri to save to");
            }
            try (OutputStream out = view.getContext().getContentResolver().openOutputStream(uri)) {
                if (!bitmap.compress(format, 100, out)) {
                    throw new IllegalStateException("Could not compress the bitmap");
                }
            }
        } catch (Exception e) {
            callback.a(e);
            return;
        }
        callback.a(uri);
    }
}
