/*
 * Dialog button callback that finishes GifMainActivity whichever dialog or action fired it.
 */
package garbeza.livmage.photo_editor.activities;

final class GifExitCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    private GifMainActivity gifActivity;

    GifExitCallback(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        gifActivity.finish();
    }
}
