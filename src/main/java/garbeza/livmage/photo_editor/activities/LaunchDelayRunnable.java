/*
 * Calls LaunchActivity.resetBusy with false for the held activity whenever it is run.
 */
package garbeza.livmage.photo_editor.activities;

final class LaunchDelayRunnable implements Runnable {
    private LaunchActivity launchActivity;

    LaunchDelayRunnable(LaunchActivity launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override
    public void run()
    {
        LaunchActivity.resetBusy(launchActivity, false);
    }
}
