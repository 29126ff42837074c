/*
 * When playback ends, shows playButton again and hides mediaController with GONE, which also
 * releases its layout space and returns the screen to its look before playback.
 */
package garbeza.livmage.photo_editor.activities;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.View;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private VideoWithNativeAd videoActivity;

    VideoCompletionListener(VideoWithNativeAd videoActivity) {
        this.videoActivity = videoActivity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCompletion(MediaPlayer mp) {
        videoActivity.playButton.setVisibility(View.VISIBLE);
        videoActivity.mediaController.setVisibility(View.GONE);
    }
}
