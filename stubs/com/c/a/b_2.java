// Stand-in for the watermark library's builder (com.c.a.b_2): draws text watermarks on a copy
// of a bitmap, once or tiled over the whole image.
package com.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.c.a.a.c;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final Bitmap source;
    private final List<c> texts = new ArrayList<>();
    private boolean tiled;

    private b_2(Bitmap source) {
        this.source = source;
    }

    /** Starts a builder on the given image. */
    public static b_2 a(Context context, Bitmap bitmap) {
        return new b_2(bitmap);
    }

    /** Adds a text. */
    public b_2 a(c text) {
        texts.add(text);
        return this;
    }

    /** Tiles the texts over the image (true) or draws each once (false). */
    public b_2 a(boolean tiled) {
        this.tiled = tiled;
        return this;
    }

    /** Draws the texts on a mutable copy of the image. */
    public Watermark a() {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        int w = out.getWidth();
        int h = out.getHeight();
        for (c text : texts) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(text.color);
            paint.setAlpha(text.alpha);
            paint.setTextSize((float) (text.size * w / 500));
            float x = (float) (text.x * w);
            float y = (float) (text.y * h);
            if (!tiled) {
                canvas.drawText(text.text, x, y, paint);
                continue;
            }
            // A grid through (x, y), one text width plus half a gap apart across and two
            // text sizes apart down.
            float stepX = paint.measureText(text.text) * 1.5f + 1;
            float stepY = paint.getTextSize() * 2 + 1;
            for (float ty = y % stepY; ty < h + stepY; ty += stepY) {
                for (float tx = x % stepX - stepX; tx < w; tx += stepX) {
                    canvas.drawText(text.text, tx, ty, paint);
                }
            }
        }
        return new Watermark(out);
    }
}
