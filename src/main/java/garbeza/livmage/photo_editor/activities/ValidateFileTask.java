/*
 * Runnable that checks a file path through LaunchActivity.readImageWidth and, if the image is wide
 * enough, hands its file URI to LaunchActivity.startCrop.
 */
package garbeza.livmage.photo_editor.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

final class ValidateFileTask implements Runnable {

    private LaunchActivity activity;
    private String path;

    ValidateFileTask(LaunchActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void run() {
        int width = LaunchActivity.readImageWidth(activity, path);

        // Only a width above 10 counts as valid, e.g. 11 starts cropping, while 10 or 0 shows the
        // short toast through activity.context instead.
        if (width > 10)
            LaunchActivity.startCrop(activity, Uri.fromFile(new File(path)));
        else
            Toast.makeText(activity.context, "Unsupported file.", Toast.LENGTH_SHORT).show();
    }
}
