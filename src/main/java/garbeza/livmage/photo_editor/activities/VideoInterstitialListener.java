/*
 * An AdListener that keeps a reference to the playback activity; every ad event falls back to
 * AdListener's default handling.
 */
package garbeza.livmage.photo_editor.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial listener for VideoWithNativeAd; no callback acts.
 */
final class VideoInterstitialListener extends AdListener {
    private VideoWithNativeAd videoActivity;

    VideoInterstitialListener(VideoWithNativeAd videoActivity) {
        this.videoActivity = videoActivity;
    }
}
