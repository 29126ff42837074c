/*
 * Writes a debug log line at each stage of loading the ffmpeg binary. The stage text is passed as
 * the log tag and the message is empty, so filter logs by these tags.
 */
package garbeza.livmage.photo_editor.activities;

import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

final class FfmpegLoadListener extends LoadBinaryResponseHandler {
    private GifMainActivity gifActivity;

    FfmpegLoadListener(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public void onStart() {
        Log.d("ffmpeg loading started!", "");
    }

    @Override
    public void onFailure() {
        Log.d("ffmpeg loading failed! ", "");
    }

    @Override
    public void onSuccess() {
        Log.d("ffmpeg loading success!", "");
    }

    @Override
    public void onFinish() {
        Log.d("ffmpeg loading finish! ", "");
    }
}
