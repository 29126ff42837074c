/*
 * Resumes videoView without setting a path, so a path must already be loaded, as
 * VideoSetupClickListener does. It then hides playButton.
 */
package garbeza.livmage.photo_editor.activities;

import android.annotation.SuppressLint;
import android.view.View;

final class PlayVideoClickListener implements View.OnClickListener {
    private VideoWithNativeAd videoActivity;

    PlayVideoClickListener(VideoWithNativeAd videoActivity) {
        this.videoActivity = videoActivity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        videoActivity.videoView.start();
        videoActivity.playButton.setVisibility(View.INVISIBLE);
    }
}
