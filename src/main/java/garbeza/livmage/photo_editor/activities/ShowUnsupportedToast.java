/*
 * Runnable that displays the fixed "Unsupported file." message as a short toast over the launch
 * activity.
 */
package garbeza.livmage.photo_editor.activities;

import android.annotation.SuppressLint;
import android.widget.Toast;

final class ShowUnsupportedToast implements Runnable {

    private LaunchActivity activity;

    ShowUnsupportedToast(LaunchActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void run() {
        // Shown from whichever thread runs it, so that thread needs a Looper.
        Toast.makeText(activity, "Unsupported file.", Toast.LENGTH_SHORT).show();
    }
}
