/*
 * Handles the share button: it first asks Videosharekit to reload its interstitial, then, unless a
 * share is under way, opens a chooser that sends sharedVideoUri as video.
 */
package garbeza.livmage.photo_editor.activities;

import android.content.Intent;
import android.view.View;

final class ShareButtonClickListener implements View.OnClickListener {
    final Videosharekit videosharekit;

    ShareButtonClickListener(Videosharekit videosharekit) {
        this.videosharekit = videosharekit;
    }

    @Override
    public void onClick(View v) {
        // The reload runs on every tap, whether or not a share is busy.
        videosharekit.reloadInterstitialAd();
        // shareBusy is a one-second guard, cleared by ShareFlagResetRunnable, so a double tap
        // opens only one share sheet.
        if (!videosharekit.shareBusy) {
            videosharekit.shareBusy = true;
            v.postDelayed(new ShareFlagResetRunnable(this), 1000);
            Intent share = new Intent(Intent.ACTION_SEND);
            // The wildcard type lets any app that accepts video offer itself in the chooser.
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, videosharekit.sharedVideoUri);
            videosharekit.startActivity(Intent.createChooser(share, "Share video"));
        }
    }
}
