/*
 * Posted by GifFfmpegHandler.onFinish. It shows the save toast, using that handler's videoActivity
 * as the context.
 */
package garbeza.livmage.photo_editor.activities;

import android.widget.Toast;

final class GifSaveToastRunnable implements Runnable {
    private GifFfmpegHandler gifHandler;

    GifSaveToastRunnable(GifFfmpegHandler gifHandler) {
        this.gifHandler = gifHandler;
    }

    @Override
    public void run() {
        Toast.makeText(gifHandler.videoActivity, "GIF Save in Gallery", Toast.LENGTH_LONG).show();
    }
}
