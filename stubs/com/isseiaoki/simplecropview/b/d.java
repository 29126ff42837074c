// Stand-in for the SimpleCropView library: its save callback (callback.SaveCallback).
package com.isseiaoki.simplecropview.b;

import android.net.Uri;

public interface d {
    void a(Uri uri);

    void a(Throwable e);
}
