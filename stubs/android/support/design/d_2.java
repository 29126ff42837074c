// Stand-in for the SimpleCropView library: its crop request (CropRequest), cutting the view's
// image to its frame. Synchronous.
package android.support.design;

import android.graphics.Bitmap;
import android.net.Uri;

import com.isseiaoki.simplecropview.CropImageView;

public class d_2 {
    private final CropImageView view;

    /** The Uri is the image's source; the crop works on the image the view holds. */
    public d_2(CropImageView view, Uri uri) {
        this.view = view;
    }

    /** Crops the view's image, as turned, to its frame and hands the bitmap to the callback. */
    public void a(com.isseiaoki.simplecropview.b.b callback) {
        Bitmap cropped;
        try {
            cropped = view.crop();
        } catch (Exception e) {
            callback.a(e);
            return;
        }
        callback.a(cropped);
    }
}
