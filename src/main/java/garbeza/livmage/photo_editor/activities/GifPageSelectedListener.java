package garbeza.livmage.photo_editor.activities;

import garbeza.livmage.photo_editor.adapter.EffectAdapter;
import garbeza.livmage.photo_editor.utils.OnItemClickListener;
import garbeza.livmage.photo_editor.model.EffectItem;

final class GifPageSelectedListener implements OnItemClickListener {
    private GifMainActivity gifActivity;

    GifPageSelectedListener(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public void onItemClick(int position) {
        // Any exception, such as a bad index or an item that is not an EffectItem, is swallowed.
        // State set before the failing step is kept.
        try {
            gifActivity.effectPath = ((EffectItem) gifActivity.effects.get(position)).getPath();
            // The effect is loaded before pageIndex changes, so if loading throws, the old
            // selection stays.
            gifActivity.gifView.a(gifActivity.effectPath);
            gifActivity.pageIndex = position;
            gifActivity.updateSelection(position);
            if (!gifActivity.isLoaded()) {
                if (position >= EffectAdapter.maxItems) {
                    gifActivity.pageIndex = position;
                    gifActivity.updateSelection(position);
                    return;
                }
                gifActivity.pageIndex = position;
                gifActivity.updateSelection(position);
            }
        } catch (Exception e) {
        }
    }
}
