/*
 * Turns single taps on RecyclerView children into onItemClick calls with the child's adapter
 * position. onInterceptTouchEvent finds the child under each touch and feeds the event to a
 * GestureDetector whose TapGestureListener reports single tap-ups as handled; only then is the
 * listener called. It always returns false, so the RecyclerView still scrolls and children still
 * receive the touch.
 */
package garbeza.livmage.photo_editor.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // A touch on empty space finds no child and is ignored without reaching the detector.
        View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        if (view != null && listener != null) {
            // Only the up event that completes a tap makes the detector return true, so down and
            // move events pass through without a callback.
            if (gestureDetector.onTouchEvent(motionEvent))
                try {
                    // getChildAdapterPosition can give -1 for a child being removed, and that
                    // value is passed on unchanged.
                    listener.onItemClick(recyclerView.getChildAdapterPosition(view));
                } catch (Exception exception) {
                    // An exception from the callback is printed and swallowed, so touch dispatch
                    // carries on.
                    System.out.println("EXERRROR" + exception.getMessage());
                }
        }
        return false;
    }
}
