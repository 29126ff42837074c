/*
 * Runnable that reports a rejected file: it closes the activity's progress dialog, shows a long
 * fixed toast and prints the detail message to standard output.
 */
package garbeza.livmage.photo_editor.activities;

import android.annotation.SuppressLint;
import android.widget.Toast;

final class UnsupportedFileTask implements Runnable {

    private LaunchActivity activity;
    private String message;

    UnsupportedFileTask(LaunchActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void run() {
        // The dialog is closed first, so the busy indicator is gone when the error toast appears.
        activity.dismissProgressDialog();

        Toast.makeText(activity, "Unsupported file.", Toast.LENGTH_LONG).show();
        // The detail text goes only to standard output, and a null message prints as "null"
        // because of the concatenation.
        System.out.println("" + message);

    }
}
