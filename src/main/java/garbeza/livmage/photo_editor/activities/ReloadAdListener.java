package garbeza.livmage.photo_editor.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial listener for Videosharekit; no callback acts.
 */
final class ReloadAdListener extends AdListener {
    private Videosharekit videosharekit;

    ReloadAdListener(Videosharekit videosharekit) {
        this.videosharekit = videosharekit;
    }
}
