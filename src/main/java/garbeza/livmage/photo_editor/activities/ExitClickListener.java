/*
 * Click handler that cancels the dialog, opens the store link through LaunchActivity.openLink and
 * then finishes the activity.
 */
package garbeza.livmage.photo_editor.activities;

import android.app.Dialog;
import android.view.View;

import garbeza.livmage.photo_editor.utils.AppPaths;

final class ExitClickListener implements View.OnClickListener {

    private LaunchActivity activity;
    private Dialog dialog;

    ExitClickListener(LaunchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
        // The link is opened before finish() is called, so the activity is still running when it
        // starts the new screen.
        LaunchActivity.openLink(activity, AppPaths.storeUrl);
        activity.finish();
    }
}
