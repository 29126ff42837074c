// Stand-in for the Android FFmpeg wrapper library's run response handler: the callbacks of one
// ffmpeg run, all delivered on the main thread.
package com.a.a.a;

public class f {
    /** The run started. */
    public void a() {
    }

    /** One line ffmpeg printed (stdout and stderr, progress lines included). */
    public void a(String line) {
    }

    /** ffmpeg exited with 0. */
    public void b() {
    }

    /** ffmpeg failed; output is everything it printed. */
    public void b(String output) {
    }

    /** The run finished, after b() or b(String). */
    public void c() {
    }
}
