/*
 * Shows the splash layout and, after splashDelay (2000 ms), runs SplashNavigateRunnable on the
 * main thread through a Handler.
 */
package garbeza.livmage.photo_editor.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import garbeza.livmage.photo_editor.R;

public class SplashScreen extends Activity {
    private static int splashDelay = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spashscreen);

        new Handler().postDelayed(new SplashNavigateRunnable(this), (long) splashDelay);
    }
}
