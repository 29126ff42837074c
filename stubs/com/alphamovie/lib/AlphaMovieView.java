// Stand-in for the alphamovie library's AlphaMovieView (a GL renderer of videos with alpha):
// a plain TextureView that inflates from a layout, keeps its clip and listeners, and renders
// nothing.
package com.alphamovie.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AlphaMovieView extends TextureView {
    private String videoPath;
    private g gListener;
    private h hListener;

    public AlphaMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the effect clip to show. */
    public void a(String videoPath) {
        this.videoPath = videoPath;
    }

    /** Resume. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Start. */
    public void c() {
    }

    public void a(g listener) {
        this.gListener = listener;
    }

    public void a(h listener) {
        this.hListener = listener;
    }
}
