/*
 * Click handler for a dialog button that cancels the dialog, finishes the launch activity and then
 * dismisses the dialog. Both branches of the button-type check finish the activity, so every
 * button type ends the same way.
 */
package garbeza.livmage.photo_editor.activities;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

    private LaunchActivity activity;
    private Dialog dialog;
    private int buttonType;

    DialogDismissListener(LaunchActivity activity, Dialog dialog, int buttonType) {
        this.activity = activity;
        this.dialog = dialog;
        this.buttonType = buttonType;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();

        if (buttonType != 4) {
            activity.finish();
        } else {
            activity.finish();
        }

        dialog.dismiss();
    }
}
