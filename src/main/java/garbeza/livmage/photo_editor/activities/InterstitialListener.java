package garbeza.livmage.photo_editor.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial listener for LaunchActivity; no callback acts.
 */
final class InterstitialListener extends AdListener {
    private LaunchActivity activity;

    InterstitialListener(LaunchActivity activity) {
        this.activity = activity;
    }
}
