// Stand-in for the Android FFmpeg wrapper library's load response handler: the callbacks of
// readying ffmpeg.
package com.a.a.a;

public class g {
    /** Loading started. */
    public void a() {
    }

    /** Loading failed. */
    public void b() {
    }

    /** Loading finished, after d() or b(). */
    public void c() {
    }

    /** Loading succeeded. */
    public void d() {
    }
}
