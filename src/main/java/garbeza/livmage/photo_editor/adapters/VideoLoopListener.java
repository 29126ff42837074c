/*
 * Completion listener that calls start() again on the same VideoView when playback ends, so the
 * slider clip plays again.
 */
package garbeza.livmage.photo_editor.adapters;

import android.media.MediaPlayer;
import android.widget.VideoView;

final class VideoLoopListener implements MediaPlayer.OnCompletionListener {

    private ImageSliderAdapter adapter;
    private VideoView videoView;

    VideoLoopListener(ImageSliderAdapter adapter, VideoView videoView) {
        this.adapter = adapter;
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        videoView.start();
    }
}
