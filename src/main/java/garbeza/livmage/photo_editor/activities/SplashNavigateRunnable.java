/*
 * Opens SecondViewpagerScreen and then finishes the splash screen, so going back from the new
 * screen does not return to the splash.
 */
package garbeza.livmage.photo_editor.activities;

import android.content.Intent;

final class SplashNavigateRunnable implements Runnable {
    private SplashScreen splashScreen;

    SplashNavigateRunnable(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void run() {
        Intent mainIntent = new Intent(splashScreen, SecondViewpagerScreen.class);
        splashScreen.startActivity(mainIntent);
        splashScreen.finish();
    }
}
