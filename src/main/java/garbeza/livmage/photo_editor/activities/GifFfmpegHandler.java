/*
 * Reports an ffmpeg run started from VideoWithNativeAd. The constructor opens a progress dialog
 * with a 0 to 100 bar that the user cannot cancel, and each progress line is turned into a bar
 * value by VideoWithNativeAd.readProgress. onFinish closes the dialog and posts
 * GifSaveToastRunnable.
 */
package garbeza.livmage.photo_editor.activities;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import garbeza.livmage.photo_editor.R;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

final class GifFfmpegHandler extends ExecuteBinaryResponseHandler {
    final VideoWithNativeAd videoActivity;
    private com.afollestad.materialdialogs.MaterialDialog progressDialog;
    private boolean dialogReady;

    GifFfmpegHandler(VideoWithNativeAd videoActivity) {
        this.videoActivity = videoActivity;
        // The dialog appears as soon as the handler is built, so build it right when the command
        // starts.
        progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(videoActivity.context)
                .title(R.string.Creating_Gif)
                .content(R.string.please_wait)
                .progress(false, 100, dialogReady)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
        dialogReady = true;
    }

    @Override
    public void onProgress(String message) {
        Log.d("ffmpegResponsevideo", message);
        // readProgress runs on the same line twice, once for the console print and once for the
        // bar.
        System.out.println("INTEGER_VALUE4444=" + VideoWithNativeAd.readProgress(videoActivity, message));
        progressDialog.setProgress(VideoWithNativeAd.readProgress(videoActivity, message));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String message) {
        Log.d("ffmpegfailure", message);
    }

    @Override
    public void onSuccess(String message) {
        Toast.makeText(videoActivity, "GIF Save in Gallery", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
        // Posted to a Handler, so the toast runs after onFinish returns. It uses the
        // package-visible videoActivity field.
        new Handler().post(new GifSaveToastRunnable(this));
    }
}
