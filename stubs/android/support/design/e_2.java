// Stand-in for the SimpleCropView library: its load request (LoadRequest), reading the image from
// a Uri into a CropImageView. Synchronous.
package android.support.design;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.InputStream;

public class e_2 {
    /** Longest side of the scaled-down copy. */
    private static final int MAX_SIDE = 2048;

    private final CropImageView view;
    private final Uri uri;
    private RectF frame;
    private boolean scaled;

    public e_2(CropImageView view, Uri uri) {
        this.view = view;
        this.uri = uri;
    }

    /** The frame to start with, in the image's pixels; null for none. */
    public e_2 a(RectF frame) {
        this.frame = frame;
        return this;
    }

    /** Whether to load a copy scaled down to at most 2048 px a side. */
    public e_2 a(boolean scaled) {
        this.scaled = scaled;
        return this;
    }

    /** Loads the image into the view; a failure goes to the callback. */
    public void a(com.isseiaoki.simplecropview.b.c callback) {
        Bitmap bitmap;
        try {
            ContentResolver resolver = view.getContext().getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (scaled) {
                options.inJustDecodeBounds = true;
                try (InputStream in = resolver.openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inJustDecodeBounds = false;
                int side = Math.max(options.outWidth, options.outHeight);
                options.inSampleSize = 1;
                while (side / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
            }
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IllegalStateException("Could not decode " + uri);
            }
        } catch (Exception e) {
            callback.a(e);
            return;
        }
        view.setSource(bitmap, uri, frame);
    }
}
