// Stand-in for the watermark library's text watermark (com.c.a.a.c): the text with its place,
// colour, alpha and size, drawn by com.c.a.b_2.
package com.c.a.a;

public class c {
    public final String text;
    public double x;
    public double y;
    public int color = 0xFF000000;
    public int alpha = 255;
    /** Text size in px for an image 500 px wide; scaled in proportion to the image's width. */
    public double size = 20;

    public c(String text) {
        this.text = text;
    }

    /** x of the text's left edge, as a fraction of the image's width. */
    public c b(double x) {
        this.x = x;
        return this;
    }

    /** y of the text's baseline, as a fraction of the image's height. */
    public c c(double y) {
        this.y = y;
        return this;
    }

    /** Colour. */
    public c b(int color) {
        this.color = color;
        return this;
    }

    /** Alpha, 0..255. */
    public c a(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Size. */
    public c a(double size) {
        this.size = size;
        return this;
    }
}
