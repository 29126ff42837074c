/*
 * Runnable that shows a short "Unsupported file." toast on the launch activity; it takes no file
 * data, so the text never varies.
 */
package garbeza.livmage.photo_editor.activities;

import android.annotation.SuppressLint;
import android.widget.Toast;

final class ShowUnsupportedMessage implements Runnable {

    private LaunchActivity activity;

    ShowUnsupportedMessage(LaunchActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void run() {
        // Toast needs a thread with a Looper, so run() belongs on the main thread.
        Toast.makeText(activity, "Unsupported file.", Toast.LENGTH_SHORT).show();
    }
}
