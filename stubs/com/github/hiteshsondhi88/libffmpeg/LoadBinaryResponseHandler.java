// Stand-in for the Android FFmpeg wrapper library's load response handler: the callbacks of
// readying ffmpeg.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    /** Loading started. */
    public void onStart() {
    }

    /** Loading failed. */
    public void onFailure() {
    }

    /** Loading finished, after onSuccess() or onFailure(). */
    public void onFinish() {
    }

    /** Loading succeeded. */
    public void onSuccess() {
    }
}
