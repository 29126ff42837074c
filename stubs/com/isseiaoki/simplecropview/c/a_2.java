// Stand-in for the SimpleCropView library: its logger (util.Logger).
package com.isseiaoki.simplecropview.c;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    /** Writes a debug log line. */
    public static void b(String msg) {
        Log.d("SimpleCropView", msg);
    }
}
