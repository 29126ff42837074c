// Stand-in for the SimpleCropView library: its crop callback (callback.CropCallback).
package com.isseiaoki.simplecropview.b;

import android.graphics.Bitmap;

public interface b {
    void a(Bitmap cropped);

    void a(Throwable e);
}
