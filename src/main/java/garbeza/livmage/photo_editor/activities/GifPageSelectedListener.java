/*
 * Applies a tapped effect. It reads the EffectItem at the clicked position, loads its video name
 * into movieView, then stores position and refreshes the selection. The try block swallows any
 * exception from the lookup, the cast or the load, so a bad position changes nothing.
 */
package garbeza.livmage.photo_editor.activities;

import garbeza.livmage.photo_editor.utils.AppPaths;
import garbeza.livmage.photo_editor.utils.OnItemClickListener;
import garbeza.livmage.photo_editor.models.EffectItem;

final class GifPageSelectedListener implements OnItemClickListener {
    private GifMainActivity gifActivity;

    GifPageSelectedListener(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public void onItemClick(int position) {
        try {
            gifActivity.effectPath = ((EffectItem) gifActivity.effectItems.get(position)).getVideoName();
            // The effect is loaded before position changes, so if loading throws, the old
            // selection stays.
            gifActivity.movieView.a(gifActivity.effectPath);
            gifActivity.position = position;
            gifActivity.updateSelection(position);
            // Every branch ends with the same position and selection. AppPaths.maxItems only
            // chooses between returning early and falling through.
            if (!gifActivity.interstitialAd.isLoaded()) {
                if (position >= AppPaths.maxItems) {
                    gifActivity.position = position;
                    gifActivity.updateSelection(position);
                    return;
                }
                gifActivity.position = position;
                gifActivity.updateSelection(position);
            }
        } catch (Exception e) {
        }
    }
}
