/*
 * First-play click. It loads videoPath into videoView, shows and attaches mediaController, starts
 * playback and hides playButton.
 */
package garbeza.livmage.photo_editor.activities;

import android.annotation.SuppressLint;
import android.view.View;

final class VideoSetupClickListener implements View.OnClickListener {
    private VideoWithNativeAd videoActivity;

    VideoSetupClickListener(VideoWithNativeAd videoActivity) {
        this.videoActivity = videoActivity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Colour 0 is fully transparent, so any background set on videoView no longer covers the
        // video.
        videoActivity.videoView.setBackgroundColor(0);
        videoActivity.videoView.setVideoPath(videoActivity.videoPath);
        videoActivity.mediaController.setVisibility(View.VISIBLE);
        videoActivity.videoView.setMediaController(videoActivity.mediaController);
        videoActivity.videoView.start();
        videoActivity.playButton.setVisibility(View.INVISIBLE);
    }
}
