/*
 * Gesture callback that reports each single tap-up as handled, so RecyclerItemClickListener's
 * detector returns true and fires an item click.
 */
package garbeza.livmage.photo_editor.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private RecyclerItemClickListener owner;

    TapGestureListener(RecyclerItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
