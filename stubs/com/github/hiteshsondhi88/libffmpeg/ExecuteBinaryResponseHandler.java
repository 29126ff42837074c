// Stand-in for the Android FFmpeg wrapper library's run response handler: the callbacks of one
// ffmpeg run, all delivered on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    /** The run started. */
    public void onStart() {
    }

    /** One line ffmpeg printed (stdout and stderr, progress lines included). */
    public void onProgress(String line) {
    }

    /** ffmpeg exited with 0; output is everything it printed. */
    public void onSuccess(String output) {
    }

    /** ffmpeg failed; output is everything it printed. */
    public void onFailure(String output) {
    }

    /** The run finished, after onSuccess or onFailure. */
    public void onFinish() {
    }
}
