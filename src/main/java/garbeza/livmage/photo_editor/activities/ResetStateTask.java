package garbeza.livmage.photo_editor.activities;

/**
 * Runnable that clears the activity's busy state through resetBusy.
 */
final class ResetStateTask implements Runnable {

    private LaunchActivity activity;

    ResetStateTask(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LaunchActivity.resetBusy(activity, false);
    }
}
