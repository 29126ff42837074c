/*
 * Prepared listener that turns on looping for the media player as soon as the slider video is
 * ready.
 */
package garbeza.livmage.photo_editor.adapters;

import android.media.MediaPlayer;

final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {

    private ImageSliderAdapter adapter;

    LoopingPreparedListener(ImageSliderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
    }
}
