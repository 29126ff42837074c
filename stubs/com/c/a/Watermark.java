// Stand-in for the watermark library's result (made by com.c.a.b_2): the captioned image.
package com.c.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class Watermark {
    private final Bitmap bitmap;

    Watermark(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Puts the captioned image into the view. */
    public void a(ImageView view) {
        view.setImageBitmap(bitmap);
    }
}
