package garbeza.livmage.photo_editor.activities;

import android.os.Build;
import android.os.Handler;
import android.util.Log;

import garbeza.livmage.photo_editor.R;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

/**
 * Tracks one render to renderPath and shows its progress dialog.
 */
final class GifRenderHandler extends ExecuteBinaryResponseHandler {
    final GifMainActivity gifActivity;
    final String renderPath;
    private com.afollestad.materialdialogs.MaterialDialog progressDialog;
    private boolean dialogReady;

    GifRenderHandler(GifMainActivity gifActivity, String path) {
        this.gifActivity = gifActivity;
        this.renderPath = path;
        progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(gifActivity.context)
                .title(R.string.rendering_video)
                .content(R.string.please_wait)
                .progress(false, 100, dialogReady)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
        dialogReady = true;
    }

    @Override
    public void onProgress(String message) {
        Log.d("ffmpegResponse", message);
        System.out.println("INTEGER_VALUE=" + gifActivity.parseProgress(message));
        // The response line is parsed twice by parseProgress, once for the log and once for
        // the dialog.
        progressDialog.setProgress(gifActivity.parseProgress(message));
    }

    @Override
    public void onFailure(String message) {
        Log.d("ffmpegfailure", message);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String message) {

    }

    /**
     * Order: dismiss, record the path, hand it to the media scanner with the SDK level, then post the
     * finish step.
     */
    @Override
    public void onFinish() {
        progressDialog.dismiss();
        // Static, so the last finished render outlives this handler.
        GifMainActivity.savedPath = renderPath;
        gifActivity.mediaFileManager.notifyMediaScanner(renderPath, Build.VERSION.SDK_INT);
        // Posted, so openResultVideo runs after this callback returns.
        new Handler().post(new GifRenderFinishRunnable(this));
    }
}
