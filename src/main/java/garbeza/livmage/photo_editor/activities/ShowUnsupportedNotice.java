/*
 * Runnable that puts a fixed short "Unsupported file." toast on the launch activity and does
 * nothing else.
 */
package garbeza.livmage.photo_editor.activities;

import android.annotation.SuppressLint;
import android.widget.Toast;

final class ShowUnsupportedNotice implements Runnable {

    private LaunchActivity activity;

    ShowUnsupportedNotice(LaunchActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void run() {
        // The toast is built on the calling thread, which must have a Looper.
        Toast.makeText(activity, "Unsupported file.", Toast.LENGTH_SHORT).show();
    }
}
